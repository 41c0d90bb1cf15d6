package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** Stand-in for the IM SDK's base fragment that is told what to show by a URI (kept in its arguments). */
public class UriFragment extends Fragment {

    private static final String ARG_URI = "rc_uri";

    public void setUri(Uri uri) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putParcelable(ARG_URI, uri);
    }

    public Uri getUri() {
        Bundle args = getArguments();
        return args == null ? null : (Uri) args.getParcelable(ARG_URI);
    }
}
