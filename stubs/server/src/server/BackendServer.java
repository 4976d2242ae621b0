// Stands in for the app's backend (the .ashx services and .aspx pages under its hosts), which cannot be had.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    static final String DATA = "stubs/server/data.json";
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final Store store;
    private final Api api;

    /** one request: its normalised path, its fields (query and body), an uploaded file */
    static class Req {
        String path = "";
        String host = "";
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName = "";

        String p(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        String device() {
            for (String k : new String[]{"deviceid", "oaid", "imei0", "imei1"}) {
                if (!p(k).isEmpty()) return p(k);
            }
            return "";
        }
    }

    /** a refused login: -8 none sent, -9 not valid */
    static class LoginException extends Exception {
        final int status;

        LoginException(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private BackendServer(int port) throws Exception {
        store = new Store(DATA);
        api = new Api(store);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
    }

    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** the coins a user holds now, -1 for no such user */
    public long getCoin(String userid) {
        synchronized (store) {
            Store.User u = store.users.get(userid);
            return u == null ? -1 : u.coin;
        }
    }

    /** the token a user holds now */
    public String getToken(String userid) {
        synchronized (store) {
            Store.User u = store.users.get(userid);
            return u == null ? null : u.token;
        }
    }

    /** the last code issued for a phone */
    public String getLastCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    /** a task's status for a user: 0 not taken, 1 going on, 2 waiting for review, 3 done */
    public int getTaskStatus(String userid, String adid) {
        synchronized (store) {
            JsonObject task = store.task(adid);
            return task == null ? 0 : store.status(store.users.get(userid), task);
        }
    }

    /** changes one value of a data.json section while the server runs, e.g. ("appconfig", "menumodel", "1"); null removes it; gives the value it had */
    public String setData(String section, String key, String value) {
        synchronized (store) {
            JsonObject data = store.data.getAsJsonObject(section);
            JsonElement old = value == null ? data.remove(key) : data.get(key);
            if (value != null) {
                data.addProperty(key, value);
            }
            return old == null ? null : old.getAsString();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        BackendServer s = start(port);
        System.out.println("[server] listening on port " + s.getPort());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.host = ex.getRequestHeaders().getFirst("Host");
            if (r.host == null) r.host = "127.0.0.1:" + getPort();
            URI uri = ex.getRequestURI();
            String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
            // a path starting with "//" is read as an authority: put it back
            if (uri.getScheme() == null && uri.getRawAuthority() != null) raw = "/" + uri.getRawAuthority() + raw;
            String path = URLDecoder.decode(raw, "UTF-8");
            r.path = path.replaceAll("/+", "/").replaceAll("^/", "").toLowerCase(Locale.ROOT);
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            }
            Object out;
            synchronized (store) {
                out = dispatch(r);
            }
            String h = "http://" + r.host;
            if (out instanceof JsonObject) {
                send(ex, 200, "application/json; charset=utf-8", withHost(Api.GSON.toJson(out), h).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", withHost((String) out, h).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof byte[]) {
                send(ex, 200, r.path.endsWith(".png") || r.path.startsWith("img/") ? "image/png"
                        : r.path.matches(".*\\.(jpg|jpeg)") ? "image/jpeg" : "application/octet-stream", (byte[]) out);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(Req r) throws Exception {
        // Every path under img/ gets the same fixed PNG bytes here, whatever image the path names,
        // where the real hosts would serve the image stored under that path.
        if (r.path.startsWith("img/")) return PNG;
        if (r.path.startsWith("upload/")) return store.uploads.get(r.path);
        if (r.path.endsWith(".apk") || r.path.endsWith(".zip")) return api.file(r);
        Api.Handler handler = api.routes.get(r.path + "#" + r.p("action").toLowerCase(Locale.ROOT));
        if (handler == null) handler = api.routes.get(r.path);
        try {
            if (handler != null) return handler.handle(r);
        } catch (LoginException e) {
            return Api.res(e.status, e.getMessage());
        }
        if (api.endpoints.contains(r.path)) return Api.res(1, "不支持的操作");
        if (r.path.endsWith(".aspx") || r.path.endsWith(".htm") || r.path.endsWith(".html")) return api.webPage(r);
        return null;
    }

    static String withHost(String s, String h) {
        String e = Api.enc(h);
        return s.replace("{host}", h).replace("%7Bhost%7D", e).replace("%257Bhost%257D", Api.enc(e));
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headEnd + 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                r.file = content;
                r.fileName = fileName;
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
