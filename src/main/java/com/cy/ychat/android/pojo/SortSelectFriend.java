package com.cy.ychat.android.pojo;

import java.io.Serializable;

/** One person on the select-friend list: whether it may be (un)checked and whether it is checked. */
public class SortSelectFriend implements Serializable {

    private UserInfo userInfo;
    private boolean canSelect = true;
    private boolean selected;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
