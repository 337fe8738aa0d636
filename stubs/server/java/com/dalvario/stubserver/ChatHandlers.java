// Stand-in for the app's server: the chat part's actions (chat pictures, chat rooms); starts the IM socket stand-in ImServer.
package com.dalvario.stubserver;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's chat part: the IM socket server (ImServer, its port in StubServer.imPort), the
 * picture of a private chat (1102), the chat rooms list (10021, rooms from the seed key "rooms")
 * and the room members (10024: type 1 joins, -1 leaves, 2 mutes the member uid, which only the
 * room's owner may do), and a room's members on entering it (10022).
 */
public class ChatHandlers {

    public static void register(final StubServer s) {
        final ImServer im = new ImServer(s);
        try {
            s.imPort = im.start();
        } catch (IOException e) {
            throw new IllegalStateException("IM stand-in: " + e, e);
        }
        s.onStop(new Runnable() {
            public void run() {
                im.stop();
            }
        });

        // 1102 a chat picture (file part "photo"): its url and the key of the big image
        s.on("1102", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                StubServer.FilePart f = r.files.get("photo");
                if (f == null) {
                    return StubServer.reply(-1, "没有图片", null);
                }
                String name = "chat" + s.nextId("chat_images");
                String url = PeopleHandlers.fileUrl(s, r.uid(), name, f);
                s.add("chat_images", new JSONObject().put("uid", r.uid()).put("url", url).put("size", f.bytes.length));
                return new JSONObject().put("url", url).put("bigimage", url);
            }
        });

        // 10021 the rooms, with their online counts; roomNoteMsg beside data
        s.on("10021", new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                JSONObject seed = (JSONObject) s.seed("rooms");
                JSONArray rooms = new JSONArray();
                JSONArray all = seed == null ? new JSONArray() : seed.optJSONArray("list");
                for (int i = 0; all != null && i < all.length(); i++) {
                    JSONObject room = new JSONObject(all.getJSONObject(i).toString());
                    room.put("online_count", members(s, room.optString("room_id")).length());
                    rooms.put(room);
                }
                return new StubServer.Reply(0, "ok", rooms).with("roomNoteMsg", seed == null ? "" : seed.optString("note"));
            }
        });

        // 10022 entering a room: its members (the owner is admin), each with mute 1 when muted
        s.on("10022", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String roomId = r.json.optString("room_id");
                JSONArray l = members(s, roomId);
                for (int i = 0; i < l.length(); i++) {
                    JSONObject m = new JSONObject(l.getJSONObject(i).toString());
                    m.put("mute", muted(s, roomId, m.optInt("uid")) ? 1 : 0);
                    l.put(i, m);
                }
                return l;
            }
        });

        // 10024 join (1) / leave (-1) a room, or mute (2) a member as the room's owner
        s.on("10024", true, new StubServer.Handler() {
            public Object handle(StubServer.Request r) throws Exception {
                String roomId = r.json.optString("room_id");
                int type = r.json.optInt("type");
                int uid = r.json.optInt("uid");
                JSONObject room = room(s, roomId);
                if (type == 2) {
                    if (room == null || room.optInt("owner") != r.uid()) {
                        return StubServer.reply(-1, "只有管理员才能禁言", null);
                    }
                    s.add("room_mutes", new JSONObject().put("room_id", roomId).put("uid", uid));
                    return StubServer.reply(0, "已禁言", null);
                }
                for (JSONObject m : new java.util.ArrayList<JSONObject>(s.list("room_members"))) {
                    if (m.optString("room_id").equals(roomId) && m.optInt("uid") == r.uid()) {
                        s.list("room_members").remove(m);
                    }
                }
                if (type == -1) {
                    return StubServer.reply(0, "已退出", null);
                }
                if (room == null) {
                    return StubServer.reply(-1, "聊天室不存在", null);
                }
                if (room.optInt("maxusers") > 0 && members(s, roomId).length() >= room.optInt("maxusers")) {
                    return StubServer.reply(-3, "聊天室人数已满", null);
                }
                s.add("room_members", new JSONObject().put("room_id", roomId).put("uid", r.uid())
                        .put("nickname", r.json.optString("nickname")).put("avatar", r.json.optString("avatar"))
                        .put("sex", r.json.optInt("sex")).put("rank", r.json.optInt("rank"))
                        .put("isAdmin", room.optInt("owner") == r.uid() ? 1 : 0));
                return members(s, roomId);
            }
        });
    }

    static JSONObject room(StubServer s, String roomId) {
        JSONObject seed = (JSONObject) s.seed("rooms");
        JSONArray all = seed == null ? null : seed.optJSONArray("list");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.optJSONObject(i).optString("room_id").equals(roomId)) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    static boolean muted(StubServer s, String roomId, int uid) {
        for (JSONObject m : new java.util.ArrayList<JSONObject>(s.list("room_mutes"))) {
            if (m.optString("room_id").equals(roomId) && m.optInt("uid") == uid) {
                return true;
            }
        }
        return false;
    }

    static JSONArray members(StubServer s, String roomId) {
        JSONArray l = new JSONArray();
        for (JSONObject m : new java.util.ArrayList<JSONObject>(s.list("room_members"))) {
            if (m.optString("room_id").equals(roomId)) {
                l.put(m);
            }
        }
        return l;
    }
}
