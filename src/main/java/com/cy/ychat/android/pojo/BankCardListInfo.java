/*
 * Read-only holder for one bound card's account number, bank name and bank code; with no setters
 * or constructor, the fields get values only by reflection.
 */
package com.cy.ychat.android.pojo;

/** A bound bank card. */
public class BankCardListInfo {

    private String acctno;
    private String bankname;
    private String bankcode;

    public String getAcctno() {
        return acctno;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankcode() {
        return bankcode;
    }
}
