/* Server stand-in: a user account; its non-transient fields are the user info the app receives. */
package com.cy.ychat.server;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class User {
    public String userId;
    public String token;
    public String imToken;
    public String mobilePhone;
    public String nickName;
    public String headPortrait;
    public int gender = 1;
    public String signature;
    public String province;
    public String city;
    public String platformCode;
    public int isSetPlatformCode;
    public String hnapayId;
    public String hnapayidno;
    public String hnapayacctname;

    /** MD5 of the login password. */
    public transient String password;
    /** MD5 of the pay password, null until set. */
    public transient String payPassword;
    /** Wallet balance in fen. */
    public transient long balance;
    /** Friends' user ids, and my remark for each (friend id → note name). */
    public final transient Set<String> friends = new LinkedHashSet<>();
    public final transient Map<String, String> noteNames = new HashMap<>();
    /** User ids I blacklisted. */
    public final transient Set<String> blacklist = new LinkedHashSet<>();
}
