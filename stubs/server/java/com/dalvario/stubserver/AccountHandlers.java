// Stand-in for the app's server: the circle's account actions (version check, deploy config, register, log in, avatar).
package com.dalvario.stubserver;

import com.dalvario.dgq.security.DES;
import com.dalvario.dgq.security.MD5;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's handlers for the start's requests (device, version, deploy config, debug flag and
 * log, action-log upload, push cid) and the account's (SMS code, random nickname, register, log in,
 * avatar, log out). Users are the collection "users": uid, mobile, pwd (the MD5 the app sends),
 * nickname, sex, avatar, openid (QQ), device, cid; SMS codes sent are the collection "sms".
 */
public class AccountHandlers {

    private static final Random RANDOM = new Random();

    public static void register(final StubServer s) {
        // device activation: the reply's device id and IM server are read at the top level
        s.on("10000", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject d = copy(r.json);
                d.put("device", "D" + (100000 + s.nextId("devices")));
                s.add("devices", d);
                return StubServer.reply(0, "ok", null).with("device", d.getString("device"))
                        .with("ip", "127.0.0.1").with("port", s.imPort);
            }
        });
        // version check: status 100 (200 when enforced) when the seed's version is newer than the app's
        s.on("10001", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject v = (JSONObject) s.seed("version");
                int status = 0;
                if (newer(v.optString("version"), r.json.optString("version"))) {
                    status = v.optInt("enforce") == 1 ? 200 : 100;
                }
                return StubServer.reply(status, status == 0 ? "已是最新版本" : "有新版本", v).with("ip", "127.0.0.1").with("port", s.imPort);
            }
        });
        StubServer.Handler deploy = new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return s.seed("deploy");
            }
        };
        s.on("10025", deploy);
        s.on("10026", deploy);
        // debug flag: 0 turns the app's debug log on, -1 off
        s.on("WS2001", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                boolean on = Boolean.TRUE.equals(s.seed("debug_log"));
                return StubServer.reply(on ? 0 : -1, on ? "debug on" : "debug off", null);
            }
        });
        s.on("WS2002", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                s.add("debug_logs", copy(r.json));
                return null;
            }
        });
        // upload of the user-action log: userList is a JSON text of the rows
        s.on("20000@/index.php?c=UsersLog", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray rows = new JSONArray(r.json.getString("userList"));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    row.put("device", r.json.optString("device"));
                    s.add("user_logs", row);
                }
                return new JSONObject().put("count", rows.length());
            }
        });
        // push cid of the logged-in user
        s.on("10017", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                s.add("cids", new JSONObject().put("cid", r.json.optString("cid")).put("uid", r.uid()));
                if (r.user != null) {
                    r.user.put("cid", r.json.optString("cid"));
                }
                return null;
            }
        });
        // SMS code (4 digits, as the bind screen takes): type 0 register, 2 bind a phone, 3 unbind; the reply carries MD5(code)
        s.on("1003", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String mobile = r.json.optString("mobile");
                int type = r.json.optInt("type");
                if ((type == 0 || type == 2) && s.find("users", "mobile", mobile) != null) {
                    return StubServer.reply(-1, "该手机号已注册", null);
                }
                String code = String.valueOf(1000 + RANDOM.nextInt(9000));
                s.add("sms", new JSONObject().put("mobile", mobile).put("code", code).put("type", type));
                return StubServer.reply(0, "验证码已发送", null).with("verify", MD5.MD5_32(code));
            }
        });
        // random nickname: one of the seed's that no user has
        s.on("1004", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray names = (JSONArray) s.seed("nicknames");
                for (int i = 0; i < names.length(); i++) {
                    String name = names.getString((i + RANDOM.nextInt(names.length())) % names.length());
                    if (s.find("users", "nickname", name) == null) {
                        return StubServer.reply(0, "ok", null).with("nickname", name);
                    }
                }
                return StubServer.reply(-1, "没有可用的昵称了", null);
            }
        });
        // register: type 1 phone + MD5(password) + the SMS code (or DES of the hour for the phone's
        // own number), type 2 QQ openid; the new user is logged in
        s.on("1002", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject j = r.json;
                int type = j.optInt("type");
                JSONObject u = new JSONObject();
                if (type == 2) {
                    if (j.optString("openid").equals("") || s.find("users", "openid", j.optString("openid")) != null) {
                        return StubServer.reply(-1, "该QQ已注册", null);
                    }
                    u.put("openid", j.optString("openid"));
                    u.put("mobile", "");
                } else {
                    String mobile = j.optString("user");
                    if (s.find("users", "mobile", mobile) != null) {
                        return StubServer.reply(-1, "该手机号已注册", null);
                    }
                    if (!codeOk(s, mobile, j.optString("verify"))) {
                        return StubServer.reply(-1, "验证码不正确", null);
                    }
                    u.put("mobile", mobile);
                    u.put("pwd", j.optString("pwd"));
                }
                if (s.find("users", "nickname", j.optString("nickname")) != null) {
                    return StubServer.reply(-1, "昵称已被使用", null);
                }
                u.put("uid", s.nextId("users"));
                u.put("nickname", j.optString("nickname"));
                u.put("sex", j.optInt("sex"));
                u.put("avatar", "");
                u.put("device", j.optString("device"));
                u.put("cid", j.optString("cid"));
                s.add("users", u);
                s.login(r.session, u.getInt("uid"));
                return StubServer.reply(0, "注册成功", info(s, u));
            }
        });
        // log in: type 1 phone + MD5(password), type 2 QQ openid (-6: not registered yet)
        s.on("1001", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject j = r.json;
                JSONObject u;
                if (j.optInt("type") == 2) {
                    u = j.optString("openid").equals("") ? null : s.find("users", "openid", j.optString("openid"));
                    if (u == null) {
                        return StubServer.reply(-6, "请先完善资料", null);
                    }
                } else {
                    u = s.find("users", "mobile", j.optString("user"));
                    if (u == null || j.optString("user").equals("")) {
                        return StubServer.reply(-1, "该手机号还没有注册", null);
                    }
                    if (!u.optString("pwd").equals(j.optString("pwd"))) {
                        return StubServer.reply(-2, "密码错误", null);
                    }
                }
                int cidbind = !j.optString("cid").equals("") && j.optString("cid").equals(u.optString("cid")) ? 1 : 0;
                u.put("device", j.optString("device"));
                s.login(r.session, u.getInt("uid"));
                return StubServer.reply(0, "登录成功", info(s, u)).with("cidbind", cidbind);
            }
        });
        // avatar: the part "photo" becomes the user's avatar
        s.on("1005", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                StubServer.FilePart f = r.files.isEmpty() ? null : r.files.values().iterator().next();
                if (f == null) {
                    return StubServer.reply(-1, "请选择图片", null);
                }
                String md5 = MD5.MD5_32(new String(f.bytes, "ISO-8859-1"));
                String url = s.putFile("avatar_" + r.uid() + "_" + md5 + ".jpg", f.bytes);
                r.user.put("avatar", url);
                int cidbind = r.user.optString("cid").equals("") ? 0 : 1;
                return StubServer.reply(0, "ok", new JSONObject().put("url", url).put("md5", md5)
                        .put("size", String.valueOf(f.bytes.length))).with("cidbind", cidbind);
            }
        });
        // log out: ends the session of the cookie
        s.on("1006", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                s.logout(r.session);
                return null;
            }
        });
    }

    /** A registered user for a test: mobile, password as typed, nickname. */
    public static JSONObject addUser(StubServer s, String mobile, String password, String nickname) throws Exception {
        JSONObject u = new JSONObject().put("uid", s.nextId("users")).put("mobile", mobile)
                .put("pwd", MD5.MD5_32(password)).put("nickname", nickname).put("sex", 1).put("avatar", "");
        return s.add("users", u);
    }

    /** The user's info as the app keeps it after log-in (everything but the password). */
    static JSONObject info(StubServer s, JSONObject u) throws Exception {
        JSONObject o = copy(u);
        o.remove("pwd");
        return o.put("is_waiter", PostsHandlers.isAdmin(s, u.optInt("uid")) ? 1 : 0);
    }

    /** The last code sent to the mobile, or DES of this hour (or the last) for the phone's own number. */
    private static boolean codeOk(StubServer s, String mobile, String verify) throws Exception {
        String last = null;
        for (JSONObject sms : s.list("sms")) {
            if (sms.optString("mobile").equals(mobile)) {
                last = sms.optString("code");
            }
        }
        if (last != null && last.equals(verify)) {
            return true;
        }
        String hour = DES.decrypt(verify);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHH");
        long now = System.currentTimeMillis();
        return hour.length() > 0 && (hour.equals(f.format(new Date(now))) || hour.equals(f.format(new Date(now - 3600000L))));
    }

    /** a newer than b, comparing dotted numbers */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? StubServer.toInt(x[i]) : 0;
            int q = i < y.length ? StubServer.toInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    static JSONObject copy(JSONObject o) throws Exception {
        JSONObject c = new JSONObject();
        for (Iterator<String> it = o.keys(); it.hasNext();) {
            String k = it.next();
            c.put(k, o.get(k));
        }
        return c;
    }
}
