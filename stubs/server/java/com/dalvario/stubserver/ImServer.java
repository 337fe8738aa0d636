// Stand-in for the app's IM socket server (the peer of com.dalvario.dgq.chat.SocketClient).
package com.dalvario.stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Stand-in for the app's IM server, the TCP peer of com.dalvario.dgq.chat.SocketClient, on
 * 127.0.0.1 at a free port (StubServer.imPort; action 10001 hands it to the app as ip/port).
 *
 * A frame is a 4-byte big-endian length and a body (com.dalvario.dgq.chat.Util): the app sends
 * plain JSON, this server sends gzip'd JSON, which GetIMData reads. On connect it sends a "ping"
 * with status 0 and device 0, so the app registers its device and logs in; a "login" with a uid
 * is answered {"type":"login","status":0} and the messages kept for that user are delivered. A
 * "chat" is stored (collection "im_msgs"), confirmed to the sender ("confirmchat" with its sn, a
 * mid and status 0) and relayed to the receiver, or kept until the receiver logs in. When the
 * receiver has the sender on its blacklist (action 1129) the message is not relayed and the sender
 * gets a "sys" with status -8. A "logout", or a login of another user on the connection, ends the
 * earlier user's mapping to it. "confirmchat", "confirmpush", "device" and heartbeats (blank
 * bodies) are read and kept, nothing more.
 */
public class ImServer {

    private final StubServer s;
    private ServerSocket server;
    private final Map<Integer, Conn> online = new HashMap<Integer, Conn>();

    public ImServer(StubServer s) {
        this.s = s;
    }

    /** Listens on 127.0.0.1 at a free port; returns the port. */
    public int start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (server != null && !server.isClosed()) {
                    try {
                        Conn c = new Conn(server.accept());
                        Thread r = new Thread(c, "im-conn");
                        r.setDaemon(true);
                        r.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "im-accept");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
        }
        synchronized (online) {
            for (Conn c : online.values()) {
                c.close();
            }
            online.clear();
        }
    }

    private class Conn implements Runnable {
        final Socket socket;
        DataOutputStream out;
        int uid;

        Conn(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                send(new JSONObject().put("type", "ping").put("status", 0).put("device", 0));
                while (true) {
                    int len = in.readInt();
                    byte[] body = new byte[len];
                    in.readFully(body);
                    String text = decode(body).trim();
                    if (text.length() > 0) {
                        frame(new JSONObject(text));
                    }
                }
            } catch (Exception e) {
                // the peer went away
            } finally {
                synchronized (online) {
                    if (uid > 0 && online.get(uid) == this) {
                        online.remove(uid);
                    }
                }
                close();
            }
        }

        void frame(JSONObject f) throws Exception {
            String type = f.optString("type");
            s.add("im_frames", f);
            if (type.equals("logout")) {
                synchronized (online) {
                    if (uid > 0 && online.get(uid) == this) {
                        online.remove(uid);
                    }
                    uid = 0;
                }
            } else if (type.equals("login")) {
                int user = f.optInt("user");
                if (user <= 0) {
                    send(new JSONObject().put("type", "login").put("status", -1));
                    return;
                }
                synchronized (online) {
                    if (uid > 0 && online.get(uid) == this) {
                        online.remove(uid);
                    }
                    uid = user;
                    online.put(uid, this);
                }
                send(new JSONObject().put("type", "login").put("status", 0));
                for (JSONObject m : new ArrayList<JSONObject>(s.list("im_msgs"))) {
                    if (m.optInt("to") == uid && !m.optBoolean("delivered")) {
                        relay(m);
                    }
                }
            } else if (type.equals("chat")) {
                int from = f.optInt("from");
                int to = f.optInt("to");
                long now = System.currentTimeMillis() / 1000;
                for (JSONObject b : new ArrayList<JSONObject>(s.list("blacklist"))) {
                    if (b.optInt("uid") == to && b.optInt("buid") == from) {
                        send(new JSONObject().put("type", "sys").put("status", -8).put("to", to));
                        return;
                    }
                }
                JSONObject m = new JSONObject(f.toString());
                m.put("mid", String.valueOf(s.nextId("im_msgs")));
                m.put("adddate", String.valueOf(now));
                m.remove("version");
                m.remove("appid");
                m.remove("referer");
                JSONObject sender = s.find("users", "uid", from);
                if (sender != null) {
                    m.put("nick", sender.optString("nickname"));
                    m.put("avatar", sender.optString("avatar"));
                    m.put("sex", sender.optInt("sex"));
                }
                s.add("im_msgs", m);
                send(new JSONObject().put("type", "confirmchat").put("sn", f.optString("sn"))
                        .put("mid", m.getString("mid")).put("to", to).put("status", 0)
                        .put("adddate", String.valueOf(now)));
                relay(m);
            }
        }

        synchronized void send(JSONObject frame) throws IOException {
            byte[] body = gzip(frame.toString());
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /** Sends a stored message to its receiver when that user is logged in. */
    private void relay(JSONObject m) {
        Conn c;
        synchronized (online) {
            c = online.get(m.optInt("to"));
        }
        if (c == null) {
            return;
        }
        try {
            c.send(m);
            m.put("delivered", true);
        } catch (Exception e) {
            // kept for the next login
        }
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(bos);
        gz.write(text.getBytes(StandardCharsets.UTF_8));
        gz.close();
        return bos.toByteArray();
    }

    private static String decode(byte[] body) {
        try {
            GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(body));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = gz.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return new String(body, StandardCharsets.UTF_8);
        }
    }
}
