/* Stand-in for the umeng social SDK's shared image (a resource of the app). */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
