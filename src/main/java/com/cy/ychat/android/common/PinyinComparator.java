/*
 * Orders contacts by their letters string and puts "#" after every other value.
 */
package com.cy.ychat.android.common;

import com.cy.ychat.android.pojo.SortModelUser;

import java.util.Comparator;

/** Contacts by letter, "#" last. */
public class PinyinComparator implements Comparator<SortModelUser> {

    @Override
    public int compare(SortModelUser o1, SortModelUser o2) {
        // Checked first so two "#" entries tie at 0 instead of each claiming to come after the
        // other.
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        }
        if ("#".equals(o1.getLetters())) {
            return 1;
        }
        if ("#".equals(o2.getLetters())) {
            return -1;
        }
        // Otherwise plain String ordering, case-sensitive by character code.
        return o1.getLetters().compareTo(o2.getLetters());
    }
}
