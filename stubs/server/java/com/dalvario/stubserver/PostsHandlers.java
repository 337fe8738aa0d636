// Stand-in for the app's server: the circle's posts and topics, and the Qiniu upload address (token and form upload).
package com.dalvario.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in's handlers for the circle's posts and topics: topics (channels, companies,
 * home towns) and who follows them, posts and their comments and likes, moderation, channel
 * creation, searches, rankings and the goddess/god boards, app downloads, Qiniu upload tokens and
 * the Qiniu upload itself, and the music search.
 *
 * Collections: "topics" {tid, uid, title, desc, icon, color, type (0 channel, 1 music, 2 home town,
 * 3 company), status (-1 in review, 0 open, 1 voting), cid (topic group), company, address, city,
 * lat, lng, datetime}, "topic_members" {tid, uid, datetime}, "bindings" {uid, tid} (my company),
 * "threads" {thid, tid, uid, message, images, type, anonymity, datetime, featured, deleted, hidden
 * (uids), music..., listen, lat, lng, city}, "thread_likes" {thid, uid, datetime},
 * "thread_comments" {pid, thid, uid, message, mark, sort, datetime, deleted}, "reports", "blocks",
 * "god_photos", "god_marks", "app_tasks", "ad_gold", "qiniu_files", "active" (last request time of a
 * user, for the "online" filter).
 * The seed's "posts" section holds what the app can't create: the admins (by mobile number), the
 * authors (put among the "users") and topics and posts it starts with, topic groups, channel types, channel icons, the
 * carousel, the activities, the goddess/god themes, the download apps and the music catalogue.
 */
public class PostsHandlers {

    static final int PAGE = 30;
    static final int ANONYMOUS = 20001;
    /** The fixed channel 热门 that 广场 opens (FoundFragment names it): its posts are the square's photo posts. */
    static final int HOT = 174;

    public static void register(final StubServer s) {
        try {
            seed(s);
        } catch (JSONException e) {
            throw new IllegalStateException("seed.json posts: " + e, e);
        }
        topics(s);
        threads(s);
        comments(s);
        moderation(s);
        channels(s);
        searches(s);
        rankings(s);
        gods(s);
        downloads(s);
        uploads(s);
        music(s);
    }

    // ------------------------------------------------------------------ seed

    static JSONObject section(StubServer s) {
        Object o = s.seed("posts");
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
    }

    static JSONArray seedArray(StubServer s, String key) {
        JSONArray a = section(s).optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    static void seed(StubServer s) throws JSONException {
        long now = now();
        JSONArray authors = seedArray(s, "authors");
        for (int i = 0; i < authors.length(); i++) {
            s.add("users", new JSONObject(authors.getJSONObject(i).toString()));
        }
        JSONArray topics = seedArray(s, "topics");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject t = new JSONObject(topics.getJSONObject(i).toString());
            while (s.nextId("topics") < t.getInt("tid")) {
            }
            if (!t.has("datetime")) {
                t.put("datetime", now - 86400 * (topics.length() - i));
            }
            s.add("topics", t);
            JSONArray members = t.optJSONArray("members");
            t.remove("members");
            if (members != null) {
                for (int j = 0; j < members.length(); j++) {
                    s.add("topic_members", new JSONObject().put("tid", t.getInt("tid"))
                            .put("uid", members.getInt(j)).put("datetime", now));
                }
            }
        }
        JSONArray threads = seedArray(s, "threads");
        for (int i = 0; i < threads.length(); i++) {
            JSONObject p = new JSONObject(threads.getJSONObject(i).toString());
            p.put("thid", s.nextId("threads"));
            p.put("datetime", now - 3600 * (threads.length() - i));
            if (!p.has("images")) {
                p.put("images", new JSONArray());
            }
            s.add("threads", p);
        }
    }

    // ------------------------------------------------------------------ common

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static int page(StubServer.Request r) {
        return Math.max(1, r.json.optInt("page", 1));
    }

    /** The rows of page p (from 1) of a list, PAGE rows a page. */
    static <T> List<T> pageOf(List<T> all, int p) {
        int from = Math.min(all.size(), (p - 1) * PAGE);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    /** A status-0 reply of a page of rows: data, "total" = rows in this page, "max" = the largest id. */
    static StubServer.Reply pageReply(JSONArray rows, String idKey) throws JSONException {
        int max = 0;
        for (int i = 0; i < rows.length(); i++) {
            max = Math.max(max, rows.getJSONObject(i).optInt(idKey));
        }
        return StubServer.reply(0, "ok", rows).with("total", rows.length()).with("max", max);
    }

    static StubServer.Reply ok(String msg) {
        return StubServer.reply(0, msg, null);
    }

    static StubServer.Reply fail(String msg) {
        return StubServer.reply(-1, msg, null);
    }

    static void touch(StubServer s, StubServer.Request r) throws JSONException {
        if (r.uid() == 0) {
            return;
        }
        JSONObject a = s.find("active", "uid", r.uid());
        if (a == null) {
            a = s.add("active", new JSONObject().put("uid", r.uid()));
        }
        a.put("time", now());
    }

    static boolean isAdmin(StubServer s, int uid) {
        if (uid == 0) {
            return false;
        }
        JSONObject u = s.find("users", "uid", uid);
        JSONArray admins = seedArray(s, "admins");
        for (int i = 0; u != null && i < admins.length(); i++) {
            String m = admins.optString(i);
            if (m.equals(u.optString("mobile")) || m.equals(u.optString("user"))) {
                return true;
            }
        }
        return false;
    }

    /** A user (the seed's authors are among the users), else null. */
    static JSONObject person(StubServer s, int uid) throws JSONException {
        return s.find("users", "uid", uid);
    }

    static JSONObject user(StubServer s, int uid) throws JSONException {
        JSONObject u = person(s, uid);
        JSONObject o = new JSONObject();
        o.put("uid", uid);
        o.put("nickname", u == null ? "" : u.optString("nickname"));
        o.put("avatar", u == null ? "" : u.optString("avatar"));
        o.put("sex", u == null ? 0 : u.optInt("sex"));
        o.put("feeling", u == null ? "" : u.optString("feeling"));
        o.put("city", u == null ? "" : u.optString("city", u.optString("residecity")));
        o.put("rank", u == null ? 1 : u.optInt("rank", 1));
        o.put("topMark", 0);
        o.put("is_waiter", isAdmin(s, uid) ? 1 : 0);
        return o;
    }

    static boolean follows(StubServer s, int uid, int tid) {
        for (JSONObject m : s.list("topic_members")) {
            if (m.optInt("uid") == uid && m.optInt("tid") == tid) {
                return true;
            }
        }
        return false;
    }

    static int members(StubServer s, int tid) {
        int n = 0;
        for (JSONObject m : s.list("topic_members")) {
            if (m.optInt("tid") == tid) {
                n++;
            }
        }
        return n;
    }

    /** A topic; a home town (the people part's "hometowns", made by 1055) is a topic of type 2. */
    static JSONObject topic(StubServer s, int tid) {
        JSONObject t = s.find("topics", "tid", tid);
        JSONObject town = t == null ? s.find("hometowns", "tid", tid) : null;
        if (town != null) {
            try {
                t = new JSONObject().put("tid", tid).put("title", town.optString("title")).put("type", 2)
                        .put("status", 0).put("color", "#5D4895").put("city", town.optString("title"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return t;
    }

    static List<JSONObject> liveThreads(StubServer s, int viewer) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : s.list("threads")) {
            if (p.optInt("deleted") == 0 && !hiddenFor(s, p, viewer)) {
                out.add(p);
            }
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return b.optInt("thid") - a.optInt("thid");
            }
        });
        return out;
    }

    static boolean hiddenFor(StubServer s, JSONObject p, int viewer) {
        if (p.optInt("hidden") == 1 && p.optInt("uid") != viewer && !isAdmin(s, viewer)) {
            return true;
        }
        for (JSONObject b : s.list("blocks")) {
            if (b.optInt("uid") == viewer && (b.optInt("thid") == p.optInt("thid")
                    || b.optInt("buid") != 0 && b.optInt("buid") == p.optInt("uid"))) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> liveComments(StubServer s, int thid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : s.list("thread_comments")) {
            if (c.optInt("thid") == thid && c.optInt("deleted") == 0) {
                out.add(c);
            }
        }
        return out;
    }

    static List<JSONObject> likes(StubServer s, int thid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject l : s.list("thread_likes")) {
            if (l.optInt("thid") == thid) {
                out.add(l);
            }
        }
        return out;
    }

    static boolean liked(StubServer s, int thid, int uid) {
        for (JSONObject l : likes(s, thid)) {
            if (l.optInt("uid") == uid) {
                return true;
            }
        }
        return false;
    }

    static int threadCount(StubServer s, int tid) {
        if (tid == HOT) {
            return hot(s, 0).size();
        }
        int n = 0;
        for (JSONObject p : s.list("threads")) {
            if (p.optInt("tid") == tid && p.optInt("deleted") == 0) {
                n++;
            }
        }
        return n;
    }

    static int commentCount(StubServer s, int tid) {
        int n = 0;
        for (JSONObject p : s.list("threads")) {
            if (p.optInt("tid") == tid && p.optInt("deleted") == 0) {
                n += liveComments(s, p.optInt("thid")).size();
            }
        }
        return n;
    }

    static int bindingOf(StubServer s, int uid) {
        JSONObject b = s.find("bindings", "uid", uid);
        return b == null ? 0 : b.optInt("tid");
    }

    /** A topic as the app's topic parsers read it (list rows, "channel", "company", "hometown"). */
    static JSONObject topicJson(StubServer s, JSONObject t, int viewer) throws JSONException {
        int tid = t.optInt("tid");
        JSONObject creator = user(s, t.optInt("uid"));
        JSONObject o = new JSONObject();
        o.put("tid", tid);
        o.put("uid", t.optInt("uid"));
        o.put("title", t.optString("title"));
        o.put("towntalk", t.optString("title"));
        o.put("desc", t.optString("desc"));
        o.put("icon", t.optString("icon"));
        o.put("color", t.optString("color", "#5D4895"));
        o.put("type", t.optInt("type"));
        o.put("status", t.optInt("status"));
        o.put("is_disabled", t.optInt("status") == 0 ? 1 : 0);
        o.put("datetime", t.optLong("datetime"));
        o.put("check_time", t.optLong("datetime") + "");
        o.put("threads", threadCount(s, tid) + "");
        o.put("posts", commentCount(s, tid) + "");
        o.put("members", members(s, tid));
        o.put("total", members(s, tid));
        o.put("mark", follows(s, viewer, tid) ? 1 : 0);
        o.put("is_mark", follows(s, viewer, tid) ? 1 : 0);
        o.put("binding", bindingOf(s, viewer) == tid && tid != 0 ? 1 : 0);
        o.put("author", creator.optString("nickname"));
        o.put("nickname", creator.optString("nickname"));
        o.put("avatar", creator.optString("avatar"));
        o.put("sex", creator.optInt("sex"));
        o.put("company", t.optString("company"));
        o.put("address", t.optString("address"));
        o.put("distance", 0);
        o.put("topMark", 0);
        o.put("displays", 0);
        return o;
    }

    /** A post as the app's post parsers read it (feeds, topic lists, the comments head "thread"). */
    static JSONObject threadJson(StubServer s, JSONObject p, int viewer) throws JSONException {
        int thid = p.optInt("thid");
        boolean anonymous = p.optInt("anonymity") == 1;
        JSONObject author = anonymous ? user(s, ANONYMOUS) : user(s, p.optInt("uid"));
        if (anonymous) {
            author.put("nickname", "匿名");
        }
        JSONObject t = topic(s, p.optInt("tid"));
        JSONArray images = p.optJSONArray("images");
        JSONArray imageList = new JSONArray();
        for (int i = 0; images != null && i < images.length(); i++) {
            imageList.put(new JSONObject().put("min", images.getString(i)).put("max", images.getString(i)));
        }
        List<JSONObject> likes = likes(s, thid);
        JSONArray goodlist = new JSONArray();
        for (JSONObject l : likes) {
            JSONObject u = user(s, l.optInt("uid"));
            goodlist.put(new JSONObject().put("uid", u.getInt("uid")).put("avatar", u.getString("avatar"))
                    .put("sex", u.getInt("sex")));
        }
        List<JSONObject> comments = liveComments(s, thid);
        JSONObject o = new JSONObject();
        o.put("thid", thid);
        o.put("tid", p.optInt("tid"));
        o.put("uid", anonymous ? ANONYMOUS : p.optInt("uid"));
        o.put("tuid", anonymous ? ANONYMOUS : p.optInt("uid"));
        o.put("anonymity_uid", anonymous ? p.optInt("uid") : 0);
        o.put("author", author.optString("nickname"));
        o.put("nickname", author.optString("nickname"));
        o.put("avatar", author.optString("avatar"));
        o.put("sex", author.optInt("sex"));
        o.put("feeling", author.optString("feeling"));
        o.put("rank", author.optInt("rank"));
        o.put("is_waiter", author.optInt("is_waiter"));
        o.put("topMark", 0);
        o.put("towntalk", t == null ? "" : t.optString("title"));
        o.put("title", t == null ? "" : t.optString("title"));
        o.put("color", t == null ? "#5D4895" : t.optString("color", "#5D4895"));
        o.put("message", p.optString("message"));
        o.put("message_long", p.optString("message_long"));
        o.put("image", images != null && images.length() > 0 ? images.getString(0) : "");
        o.put("image_list", imageList);
        o.put("image_size", images == null ? 0 : images.length());
        o.put("type", p.optInt("type"));
        o.put("datetime", p.optLong("datetime"));
        o.put("newtime", p.optLong("datetime"));
        o.put("hot_datetime", p.optLong("datetime"));
        o.put("posts", comments.size());
        o.put("good", likes.size());
        o.put("goodstatus", liked(s, thid, viewer) ? 1 : 0);
        o.put("goodlist", goodlist);
        o.put("sort", p.optInt("featured"));
        o.put("is_search", p.optInt("featured"));
        o.put("status", 0);
        o.put("show", 0);
        o.put("displays", p.optInt("displays"));
        o.put("tag", "");
        o.put("pid", 0);
        o.put("post_content", "");
        o.put("mark", follows(s, viewer, p.optInt("tid")) ? 1 : 0);
        o.put("admin", isAdmin(s, viewer) ? 1 : 0);
        o.put("is_admin", isAdmin(s, viewer) ? 1 : 0);
        o.put("is_follow", 0);
        o.put("lat", p.optString("lat"));
        o.put("lng", p.optString("lng"));
        o.put("music_url", p.optString("music_url"));
        o.put("music_name", p.optString("music_name"));
        o.put("artist", p.optString("artist"));
        o.put("pic", p.optString("pic"));
        o.put("lyric_url", p.optString("lyric_url"));
        o.put("listen", p.optInt("listen"));
        o.put("music_listen", p.optInt("listen"));
        if (p.optInt("rtid") != 0) {
            JSONObject rt = topic(s, p.optInt("rtid"));
            o.put("tid_info", new JSONObject().put("tid", p.optInt("rtid"))
                    .put("title", rt == null ? "" : rt.optString("title"))
                    .put("icon", rt == null ? "" : rt.optString("icon")));
        }
        return o;
    }

    static JSONObject commentJson(StubServer s, JSONObject c) throws JSONException {
        JSONObject u = user(s, c.optInt("uid"));
        JSONObject p = s.find("threads", "thid", c.optInt("thid"));
        JSONObject o = new JSONObject();
        o.put("pid", c.optInt("pid"));
        o.put("thid", c.optInt("thid"));
        o.put("tid", p == null ? 0 : p.optInt("tid"));
        o.put("uid", c.optInt("uid"));
        o.put("author", u.getString("nickname"));
        o.put("avatar", u.getString("avatar"));
        o.put("sex", u.getInt("sex"));
        o.put("feeling", u.getString("feeling"));
        o.put("rank", u.getInt("rank"));
        o.put("topMark", 0);
        o.put("is_waiter", u.getInt("is_waiter"));
        o.put("message", c.optString("message"));
        o.put("mark", c.optInt("mark"));
        o.put("sort", c.optInt("sort"));
        o.put("datetime", c.optLong("datetime"));
        return o;
    }

    static JSONArray threadRows(StubServer s, List<JSONObject> rows, int viewer) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject p : rows) {
            a.put(threadJson(s, p, viewer));
        }
        return a;
    }

    static JSONArray topicRows(StubServer s, List<JSONObject> rows, int viewer) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject t : rows) {
            a.put(topicJson(s, t, viewer));
        }
        return a;
    }

    /** Open channels (not home towns, not companies, not the fixed tids 1, 2 and 174), newest first. */
    static List<JSONObject> channels(StubServer s, int status) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject t : s.list("topics")) {
            int type = t.optInt("type");
            if (t.optInt("status") == status && type != 2 && type != 3 && t.optInt("tid") > 2 && t.optInt("tid") != HOT) {
                out.add(t);
            }
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return b.optInt("tid") - a.optInt("tid");
            }
        });
        return out;
    }

    static List<JSONObject> followed(StubServer s, int uid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : s.list("topic_members")) {
            if (m.optInt("uid") == uid) {
                JSONObject t = topic(s, m.optInt("tid"));
                if (t != null && t.optInt("type") != 3 && t.optInt("type") != 2) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    static JSONObject hometownOf(StubServer s, int uid) {
        JSONObject u = s.find("users", "uid", uid);
        return u == null || u.optInt("hometown_tid") == 0 ? null : topic(s, u.optInt("hometown_tid"));
    }

    static boolean match(String text, String query) {
        return query != null && !query.equals("") && text != null && text.contains(query);
    }

    // ------------------------------------------------------------------ topics: lists, follow

    static void topics(final StubServer s) {
        // 1009 my followed topics, with my company and home town beside them
        s.on("1009", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                touch(s, r);
                int uid = r.uid();
                List<JSONObject> rows = pageOf(followed(s, uid), page(r));
                StubServer.Reply out = pageReply(topicRows(s, rows, uid), "tid");
                int created = 0;
                for (JSONObject t : s.list("topics")) {
                    if (t.optInt("uid") == uid && uid != 0) {
                        created++;
                    }
                }
                out.with("myCreateTowntalkNum", created);
                JSONObject company = topic(s, bindingOf(s, uid));
                if (company != null && page(r) == 1) {
                    out.with("company", topicJson(s, company, uid));
                }
                JSONObject home = hometownOf(s, uid);
                if (home != null && page(r) == 1) {
                    out.with("hometown", topicJson(s, home, uid));
                }
                return out;
            }
        });
        // 1137 recommended topics (open channels), paged; the goddess/god boards beside them
        s.on("1137", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                List<JSONObject> rows = pageOf(channels(s, 0), page(r));
                StubServer.Reply out = pageReply(topicRows(s, rows, r.uid()), "tid");
                for (JSONObject theme : themes(s)) {
                    JSONArray pics = new JSONArray();
                    for (JSONObject ph : godPhotos(s, theme.optInt("fsid"))) {
                        if (pics.length() < 4) {
                            pics.put(ph.optString("pic"));
                        }
                    }
                    JSONObject board = new JSONObject().put("fsid", theme.optInt("fsid"))
                            .put("sex", theme.optInt("sex")).put("title", theme.optString("title")).put("pic", pics);
                    out.with(theme.optInt("sex") == 1 ? "man" : "women", board);
                }
                return out;
            }
        });
        // 1138 the carousel: the seed's entries; an entry naming a post carries it as "thread"
        s.on("1138", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray seed = seedArray(s, "carousel");
                JSONArray out = new JSONArray();
                for (int i = 0; i < seed.length(); i++) {
                    JSONObject c = new JSONObject(seed.getJSONObject(i).toString());
                    if (c.optString("url").startsWith("/")) {
                        c.put("url", "http://" + s.host() + c.getString("url"));
                    }
                    if (c.has("thid")) {
                        JSONObject p = s.find("threads", "thid", c.getInt("thid"));
                        if (p != null) {
                            c.put("thread", threadJson(s, p, r.uid()));
                        }
                    }
                    out.put(c);
                }
                return out;
            }
        });
        // 1008 newest topics
        s.on("1008", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return pageReply(topicRows(s, pageOf(channels(s, 0), page(r)), r.uid()), "tid");
            }
        });
        // 1136 channels opened lately
        s.on("1136", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return pageReply(topicRows(s, pageOf(channels(s, 0), page(r)), r.uid()), "tid");
            }
        });
        // 1073 channels still voting (not opened)
        s.on("1073", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return pageReply(topicRows(s, pageOf(channels(s, 1), page(r)), r.uid()), "tid");
            }
        });
        // 1017 the channels I created, in any state
        s.on("1017", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                List<JSONObject> mine = new ArrayList<JSONObject>();
                for (JSONObject t : s.list("topics")) {
                    if (t.optInt("uid") == r.uid()) {
                        mine.add(t);
                    }
                }
                return pageReply(topicRows(s, mine, r.uid()), "tid");
            }
        });
        // 1067 topics to post in: mine (followed, my company, my home town); 1068 recommended ones
        s.on("1067", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int uid = r.uid();
                StubServer.Reply out = pageReply(topicRows(s, pageOf(followed(s, uid), page(r)), uid), "tid");
                JSONObject company = topic(s, bindingOf(s, uid));
                if (company != null) {
                    out.with("company", topicJson(s, company, uid));
                }
                JSONObject home = hometownOf(s, uid);
                if (home != null) {
                    out.with("hometown", topicJson(s, home, uid));
                }
                return out;
            }
        });
        s.on("1068", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return pageReply(topicRows(s, pageOf(channels(s, 0), 1), r.uid()), "tid");
            }
        });
        // 1010 follow a topic, 1030 unfollow
        s.on("1010", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int tid = r.json.optInt("tid");
                if (topic(s, tid) == null) {
                    return fail("频道不存在");
                }
                if (!follows(s, r.uid(), tid)) {
                    s.add("topic_members", new JSONObject().put("tid", tid).put("uid", r.uid()).put("datetime", now()));
                }
                return ok("关注成功");
            }
        });
        s.on("1030", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int tid = r.json.optInt("tid");
                List<JSONObject> l = s.list("topic_members");
                for (int i = l.size() - 1; i >= 0; i--) {
                    if (l.get(i).optInt("tid") == tid && l.get(i).optInt("uid") == r.uid()) {
                        l.remove(i);
                    }
                }
                return ok("已取消关注");
            }
        });
        // 1065 a topic's members (followers), newest first
        s.on("1065", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int tid = r.json.optInt("tid");
                List<JSONObject> ms = new ArrayList<JSONObject>();
                for (JSONObject m : s.list("topic_members")) {
                    if (m.optInt("tid") == tid) {
                        ms.add(0, m);
                    }
                }
                JSONArray rows = new JSONArray();
                for (JSONObject m : pageOf(ms, page(r))) {
                    JSONObject u = user(s, m.optInt("uid"));
                    u.put("follow", 0);
                    u.put("relation", "");
                    rows.put(u);
                }
                return pageReply(rows, "uid");
            }
        });
        // 1087 a topic's details (its review status, a company's state)
        s.on("1087", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject t = topic(s, r.json.optInt("tid"));
                if (t == null) {
                    return fail("频道不存在");
                }
                JSONObject out = topicJson(s, t, r.uid());
                if (t.optInt("status") == -1) {
                    t.put("status", 0); // the stand-in's review: a channel in review is approved once its status was asked
                }
                return out;
            }
        });
        // 1125 topic groups, 1126 a group's topics
        s.on("1125", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return seedArray(s, "groups");
            }
        });
        s.on("1126", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int cid = r.json.optInt("cid");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject t : channels(s, 0)) {
                    if (t.optInt("cid") == cid) {
                        rows.add(t);
                    }
                }
                return pageReply(topicRows(s, pageOf(rows, page(r)), r.uid()), "tid");
            }
        });
    }

    // ------------------------------------------------------------------ posts

    static void threads(final StubServer s) {
        // 1013 a topic's posts (with the topic as "channel"); 1131 its featured posts
        s.on("1013", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                touch(s, r);
                return topicThreads(s, r, false);
            }
        });
        s.on("1131", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return topicThreads(s, r, true);
            }
        });
        // 1140 all featured posts (the admins' list)
        s.on("1140", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject p : liveThreads(s, r.uid())) {
                    if (p.optInt("featured") == 1) {
                        rows.add(p);
                    }
                }
                return pageReply(threadRows(s, pageOf(rows, page(r)), r.uid()), "thid");
            }
        });
        // 1007 the newest posts of all topics; show=news with the sex / city / online filter
        s.on("1007", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                touch(s, r);
                int sex = r.json.optInt("sex", -1);
                String city = r.json.optString("city");
                int online = r.json.optInt("isOnline", -1);
                boolean filter = "news".equals(r.json.optString("show"));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject p : liveThreads(s, r.uid())) {
                    if (p.optInt("tid") == 2) {
                        continue;
                    }
                    JSONObject u = user(s, p.optInt("uid"));
                    if (filter && sex != -1 && (p.optInt("anonymity") == 1 || u.optInt("sex") != sex)) {
                        continue;
                    }
                    if (filter && !city.equals("") && !p.optString("city", u.optString("city")).startsWith(city)) {
                        continue;
                    }
                    if (filter && online == 1 && !online(s, p.optInt("uid"))) {
                        continue;
                    }
                    rows.add(p);
                }
                return pageReply(threadRows(s, pageOf(rows, page(r)), r.uid()), "thid");
            }
        });
        // 1069 people nearby: each author's latest post with a place, nearest first
        s.on("1069", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                final double lat = toD(r.json.optString("lat"));
                final double lng = toD(r.json.optString("lng"));
                Map<Integer, JSONObject> latest = new HashMap<Integer, JSONObject>();
                for (JSONObject p : liveThreads(s, r.uid())) {
                    if (p.optInt("anonymity") == 0 && !p.optString("lat").equals("")
                            && p.optInt("uid") != r.uid() && !latest.containsKey(p.optInt("uid"))) {
                        latest.put(p.optInt("uid"), p);
                    }
                }
                List<JSONObject> rows = new ArrayList<JSONObject>(latest.values());
                Collections.sort(rows, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        return Double.compare(dist(a, lat, lng), dist(b, lat, lng));
                    }
                });
                return pageReply(threadRows(s, pageOf(rows, page(r)), r.uid()), "thid");
            }
        });
        // 1134 dynamics: the newest posts of the topics I follow
        s.on("1134", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray posts = new JSONArray();
                for (JSONObject p : pageOf(followedThreads(s, r.uid()), page(r))) {
                    posts.put(new JSONObject().put("item_type", 2).put("data", threadJson(s, p, r.uid())));
                }
                return new JSONObject().put("posts_data", posts);
            }
        });
        // 1135 the square: photo posts ("selfie") and the newest posts ("news")
        s.on("1135", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray selfie = threadRows(s, hot(s, r.uid()), r.uid());
                JSONArray list = new JSONArray();
                for (JSONObject p : liveThreads(s, r.uid())) {
                    if (list.length() < 10 && p.optInt("tid") != 2) {
                        list.put(threadJson(s, p, r.uid()));
                    }
                }
                return new JSONObject().put("selfie", selfie).put("news", new JSONObject().put("list", list));
            }
        });
        // 1159 a post (text, photos), 1160 a long post, 1018 a music or channel-recommending post
        StubServer.Handler write = new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return writeThread(s, r);
            }
        };
        s.on("1159", true, write);
        s.on("1160", true, write);
        s.on("1018", true, write);
        // 1021 like a post (again: unlike); the likers come back
        s.on("1021", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int thid = r.json.optInt("thid");
                JSONObject p = s.find("threads", "thid", thid);
                if (p == null || p.optInt("deleted") == 1) {
                    return fail("帖子已删除");
                }
                List<JSONObject> l = s.list("thread_likes");
                boolean removed = false;
                for (int i = l.size() - 1; i >= 0; i--) {
                    if (l.get(i).optInt("thid") == thid && l.get(i).optInt("uid") == r.uid()) {
                        l.remove(i);
                        removed = true;
                    }
                }
                if (!removed) {
                    s.add("thread_likes", new JSONObject().put("thid", thid).put("uid", r.uid()).put("datetime", now()));
                }
                JSONObject j = threadJson(s, p, r.uid());
                return StubServer.reply(0, removed ? "已取消" : "点赞成功", j.getJSONArray("goodlist"))
                        .with("good", j.getInt("good")).with("goodstatus", j.getInt("goodstatus"));
            }
        });
        // 1070 a music post was played
        s.on("1070", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject p = s.find("threads", "thid", r.json.optInt("thid"));
                if (p != null) {
                    p.put("listen", p.optInt("listen") + 1);
                }
                return ok("ok");
            }
        });
    }

    static boolean online(StubServer s, int uid) {
        JSONObject a = s.find("active", "uid", uid);
        return a != null && now() - a.optLong("time") < 600;
    }

    static double toD(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }

    static double dist(JSONObject p, double lat, double lng) {
        double a = toD(p.optString("lat")) - lat;
        double b = toD(p.optString("lng")) - lng;
        return a * a + b * b;
    }

    static List<JSONObject> followedThreads(StubServer s, int uid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : liveThreads(s, uid)) {
            if (follows(s, uid, p.optInt("tid")) || bindingOf(s, uid) == p.optInt("tid") && uid != 0) {
                out.add(p);
            }
        }
        return out;
    }

    /** 广场's 热门: the newest photo posts, at most 8 (the strip and the fixed channel 174 show these). */
    static List<JSONObject> hot(StubServer s, int viewer) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : liveThreads(s, viewer)) {
            JSONArray images = p.optJSONArray("images");
            if (images != null && images.length() > 0 && out.size() < 8) {
                out.add(p);
            }
        }
        return out;
    }

    static StubServer.Reply topicThreads(StubServer s, StubServer.Request r, boolean featured) throws JSONException {
        int tid = r.json.optInt("tid");
        JSONObject t = topic(s, tid);
        List<JSONObject> hot = tid == HOT ? hot(s, r.uid()) : new ArrayList<JSONObject>();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : liveThreads(s, r.uid())) {
            if ((p.optInt("tid") == tid || hot.contains(p)) && (!featured || p.optInt("featured") == 1)) {
                rows.add(p);
            }
        }
        StubServer.Reply out = pageReply(threadRows(s, pageOf(rows, page(r)), r.uid()), "thid");
        if (t != null) {
            out.with("channel", topicJson(s, t, r.uid()));
        }
        return out;
    }

    static Object writeThread(StubServer s, StubServer.Request r) throws JSONException {
        String action = r.action;
        String message = r.json.optString("message").trim();
        String longText = r.json.optString("message_long").trim();
        String keys = r.json.optString("image_list").trim();
        if (message.equals("") && longText.equals("") && keys.equals("") && r.files.isEmpty()
                && r.json.optString("music_url").equals("") && r.json.optString("tid_url").equals("")) {
            return fail("帖子内容不能为空");
        }
        int tid = r.json.optInt("tid");
        if (tid == 0) {
            tid = 1;
        }
        JSONObject t = topic(s, tid);
        if (t == null || t.optInt("status") != 0) {
            return fail("该频道暂时不能发帖");
        }
        JSONArray images = new JSONArray();
        if (!keys.equals("")) {
            for (String k : keys.split(",")) {
                if (!k.trim().equals("")) {
                    images.put(qiniuDomain(s) + k.trim());
                }
            }
        }
        for (StubServer.FilePart f : r.files.values()) {
            int id = s.nextId("qiniu_files");
            s.add("qiniu_files", new JSONObject().put("key", "post" + id + ".jpg").put("size", f.bytes.length));
            images.put(s.putFile("post" + id + ".jpg", f.bytes));
        }
        JSONObject p = new JSONObject();
        p.put("thid", s.nextId("threads"));
        p.put("tid", tid);
        p.put("uid", r.uid());
        p.put("message", message);
        p.put("message_long", longText);
        p.put("images", images);
        p.put("type", r.json.optInt("type"));
        p.put("anonymity", r.json.optInt("anonymity"));
        p.put("datetime", now());
        p.put("lat", r.json.optString("lat"));
        p.put("lng", r.json.optString("lng"));
        p.put("city", r.json.optString("city"));
        p.put("music_url", r.json.optString("music_url"));
        p.put("music_name", r.json.optString("music_name"));
        p.put("artist", r.json.optString("artist"));
        p.put("pic", r.json.optString("pic"));
        p.put("lyric_url", r.json.optString("lyric_url"));
        if (!r.json.optString("tid_url").equals("")) {
            p.put("rtid", StubServer.toInt(r.json.optString("tid_url")));
        }
        s.add("threads", p);
        return StubServer.reply(0, "发帖成功", new JSONObject().put("thid", p.getInt("thid"))
                .put("image", images.length() > 0 ? images.getString(0) : ""));
    }

    // ------------------------------------------------------------------ comments

    static void comments(final StubServer s) {
        // 1020 a post ("thread") and its comments by floor, the floor ordering asked (sort 1: newest first)
        s.on("1020", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int thid = r.json.optInt("thid");
                JSONObject p = s.find("threads", "thid", thid);
                if (p == null || p.optInt("deleted") == 1) {
                    return fail("该帖子已被删除");
                }
                p.put("displays", p.optInt("displays") + 1);
                List<JSONObject> cs = liveComments(s, thid);
                if (r.json.optInt("sort") == 1) {
                    Collections.reverse(cs);
                }
                JSONArray rows = new JSONArray();
                for (JSONObject c : pageOf(cs, page(r))) {
                    rows.put(commentJson(s, c));
                }
                JSONObject head = threadJson(s, p, r.uid());
                head.put("is_admin", isAdmin(s, r.uid()) ? 1 : 0);
                return pageReply(rows, "pid").with("thread", head);
            }
        });
        // 1019 a comment (mark: the floor it answers); an empty one is refused
        s.on("1019", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int thid = r.json.optInt("thid");
                String message = r.json.optString("message").trim();
                JSONObject p = s.find("threads", "thid", thid);
                if (p == null || p.optInt("deleted") == 1) {
                    return fail("该帖子已被删除");
                }
                if (message.equals("")) {
                    return fail("回复不能为空");
                }
                int floor = 1; // floor 1 is the post itself: the app shows a reply's sort - 1
                for (JSONObject c : s.list("thread_comments")) {
                    if (c.optInt("thid") == thid) {
                        floor = Math.max(floor, c.optInt("sort"));
                    }
                }
                JSONObject c = s.add("thread_comments", new JSONObject().put("pid", s.nextId("thread_comments"))
                        .put("thid", thid).put("uid", r.uid()).put("message", message)
                        .put("mark", r.json.optInt("mark")).put("sort", floor + 1).put("datetime", now()));
                JSONObject d = commentJson(s, c);
                d.put("posts", liveComments(s, thid).size());
                return StubServer.reply(0, "回复成功", d);
            }
        });
        // 1066 who cares about a post: its likers
        s.on("1066", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int thid = r.json.optInt("thid");
                JSONArray rows = new JSONArray();
                List<JSONObject> ls = likes(s, thid);
                for (JSONObject l : pageOf(ls, page(r))) {
                    JSONObject u = user(s, l.optInt("uid"));
                    u.put("follow", 0);
                    u.put("relation", "");
                    rows.put(u);
                }
                return pageReply(rows, "uid").with("number", ls.size());
            }
        });
    }

    // ------------------------------------------------------------------ moderation

    static void moderation(final StubServer s) {
        // 1036 block a post (id: its thid) so it leaves my feeds; type 2 blocks its author's posts too
        s.on("1036", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject p = s.find("threads", "thid", r.json.optInt("id"));
                if (p == null) {
                    return fail("帖子不存在");
                }
                if (p.optInt("uid") == r.uid()) {
                    return fail("不能屏蔽自己");
                }
                int type = r.json.optInt("type");
                s.add("blocks", new JSONObject().put("uid", r.uid()).put("thid", p.optInt("thid"))
                        .put("buid", type == 2 ? p.optInt("uid") : 0).put("type", type));
                return ok("屏蔽成功");
            }
        });
        // 1088 hide a post (its author, its channel's owner or an admin)
        s.on("1088", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject p = s.find("threads", "thid", r.json.optInt("thid"));
                if (p == null) {
                    return fail("帖子不存在");
                }
                JSONObject t = topic(s, p.optInt("tid"));
                if (p.optInt("uid") != r.uid() && (t == null || t.optInt("uid") != r.uid()) && !isAdmin(s, r.uid())) {
                    return fail("没有权限");
                }
                p.put("hidden", 1);
                return ok("隐藏成功");
            }
        });
        // 1037 delete my post; 10014 an admin deletes a post; 10015 an admin deletes a comment; 1157 delete my comment
        s.on("1037", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject p = s.find("threads", "thid", r.json.optInt("thid"));
                if (p == null || p.optInt("uid") != r.uid()) {
                    return fail("只能删除自己的帖子");
                }
                p.put("deleted", 1);
                return ok("删除成功");
            }
        });
        s.on("10014", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject p = s.find("threads", "thid", r.json.optInt("thid"));
                if (!isAdmin(s, r.uid())) {
                    return fail("没有权限");
                }
                if (p != null) {
                    p.put("deleted", 1);
                }
                return ok("删除成功");
            }
        });
        s.on("10015", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject c = s.find("thread_comments", "pid", r.json.optInt("pid"));
                if (!isAdmin(s, r.uid())) {
                    return fail("没有权限");
                }
                if (c != null) {
                    c.put("deleted", 1);
                }
                return ok("删除成功");
            }
        });
        s.on("1157", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject c = s.find("thread_comments", "pid", r.json.optInt("pid"));
                if (c == null) {
                    return fail("评论不存在");
                }
                JSONObject p = s.find("threads", "thid", c.optInt("thid"));
                if (c.optInt("uid") != r.uid() && (p == null || p.optInt("uid") != r.uid()) && !isAdmin(s, r.uid())) {
                    return fail("没有权限");
                }
                c.put("deleted", 1);
                return ok("删除成功");
            }
        });
        // 10008 an admin features a post; 10009 an admin bans a user; 1132 an admin sets a post as the topic's head
        s.on("10008", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject p = s.find("threads", "thid", r.json.optInt("thid"));
                if (!isAdmin(s, r.uid()) || p == null) {
                    return fail("没有权限");
                }
                p.put("featured", 1);
                return ok("已推荐到热门");
            }
        });
        s.on("10009", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                if (!isAdmin(s, r.uid())) {
                    return fail("没有权限");
                }
                int uid = r.json.optInt("uid");
                for (JSONObject p : s.list("threads")) {
                    if (p.optInt("uid") == uid) {
                        p.put("deleted", 1);
                    }
                }
                s.add("bans", new JSONObject().put("uid", uid).put("datetime", now()));
                return ok("封号成功");
            }
        });
        s.on("1132", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject p = s.find("threads", "thid", r.json.optInt("thid"));
                if (!isAdmin(s, r.uid()) || p == null) {
                    return fail("没有权限");
                }
                p.put("featured", 1);
                return ok("设置成功");
            }
        });
    }

    // ------------------------------------------------------------------ channels: create and manage

    static void channels(final StubServer s) {
        // 1076 may I create a channel: my level, one a day, at most three waiting
        s.on("1076", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int today = 0;
                int waiting = 0;
                for (JSONObject t : s.list("topics")) {
                    if (t.optInt("uid") == r.uid()) {
                        if (now() - t.optLong("datetime") < 86400) {
                            today++;
                        }
                        if (t.optInt("status") != 0) {
                            waiting++;
                        }
                    }
                }
                return new JSONObject().put("check_rank", 1).put("check_day_create", today == 0 ? 1 : 0)
                        .put("check_vote_number", waiting < 3 ? 1 : 0);
            }
        });
        // 1145 channels whose name holds the query (the same-name check)
        s.on("1145", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String q = r.json.optString("query").trim();
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject t : s.list("topics")) {
                    if (match(t.optString("title"), q)) {
                        rows.add(t);
                    }
                }
                return topicRows(s, rows, r.uid());
            }
        });
        // 1142 channel types, with their cover images
        s.on("1142", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return seedArray(s, "channel_types");
            }
        });
        // 1141 create a channel (type = its group, title, desc, cover img_id): it waits in review
        s.on("1141", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String title = r.json.optString("title").trim();
                if (title.equals("")) {
                    return fail("请输入频道名");
                }
                if (r.json.optInt("type") == 0) {
                    return fail("请先选择频道分类");
                }
                for (JSONObject t : s.list("topics")) {
                    if (t.optString("title").equals(title)) {
                        return fail("此频道名已经存在，请重新输入频道名");
                    }
                }
                JSONObject t = new JSONObject().put("tid", s.nextId("topics")).put("uid", r.uid()).put("title", title)
                        .put("desc", r.json.optString("desc")).put("icon", imageOf(s, r.json.optInt("img_id")))
                        .put("color", "#5D4895").put("type", 0).put("status", -1).put("cid", r.json.optInt("type"))
                        .put("datetime", now());
                s.add("topics", t);
                s.add("topic_members", new JSONObject().put("tid", t.getInt("tid")).put("uid", r.uid()).put("datetime", now()));
                return StubServer.reply(0, "提交成功，请等待审核", t.getInt("tid"));
            }
        });
        // 1143 the covers a channel may take; 1090 the icons (paged by pagesize)
        s.on("1143", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return seedArray(s, "channel_images");
            }
        });
        s.on("1090", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray all = seedArray(s, "channel_images");
                int size = Math.max(1, r.json.optInt("pagesize", PAGE));
                int from = (page(r) - 1) * size;
                JSONArray out = new JSONArray();
                for (int i = from; i < all.length() && i < from + size; i++) {
                    out.put(all.get(i));
                }
                return out;
            }
        });
        // 1144 set the cover (and description) of my channel; 1091 set its icon; 1081 its description
        s.on("1144", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject t = ownTopic(s, r);
                if (t == null) {
                    return fail("没有权限");
                }
                t.put("icon", imageOf(s, r.json.optInt("img_id")));
                if (!r.json.optString("desc").equals("")) {
                    t.put("desc", r.json.optString("desc"));
                }
                return StubServer.reply(0, "修改成功", null).with("icon", t.getString("icon"));
            }
        });
        s.on("1091", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject t = ownTopic(s, r);
                if (t == null) {
                    return fail("没有权限");
                }
                t.put("icon", r.json.optString("icon"));
                return ok("修改成功");
            }
        });
        s.on("1081", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject t = ownTopic(s, r);
                if (t == null) {
                    return fail("没有权限");
                }
                t.put("desc", r.json.optString("desc"));
                return ok("修改成功");
            }
        });
        // 1014 companies near me whose name holds the query; 1011 bind one; 1039 add one and bind it;
        // 1016 add a company topic
        s.on("1014", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String q = r.json.optString("query").trim();
                String city = r.json.optString("city");
                JSONArray rows = new JSONArray();
                for (JSONObject t : s.list("topics")) {
                    if (t.optInt("type") == 3 && (match(t.optString("title"), q) || match(t.optString("company"), q))
                            && (city.equals("") || t.optString("city").equals("") || city.startsWith(t.optString("city")))) {
                        rows.put(topicJson(s, t, r.uid()));
                    }
                }
                return rows;
            }
        });
        s.on("1011", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject t = topic(s, r.json.optInt("tid"));
                if (t == null || t.optInt("type") != 3) {
                    return fail("公司不存在");
                }
                bind(s, r.uid(), t.getInt("tid"));
                return ok("绑定成功");
            }
        });
        StubServer.Handler addCompany = new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String title = r.json.optString("title").trim();
                if (title.equals("")) {
                    return fail("请输入公司名称");
                }
                JSONObject t = new JSONObject().put("tid", s.nextId("topics")).put("uid", r.uid()).put("title", title)
                        .put("company", r.json.optString("company")).put("desc", r.json.optString("desc"))
                        .put("city", r.json.optString("city")).put("lat", r.json.optString("lat"))
                        .put("lng", r.json.optString("lng")).put("address", r.json.optString("company"))
                        .put("color", r.json.optString("color", "#5D4895")).put("type", 3).put("status", 0)
                        .put("datetime", now());
                s.add("topics", t);
                if ("1039".equals(r.action)) {
                    bind(s, r.uid(), t.getInt("tid"));
                    return StubServer.reply(0, "创建并绑定成功", t.getInt("tid"));
                }
                return StubServer.reply(0, "创建成功", t.getInt("tid"));
            }
        };
        s.on("1039", true, addCompany);
        s.on("1016", true, addCompany);
    }

    static JSONObject ownTopic(StubServer s, StubServer.Request r) {
        JSONObject t = topic(s, r.json.optInt("tid"));
        return t != null && (t.optInt("uid") == r.uid() || isAdmin(s, r.uid())) ? t : null;
    }

    static String imageOf(StubServer s, int imgId) {
        JSONArray all = seedArray(s, "channel_images");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optInt("img_id") == imgId) {
                return all.optJSONObject(i).optString("url");
            }
        }
        JSONArray types = seedArray(s, "channel_types");
        for (int i = 0; i < types.length(); i++) {
            JSONArray images = types.optJSONObject(i).optJSONArray("images");
            for (int j = 0; images != null && j < images.length(); j++) {
                if (images.optJSONObject(j).optInt("img_id") == imgId) {
                    return images.optJSONObject(j).optString("url");
                }
            }
        }
        return "";
    }

    static void bind(StubServer s, int uid, int tid) throws JSONException {
        JSONObject b = s.find("bindings", "uid", uid);
        if (b == null) {
            b = s.add("bindings", new JSONObject().put("uid", uid));
        }
        b.put("tid", tid);
        if (!follows(s, uid, tid)) {
            s.add("topic_members", new JSONObject().put("tid", tid).put("uid", uid).put("datetime", now()));
        }
    }

    // ------------------------------------------------------------------ searches

    static void searches(final StubServer s) {
        // 1074 search channels ("data" open, "vote" voting) and companies ("company")
        s.on("1074", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String q = r.json.optString("query").trim();
                JSONArray open = new JSONArray();
                JSONArray vote = new JSONArray();
                JSONArray company = new JSONArray();
                for (JSONObject t : s.list("topics")) {
                    if (!match(t.optString("title"), q) || t.optInt("tid") <= 2 || t.optInt("status") == -1) {
                        continue;
                    }
                    JSONObject j = topicJson(s, t, r.uid());
                    if (t.optInt("type") == 3) {
                        company.put(j);
                    } else if (t.optInt("status") == 1) {
                        vote.put(j);
                    } else {
                        open.put(j);
                    }
                }
                return StubServer.reply(0, "ok", open).with("vote", vote).with("company", company);
            }
        });
        // 1075 search channels, 1077 search companies
        s.on("1075", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return search(s, r, false);
            }
        });
        s.on("1077", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return search(s, r, true);
            }
        });
    }

    static Object search(StubServer s, StubServer.Request r, boolean companies) throws JSONException {
        String q = r.json.optString("query").trim();
        JSONArray rows = new JSONArray();
        for (JSONObject t : s.list("topics")) {
            if (match(t.optString("title"), q) && t.optInt("tid") > 2 && t.optInt("status") != -1
                    && (t.optInt("type") == 3) == companies) {
                rows.put(topicJson(s, t, r.uid()));
            }
        }
        return rows;
    }

    // ------------------------------------------------------------------ rankings, activities

    static void rankings(final StubServer s) {
        // 1094 day men, 1095 day women, 1096 week men, 1097 week women: points from the posts
        // written (2 each), the likes and the comments they got in the period; "jf"/"top" are mine
        final int[][] boards = {{1094, 1, 1}, {1095, 0, 1}, {1096, 1, 7}, {1097, 0, 7}};
        for (final int[] b : boards) {
            s.on(String.valueOf(b[0]), new StubServer.Handler() {
                public Object handle(StubServer.Request r) throws Exception {
                    return ranking(s, r, b[1], b[2]);
                }
            });
        }
        // 1053 activities
        s.on("1053", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return seedArray(s, "activities");
            }
        });
    }

    static Object ranking(StubServer s, StubServer.Request r, int sex, int days) throws JSONException {
        long since = now() - 86400L * days;
        final Map<Integer, int[]> score = new HashMap<Integer, int[]>();
        for (JSONObject p : s.list("threads")) {
            if (p.optInt("deleted") == 1 || p.optInt("anonymity") == 1) {
                continue;
            }
            int uid = p.optInt("uid");
            int[] v = score.get(uid);
            if (v == null) {
                v = new int[4];
                score.put(uid, v);
            }
            if (p.optLong("datetime") >= since) {
                v[0] += 2;
                v[1]++;
            }
            for (JSONObject l : likes(s, p.optInt("thid"))) {
                if (l.optLong("datetime") >= since) {
                    v[0]++;
                    v[2]++;
                }
            }
            for (JSONObject c : liveComments(s, p.optInt("thid"))) {
                if (c.optLong("datetime") >= since) {
                    v[0]++;
                    v[3]++;
                }
            }
        }
        List<Integer> uids = new ArrayList<Integer>();
        for (Integer uid : score.keySet()) {
            if (score.get(uid)[0] > 0 && user(s, uid).optInt("sex") == sex) {
                uids.add(uid);
            }
        }
        Collections.sort(uids, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                return score.get(b)[0] - score.get(a)[0];
            }
        });
        JSONArray rows = new JSONArray();
        int top = 0;
        for (int i = 0; i < uids.size(); i++) {
            int uid = uids.get(i);
            int[] v = score.get(uid);
            JSONObject u = user(s, uid);
            if (i < 50) {
                rows.put(new JSONObject().put("uid", uid).put("nickname", u.getString("nickname"))
                        .put("avatar", u.getString("avatar")).put("jf", v[0]).put("thread", v[1]).put("good", v[2])
                        .put("post", v[3]).put("ranking", i + 1).put("is_follow", 0));
            }
            if (uid == r.uid()) {
                top = i + 1;
            }
        }
        int[] mine = score.get(r.uid());
        return StubServer.reply(0, "ok", rows).with("jf", mine == null ? 0 : mine[0]).with("top", top);
    }

    // ------------------------------------------------------------------ goddess / god boards

    static List<JSONObject> themes(StubServer s) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray a = seedArray(s, "god_themes");
        for (int i = 0; i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }

    static List<JSONObject> godPhotos(StubServer s, int fsid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject ph : s.list("god_photos")) {
            if (ph.optInt("fsid") == fsid && ph.optInt("deleted") == 0) {
                out.add(ph);
            }
        }
        return out;
    }

    static List<JSONObject> marks(StubServer s, int thid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : s.list("god_marks")) {
            if (m.optInt("thid") == thid) {
                out.add(m);
            }
        }
        return out;
    }

    static double scoreOf(StubServer s, int thid) {
        List<JSONObject> ms = marks(s, thid);
        if (ms.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (JSONObject m : ms) {
            sum += m.optInt("score");
        }
        return Math.round(sum * 10 / ms.size()) / 10.0;
    }

    /** Photos of a theme by score (or by the number of marks), best first. */
    static List<JSONObject> ranked(final StubServer s, int fsid, final boolean byNumber) {
        List<JSONObject> out = godPhotos(s, fsid);
        Collections.sort(out, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                if (byNumber) {
                    return marks(s, b.optInt("thid")).size() - marks(s, a.optInt("thid")).size();
                }
                return Double.compare(scoreOf(s, b.optInt("thid")), scoreOf(s, a.optInt("thid")));
            }
        });
        return out;
    }

    static JSONObject photoJson(StubServer s, JSONObject ph, int viewer, int top) throws JSONException {
        JSONObject u = user(s, ph.optInt("uid"));
        int thid = ph.optInt("thid");
        boolean graded = false;
        for (JSONObject m : marks(s, thid)) {
            if (m.optInt("uid") == viewer) {
                graded = true;
            }
        }
        JSONObject o = new JSONObject();
        o.put("thid", thid);
        o.put("fsid", ph.optInt("fsid"));
        o.put("uid", ph.optInt("uid"));
        o.put("nickname", u.getString("nickname"));
        o.put("avatar", u.getString("avatar"));
        o.put("sex", u.getInt("sex"));
        o.put("age", 0);
        o.put("city", ph.optString("city"));
        o.put("datetime", ph.optLong("datetime"));
        o.put("pic", ph.optString("pic"));
        o.put("min_pic", ph.optString("pic"));
        o.put("width", 480);
        o.put("height", 640);
        o.put("min_width", 240);
        o.put("min_height", 320);
        o.put("score", scoreOf(s, thid));
        o.put("number", marks(s, thid).size());
        o.put("is_grade", graded ? 1 : 0);
        o.put("top", top);
        o.put("sort", top);
        o.put("diff", 0);
        o.put("is_share", 0);
        return o;
    }

    static void gods(final StubServer s) {
        // 1108 the goddess themes, 1110 the god themes
        s.on("1108", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return themesOf(s, 0);
            }
        });
        s.on("1110", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return themesOf(s, 1);
            }
        });
        // 1109 / 1111 the photos of a theme, newest first
        StubServer.Handler photos = new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                List<JSONObject> all = godPhotos(s, r.json.optInt("fsid"));
                Collections.reverse(all);
                List<JSONObject> ranked = ranked(s, r.json.optInt("fsid"), false);
                JSONArray rows = new JSONArray();
                for (JSONObject ph : pageOf(all, page(r))) {
                    rows.put(photoJson(s, ph, r.uid(), ranked.indexOf(ph) + 1));
                }
                return pageReply(rows, "thid");
            }
        };
        s.on("1109", photos);
        s.on("1111", photos);
        // 1116 my photo in a theme
        s.on("1116", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                List<JSONObject> ranked = ranked(s, r.json.optInt("fsid"), false);
                JSONArray rows = new JSONArray();
                for (JSONObject ph : ranked) {
                    if (ph.optInt("uid") == r.uid() && r.uid() != 0) {
                        rows.put(photoJson(s, ph, r.uid(), ranked.indexOf(ph) + 1));
                    }
                }
                return rows;
            }
        });
        // 1112 / 1119 ranked by score, 1113 / 1120 by the number of marks; my standing beside them
        final int[][] lists = {{1112, 0}, {1119, 0}, {1113, 1}, {1120, 1}};
        for (final int[] l : lists) {
            s.on(String.valueOf(l[0]), new StubServer.Handler() {
                public Object handle(StubServer.Request r) throws Exception {
                    int fsid = r.json.optInt("fsid");
                    List<JSONObject> ranked = ranked(s, fsid, l[1] == 1);
                    JSONArray rows = new JSONArray();
                    StubServer.Reply out = StubServer.reply(0, "ok", rows).with("member", ranked.size() + "");
                    for (int i = 0; i < ranked.size(); i++) {
                        JSONObject ph = ranked.get(i);
                        if (i < 50) {
                            rows.put(photoJson(s, ph, r.uid(), i + 1));
                        }
                        if (ph.optInt("uid") == r.uid() && r.uid() != 0) {
                            out.with("score", scoreOf(s, ph.optInt("thid")) + "").with("top", (i + 1) + "")
                                    .with("thid", ph.optInt("thid"));
                        }
                    }
                    return out;
                }
            });
        }
        // 1114 / 1121 who gave the most marks in a theme
        StubServer.Handler givers = new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int fsid = r.json.optInt("fsid");
                final Map<Integer, Integer> count = new HashMap<Integer, Integer>();
                for (JSONObject m : s.list("god_marks")) {
                    if (m.optInt("fsid") == fsid) {
                        Integer c = count.get(m.optInt("uid"));
                        count.put(m.optInt("uid"), c == null ? 1 : c + 1);
                    }
                }
                List<Integer> uids = new ArrayList<Integer>(count.keySet());
                Collections.sort(uids, new Comparator<Integer>() {
                    public int compare(Integer a, Integer b) {
                        return count.get(b) - count.get(a);
                    }
                });
                JSONArray rows = new JSONArray();
                StubServer.Reply out = StubServer.reply(0, "ok", rows).with("member", uids.size() + "");
                for (int i = 0; i < uids.size(); i++) {
                    JSONObject u = user(s, uids.get(i));
                    rows.put(new JSONObject().put("uid", uids.get(i)).put("nickname", u.getString("nickname"))
                            .put("avatar", u.getString("avatar")).put("grade_number", count.get(uids.get(i))));
                    if (uids.get(i) == r.uid()) {
                        out.with("score", count.get(uids.get(i)) + "").with("top", (i + 1) + "");
                    }
                }
                return out;
            }
        };
        s.on("1114", givers);
        s.on("1121", givers);
        // 1115 give a photo a mark (1-100), once; its new score and number come back
        s.on("1115", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int thid = r.json.optInt("thid");
                int score = r.json.optInt("score");
                JSONObject ph = s.find("god_photos", "thid", thid);
                if (ph == null) {
                    return fail("照片不存在");
                }
                if (ph.optInt("uid") == r.uid()) {
                    return fail("不能给自己评分");
                }
                if (score < 1 || score > 100) {
                    return fail("请选择分数");
                }
                for (JSONObject m : marks(s, thid)) {
                    if (m.optInt("uid") == r.uid()) {
                        return fail("你已经评过分了");
                    }
                }
                s.add("god_marks", new JSONObject().put("thid", thid).put("fsid", ph.optInt("fsid")).put("uid", r.uid())
                        .put("score", score).put("datetime", now()));
                return StubServer.reply(0, "评分成功", new JSONObject().put("score", scoreOf(s, thid))
                        .put("number", marks(s, thid).size()));
            }
        });
        // 1117 who marked my photo
        s.on("1117", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int thid = r.json.optInt("thid");
                JSONObject ph = s.find("god_photos", "thid", thid);
                JSONArray rows = new JSONArray();
                List<JSONObject> ms = marks(s, thid);
                Collections.reverse(ms);
                for (JSONObject m : pageOf(ms, page(r))) {
                    JSONObject o = ph == null ? new JSONObject() : photoJson(s, ph, r.uid(), 0);
                    JSONObject u = user(s, m.optInt("uid"));
                    o.put("uid", m.optInt("uid")).put("nickname", u.getString("nickname")).put("avatar", u.getString("avatar"))
                            .put("sex", u.getInt("sex")).put("grade_score", m.optInt("score") + "")
                            .put("grade_datetime", m.optLong("datetime")).put("referer", "");
                    rows.put(o);
                }
                return pageReply(rows, "thid");
            }
        });
        // 1118 search a theme's photos by nickname
        s.on("1118", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String nick = r.json.optString("nick").trim();
                List<JSONObject> ranked = ranked(s, r.json.optInt("fsid"), false);
                List<JSONObject> hit = new ArrayList<JSONObject>();
                for (JSONObject ph : ranked) {
                    if (match(user(s, ph.optInt("uid")).optString("nickname"), nick)) {
                        hit.add(ph);
                    }
                }
                JSONArray rows = new JSONArray();
                for (JSONObject ph : pageOf(hit, page(r))) {
                    rows.put(photoJson(s, ph, r.uid(), ranked.indexOf(ph) + 1));
                }
                return pageReply(rows, "thid");
            }
        });
        // 1123 one photo (is it still there)
        s.on("1123", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject ph = s.find("god_photos", "thid", r.json.optInt("thid"));
                JSONArray rows = new JSONArray();
                if (ph != null && ph.optInt("deleted") == 0) {
                    List<JSONObject> ranked = ranked(s, ph.optInt("fsid"), false);
                    rows.put(photoJson(s, ph, r.uid(), ranked.indexOf(ph) + 1));
                }
                return rows;
            }
        });
        // 1106 upload my photo to a theme (the file part "photo"); a second one replaces the first
        s.on("1106", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int fsid = r.json.optInt("fsid");
                StubServer.FilePart f = r.files.isEmpty() ? null : r.files.values().iterator().next();
                if (f == null || f.bytes.length == 0) {
                    return fail("请选择照片");
                }
                for (JSONObject ph : godPhotos(s, fsid)) {
                    if (ph.optInt("uid") == r.uid()) {
                        ph.put("deleted", 1);
                    }
                }
                int thid = s.nextId("god_photos");
                String pic = s.putFile("god" + thid + ".jpg", f.bytes);
                s.add("god_photos", new JSONObject().put("thid", thid).put("fsid", fsid).put("uid", r.uid())
                        .put("pic", pic).put("city", r.json.optString("city")).put("datetime", now()));
                return StubServer.reply(0, "上传成功", new JSONObject().put("image", pic));
            }
        });
    }

    static JSONArray themesOf(StubServer s, int sex) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject t : themes(s)) {
            if (t.optInt("sex") == sex) {
                out.put(t);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ app downloads, ad gold

    static void downloads(final StubServer s) {
        // 1146 the apps to download ("data") and to try in depth ("depth"), with my task states
        s.on("1146", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray apps = seedArray(s, "apps");
                JSONArray data = new JSONArray();
                JSONArray depth = new JSONArray();
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject a = new JSONObject(apps.getJSONObject(i).toString());
                    a.put("status", taskStatus(s, r, a.optInt("app_id")));
                    (a.optInt("depth") == 1 ? depth : data).put(a);
                }
                return StubServer.reply(0, "ok", data).with("depth", depth).with("total", data.length());
            }
        });
        // 1147 download started, 1148 installed, 1149 opened, 1154 the depth task done
        final String[] steps = {"1147", "1148", "1149", "1154"};
        for (int i = 0; i < steps.length; i++) {
            final int step = i + 1;
            s.on(steps[i], true, new StubServer.Handler() {
                public Object handle(StubServer.Request r) throws Exception {
                    int appId = r.json.optInt("app_id");
                    JSONObject t = null;
                    for (JSONObject x : s.list("app_tasks")) {
                        if (x.optInt("uid") == r.uid() && x.optInt("app_id") == appId) {
                            t = x;
                        }
                    }
                    if (t == null) {
                        t = s.add("app_tasks", new JSONObject().put("uid", r.uid()).put("app_id", appId).put("status", 0));
                    }
                    if (t.optInt("status") >= step) {
                        return fail("你已经做过一次任务了");
                    }
                    t.put("status", step);
                    return ok("任务完成");
                }
            });
        }
        // 1155 the gold for reading an ad, once per ad
        s.on("1155", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String ad = r.json.optString("ad_id");
                for (JSONObject g : s.list("ad_gold")) {
                    if (g.optInt("uid") == r.uid() && g.optString("ad_id").equals(ad)) {
                        return StubServer.reply(-1, "你已经领过了", null).with("money", 0);
                    }
                }
                int money = section(s).optInt("ad_money", 10);
                s.add("ad_gold", new JSONObject().put("uid", r.uid()).put("ad_id", ad).put("money", money));
                return StubServer.reply(0, "领取成功", null).with("money", money);
            }
        });
    }

    static int taskStatus(StubServer s, StubServer.Request r, int appId) {
        for (JSONObject x : s.list("app_tasks")) {
            if (x.optInt("uid") == r.uid() && x.optInt("app_id") == appId) {
                return x.optInt("status");
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ Qiniu

    /** Where the stand-in's Qiniu serves a key: the files the stand-in keeps (putFile). */
    static String qiniuDomain(StubServer s) {
        return "http://" + s.host() + "/files/";
    }

    /** An upload token in Qiniu's form (access key, sign, URL-safe Base64 of the policy), which the SDK parses before it sends. */
    static String upToken(String key) throws JSONException {
        String policy = new JSONObject().put("scope", "dgq:" + key).put("deadline", now() + 3600).toString();
        // Qiniu's own tokens are the access key, an HMAC-SHA1 signature of the encoded policy, and
        // the policy, joined by colons. Here the access key and the signature are fixed text, so
        // the token has the shape the SDK parses, but it carries no real signature.
        return "stub:sign:" + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static void uploads(final StubServer s) {
        // 1158 a token for a file (by its MD5): -1 with a token and key when it still has to be
        // sent, 0 with its key when it is already stored; a guest gets one too (the wage strip works without a login)
        s.on("1158", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String md5 = r.json.optString("file");
                JSONObject f = s.find("qiniu_files", "key", md5 + ".jpg");
                if (f != null && f.optInt("size") > 0) {
                    return StubServer.reply(0, "ok", null).with("url", md5).with("domain", qiniuDomain(s));
                }
                return StubServer.reply(-1, "ok", null).with("token", upToken(md5 + ".jpg")).with("url", md5)
                        .with("domain", qiniuDomain(s));
            }
        });
        // the Qiniu SDK's form upload (multipart: token, key, file) to the upload host, here
        s.on("/", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String key = r.parts.get("key");
                StubServer.FilePart f = r.files.get("file");
                // Only the token's presence is checked here, unlike Qiniu, which checks the
                // token's signature, scope and deadline and refuses a bad one. Here any token
                // string is accepted, and a key outside the token's scope is stored all the same.
                if (key == null || f == null || r.parts.get("token") == null) {
                    return fail("bad upload");
                }
                JSONObject row = s.find("qiniu_files", "key", key);
                if (row == null) {
                    row = s.add("qiniu_files", new JSONObject().put("key", key));
                }
                row.put("size", f.bytes.length);
                s.putFile(key, f.bytes);
                // Qiniu's default reply sets "hash" to the stored file's content hash (its etag).
                // This stub gives back the key itself as the hash.
                return new JSONObject().put("key", key).put("hash", key);
            }
        });
    }

    // ------------------------------------------------------------------ music

    /** A song's cover: the seed's picture, else a plain square served by the stand-in (the post screen shows it). */
    static String cover(StubServer s, JSONObject song) throws java.io.IOException {
        if (!song.optString("pic").equals("")) {
            return song.optString("pic");
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new java.awt.Color(0x7a7fb6));
        g.fillRect(0, 0, 64, 64);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        return s.putFile("cover_" + song.optString("id") + ".jpg", out.toByteArray());
    }

    static void music(final StubServer s) {
        // 20000 search the catalogue ("title" = "name-artist"); 20001 a song's details. The action-log
        // upload is a 20000 too, to the same path (/index.php, another query), and has no "key": it is kept.
        s.on("20000", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                if (!r.json.has("key")) {
                    s.add("user_logs", new JSONObject(r.json.toString()).put("uid", r.uid()));
                    return ok("ok");
                }
                String key = r.json.optString("key").trim();
                JSONArray songs = seedArray(s, "music");
                JSONArray out = new JSONArray();
                for (int i = 0; i < songs.length(); i++) {
                    JSONObject m = songs.getJSONObject(i);
                    if (key.equals("") || m.optString("title").contains(key) || m.optString("artist").contains(key)) {
                        out.put(new JSONObject().put("id", m.optString("id"))
                                .put("title", m.optString("title") + "-" + m.optString("artist")));
                    }
                }
                return out;
            }
        });
        s.on("20001", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray songs = seedArray(s, "music");
                for (int i = 0; i < songs.length(); i++) {
                    JSONObject m = songs.getJSONObject(i);
                    if (m.optString("id").equals(r.json.optString("key"))) {
                        return new JSONObject().put("music_id", m.optString("id"))
                                .put("title", m.optString("title")).put("artist", m.optString("artist"))
                                .put("album_pic", cover(s, m)).put("pic", cover(s, m))
                                .put("lyric", m.optString("lyric"))
                                .put("music", "http://" + s.host() + "/music/" + m.optString("id") + ".mp3");
                    }
                }
                return fail("未找到数据源!");
            }
        });
    }
}
