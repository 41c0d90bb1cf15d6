/*
 * Reduces the newest release to one int, versionCode, which reads 0 when the server omits it.
 */
package com.cy.ychat.android.pojo;

/** The newest release of the app. */
public class ResultUpdate extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int versionCode;

        public int getVersionCode() {
            return versionCode;
        }
    }
}
