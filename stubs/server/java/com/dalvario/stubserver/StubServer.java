// Stand-in for the app's server (not to be had): an in-process HTTP server on 127.0.0.1 that the tests and Start point the app at.
package com.dalvario.stubserver;

import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.security.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for the app's server (which can't be had), run in-process by Start and the tests on
 * 127.0.0.1 at a free port. start() sets the system property {@code dgq.host} to 127.0.0.1:port,
 * the host AppConfig/BaseConst build the app's URLs from; stop() ends it. AppConfig reads the host
 * once per Robolectric sandbox, so a test starts the stand-in in {@code @BeforeClass} (before
 * Robolectric creates the Application) and stops it in {@code @AfterClass}; a later start in the
 * same JVM binds the same port again.
 *
 * It speaks the app's wire format: a multipart POST whose {@code data} part is DES(json) made by
 * the app's own com.dalvario.dgq.security.DES, with {@code sign} = MD5_32(data + time + usrid + key)
 * (V1 Http_Post key "SIGN_KEY_PLACEHOLDER", V2 HttpPostV2 key "YOUR_API_KEY"), {@code usrid},
 * {@code time}, {@code reqKey} and file parts. The request goes to the handler registered under its
 * {@code action} (or {@code ApiCode}, e.g. "WS2001"); a request without a {@code data} part (the newer
 * presenters) goes to the handler registered under its path, e.g. "/jjb/user/login", its query,
 * form or JSON body read into {@link Request#json}. Where one action is sent to two URLs (20000 is the
 * action-log upload and the music search), a handler registered as "action@path?query" (or "action@path",
 * e.g. "20000@/index.php?c=UsersLog") is taken first.
 * Replies are {"status":0,"msg":"...","data":...}; status -4 when a handler that needs a login gets none.
 *
 * How a part registers its handlers: each part writes its own file in this package,
 *
 *   public class XxxHandlers {
 *       public static void register(final StubServer s) {
 *           s.on("1019", true, new StubServer.Handler() {       // true: needs a login
 *               public Object handle(StubServer.Request r) throws Exception {
 *                   JSONObject c = s.add("comments", new JSONObject().put("thid", r.json.getInt("thid"))...);
 *                   return c;                        // data of a status-0 reply, or s.reply(status, msg, data)
 *               }
 *           });
 *       }
 *   }
 *
 * and adds one line {@code XxxHandlers.register(this);} to {@link #registerParts()} below. What the
 * app sends is kept in memory in named collections ({@link #list}, {@link #add}, {@link #find});
 * users are the collection "users" (one row per person for every part: uid, mobile, pwd = MD5_32 of the
 * password as typed, nickname, sex, avatar, openid for QQ; see AccountHandlers) and a request's
 * logged-in user is {@link Request#user}, found by the
 * PHPSESSID cookie bound at log-in (AccountHandlers.addUser makes a registered user for a test;
 * {@link #login} binds a session). The chat part sets {@link #imPort} when it runs an IM stand-in
 * (what a part starts beside the server it ends in a {@link #onStop} hook). Content the app can't
 * create comes from stubs/server/resources/seed.json: each part keeps its own top-level keys there, read with {@link #seed}.
 * An uploaded file kept with {@link #putFile} is served back at the URL it returns.
 */
public class StubServer {

    /** Registers every part's handlers: one line per part. */
    private void registerParts() {
        AccountHandlers.register(this);
        PeopleHandlers.register(this);
        TrackerHandlers.register(this);
        PostsHandlers.register(this);
        ChatHandlers.register(this);
        LoanHandlers.register(this);
        LicaiHandlers.register(this);
        NewerHandlers.register(this);
        AddFriendHandlers.register(this);
    }

    /** Answers one action. Returns the reply's data (JSONObject, JSONArray, String, Number, null) or a {@link Reply}. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A reply with its own status and message, and fields beside data where the app's parser reads them. */
    public static class Reply {
        public final int status;
        public final String msg;
        public final Object data;
        public final Map<String, Object> top = new LinkedHashMap<String, Object>();

        public Reply(int status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data;
        }

        /** Adds a top-level field, e.g. {"status":0,"msg":"","verify":"..."}. */
        public Reply with(String key, Object value) {
            top.put(key, value);
            return this;
        }
    }

    /** One uploaded file part. */
    public static class FilePart {
        public String name;
        public String fileName;
        public String contentType;
        public byte[] bytes;
    }

    /** One request as the server read it. */
    public static class Request {
        /** action / ApiCode, or the path for requests without a data part */
        public String action;
        public String path;
        public String query;
        /** the decoded request json (or the query/form/JSON body of a path request) */
        public JSONObject json = new JSONObject();
        /** the plain text parts (data, reqKey, sign, usrid, time ...) */
        public Map<String, String> parts = new LinkedHashMap<String, String>();
        public Map<String, FilePart> files = new LinkedHashMap<String, FilePart>();
        /** the PHPSESSID cookie */
        public String session;
        /** the logged-in user (by the session cookie), null when none */
        public JSONObject user;
        /** the reply sent */
        public String answer;

        public int uid() {
            return user == null ? 0 : user.optInt("uid");
        }
    }

    /** Port of the IM (chat socket) stand-in, set by the chat part when it runs one; 0 when none. */
    public int imPort;

    private final List<Runnable> stopHooks = new ArrayList<Runnable>();
    /** The stand-in up in this JVM: a new one ends it (they share the port the app was pointed at). */
    private static StubServer running;
    private HttpServer http;
    private ExecutorService executor;
    private int port;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Map<String, Boolean> needsLogin = new HashMap<String, Boolean>();
    private final Map<String, List<JSONObject>> store = new HashMap<String, List<JSONObject>>();
    private final Map<String, Integer> ids = new HashMap<String, Integer>();
    /** PHPSESSID -> uid */
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /** Requests being answered now, by any stand-in server (see settle). */
    private static final java.util.concurrent.atomic.AtomicInteger answering = new java.util.concurrent.atomic.AtomicInteger();
    private JSONObject seed;
    private boolean paymentsSucceed;

    public StubServer() {
        try {
            seed = readSeed();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/resources/seed.json: " + e, e);
        }
        registerParts();
    }

    /** Starts on 127.0.0.1 at a free port and points the app at it (system property dgq.host). */
    public StubServer start() throws IOException {
        if (running != null) {
            running.stop();
        }
        String old = System.getProperty("dgq.host");
        int again = old != null && old.startsWith("127.0.0.1:") ? toInt(old.substring("127.0.0.1:".length())) : 0;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", again), 0);
        port = http.getAddress().getPort();
        http.createContext("/", this::exchange);
        executor = Executors.newSingleThreadExecutor();
        http.setExecutor(executor);
        http.start();
        System.setProperty("dgq.host", host());
        running = this;
        return this;
    }

    /** Runs at stop(), e.g. to end a socket stand-in a part started. */
    public void onStop(Runnable hook) {
        stopHooks.add(hook);
    }

    /** Whether this stand-in is up (started, not stopped). */
    public boolean isRunning() {
        return http != null;
    }

    public void stop() {
        if (running == this) {
            running = null;
        }
        for (Runnable hook : stopHooks) {
            hook.run();
        }
        if (http != null) {
            http.stop(0);
            http = null;
            executor.shutdown();
        }
    }

    public int port() {
        return port;
    }

    /** Lets payments (and the bank's card binding) go through from now on; only a test calls it, else unpaid. */
    public synchronized void letPaymentsSucceed() {
        paymentsSucceed = true;
    }

    /** Whether a payment page's payment goes through (see letPaymentsSucceed). */
    public synchronized boolean paymentsSucceed() {
        return paymentsSucceed;
    }

    /** 127.0.0.1:port */
    public String host() {
        return "127.0.0.1:" + port;
    }

    // ------------------------------------------------------------------ registration

    public void on(String action, Handler h) {
        on(action, false, h);
    }

    public void on(String action, boolean login, Handler h) {
        if (handlers.containsKey(action)) {
            throw new IllegalStateException("two handlers for " + action);
        }
        handlers.put(action, h);
        needsLogin.put(action, login);
    }

    public static Reply reply(int status, String msg, Object data) {
        return new Reply(status, msg, data);
    }

    // ------------------------------------------------------------------ store

    /** The named collection (created empty on first use). */
    public synchronized List<JSONObject> list(String name) {
        List<JSONObject> l = store.get(name);
        if (l == null) {
            l = new ArrayList<JSONObject>();
            store.put(name, l);
        }
        return l;
    }

    /** Next id of a collection, from 1. */
    public synchronized int nextId(String name) {
        Integer i = ids.get(name);
        i = i == null ? 1 : i + 1;
        ids.put(name, i);
        return i;
    }

    /** Adds to a collection and returns the row. */
    public synchronized JSONObject add(String name, JSONObject row) {
        list(name).add(row);
        return row;
    }

    /** First row of a collection whose key has the value (compared as text), or null. */
    public synchronized JSONObject find(String name, String key, Object value) {
        for (JSONObject o : list(name)) {
            if (o.has(key) && String.valueOf(o.opt(key)).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** The seed's value under a top-level key (a part's own content), or null. */
    public Object seed(String key) {
        return seed.opt(key);
    }

    /** Keeps an uploaded file and returns the URL it is served at (GET /files/NAME). */
    public synchronized String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return "http://" + host() + "/files/" + name;
    }

    /** Binds the session cookie to the user (log in). */
    public synchronized void login(String session, int uid) {
        sessions.put(session == null ? "" : session, uid);
    }

    /** Ends the session (log out). */
    public synchronized void logout(String session) {
        sessions.remove(session == null ? "" : session);
    }

    /** Requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    /** The last request of the action answered, or null. */
    public Request last(String action) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (action.equals(requests.get(i).action) && requests.get(i).answer != null) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    /**
     * For tests: runs the main looper's due tasks until done says true (the app's requests run on
     * worker threads and hand their replies to the main looper), at most about 15 s; returns done.
     */
    public static boolean idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                settle();
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** Lets the answers still on their way reach the screen, as a user waits for it to settle. */
    private static void settle() throws Exception {
        for (int i = 0; i < 400 && answering.get() > 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(25);
        ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        answering.incrementAndGet();
        try {
            serve(ex);
        } finally {
            answering.decrementAndGet();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestMethod().equals("GET") && ex.getRequestURI().getPath().startsWith("/files/")) {
            byte[] file;
            synchronized (this) {
                file = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
            }
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                ex.getResponseBody().write(file);
            }
            ex.close();
            return;
        }
        String answer;
        try {
            Request r = read(ex);
            requests.add(r);
            answer = answer(r);
            r.answer = answer;
        } catch (Exception e) {
            e.printStackTrace();
            answer = envelope(-500, "stub server: " + e, null);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private String answer(Request r) throws Exception {
        String key = r.action;
        if (handlers.containsKey(r.action + "@" + r.path + "?" + r.query)) {
            key = r.action + "@" + r.path + "?" + r.query;
        } else if (handlers.containsKey(r.action + "@" + r.path)) {
            key = r.action + "@" + r.path;
        }
        Handler h = handlers.get(key);
        if (h == null) {
            System.out.println("stub server: no handler for " + r.action + " " + r.json);
            return envelope(-1, "no handler for " + r.action, null);
        }
        if (r.parts.containsKey("data") && !signOk(r)) {
            return envelope(-1, "sign error", null);
        }
        synchronized (this) {
            r.user = userOf(r);
            if (Boolean.TRUE.equals(needsLogin.get(key)) && r.user == null) {
                return envelope(-4, "请先登录", null);
            }
            Object out = h.handle(r);
            if (out instanceof Reply) {
                Reply re = (Reply) out;
                JSONObject o = new JSONObject(envelope(re.status, re.msg, re.data));
                for (Map.Entry<String, Object> e : re.top.entrySet()) {
                    o.put(e.getKey(), e.getValue());
                }
                return o.toString();
            }
            return envelope(0, "ok", out);
        }
    }

    private JSONObject userOf(Request r) {
        Integer uid = sessions.get(r.session == null ? "" : r.session);
        return uid == null ? null : find("users", "uid", uid);
    }

    /** V2 signs with the time it sends; V1 signs with an earlier getTimeStamp() call than the one it sends. */
    private boolean signOk(Request r) {
        String data = r.parts.get("data");
        String sign = r.parts.get("sign");
        String usrid = r.parts.containsKey("usrid") ? r.parts.get("usrid") : "";
        long time = toLong(r.parts.get("time"));
        for (String key : new String[] {"YOUR_API_KEY", "SIGN_KEY_PLACEHOLDER"}) {
            for (long t = time; t >= time - 1; t--) {
                if (MD5.MD5_32(data + t + usrid + key).equalsIgnoreCase(sign)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String envelope(int status, String msg, Object data) {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
            o.put("msg", msg);
            if (data != null) {
                o.put("data", data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    private Request read(HttpExchange ex) throws Exception {
        Request r = new Request();
        r.path = ex.getRequestURI().getPath();
        r.query = ex.getRequestURI().getQuery();
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                c = c.trim();
                if (c.startsWith("PHPSESSID=")) {
                    r.session = c.substring("PHPSESSID=".length());
                }
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(r, body, type);
        }
        if (r.parts.containsKey("data")) {
            String plain = DES.decrypt(r.parts.get("data"));
            r.json = new JSONObject(plain);
            r.action = r.json.has("action") ? r.json.optString("action") : r.json.optString("ApiCode");
        } else {
            r.action = r.path;
            putParams(r.json, ex.getRequestURI().getRawQuery());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject b = new JSONObject(new JSONTokener(text));
                for (java.util.Iterator<String> it = b.keys(); it.hasNext();) {
                    String k = it.next();
                    r.json.put(k, b.get(k));
                }
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                putParams(r.json, text);
            } else {
                for (Map.Entry<String, String> e : r.parts.entrySet()) {
                    r.json.put(e.getKey(), e.getValue());
                }
            }
        }
        return r;
    }

    private static void putParams(JSONObject json, String query) throws Exception {
        if (query == null || query.equals("")) {
            return;
        }
        for (String p : query.split("&")) {
            int i = p.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8");
            json.put(k, v);
        }
    }

    private static void readMultipart(Request r, byte[] body, String type) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentStart = headEnd + 4;
            int contentEnd = next - 2; // CRLF before the delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName != null) {
                FilePart f = new FilePart();
                f.name = name;
                f.fileName = fileName;
                f.bytes = content;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        f.contentType = line.substring("content-type:".length()).trim();
                    }
                }
                r.files.put(name, f);
            } else if (name != null) {
                r.parts.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String param) {
        String key = " " + param + "=\"";
        int i = head.indexOf(key);
        if (i < 0) {
            key = ";" + param + "=\"";
            i = head.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length();
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private JSONObject readSeed() throws Exception {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
