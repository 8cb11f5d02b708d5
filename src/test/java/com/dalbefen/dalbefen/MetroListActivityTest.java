/*
 * Tests the navigation chain. The map screen's Metro button opens MetroListActivity, and tapping
 * "Route 16" there opens RouteListActivity with the route name as an extra. The routes screen's
 * toolbar back arrow goes up to MapActivity. UpShadow replaces Activity.navigateUpTo for each test
 * class that lists it, recording the intent so that up() can read the target. The click and up
 * helpers are package-visible and are reused by RouteListActivityTest.
 */
package com.dalbefen.dalbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MetroListActivityTest.UpShadow.class)
public class MetroListActivityTest {

    /** Keeps the screen that an activity goes up to, which Robolectric's host does not open. */
    @Implements(Activity.class)
    public static class UpShadow extends ShadowActivity {
        /**
         * Static, so it is shared by every activity and test; up() clears it before each tap so
         * that a stale target cannot pass.
         */
        static Intent upTo;

        @Implementation
        protected boolean navigateUpTo(Intent intent) {
            upTo = intent;
            // Reports the navigation as done without opening any screen.
            return true;
        }
    }

    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks only the first match; an empty result throws and fails the test.
        found.get(0).performClick();
    }

    /** Taps the toolbar's back arrow and gives the screen that it goes up to. */
    static String up(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.ml_toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        UpShadow.upTo = null;
        // The toolbar's navigation arrow is an ImageButton child, and every ImageButton child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Throws a NullPointerException when no click reached navigateUpTo.
        return UpShadow.upTo.getComponent().getClassName();
    }

    @Test
    public void mapScreenOpensTheRoutesAndEachOpensItsSchedule() {
        Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        click(map, "Metro");
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(MetroListActivity.class.getName(), opened.getComponent().getClassName());

        Activity routes = Robolectric.buildActivity(MetroListActivity.class, opened).setup().get();
        click(routes, "Route 16");
        Intent schedule = shadowOf(routes).getNextStartedActivity();
        assertEquals(RouteListActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("Route 16", schedule.getStringExtra(RouteListActivity.ROUTE_NAME_PARAM));

        assertEquals(MapActivity.class.getName(), up(routes));
    }
}
