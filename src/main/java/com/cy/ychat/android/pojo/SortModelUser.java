package com.cy.ychat.android.pojo;

/** A friend in the contacts list with the letter he is sorted under. */
public class SortModelUser {

    private UserInfo userInfo;
    private String letters;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
