// Stand-in for the app's own HTTP API server (the endpoints of net.JZNetApi), for local runs and tests.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's API on 127.0.0.1 from the data in a {@link Store}. Every answer is the NetRes
 * envelope (code 1 = ok) except the sync downloads, which are zip files, and the skin files. Asked as an
 * http proxy for restapi.amap.com, it answers AMap's place search ({@link AMapApi}).
 */
public class StandInServer {
    private static final Deque<String> LOG = new ArrayDeque<>();
    private static File logFile;

    private final HttpServer http;
    private final Store store;
    private final List<Api> apis = new ArrayList<>();
    /** Outside servers this one stands in for, by host; requests for them come as to an http proxy. */
    private final Map<String, Api> outside = new HashMap<>();

    interface Api {
        /** Returns the answer for path, or null when the path is not this api's. */
        Object handle(String path, Req r) throws Exception;
    }

    private StandInServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        apis.add(new AccountApi(store));
        apis.add(new DataApi(store));
        apis.add(new ToolsApi(store));
        apis.add(new ShopApi(store));
        apis.add(new SocialApi(store));
        outside.put(AMapApi.HOST, new AMapApi(store));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server; port 0 takes any free port, dataDir may be null (memory only). */
    public static StandInServer start(int port, File dataDir) throws IOException {
        if (dataDir != null) {
            dataDir.mkdirs();
            logFile = new File(dataDir, "server.log");
        }
        StandInServer server = new StandInServer(port, dataDir);
        log("listening on http://127.0.0.1:" + server.getPort());
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? new File(args[1]) : null);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: marks an order as paid and applies what was bought. No HTTP endpoint reaches it. */
    public boolean setOrderPaid(String orderId) {
        synchronized (store) {
            return store.markPaid(orderId);
        }
    }

    /** The last lines the server logged (oldest first), the sms codes among them. */
    public static synchronized List<String> logLines() {
        return new ArrayList<>(LOG);
    }

    /** The newest sms code the log shows for a mobile number, or null. */
    public static synchronized String lastCode(String mobile) {
        Pattern p = Pattern.compile("sms code mobile=" + Pattern.quote(mobile) + " .*code=(\\d+)");
        String code = null;
        for (String line : LOG) {
            Matcher m = p.matcher(line);
            if (m.find()) code = m.group(1);
        }
        return code;
    }

    static synchronized void log(String line) {
        System.out.println("[standin] " + line);
        LOG.addLast(line);
        while (LOG.size() > 500) LOG.removeFirst();
        if (logFile != null) {
            try (FileWriter w = new FileWriter(logFile, StandardCharsets.UTF_8, true)) {
                w.write(line + "\n");
            } catch (IOException ignored) {
            }
        }
    }

    static JSONObject ok(Object result) {
        JSONObject res = new JSONObject(true);
        res.put("code", 1);
        res.put("desc", "成功");
        res.put("result", result);
        return res;
    }

    static JSONObject fail(int code, String desc) {
        JSONObject res = new JSONObject(true);
        res.put("code", code);
        res.put("desc", desc);
        return res;
    }

    private void handle(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            Object out = null;
            // A request with a full URL was sent here as to a proxy: only a host stood in for is answered.
            String host = ex.getRequestURI().getHost();
            if (host != null && !outside.containsKey(host)) {
                log("no stand-in for " + ex.getRequestURI());
                send(ex, 502, "text/plain;charset=utf-8", ("no stand-in for " + host).getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (store) {
                r.user = store.userByToken(r.h("token"));
                for (Api api : host != null ? List.of(outside.get(host)) : apis) {
                    if ((out = api.handle(r.path, r)) != null) break;
                }
                store.save();
            }
            if (out == null) {
                log("unknown path " + r.path);
                send(ex, 404, "application/json;charset=utf-8", JSON.toJSONBytes(fail(404, "no such api")));
            } else if (out instanceof String) {
                send(ex, 200, "text/html;charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof byte[]) {
                send(ex, 200, r.path.endsWith(".png") ? "image/png" : "application/zip", (byte[]) out);
            } else {
                send(ex, 200, "application/json;charset=utf-8", JSON.toJSONBytes(out, SerializerFeature.DisableCircularReferenceDetect));
            }
        } catch (Exception e) {
            log("error " + ex.getRequestURI() + ": " + e);
            try {
                send(ex, 500, "application/json;charset=utf-8", JSON.toJSONBytes(fail(500, String.valueOf(e))));
            } catch (IOException ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: its parameters from the query, a form, a JSON body or multipart text parts. */
    static class Req {
        final String path;
        final Headers headers;
        final JSONObject p = new JSONObject(true);
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JSONObject user;

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(headers.getFirst("Content-Type"));
            if (type.contains("json") && body.length > 0) {
                p.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8), Feature.OrderedField));
            } else if (type.contains("x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (type.contains("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        String s(String key) {
            return p.getString(key);
        }

        String h(String key) {
            return headers.getFirst(key);
        }

        String uid() {
            return user == null ? null : user.getString("cuserid");
        }

        private void form(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length + 2;
                int next = indexOf(body, sep, start);
                if (next < 0 || start >= body.length) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        // Parts of one name (several images) are all kept, in their order.
                        String key = files.containsKey(name.group(1)) ? name.group(1) + "#" + files.size() : name.group(1);
                        files.put(key, data);
                        fileNames.put(key, file.group(1));
                    } else {
                        p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
