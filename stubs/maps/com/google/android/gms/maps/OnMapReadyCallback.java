// Stand-in for Google Maps (a renderer backed by Google Play services): see the README.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
