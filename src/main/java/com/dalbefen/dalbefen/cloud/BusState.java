/*
 * Keeps the latest known position of each bus, keyed by the id from the live feed. Each JSON array
 * given to the constructor or to update is parsed into BusData and put into the map, replacing
 * entries with the same id, while ids missing from a new array keep their old data. Callers read
 * one bus with busLocation or walk all of them with Iter.
 */
package com.dalbefen.dalbefen.cloud;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusState {
    /**
     * Package-visible map shared with Iter; as a HashMap it gives no fixed iteration order.
     */
    Map<String, BusData> dat = new HashMap<>();

    public BusState() {}

    public BusState(String jsonDat) throws JSONException {
        parseJSON(jsonDat);
    }

    public void update(String json) throws JSONException {
        parseJSON(json);
    }

    /**
     * This overwrite any old data is currenty present with the new data parsed from the JSON
     * @param json
     * @throws JSONException
     */
    private void parseJSON(String json) throws JSONException {
        JSONArray arr = new JSONArray(json);

        // If a lookup throws partway through the array, the buses before it are already stored.
        for(int i = 0; i < arr.length(); ++i) {
            JSONObject obj = arr.getJSONObject(i);
            BusData busData = busFromJSON(obj);
            dat.put(obj.getString("id"), busData);
        }
    }

    private BusData busFromJSON(JSONObject obj) throws JSONException {
        BusData.Route route;

        switch(obj.getString("type")) {
            case "LOOP":
                route = BusData.Route.LOOP;
                break;
            case "UPPER CAMPUS":
                route = BusData.Route.UC;
                break;
            case "NIGHT OWL":
                route = BusData.Route.NO;
                break;
            // Any unrecognized type string is shown as LOOP rather than failing.
            default:
                route = BusData.Route.LOOP;
        }

        return new BusData(obj.getDouble("lat"), obj.getDouble("lon"), route);
    }

    public boolean contains(String id) {
        return dat.containsKey(id);
    }

    /**
     * Returns an LatLng off a bus with the specified id
     * @param id
     * @return LatLng
     * @throws NoSuchElementException if this containe no bus with the specified id
     */
    public LatLng busLocation(String id) {
        BusData bus = dat.get(id);
        if(bus == null) {
            throw new NoSuchElementException("BusState does not contain a bus with id: " + id);
        }
        return new LatLng(bus.lat(), bus.lon());
    }

    @Override
    public String toString() {
        return dat.toString();
    }

    public Iter iterator() {
        return new Iter();
    }

    public class Iter {
        private Iterator<Map.Entry<String, BusData>> iter;
        private Map.Entry<String, BusData> cur;

        private Iter() {
            cur = null;
            iter = dat.entrySet().iterator();
        }

        public boolean hasNext() {
            return iter.hasNext();
        }

        /**
         * id() and data() read the entry from the latest next(), so next() must be called first;
         * the iterator walks the live map, so changing the map during a walk can throw.
         */
        public void next() {
            cur = iter.next();
        }

        public String id() { return cur.getKey(); }
        public BusData data() { return cur.getValue(); }
    }
}
