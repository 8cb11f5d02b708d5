/*
 * Lists one route's trips for today, showing each trip's times at three named stops. onCreate
 * reads the route name from the launching intent, shows it in the toolbar and builds a
 * RouteListAdapter from the schedule that SlugRoute holds. The adapter picks the weekend or
 * weekday schedule from the current day in Los Angeles time, finds the columns of the three stops
 * once, and getView then fills each row from the chosen trip at those columns.
 */
package com.dalbefen.dalbefen;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbefen.dalbefen.schedule.Route;
import com.dalbefen.dalbefen.schedule.Schedule;
import com.dalbefen.dalbefen.schedule.Trip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class RouteListActivity extends AppCompatActivity {
    /**
     * Extra key under which the caller puts the route name; onCreate reads it back with
     * getStringExtra.
     */
    public static final String ROUTE_NAME_PARAM = "com.dalbefen.dalbefen.RouteListActivity.ROUTE_NAME_PARAM";

    private class RouteListAdapter extends ArrayAdapter<Trip> {
        /**
         * Column indexes into sched.stops(), found once in the constructor and shared by every row
         * in getView.
         */
        private int first, second, third;
        /**
         * Field initializers run right after the super call, so cal already holds the current time
         * when the constructor checks the day.
         */
        private Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));

        public RouteListAdapter(Context ctx, Route route) {
            super(ctx, R.layout.route_list_item, new ArrayList<Trip>());

            final Schedule sched;

            // Saturday or Sunday in Los Angeles time picks the weekend schedule, and the choice is
            // made only once, when the adapter is built.
            if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
                    cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                sched = route.weekend();
                Log.e("week", "weekend");
            }
            else {
                sched = route.weekday();
                Log.e("week", "weekday");
            }

            List<String> stops = sched.stops();
            for(Trip trip : sched.trips()) {
                add(trip);
            }

            // Looks for the three stop names in order, each only after the previous one is found.
            // If a name is never found, its index stays 0 and the row shows the first stop's time.
            // Once two stops are found, every later "Santa Cruz Metro Center" overwrites third, so
            // the last match wins.
            int i = 0;
            int found = 0;
            while(i < stops.size()) {
                if(found == 0) {
                    if(stops.get(i).equals("Santa Cruz Metro Lane 1")) {

                        first = i;
                        found++;
                    }

                }
                else if(found == 1) {
                    if(stops.get(i).equals("Science Hill")) {

                        second = i;
                        found++;
                    }
                }
                else {
                    if(stops.get(i).equals("Santa Cruz Metro Center")) {

                        third = i;
                        found++;
                    }
                }
                i++;
            }
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View v = convertView;

            if(v == null) {
                LayoutInflater inflater =
                        (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The row is inflated only when no recycled view is passed in; the null parent
                // means no layout params are taken from the list.
                v = inflater.inflate(R.layout.route_list_item, null);
            }

            Trip trip = getItem(pos);

            if(trip != null) {
                TextView tv = v.findViewById(R.id.first);
                tv.setText(trip.time(first));

                tv = v.findViewById(R.id.second);
                tv.setText(trip.time(second));

                tv = v.findViewById(R.id.third);
                tv.setText(trip.time(third));
            }
            return v;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_list);

        // Any exception from reading the extra, setting the toolbar or building the adapter,
        // including calling getRoute on a null schedule when startup loading failed, ends as a
        // toast and leaves the list empty.
        try {
            String routeName =
                    getIntent().getStringExtra(ROUTE_NAME_PARAM);

            linkActionBar(routeName);
            setUpList(routeName);
        }

        catch (Exception e) {
            Toast.makeText(this, "ERROR: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void setUpList(String name) {
        ListView list = findViewById(R.id.route_list);
        // The adapter reads the route's schedules at once in its constructor, so a bad lookup
        // fails here inside the try in onCreate.
        list.setAdapter(new RouteListAdapter(this, SlugRoute.getSchedule().getRoute(name)));
    }

    /**
     *
     * method sets the Toolbar and Navigation icons to use the custom toolbar
     * @param name Name of the toolbar title
     */
    private void linkActionBar(String name){
        Toolbar toolbar = findViewById(R.id.ml_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The name goes into a separate TextView in the toolbar layout because the built-in title
        // was turned off above.
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(name);
    }
}
