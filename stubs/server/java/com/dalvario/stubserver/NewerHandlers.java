package com.dalvario.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's handlers for the circle's newer screens (sign-in calendar dgq.sign: GET /dgq/sign/ACTION).
 * They answer from the same stored users and "signs" {uid, day, money} as the older screens' handlers
 * (PeopleHandlers): a sign-in made on either screen counts on both.
 * api(): the newer screens' GET requests (/index.php?m=Dgq&c=Api&a=ACTION, handed on by TrackerHandlers):
 * attention / removeAttention / like (a user) on the same "follows" and "user_likes" as actions 1057, 1058
 * and the older like, report kept in "reports"; myAttentionTopics: the topics I follow in "topic_members".
 */
public class NewerHandlers {

    public static void register(final StubServer s) {
        s.on("/dgq/sign/total", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return StubServer.reply(0, "ok", total(s, r.user)).with("shareText", "我在打工圈连续签到了")
                        .with("shareUrl", "http://" + s.host() + "/dgq/sign/share?uid=" + r.uid());
            }
        });
        s.on("/dgq/sign/details", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String month = PeopleHandlers.today().substring(0, 7);
                JSONArray list = new JSONArray();
                for (JSONObject d : PeopleHandlers.rows(s, "signs", "uid", r.uid())) {
                    if (d.optString("day").startsWith(month) && !containsDay(list, d.optString("day"))) {
                        list.put(new JSONObject().put("uid", r.uid() + "").put("month", month).put("date", d.optString("day")));
                    }
                }
                return list;
            }
        });
        s.on("/dgq/sign/in", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                if (PeopleHandlers.signedDay(s, r.uid(), PeopleHandlers.today()) != null) {
                    return StubServer.reply(1, "今天已经签到过了，明天再来吧", null);
                }
                int money = 5;
                s.add("signs", new JSONObject().put("uid", r.uid()).put("day", PeopleHandlers.today()).put("money", money)
                        .put("datetime", PeopleHandlers.now()));
                PeopleHandlers.coins(s, r.user, money, "每日签到");
                return total(s, r.user);
            }
        });
        // type 1: by days signed, type 2: by likes received
        s.on("/dgq/sign/ranking", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                final boolean byLikes = r.json.optInt("type") == 2;
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject u : s.list("users")) {
                    if (!PeopleHandlers.rows(s, "signs", "uid", u.optInt("uid")).isEmpty()) {
                        rows.add(total(s, u));
                    }
                }
                Collections.sort(rows, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        String k = byLikes ? "totalGood" : "totalSign";
                        return b.optInt(k) - a.optInt(k);
                    }
                });
                return StubServer.reply(0, "ok", new JSONArray(rows)).with("endMark", 1);
            }
        });
        s.on("/dgq/sign/like", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                s.add("sign_likes", new JSONObject().put("uid", r.uid()).put("fid", r.json.optInt("uid")));
                return null;
            }
        });
    }

    /** The newer screens' GET actions (a=...), answered from the older screens' stores. */
    static Object api(StubServer s, StubServer.Request r) throws Exception {
        String a = r.json.optString("a");
        if ("myAttentionTopics".equals(a)) {
            return myAttentionTopics(s, r);
        }
        if (!"attention".equals(a) && !"removeAttention".equals(a) && !"like".equals(a) && !"report".equals(a)) {
            return StubServer.reply(-1, "no handler for " + a, null);
        }
        if (r.user == null) {
            return StubServer.reply(-1, "请先登录", null);
        }
        int fuid = r.json.optInt("uid");
        if ("attention".equals(a)) {
            if (fuid == r.uid()) {
                return StubServer.reply(-1, "不能关注自己", null);
            }
            if (s.find("users", "uid", fuid) == null) {
                return StubServer.reply(-1, "用户不存在", null);
            }
            if (PeopleHandlers.follows(s, r.uid(), fuid)) {
                return StubServer.reply(-1, "你已经关注过TA了", null);
            }
            s.add("follows", new JSONObject().put("uid", r.uid()).put("fuid", fuid).put("datetime", PeopleHandlers.now())
                    .put("sid", s.nextId("follows")));
            return StubServer.reply(0, "关注成功", null);
        }
        if ("removeAttention".equals(a)) {
            for (JSONObject f : PeopleHandlers.rows(s, "follows", "uid", r.uid())) {
                if (f.optInt("fuid") == fuid) {
                    s.list("follows").remove(f);
                    return StubServer.reply(0, "取消成功", null);
                }
            }
            return StubServer.reply(-1, "你还没有关注TA", null);
        }
        if ("like".equals(a)) {
            if (fuid == r.uid()) {
                return StubServer.reply(-1, "不能赞自己", null);
            }
            for (JSONObject l : PeopleHandlers.rows(s, "user_likes", "uid", r.uid())) {
                if (l.optInt("fid") == fuid && l.optString("day").equals(PeopleHandlers.today())) {
                    return StubServer.reply(-1, "今天已经赞过TA了，明天再来吧", null);
                }
            }
            s.add("user_likes", new JSONObject().put("uid", r.uid()).put("fid", fuid).put("day", PeopleHandlers.today())
                    .put("datetime", PeopleHandlers.now()));
            return StubServer.reply(0, "点赞成功", null);
        }
        s.add("reports", new JSONObject().put("uid", r.uid()).put("type", r.json.optInt("type"))
                .put("reason", r.json.optString("reason")).put("datetime", PeopleHandlers.now()));
        return StubServer.reply(0, "举报成功", null);
    }

    /** The topics I follow ("topic_members"), page "page" of "size" rows: "list" and "endMark" (1 = last page). */
    static Object myAttentionTopics(StubServer s, StubServer.Request r) throws Exception {
        if (r.user == null) {
            return StubServer.reply(-1, "请先登录", null);
        }
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject m : PeopleHandlers.rows(s, "topic_members", "uid", r.uid())) {
            JSONObject t = PostsHandlers.topic(s, m.optInt("tid"));
            if (t != null) {
                mine.add(PostsHandlers.topicJson(s, t, r.uid()));
            }
        }
        int size = Math.max(1, r.json.optInt("size", 20));
        int from = Math.min(mine.size(), (Math.max(1, r.json.optInt("page", 1)) - 1) * size);
        int to = Math.min(mine.size(), from + size);
        return StubServer.reply(0, "ok", null).with("list", new JSONArray(mine.subList(from, to)))
                .with("endMark", to >= mine.size() ? 1 : 0);
    }

    static boolean containsDay(JSONArray list, String day) {
        for (int i = 0; i < list.length(); i++) {
            if (day.equals(list.optJSONObject(i).optString("date"))) {
                return true;
            }
        }
        return false;
    }

    /** A user's sign-in totals as the sign-in calendar reads them. */
    static JSONObject total(StubServer s, JSONObject u) throws Exception {
        int uid = u.optInt("uid");
        String month = PeopleHandlers.today().substring(0, 7);
        List<String> days = new ArrayList<String>();
        int monthDays = 0;
        for (JSONObject d : PeopleHandlers.rows(s, "signs", "uid", uid)) {
            if (!days.contains(d.optString("day"))) {
                days.add(d.optString("day"));
                monthDays += d.optString("day").startsWith(month) ? 1 : 0;
            }
        }
        return new JSONObject().put("uid", uid).put("nickname", u.optString("nickname")).put("avatar", u.optString("avatar"))
                .put("money", u.optInt("money")).put("totalSign", days.size()).put("currentMonthSign", monthDays)
                .put("totalGood", PeopleHandlers.rows(s, "sign_likes", "fid", uid).size())
                .put("todayIsSign", PeopleHandlers.signedDay(s, uid, PeopleHandlers.today()) == null ? 0 : 1);
    }
}
