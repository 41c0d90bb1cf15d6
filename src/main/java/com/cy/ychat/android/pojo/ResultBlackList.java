/*
 * Server answer that puts the blacklisted users one level down, under data.blackUsers. Either
 * level stays null if the answer omits it.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

/** The users I blacklisted. */
public class ResultBlackList extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<UserInfo> blackUsers;

        public List<UserInfo> getBlackUsers() {
            return blackUsers;
        }
    }
}
