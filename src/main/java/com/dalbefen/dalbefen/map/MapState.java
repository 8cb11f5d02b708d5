/*
 * Keeps one map marker per bus id in step with each BusState. update first walks the existing
 * markers, moving those whose id is still present and deleting the rest. It then adds markers for
 * ids it has not seen before.
 */
package com.dalbefen.dalbefen.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalbefen.dalbefen.cloud.BusData;
import com.dalbefen.dalbefen.cloud.BusState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapState {

    private GoogleMap map;
    /**
     * Markers keyed by bus id; an id is held here exactly while its marker is on the map.
     */
    private Map<String, Marker> dat;

    public MapState(GoogleMap map) {
        this.map = map;
        dat = new HashMap<String, Marker>();
    }

    public void update(BusState state) {
        updateCurrentState(state);
        addNewState(state);
    }

    private void addNewState(BusState state) {
        BusState.Iter iter = state.iterator();
        while (iter.hasNext()) {
            iter.next();
            // Ids already in dat were moved by updateCurrentState, so only unseen ids get a new
            // marker.
            if (!dat.containsKey(iter.id()))
                addMarker(iter.id(), iter.data());
        }
    }

    private void addMarker(String id, BusData busDat) {
        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(busDat.lat(), busDat.lon()))
                .title(busDat.route().toString())
                .icon(busDat.route().icon())
        );
        // Kept so later updates can move or remove this marker.
        dat.put(id, marker);
    }

    private void updateCurrentState(BusState state) {
        Iterator<Map.Entry<String, Marker>> it = dat.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Marker> pair = it.next();
            String id = pair.getKey();
            Marker marker = pair.getValue();

            if (state.contains(id))
                marker.setPosition(state.busLocation(id));
            else {
                // A bus missing from the new state loses its marker from the map.
                marker.remove();
                // Removing through the iterator, not dat itself, avoids a
                // ConcurrentModificationException mid-walk.
                it.remove();
            }
        }
    }

}
