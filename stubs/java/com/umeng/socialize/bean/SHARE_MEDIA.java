/* Stand-in for the umeng social SDK's platform list (the constants the app uses). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
