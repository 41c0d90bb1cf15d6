/*
 * Server answer whose payload is a list of CollectionItem entries. data stays null when omitted.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

public class ResultCollectionList extends ResultBase {

    private List<CollectionItem> data;

    public List<CollectionItem> getData() {
        return data;
    }
}
