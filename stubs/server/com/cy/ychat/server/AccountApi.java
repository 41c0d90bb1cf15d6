/* Server stand-in: accounts: SMS codes, login by password or code, user info, the IM token check. */
package com.cy.ychat.server;

import java.nio.charset.StandardCharsets;

public class AccountApi {

    private final Server s;

    AccountApi(Server s) {
        this.s = s;
        s.openRoute("user/sendVerCode", call -> {
            String phone = call.str("mobilePhone");
            if (phone == null || phone.isEmpty()) {
                throw new Server.Failure("请填写手机号");
            }
            // a platform code stands for its user: the SMS goes to his phone
            User known = s.userByPhone(phone);
            String code = s.sendCode(known == null ? phone : known.mobilePhone);
            if ("0".equals(call.str("type"))) {
                s.register.registerCodes.put(phone, code);
            }
            return null;
        });
        s.openRoute("user/loginByPwd", call -> {
            User user = s.userByPhone(call.str("mobilePhone"));
            if (user == null || !user.password.equals(call.str("password"))) {
                throw new Server.Failure("手机号或密码错误");
            }
            return s.login(user);
        });
        s.openRoute("user/loginByCode", call -> {
            User user = s.userByPhone(call.str("mobilePhone"));
            if (user == null) {
                throw new Server.Failure("该账号未注册");
            }
            s.checkCode(user.mobilePhone, call.str("verificationCode"));
            return s.login(user);
        });
        s.route("user/getUserInfo", call -> call.user);
        // the IM service asks whose IM token this is
        s.openRoute("im/user", call -> {
            String userId = s.imTokens.get(String.valueOf(call.str("token")));
            return userId == null ? new Server.Raw(403, "text/plain", new byte[0])
                    : new Server.Raw(200, "text/plain", userId.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Creates an account (used by registration and by tests). */
    public User createUser(String phone, String password, String nickName) {
        User user = new User();
        user.userId = s.newId();
        while (s.users.containsKey(user.userId)) {
            user.userId = s.newId();
        }
        user.mobilePhone = phone;
        user.password = Server.md5(password);
        user.nickName = nickName;
        user.platformCode = user.userId;
        s.users.put(user.userId, user);
        return user;
    }
}
