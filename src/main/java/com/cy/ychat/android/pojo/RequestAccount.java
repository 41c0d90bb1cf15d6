/*
 * Serves as one body for several account requests. Each request sets only the fields it needs, and
 * the rest stay null. There are no getters, so the values leave the object only by reflection.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/** Body of the account requests (login, code, register, password). */
public class RequestAccount {

    private String mobilePhone;
    /**
     * password, oldPassword, newPassword and loginPassword are separate fields, so a request must
     * fill the one its endpoint expects. Setting password does not fill the others.
     */
    private String password;
    private String oldPassword;
    private String newPassword;
    private String verificationCode;
    private String loginPassword;
    /**
     * type is text, not an int code.
     */
    private String type;
    private String nickName;
    private String headPortrait;

    public RequestAccount(Context context) {
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}
