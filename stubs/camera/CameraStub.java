// Stand-in for the Wi-Fi dash camera that the app drives (network/BaseApi.java, utils/UpgradeDevice.java):
// its HTTP CGI under /cgi-bin/hisnet/, the files of its SD card and its firmware upload (POST /sd), on
// 127.0.0.1 port 80. It keeps everything in one data folder: camera.properties (device attributes,
// battery, parameters, capability lists and their defaults, and an optional sd.rate: the bytes a second
// the card's files are sent at, as over the camera's Wi-Fi, read as they are sent), sd/ (the SD card) and upgrade/ (packages).
// No live stream (RTSP). Start: java stubs/camera/CameraStub.java <data folder>
package stubs.camera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

/**
 * Serves a camera's HTTP interface out of one data folder. One daemon thread accepts connections
 * and gives each its own thread, which reads a single request and sends it to the CGI handler, the
 * firmware upload or the SD-card file sender. Every CGI call reloads camera.properties, and each
 * setter rewrites it through a temporary file and an atomic move; answers are "Success", var
 * lines, or SvrFuncResult -1 (bad argument), -2 (unknown name) or -3 (I/O failure). File downloads
 * honour one byte range and reread sd.rate before each chunk, so changing it slows or speeds a
 * running transfer. An upgrade must start with checkupgradepktinfo, which names the part file and
 * its expected length; each POST /sd then appends one block, and the whole package is renamed once
 * its size matches. The recording flag and the upgrade progress live only in memory.
 */
public final class CameraStub {
    public static final String SETTINGS = "camera.properties";
    private static final List<String> DIRS = List.of("norm", "emr", "photo", "back_norm", "back_emr", "back_photo");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"/\\\\]+)\"");
    private static final byte[] OK = "Success".getBytes(StandardCharsets.US_ASCII);

    private final Path dataDir;
    private final ServerSocket server = new ServerSocket();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private Thread acceptor;
    private boolean recording = true;
    private String upgradePart;
    private long upgradeLength;

    private CameraStub(Path dataDir, String address) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        if (!Files.isRegularFile(this.dataDir.resolve(SETTINGS))) {
            throw new IOException("no " + SETTINGS + " in " + this.dataDir);
        }
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(address), 80));
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java stubs/camera/CameraStub.java <data folder>");
            System.exit(2);
        }
        CameraStub camera = start(Path.of(args[0]));
        System.out.println("camera stand-in on http://127.0.0.1:80/, data folder " + camera.dataDir());
        Thread.currentThread().join();
    }

    /** Starts the camera on 127.0.0.1:80 over the given data folder, which it reads and changes. */
    public static CameraStub start(Path dataDir) throws IOException {
        return start(dataDir, "127.0.0.1");
    }

    /** The same on another loopback address, so that test runs side by side don't share port 80. */
    public static CameraStub start(Path dataDir, String address) throws IOException {
        CameraStub camera = new CameraStub(dataDir, address);
        camera.acceptor = daemon(camera::accept);
        return camera;
    }

    public Path dataDir() {
        return dataDir;
    }

    /** Closes the port and every open connection; the port is free again on return. */
    public void stop() {
        try {
            server.close();
            acceptor.join(5000);
        } catch (IOException | InterruptedException ignored) {
        }
        open.forEach(CameraStub::close);
    }

    private static Thread daemon(Runnable task) {
        Thread thread = new Thread(task, "camera-stub");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                open.add(socket);
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    // One request per connection, answered with "Connection: close".
    private void serve(Socket socket) {
        try (socket; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            socket.setSoTimeout(10000);
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, Math.max(colon, 0)).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            if (request.length != 3) {
                send(out, "400 Bad Request", "text/plain", new byte[0], false);
                return;
            }
            String target = request[1];
            int q = target.indexOf('?');
            String path = decode(q < 0 ? target : target.substring(0, q));
            boolean head = request[0].equals("HEAD");
            if (request[0].equals("POST") && path.equals("/sd")) {
                upload(in, out, headers);
            } else if (!head && !request[0].equals("GET")) {
                send(out, "405 Method Not Allowed", "text/plain", new byte[0], false);
            } else if (path.startsWith("/cgi-bin/hisnet/") && path.endsWith(".cgi")) {
                byte[] body = cgi(path.substring(16, path.length() - 4), q < 0 ? "" : target.substring(q + 1));
                send(out, "200 OK", "text/plain", body, head);
            } else {
                file(out, path, headers.get("range"), head);
            }
        } catch (IOException | RuntimeException ignored) {
            // The client went away or sent something unreadable: the connection just closes.
        } finally {
            open.remove(socket);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0 || line.size() > 8192) throw new IOException("line not ended");
            line.write(b);
        }
        String text = line.toString(StandardCharsets.UTF_8);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    // Percent-decoding in which "+" stays "+".
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void send(OutputStream out, String status, String type, byte[] body, boolean head) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        if (!head) out.write(body);
        out.flush();
    }

    // ---------------------------------------------------------------------------------------- CGI

    private synchronized byte[] cgi(String name, String query) {
        try {
            Map<String, String> q = new HashMap<>();
            for (String part : query.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String key = decode(eq < 0 ? part : part.substring(0, eq));
                if (!key.startsWith("-")) throw new IllegalArgumentException(key);
                q.put(key.substring(1), eq < 0 ? "" : decode(part.substring(eq + 1)));
            }
            Map<String, String> s = load();
            switch (name) {
                case "getdeviceattr":
                    return vars(s.entrySet().stream().filter(e -> e.getKey().startsWith("attr."))
                            .flatMap(e -> Stream.of(e.getKey().substring(5), e.getValue())).toArray(String[]::new));
                case "getcamnum":
                    return vars("camnum", need(s, "camnum"));
                case "getcamchnl":
                    int camid = Integer.parseInt(need(q, "camid"));
                    check(camid >= 0 && camid < Integer.parseInt(need(s, "camnum")));
                    return OK;
                case "checkconnect":
                    need(q, "ip");
                    return OK;
                case "client":
                    need(q, "ip");
                    check(List.of("register", "unregister").contains(need(q, "operation")));
                    return OK;
                case "getbatterycapacity":
                    return vars("capacity", need(s, "battery.capacity"), "charge", need(s, "battery.charge"));
                case "getworkstate":
                    return vars("running", String.valueOf(recording));
                case "workmodecmd":
                    return command(need(q, "cmd"), s);
                // One table serves the camera and the common parameters: the app reads AUDIO
                // through getcamparam and writes it through setcommparam.
                case "getcamparam":
                    check(need(q, "workmode").equals("NORM_REC"));
                case "getcommparam":
                    return vars("value", need(s, "param." + need(q, "type")));
                case "getcamparamcapability":
                    check(need(q, "workmode").equals("NORM_REC"));
                case "getcommparamcapability":
                    return vars("capability", need(s, "capability." + need(q, "type")));
                case "setcamparam":
                    check(need(q, "workmode").equals("NORM_REC"));
                case "setcommparam":
                    String type = need(q, "type"), value = need(q, "value");
                    need(s, "param." + type);
                    String capability = s.get("capability." + type);
                    check(capability == null || Arrays.asList(capability.split(",")).contains(value));
                    s.put("param." + type, value);
                    return save(s);
                case "setwifi":
                    String ssid = need(q, "wifissid"), key = need(q, "wifikey");
                    check(ssid.length() <= 32 && key.length() >= 8 && key.length() <= 63);
                    s.put("wifi.ssid", ssid);
                    s.put("wifi.key", key);
                    return save(s);
                case "setsystime":
                    String time = need(q, "time");
                    check(time.matches("\\d{14}"));
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    format.setLenient(false);
                    long offset = format.parse(time).getTime() - System.currentTimeMillis();
                    s.put("clock.offset", String.valueOf(offset / 1000));
                    return save(s);
                case "reset":
                    new ArrayList<>(s.keySet()).stream().filter(k -> k.startsWith("default."))
                            .forEach(k -> s.put(k.substring(8), s.get(k)));
                    return save(s);
                case "getsdstatus":
                    if (!Files.isDirectory(sd())) return vars("sdstatus", "0");
                    long total = Long.parseLong(need(s, "sd.totalspace"));
                    long used;
                    try (Stream<Path> files = Files.walk(sd())) {
                        used = files.filter(Files::isRegularFile).mapToLong(CameraStub::size).sum();
                    }
                    long free = Math.max(0, total - (used + (1 << 20) - 1 >> 20));
                    return vars("sdstatus", "1", "sdfreespace", String.valueOf(free), "sdtotalspace", String.valueOf(total));
                case "sdcommand":
                    check(q.containsKey("format") && Files.isDirectory(sd()));
                    try (Stream<Path> files = Files.walk(sd())) {
                        for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) Files.delete(f);
                    }
                    return OK;
                case "getdirfilecount":
                    return vars("count", String.valueOf(list(need(q, "dir")).size()));
                case "getdirfilelist":
                    List<String> entries = list(need(q, "dir"));
                    int start = Integer.parseInt(q.getOrDefault("start", "0"));
                    int end = q.containsKey("end") ? Integer.parseInt(q.get("end")) : entries.size();
                    check(start >= 0 && start <= end);
                    StringBuilder body = new StringBuilder();
                    entries.subList(Math.min(start, entries.size()), Math.min(end, entries.size()))
                            .forEach(e -> body.append(e).append(';'));
                    return body.toString().getBytes(StandardCharsets.UTF_8);
                case "deletefile":
                    Path file = dataDir.resolve(need(q, "name")).normalize();
                    check(file.startsWith(sd()) && DIRS.contains(sd().relativize(file.getParent()).toString()));
                    Files.delete(file);
                    Files.deleteIfExists(file.resolveSibling(base(file) + ".THM"));
                    return OK;
                case "checkupgradepktinfo":
                    String version = need(q, "softversion");
                    long length = Long.parseLong(need(q, "pktlen"));
                    check(need(q, "model").equals(s.get("attr.model")) && version.matches("[\\w.-]+") && length > 0);
                    upgradePart = version + "_" + length + ".part";
                    upgradeLength = length;
                    return vars("offset", String.valueOf(size(dataDir.resolve("upgrade").resolve(upgradePart))),
                            "unitsize", need(s, "upgrade.unitsize"));
                default:
                    return error(-2);
            }
        } catch (IllegalArgumentException | java.text.ParseException e) {
            return error(-1);
        } catch (IOException e) {
            return error(-3);
        }
    }

    private byte[] command(String cmd, Map<String, String> s) throws IOException {
        switch (cmd) {
            case "RTSPSTART":
            case "RTSPSTOP":
                recording = cmd.equals("RTSPSTART");
                return OK;
            case "trigger":
                Path photo = sd().resolve("photo");
                if (!Files.isDirectory(sd())) throw new IOException("no SD card");
                Files.createDirectories(photo);
                long now = System.currentTimeMillis() + 1000 * Long.parseLong(s.getOrDefault("clock.offset", "0"));
                String name = new SimpleDateFormat("yyyy_MM_dd_HHmmss").format(new Date(now)) + "_f.JPG";
                // In this stub the trigger saves a plain 640×360 JPEG of one colour into sd/photo,
                // where a camera would save the frame it captured.
                Files.write(photo.resolve(name), jpeg(640, 360, new Color(0x5B7F95)));
                return OK;
            default:
                throw new IllegalArgumentException(cmd);
        }
    }

    private static String need(Map<String, String> map, String key) {
        String value = map.get(key);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(key);
        return value;
    }

    private static void check(boolean ok) {
        if (!ok) throw new IllegalArgumentException();
    }

    private static byte[] vars(String... pairs) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append("var ").append(pairs[i]).append("=\"").append(pairs[i + 1]).append("\";\n");
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] error(int code) {
        return ("SvrFuncResult=\"" + code + "\"").getBytes(StandardCharsets.US_ASCII);
    }

    private synchronized Map<String, String> load() throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(SETTINGS), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        Map<String, String> map = new TreeMap<>();
        properties.stringPropertyNames().forEach(k -> map.put(k, properties.getProperty(k)));
        return map;
    }

    // Rewrites the settings file sorted by key, one "key=value" a line.
    private byte[] save(Map<String, String> s) throws IOException {
        StringBuilder text = new StringBuilder("# Camera stand-in data (stubs/camera/CameraStub.java), rewritten on every change.\n");
        s.forEach((k, v) -> text.append(k).append('=').append(v.replace("\\", "\\\\").replace("\n", "\\n")
                .replaceFirst("^ ", "\\\\ ")).append('\n'));
        Path next = dataDir.resolve(SETTINGS + ".new");
        Files.writeString(next, text, StandardCharsets.UTF_8);
        Files.move(next, dataDir.resolve(SETTINGS), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        return OK;
    }

    private Path sd() {
        return dataDir.resolve("sd");
    }

    private static long size(Path file) {
        try {
            return Files.isRegularFile(file) ? Files.size(file) : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    private static String base(Path file) {
        String name = file.getFileName().toString();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    // The files of one SD card folder as the app lists them, e.g. "sd/norm/2025_01_26_153012_f.MP4", newest first.
    private List<String> list(String dir) throws IOException {
        check(DIRS.contains(dir));
        if (!Files.isDirectory(sd())) throw new IOException("no SD card");
        Path folder = sd().resolve(dir);
        if (!Files.isDirectory(folder)) return List.of();
        try (Stream<Path> files = Files.list(folder)) {
            return files.filter(Files::isRegularFile).map(f -> f.getFileName().toString())
                    .filter(n -> !n.endsWith(".THM")).sorted((a, b) -> b.compareTo(a))
                    .map(n -> "sd/" + dir + "/" + n).collect(Collectors.toList());
        }
    }

    // ------------------------------------------------------------------------------------ Files

    private void file(OutputStream out, String path, String range, boolean head) throws IOException {
        Path file = dataDir.resolve(path.substring(1)).normalize();
        InputStream in = null;
        long length = 0;
        if (file.startsWith(sd()) && Files.isRegularFile(file)) {
            in = Files.newInputStream(file);
            length = Files.size(file);
        } else if (file.startsWith(sd()) && path.endsWith(".THM")
                && (Files.isRegularFile(file.resolveSibling(base(file) + ".MP4")) || Files.isRegularFile(file.resolveSibling(base(file) + ".TS")))) {
            // A .THM file that does not exist, next to an .MP4 or .TS, is answered here with a
            // plain 160×90 JPEG of one colour, not with a picture taken from the video.
            byte[] thumbnail = jpeg(160, 90, new Color(0x3C4A57));
            in = new ByteArrayInputStream(thumbnail);
            length = thumbnail.length;
        }
        if (in == null) {
            send(out, "404 Not Found", "text/plain", new byte[0], head);
            return;
        }
        try (InputStream body = in) {
            long first = 0, last = length - 1;
            Matcher m = RANGE.matcher(range == null ? "" : range.trim());
            boolean partial = m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty());
            if (partial) {
                if (m.group(1).isEmpty()) {
                    first = Math.max(0, length - Long.parseLong(m.group(2)));
                } else {
                    first = Long.parseLong(m.group(1));
                    if (!m.group(2).isEmpty()) last = Math.min(last, Long.parseLong(m.group(2)));
                }
                if (first > last) {
                    out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length
                            + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    return;
                }
            }
            String name = path.toUpperCase();
            String type = name.endsWith(".MP4") ? "video/mp4" : name.endsWith(".TS") ? "video/mp2t"
                    : name.endsWith(".JPG") || name.endsWith(".THM") ? "image/jpeg" : "application/octet-stream";
            out.write(((partial ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + first + "-" + last + "/" + length
                    : "HTTP/1.1 200 OK") + "\r\nContent-Type: " + type + "\r\nAccept-Ranges: bytes\r\nContent-Length: "
                    + (last - first + 1) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            if (!head) {
                body.skipNBytes(first);
                byte[] buffer = new byte[65536];
                for (long left = last - first + 1; left > 0; ) {
                    long rate = Long.parseLong(load().getOrDefault("sd.rate", "0"));
                    long chunk = rate > 0 ? Math.max(1, Math.min(buffer.length, rate / 10)) : buffer.length;
                    int n = body.read(buffer, 0, (int) Math.min(chunk, left));
                    if (n < 0) break;
                    out.write(buffer, 0, n);
                    out.flush();
                    left -= n;
                    if (rate > 0) pause(n * 1000L / rate);
                }
            }
            out.flush();
        }
    }

    private static void pause(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static byte[] jpeg(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------- Firmware upload

    // One block of the package announced by checkupgradepktinfo, in the multipart envelope that
    // UpgradeDevice writes; its Content-Length counts the envelope's characters. No 100 Continue is sent.
    private void upload(InputStream in, OutputStream out, Map<String, String> headers) throws IOException {
        long contentLength = Long.parseLong(headers.getOrDefault("content-length", "-1"));
        String type = headers.getOrDefault("content-type", "");
        String delimiter = "--" + type.substring(type.indexOf("boundary=") + 9);
        StringBuilder envelope = new StringBuilder();
        String line = readLine(in), filename = null;
        boolean ok = type.startsWith("multipart/form-data") && type.contains("boundary=") && line.equals(delimiter);
        for (; !line.isEmpty(); line = readLine(in)) {
            envelope.append(line).append("\r\n");
            Matcher m = FILENAME.matcher(line);
            if (m.find()) filename = m.group(1);
        }
        envelope.append("\r\n").append("\r\n").append(delimiter).append("--\r\n");
        long blockLength = contentLength - envelope.length();
        ok &= blockLength > 0 && blockLength <= Long.parseLong(need(load(), "upgrade.unitsize"));
        byte[] block = ok ? in.readNBytes((int) blockLength) : new byte[0];
        ok &= block.length == blockLength && readLine(in).isEmpty() && readLine(in).equals(delimiter + "--")
                && filename != null && store(filename, block);
        out.write((ok ? "HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n" : "HTTP 1.1 500 error\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    // Appends the block; once the package is whole it becomes upgrade/<filename>.
    private synchronized boolean store(String filename, byte[] block) throws IOException {
        if (upgradePart == null) return false;
        Path folder = Files.createDirectories(dataDir.resolve("upgrade"));
        Path part = folder.resolve(upgradePart);
        long have = size(part) + block.length;
        if (have > upgradeLength) {
            Files.deleteIfExists(part);
            upgradePart = null;
            return false;
        }
        Files.write(part, block, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        if (have == upgradeLength) {
            Files.move(part, folder.resolve(filename), StandardCopyOption.REPLACE_EXISTING);
            upgradePart = null;
        }
        return true;
    }
}
