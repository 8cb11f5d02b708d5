/*
 * Holds one bus's position and route type as parsed by BusState. Each Route constant carries the
 * display name that matches the JSON type string and a marker icon.
 */
package com.dalbefen.dalbefen.cloud;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.dalbefen.dalbefen.R;

public class BusData {
    private double lat, lon;
    private Route type;

    public BusData(double lat, double lon, Route type) {
        this.lat = lat;
        this.lon = lon;
        this.type = type;
    }

    public double lat() { return this.lat; }
    public double lon() { return this.lon; }

    public Route route() { return this.type; }

    @Override
    public String toString() {
        return " Lat: " + lat + " Lon: " + lon + " type: " + type.toString();
    }

    public static enum Route {
        LOOP("LOOP", R.mipmap.routeloop), UC("UPPER CAMPUS", R.mipmap.routeuc),
        NO("NIGHT OWL", R.mipmap.routeno);

        private String name;
        private BitmapDescriptor bitmap;

        private Route(String name, int bitmapRes) {
            this.name = name;
            // The icon is built when the enum is first used, so the Maps library must be able to
            // create BitmapDescriptors before any Route is touched.
            this.bitmap = BitmapDescriptorFactory.fromResource(bitmapRes);
        }

        public BitmapDescriptor icon() { return this.bitmap; }

        @Override
        public String toString() { return this.name; }
    }
}
