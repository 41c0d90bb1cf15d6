/*
 * Holds a user's profile: id and two tokens, phone, several display names, avatar, gender,
 * signature, location, platform code, flags kept as ints, and three hnapay fields. It is
 * Serializable, so a whole instance can be put into an Intent or written out in one piece. Only
 * nick name, head portrait, gender, signature, province and city have setters; every other field
 * can only be read through this class's methods.
 */
package com.cy.ychat.android.pojo;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String userId;
    /**
     * token and imToken are separate values; YChatAppContext passes imToken, not token, to
     * RongIM.connect when it restores a saved session.
     */
    private String token;
    private String imToken;
    private String mobilePhone;
    private String nickName;
    private String noteName;
    private String nickNameInGroup;
    private String headPortrait;
    /**
     * An int, not an enum; no values are given meaning in this class.
     */
    private int gender;
    private String signature;
    private String province;
    private String city;
    private String platformCode;
    /**
     * These flags are ints rather than booleans, and this class does not interpret their values.
     */
    private int isSetPlatformCode;
    private int isAddBlackUser;
    private int isMaster;
    private int isAdmin;
    private String hnapayId;
    private String hnapayidno;
    private String hnapayacctname;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getImToken() {
        return imToken;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNoteName() {
        return noteName;
    }

    public String getNickNameInGroup() {
        return nickNameInGroup;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public int getIsSetPlatformCode() {
        return isSetPlatformCode;
    }

    public int getIsAddBlackUser() {
        return isAddBlackUser;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public String getHnapayId() {
        return hnapayId;
    }

    public String getHnapayidno() {
        return hnapayidno;
    }

    public String getHnapayacctname() {
        return hnapayacctname;
    }
}
