/*
 * Parses a JSON array of route objects, shaped as the schema comment shows, into Routes and finds
 * them by name.
 */
package com.dalbefen.dalbefen.schedule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Schema:
 * var schedule = {
 "name": "",
 "weekday":{
 "stops": [],
 "times": [ [], [] ]
 },
 "weekend": {
 "stops": [],
 "times": [ [], [] ]
 }
 }
 */
public class ScheduleList {

    private List<Route> routes;

    /**
     * One malformed element makes the constructor throw, so no partial list is kept.
     */
    public ScheduleList(String json) throws JSONException {
        JSONArray arr = new JSONArray(json);
        routes = parseRoutes(arr);
    }

    private List<Route> parseRoutes(JSONArray arr) throws JSONException {
        List<Route> list = new ArrayList<Route>();

        for (int i = 0; i < arr.length(); ++i) {
            list.add(new Route(arr.getJSONObject(i)));
        }

        return list;
    }

    /**
     * Returns the first route whose name equals the argument, so later duplicates are never found;
     * returns null when nothing matches.
     */
    public Route getRoute(String name) {
        for (int i = 0; i < routes.size(); ++i) {
            if (routes.get(i).name().equals(name))
                return routes.get(i);
        }
        return null;
    }
}
