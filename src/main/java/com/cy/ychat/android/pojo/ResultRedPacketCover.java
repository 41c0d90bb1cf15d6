/*
 * Server answer with one red packet's state and its sender's display details under data.
 */
package com.cy.ychat.android.pojo;

/** A red packet as its opener sees it (cover), and the answer of opening it. */
public class ResultRedPacketCover extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * One shape serves both the cover and the open answer, so any field an answer omits keeps its
     * default, 0 or null. status, isGrab, redEnvelopeType and receiveStatus are int codes whose
     * meanings are not defined in this class. noteName and nickName both arrive, and neither fills
     * in for the other here.
     */
    public static class Data {
        private int status;
        private int isGrab;
        private int redEnvelopeType;
        private String userId;
        private String headPortrait;
        private String noteName;
        private String nickName;
        private int receiveStatus;

        public int getStatus() {
            return status;
        }

        public int getIsGrab() {
            return isGrab;
        }

        public int getRedEnvelopeType() {
            return redEnvelopeType;
        }

        public String getUserId() {
            return userId;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getNoteName() {
            return noteName;
        }

        public String getNickName() {
            return nickName;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }
    }
}
