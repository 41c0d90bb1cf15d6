/* Server stand-in: my profile and password, the app's latest version, collections, received Alipay red packets, customer service. */
package com.cy.ychat.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserApi {

    /** An image a user keeps: who sent it, when (ms), its address. */
    public static class Collection {
        public String fromUserId;
        public String fromUserHeadPortrait;
        public String createTime;
        public String image;
    }

    /** A received Alipay red packet (money in fen). */
    public static class AlipayRedpacket {
        public String nickname;
        public long timestamp;
        public long money;
    }

    /** The customer-service account the "me" tab chats with. */
    public static final String SERVICE_USER_ID = "88";

    private final Server s;
    /** Version code of the newest app release. */
    public int latestVersionCode = 1;
    /** user id → collections / received Alipay red packets. */
    public final Map<String, List<Collection>> collections = new HashMap<>();
    public final Map<String, List<AlipayRedpacket>> alipayRedpackets = new HashMap<>();

    UserApi(Server s) {
        this.s = s;
        User service = new User();
        service.userId = SERVICE_USER_ID;
        service.nickName = "客服";
        service.password = "";
        s.users.put(service.userId, service);

        s.route("user/modifyUserInfo", call -> {
            User user = call.user;
            String code = call.str("platformCode");
            if (code != null) {
                if (user.isSetPlatformCode == 1) {
                    throw new Server.Failure("平台号只能修改一次");
                }
                User other = s.userByPhone(code);
                if (code.isEmpty() || other != null && other != user) {
                    throw new Server.Failure("该平台号已被使用");
                }
                user.platformCode = code;
                user.isSetPlatformCode = 1;
            }
            String nickName = call.str("nickName");
            if (nickName != null) {
                if (nickName.isEmpty()) {
                    throw new Server.Failure("昵称不能为空");
                }
                user.nickName = nickName;
            }
            if (call.str("gender") != null) {
                user.gender = (int) call.num("gender");
            }
            if (call.str("province") != null) {
                user.province = call.str("province");
                user.city = call.str("city");
            }
            if (call.str("signature") != null) {
                user.signature = call.str("signature");
            }
            if (call.str("headPortrait") != null) {
                user.headPortrait = call.str("headPortrait");
            }
            return null;
        });
        s.route("user/modifyLoginPwd", call -> {
            if (!call.user.password.equals(call.str("oldPassword"))) {
                throw new Server.Failure("旧密码错误");
            }
            call.user.password = call.str("newPassword");
            return null;
        });
        s.openRoute("app/update", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("versionCode", latestVersionCode);
            return data;
        });
        s.route("user/getMyCollection", call -> list(collections, call.user));
        s.route("redpacket/getMyAlipayRedpacket", call -> list(alipayRedpackets, call.user));
    }

    private static <T> List<T> list(Map<String, List<T>> map, User user) {
        return map.computeIfAbsent(user.userId, k -> new ArrayList<>());
    }
}
