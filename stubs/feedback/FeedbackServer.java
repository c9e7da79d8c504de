// Stand-in for the app's feedback server: an HTTP receiver on this machine that keeps each report it is sent.
package feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FeedbackServer implements HttpHandler {
    /** The reports received, each as its form fields. */
    public final List<Map<String, String>> received = new ArrayList<Map<String, String>>();
    private final HttpServer server;

    /** Listens on localhost at the given port (0 picks a free one) under /feedback. */
    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/feedback", this);
        server.start();
    }

    /** The address to give the app as applock.feedback.url. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/feedback";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            return;
        }
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        synchronized (received) {
            received.add(fields);
        }
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
