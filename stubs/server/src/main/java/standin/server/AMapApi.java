// Stand-in for AMap's web place search (restapi.amap.com /v3/place/text and /v3/place/around), answered from the places in seed.json.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The two place searches the app makes (net.JZNetApi.AMapPlaceSearch and AMapNearbyPlaceSearch), in
 * AMap's answer form: status "1" with the matching pois, or status "0" INVALID_USER_KEY for a key that
 * is not among the store's aMapWebKeys. Places are the store's aMapPlaces (name, address, location
 * "lng,lat", cityname). The app reaches this through the JVM's http proxy setting (see README.md).
 */
class AMapApi implements StandInServer.Api {
    static final String HOST = "restapi.amap.com";
    private final Store store;

    AMapApi(Store store) {
        this.store = store;
    }

    @Override
    public Object handle(String path, StandInServer.Req r) {
        if (!"/v3/place/text".equals(path) && !"/v3/place/around".equals(path)) return null;
        JSONArray keys = store.db.getJSONArray("aMapWebKeys");
        if (keys == null || !keys.contains(r.s("key"))) {
            JSONObject res = new JSONObject(true);
            res.put("status", "0");
            res.put("info", "INVALID_USER_KEY");
            res.put("infocode", "10001");
            return res;
        }
        JSONArray places = store.db.getJSONArray("aMapPlaces");
        List<JSONObject> pois = new ArrayList<>();
        if ("/v3/place/text".equals(path)) {
            // Words split by '|' are alternatives; a place matches one in its name or address.
            String city = r.s("city");
            for (Object o : places) {
                JSONObject place = (JSONObject) o;
                if (city != null && !city.isEmpty() && !place.getString("cityname").contains(city)) continue;
                for (String word : String.valueOf(r.s("keywords")).split("\\|")) {
                    word = word.trim();
                    if (!word.isEmpty() && (place.getString("name").contains(word) || place.getString("address").contains(word))) {
                        pois.add(place);
                        break;
                    }
                }
            }
        } else {
            double[] at = lngLat(r.s("location"));
            int radius = r.s("radius") == null ? 3000 : Integer.parseInt(r.s("radius"));
            for (Object o : places) {
                JSONObject place = (JSONObject) o;
                long distance = Math.round(metres(at, lngLat(place.getString("location"))));
                if (distance <= radius) {
                    JSONObject poi = new JSONObject(true);
                    poi.putAll(place);
                    poi.put("distance", String.valueOf(distance));
                    pois.add(poi);
                }
            }
            pois.sort(Comparator.comparingLong(p -> Long.parseLong(p.getString("distance"))));
        }
        JSONObject res = new JSONObject(true);
        res.put("status", "1");
        res.put("count", String.valueOf(pois.size()));
        res.put("info", "OK");
        res.put("infocode", "10000");
        res.put("pois", pois);
        return res;
    }

    private static double[] lngLat(String location) {
        String[] parts = location.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** Great-circle distance in metres between two "lng,lat" points. */
    private static double metres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
