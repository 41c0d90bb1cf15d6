/*
 * Holds only the id of the red packet a request is about, set through its setter after
 * construction.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/** Body of the red packet requests. */
public class RequestRedpacket {

    private String redEnvelopeId;

    public RequestRedpacket(Context context) {
    }

    public void setRedEnvelopeId(String redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }
}
