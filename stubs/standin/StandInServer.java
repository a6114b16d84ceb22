// Stand-in for the game's web servers (control.php, update_data.php, score2.php, rank.php, images), reached through the JVM's HTTP proxy setting.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Answers by the request's last path segment, whether asked by path or (through the proxy) by absolute URI. */
public class StandInServer {
    private static StandInServer instance;
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, List<String>> received = new HashMap<>();

    /** Starts the server once (127.0.0.1, a free port) and points http.proxyHost/http.proxyPort at it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                StandInServer s = new StandInServer();
                server.createContext("/", exchange -> {
                    URI uri = exchange.getRequestURI();
                    String file = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    byte[] out = s.record(file, "POST".equals(exchange.getRequestMethod()) ? body : uri.getRawQuery());
                    exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
                    try (OutputStream os = exchange.getResponseBody()) {
                        if (out != null) os.write(out);
                    }
                });
                server.start();
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
                instance = s;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** Later requests for this file name (e.g. "control.php") get this body. */
    public synchronized void answer(String file, String body) {
        answers.put(file, body);
    }

    /** Answers back to the data files; what was received is forgotten. */
    public synchronized void reset() {
        answers.clear();
        received.clear();
    }

    /** What the requests for this file carried, in order: the POST body, or the GET query string. */
    public synchronized List<String> received(String file) {
        return new ArrayList<>(received.getOrDefault(file, new ArrayList<>()));
    }

    private synchronized byte[] record(String file, String sent) throws IOException {
        received.computeIfAbsent(file, k -> new ArrayList<>()).add(sent);
        if (answers.containsKey(file)) return answers.get(file).getBytes(StandardCharsets.UTF_8);
        if (file.equals("update_data.php") || file.equals("score2.php")) return "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
        String data = file.endsWith(".png") ? "flag.png" : file.equals("control.php") ? "control.json" : file.equals("rank.php") ? "rank.json" : null;
        if (data == null) return null;
        try (InputStream in = StandInServer.class.getResourceAsStream(data)) {
            return in.readAllBytes();
        }
    }
}
