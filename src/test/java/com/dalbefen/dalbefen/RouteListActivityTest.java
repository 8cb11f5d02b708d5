/*
 * Opens RouteListActivity with a route name and checks the toolbar title, the rows of the day's
 * trips in three stop columns, and that the back arrow goes up to MetroListActivity. A route
 * absent from the schedule must show a toast starting "ERROR: " and leave the list without an
 * adapter. UpShadow is shared from MetroListActivityTest.
 */
package com.dalbefen.dalbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MetroListActivityTest.UpShadow.class)
public class RouteListActivityTest {

    /**
     * The route name travels as the ROUTE_NAME_PARAM extra, as MetroListActivity sends it.
     */
    private static RouteListActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteListActivity.class)
                .putExtra(RouteListActivity.ROUTE_NAME_PARAM, name);
        return Robolectric.buildActivity(RouteListActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysTripsAtTheThreeStops() {
        RouteListActivity activity = open("Route 10");
        assertEquals("Route 10", text(activity.findViewById(R.id.ml_toolbar), R.id.toolbar_title));

        // The day is taken in the America/Los_Angeles zone. Saturday or Sunday expects the two
        // weekend rows, such as 9:35a, 9:55a, 10:12a; any other day expects the three weekday
        // rows.
        int day = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"))
                .get(Calendar.DAY_OF_WEEK);
        String[][] expected = day == Calendar.SATURDAY || day == Calendar.SUNDAY
                ? new String[][] {{"9:35a", "9:55a", "10:12a"}, {"11:35a", "11:55a", "12:12p"}}
                : new String[][] {{"7:05a", "7:24a", "7:40a"}, {"8:05a", "8:24a", "8:40a"},
                        {"9:05a", "9:24a", "9:40a"}};
        ListView list = activity.findViewById(R.id.route_list);
        ListAdapter rows = list.getAdapter();
        assertEquals(expected.length, rows.getCount());
        for (int i = 0; i < expected.length; i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = rows.getView(i, null, list);
            assertEquals(expected[i][0], text(row, R.id.first));
            assertEquals(expected[i][1], text(row, R.id.second));
            assertEquals(expected[i][2], text(row, R.id.third));
        }

        assertEquals(MetroListActivity.class.getName(), MetroListActivityTest.up(activity));
    }

    @Test
    public void routeNotInTheScheduleShowsAnError() {
        RouteListActivity activity = open("Route 99");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR: "));
        // A missing route leaves the list with no adapter at all, not an empty one.
        assertNull(((ListView) activity.findViewById(R.id.route_list)).getAdapter());
    }
}
