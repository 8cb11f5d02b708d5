/*
 * Shows the metro list screen with a custom toolbar and opens the route list for a tapped button.
 * onCreate inflates the layout and then wires the toolbar, and toRouteList passes the button's
 * label as the route name that RouteListActivity reads back under ROUTE_NAME_PARAM.
 */
package com.dalbefen.dalbefen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

public class MetroListActivity extends AppCompatActivity{
        @Override
        public void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            setContentView(R.layout.metro_list);
            linkActionBar();
        }
        /**
         *
         * method sets the Toolbar and Navigation icons to use the custom toolbar
         */
        private void linkActionBar(){
            Toolbar toolbar = findViewById(R.id.ml_toolbar);
            toolbar.setNavigationIcon(R.mipmap.ic_action_back);
            setSupportActionBar(toolbar);
            // setSupportActionBar must run first, because getSupportActionBar returns this toolbar
            // only once it is installed; the built-in title is hidden here.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    public void toRouteList(View v) {
        // The cast assumes the clicked view is a Button, whose text becomes the route name.
        Button b = (Button)v;
        Intent intent = new Intent(this, RouteListActivity.class);
        intent.putExtra(RouteListActivity.ROUTE_NAME_PARAM, b.getText());
        startActivity(intent);
    }
}
