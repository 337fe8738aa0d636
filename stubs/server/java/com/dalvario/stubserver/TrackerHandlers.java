// Stand-in for the app's server: the overtime tracker's /jjb/ requests (account, backup, feedback, version, invitation, wage strips).
package com.dalvario.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in's handlers for the overtime and wage tracker (com.dalvario.app): its account
 * screens (SMS code, register, log in, reset the password, QQ log-in and phone binding), the
 * backup of the local records, feedback, the version check, wage strips and the invitation /
 * phone-credit screens, the factory-beauty contest's entries. The newer presenters post forms to
 * paths under /jjb/.
 *
 * Collections: "users" (one row per person as AccountHandlers keeps them, pwd the same MD5 the
 * circle's login sends; qq_openid), "sms" (mobile, type, code: the code the app would get by
 * SMS), "ot_details" and "salary_settings" (uid + the record), "feedback", "wages", "exchanges",
 * "invite_rewards" (by mobile, from the seed: the app has no way to make them), "stars" (the
 * factory-beauty contest's entries, one per uid).
 */
public class TrackerHandlers {

    static final Random random = new Random();

    public static void register(final StubServer s) {
        s.on("/jjb/user/sendCode", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return sendCode(s, r.json.optString("mobile"), r.json.optString("type"));
            }
        });
        // the newer screens' GET requests (ApiUrls: /index.php?m=Dgq&c=Api&a=ACTION&...): the SMS code
        // of the register screen; other actions go to NewerHandlers.api
        s.on("/index.php", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                if ("smsCode".equals(r.json.optString("a"))) {
                    return sendCode(s, r.json.optString("phone"), r.json.optString("type"));
                }
                return NewerHandlers.api(s, r);
            }
        });
        s.on("/jjb/user/register", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String mobile = r.json.optString("mobile");
                if (!codeOk(s, mobile, r.json.optString("code"))) {
                    return StubServer.reply(-1, "验证码错误", null);
                }
                if (s.find("users", "mobile", mobile) != null) {
                    return StubServer.reply(-1, "该手机号已注册", null);
                }
                JSONObject user = addUser(s, mobile, r.json.optString("password"), "");
                return loginReply(s, user);
            }
        });
        s.on("/jjb/user/login", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject user = s.find("users", "mobile", r.json.optString("mobile"));
                if (user == null || !user.optString("pwd")
                        .equalsIgnoreCase(r.json.optString("password"))) {
                    return StubServer.reply(-1, "手机号或密码错误", null);
                }
                return loginReply(s, user);
            }
        });
        s.on("/jjb/user/resetPassword", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String mobile = r.json.optString("mobile");
                JSONObject user = s.find("users", "mobile", mobile);
                if (user == null) {
                    return StubServer.reply(-1, "该手机号未注册", null);
                }
                if (!codeOk(s, mobile, r.json.optString("code"))) {
                    return StubServer.reply(-1, "验证码错误", null);
                }
                user.put("pwd", r.json.optString("password"));
                return new JSONObject();
            }
        });
        s.on("/jjb/user/qqLogin", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String openId = r.json.optString("qq_openid");
                JSONObject user = s.find("users", "qq_openid", openId);
                if (user != null && user.optString("mobile").length() > 0) {
                    JSONObject data = loginReply(s, user);
                    return data.put("bind", 1);
                }
                return new JSONObject().put("bind", 0).put("uid", "")
                        .put("qq_openid", openId).put("sex", 3);
            }
        });
        s.on("/jjb/user/qqBind", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String mobile = r.json.optString("mobile");
                if (!codeOk(s, mobile, r.json.optString("code"))) {
                    return StubServer.reply(-1, "验证码错误", null);
                }
                JSONObject user = s.find("users", "mobile", mobile);
                if (user == null) {
                    user = addUser(s, mobile, r.json.optString("password"), "");
                }
                user.put("qq_openid", r.json.optString("qq_openid"));
                user.put("sex", r.json.optInt("sex", 0));
                return loginReply(s, user);
            }
        });
        s.on("/jjb/user/verifyPassword", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                if (!r.user.optString("pwd").equalsIgnoreCase(r.json.optString("password"))) {
                    return StubServer.reply(-1, "密码错误", null);
                }
                return new JSONObject();
            }
        });

        // the local records of the logged-in user, one per date (details) or active date (settings)
        s.on("/jjb/data/sync", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int uid = r.uid();
                keep(s, "ot_details", uid, "ot_date", new JSONArray(r.json.optString("details", "[]")));
                keep(s, "salary_settings", uid, "active_date",
                        new JSONArray(r.json.optString("settings", "[]")));
                return new JSONObject();
            }
        });
        s.on("/jjb/data/load", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int uid = r.uid();
                return new JSONObject().put("details", ofUser(s, "ot_details", uid))
                        .put("settings", ofUser(s, "salary_settings", uid));
            }
        });

        s.on("/jjb/feedback/submit", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String content = r.json.optString("content");
                if (content.length() == 0 || content.length() > 220) {
                    return StubServer.reply(-1, "反馈内容不正确", null);
                }
                JSONObject row = new JSONObject().put("id", s.nextId("feedback"))
                        .put("uid", r.user == null ? "" : String.valueOf(r.uid()))
                        .put("session", r.session == null ? "" : r.session)
                        .put("description", content).put("qq", r.json.optString("contact"))
                        .put("mobile", r.json.optString("contact"))
                        .put("create_time", now()).put("rep_status", 0)
                        .put("rep_description", "").put("rep_time", "");
                return s.add("feedback", row);
            }
        });
        s.on("/jjb/feedback/history", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray out = new JSONArray();
                for (JSONObject row : s.list("feedback")) {
                    if (mine(r, row)) {
                        out.put(row);
                    }
                }
                return out;
            }
        });
        s.on("/jjb/feedback/latest", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String reply = "";
                for (JSONObject row : s.list("feedback")) {
                    if (mine(r, row) && row.optInt("rep_status") == 1) {
                        reply = row.optString("rep_description");
                    }
                }
                return new JSONObject().put("reply", reply);
            }
        });
        s.on("/jjb/app/version", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject v = (JSONObject) s.seed("version");
                boolean update = AccountHandlers.newer(v.optString("version"), r.json.optString("version"));
                return new JSONObject().put("update", update ? 1 : 0).put("version", v.optString("version"))
                        .put("download_url", v.optString("url")).put("update_content", v.optString("content"));
            }
        });
        // the invitation reward (seed "tracker_invite") and what was exchanged for phone credit
        JSONArray seeded = ((JSONObject) s.seed("tracker_invite")).optJSONArray("rewards");
        for (int i = 0; i < seeded.length(); i++) {
            s.add("invite_rewards", seeded.optJSONObject(i));
        }
        s.on("/jjb/invite/money", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return moneyTotal(s, r.user);
            }
        });
        s.on("/jjb/invite/exchange", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int money = r.json.optInt("money");
                if (money <= 0 || r.json.optString("mobile").length() != 11) {
                    return StubServer.reply(-1, "请输入正确的手机号", null);
                }
                if (moneyTotal(s, r.user).getDouble("lastMoney") < money) {
                    return StubServer.reply(-1, "余额不足", null);
                }
                s.add("exchanges", new JSONObject().put("id", s.nextId("exchanges"))
                        .put("uid", r.uid()).put("money", money)
                        .put("mobile", r.json.optString("mobile")).put("createTime", now())
                        .put("status", 0));
                return moneyTotal(s, r.user);
            }
        });
        s.on("/jjb/invite/page", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject pages = ((JSONObject) s.seed("tracker_invite")).getJSONObject("pages");
                JSONObject page = pages.optJSONObject(r.json.optString("type", "1"));
                return page != null ? page : StubServer.reply(-1, "没有这个页面", null);
            }
        });
        s.on("/jjb/invite/items", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return ((JSONObject) s.seed("tracker_invite")).getJSONArray("items");
            }
        });
        s.on("/jjb/invite/profit", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray out = rewards(s, r.user, "profit");
                for (int i = 0; i < out.length(); i++) {
                    out.getJSONObject(i).put("total1", out.getJSONObject(i).optString("money"));
                }
                return out;
            }
        });
        s.on("/jjb/invite/system", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return rewards(s, r.user, "system");
            }
        });
        s.on("/jjb/invite/exchangeLog", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return ofUser(s, "exchanges", r.uid());
            }
        });
        s.on("/jjb/wage/list", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return ofUser(s, "wages", r.uid());
            }
        });
        // the factory-beauty contest: one entry per user (pictures and voice as Qiniu keys or URLs)
        s.on("/jjb/star/info", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject star = s.find("stars", "uid", r.uid());
                return star != null ? star : StubServer.reply(-1, "你还没有参赛", null);
            }
        });
        s.on("/jjb/star/submit", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return submitStar(s, r);
            }
        });
    }

    static Object submitStar(StubServer s, StubServer.Request r) throws Exception {
        JSONArray pictures = new JSONArray();
        for (String p : r.json.optString("picture").split(",")) {
            if (p.trim().length() > 0) {
                pictures.put(qiniuUrl(s, p.trim()));
            }
        }
        if (pictures.length() == 0 || r.json.optString("realname").length() == 0) {
            return StubServer.reply(-1, "资料不完整", null);
        }
        JSONObject star = s.find("stars", "uid", r.uid());
        if (star == null) {
            star = s.add("stars", new JSONObject().put("uid", r.uid()).put("id", String.valueOf(s.nextId("stars")))
                    .put("userid", String.valueOf(r.uid())).put("mobile", r.user.optString("mobile"))
                    .put("createtime", now()).put("vote", "0").put("modifylimit", 1).put("isdel", "0"));
        }
        for (String k : new String[] {"realname", "companyname", "hometown1cn", "hometown2cn",
                "companyarea1cn", "companyarea2cn", "remark"}) {
            star.put(k, r.json.optString(k));
        }
        for (String k : new String[] {"hometown1", "hometown2", "companyarea1", "companyarea2", "voicelength"}) {
            star.put(k, StubServer.toInt(r.json.optString(k)));
        }
        String voice = r.json.optString("voice");
        star.put("voice", voice.length() > 0 ? qiniuUrl(s, voice) : "");
        star.put("picture", pictures).put("modifytime", now());
        return star;
    }

    /** A Qiniu key as the URL the stand-in's Qiniu serves it at; a URL stays. */
    static String qiniuUrl(StubServer s, String keyOrUrl) {
        return keyOrUrl.startsWith("http") ? keyOrUrl : PostsHandlers.qiniuDomain(s) + keyOrUrl;
    }

    /** "Sends" an SMS code: kept in "sms", where a test reads what the phone would get. */
    static Object sendCode(StubServer s, String mobile, String type) throws Exception {
        if (mobile.length() != 11) {
            return StubServer.reply(-1, "请输入正确的手机号", null);
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        s.add("sms", new JSONObject().put("mobile", mobile).put("type", type).put("code", code));
        return new JSONObject();
    }

    /** The code the stand-in "sent" last to this mobile. */
    static boolean codeOk(StubServer s, String mobile, String code) {
        String last = null;
        for (JSONObject sms : s.list("sms")) {
            if (mobile.equals(sms.optString("mobile"))) {
                last = sms.optString("code");
            }
        }
        return last != null && last.equals(code);
    }

    static JSONObject addUser(StubServer s, String mobile, String password, String nickname)
            throws Exception {
        int uid = s.nextId("users") + 100000;
        JSONObject user = new JSONObject().put("uid", uid).put("mobile", mobile)
                .put("pwd", password)
                .put("nickname", nickname.length() > 0 ? nickname : "工友" + mobile.substring(7));
        return s.add("users", user);
    }

    /** Binds a new session to the user and answers the user (as the circle's login does) with it. */
    static JSONObject loginReply(StubServer s, JSONObject user) throws Exception {
        String session = UUID.randomUUID().toString().replace("-", "");
        s.login(session, user.getInt("uid"));
        return AccountHandlers.info(s, user).put("session", session);
    }

    static void keep(StubServer s, String name, int uid, String key, JSONArray rows)
            throws Exception {
        List<JSONObject> list = s.list(name);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            for (Iterator<JSONObject> it = list.iterator(); it.hasNext();) {
                JSONObject old = it.next();
                if (old.optInt("uid") == uid && old.optString(key).equals(row.optString(key))) {
                    it.remove();
                }
            }
            s.add(name, row.put("uid", uid));
        }
    }

    static JSONArray ofUser(StubServer s, String name, int uid) {
        JSONArray out = new JSONArray();
        for (JSONObject row : s.list(name)) {
            if (row.optInt("uid") == uid) {
                out.put(row);
            }
        }
        return out;
    }

    /** A feedback row of this request's user (by uid), or of this device when logged out. */
    static boolean mine(StubServer.Request r, JSONObject row) {
        if (r.user != null) {
            return String.valueOf(r.uid()).equals(row.optString("uid"));
        }
        return row.optString("uid").length() == 0 && r.session != null
                && r.session.equals(row.optString("session"));
    }

    /** The user's stored invitation rewards ("profit": friends invited, "system": given by the app's makers). */
    static JSONArray rewards(StubServer s, JSONObject user, String kind) {
        JSONArray out = new JSONArray();
        for (JSONObject row : s.list("invite_rewards")) {
            if (row.optString("mobile").equals(user.optString("mobile")) && (kind == null || kind.equals(row.optString("kind")))) {
                out.put(row);
            }
        }
        return out;
    }

    /** The user's rewards minus what the user exchanged. */
    static JSONObject moneyTotal(StubServer s, JSONObject user) throws Exception {
        JSONObject seed = (JSONObject) s.seed("tracker_invite");
        int uid = user.optInt("uid");
        double reward = 0;
        JSONArray rows = rewards(s, user, null);
        for (int i = 0; i < rows.length(); i++) {
            reward += rows.getJSONObject(i).optDouble("money");
        }
        double used = 0;
        for (JSONObject row : s.list("exchanges")) {
            if (row.optInt("uid") == uid) {
                used += row.optDouble("money");
            }
        }
        return new JSONObject().put("uid", String.valueOf(uid)).put("totalMoney", reward)
                .put("lastMoney", reward - used).put("exchangeMoney", used)
                .put("canExchange", reward - used >= 30 ? 1 : 0).put("modelType", "exchange")
                .put("exchange30", seed.optString("exchange30"))
                .put("exchange60", seed.optString("exchange60"))
                .put("exchange100", seed.optString("exchange100"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
