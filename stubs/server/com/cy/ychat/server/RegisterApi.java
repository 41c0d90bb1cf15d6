/*
 * Server stand-in: registration, the pay password (set, check for a one-time guid, forgot-reset), the goods
 * service's ShanLiLang user id, the object storage bucket (avatars, pictures) and the plain pages.
 */
package com.cy.ychat.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegisterApi {

    private final Server s;
    /** Last code sent to each phone for registering (type "0"). */
    final Map<String, String> registerCodes = new ConcurrentHashMap<>();
    /** One-time ids issued by a pay-password check: guid → user id. */
    private final Map<String, String> guids = new ConcurrentHashMap<>();
    /** The goods service's user id of each user. */
    public final Map<String, String> shanLiLangIds = new ConcurrentHashMap<>();
    /** Bucket objects by key and their content types. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();

    RegisterApi(Server s) {
        this.s = s;
        s.openRoute("user/register", call -> {
            String phone = call.str("mobilePhone");
            String code = call.str("verificationCode");
            if (s.userByPhone(phone) != null) {
                throw new Server.Failure("该手机号已注册");
            }
            if (code == null || !code.equals(registerCodes.get(phone))) {
                throw new Server.Failure("验证码错误");
            }
            s.checkCode(phone, code);
            registerCodes.remove(phone);
            User user = s.account.createUser(phone, "", call.str("nickName"));
            user.password = call.str("password");
            user.headPortrait = call.str("headPortrait");
            return s.login(user);
        });

        s.route("wallet/setPayPwd", call -> {
            call.user.payPassword = payPassword(call.str("payPassword"));
            return null;
        });
        s.route("wallet/checkPayPwd", call -> {
            if (call.user.payPassword == null) {
                throw new Server.Failure("请先设置支付密码");
            }
            if (!call.user.payPassword.equals(call.str("payPassword"))) {
                throw new Server.Failure("支付密码错误");
            }
            String guid = s.newToken();
            guids.put(guid, call.user.userId);
            return guid;
        });
        s.route("wallet/setNewPayPwd", call -> {
            if (!call.user.password.equals(call.str("password"))) {
                throw new Server.Failure("登录密码错误");
            }
            s.checkCode(call.user.mobilePhone, call.str("verificationCode"));
            call.user.payPassword = payPassword(call.str("newPassword"));
            return null;
        });

        s.openRoute("goods/user/getUserIdForShanLiLang", call -> {
            User user = s.users.get(String.valueOf(call.str("userId")));
            if (user == null || !user.mobilePhone.equals(call.str("mobilePhone"))
                    || !user.password.equals(Server.md5(String.valueOf(call.str("password"))))) {
                return resp(null, "用户信息不符");
            }
            JsonObject data = new JsonObject();
            data.addProperty("userId", shanLiLangIds.computeIfAbsent(user.userId, id -> "sll" + s.newId()));
            return resp(data, null);
        });

        // the app's bucket "ychat": the OSS SDK on an IP endpoint puts to //<key> (the bucket only signed), read at /ychat/<key>
        Server.Route bucket = call -> {
            String path = call.exchange.getRequestURI().getPath();
            String key = path.substring(path.indexOf('/', 1) + 1);
            if ("PUT".equals(call.exchange.getRequestMethod())) {
                objects.put(key, call.body);
                String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
                objectTypes.put(key, type == null ? "application/octet-stream" : type);
                call.exchange.getResponseHeaders().set("ETag", "\"" + Server.md5(key + call.body.length) + "\"");
                return new Server.Raw(200, "text/plain", new byte[0]);
            }
            byte[] bytes = objects.get(key);
            return bytes == null ? new Server.Raw(404, "text/plain", new byte[0])
                    : new Server.Raw(200, objectTypes.get(key), bytes);
        };
        s.openRoute("/", bucket);
        s.openRoute("ychat/", bucket);

        page("page/agreement.html", "注册及服务协议", "欢迎注册。注册即表示您同意遵守本平台的用户协议与隐私政策。");
        page("page/help.html", "帮助", "如有问题，请在“我的-意见反馈”中联系我们。");
        page("page/withdraw_agreement.html", "提现协议", "提现将转入您绑定的账户，按页面所示费率收取手续费。");
    }

    /** Consumes a one-time id issued by a pay-password check of this user: true once, false afterwards. */
    public boolean useGuid(User user, String guid) {
        return guid != null && guids.remove(guid, user.userId);
    }

    private static String payPassword(String md5) throws Server.Failure {
        if (md5 == null || md5.length() != 32) {
            throw new Server.Failure("支付密码格式不正确");
        }
        return md5;
    }

    /** An answer of the goods service: returnValue 1 with the data, or 0 with the error. */
    public Server.Raw resp(Object data, String error) {
        JsonObject json = new JsonObject();
        json.addProperty("returnValue", error == null ? 1 : 0);
        json.addProperty("error", error);
        json.add("data", s.gson.toJsonTree(data));
        return new Server.Raw(200, "application/json; charset=utf-8", s.gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private void page(String path, String title, String text) {
        byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        s.openRoute(path, call -> new Server.Raw(200, "text/html; charset=utf-8", html));
    }
}
