/*
 * Turns one day's schedule object into a list of stop names and a list of Trips, building one Trip
 * per inner array of "times".
 */
package com.dalbefen.dalbefen.schedule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Schedule {

    private List<String> stops;
    private List<Trip> trips;

    public Schedule(JSONObject obj) throws JSONException {
        // An absent or JSON-null "stops" or "times" gives an empty list instead of an exception,
        // since isNull is true in both cases.
        stops = arrToList(!obj.isNull("stops") ? obj.getJSONArray("stops") : null);
        trips = parseTrips(!obj.isNull("times") ? obj.getJSONArray("times") : null);
    }

    private List<String> arrToList(JSONArray json) throws JSONException {
        List<String> list;

        if (json != null) {
            list = new ArrayList<String>(json.length());
            for (int i = 0; i < json.length(); ++i) {
                list.add(json.getString(i));
            }
        } else
            list = new ArrayList<String>();

        return list;
    }

    private List<Trip> parseTrips(JSONArray json) throws JSONException {
        List<Trip> list;

        if (json != null) {
            list = new ArrayList<Trip>(json.length());
            for (int i = 0; i < json.length(); ++i) {
                // Every element of "times" must be an array, or getJSONArray throws; [[..],[..]]
                // yields two Trips.
                list.add(new Trip(json.getJSONArray(i)));
            }
        } else
            list = new ArrayList<Trip>();

        return list;
    }

    /**
     * Returns the internal list, so changes a caller makes show up in this Schedule.
     */
    public List<String> stops() {
        return stops;
    }

    public List<Trip> trips() {
        return trips;
    }
}
