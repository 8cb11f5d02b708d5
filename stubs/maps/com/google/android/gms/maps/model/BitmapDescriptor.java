// Stand-in for Google Maps (a renderer backed by Google Play services): see the README.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    /** The drawable resource that the marker shows. */
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
