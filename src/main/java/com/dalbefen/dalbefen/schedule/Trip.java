package com.dalbefen.dalbefen.schedule;

import org.json.JSONArray;

public class Trip {

    /**
     * The trip's time at each stop, in the order of the schedule's "stops".
     */
    private JSONArray times;

    public Trip(JSONArray times) {
        this.times = times;
    }

    public String time(int stop) {
        return times.optString(stop);
    }
}
