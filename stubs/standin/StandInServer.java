// Stand-in for the game's web servers (control.php, update_data.php, score2.php, rank.php, images), reached through the JVM's HTTP and HTTPS proxy settings.
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** Answers by the request's last path segment, whether asked by path or (through the proxy) by absolute URI. */
public class StandInServer {
    private static StandInServer instance;
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, List<String>> received = new HashMap<>();
    private final Map<String, List<String>> receivedInClear = new HashMap<>();

    /**
     * Starts the server once (127.0.0.1, free ports): plain HTTP behind http.proxyHost/http.proxyPort,
     * and HTTPS behind https.proxyHost/https.proxyPort, a tunnel that answers CONNECT. Its certificate
     * names the game's servers; the JVM's trust store is set to it.
     */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                StandInServer s = new StandInServer();
                HttpHandler handler = exchange -> {
                    URI uri = exchange.getRequestURI();
                    String file = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    byte[] out = s.record(file, "POST".equals(exchange.getRequestMethod()) ? body : uri.getRawQuery(), !(exchange instanceof HttpsExchange));
                    exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
                    try (OutputStream os = exchange.getResponseBody()) {
                        if (out != null) os.write(out);
                    }
                };
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", handler);
                server.start();
                HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
                tls.createContext("/", handler);
                tls.start();
                ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                Thread accept = new Thread(() -> {
                    while (true) {
                        try {
                            Socket client = tunnel.accept();
                            new Thread(() -> connect(client, tls.getAddress().getPort())).start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                });
                accept.setDaemon(true);
                accept.start();
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
                instance = s;
            } catch (IOException | GeneralSecurityException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** A new key and certificate for the game's server names, made by the JDK's keytool; trusted by this JVM. */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException, InterruptedException {
        Path store = Files.createTempDirectory("standin").resolve("standin.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.toString(),
                "-storetype", "PKCS12", "-storepass", "standin", "-alias", "standin", "-keyalg", "RSA", "-validity", "2",
                "-dname", "CN=api-server.example", "-ext", "SAN=dns:api-server.example,dns:gamescore.example").inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        System.setProperty("javax.net.ssl.trustStore", store.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** One CONNECT through the tunnel: answers it, then relays bytes both ways to the HTTPS server. */
    private static void connect(Socket client, int port) {
        try (Socket c = client; Socket server = new Socket("127.0.0.1", port)) {
            InputStream in = c.getInputStream();
            for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) != -1; ) {
                last = (last << 8) | b;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                    server.shutdownOutput();
                } catch (IOException ignored) {
                    // the app closed its connection
                }
            });
            up.start();
            server.getInputStream().transferTo(c.getOutputStream());
            c.shutdownOutput();
            up.join();
        } catch (IOException | InterruptedException ignored) {
            // the app closed its connection
        }
    }

    /** Later requests for this file name (e.g. "control.php") get this body. */
    public synchronized void answer(String file, String body) {
        answers.put(file, body);
    }

    /** Answers back to the data files; what was received is forgotten. */
    public synchronized void reset() {
        answers.clear();
        received.clear();
        receivedInClear.clear();
    }

    /** What the requests for this file carried, in order: the POST body, or the GET query string. */
    public synchronized List<String> received(String file) {
        return new ArrayList<>(received.getOrDefault(file, new ArrayList<>()));
    }

    /** What of it came over plain HTTP, where anyone on the way could read it. */
    public synchronized List<String> receivedInClear(String file) {
        return new ArrayList<>(receivedInClear.getOrDefault(file, new ArrayList<>()));
    }

    private synchronized byte[] record(String file, String sent, boolean inClear) throws IOException {
        received.computeIfAbsent(file, k -> new ArrayList<>()).add(sent);
        if (inClear) receivedInClear.computeIfAbsent(file, k -> new ArrayList<>()).add(sent);
        if (answers.containsKey(file)) return answers.get(file).getBytes(StandardCharsets.UTF_8);
        if (file.equals("update_data.php") || file.equals("score2.php")) return "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
        String data = file.endsWith(".png") ? "flag.png" : file.equals("control.php") ? "control.json" : file.equals("rank.php") ? "rank.json" : null;
        if (data == null) return null;
        try (InputStream in = StandInServer.class.getResourceAsStream(data)) {
            return in.readAllBytes();
        }
    }
}
