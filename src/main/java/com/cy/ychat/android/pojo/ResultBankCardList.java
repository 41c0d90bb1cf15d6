/*
 * Server answer whose payload is the list of bound BankCardListInfo cards. Check isSuccessful
 * before using data.
 */
package com.cy.ychat.android.pojo;

import java.util.ArrayList;

public class ResultBankCardList extends ResultBase {

    private ArrayList<BankCardListInfo> data;

    public ArrayList<BankCardListInfo> getData() {
        return data;
    }
}
