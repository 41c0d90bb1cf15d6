/* Server stand-in: a user account; its non-transient fields are the user info the app receives. */
package com.cy.ychat.server;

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
}
