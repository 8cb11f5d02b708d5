package com.dalbefen.dalbefen.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BusQuery {
    /**
     * The system property that holds the bus feed's address; it defaults to the feed on this
     * machine.
     */
    public static final String FEED_URL_PROPERTY = "dalbefen.busfeed";

    /**
     * Fetches the bus feed once and returns its body, a JSON array of buses.
     */
    public String exec() throws IOException {
        String url = System.getProperty(FEED_URL_PROPERTY, "http://localhost:8080/buses");
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        }
        finally {
            in.close();
        }
    }
}
