/*
 * Runs the bus map screen. onCreate hands the layout's map fragment to a MapController. The
 * activity then pauses that controller whenever the screen is left, and resumes it only once a
 * pause has been seen. toMetroList opens the route list screen.
 */
package com.dalbefen.dalbefen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalbefen.dalbefen.map.MapController;
import com.google.android.gms.maps.SupportMapFragment;

public class MapActivity extends AppCompatActivity {
    private MapController controller;
    /**
     * Set in onPause and never cleared, so every resume after the first pause calls resume.
     */
    private boolean paused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_map);
        controller = new MapController(
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        controller.pause();
    }

    /**
     * Polling first starts when the map reports ready, so only a screen that was left resumes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            controller.resume();
        }
    }

    public void toMetroList(View v) {
        startActivity(new Intent(this, MetroListActivity.class));
    }
}
