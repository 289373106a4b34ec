/*
 * Serves HTTP on port 80 and HTTPS on port 443 of one address; both servers share one handler and
 * one pool of daemon threads. Construction rewrites a hosts file that maps every name in HOSTS to
 * that address. It runs keytool for the PKCS12 key store only when the store is missing, so a
 * store made earlier for another address is reused as it is. The handler sends POSTs to the
 * webhook path to feedback, /banner and /newota to JSON answers, paths under firmware/ or images/
 * to the file bytes, and every other GET or HEAD to a generated HTML page that names the host and
 * path. newota picks the highest VERSION.bin by comparing the numbers in the version texts, and
 * builds fw_url from the request's scheme and Host header. Any exception becomes a 500 answer
 * carrying its text.
 */
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's cloud: the vendor API on api.device-vendor.example (banner, newota),
 * the feedback webhook on open.feishu.cn and the web pages the app opens
 * (help.example, support.example, wifihelp.example, work.weixin.qq.com). JDK only.
 *
 * It serves http on port 80 and https on 443 of a loopback address of its own (127.0.0.2 by
 * default; the camera stand-in has 127.0.0.1). On start it writes into its data folder a hosts file
 * mapping the cloud host names to that address (for -Djdk.net.hosts.file) and, once, a self-signed
 * key store cloud.p12 (password "changeit") for those names (for -Djavax.net.ssl.trustStore).
 *
 * Data folder: banners.json (a JSON array of BannerItem objects), firmware/BOARD/VERSION.bin with an
 * optional VERSION.txt update log (BOARD is the boardversion without dots), images/ (banner
 * pictures); feedback/ receives one file per posted feedback message.
 *
 * Start: java stubs/cloud/CloudStub.java stubs/cloud/sample [address]
 */
public class CloudStub {

    static final String[] HOSTS = {"api.device-vendor.example", "open.feishu.cn", "help.example",
            "support.example", "wifihelp.example", "work.weixin.qq.com"};
    static final String PASSWORD = "changeit";
    /** Folders whose files are served as they are. */
    static final String[] FILE_FOLDERS = {"firmware", "images"};

    private final Path dataDir;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloud-stub");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger feedbackCount = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        Path dataDir = Path.of(args.length > 0 ? args[0] : "stubs/cloud/sample");
        CloudStub stub = start(dataDir, args.length > 1 ? args[1] : "127.0.0.2");
        System.out.println("Cloud stand-in on http://" + stub.http.getAddress().getHostString()
                + " (80, 443); data " + dataDir.toAbsolutePath()
                + "\nRun the app with -Djdk.net.hosts.file=" + dataDir.resolve("hosts").toAbsolutePath()
                + " -Djavax.net.ssl.trustStore=" + dataDir.resolve("cloud.p12").toAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
    }

    public static CloudStub start(Path dataDir) throws Exception {
        return start(dataDir, "127.0.0.2");
    }

    public static CloudStub start(Path dataDir, String address) throws Exception {
        return new CloudStub(dataDir, address);
    }

    private CloudStub(Path dataDir, String address) throws Exception {
        this.dataDir = dataDir;
        Files.createDirectories(dataDir);
        StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n").append(address);
        for (String host : HOSTS) {
            hosts.append(' ').append(host);
        }
        Files.writeString(dataDir.resolve("hosts"), hosts.append('\n').toString());
        Path keyStore = dataDir.resolve("cloud.p12");
        if (!Files.exists(keyStore)) {
            createKeyStore(keyStore, address);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(executor);
            server.start();
        }
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }

    private static void createKeyStore(Path keyStore, String address) throws Exception {
        StringBuilder san = new StringBuilder("SAN=ip:").append(address);
        for (String host : HOSTS) {
            san.append(",dns:").append(host);
        }
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD, "-alias", "cloud", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOSTS[0], "-ext", san.toString())
                .inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed for " + keyStore);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.startsWith("/open-apis/bot/v2/hook/")) {
                feedback(ex);
            } else if (!method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 405, "text/plain", "method not allowed");
            } else if (path.equals("/banner")) {
                banner(ex);
            } else if (path.equals("/newota")) {
                newota(ex, query.get("version"), query.get("boardversion"));
            } else if (Stream.of(FILE_FOLDERS).anyMatch(f -> path.startsWith("/" + f + "/"))) {
                Path file = dataDir.resolve(path.substring(1)).normalize();
                boolean found = file.startsWith(dataDir.resolve(path.split("/")[1]).normalize()) && Files.isRegularFile(file);
                send(ex, found ? 200 : 404, "application/octet-stream", found ? Files.readAllBytes(file) : new byte[0]);
            } else {
                String page = ex.getRequestHeaders().getFirst("Host") + path;
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + page + "</title></head><body><h1>" + page + "</h1><p>Page of the cloud stand-in.</p></body></html>");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void banner(HttpExchange ex) throws IOException {
        Path file = dataDir.resolve("banners.json");
        List<?> banners = Files.exists(file) ? (List<?>) new Json(Files.readString(file)).value() : List.of();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banners", banners);
        data.put("total", banners.size());
        data.put("timestamp", System.currentTimeMillis());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("message", "success");
        answer.put("data", data);
        sendJson(ex, answer);
    }

    private void newota(HttpExchange ex, String version, String board) throws IOException {
        String newest = version == null || board == null ? null
                : newest(dataDir.resolve("firmware"), board, ".bin", version);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", newest != null);
        answer.put("msg", version == null ? "version missing" : newest == null ? "already the newest version" : "success");
        answer.put("statusCode", version == null ? 400 : 200);
        if (newest != null) {
            answer.put("version", newest);
            answer.put("update_log", notes(dataDir.resolve("firmware").resolve(board), newest));
            answer.put("fw_url", baseUrl(ex) + "/firmware/" + board + "/" + newest + ".bin");
        }
        sendJson(ex, answer);
    }

    /** The newest VERSION of the files folder/name/VERSION+suffix if it is newer than current, else null. */
    private static String newest(Path folder, String name, String suffix, String current) throws IOException {
        Path dir = folder.resolve(name).normalize();
        if (!folder.normalize().equals(dir.getParent()) || !Files.isDirectory(dir)) {
            return null;
        }
        String best = null;
        try (Stream<Path> files = Files.list(dir)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String file = f.getFileName().toString();
                if (file.endsWith(suffix)) {
                    String v = file.substring(0, file.length() - suffix.length());
                    if (best == null || compareVersions(v, best) > 0) {
                        best = v;
                    }
                }
            }
        }
        return best != null && compareVersions(best, current) > 0 ? best : null;
    }

    /** Compares the numbers in two version texts in turn ("V1.0.10" > "V1.0.9"), then the texts. */
    static int compareVersions(String a, String b) {
        List<BigInteger> na = numbers(a), nb = numbers(b);
        for (int i = 0; i < Math.min(na.size(), nb.size()); i++) {
            int c = na.get(i).compareTo(nb.get(i));
            if (c != 0) {
                return c;
            }
        }
        return na.size() != nb.size() ? Integer.compare(na.size(), nb.size()) : a.compareTo(b);
    }

    private static List<BigInteger> numbers(String s) {
        List<BigInteger> list = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(s);
        while (m.find()) {
            list.add(new BigInteger(m.group()));
        }
        return list;
    }

    private static String notes(Path dir, String version) throws IOException {
        Path file = dir.resolve(version + ".txt");
        return Files.exists(file) ? Files.readString(file).strip() : "";
    }

    /** Stores the text of a webhook message {"msg_type":"text","content":"{\"text\":...}"}. */
    private void feedback(HttpExchange ex) throws IOException {
        String text = null;
        try {
            Object body = new Json(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).value();
            Object content = ((Map<?, ?>) body).get("content");
            Object parsed = content instanceof String ? new Json((String) content).value() : content;
            Object t = ((Map<?, ?>) parsed).get("text");
            text = t instanceof String ? (String) t : null;
        } catch (RuntimeException e) {
            // not the webhook's shape: answered as a message without text
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (text == null || text.isBlank()) {
            answer.put("StatusCode", 9499);
            answer.put("StatusMessage", "Bad Request");
            answer.put("msg", "message text missing");
        } else {
            Path dir = Files.createDirectories(dataDir.resolve("feedback"));
            Files.writeString(dir.resolve(System.currentTimeMillis() + "-" + feedbackCount.incrementAndGet() + ".txt"), text);
            answer.put("StatusCode", 0);
            answer.put("StatusMessage", "success");
            answer.put("msg", "success");
        }
        sendJson(ex, answer);
    }

    private static String baseUrl(HttpExchange ex) {
        return (ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void sendJson(HttpExchange ex, Object value) throws IOException {
        StringBuilder sb = new StringBuilder();
        Json.write(value, sb);
        send(ex, 200, "application/json; charset=utf-8", sb.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            ex.getResponseBody().write(bytes);
        }
    }

    /** Minimal JSON reader (objects to Map, arrays to List) and writer. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            Object v = read();
            skip();
            if (i != s.length()) {
                throw new IllegalArgumentException("JSON: extra text at " + i);
            }
            return v;
        }

        private Object read() {
            skip();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == close) {
                    i++;
                } else {
                    do {
                        if (close == '}') {
                            String key = (String) read();
                            expect(':');
                            map.put(key, read());
                        } else {
                            list.add(read());
                        }
                        skip();
                    } while (s.charAt(i++) == ',' || expect(close, i - 1));
                }
                return close == '}' ? map : list;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while ((c = s.charAt(i++)) != '"') {
                    if (c == '\\') {
                        c = s.charAt(i++);
                        switch (c) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'r': sb.append('\r'); break;
                            case 'b': sb.append('\b'); break;
                            case 'f': sb.append('\f'); break;
                            case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: sb.append(c);
                        }
                    } else {
                        sb.append(c);
                    }
                }
                return sb.toString();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?").matcher(s).region(i, s.length());
            if (!m.lookingAt()) {
                throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + i);
            }
            i = m.end();
            return m.group(1) == null && m.group(2) == null ? (Object) Long.valueOf(m.group()) : Double.valueOf(m.group());
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private void expect(char c) {
            skip();
            expect(c, i++);
        }

        /** Throws unless the text holds c at index at; false otherwise (ends a list). */
        private boolean expect(char c, int at) {
            if (s.charAt(at) != c) {
                throw new IllegalArgumentException("JSON: '" + c + "' expected at " + at);
            }
            return false;
        }

        static void write(Object v, StringBuilder sb) {
            if (v instanceof Map) {
                sb.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    sb.append(sep);
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                    sep = ",";
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    sb.append(sep);
                    write(o, sb);
                    sep = ",";
                }
                sb.append(']');
            } else if (v instanceof String) {
                sb.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            } else {
                sb.append(v);
            }
        }
    }
}
