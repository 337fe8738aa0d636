// Stand-in for the app's server: the circle's people actions (profiles, photo wall, follows, friends, sign-in, tasks, medals).
package com.dalvario.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's handlers for the people part: profile and photo wall, follows and
 * friends, the message centre, daily sign-in, coins, tasks, medals and gifts, sharing and settings.
 * What the app sends is kept in these collections: "follows" {uid, fuid, datetime}, "photos"
 * {uid, name, photo, photo_min}, "user_likes" {uid, fid, day, datetime}, "signs" {uid, day, money},
 * "coin_log" {uid, logid, action, money, datetime}, "orders" {uid, order_id, goods_id, ...},
 * "awards" {uid, id, task_id}, "user_medals" {uid, um_id, medal_id, is_get}, "reports",
 * "blacklist", "shares", "device_gifts", "hometowns"; user fields live on the "users" rows.
 * Content the app can't create (feelings, tasks, medals, gifts, system messages, sign-in pictures)
 * is the seed's "people" section.
 */
public class PeopleHandlers {

    static final int PAGE = 20;

    public static void register(final StubServer s) {
        // ---------------------------------------------------------------- profile
        s.on("1028", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject u = PostsHandlers.person(s, r.json.optInt("uid"));
                if (u == null) {
                    return StubServer.reply(-1, "用户不存在", null);
                }
                return StubServer.reply(0, "ok", profile(s, u, r.uid())).with("online", PostsHandlers.online(s, u.optInt("uid")) ? 1 : 0);
            }
        });
        s.on("1044", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return profile(s, r.user, r.uid());
            }
        });
        s.on("1029", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String name = r.json.optString("nickname").trim();
                if (name.length() == 0) {
                    return StubServer.reply(-1, "昵称不能为空", null);
                }
                if (name.length() > 8) {
                    return StubServer.reply(-1, "昵称不能超过8个字", null);
                }
                JSONObject other = s.find("users", "nickname", name);
                if (other != null && other.optInt("uid") != r.uid()) {
                    return StubServer.reply(-1, "昵称已被使用", null);
                }
                r.user.put("nickname", name);
                done(s, r.user, "1029");
                return StubServer.reply(0, "修改成功", null);
            }
        });
        s.on("1032", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return people(s).optJSONArray("feelings");
            }
        });
        s.on("1033", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int id = r.json.optInt("feeling_id");
                JSONArray groups = people(s).optJSONArray("feelings");
                for (int i = 0; i < groups.length(); i++) {
                    JSONArray feels = groups.getJSONObject(i).optJSONArray("data");
                    for (int j = 0; feels != null && j < feels.length(); j++) {
                        JSONObject f = feels.getJSONObject(j);
                        if (f.optInt("id") == id) {
                            r.user.put("feeling", f.optString("feeling"));
                            r.user.put("feeling_id", id);
                            r.user.put("feeling_pid", f.optInt("pid"));
                            return StubServer.reply(0, "心情已更新", null);
                        }
                    }
                }
                return StubServer.reply(-1, "没有这个心情", null);
            }
        });
        s.on("1082", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                StubServer.FilePart f = r.files.get("photo");
                if (f == null) {
                    return StubServer.reply(-1, "请选择背景图片", null);
                }
                String url = fileUrl(s, r.uid(), "background" + s.nextId("files"), f);
                r.user.put("background", url);
                return StubServer.reply(0, "背景已更换", image(url, f));
            }
        });
        s.on("1098", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                for (String k : new String[] {"affectivestatus", "signature", "hometown", "resideprovince",
                        "residecity", "interest"}) {
                    r.user.put(k, r.json.optString(k));
                }
                for (String k : new String[] {"birthyear", "birthmonth", "birthday"}) {
                    r.user.put(k, r.json.optInt(k));
                }
                return StubServer.reply(0, "保存成功", null);
            }
        });
        s.on("1055", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String city = r.json.optString("city");
                if (city.length() == 0) {
                    return StubServer.reply(-1, "请选择家乡", null);
                }
                JSONObject town = s.find("hometowns", "title", city);
                if (town == null) {
                    town = s.add("hometowns", new JSONObject().put("tid", 5000 + s.nextId("hometowns"))
                            .put("title", city));
                }
                r.user.put("hometown", city);
                r.user.put("hometown_tid", town.getInt("tid"));
                return town.getInt("tid");
            }
        });
        // ---------------------------------------------------------------- photo wall
        s.on("1099", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                if (r.files.isEmpty()) {
                    return StubServer.reply(-1, "请选择照片", null);
                }
                for (StubServer.FilePart f : r.files.values()) {
                    JSONObject p = photo(s, r.uid(), f.name);
                    if (p == null) {
                        if (rows(s, "photos", "uid", r.uid()).size() >= 12) {
                            return StubServer.reply(-1, "最多可上传12张照片", null);
                        }
                        p = s.add("photos", new JSONObject().put("uid", r.uid()).put("name", f.name));
                    }
                    String url = fileUrl(s, r.uid(), f.name + "_" + s.nextId("files"), f);
                    p.put("photo", url).put("photo_min", url + "?min");
                }
                done(s, r.user, "1099");
                return StubServer.reply(0, "上传成功", null);
            }
        });
        s.on("1100", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray out = new JSONArray();
                for (JSONObject p : rows(s, "photos", "uid", r.json.optInt("uid"))) {
                    out.put(new JSONObject().put("name", p.optString("name")).put("photo", p.optString("photo"))
                            .put("photo_min", p.optString("photo_min")));
                }
                return out;
            }
        });
        s.on("1101", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray names = r.json.optJSONArray("list");
                int n = 0;
                for (int i = 0; names != null && i < names.length(); i++) {
                    JSONObject p = photo(s, r.uid(), names.optString(i));
                    if (p != null) {
                        s.list("photos").remove(p);
                        n++;
                    }
                }
                return n == 0 ? StubServer.reply(-1, "照片不存在", null) : StubServer.reply(0, "删除成功", null);
            }
        });
        // ---------------------------------------------------------------- likes of a person
        s.on("1152", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int fid = r.json.optInt("fid");
                if (fid == r.uid()) {
                    return StubServer.reply(-1, "不能赞自己", null);
                }
                for (JSONObject l : rows(s, "user_likes", "uid", r.uid())) {
                    if (l.optInt("fid") == fid && l.optString("day").equals(today())) {
                        return StubServer.reply(-1, "今天已经赞过TA了，明天再来吧", null);
                    }
                }
                s.add("user_likes", new JSONObject().put("uid", r.uid()).put("fid", fid).put("day", today())
                        .put("datetime", now()));
                return StubServer.reply(0, "点赞成功", null);
            }
        });
        s.on("1153", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // type 2: who liked me, type 1: whom I liked; "max" is the page the list holds (0 on a
                // refresh): the next page of PostsHandlers.PAGE rows is answered, its number as "max"
                boolean mine = r.json.optInt("type") == 2;
                int page = r.json.optInt("max") + 1;
                List<JSONObject> likes = new ArrayList<JSONObject>();
                for (JSONObject l : newestFirst(s.list("user_likes"))) {
                    if ((mine ? l.optInt("fid") : l.optInt("uid")) == r.uid()) {
                        likes.add(l);
                    }
                }
                JSONArray out = new JSONArray();
                for (JSONObject l : PostsHandlers.pageOf(likes, page)) {
                    JSONObject u = s.find("users", "uid", mine ? l.optInt("uid") : l.optInt("fid"));
                    if (u != null) {
                        out.put(person(s, u, r.uid()).put("add_time", l.optInt("datetime")));
                    }
                }
                return StubServer.reply(0, "ok", out).with("max", page);
            }
        });
        // ---------------------------------------------------------------- follows and friends
        s.on("1057", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int fuid = r.json.optInt("uid");
                if (fuid == r.uid()) {
                    return StubServer.reply(-1, "不能关注自己", null);
                }
                if (s.find("users", "uid", fuid) == null) {
                    return StubServer.reply(-1, "用户不存在", null);
                }
                if (follows(s, r.uid(), fuid)) {
                    return StubServer.reply(-1, "你已经关注过TA了", null);
                }
                s.add("follows", new JSONObject().put("uid", r.uid()).put("fuid", fuid).put("datetime", now())
                        .put("sid", s.nextId("follows")));
                done(s, r.user, "1057");
                return StubServer.reply(0, "关注成功", null);
            }
        });
        s.on("1058", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int fuid = r.json.optInt("uid");
                for (JSONObject f : rows(s, "follows", "uid", r.uid())) {
                    if (f.optInt("fuid") == fuid) {
                        s.list("follows").remove(f);
                        return StubServer.reply(0, "取消成功", null);
                    }
                }
                return StubServer.reply(-1, "你还没有关注TA", null);
            }
        });
        s.on("1059", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return people(s, r, followed(s, r.json.optInt("uid")));
            }
        });
        s.on("1060", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return people(s, r, fans(s, r.json.optInt("uid")));
            }
        });
        s.on("1061", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                List<Integer> friends = new ArrayList<Integer>();
                for (int f : followed(s, r.uid())) {
                    if (follows(s, f, r.uid())) {
                        friends.add(f);
                    }
                }
                return people(s, r, friends).with("follow", followed(s, r.uid()).size())
                        .with("fans", fans(s, r.uid()).size());
            }
        });
        s.on("1072", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray out = new JSONArray();
                for (JSONObject f : newestFirst(s.list("follows"))) {
                    JSONObject u = f.optInt("fuid") == r.uid() ? s.find("users", "uid", f.optInt("uid")) : null;
                    if (u != null) {
                        out.put(person(s, u, r.uid()).put("sid", f.optInt("sid")).put("datetime", f.optInt("datetime"))
                                .put("guuid", "fans" + f.optInt("sid")));
                    }
                }
                return paged(out, r);
            }
        });
        s.on("1062", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // town-mates: the users of my home town
                int tid = r.user.optInt("hometown_tid");
                List<Integer> mates = new ArrayList<Integer>();
                for (JSONObject u : s.list("users")) {
                    if (tid != 0 && u.optInt("hometown_tid") == tid && u.optInt("uid") != r.uid()) {
                        mates.add(u.optInt("uid"));
                    }
                }
                return channel(s, r, people(s, r, mates), tid);
            }
        });
        s.on("1063", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // colleagues: the users bound to my company
                int tid = PostsHandlers.bindingOf(s, r.uid());
                List<Integer> mates = new ArrayList<Integer>();
                for (JSONObject b : s.list("bindings")) {
                    if (tid != 0 && b.optInt("tid") == tid && b.optInt("uid") != r.uid()) {
                        mates.add(b.optInt("uid"));
                    }
                }
                return channel(s, r, people(s, r, mates), tid);
            }
        });
        s.on("1025", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // contacts matched on the server: the registered ones (the app invites the others)
                JSONArray list = r.json.optJSONArray("list");
                JSONArray known = new JSONArray();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject c = list.optJSONObject(i);
                    String mobile = c == null ? "" : digits(c.optString("mobile"));
                    JSONObject u = mobile.length() == 0 ? null : s.find("users", "mobile", mobile);
                    if (u != null && u.optInt("uid") != r.uid()) {
                        known.put(person(s, u, r.uid()).put("mobile", c.optString("mobile"))
                                .put("relation", c.optString("nickname")));
                    }
                }
                return known;
            }
        });
        s.on("1139", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // people to follow: the newest users I don't follow yet
                JSONArray out = new JSONArray();
                List<JSONObject> users = new ArrayList<JSONObject>(s.list("users"));
                Collections.reverse(users);
                for (JSONObject u : users) {
                    if (u.optInt("uid") != r.uid() && !follows(s, r.uid(), u.optInt("uid")) && out.length() < PAGE) {
                        out.put(person(s, u, r.uid()).put("fid", u.optInt("uid")));
                    }
                }
                return out;
            }
        });
        s.on("1129", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int buid = r.json.optInt("uid");
                if (buid == r.uid()) {
                    return StubServer.reply(-1, "不能拉黑自己", null);
                }
                s.add("blacklist", new JSONObject().put("uid", r.uid()).put("buid", buid).put("datetime", now()));
                for (JSONObject f : rows(s, "follows", "uid", r.uid())) {
                    if (f.optInt("fuid") == buid) {
                        s.list("follows").remove(f);
                    }
                }
                return StubServer.reply(0, "已拉黑", null);
            }
        });
        s.on("1026", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return report(s, r, "user", r.json.optInt("uid"));
            }
        });
        s.on("1027", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return report(s, r, "post", r.json.optInt("thid"));
            }
        });
        s.on("1089", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return report(s, r, "comment", r.json.optInt("pid"));
            }
        });
        // ---------------------------------------------------------------- posts of a person
        s.on("1023", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return threads(s, r, r.uid(), "mine");
            }
        });
        s.on("1034", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return threads(s, r, r.json.optInt("uid"), "mine");
            }
        });
        s.on("1022", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return threads(s, r, r.uid(), "commented");
            }
        });
        s.on("1024", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return threads(s, r, r.uid(), "liked");
            }
        });
        s.on("1064", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // the channels a person follows (their profile's second tab)
                return PostsHandlers.pageReply(PostsHandlers.topicRows(s, PostsHandlers.pageOf(
                        PostsHandlers.followed(s, r.json.optInt("uid")), PostsHandlers.page(r)), r.uid()), "tid");
            }
        });
        s.on("1056", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // channels for newcomers: the open channels, newest first
                return PostsHandlers.pageReply(PostsHandlers.topicRows(s,
                        PostsHandlers.pageOf(PostsHandlers.channels(s, 0), PostsHandlers.page(r)), r.uid()), "tid");
            }
        });
        s.on("1122", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                s.add("shares", new JSONObject(r.json.toString()).put("uid", r.uid()).put("datetime", now()));
                return null;
            }
        });
        // ---------------------------------------------------------------- message centre
        s.on("1035", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // msgtype 1: comments on my posts, 2: likes of my posts
                boolean comments = r.json.optInt("msgtype") == 1;
                JSONArray out = new JSONArray();
                for (JSONObject c : newestFirst(s.list(comments ? "thread_comments" : "thread_likes"))) {
                    JSONObject p = s.find("threads", "thid", c.optInt("thid"));
                    if (p == null || p.optInt("uid") != r.uid() || c.optInt("uid") == r.uid() || c.optInt("deleted") == 1) {
                        continue;
                    }
                    JSONObject who = PostsHandlers.user(s, c.optInt("uid"));
                    JSONObject me = r.user;
                    JSONArray images = p.optJSONArray("images");
                    String id = (comments ? "c" : "l") + c.optInt("pid", c.optInt("thid") * 100000 + c.optInt("uid"));
                    out.put(new JSONObject().put("id", id).put("sysid", id).put("msgtype", comments ? 1 : 2)
                            .put("uid", who.optInt("uid")).put("nickname", who.optString("nickname"))
                            .put("avatar", who.optString("avatar")).put("sex", who.optInt("sex"))
                            .put("rank", who.optInt("rank")).put("content", comments ? c.optString("message") : "")
                            .put("message", p.optString("message")).put("author", me.optString("nickname"))
                            .put("author_avatar", me.optString("avatar")).put("author_feeling", me.optString("feeling"))
                            .put("image", images != null && images.length() > 0 ? images.getString(0) : "")
                            .put("thid", p.optInt("thid")).put("tid", p.optInt("tid")).put("type", p.optInt("type"))
                            .put("datetime", c.optLong("datetime")).put("color", "5D4895")
                            .put("read", read(s, r.uid(), id) ? 1 : 0)
                            .put("sort", 0).put("mysort", 0).put("topMark", 0));
                }
                return paged(out, r);
            }
        });
        s.on("1054", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray ids = r.json.optJSONArray("sysid");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    if (!read(s, r.uid(), ids.optString(i))) {
                        s.add("read_notices", new JSONObject().put("uid", r.uid()).put("sysid", ids.optString(i)));
                    }
                }
                return null;
            }
        });
        s.on("1083", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray out = new JSONArray();
                JSONArray seed = people(s).optJSONArray("system_messages");
                for (int i = 0; seed != null && i < seed.length(); i++) {
                    out.put(seed.getJSONObject(i));
                }
                for (JSONObject m : newestFirst(rows(s, "system_messages", "uid", r.uid()))) {
                    out.put(m);
                }
                return paged(out, r);
            }
        });
        s.on("1079", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray out = new JSONArray();
                for (JSONObject m : newestFirst(rows(s, "appeals", "uid", r.uid()))) {
                    out.put(m);
                }
                return out;
            }
        });
        // ---------------------------------------------------------------- daily sign-in
        s.on("1128", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject u = r.user;
                JSONObject sign = people(s).getJSONObject("sign");
                int streak = streak(s, r.uid());
                return new JSONObject().put("todayNum", chances(s, u)).put("sign_number", streak)
                        .put("sign_L1", level(u, 1, streak, sign.getInt("level1_days")))
                        .put("sign_L2", level(u, 2, streak, sign.getInt("level2_days")))
                        .put("daily_share_status", u.optBoolean("share_task_" + today()) ? 2 : 1)
                        .put("daily_share_endtime", 24 * 3600 - (now() + 8 * 3600) % (24 * 3600));
            }
        });
        s.on("1103", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject u = r.user;
                if (chances(s, u) <= 0) {
                    return StubServer.reply(1, "今天已经签到过了，明天再来吧", null);
                }
                boolean first = signedDay(s, r.uid(), today()) == null;
                JSONObject sign = people(s).getJSONObject("sign");
                JSONArray prizes = sign.getJSONArray("prizes");
                // the draw: the n-th draw of the day wins the n-th prize of the list (in turn)
                int drawn = u.optInt("draws_" + today());
                JSONObject prize = prizes.getJSONObject((drawn + streak(s, r.uid())) % prizes.length());
                u.put("draws_" + today(), drawn + 1);
                int money = prize.getInt("money");
                s.add("signs", new JSONObject().put("uid", r.uid()).put("day", today()).put("money", money)
                        .put("type", r.json.optInt("type")).put("desc", prize.optString("desc"))
                        .put("datetime", now()));
                coins(s, u, money, first ? "每日签到" : "再捞一次");
                u.put("experience", u.optInt("experience") + sign.optInt("experience"));
                if (first) {
                    done(s, u, "1103");
                }
                return new JSONObject().put("money", money).put("type", r.json.optInt("type"))
                        .put("desc", prize.optString("desc")).put("experience", sign.optInt("experience") + "");
            }
        });
        s.on("1127", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int level = r.json.optInt("level");
                JSONObject sign = people(s).getJSONObject("sign");
                int need = sign.optInt(level == 2 ? "level2_days" : "level1_days");
                int state = level(r.user, level, streak(s, r.uid()), need);
                if (state == -1) {
                    return StubServer.reply(-1, "连续签到" + need + "天才能领取哦", null);
                }
                if (state > 0) {
                    return StubServer.reply(-1, "你已经领取过了", null);
                }
                r.user.put("sign_L" + level, 1);
                r.user.put("extra_" + today(), r.user.optInt("extra_" + today()) + 1);
                return StubServer.reply(0, "领取成功，多了一次捞的机会", null);
            }
        });
        s.on("1104", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // ranking of the longest streaks; my own log goes in "mySignLog"
                List<JSONObject> rank = new ArrayList<JSONObject>();
                for (JSONObject u : s.list("users")) {
                    int streak = streak(s, u.optInt("uid"));
                    if (streak > 0) {
                        rank.add(person(s, u, r.uid()).put("sign_number", streak + "")
                                .put("is_follow", follows(s, r.uid(), u.optInt("uid")) ? 1 : 0));
                    }
                }
                Collections.sort(rank, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        return StubServer.toInt(b.optString("sign_number")) - StubServer.toInt(a.optString("sign_number"));
                    }
                });
                int days = rows(s, "signs", "uid", r.uid()).size();
                int moneyDays = 0;
                for (JSONObject d : rows(s, "signs", "uid", r.uid())) {
                    moneyDays += d.optInt("money") > 0 ? 1 : 0;
                }
                JSONObject today = signedDay(s, r.uid(), today());
                JSONArray prizes = people(s).getJSONObject("sign").getJSONArray("prizes");
                JSONObject log = new JSONObject().put("mySignDays", days).put("myMoneyDays", moneyDays)
                        .put("dayMoneyRange", prizes.getJSONObject(0).optInt("money") + "-"
                                + prizes.getJSONObject(prizes.length() - 1).optInt("money"))
                        .put("dayMaxMoney", prizes.getJSONObject(prizes.length() - 1).optInt("money"))
                        .put("todayMoney", today == null ? "0" : today.optInt("money") + "")
                        .put("isSigned", today == null ? 0 : 1).put("mySignType", today == null ? 0 : today.optInt("type"));
                return StubServer.reply(0, "ok", new JSONArray(rank)).with("mySignLog", log);
            }
        });
        s.on("1105", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // the draws of the last seven days, biggest prizes first
                List<JSONObject> out = new ArrayList<JSONObject>();
                long weekAgo = now() - 7 * 24 * 3600;
                for (JSONObject d : s.list("signs")) {
                    JSONObject u = s.find("users", "uid", d.optInt("uid"));
                    if (u != null && d.optLong("datetime") >= weekAgo) {
                        out.add(new JSONObject().put("uid", u.optInt("uid")).put("nickname", u.optString("nickname"))
                                .put("avatar", u.optString("avatar")).put("money", d.optInt("money"))
                                .put("sign_number", streak(s, u.optInt("uid")) + "").put("addtime", d.optInt("datetime"))
                                .put("sgin_type", d.optInt("type")).put("desc", d.optString("desc")));
                    }
                }
                Collections.sort(out, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        return b.optInt("money") - a.optInt("money");
                    }
                });
                return new JSONArray(out);
            }
        });
        s.on("1151", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // the sign-in pop-up's red packet: once a day
                if (r.user.optBoolean("packet_" + today())) {
                    return StubServer.reply(1, "今天的红包已经领过了", null);
                }
                r.user.put("packet_" + today(), true);
                int money = people(s).getJSONObject("sign").optInt("packet");
                coins(s, r.user, money, "签到红包");
                return new JSONObject().put("money", money).put("type", 1).put("desc", "恭喜获得" + money + "个金币");
            }
        });
        s.on("1156", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // the time-limited share task: the newest posts to share; it runs the whole day
                JSONArray posts = PostsHandlers.threadRows(s, PostsHandlers.pageOf(PostsHandlers.liveThreads(s, r.uid()), 1),
                        r.uid());
                long left = 24 * 3600 - (now() + 8 * 3600) % (24 * 3600);
                return StubServer.reply(0, "ok", posts).with("daily_share_status", 1).with("daily_share_endtime", left);
            }
        });
        s.on("1085", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray pics = people(s).optJSONArray("sign_pics");
                return StubServer.reply(0, "ok", pics).with("head", pics);
            }
        });
        s.on("1086", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                s.add("sign_pic_clicks", new JSONObject().put("aid", r.json.optInt("aid")).put("uid", r.uid()));
                return null;
            }
        });
        // ---------------------------------------------------------------- coins, gifts, tasks, medals
        s.on("1045", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray out = new JSONArray();
                for (JSONObject l : newestFirst(rows(s, "coin_log", "uid", r.uid()))) {
                    out.put(new JSONObject().put("logid", l.optInt("logid")).put("action", l.optString("action"))
                            .put("money", l.optInt("money")).put("log_date", date(l.optLong("datetime"))));
                }
                return paged(out, r);
            }
        });
        s.on("1048", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray out = new JSONArray();
                JSONArray gifts = people(s).getJSONArray("gifts");
                for (int i = 0; i < gifts.length(); i++) {
                    JSONObject g = gifts.getJSONObject(i);
                    out.put(new JSONObject().put("goods_id", g.getInt("goods_id")).put("goods_name", g.optString("goods_name"))
                            .put("goods_money", g.optInt("goods_money")).put("goods_type", g.optString("goods_type"))
                            .put("goods_number", stock(s, g)).put("goods_image", g.optString("goods_image")));
                }
                return out;
            }
        });
        s.on("1049", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject g = gift(s, r.json.optInt("goodsid"));
                if (g == null) {
                    return StubServer.reply(-1, "礼品不存在", null);
                }
                JSONObject out = new JSONObject(g.toString());
                out.put("goods_number", stock(s, g));
                return out;
            }
        });
        s.on("1050", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject g = gift(s, r.json.optInt("goodsid"));
                if (g == null) {
                    return StubServer.reply(-1, "礼品不存在", null);
                }
                for (String k : new String[] {"realname", "mobile", "address", "zipcode"}) {
                    if (r.json.optString(k).trim().length() == 0) {
                        return StubServer.reply(-1, "请填写完整的收货信息", null);
                    }
                }
                if (stock(s, g) <= 0) {
                    return StubServer.reply(-1, "礼品已经兑换完了", null);
                }
                int price = g.optInt("goods_money");
                if (r.user.optInt("money") < price) {
                    return StubServer.reply(-1, "您的金币不足", null);
                }
                coins(s, r.user, -price, "兑换" + g.optString("goods_name"));
                s.add("orders", new JSONObject().put("uid", r.uid()).put("order_id", s.nextId("orders"))
                        .put("goods_id", g.getInt("goods_id")).put("goods_name", g.optString("goods_name"))
                        .put("goods_money", price).put("goods_type", g.optString("goods_type")).put("goods_number", 1)
                        .put("goods_image", g.optString("goods_image")).put("status", "待发货")
                        .put("msg", r.json.optString("realname") + " " + r.json.optString("mobile") + " "
                                + r.json.optString("address") + " " + r.json.optString("zipcode"))
                        .put("addtime", now()));
                return StubServer.reply(0, "兑换成功，礼品将寄到你填写的地址", null);
            }
        });
        s.on("1051", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONArray out = new JSONArray();
                for (JSONObject o : newestFirst(rows(s, "orders", "uid", r.uid()))) {
                    out.put(o);
                }
                return paged(out, r);
            }
        });
        s.on("1042", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                // the tasks by group; the finished, unclaimed ones are the rewards ("award")
                JSONObject groups = new JSONObject();
                JSONArray tasks = people(s).getJSONArray("tasks");
                for (int i = 0; i < tasks.length(); i++) {
                    JSONObject t = tasks.getJSONObject(i);
                    JSONArray g = groups.optJSONArray(t.getString("group"));
                    if (g == null) {
                        g = new JSONArray();
                        groups.put(t.getString("group"), g);
                    }
                    g.put(new JSONObject().put("task_id", t.getInt("task_id")).put("icon", t.optString("icon"))
                            .put("point", t.optInt("point")).put("tag", t.optString("tag"))
                            .put("task_name", t.optString("task_name")).put("desc", t.optString("desc"))
                            .put("show_button", t.optString("show_button")).put("binding", t.optString("binding")));
                }
                JSONArray award = new JSONArray();
                for (JSONObject a : rows(s, "awards", "uid", r.uid())) {
                    if (!a.optBoolean("claimed")) {
                        award.put(new JSONObject().put("id", a.getInt("id")).put("icon", a.optString("icon"))
                                .put("point", a.optInt("point")).put("task_name", a.optString("task_name")));
                    }
                }
                return StubServer.reply(0, "ok", groups).with("award", award);
            }
        });
        s.on("1043", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                for (JSONObject a : rows(s, "awards", "uid", r.uid())) {
                    if (a.optInt("id") == r.json.optInt("id") && !a.optBoolean("claimed")) {
                        a.put("claimed", true);
                        coins(s, r.user, a.optInt("point"), a.optString("task_name"));
                        return StubServer.reply(0, "领取奖励成功", null);
                    }
                }
                return StubServer.reply(-1, "没有可领取的奖励", null);
            }
        });
        s.on("1130", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int uid = r.json.optInt("uid");
                JSONArray out = new JSONArray();
                JSONArray medals = people(s).getJSONArray("medals");
                for (int i = 0; i < medals.length(); i++) {
                    JSONObject m = new JSONObject(medals.getJSONObject(i).toString());
                    JSONObject um = userMedal(s, uid, m.getInt("medal_id"));
                    m.remove("done_by");
                    // is_get as the medal screens read it: 0 not earned, 1 earned (to claim), 2 claimed
                    m.put("is_get", um == null ? 0 : um.optInt("is_get") + 1).put("um_id", um == null ? 0 : um.optInt("um_id"));
                    out.put(m);
                }
                // my medals: the claimed ones
                JSONArray got = new JSONArray();
                for (int i = 0; i < out.length(); i++) {
                    if (out.getJSONObject(i).optInt("is_get") == 2) {
                        got.put(out.getJSONObject(i));
                    }
                }
                return StubServer.reply(0, "ok", out).with("get", got);
            }
        });
        s.on("1133", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject um = s.find("user_medals", "um_id", r.json.optInt("um_id"));
                if (um == null || um.optInt("uid") != r.uid()) {
                    return StubServer.reply(-1, "你还没有获得这枚勋章", null);
                }
                if (um.optInt("is_get") == 1) {
                    return StubServer.reply(-1, "这枚勋章已经领取过了", null);
                }
                um.put("is_get", 1);
                JSONObject m = medal(s, um.optInt("medal_id"));
                coins(s, r.user, m.optInt("money"), "领取勋章" + m.optString("medal_name"));
                r.user.put("experience", r.user.optInt("experience") + m.optInt("experience"));
                return StubServer.reply(0, "领取成功，获得" + m.optInt("money") + "金币", null);
            }
        });
        // the device gift (a drink) of RedemptionGiftActivity: once a device
        s.on("10006", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return s.find("device_gifts", "device", r.json.optString("device")) == null
                        ? StubServer.reply(0, "可以领取", null) : StubServer.reply(1, "您已经领取过", null);
            }
        });
        s.on("10005", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String device = r.json.optString("device");
                if (s.find("device_gifts", "device", device) != null) {
                    return StubServer.reply(1, "您已经领取过", null);
                }
                s.add("device_gifts", new JSONObject().put("device", device).put("uid", r.uid()).put("datetime", now()));
                return StubServer.reply(0, "领取成功", null);
            }
        });
        s.on("10004", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                s.add("shares", new JSONObject(r.json.toString()).put("datetime", now()));
                return null;
            }
        });
        // ---------------------------------------------------------------- sharing
        s.on("10007", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                s.add("shares", new JSONObject(r.json.toString()).put("datetime", now()));
                if (r.user != null) {
                    done(s, r.user, "10007");
                    // the time-limited share task (tasktype 1): once a day, one more draw
                    if (r.json.optInt("tasktype") == 1 && !r.user.optBoolean("share_task_" + today())) {
                        r.user.put("share_task_" + today(), true);
                        r.user.put("extra_" + today(), r.user.optInt("extra_" + today()) + 1);
                    }
                }
                return null;
            }
        });
        // ---------------------------------------------------------------- settings
        s.on("1092", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                r.user.put("im_status", r.json.optInt("im_status"));
                return StubServer.reply(0, "设置成功", null);
            }
        });
        s.on("1046", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return bind(s, r, true);
            }
        });
        s.on("1047", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                return bind(s, r, false);
            }
        });
    }

    // -------------------------------------------------------------------- helpers

    static JSONObject people(StubServer s) {
        return (JSONObject) s.seed("people");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    /** The rows of a collection whose key equals the value. */
    static List<JSONObject> rows(StubServer s, String name, String key, Object value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : s.list(name)) {
            if (String.valueOf(o.opt(key)).equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JSONObject> newestFirst(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<JSONObject>(l);
        Collections.reverse(out);
        return out;
    }

    /** One page (from 1) of a list. */
    static JSONArray page(JSONArray all, int page) throws Exception {
        JSONArray out = new JSONArray();
        int from = Math.max(0, page - 1) * PAGE;
        for (int i = from; i < all.length() && i < from + PAGE; i++) {
            out.put(all.get(i));
        }
        return out;
    }

    /** Keeps the uploaded file and answers the address it is served at. */
    static String fileUrl(StubServer s, int uid, String name, StubServer.FilePart f) {
        return s.putFile(uid + "/" + name + ".jpg", f.bytes);
    }

    static JSONObject image(String url, StubServer.FilePart f) throws Exception {
        return new JSONObject().put("url", url).put("size", f.bytes.length + "")
                .put("md5", com.dalvario.dgq.security.MD5.MD5_32(new String(f.bytes, "ISO-8859-1"))).put("shal", "");
    }

    static JSONObject photo(StubServer s, int uid, String name) {
        for (JSONObject p : rows(s, "photos", "uid", uid)) {
            if (p.optString("name").equals(name)) {
                return p;
            }
        }
        return null;
    }

    static boolean follows(StubServer s, int uid, int fuid) {
        for (JSONObject f : rows(s, "follows", "uid", uid)) {
            if (f.optInt("fuid") == fuid) {
                return true;
            }
        }
        return false;
    }

    static List<Integer> followed(StubServer s, int uid) {
        List<Integer> out = new ArrayList<Integer>();
        for (JSONObject f : newestFirst(rows(s, "follows", "uid", uid))) {
            out.add(f.optInt("fuid"));
        }
        return out;
    }

    static List<Integer> fans(StubServer s, int uid) {
        List<Integer> out = new ArrayList<Integer>();
        for (JSONObject f : newestFirst(rows(s, "follows", "fuid", uid))) {
            out.add(f.optInt("uid"));
        }
        return out;
    }

    static int friendCount(StubServer s, int uid) {
        int n = 0;
        for (int f : followed(s, uid)) {
            if (follows(s, f, uid)) {
                n++;
            }
        }
        return n;
    }

    /** The list row of a person as the lists read it; follow: 2 friends, 1 I follow, 0 TA follows me, -1 none. */
    static JSONObject person(StubServer s, JSONObject u, int viewer) throws Exception {
        int uid = u.optInt("uid");
        boolean me = follows(s, viewer, uid);
        boolean back = follows(s, uid, viewer);
        return new JSONObject().put("uid", uid).put("nickname", u.optString("nickname"))
                .put("avatar", u.optString("avatar")).put("sex", u.optInt("sex", 1)).put("rank", rank(u))
                .put("feeling", u.optString("feeling")).put("signature", u.optString("signature"))
                .put("relation", me && back ? "互相关注" : me ? "已关注" : back ? "关注了你" : "")
                .put("follow", me && back ? 2 : me ? 1 : back ? 0 : -1).put("topMark", 0).put("age", age(u))
                .put("is_waiter", PostsHandlers.isAdmin(s, uid) ? 1 : 0);
    }

    /** A page of people; "max" the page number, as the lists send it back. */
    static StubServer.Reply people(StubServer s, StubServer.Request r, List<Integer> uids) throws Exception {
        JSONArray out = new JSONArray();
        for (int uid : uids) {
            JSONObject u = s.find("users", "uid", uid);
            if (u != null) {
                out.put(person(s, u, r.uid()));
            }
        }
        return paged(out, r);
    }

    static StubServer.Reply paged(JSONArray all, StubServer.Request r) throws Exception {
        int page = Math.max(1, r.json.optInt("page", 1));
        return StubServer.reply(0, "ok", page(all, page)).with("max", page).with("total", all.length());
    }

    /** Adds the topic (home town or company) the list is about as "channel", on the first page. */
    static StubServer.Reply channel(StubServer s, StubServer.Request r, StubServer.Reply reply, int tid) throws Exception {
        JSONObject t = tid == 0 ? null : PostsHandlers.topic(s, tid);
        if (t != null && r.json.optInt("page", 1) <= 1) {
            JSONObject c = PostsHandlers.topicJson(s, t, r.uid());
            c.put("members", ((JSONArray) reply.data).length() + 1);
            reply.with("channel", c);
        }
        return reply;
    }

    /** The posts of a person: written ("mine"), commented on or liked. */
    static StubServer.Reply threads(StubServer s, StubServer.Request r, int uid, String which) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : PostsHandlers.liveThreads(s, r.uid())) {
            int thid = p.optInt("thid");
            boolean in;
            if (which.equals("mine")) {
                in = p.optInt("uid") == uid && (p.optInt("anonymity") == 0 || uid == r.uid());
            } else if (which.equals("liked")) {
                in = PostsHandlers.liked(s, thid, uid);
            } else {
                in = false;
                for (JSONObject c : PostsHandlers.liveComments(s, thid)) {
                    in |= c.optInt("uid") == uid;
                }
            }
            if (in) {
                out.add(p);
            }
        }
        return PostsHandlers.pageReply(PostsHandlers.threadRows(s, PostsHandlers.pageOf(out, PostsHandlers.page(r)),
                r.uid()), "thid");
    }

    static boolean read(StubServer s, int uid, String sysid) {
        for (JSONObject n : rows(s, "read_notices", "uid", uid)) {
            if (n.optString("sysid").equals(sysid)) {
                return true;
            }
        }
        return false;
    }

    static int age(JSONObject u) {
        int y = u.optInt("birthyear");
        return y == 0 ? 0 : Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - y;
    }

    /** Rank from experience: one rank a 100 points. */
    static int rank(JSONObject u) {
        return 1 + u.optInt("experience") / 100;
    }

    /** The profile (user info 1028, my info 1044). */
    static JSONObject profile(StubServer s, JSONObject u, int viewer) throws Exception {
        int uid = u.optInt("uid");
        JSONArray photos = new JSONArray();
        for (JSONObject p : rows(s, "photos", "uid", uid)) {
            photos.put(new JSONObject().put("photo", p.optString("photo")).put("photo_min", p.optString("photo_min")));
        }
        JSONArray medals = new JSONArray();
        for (JSONObject um : rows(s, "user_medals", "uid", uid)) {
            medals.put(medal(s, um.optInt("medal_id")).optString("icon"));
        }
        int likes = 0;
        for (JSONObject l : s.list("user_likes")) {
            if (l.optInt("fid") == uid) {
                likes++;
            }
        }
        JSONObject signedToday = signedDay(s, uid, today());
        JSONObject o = new JSONObject();
        for (String k : new String[] {"nickname", "avatar", "feeling", "background", "affectivestatus", "signature",
                "hometown", "residecity", "resideprovince", "interest", "company"}) {
            o.put(k, u.optString(k));
        }
        for (String k : new String[] {"sex", "money", "experience", "im_status", "birthyear", "birthmonth", "birthday",
                "hometown_tid", "feeling_id"}) {
            o.put(k, u.optInt(k));
        }
        int rank = rank(u);
        return o.put("uid", uid).put("rank", rank).put("rank_name", "Lv" + rank).put("rank_icon", "")
                .put("defeat", Math.min(99, rank * 10) + "%").put("fans", fans(s, uid).size())
                .put("follow", followed(s, uid).size()).put("friend_number", friendCount(s, uid))
                .put("is_follow", follows(s, viewer, uid) ? 1 : 0).put("is_fans", follows(s, uid, viewer) ? 1 : 0)
                .put("mobile", StubServer.toInt(u.optString("mobile").length() > 9 ? "1" : "0"))
                .put("photo_number", photos.length()).put("photo", photos).put("medal_number", medals.length())
                .put("medal_list", medals).put("todaySigned", signedToday == null ? 0 : 1)
                .put("last_sign_type", signedToday == null ? 1 : signedToday.optInt("type"))
                .put("my_center_good_count", likes).put("good", likes).put("user_type", 0).put("is_waiter", PostsHandlers.isAdmin(s, uid) ? 1 : 0)
                .put("publish", 0).put("towntalk", 0).put("topMark", 0).put("dgq_days", 1);
    }

    static JSONObject signedDay(StubServer s, int uid, String day) {
        for (JSONObject d : rows(s, "signs", "uid", uid)) {
            if (d.optString("day").equals(day)) {
                return d;
            }
        }
        return null;
    }

    /** Days signed in a row up to today (or yesterday when today is not signed yet). */
    static int streak(StubServer s, int uid) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long day = 24L * 3600 * 1000;
        long t = System.currentTimeMillis();
        if (signedDay(s, uid, f.format(new Date(t))) == null) {
            t -= day;
        }
        int n = 0;
        while (signedDay(s, uid, f.format(new Date(t))) != null) {
            n++;
            t -= day;
        }
        return n;
    }

    /** Draws left today: one sign-in, plus the chances won. */
    static int chances(StubServer s, JSONObject u) {
        return 1 + u.optInt("extra_" + today()) - u.optInt("draws_" + today());
    }

    /** A streak reward's state: -1 not reached, 0 to claim, 1 claimed. */
    static int level(JSONObject u, int level, int streak, int days) {
        if (u.optInt("sign_L" + level) > 0) {
            return 1;
        }
        return streak >= days ? 0 : -1;
    }

    /** Adds (or takes) coins and writes the wallet log. */
    static void coins(StubServer s, JSONObject u, int money, String action) throws Exception {
        u.put("money", u.optInt("money") + money);
        s.add("coin_log", new JSONObject().put("uid", u.optInt("uid")).put("logid", s.nextId("coin_log"))
                .put("action", action).put("money", money).put("datetime", now()));
    }

    static JSONObject gift(StubServer s, int id) throws Exception {
        JSONArray gifts = people(s).getJSONArray("gifts");
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).getInt("goods_id") == id) {
                return gifts.getJSONObject(i);
            }
        }
        return null;
    }

    static int stock(StubServer s, JSONObject g) throws Exception {
        return g.optInt("goods_number") - rows(s, "orders", "goods_id", g.getInt("goods_id")).size();
    }

    static JSONObject medal(StubServer s, int id) throws Exception {
        JSONArray medals = people(s).getJSONArray("medals");
        for (int i = 0; i < medals.length(); i++) {
            if (medals.getJSONObject(i).getInt("medal_id") == id) {
                return medals.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    static JSONObject userMedal(StubServer s, int uid, int medalId) {
        for (JSONObject um : rows(s, "user_medals", "uid", uid)) {
            if (um.optInt("medal_id") == medalId) {
                return um;
            }
        }
        return null;
    }

    /**
     * The user did an action: the tasks it finishes become rewards to claim (once each), the medals
     * it earns are given (to claim).
     */
    static void done(StubServer s, JSONObject u, String action) throws Exception {
        int uid = u.optInt("uid");
        JSONArray tasks = people(s).getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject t = tasks.getJSONObject(i);
            if (!action.equals(t.optString("done_by"))) {
                continue;
            }
            String key = t.optBoolean("daily") ? today() : "";
            boolean had = false;
            for (JSONObject a : rows(s, "awards", "uid", uid)) {
                had |= a.optInt("task_id") == t.getInt("task_id") && a.optString("day").equals(key);
            }
            if (!had) {
                s.add("awards", new JSONObject().put("uid", uid).put("id", s.nextId("awards"))
                        .put("task_id", t.getInt("task_id")).put("task_name", t.optString("task_name"))
                        .put("icon", t.optString("icon")).put("point", t.optInt("point")).put("day", key));
            }
        }
        JSONArray medals = people(s).getJSONArray("medals");
        for (int i = 0; i < medals.length(); i++) {
            JSONObject m = medals.getJSONObject(i);
            if (action.equals(m.optString("done_by")) && userMedal(s, uid, m.getInt("medal_id")) == null) {
                s.add("user_medals", new JSONObject().put("uid", uid).put("um_id", s.nextId("user_medals"))
                        .put("medal_id", m.getInt("medal_id")).put("is_get", 0));
                s.add("system_messages", new JSONObject().put("uid", uid).put("aid", s.nextId("system_messages"))
                        .put("title", "获得勋章").put("message", "恭喜你获得勋章「" + m.optString("medal_name") + "」，快去领取吧")
                        .put("type", 0).put("type_title", "勋章").put("image", m.optString("icon"))
                        .put("datetime", now()));
            }
        }
    }

    static Object report(StubServer s, StubServer.Request r, String what, int id) throws Exception {
        if (r.json.optString("message").trim().length() == 0) {
            return StubServer.reply(-1, "请填写举报理由", null);
        }
        s.add("reports", new JSONObject().put("uid", r.uid()).put("what", what).put("id", id)
                .put("message", r.json.optString("message")).put("datetime", now()));
        return StubServer.reply(0, "举报成功，我们会尽快处理", null);
    }

    /** Binds a phone and sets the password (1046), or unbinds the phone (1047), by SMS code (1003). */
    static Object bind(StubServer s, StubServer.Request r, boolean bind) throws Exception {
        String mobile = r.json.optString("mobile");
        String code = null;
        for (JSONObject c : rows(s, "sms", "mobile", mobile)) {
            code = c.optString("code");
        }
        if (code == null || !code.equals(r.json.optString("verify"))) {
            return StubServer.reply(-1, "验证码错误", null);
        }
        if (r.json.optString("password").length() == 0) {
            return StubServer.reply(-1, "请输入密码", null);
        }
        if (bind) {
            JSONObject other = s.find("users", "mobile", mobile);
            if (other != null && other.optInt("uid") != r.uid()) {
                return StubServer.reply(-1, "该手机号已绑定其他账号", null);
            }
            r.user.put("mobile", mobile);
            r.user.put("pwd", r.json.optString("password"));
            return StubServer.reply(0, "绑定成功", null);
        }
        if (!mobile.equals(r.user.optString("mobile"))) {
            return StubServer.reply(-1, "这不是你绑定的手机号", null);
        }
        if (!r.json.optString("password").equals(r.user.optString("pwd"))) {
            return StubServer.reply(-1, "密码错误", null);
        }
        r.user.put("mobile", "");
        return StubServer.reply(0, "解绑成功", null);
    }
}
