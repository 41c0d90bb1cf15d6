package com.cy.ychat.android.manager;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.cy.ychat.android.common.Consts;

public class AppManager {

    private static AppManager sInstance;

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    /** The object storage client on the app's bucket endpoint. */
    public OSS getOssObject(Context context) {
        Uri endpoint = Uri.parse(Consts.OSS_ENDPOINT);
        ClientConfiguration configuration = new ClientConfiguration();
        // on an IP endpoint the SDK needs the Host header given and addresses objects as "//<key>", a path that
        // only survives as an absolute URI, i.e. sent through the endpoint as proxy
        configuration.setIpWithHeader(endpoint.getAuthority());
        configuration.setProxyHost(endpoint.getHost());
        configuration.setProxyPort(endpoint.getPort());
        return new OSSClient(context.getApplicationContext(), Consts.OSS_ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider("ychat", "ychat"), configuration);
    }
}
