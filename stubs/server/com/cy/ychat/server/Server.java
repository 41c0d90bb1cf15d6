/*
 * Stand-in for the app's backend (no such server can be had here): JDK HttpServer + Gson, all state in memory.
 * Every path the app calls is routed to a module (AccountApi, ...); answers are {"successful", "error", "data"}.
 */
package com.cy.ychat.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Server {

    /** A request as a route sees it: query and JSON body merged into one parameter object, and the caller. */
    public static class Call {
        public final HttpExchange exchange;
        public final JsonObject params;
        public final User user;
        public final byte[] body;

        Call(HttpExchange exchange, JsonObject params, User user, byte[] body) {
            this.exchange = exchange;
            this.params = params;
            this.user = user;
            this.body = body;
        }

        public String str(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public long num(String name) {
            String s = str(name);
            return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        }
    }

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A route's answer that is not the usual JSON (pages, stored objects, plain text). */
    public static class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A failure with the text the app shows. */
    public static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    public final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> openRoutes = new HashMap<>();

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, String> imTokens = new ConcurrentHashMap<>();
    /** Last SMS code sent to each phone. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();

    public final Map<String, Group> groups = new ConcurrentHashMap<>();
    /** Every wallet movement of every user, oldest first. */
    public final List<Trade> trades = new ArrayList<>();

    public final AccountApi account;
    public final FriendApi friend;
    public final UserApi profile;
    public final RegisterApi register;
    public final WalletApi wallet;
    public final ShopApi shop;
    public final GroupApi group;
    public final RedPacketApi redPacket;

    public Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::dispatch);
        account = new AccountApi(this);
        friend = new FriendApi(this);
        profile = new UserApi(this);
        register = new RegisterApi(this);
        wallet = new WalletApi(this);
        shop = new ShopApi(this);
        group = new GroupApi(this);
        redPacket = new RedPacketApi(this);
        // the IM service learns group membership from this server: group messages reach members only
        MessageStore.get().setGroupMembers((groupId, userId) -> {
            Group group = groups.get(groupId);
            return group != null && group.members.contains(userId);
        });
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        Server server = new Server(port).start();
        System.out.println("server stand-in on " + server.baseUrl());
    }

    public Server start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** A route for a logged-in user (token header); the path is relative to the base URL. */
    public void route(String path, Route route) {
        routes.put("/" + path, route);
    }

    /** A route anyone may call; a path "x/" takes every path that starts with /x/. */
    public void openRoute(String path, Route route) {
        openRoutes.put("/" + path, route);
    }

    public String newId() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** A random 6-digit SMS code for the phone, written to the log. */
    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code);
        return code;
    }

    public void checkCode(String phone, String code) throws Failure {
        if (code == null || phone == null || !code.equals(codes.get(phone))) {
            throw new Failure("验证码错误");
        }
        codes.remove(phone);
    }

    /**
     * Moves money in or out of a user's balance and records it.
     * type 0 income, 1 spending; tradingType 1 card, 2 red packet, 3 group, 4 change/transfer.
     */
    public Trade record(User user, int type, long money, int tradingType, String headPortrait, String remark) throws Failure {
        if (type != 0 && user.balance < money) {
            throw new Failure("余额不足");
        }
        user.balance += type == 0 ? money : -money;
        Trade trade = new Trade();
        trade.userId = user.userId;
        trade.tradingTime = System.currentTimeMillis();
        trade.type = type;
        trade.money = money;
        trade.tradingType = tradingType;
        trade.headPortrait = headPortrait;
        trade.remark = remark;
        trades.add(trade);
        return trade;
    }

    /** A grey information message in the group's conversation, sent through the IM service by senderId (a member, or the group). */
    public void notice(String senderId, Group group, String text) {
        MessageStore.get().publish(senderId, Conversation.ConversationType.GROUP, group.groupId,
                InformationNotificationMessage.obtain(text));
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && (phone.equals(user.mobilePhone) || phone.equals(user.platformCode))) {
                return user;
            }
        }
        return null;
    }

    public User user(String userId) throws Failure {
        User user = userId == null ? null : users.get(userId);
        if (user == null) {
            throw new Failure("用户不存在");
        }
        return user;
    }

    /** Issues a fresh session token and IM token; the user as the app receives it after login. */
    public User login(User user) {
        tokens.values().remove(user.userId);
        imTokens.values().remove(user.userId);
        user.token = newToken();
        user.imToken = newToken();
        tokens.put(user.token, user.userId);
        imTokens.put(user.imToken, user.userId);
        return user;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Object answer;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            JsonObject params = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                query = (query == null ? "" : query + "&") + new String(body, StandardCharsets.UTF_8);
            }
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            if (body.length > 0 && type != null && type.startsWith("application/json")) {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        params.add(e.getKey(), e.getValue());
                    }
                }
            }
            Route route = openRoutes.get(path);
            if (route == null && path.indexOf('/', 1) > 0) {
                route = openRoutes.get(path.substring(0, path.indexOf('/', 1) + 1));
            }
            User user = null;
            if (route == null) {
                route = routes.get(path);
                if (route == null) {
                    send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String token = ex.getRequestHeaders().getFirst("token");
                if (token == null) {
                    token = params.has("token") ? params.get("token").getAsString() : null;
                }
                String userId = token == null ? null : tokens.get(token);
                if (userId == null) {
                    throw new Failure("登录已失效，请重新登录");
                }
                user = users.get(userId);
            }
            synchronized (this) {
                answer = route.handle(new Call(ex, params, user, body));
            }
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                send(ex, raw.status, raw.type, raw.bytes);
                return;
            }
            JsonObject result = new JsonObject();
            result.addProperty("successful", true);
            result.add("data", gson.toJsonTree(answer));
            answer = result;
        } catch (Failure f) {
            JsonObject result = new JsonObject();
            result.addProperty("successful", false);
            result.addProperty("error", f.getMessage());
            answer = result;
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
