/*
 * Holds the profile fields to change. Each getter returns what its setter stored, or null if
 * nothing was set.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/** Body of a change of my profile: only the fields set are sent. */
public class RequestUserInfo {

    private String headPortrait;
    private String nickName;
    /**
     * gender, province and city are all free text, with no code values enforced here.
     */
    private String gender;
    private String province;
    private String city;
    private String signature;

    public RequestUserInfo(Context context) {
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
