package com.cy.ychat.android.pojo;

import java.util.List;

/** Friend requests sent and received. */
public class ResultNewFriend extends ResultBase {

    private List<NewFriendItem> data;

    public List<NewFriendItem> getData() {
        return data;
    }

    public static class NewFriendItem {
        private String userId;
        private String nickName;
        private String headPortrait;
        private String message;
        /**
         * Identifies the request itself, separately from userId.
         */
        private String msgId;
        /** 0 pending, 1 accepted */
        private int makingStatus;
        /** 1 when I sent the request */
        private int isSender;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getMessage() {
            return message;
        }

        public String getMsgId() {
            return msgId;
        }

        public int getMakingStatus() {
            return makingStatus;
        }

        public int getIsSender() {
            return isSender;
        }
    }
}
