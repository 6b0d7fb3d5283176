package com.raldaro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Backend replacement (stand-in for the apps' server, which can't be had): a small HTTP server on
 * a free loopback port, with all state in memory ({@link Store}). It serves both APIs:
 * <ul>
 * <li>{@code /uc/client.php/<path>} (RaldaRo): POST fields {@code json} (the request object) and
 * {@code token}, a file as a multipart part; answers {@code {status, message, code, res}}.</li>
 * <li>{@code /uc/client/<path>} (teleconference): form posts; answers flat JSON with
 * {@code success}.</li>
 * </ul>
 * Starting it points the apps at it through the system property {@code raldaro.server}. Handlers
 * are registered by the area modules ({@code *Api} classes). An SMS is written to the log.
 */
public class BackendServer {

    /** A RaldaRo endpoint. */
    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** A teleconference endpoint: returns the flat answer object. */
    public interface FormHandler {
        JsonObject handle(Req req) throws ApiError;
    }

    /** A GET that answers bytes (pictures). */
    public interface RawHandler {
        byte[] handle(Req req);
    }

    private static BackendServer instance;

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Map<String, FormHandler> formHandlers = new HashMap<String, FormHandler>();
    private final Map<String, RawHandler> rawHandlers = new HashMap<String, RawHandler>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Store store = new Store();
    private final PhoneSwitch phoneSwitch = new PhoneSwitch(this);

    /** Starts the server once per class loader, or returns the running one. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend replacement did not start", e);
            }
        }
        System.setProperty("raldaro.server", "127.0.0.1:" + instance.getPort());
        return instance;
    }

    private BackendServer() throws IOException {
        PhoneSwitchApi.register(this);
        DictApi.register(this);
        AccountApi.register(this);
        ConsultApi.register(this);
        ConferenceApi.register(this);
        WalletApi.register(this);
        ProfileApi.register(this);
        TeleApi.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public PhoneSwitch phoneSwitch() {
        return phoneSwitch;
    }

    /** Forgets every user, token and record (operator data stays). */
    public synchronized void reset() {
        store.reset();
        phoneSwitch.reset();
        log.clear();
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<String>(log);
        }
    }

    /** RaldaRo: {@code path} as the app posts it, e.g. "/login/login". */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Teleconference: {@code path} after /uc/client, e.g. "/login/login". */
    public void onForm(String path, FormHandler handler) {
        formHandlers.put(path, handler);
    }

    /** A GET, full path, e.g. "/uc/client.php/cpic-if/photo". */
    public void onGet(String path, RawHandler handler) {
        rawHandlers.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req req = Req.parse(exchange, readAll(exchange.getRequestBody()));
            synchronized (this) {
                if (rawHandlers.containsKey(path)) {
                    answer = rawHandlers.get(path).handle(req);
                    type = "image/png";
                    if (answer == null) {
                        status = 404;
                        answer = new byte[0];
                    }
                } else if (path.startsWith("/uc/client.php/") && handlers.containsKey(path.substring(14))) {
                    answer = answerRaldaRo(handlers.get(path.substring(14)), req).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/uc/client/") && formHandlers.containsKey(path.substring(10))) {
                    answer = answerTele(formHandlers.get(path.substring(10)), req).getBytes(StandardCharsets.UTF_8);
                } else {
                    log("no such endpoint: " + path);
                    status = 404;
                    answer = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        if (answer.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        }
        exchange.close();
    }

    private String answerRaldaRo(Handler handler, Req req) {
        JsonObject answer = new JsonObject();
        try {
            Object res = handler.handle(req);
            answer.addProperty("status", "1");
            answer.addProperty("message", "成功");
            answer.addProperty("code", "0");
            if (res != null) {
                answer.add("res", Json.toTree(res));
            }
        } catch (ApiError e) {
            answer.addProperty("status", "0");
            answer.addProperty("message", e.getMessage());
            answer.addProperty("code", e.code);
        }
        return answer.toString();
    }

    private String answerTele(FormHandler handler, Req req) {
        JsonObject answer;
        try {
            answer = handler.handle(req);
            if (answer == null) {
                answer = new JsonObject();
            }
            answer.addProperty("success", "true");
            if (!answer.has("code")) {
                answer.addProperty("code", "0");
            }
            if (!answer.has("message")) {
                answer.addProperty("message", "成功");
            }
        } catch (ApiError e) {
            answer = new JsonObject();
            answer.addProperty("success", "false");
            answer.addProperty("message", e.getMessage());
            answer.addProperty("code", e.code);
        }
        return answer.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A parsed request: query, form fields, files, and for RaldaRo the JSON object and token. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        public JsonObject json = new JsonObject();
        public String token;

        static Req parse(HttpExchange exchange, byte[] body) {
            Req req = new Req();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, req.params);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(type, body, req.params, req.files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            if (req.params.containsKey("json")) {
                JsonElement json = JsonParser.parseString(req.params.get("json"));
                if (json.isJsonObject()) {
                    req.json = json.getAsJsonObject();
                }
            }
            req.token = req.params.get("token");
            return req;
        }

        static void parseForm(String text, Map<String, String> into) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** A string field of the JSON object ("" when absent or null). */
        public String str(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }

        /** A form field of a teleconference post ("" when absent). */
        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }
}
