/* Server stand-in: red packets (private and group, normal or lucky split, grabs, expiry and return) and transfers. */
package com.cy.ychat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RedPacketApi {

    /** Unopened red packets and unconfirmed transfers go back to the sender after a day. */
    public static final long EXPIRY = 24 * 3600 * 1000L;

    public static class RedPacket {
        public String id;
        public String senderId;
        /** 1 private, 10 group normal, 11 group lucky */
        public int type;
        /** the receiver (private) or the group */
        public String targetId;
        public long money;
        public String remark;
        public long createTime = System.currentTimeMillis();
        public boolean returned;
        /** shares still to grab */
        public final List<Long> shares = new ArrayList<>();
        /** user id → money grabbed, in grabbing order */
        public final Map<String, Long> grabs = new LinkedHashMap<>();
    }

    public static class Transfer {
        public String tradingId;
        public String payerId;
        public String payeeId;
        public long money;
        /** 1 waiting, 2 received, 99 returned */
        public int status = 1;
        public long createTime = System.currentTimeMillis();
        public long sureTime;
    }

    public final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    public final Map<String, Transfer> transfers = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Server s;

    public RedPacketApi(Server server) {
        s = server;
        s.route("redpacket/getCover", call -> {
            RedPacket rp = visible(call);
            User sender = s.user(rp.senderId);
            JsonObject cover = new JsonObject();
            cover.addProperty("status", rp.returned ? 2 : rp.shares.isEmpty() ? 1 : 0);
            cover.addProperty("isGrab", rp.grabs.containsKey(call.user.userId) ? 1 : 0);
            cover.addProperty("redEnvelopeType", rp.type);
            cover.addProperty("userId", sender.userId);
            cover.addProperty("headPortrait", sender.headPortrait);
            cover.addProperty("nickName", sender.nickName);
            cover.addProperty("noteName", call.user.noteNames.get(sender.userId));
            return cover;
        });
        s.route("redpacket/getSingle", this::open);
        s.route("redpacket/getGroup", this::open);
        s.route("redpacket/getDetail", call -> {
            RedPacket rp = visible(call);
            User sender = s.user(rp.senderId);
            JsonObject detail = new JsonObject();
            detail.addProperty("nickName", sender.nickName);
            detail.addProperty("headPortrait", sender.headPortrait);
            detail.addProperty("money", rp.money);
            detail.addProperty("remark", rp.remark);
            detail.addProperty("count", rp.grabs.size() + rp.shares.size());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Long> grab : rp.grabs.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("nickName", s.user(grab.getKey()).nickName);
                item.addProperty("money", grab.getValue());
                list.add(item);
            }
            detail.add("list", list);
            return detail;
        });
        s.route("redpacket/searchHbBill", call -> {
            Group group = s.group.member(call);
            StringBuilder bill = new StringBuilder();
            for (RedPacket rp : redPackets.values()) {
                if (rp.targetId.equals(group.groupId)) {
                    bill.append(s.user(rp.senderId).nickName).append(' ').append(rp.money).append('\n');
                    for (Map.Entry<String, Long> grab : rp.grabs.entrySet()) {
                        bill.append("  ").append(s.user(grab.getKey()).nickName).append(' ').append(grab.getValue()).append('\n');
                    }
                }
            }
            s.notice(group.groupId, group, bill.toString());
            return bill.toString();
        });
        s.route("transfer/getCover", call -> cover(call.user, transfer(call)));
        s.route("transfer/sureTransfer", call -> {
            Transfer t = transfer(call);
            if (!call.user.userId.equals(t.payeeId) || t.status != 1) {
                throw new Server.Failure("该转账不能收取");
            }
            User payer = s.user(t.payerId);
            s.record(call.user, 0, t.money, 4, payer.headPortrait, "收到" + payer.nickName + "的转账");
            t.status = 2;
            t.sureTime = System.currentTimeMillis();
            return cover(call.user, t);
        });
    }

    /**
     * A red packet as the sending client makes it: the money leaves the sender's balance, split into
     * {@code count} shares (type 11 at random, otherwise equal).
     */
    public RedPacket send(User sender, int type, String targetId, long money, int count, String remark) throws Server.Failure {
        s.record(sender, 1, money, type == 1 ? 2 : 3, sender.headPortrait, "发出红包");
        RedPacket rp = new RedPacket();
        rp.id = s.newId();
        rp.senderId = sender.userId;
        rp.type = type;
        rp.targetId = targetId;
        rp.money = money;
        rp.remark = remark;
        long left = money;
        for (int i = count; i > 1; i--) {
            long share = type == 11 ? 1 + (long) (random.nextDouble() * (2 * left / i - 1)) : money / count;
            rp.shares.add(share);
            left -= share;
        }
        rp.shares.add(left);
        redPackets.put(rp.id, rp);
        return rp;
    }

    /** A transfer as the paying client makes it: the money leaves the payer and waits for the payee. */
    public Transfer transfer(User payer, User payee, long money) throws Server.Failure {
        s.record(payer, 1, money, 4, payee.headPortrait, "转账给" + payee.nickName);
        Transfer t = new Transfer();
        t.tradingId = s.newId();
        t.payerId = payer.userId;
        t.payeeId = payee.userId;
        t.money = money;
        transfers.put(t.tradingId, t);
        return t;
    }

    /** The red packet of {@code redEnvelopeId} if the caller may see it; past its day the rest goes back. */
    private RedPacket visible(Server.Call call) throws Server.Failure {
        RedPacket rp = redPackets.get(String.valueOf(call.str("redEnvelopeId")));
        Group group = rp == null ? null : s.groups.get(rp.targetId);
        if (rp == null || !(call.user.userId.equals(rp.senderId) || call.user.userId.equals(rp.targetId)
                || group != null && group.members.contains(call.user.userId))) {
            throw new Server.Failure("红包不存在");
        }
        if (!rp.returned && !rp.shares.isEmpty() && System.currentTimeMillis() - rp.createTime > EXPIRY) {
            long rest = 0;
            for (long share : rp.shares) {
                rest += share;
            }
            rp.shares.clear();
            rp.returned = true;
            s.record(s.user(rp.senderId), 0, rest, rp.type == 1 ? 2 : 3, null, "红包退回");
        }
        return rp;
    }

    /** Opens a red packet: receiveStatus 0 and the next share into my balance, or 1 when none is left for me. */
    private Object open(Server.Call call) throws Server.Failure {
        RedPacket rp = visible(call);
        if (rp.returned) {
            throw new Server.Failure("红包已退回");
        }
        if (rp.type == 1 && !call.user.userId.equals(rp.targetId)) {
            throw new Server.Failure("该红包不是发给你的");
        }
        User sender = s.user(rp.senderId);
        JsonObject result = new JsonObject();
        boolean got = !rp.shares.isEmpty() && !rp.grabs.containsKey(call.user.userId);
        if (got) {
            long money = rp.shares.remove(0);
            rp.grabs.put(call.user.userId, money);
            s.record(call.user, 0, money, rp.type == 1 ? 2 : 3, sender.headPortrait, "领取" + sender.nickName + "的红包");
        }
        result.addProperty("receiveStatus", got ? 0 : 1);
        result.addProperty("userId", sender.userId);
        result.addProperty("nickName", sender.nickName);
        return result;
    }

    private Transfer transfer(Server.Call call) throws Server.Failure {
        Transfer t = transfers.get(String.valueOf(call.str("tradingId")));
        if (t == null || !call.user.userId.equals(t.payerId) && !call.user.userId.equals(t.payeeId)) {
            throw new Server.Failure("转账不存在");
        }
        if (t.status == 1 && System.currentTimeMillis() - t.createTime > EXPIRY) {
            t.status = 99;
            s.record(s.user(t.payerId), 0, t.money, 4, null, "转账退回");
        }
        return t;
    }

    private JsonObject cover(User me, Transfer t) throws Server.Failure {
        User payee = s.user(t.payeeId);
        JsonObject data = new JsonObject();
        data.addProperty("tradingId", t.tradingId);
        data.addProperty("status", t.status);
        data.addProperty("money", t.money);
        data.addProperty("createTime", t.createTime);
        data.addProperty("sureTime", t.sureTime);
        data.addProperty("transferUserId", t.payerId);
        data.addProperty("transferToNickName", payee.nickName);
        data.addProperty("transferToNoteName", me.noteNames.get(payee.userId));
        return data;
    }
}
