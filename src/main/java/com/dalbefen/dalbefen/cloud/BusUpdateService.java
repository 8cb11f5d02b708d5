/*
 * Polls the live bus feed and redraws the map until paused. Each RecursiveBusQuery fetches JSON
 * and merges it into one shared BusState on a background thread. On the main thread it then passes
 * the state to MapController and schedules the next query 3000 ms later unless done is set. The
 * running flag keeps a single chain alive.
 */
package com.dalbefen.dalbefen.cloud;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.dalbefen.dalbefen.map.MapController;

import java.io.IOException;

import org.json.JSONException;

public class BusUpdateService {
    private MapController ctrl;
    private BusState state;

    private boolean running;
    private boolean done;

    private class RecursiveBusQuery extends AsyncTask<Void, Void, Void> {
        private static final int POLL_DELAY_MS = 3000;

        @Override
        protected Void doInBackground(Void... v) {
            // A failed fetch or parse is only logged; onPostExecute still redraws the previous
            // state and polling goes on.
            try {
                String jsonStr = new BusQuery().exec();
                state.update(jsonStr);
            }
            catch(IOException e) {
                Log.e("BUS_UPDATE_SERVICE", "" + e.getMessage());
            }
            catch(JSONException e) {
                Log.e("BUS_UPDATE_SERVICE", "" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            ctrl.display(state);
            if(!isDone()) {
                // Handler() binds to the main looper here because onPostExecute runs on the main
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new RecursiveBusQuery().execute();
                    }

                }, POLL_DELAY_MS);
            }
            else {
                Log.e("TAG", "NOT RUNNING");
                notRunning();
            }
        }

    }

    public BusUpdateService(MapController ctrl) {
        running = false;
        done = true;
        this.ctrl = ctrl;
        state = new BusState();
    }

    public void begin() {
        synchronized(this) {
            Log.e("TAG", "NOT DONE");
            done = false;
            // If pause was called but the old chain has not reached onPostExecute yet, running is
            // still true, so clearing done lets that chain continue instead of starting a second
            // one.
            if(!running) {
                // Launch the recursive update process
                new RecursiveBusQuery().execute();

                Log.e("TAG", "RUNNING");
                running = true;
            }
        }
    }

    public void resume() {
        synchronized (this) {
            Log.e("TAG", "NOT DONE");
            done = false;
            if(!running) {
                new RecursiveBusQuery().execute();
                running = true;
                Log.e("TAG", "RUNNING");
            }
        }
    }

    public void pause() {
        synchronized (this) {
            done = true;
            Log.e("TAG", "DONE");
        }
    }

    public boolean isDone() {
        synchronized (this) {
            return this.done;
        }
    }

    private void notRunning() {
        synchronized (this) {
            running = false;
            Log.e("TAG", "NOT RUNNING");
        }
    }
}
