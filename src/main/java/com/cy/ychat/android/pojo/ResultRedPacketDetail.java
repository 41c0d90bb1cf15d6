/*
 * Server answer with a red packet's sender, total, remark and count, plus one Grab entry per
 * recipient with that recipient's name and amount.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

/** A red packet's sender, amount and who got how much. */
public class ResultRedPacketDetail extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String nickName;
        private String headPortrait;
        /**
         * The total is a long. The class does not check it against the sum of the Grab amounts.
         */
        private long money;
        private String remark;
        /**
         * count is a separate number and is not derived from list.size().
         */
        private int count;
        private List<Data.Grab> list;

        public String getNickName() {
            return nickName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public long getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public int getCount() {
            return count;
        }

        public List<Data.Grab> getList() {
            return list;
        }

        public static class Grab {
            private String nickName;
            private long money;

            public String getNickName() {
                return nickName;
            }

            public long getMoney() {
                return money;
            }
        }
    }
}
