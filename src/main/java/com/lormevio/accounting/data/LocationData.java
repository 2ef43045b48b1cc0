/*
 * Holds a named place with its coordinates, an address object and an optional city. Two places
 * count as equal when their names match and their coordinates differ by less than ERR on both
 * axes.
 */
package com.lormevio.accounting.data;

public class LocationData {
    private static final double ERR = 0.0001;
    public final double lat;
    public final double lng;
    public final String aName;
    public final Object address;
    public String city;

    public LocationData(double lat, double lng, String aName, Object address) {
        this.lat = lat;
        this.lng = lng;
        this.aName = aName;
        this.address = address;
    }

    /**
     * Based on the name only, so that locations whose coordinates match within the tolerance hash
     * alike.
     */
    @Override
    public int hashCode() {
        return String.valueOf(aName).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocationData)) {
            return false;
        } else {
            LocationData data = (LocationData) obj;
            // For example, latitudes 30.00001 and 30.00008 differ by 0.00007, which is under
            // 0.0001, so they count as the same.
            return Math.abs(lat - data.lat) < ERR && Math.abs(lng - data.lng) < ERR && aName
                    .equals(data.aName);
        }
    }
}
