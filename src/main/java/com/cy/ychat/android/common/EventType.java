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

        /** The third flag (the group list) is read by no screen. */
        public UpdateGroupInfo(boolean groupInfoNeed, boolean groupUserInfoNeed, boolean groupListNeed) {
            this.groupInfoNeed = groupInfoNeed;
            this.groupUserInfoNeed = groupUserInfoNeed;
        }

        public boolean isGroupInfoNeed() {
            return groupInfoNeed;
        }

        public boolean isGroupUserInfoNeed() {
            return groupUserInfoNeed;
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
