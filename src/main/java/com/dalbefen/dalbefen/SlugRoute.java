/*
 * Loads the bus schedule once, at application start, and keeps it in a static field for every
 * screen to read. onCreate reads the raw JSON resource and parses it into a ScheduleList, and
 * getSchedule returns that object, or null if loading failed.
 */
package com.dalbefen.dalbefen;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.dalbefen.dalbefen.schedule.ScheduleList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

public class SlugRoute extends Application {
    private static ScheduleList schedule;

    /**
     * Initializes the static schedule
     */
    @Override
    public void onCreate() {
        super.onCreate();

        InputStream is =
                getApplicationContext().getResources().openRawResource(R.raw.busschedesc);

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
             // Only the first line of the resource is read, so the whole JSON must sit on one
             // line.
             schedule = new ScheduleList(reader.readLine());
        }
        catch(JSONException je) {
            // After a parse or read error, schedule stays null, and later callers of getSchedule
            // receive null.
            Log.e("TAG", "UNABLE TO PARSE JSON: " + je.getMessage());
            Toast.makeText(getApplicationContext(), "FAILED TO LOAD JSON: " + je.getMessage(),
                    Toast.LENGTH_LONG)
                    .show();
        }
        catch(IOException io) {
            Log.e("TAG", "UNABLE TO READ FROM RAW JSON FILE: " + io.getMessage());
        }
    }

    /**
     * Gets the static schedule that was initialized in onCreate()
     */
    public static ScheduleList getSchedule() { return schedule; }
}
