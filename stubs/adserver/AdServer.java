package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad server, for tests and the example only; the real ad server is an outside
 * service. Bound to loopback, it serves the ads of inventory.txt beside it, with its own address
 * put where an ad says {base}:
 * <ul>
 * <li>/servead/sdk/android/?id=UNIT: the unit's next ad; with slots_n=N, its next N ads (at most
 * all of them) under one impression url. An unknown unit gets 404, an entry that is no ad 500,
 * and a unit listed without ads an empty contents list (no fill).</li>
 * <li>/serve/json/?id=UNIT: the discovery list, all of the unit's ads.</li>
 * <li>/impression/K: the impression url of served answer K; answers 200.</li>
 * <li>/ad.png: the image every ad shows.</li>
 * <li>/hits?path=P: how many requests reached path P so far.</li>
 * </ul>
 * Run by hand: java stubs/adserver/AdServer.java [port] [folder of inventory.txt and ad.png]
 */
public class AdServer {
    public static final String AD_HANDLER = "/servead/sdk/android/";
    public static final String DISCOVERY = "/serve/json/";

    private final HttpServer server;
    private final Map<String, List<String>> inventory = new LinkedHashMap<>();
    private final Map<String, Integer> nextAd = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final byte[] image;
    private int answers;

    public AdServer(Path folder, int port) throws IOException {
        for (String line : Files.readAllLines(folder.resolve("inventory.txt"), StandardCharsets.UTF_8)) {
            String[] entry = line.trim().split("\\s+", 2);
            if (!line.isBlank() && !line.startsWith("#")) {
                List<String> ads = inventory.computeIfAbsent(entry[0], unit -> new ArrayList<>());
                if (entry.length == 2) {
                    ads.add(entry[1]);
                }
            }
        }
        image = Files.readAllBytes(folder.resolve("ad.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AdServer adServer = new AdServer(Paths.get(args.length > 1 ? args[1] : "stubs/adserver"),
                args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Ad server stand-in at " + adServer.address());
    }

    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        hits.merge(path, 1, Integer::sum);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        List<String> ads = inventory.get(query.get("id"));
        if (path.equals("/hits")) {
            answer(exchange, 200, "text/plain", String.valueOf(hits.getOrDefault(query.get("path"), 0)));
        } else if (path.equals("/ad.png")) {
            answer(exchange, 200, "image/png", image);
        } else if (path.startsWith("/impression/")) {
            answer(exchange, 200, "text/plain", "ok");
        } else if (!path.equals(AD_HANDLER) && !path.equals(DISCOVERY)) {
            answer(exchange, 404, "text/plain", "no such path");
        } else if (ads == null) {
            answer(exchange, 404, "text/plain", "no ads for this unit");
        } else if (ads.isEmpty()) {
            answer(exchange, 200, "application/json", "{\"impressionurl\":\"" + address() + "/impression/0\",\"contents\":[]}");
        } else {
            boolean single = path.equals(AD_HANDLER) && !query.containsKey("slots_n");
            int count = path.equals(DISCOVERY) ? ads.size() : single ? 1 : Integer.parseInt(query.get("slots_n"));
            List<String> served = new ArrayList<>();
            int first = nextAd.getOrDefault(query.get("id"), 0);
            for (int i = 0; i < Math.min(count, ads.size()); i++) {
                served.add(ads.get((first + i) % ads.size()).replace("{base}", address()));
            }
            nextAd.put(query.get("id"), (first + served.size()) % ads.size());
            if (served.stream().anyMatch(ad -> !ad.startsWith("{"))) {
                answer(exchange, 500, "text/plain", "inventory entry is not an ad");
                return;
            }
            String tracker = "\"impressionurl\":\"" + address() + "/impression/" + (++answers) + "\"";
            answer(exchange, 200, "application/json", single ? "{" + tracker + "," + served.get(0).substring(1)
                    : "{" + tracker + ",\"contents\":[" + String.join(",", served) + "]}");
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        answer(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
