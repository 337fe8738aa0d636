// Stand-in for the app's server: the newer post list, comments and notice screens' requests.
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
 * (PeopleHandlers): a sign-in made on either screen counts on both. The month's 7th sign-in also pays
 * the 7-day gift (10 coins); the 14/28-day draws are not kept (no newer screen reads them).
 * api(): the newer screens' GET requests (/index.php?m=Dgq&c=Api&a=ACTION, handed on by TrackerHandlers):
 * attention / removeAttention / like (a user) on the same "follows" and "user_likes" as actions 1057, 1058
 * and the older like, report kept in "reports"; myAttentionTopics: the topics I follow in "topic_members".
 * The newer topic post list (postList, NoticeActivity): topicInfo (the topic of PostsHandlers with its owner
 * and heat), topicStars (its members by posts), addHeat (once a day, "topic_heats" beside the seed's
 * "postlist.heat"), topicNotices / notice / deleteNotice (the pinned notices, "notices", from the seed's
 * "postlist.notices"); the posts themselves and following a topic are the older actions 1013 / 1131 / 1010 / 1030.
 */
public class NewerHandlers {

    public static void register(final StubServer s) {
        seedNotices(s);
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
                // the 7th sign-in of the month claims the 7-day gift (the calendar's badge: 10 coins)
                if (total(s, r.user).optInt("currentMonthSign") == 7) {
                    PeopleHandlers.coins(s, r.user, 10, "连续签到7天礼包");
                }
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
        Object topicReply = topicApi(s, r, a);
        if (topicReply != null) {
            return topicReply;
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

    // ------------------------------------------------------------------ the newer topic post list

    static void seedNotices(StubServer s) {
        try {
            JSONObject section = s.seed("postlist") instanceof JSONObject ? (JSONObject) s.seed("postlist") : new JSONObject();
            JSONArray notices = section.optJSONArray("notices");
            for (int i = 0; notices != null && i < notices.length(); i++) {
                JSONObject n = new JSONObject(notices.getJSONObject(i).toString());
                while (s.nextId("notices") < n.getInt("pkid")) {
                }
                n.put("updateTime", PeopleHandlers.now());
                s.add("notices", n);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The topic post list's GET actions; null when a is none of them. */
    static Object topicApi(StubServer s, StubServer.Request r, String a) throws Exception {
        int tid = r.json.optInt("tid");
        if ("topicInfo".equals(a)) {
            JSONObject t = PostsHandlers.topic(s, tid);
            if (t == null) {
                return StubServer.reply(-1, "频道不存在", null);
            }
            JSONObject owner = PostsHandlers.user(s, t.optInt("uid"));
            return new JSONObject().put("tid", tid).put("towntalk", t.optString("title")).put("desc", t.optString("desc"))
                    .put("fullIcon", t.optString("icon")).put("Ttype", t.optInt("type")).put("status", t.optInt("status"))
                    .put("threads", PostsHandlers.threadCount(s, tid)).put("members", PostsHandlers.members(s, tid))
                    .put("mark", PostsHandlers.follows(s, r.uid(), tid) ? 1 : 0)
                    .put("binding", PostsHandlers.bindingOf(s, r.uid()) == tid && tid != 0 ? 1 : 0)
                    .put("heatNum", heatNum(s, tid)).put("isTodayHeat", heatedToday(s, tid, r.uid()) ? 1 : 0)
                    .put("users", usersJson(owner));
        }
        if ("topicStars".equals(a)) {
            List<JSONObject> stars = new ArrayList<JSONObject>();
            for (JSONObject m : s.list("topic_members")) {
                if (m.optInt("tid") != tid) {
                    continue;
                }
                int uid = m.optInt("uid");
                int threads = 0, essence = 0, heat = 0;
                for (JSONObject p : PostsHandlers.liveThreads(s, r.uid())) {
                    if (p.optInt("tid") == tid && p.optInt("uid") == uid) {
                        threads++;
                        essence += p.optInt("featured");
                    }
                }
                for (JSONObject h : s.list("topic_heats")) {
                    heat += h.optInt("tid") == tid && h.optInt("uid") == uid ? 1 : 0;
                }
                stars.add(new JSONObject().put("tid", tid).put("uid", uid).put("threadNum", threads).put("essenceNum", essence)
                        .put("heatNum", heat).put("isFollow", PeopleHandlers.follows(s, r.uid(), uid) ? 1 : 0)
                        .put("users", usersJson(PostsHandlers.user(s, uid))));
            }
            Collections.sort(stars, new Comparator<JSONObject>() {
                public int compare(JSONObject x, JSONObject y) {
                    return y.optInt("threadNum") - x.optInt("threadNum");
                }
            });
            for (int i = 0; i < stars.size(); i++) {
                stars.get(i).put("sort", i + 1);
            }
            return new JSONArray(stars.subList(0, Math.min(10, stars.size())));
        }
        if ("addHeat".equals(a)) {
            if (r.user == null) {
                return StubServer.reply(-1, "请先登录", null);
            }
            if (PostsHandlers.topic(s, tid) == null) {
                return StubServer.reply(-1, "频道不存在", null);
            }
            if (heatedToday(s, tid, r.uid())) {
                return StubServer.reply(-1, "您已经加过热了，明天再来吧~", null);
            }
            s.add("topic_heats", new JSONObject().put("tid", tid).put("uid", r.uid()).put("day", PeopleHandlers.today()));
            return StubServer.reply(0, "加热成功", null);
        }
        if ("topicNotices".equals(a)) {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject n : s.list("notices")) {
                if (n.optInt("tid") == tid) {
                    rows.add(0, new JSONObject().put("pkid", n.optInt("pkid")).put("tid", tid).put("uid", n.optInt("uid"))
                            .put("title", n.optString("title")).put("adddate", n.optLong("updateTime")));
                }
            }
            int from = Math.min(rows.size(), (Math.max(1, r.json.optInt("page", 1)) - 1) * 10);
            return new JSONArray(rows.subList(from, Math.min(rows.size(), from + 10)));
        }
        if ("notice".equals(a) || "deleteNotice".equals(a)) {
            JSONObject n = s.find("notices", "pkid", r.json.optInt("pkid"));
            if (n == null) {
                return StubServer.reply(-1, "公告不存在", null);
            }
            if ("deleteNotice".equals(a)) {
                JSONObject t = PostsHandlers.topic(s, n.optInt("tid"));
                if (r.user == null || (r.uid() != n.optInt("uid") && (t == null || r.uid() != t.optInt("uid")))) {
                    return StubServer.reply(-1, "只有圈主能删除公告", null);
                }
                s.list("notices").remove(n);
                return StubServer.reply(0, "删除成功", null);
            }
            JSONObject author = PostsHandlers.user(s, n.optInt("uid"));
            return new JSONObject().put("pkid", n.optInt("pkid")).put("tid", n.optInt("tid")).put("uid", n.optInt("uid"))
                    .put("author", author.optString("nickname")).put("rank", author.optInt("rank"))
                    .put("updateTime", n.optLong("updateTime")).put("longMessage", n.optString("longMessage"))
                    .put("threadImagesSize", n.optString("threadImagesSize")).put("users", usersJson(author))
                    .put("endMark", 1);
        }
        return null;
    }

    /** A user as the newer models read it (UidInfo / CommentsHead.Users). */
    static JSONObject usersJson(JSONObject u) throws Exception {
        return new JSONObject().put("uid", u.optInt("uid")).put("nickname", u.optString("nickname"))
                .put("fullAvatar", u.optString("avatar")).put("sex", u.optInt("sex")).put("rank", u.optInt("rank"));
    }

    static int heatNum(StubServer s, int tid) {
        Object seed = s.seed("postlist");
        JSONObject heat = seed instanceof JSONObject ? ((JSONObject) seed).optJSONObject("heat") : null;
        int n = heat == null ? 0 : heat.optInt(String.valueOf(tid));
        for (JSONObject h : s.list("topic_heats")) {
            n += h.optInt("tid") == tid ? 1 : 0;
        }
        return n;
    }

    static boolean heatedToday(StubServer s, int tid, int uid) {
        for (JSONObject h : s.list("topic_heats")) {
            if (h.optInt("tid") == tid && h.optInt("uid") == uid && PeopleHandlers.today().equals(h.optString("day"))) {
                return true;
            }
        }
        return false;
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
