/*
 * Checks that the test application is SlugRoute and that it loads the shipped schedule on start.
 * Then checks ScheduleList's parsing rules on small JSON inputs.
 */
package com.dalbefen.dalbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalbefen.dalbefen.schedule.Route;
import com.dalbefen.dalbefen.schedule.ScheduleList;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlugRouteTest {

    @Test
    public void startLoadsTheShippedSchedule() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SlugRoute);
        Route route = SlugRoute.getSchedule().getRoute("Route 16");
        assertEquals("Santa Cruz Metro Lane 1", route.weekday().stops().get(0));
        assertEquals(3, route.weekday().trips().size());
        // The second weekend trip's time at the third stop.
        assertEquals("12:38p", route.weekend().trips().get(1).time(2));
    }

    @Test
    public void scheduleParsingRules() throws JSONException {
        ScheduleList list = new ScheduleList(
                "[{\"name\":\"A\",\"weekday\":{},\"weekend\":{\"stops\":null,\"times\":[[\"1:00p\"]]}}]");
        Route a = list.getRoute("A");
        assertTrue(a.weekday().stops().isEmpty());
        assertTrue(a.weekday().trips().isEmpty());
        assertTrue(a.weekend().stops().isEmpty());
        assertEquals("1:00p", a.weekend().trips().get(0).time(0));
        // An unknown route name gives null.
        assertNull(list.getRoute("B"));

        try {
            // A route with no weekend entry makes the constructor throw JSONException.
            new ScheduleList("[{\"name\":\"A\",\"weekday\":{}}]");
            fail("a route without weekend");
        } catch (JSONException expected) {
        }
    }
}
