/*
 * Server answer whose payload is a list of AddressInfo. data stays null unless the answer fills
 * it.
 */
package com.cy.ychat.android.pojo;

import java.util.ArrayList;

public class ResultAddressList extends ResultBase {

    private ArrayList<AddressInfo> data;

    public ArrayList<AddressInfo> getData() {
        return data;
    }
}
