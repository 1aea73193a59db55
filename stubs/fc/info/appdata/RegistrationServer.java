/*
 * Runs an HTTP server on a free loopback port, started by the constructor; getUrl gives its
 * address and stop shuts it down. Each request body must be JSON with a Reg_key: new keys get the
 * next number, repeated keys keep theirs, and other bodies get a 400.
 */
package fc.info.appdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad service's registration server, which can't be had here. It listens on a
 * loopback port, registers each posted Reg_key under a number (the same again for the same key)
 * and answers with the banner and interstitial ad unit ids it was made with.
 */
public class RegistrationServer implements HttpHandler {

    private final String bannerAdId;
    private final String interstitialAdId;
    private final Map<String, Integer> registered = new HashMap<String, Integer>();
    private final HttpServer server;

    public RegistrationServer(String bannerAdId, String interstitialAdId) throws IOException {
        this.bannerAdId = bannerAdId;
        this.interstitialAdId = interstitialAdId;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        try {
            String regKey = new JSONObject(read(exchange.getRequestBody())).getString("Reg_key");
            Integer id;
            synchronized (registered) {
                id = registered.get(regKey);
                if (id == null) {
                    id = registered.size() + 1;
                    registered.put(regKey, id);
                }
            }
            JSONObject data = new JSONObject()
                    .put("data1", bannerAdId)
                    .put("data2", interstitialAdId)
                    .put("id", id)
                    .put("points", "0");
            answer = new JSONObject().put("status", "true").put("data", data).toString().getBytes("UTF-8");
        } catch (JSONException e) {
            status = 400;
            answer = "{\"status\":\"false\"}".getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
