/*
 * Ties a map fragment to a bus update service. The constructor asks for the map asynchronously and
 * creates the service. onMapReady wraps the map in a MapState and only then starts the service.
 * display hands each BusState to that MapState.
 */
package com.dalbefen.dalbefen.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.dalbefen.dalbefen.cloud.BusState;
import com.dalbefen.dalbefen.cloud.BusUpdateService;

public class MapController implements OnMapReadyCallback {

    private MapState state;
    private BusUpdateService updService;

    public MapController(SupportMapFragment map) {
        map.getMapAsync(this);

        updService = new BusUpdateService(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // display needs this MapState to exist, so the service is begun only after it is set.
        state = new MapState(googleMap);
        updService.begin();
    }

    public void pause() {
        updService.pause();
    }

    public void resume() {
        updService.resume();
    }

    public void display(BusState busState) {
        state.update(busState);
    }
}
