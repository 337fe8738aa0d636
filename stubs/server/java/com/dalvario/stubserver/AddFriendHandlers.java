// Stand-in for the app's server: the add-friend screens' requests.
package com.dalvario.stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's handlers for the newer find-friends screen (dgq.AddFriend) and the newer dynamics
 * screen (PostDynamicActivity). They answer from the same stored users, "follows", "bindings",
 * topics and threads as PeopleHandlers and PostsHandlers; the contacts match (1025), the home town
 * (1055) and following (attention / removeAttention) use the handlers that already exist there.
 *
 * GET /dgq/friend/fellow?page=N: the users of my home town (users' "hometown_tid", set by 1055);
 * GET /dgq/friend/colleague?page=N: the users bound to my company ("bindings"), with "bindStatus"
 * the company topic's status (-1 in review). data: {list, endMark (1 = last page), extraInfo:
 * {towntalk, members (me included), tid}}.
 * GET /index.php?m=Dgq&c=Api&a=dynamicList&pageId=N (registered for the first pages under their
 * exact query, as the core allows, so the GET actions that go to NewerHandlers are untouched): data
 * {posts_data (the posts of the topics I follow, as 1134), inst_data (the newest user I don't follow,
 * on page 1), friend_hot_data (the newest posts of the people I follow, on page 1), endMark}.
 */
public class AddFriendHandlers {

    static final int DYNAMIC_PAGES = 5;

    public static void register(final StubServer s) {
        s.on("/dgq/friend/fellow", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int tid = r.user.optInt("hometown_tid");
                List<Integer> mates = new ArrayList<Integer>();
                for (JSONObject u : s.list("users")) {
                    if (tid != 0 && u.optInt("hometown_tid") == tid && u.optInt("uid") != r.uid()) {
                        mates.add(u.optInt("uid"));
                    }
                }
                return people(s, r, mates, r.user.optString("hometown"), tid);
            }
        });
        s.on("/dgq/friend/colleague", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                int tid = PostsHandlers.bindingOf(s, r.uid());
                List<Integer> mates = new ArrayList<Integer>();
                for (JSONObject b : s.list("bindings")) {
                    if (tid != 0 && b.optInt("tid") == tid && b.optInt("uid") != r.uid()) {
                        mates.add(b.optInt("uid"));
                    }
                }
                JSONObject t = tid == 0 ? null : PostsHandlers.topic(s, tid);
                JSONObject data = people(s, r, mates, t == null ? "" : t.optString("title"), tid);
                return data.put("bindStatus", t == null ? 0 : t.optInt("status"));
            }
        });
        for (int p = 1; p <= DYNAMIC_PAGES; p++) {
            final int page = p;
            s.on("/index.php@/index.php?m=Dgq&c=Api&a=dynamicList&pageId=" + p, new StubServer.Handler() {
                public Object handle(StubServer.Request r) throws Exception {
                    return dynamics(s, r, page);
                }
            });
        }
    }

    /** A page of people with the town or company they share. */
    static JSONObject people(StubServer s, StubServer.Request r, List<Integer> uids, String towntalk, int tid)
            throws Exception {
        JSONArray all = new JSONArray();
        for (int uid : uids) {
            JSONObject u = s.find("users", "uid", uid);
            if (u != null) {
                all.put(PeopleHandlers.person(s, u, r.uid()).put("mobile", ""));
            }
        }
        int page = Math.max(1, r.json.optInt("page", 1));
        return new JSONObject().put("list", PeopleHandlers.page(all, page))
                .put("endMark", page * PeopleHandlers.PAGE >= all.length() ? 1 : 0)
                .put("extraInfo", new JSONObject().put("towntalk", towntalk).put("members", uids.size() + 1).put("tid", tid));
    }

    static JSONObject dynamics(StubServer s, StubServer.Request r, int page) throws Exception {
        List<JSONObject> threads = PostsHandlers.followedThreads(s, r.uid());
        JSONArray posts = new JSONArray();
        for (JSONObject p : PostsHandlers.pageOf(threads, page)) {
            posts.put(new JSONObject().put("item_type", 2).put("data", PostsHandlers.threadJson(s, p, r.uid())));
        }
        JSONObject data = new JSONObject().put("posts_data", posts)
                .put("endMark", page * PostsHandlers.PAGE >= threads.size() ? 1 : 0);
        if (page > 1) {
            return data;
        }
        List<Integer> followed = PeopleHandlers.followed(s, r.uid());
        for (JSONObject u : PeopleHandlers.newestFirst(s.list("users"))) {
            int uid = u.optInt("uid");
            if (uid != r.uid() && !followed.contains(uid)) {
                data.put("inst_data", new JSONObject().put("inst_uid", uid).put("inst_nickname", u.optString("nickname"))
                        .put("inst_sex", u.optInt("sex", 1)).put("inst_avatar", u.optString("avatar"))
                        .put("inst_rank", 1).put("inst_topmark", 0).put("f_count", 0).put("f_nickname", ""));
                break;
            }
        }
        JSONArray hot = new JSONArray();
        for (JSONObject p : PostsHandlers.liveThreads(s, r.uid())) {
            if (followed.contains(p.optInt("uid")) && hot.length() < 4) {
                JSONObject u = s.find("users", "uid", p.optInt("uid"));
                JSONObject j = PostsHandlers.threadJson(s, p, r.uid());
                hot.put(new JSONObject().put("uid", p.optInt("uid")).put("nickname", u == null ? "" : u.optString("nickname"))
                        .put("avatar", u == null ? "" : u.optString("avatar")).put("sex", u == null ? 1 : u.optInt("sex", 1))
                        .put("image", j.optString("image")).put("thid", p.optInt("thid"))
                        .put("message", p.optString("message")).put("type", p.optInt("type")));
            }
        }
        if (hot.length() > 0) {
            data.put("friend_hot_data", hot);
        }
        return data;
    }
}
