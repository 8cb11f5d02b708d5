/*
 * Reads one route object into its name and two Schedules, one for weekdays and one for weekends.
 */
package com.dalbefen.dalbefen.schedule;

import org.json.JSONException;
import org.json.JSONObject;

public class Route {

    private String name;

    private Schedule weekday;
    private Schedule weekend;

    /**
     * A missing "name", "weekday" or "weekend" key makes this throw JSONException.
     */
    public Route(JSONObject route) throws JSONException {

        name = route.getString("name");

        weekday = new Schedule(route.getJSONObject("weekday"));
        weekend = new Schedule(route.getJSONObject("weekend"));
    }

    public String name() {
        return name;
    }

    public Schedule weekday() {
        return weekday;
    }

    public Schedule weekend() {
        return weekend;
    }
}
