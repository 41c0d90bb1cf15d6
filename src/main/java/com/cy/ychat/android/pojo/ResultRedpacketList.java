/*
 * Server answer whose payload is a list of AlipayRedpacketBean entries.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

public class ResultRedpacketList extends ResultBase {

    private List<AlipayRedpacketBean> data;

    public List<AlipayRedpacketBean> getData() {
        return data;
    }
}
