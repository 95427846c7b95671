// Stand-in for the mediation server, which can't be had here: it serves the config stored for an app key, refuses an
// unknown key, and prints each ad event posted to it. Run: java -cp <classes and gson> mediationserver.MediationServer PORT CONFIG_FILE
// where CONFIG_FILE is a JSON object of app key -> config.
package mediationserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listens on the loopback address only and starts as soon as it is constructed; stop() halts it at
 * once. /config needs a query starting with appKey= and URL-decodes all the rest, so appKey=a&x=1
 * looks up a&x=1; anything else gets 404. Each /event body is kept in a synchronized list that
 * events() returns.
 */
public class MediationServer {
    private final HttpServer server;
    private final JsonObject configs;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public MediationServer(int port, String configsJson) throws IOException {
        configs = JsonParser.parseString(configsJson).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                String appKey = query != null && query.startsWith("appKey=")
                        ? URLDecoder.decode(query.substring("appKey=".length()), "UTF-8") : null;
                if (appKey != null && configs.has(appKey)) {
                    answer(exchange, 200, configs.get(appKey).toString());
                } else {
                    answer(exchange, 404, "{\"error\":\"unknown app key\"}");
                }
            }
        });
        server.createContext("/event", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String event = read(exchange.getRequestBody());
                events.add(event);
                System.out.println("server received event: " + event);
                answer(exchange, 200, "{}");
            }
        });
        server.start();
    }

    /**
     * The events posted so far, each as the JSON text it came in.
     */
    public List<String> events() {
        return events;
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            bytes.write(buffer, 0, read);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        String configs = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        new MediationServer(Integer.parseInt(args[0]), configs);
        System.out.println("mediation server stand-in listening on 127.0.0.1:" + args[0]);
    }
}
