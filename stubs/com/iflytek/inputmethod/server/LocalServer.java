/*
 * Stand-in for the servers the app talks to (operation/BLC server, notice and update server,
 * stats, crash and feedback upload, CDN downloads, HTTP-DNS). It is a small HTTP server on
 * 127.0.0.1 with an ephemeral port, started by tests and the start command; every answer is
 * computed from the request and the data folder it is given:
 *
 *   GET  /files/<path>           a file of <root>/files, with Range (206), ETag and length, at
 *                                most setFileRate bytes a second when one is set (a slow link)
 *   POST /upload/<kind>[?...]    body stored as <root>/uploads/<kind>/<n>.bin
 *   ANY  /blc?c=<cmd>&...        XML operations: checkversion (from data/version.properties),
 *                                register, login, logout (data/accounts.properties), feedback
 *                                (stored like an upload), getpermissionconfigs (the security
 *                                apps asked for, from data/permissionconfigs.properties), the
 *                                account backups (BackupHandler), others from data/<cmd>.xml
 *   POST /pb/<cmd>               protobuf in, protobuf out, by the handler added for <cmd>
 *   GET  /dns?host=<h>           the IPs of <h> from data/hosts.properties (comma-separated there),
 *                                answered as {"host":h,"ips":[...],"ttl":600}
 *   ANY  /<key>?c=<cmd>          an app address key (base, login, operationblc...): protobuf
 *                                bodies (application/x-protobuf) go to the handler of <cmd>,
 *                                the rest to the XML operations
 *   POST /<key>/search?time=<ms> smart-search suggestions (SmartSugHandler)
 *   POST /<key>                  stored like an upload of kind <key>
 *   GET  /<key>?<query>          a statistics hit: its query stored like an upload of kind <key>
 * Protobuf commands answered from the data folder: getresfile (ResFileHandler), getappupinfo
 * (AppUpHandler), hci (HciHandler), getconfig (ConfigHandler), getnotice (NoticeHandler),
 * getad (AdHandler), getsearchsug (SearchSugHandler), getsearchsugconfig (SearchSugConfigHandler), gettranslatedtext (TranslateHandler), the doutu commands getexpression, gettag,
 * gettagres and ressearch (DoutuHandler), speechdig (SpeechDigHandler, the dig answer),
 * getbundleupdate (BundleOfferHandler).
 */
package com.iflytek.inputmethod.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalServer {

    /**
     * Answers one protobuf command: the request body in, the response body out.
     */
    public interface PbHandler {
        byte[] handle(LocalServer server, byte[] request) throws IOException;
    }

    /**
     * A protobuf handler that also needs the query parameters (the stats protocol keys its body
     * with the request time given in the query).
     */
    public interface PbQueryHandler extends PbHandler {
        byte[] handle(LocalServer server, Map<String, String> params, byte[] request) throws IOException;
    }

    private final File root;
    private final Map<String, PbHandler> pbHandlers = new ConcurrentHashMap<String, PbHandler>();
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final SmartSugHandler smartSug = new SmartSugHandler();
    private HttpServer server;
    private volatile long fileRate;

    public LocalServer(File root) {
        this.root = root;
        pbHandlers.put("getresfile", new ResFileHandler());
        pbHandlers.put("getappupinfo", new AppUpHandler());
        pbHandlers.put("hci", new HciHandler());
        pbHandlers.put("getconfig", new ConfigHandler());
        pbHandlers.put("getnotice", new NoticeHandler());
        pbHandlers.put("getad", new AdHandler());
        pbHandlers.put("getplugin", new PluginHandler());
        pbHandlers.put("getsearchsug", new SearchSugHandler());
        pbHandlers.put("getsearchsugconfig", new SearchSugConfigHandler());
        pbHandlers.put("gettranslatedtext", new TranslateHandler());
        pbHandlers.put("speechdig", new SpeechDigHandler());
        pbHandlers.put("getbundleupdate", new BundleOfferHandler());
        for (String cmd : new String[] {"getexpression", "gettag", "gettagres", "ressearch"}) {
            pbHandlers.put(cmd, new DoutuHandler(cmd));
        }
    }

    public File getRoot() {
        return root;
    }

    public File getFilesDir() {
        return new File(root, "files");
    }

    public File getDataDir() {
        return new File(root, "data");
    }

    public File getUploadDir(String kind) {
        return new File(new File(root, "uploads"), kind);
    }

    public void addPbHandler(String cmd, PbHandler handler) {
        pbHandlers.put(cmd, handler);
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "local-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Files are sent at this many bytes a second at most, as over a slow link; 0 (the start's) is
     * as fast as the host goes.
     */
    public void setFileRate(long bytesPerSecond) {
        fileRate = bytesPerSecond;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * http://127.0.0.1:port with no trailing slash.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * The URL under which a file of the files folder is served.
     */
    public String getFileUrl(String relativePath) {
        return getBaseUrl() + "/files/" + relativePath;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (path.startsWith("/upload/")) {
                File stored = store(path.substring("/upload/".length()), body);
                sendXml(exchange, result("000000", "stored " + stored.getName(), null));
            } else if (path.equals("/blc")) {
                Map<String, String> all = new LinkedHashMap<String, String>(params);
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                    all.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
                }
                sendXml(exchange, handleBlc(all, body));
            } else if (path.startsWith("/pb/")) {
                PbHandler handler = pbHandlers.get(path.substring("/pb/".length()));
                if (handler == null) {
                    send(exchange, 404, "application/octet-stream", new byte[0]);
                } else {
                    send(exchange, 200, "application/octet-stream", handler instanceof PbQueryHandler
                            ? ((PbQueryHandler) handler).handle(this, params, body) : handler.handle(this, body));
                }
            } else if (path.equals("/dns")) {
                String ips = loadProperties("hosts.properties").getProperty(params.get("host"), "");
                // the app's resolver reads {"host": ..., "ips": [...], "ttl": seconds}
                String json = "{\"host\":\"" + params.get("host") + "\",\"ips\":["
                        + (ips.isEmpty() ? "" : "\"" + ips.replace(",", "\",\"") + "\"") + "],\"ttl\":600}";
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.length() > 1 && params.containsKey("c")) {
                // an address key of the app (/base, /login, /operationblc...) with a command
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("application/x-protobuf")) {
                    PbHandler handler = pbHandlers.get(params.get("c"));
                    if (handler == null) {
                        send(exchange, 404, "application/octet-stream", new byte[0]);
                    } else {
                        send(exchange, 200, "application/x-protobuf", handler.handle(this, body));
                    }
                } else {
                    Map<String, String> all = new LinkedHashMap<String, String>(params);
                    if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                        all.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
                    }
                    sendXml(exchange, handleBlc(all, body));
                }
            } else if (path.endsWith("/search") && params.containsKey("time")) {
                // smart-search suggestions (DES body keyed by the time)
                send(exchange, 200, "application/octet-stream", smartSug.handle(this, params, body));
            } else if (path.length() > 1 && ("POST".equals(exchange.getRequestMethod()) || !params.isEmpty())) {
                // an address key without a command: an upload (logs, statistics, crash files); a
                // GET with a query (a statistics hit) is stored as its query
                File stored = store(path.substring(1), "POST".equals(exchange.getRequestMethod()) ? body
                        : exchange.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8));
                sendXml(exchange, result("000000", "stored " + stored.getName(), null));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- files ----

    private void serveFile(HttpExchange exchange, String relative) throws IOException {
        File file = new File(getFilesDir(), URLDecoder.decode(relative, "UTF-8"));
        if (!file.getCanonicalPath().startsWith(getFilesDir().getCanonicalPath() + File.separator)
                || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", 2);
            start = parts[0].isEmpty() ? Math.max(0, length - Long.parseLong(parts[1])) : Long.parseLong(parts[0]);
            if (!parts[0].isEmpty() && parts.length > 1 && !parts[1].isEmpty()) {
                end = Math.min(end, Long.parseLong(parts[1]));
            }
            if (start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", mimeType(file.getName()));
        headers.set("Accept-Ranges", "bytes");
        headers.set("ETag", "\"" + md5(file) + "\"");
        long count = end - start + 1;
        if ("HEAD".equals(exchange.getRequestMethod())) {
            headers.set("Content-Length", String.valueOf(count));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, count == 0 ? -1 : count);
        RandomAccessFile in = new RandomAccessFile(file, "r");
        OutputStream out = exchange.getResponseBody();
        try {
            in.seek(start);
            byte[] buf = new byte[8192];
            long began = System.currentTimeMillis();
            long sent = 0;
            while (count > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                count -= n;
                sent += n;
                long rate = fileRate;
                long wait = rate > 0 ? began + sent * 1000 / rate - System.currentTimeMillis() : 0;
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (lower.endsWith(".zip")) {
            return "application/zip";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".txt") || lower.endsWith(".ini")) {
            return "text/plain";
        }
        return "application/octet-stream";
    }

    // ---- uploads ----

    private File store(String kind, byte[] body) throws IOException {
        String safeKind = kind.replaceAll("[^A-Za-z0-9_.-]", "_");
        File dir = getUploadDir(safeKind);
        dir.mkdirs();
        File file = new File(dir, uploadCount.incrementAndGet() + ".bin");
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return file;
    }

    // ---- XML operations ----

    private String handleBlc(Map<String, String> params, byte[] body) throws IOException {
        String cmd = params.get("c");
        if (cmd == null) {
            return result("100001", "no command", null);
        }
        if ("checkversion".equals(cmd)) {
            return checkVersion(params);
        } else if ("register".equals(cmd) || "login".equals(cmd) || "logout".equals(cmd)) {
            return account(cmd, params);
        } else if ("getpermissionconfigs".equals(cmd)) {
            return permissionConfigs(params);
        } else if ("feedback".equals(cmd)) {
            File stored = store("feedback", body);
            return result("000000", "stored " + stored.getName(), null);
        } else if (BackupHandler.COMMANDS.contains(cmd)) {
            return BackupHandler.handle(this, cmd, params, body);
        }
        File answer = new File(getDataDir(), cmd + ".xml");
        if (answer.isFile()) {
            return new String(readAll(new FileInputStream(answer)), StandardCharsets.UTF_8);
        }
        return result("000000", "no data for " + cmd, null);
    }

    /**
     * Compares the client's version code (vc) with data/version.properties: versionCode,
     * versionName, file (under files/), info, detail, force (1 for a forced update).
     */
    private String checkVersion(Map<String, String> params) throws IOException {
        Properties version = loadProperties("version.properties");
        int latest = parseInt(version.getProperty("versionCode"), 0);
        int client = parseInt(params.get("vc"), 0);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (latest <= client) {
            fields.put("needupdate", "0");
            return result("000000", "latest", fields);
        }
        String fileName = version.getProperty("file");
        File file = fileName == null ? null : new File(getFilesDir(), fileName);
        fields.put("needupdate", "1".equals(version.getProperty("force")) ? "2" : "1");
        fields.put("updateversion", version.getProperty("versionName", String.valueOf(latest)));
        fields.put("updateinfo", version.getProperty("info", ""));
        fields.put("updatedetail", version.getProperty("detail", ""));
        if (file != null && file.isFile()) {
            fields.put("downloadurl", getFileUrl(fileName));
            fields.put("filesize", String.valueOf(file.length()));
            fields.put("filecheck", md5(file));
        }
        return result("000000", "update", fields);
    }

    /**
     * The permission settings of the security apps asked for (packages: their ids,
     * comma-separated) from data/permissionconfigs.properties, whose <id>.<permission>.type
     * (PERMIT, ASK or DENY), .guide ("package/class" of the app's screen) and .tip entries give
     * them, answered as configs of config elements (id, permission, type, guide, tip).
     */
    private String permissionConfigs(Map<String, String> params) throws IOException {
        Properties data = loadProperties("permissionconfigs.properties");
        StringBuilder configs = new StringBuilder("<configs>");
        int count = 0;
        String ids = params.get("packages");
        for (String id : (ids == null ? "" : ids).split(",")) {
            for (String key : new TreeSet<String>(data.stringPropertyNames())) {
                if (id.isEmpty() || !key.startsWith(id + ".") || !key.endsWith(".type")) {
                    continue;
                }
                String prefix = key.substring(0, key.length() - ".type".length());
                configs.append("<config><id>").append(escape(id)).append("</id><permission>")
                        .append(escape(prefix.substring(id.length() + 1))).append("</permission><type>")
                        .append(escape(data.getProperty(key))).append("</type><guide>")
                        .append(escape(data.getProperty(prefix + ".guide", ""))).append("</guide><tip>")
                        .append(escape(data.getProperty(prefix + ".tip", ""))).append("</tip></config>");
                count++;
            }
        }
        return result("000000", count + " configs", null)
                .replace("</result>", configs.append("</configs></result>").toString());
    }

    private String account(String cmd, Map<String, String> params) throws IOException {
        File file = new File(getDataDir(), "accounts.properties");
        synchronized (this) {
            Properties accounts = loadProperties("accounts.properties");
            String user = params.get("user");
            String password = params.get("password");
            if (user == null || user.isEmpty()) {
                return result("200001", "no user", null);
            }
            Map<String, String> fields = new LinkedHashMap<String, String>();
            if ("register".equals(cmd)) {
                if (accounts.containsKey(user)) {
                    return result("200002", "user exists", null);
                }
                accounts.setProperty(user, password == null ? "" : password);
                getDataDir().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    accounts.store(out, null);
                } finally {
                    out.close();
                }
            } else if ("login".equals(cmd)) {
                if (password == null || !password.equals(accounts.getProperty(user))) {
                    return result("200003", "wrong user or password", null);
                }
            } else if (!accounts.containsKey(user)) {
                return result("200001", "no user", null);
            }
            if (!"logout".equals(cmd)) {
                fields.put("sid", md5((user + ":" + accounts.getProperty(user)).getBytes(StandardCharsets.UTF_8)));
                fields.put("username", user);
            }
            return result("000000", cmd, fields);
        }
    }

    /**
     * An XML answer with status, descinfo and the given fields as elements.
     */
    public static String result(String status, String desc, Map<String, String> fields) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
        sb.append("<status>").append(status).append("</status>");
        sb.append("<descinfo>").append(escape(desc)).append("</descinfo>");
        if (fields != null) {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                sb.append('<').append(entry.getKey()).append('>').append(escape(entry.getValue()))
                        .append("</").append(entry.getKey()).append('>');
            }
        }
        return sb.append("</result>").toString();
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- helpers ----

    public Properties loadProperties(String name) throws IOException {
        Properties properties = new Properties();
        File file = new File(getDataDir(), name);
        if (file.isFile()) {
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        }
        return properties;
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    public static String md5(File file) throws IOException {
        return md5(readAll(new FileInputStream(file)));
    }

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendXml(HttpExchange exchange, String xml) throws IOException {
        send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
