package com.cy.ychat.android.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.cy.ychat.android.activity.BaseActivity;

public class BaseFragment extends Fragment {

    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    /** EventBus 2 refuses a subscriber without an onEvent method; events no fragment waits for end here. */
    public void onEvent(Object event) {
    }
}
