package com.cy.ychat.android.common;

/** Events posted on the EventBus. */
public class EventType {

    public static class UpdateFriendsList {
    }

    public static class UpdateNewFriendsList {
    }

    public static class UpdateGroupInfo {
        private final boolean groupInfoNeed;
        private final boolean groupUserInfoNeed;
        private final boolean groupListNeed;

        public UpdateGroupInfo(boolean groupInfoNeed, boolean groupUserInfoNeed, boolean groupListNeed) {
            this.groupInfoNeed = groupInfoNeed;
            this.groupUserInfoNeed = groupUserInfoNeed;
            this.groupListNeed = groupListNeed;
        }

        public boolean isGroupInfoNeed() {
            return groupInfoNeed;
        }

        public boolean isGroupUserInfoNeed() {
            return groupUserInfoNeed;
        }

        public boolean isGroupListNeed() {
            return groupListNeed;
        }
    }

    /** A group information message arrived. */
    public static class InfoMsg {
        private final String info;

        public InfoMsg(String info) {
            this.info = info;
        }

        public String getInfo() {
            return info;
        }
    }
}
