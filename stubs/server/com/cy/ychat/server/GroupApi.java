/* Server stand-in: groups: info and members as the caller sees them, settings, members, admins, notice, leaving. */
package com.cy.ychat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

public class GroupApi {

    private final Server s;

    public GroupApi(Server server) {
        s = server;
        s.route("group/getGroupInfo", call -> info(call.user, member(call)));
        s.route("group/getGroupUserInfo", call -> members(call.user, member(call)));
        s.route("group/modifyGroup", call -> {
            Group group = manager(call);
            if (call.params.has("isCanTalk")) {
                group.isCanTalk = (int) call.num("isCanTalk");
                s.notice(call.user.userId, group, call.user.nickName + (group.isCanTalk == 1 ? "开启群禁言" : "关闭群禁言"));
            }
            if (call.params.has("isAddFriend")) {
                group.isAddFriend = (int) call.num("isAddFriend");
                s.notice(call.user.userId, group, call.user.nickName + (group.isAddFriend == 1 ? "允许该群添加好友" : "禁止该群添加好友"));
            }
            return null;
        });
        s.route("group/setNeedInvite", call -> {
            manager(call).needInvite = (int) call.num("needInvite");
            return null;
        });
        s.route("group/modifyGroupNotice", call -> {
            manager(call).groupNotice = call.str("groupNotice");
            return null;
        });
        s.route("group/addMembers", call -> {
            Group group = member(call);
            if (group.needInvite == 1 && !isManager(group, call.user)) {
                throw new Server.Failure("群主已开启入群确认，只有群主和管理员可以邀请");
            }
            for (String id : ids(call)) {
                if (!group.members.contains(s.user(id).userId)) {
                    group.members.add(id);
                }
            }
            return null;
        });
        s.route("group/removeMembers", call -> {
            Group group = manager(call);
            for (String id : ids(call)) {
                if (id.equals(group.masterId) || group.admins.contains(id) && !call.user.userId.equals(group.masterId)) {
                    throw new Server.Failure("不能移除群主或管理员");
                }
            }
            for (String id : ids(call)) {
                group.members.remove(id);
                group.nickNames.remove(id);
            }
            return null;
        });
        s.route("group/setAdmin", call -> {
            Group group = member(call);
            if (!call.user.userId.equals(group.masterId)) {
                throw new Server.Failure("只有群主可以设置管理员");
            }
            for (String id : ids(call)) {
                if (!group.members.contains(id) || id.equals(group.masterId)) {
                    throw new Server.Failure("该用户不能设为管理员");
                }
                if (call.num("isAdmin") == 1) {
                    group.admins.add(id);
                } else {
                    group.admins.remove(id);
                }
            }
            return null;
        });
        s.route("group/leaveGroup", call -> {
            Group group = member(call);
            group.members.remove(call.user.userId);
            group.admins.remove(call.user.userId);
            group.nickNames.remove(call.user.userId);
            if (group.members.isEmpty()) {
                s.groups.remove(group.groupId);
            } else if (call.user.userId.equals(group.masterId)) {
                group.masterId = group.members.get(0);
                group.admins.remove(group.masterId);
            }
            return null;
        });
    }

    /** Makes a group of the master and the given members (as the app's group creation would). */
    public Group create(User master, String name, User... members) {
        Group group = new Group();
        group.groupId = s.newId();
        group.groupName = name;
        group.masterId = master.userId;
        group.members.add(master.userId);
        for (User member : members) {
            group.members.add(member.userId);
        }
        s.groups.put(group.groupId, group);
        return group;
    }

    public boolean isManager(Group group, User user) {
        return user.userId.equals(group.masterId) || group.admins.contains(user.userId);
    }

    /** The group of the call's {@code groupId}, when the caller is a member. */
    public Group member(Server.Call call) throws Server.Failure {
        Group group = s.groups.get(String.valueOf(call.str("groupId")));
        if (group == null || !group.members.contains(call.user.userId)) {
            throw new Server.Failure("你不在该群中");
        }
        return group;
    }

    private Group manager(Server.Call call) throws Server.Failure {
        Group group = member(call);
        if (!isManager(group, call.user)) {
            throw new Server.Failure("只有群主和管理员可以操作");
        }
        return group;
    }

    private static Iterable<String> ids(Server.Call call) {
        return Arrays.asList(String.valueOf(call.str("userIds")).split(","));
    }

    private JsonObject info(User me, Group group) throws Server.Failure {
        JsonObject info = new JsonObject();
        info.addProperty("groupId", group.groupId);
        info.addProperty("groupName", group.groupName);
        info.addProperty("headPortrait", group.headPortrait);
        info.addProperty("groupNotice", group.groupNotice);
        info.addProperty("myNickNameInGroup", group.nickNames.get(me.userId));
        info.addProperty("memberQuantity", group.members.size());
        info.addProperty("amIMaster", me.userId.equals(group.masterId) ? 1 : 0);
        info.addProperty("amIAdmin", group.admins.contains(me.userId) ? 1 : 0);
        info.addProperty("isAddFriend", group.isAddFriend);
        info.addProperty("isCanTalk", group.isCanTalk);
        info.addProperty("needInvite", group.needInvite);
        info.add("members", members(me, group));
        return info;
    }

    /** The members as user infos with their role, group nickname and my remark for them. */
    private JsonArray members(User me, Group group) throws Server.Failure {
        JsonArray members = new JsonArray();
        for (String id : group.members) {
            JsonObject member = s.gson.toJsonTree(s.user(id)).getAsJsonObject();
            member.remove("token");
            member.remove("imToken");
            member.addProperty("isMaster", id.equals(group.masterId) ? 1 : 0);
            member.addProperty("isAdmin", group.admins.contains(id) ? 1 : 0);
            member.addProperty("nickNameInGroup", group.nickNames.get(id));
            member.addProperty("noteName", me.noteNames.get(id));
            members.add(member);
        }
        return members;
    }
}
