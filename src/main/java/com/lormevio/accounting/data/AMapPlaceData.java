package com.lormevio.accounting.data;

import java.util.List;

/**
 * Answer of the AMap place search.
 */
public class AMapPlaceData {
    public List<Poi> pois;

    public static class Poi {
        public String name;
        /**
         * A string, or an empty array when the place has no address.
         */
        public Object address;
        /**
         * "lng,lat".
         */
        public String location;
        public String cityname;
    }
}
