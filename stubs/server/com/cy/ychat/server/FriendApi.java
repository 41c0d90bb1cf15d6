/* Server stand-in: friends and friend requests, remarks, blacklist, user search, my groups, joining a group, feedback. */
package com.cy.ychat.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FriendApi {

    /** A friend request: sender asks receiver; status 0 pending, 1 accepted. */
    public static class Request {
        public String msgId;
        public String sender;
        public String receiver;
        public String message;
        public String noteName;
        public int status;
    }

    /** Something a user complained about: type 1 user, 2 group, 3 the app. */
    public static class Feedback {
        public String userId;
        public int type;
        public String id;
        public String content;
    }

    private final Server s;
    public final List<Request> requests = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();

    FriendApi(Server s) {
        this.s = s;
        s.route("user/getUserInfoById", call -> info(call.user, s.user(call.str("userId"))));
        s.route("user/searchUser", call -> {
            User user = s.userByPhone(call.str("mobilePhone"));
            if (user == null) {
                throw new Server.Failure("该用户不存在");
            }
            return info(call.user, user);
        });
        s.route("friend/getFriendList", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : call.user.friends) {
                list.add(info(call.user, s.user(id)));
            }
            return list;
        });
        s.route("friend/getNewFriendList", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (int i = requests.size() - 1; i >= 0; i--) {
                Request r = requests.get(i);
                boolean sent = r.sender.equals(call.user.userId);
                if (sent || r.receiver.equals(call.user.userId)) {
                    JsonObject item = info(call.user, s.user(sent ? r.receiver : r.sender));
                    item.addProperty("message", r.message);
                    item.addProperty("msgId", r.msgId);
                    item.addProperty("makingStatus", r.status);
                    item.addProperty("isSender", sent ? 1 : 0);
                    list.add(item);
                }
            }
            return list;
        });
        s.route("friend/makeFriend", call -> {
            User friend = s.user(call.str("friendUserId"));
            if (friend == call.user) {
                throw new Server.Failure("不能添加自己为好友");
            }
            if (call.user.friends.contains(friend.userId)) {
                throw new Server.Failure("对方已是你的好友");
            }
            if (friend.blacklist.contains(call.user.userId)) {
                throw new Server.Failure("对方拒绝添加你为好友");
            }
            JsonObject data = new JsonObject();
            // the other user asked me already: this request answers his, no verification needed
            Request asked = pending(friend.userId, call.user.userId);
            if (asked != null) {
                accept(asked);
                note(call.user, friend.userId, call.str("noteName"));
                data.addProperty("isNeedVerify", 0);
                return data;
            }
            Request r = pending(call.user.userId, friend.userId);
            if (r == null) {
                r = new Request();
                r.msgId = s.newToken();
                r.sender = call.user.userId;
                r.receiver = friend.userId;
                requests.add(r);
            }
            r.message = call.str("message");
            r.noteName = call.str("noteName");
            data.addProperty("isNeedVerify", 1);
            return data;
        });
        s.route("friend/addFriend", call -> {
            for (Request r : requests) {
                if (r.msgId.equals(call.str("msgId")) && r.receiver.equals(call.user.userId) && r.status == 0) {
                    accept(r);
                    return null;
                }
            }
            throw new Server.Failure("该好友申请已失效");
        });
        s.route("friend/deleteFriend", call -> {
            User friend = s.user(call.str("friendUserId"));
            if (!call.user.friends.remove(friend.userId)) {
                throw new Server.Failure("对方不是你的好友");
            }
            friend.friends.remove(call.user.userId);
            call.user.noteNames.remove(friend.userId);
            friend.noteNames.remove(call.user.userId);
            return null;
        });
        s.route("friend/modifyNoteName", call -> {
            User friend = s.user(call.str("toUserId"));
            if (!call.user.friends.contains(friend.userId)) {
                throw new Server.Failure("对方不是你的好友");
            }
            call.user.noteNames.remove(friend.userId);
            note(call.user, friend.userId, call.str("noteName"));
            return null;
        });
        s.route("friend/getBlackList", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : call.user.blacklist) {
                list.add(info(call.user, s.user(id)));
            }
            JsonObject data = new JsonObject();
            data.add("blackUsers", s.gson.toJsonTree(list));
            return data;
        });
        s.route("friend/addToBlack", call -> {
            call.user.blacklist.add(s.user(call.str("toUserId")).userId);
            return null;
        });
        s.route("friend/removeBlack", call -> {
            call.user.blacklist.remove(s.user(call.str("toUserId")).userId);
            return null;
        });
        s.route("group/getMyGroupList", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (Group g : s.groups.values()) {
                if (g.members.contains(call.user.userId)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("groupId", g.groupId);
                    item.addProperty("groupName", g.groupName);
                    item.addProperty("headPortrait", g.headPortrait);
                    item.addProperty("memberQuantity", g.members.size());
                    list.add(item);
                }
            }
            return list;
        });
        s.route("group/joinGroup", call -> {
            Group g = group(call.str("groupId"));
            if (!g.members.contains(call.user.userId)) {
                if (g.needInvite == 1) {
                    throw new Server.Failure("该群需要群成员邀请才能加入");
                }
                g.members.add(call.user.userId);
            }
            JsonObject data = new JsonObject();
            data.addProperty("groupId", g.groupId);
            data.addProperty("groupName", g.groupName);
            return data;
        });
        s.route("group/modifyGroupName", call -> {
            Group g = member(call);
            if (!call.user.userId.equals(g.masterId) && !g.admins.contains(call.user.userId)) {
                throw new Server.Failure("只有群主和管理员可以修改群名称");
            }
            String name = call.str("groupName");
            if (name == null || name.isEmpty()) {
                throw new Server.Failure("群名称不能为空");
            }
            g.groupName = name;
            return null;
        });
        s.route("group/setMyNickNameInGroup", call -> {
            Group g = member(call);
            String name = call.str("nickName");
            if (name == null || name.isEmpty()) {
                g.nickNames.remove(call.user.userId);
            } else {
                g.nickNames.put(call.user.userId, name);
            }
            return null;
        });
        s.route("app/feedback", call -> {
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Server.Failure("请输入内容");
            }
            Feedback f = new Feedback();
            f.userId = call.user.userId;
            f.type = (int) call.num("type");
            f.id = call.str("id");
            f.content = content;
            feedbacks.add(f);
            return null;
        });
    }

    /** A user as another user sees him: his info, my remark for him, whether I blacklisted him. */
    JsonObject info(User me, User user) {
        JsonObject info = s.gson.toJsonTree(user).getAsJsonObject();
        info.remove("token");
        info.remove("imToken");
        info.addProperty("noteName", me.noteNames.get(user.userId));
        info.addProperty("isAddBlackUser", me.blacklist.contains(user.userId) ? 1 : 0);
        return info;
    }

    private Request pending(String sender, String receiver) {
        for (Request r : requests) {
            if (r.sender.equals(sender) && r.receiver.equals(receiver) && r.status == 0) {
                return r;
            }
        }
        return null;
    }

    private void accept(Request r) throws Server.Failure {
        User sender = s.user(r.sender);
        User receiver = s.user(r.receiver);
        r.status = 1;
        sender.friends.add(receiver.userId);
        receiver.friends.add(sender.userId);
        note(sender, receiver.userId, r.noteName);
    }

    private static void note(User user, String friendId, String noteName) {
        if (noteName != null && !noteName.isEmpty()) {
            user.noteNames.put(friendId, noteName);
        }
    }

    private Group group(String groupId) throws Server.Failure {
        Group g = groupId == null ? null : s.groups.get(groupId);
        if (g == null) {
            throw new Server.Failure("该群不存在");
        }
        return g;
    }

    private Group member(Server.Call call) throws Server.Failure {
        Group g = group(call.str("groupId"));
        if (!g.members.contains(call.user.userId)) {
            throw new Server.Failure("你不是该群成员");
        }
        return g;
    }
}
