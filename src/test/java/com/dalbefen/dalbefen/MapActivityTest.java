/*
 * Tests MapActivity against a live HTTP bus feed that each test starts on a free port, and tests
 * BusState's parsing rules directly. The feed's address reaches BusQuery through its system
 * property. Tests report buses by POST and then drive Robolectric's main looper. Fetches finish on
 * another thread, so idleUntil alternates sleeping with draining the looper. pollAgain moves the
 * looper clock ahead to set off the next poll.
 */
package com.dalbefen.dalbefen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.dalbefen.dalbefen.cloud.BusData;
import com.dalbefen.dalbefen.cloud.BusQuery;
import com.dalbefen.dalbefen.cloud.BusState;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import busfeed.BusFeed;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private BusFeed feed;
    private String feedUrl;

    @Before
    public void startFeed() throws IOException {
        // Port 0 lets the system pick a free port, which port() reads back for the URL.
        feed = new BusFeed(0);
        feedUrl = "http://localhost:" + feed.port() + "/buses";
        // BusQuery reads this property on every exec, so changing it mid-test redirects the next
        // fetch.
        System.setProperty(BusQuery.FEED_URL_PROPERTY, feedUrl);
    }

    @After
    public void stopFeed() {
        feed.stop();
        // Cleared so that later tests fall back to BusQuery's default address.
        System.clearProperty(BusQuery.FEED_URL_PROPERTY);
    }

    /** Reports a bus to the feed as a bus would. */
    private void report(String id, String type, double lat, double lon) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(feedUrl).openConnection();
        post.setDoOutput(true);
        // The type is URL-encoded because names such as "UPPER CAMPUS" contain a space. The feed
        // answers 400 when lat or lon fails to parse as a double.
        post.getOutputStream().write(("id=" + id + "&type=" + URLEncoder.encode(type, "UTF-8")
                + "&lat=" + lat + "&lon=" + lon).getBytes("UTF-8"));
        // Reading the response code sends the request and waits for it, so the bus is stored
        // before any fetch from the screen.
        assertEquals(200, post.getResponseCode());
    }

    /** Runs the main looper until the condition holds, while fetches run on their own thread. */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 10 ms give a fetch at least five seconds before the final assertion fails.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static void pollAgain() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Returns the map's own list, so a list read once goes on showing later additions and
     * removals.
     */
    private static List<Marker> markers(MapActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMap().getMarkers();
    }

    @Test
    public void mapShowsEachBusAndFollowsTheFeedWhileOnScreen() throws Exception {
        report("1", "LOOP", 36.99, -122.06);
        report("2", "UPPER CAMPUS", 37.0, -122.05);
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class).setup();
        final List<Marker> markers = markers(screen.get());
        idleUntil(() -> markers.size() == 2);
        // Marker order follows the order of adding, which the test does not fix, so the LOOP
        // marker is found by its title.
        final Marker loop = markers.get(markers.get(0).getTitle().equals("LOOP") ? 0 : 1);
        // XOR with 1 picks the other of two indexes: 0 gives 1 and 1 gives 0.
        Marker uc = markers.get(markers.indexOf(loop) ^ 1);
        // Compares by identity, since BitmapDescriptor defines no equals.
        assertSame(BusData.Route.LOOP.icon(), loop.getIcon());
        assertEquals(36.99, loop.getPosition().latitude, 0);
        assertEquals("UPPER CAMPUS", uc.getTitle());
        assertSame(BusData.Route.UC.icon(), uc.getIcon());

        report("1", "LOOP", 36.98, -122.07);
        pollAgain();
        // Waiting on the same Marker object, with the count still at 2, shows the marker is moved
        // in place rather than replaced.
        idleUntil(() -> loop.getPosition().latitude == 36.98);
        assertEquals(-122.07, loop.getPosition().longitude, 0);
        assertEquals(2, markers.size());

        // The fetch already set going when the screen is left is still shown, then polling stops.
        screen.pause();
        report("1", "LOOP", 36.97, -122.07);
        pollAgain();
        idleUntil(() -> loop.getPosition().latitude == 36.97);
        report("1", "LOOP", 36.96, -122.07);
        // Thirty seconds of looper time would span ten 3-second poll steps if polling still ran.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The sleep gives any fetch started on another thread time to finish, and idle then
        // delivers its result; a poll that did not stop would show 36.96.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(36.97, loop.getPosition().latitude, 0);

        screen.resume();
        // The clock does not advance here, so resume must start a fetch without waiting a poll
        // interval.
        idleUntil(() -> loop.getPosition().latitude == 36.96);
    }

    @Test
    public void pollingGoesOnWithTheLastPositionsWhenTheFeedFails() throws Exception {
        report("7", "NIGHT OWL", 36.95, -122.03);
        final List<Marker> markers =
                markers(Robolectric.buildActivity(MapActivity.class).setup().get());
        idleUntil(() -> markers.size() == 1);
        final Marker owl = markers.get(0);

        // A file: URL opens through URL.openStream, so the fetch succeeds but its body is not
        // JSON.
        File bad = File.createTempFile("feed", ".json");
        bad.deleteOnExit();
        Files.write(bad.toPath(), "not json".getBytes("UTF-8"));
        System.setProperty(BusQuery.FEED_URL_PROPERTY, bad.toURI().toString());
        pollAgain();
        // Counting log lines under this tag shows that each failed update was handled.
        idleUntil(() -> ShadowLog.getLogsForTag("BUS_UPDATE_SERVICE").size() == 1);

        // Binding and then closing a socket gives a port with nothing listening, so the connection
        // is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(BusQuery.FEED_URL_PROPERTY, "http://localhost:" + closed.getLocalPort() + "/buses");
        pollAgain();
        idleUntil(() -> ShadowLog.getLogsForTag("BUS_UPDATE_SERVICE").size() == 2);
        assertEquals(1, markers.size());
        assertEquals(36.95, owl.getPosition().latitude, 0);

        // Pointing back at the live feed shows that polling went on after both failures.
        System.setProperty(BusQuery.FEED_URL_PROPERTY, feedUrl);
        report("7", "NIGHT OWL", 36.94, -122.03);
        pollAgain();
        idleUntil(() -> owl.getPosition().latitude == 36.94);
    }

    @Test
    public void busStateRules() throws JSONException {
        BusState state = new BusState("[{\"id\":\"1\",\"type\":\"LOOP\",\"lat\":1,\"lon\":2},"
                + "{\"id\":\"2\",\"type\":\"NIGHT OWL\",\"lat\":3,\"lon\":4}]");
        try {
            // Bus 2 comes before the bus that lacks lon, so its new position (5) is kept while bus
            // 3 is not added. Bus 1, absent from the update, keeps latitude 1.
            state.update("[{\"id\":\"2\",\"type\":\"BOAT\",\"lat\":5,\"lon\":6},"
                    + "{\"id\":\"3\",\"type\":\"LOOP\",\"lat\":7}]");
            fail("a bus without lon");
        } catch (JSONException expected) {
        }
        assertEquals(1, state.busLocation("1").latitude, 0);
        assertEquals(5, state.busLocation("2").latitude, 0);
        assertFalse(state.contains("3"));
        BusState.Iter iter = state.iterator();
        while (iter.hasNext()) {
            iter.next();
            if (iter.id().equals("2")) {
                // Bus 2 began as NIGHT OWL and was last given type BOAT, yet its route is expected
                // to read LOOP.
                assertSame(BusData.Route.LOOP, iter.data().route());
            }
        }
        try {
            // An unknown id throws NoSuchElementException rather than returning null.
            state.busLocation("3");
            fail("an unknown bus");
        } catch (NoSuchElementException expected) {
        }
    }
}
