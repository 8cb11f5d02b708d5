// Stand-in for the bus feed server that BusQuery asks (the real one is not to be had): see the
// README. It keeps the last position reported for each bus and serves all of them as JSON.
//   start:  java stubs/feed/busfeed/BusFeed.java [port]          (port 8080 when none is given)
//   report: curl -d 'id=7&type=LOOP&lat=36.99&lon=-122.06' http://localhost:8080/buses
//   read:   curl http://localhost:8080/buses
package busfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class BusFeed {
    /** Bus id to its last report, as the feed's JSON object. */
    private final Map<String, String> buses = new LinkedHashMap<String, String>();
    private final HttpServer server;

    public BusFeed(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/buses", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A POST reports one bus as form fields id, type, lat and lon; every call answers all buses. */
    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            try {
                report(form(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A")));
            } catch (RuntimeException e) {
                status = 400;
            }
        }
        byte[] body;
        synchronized (buses) {
            body = ("[" + String.join(",", buses.values()) + "]").getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void report(Map<String, String> bus) {
        String json = "{\"id\":" + quote(bus.get("id")) + ",\"type\":" + quote(bus.get("type"))
                + ",\"lat\":" + Double.parseDouble(bus.get("lat"))
                + ",\"lon\":" + Double.parseDouble(bus.get("lon")) + "}";
        synchronized (buses) {
            buses.put(bus.get("id"), json);
        }
    }

    private static Map<String, String> form(Scanner body) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : (body.hasNext() ? body.next() : "").split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"),
                    kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = new BusFeed(args.length > 0 ? Integer.parseInt(args[0]) : 8080).port();
        System.out.println("bus feed on http://localhost:" + port + "/buses");
    }
}
