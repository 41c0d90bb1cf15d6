/*
 * Stand-in for the SImagePicker library's entry point (com.imnjh.imagepicker, not served here): from(Fragment), the
 * picker settings the app sets, and forResult, which opens PhotoPickerActivity; it answers with the picked files'
 * paths in EXTRA_RESULT_SELECTION and EXTRA_RESULT_ORIGINAL.
 */
package com.imnjh.imagepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.imnjh.imagepicker.activity.PhotoPickerActivity;

public class SImagePicker {

    private final Fragment mFragment;
    private int mMaxCount = 1;

    private SImagePicker(Fragment fragment) {
        mFragment = fragment;
    }

    public static SImagePicker from(Fragment fragment) {
        return new SImagePicker(fragment);
    }

    public SImagePicker maxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /** Pictures per row of the library's grid; the system picker used here lays out its own. */
    public SImagePicker rowCount(int rowCount) {
        return this;
    }

    /** The library's camera tile; the system picker used here has none. */
    public SImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public void forResult(int requestCode) {
        mFragment.startActivityForResult(new Intent(mFragment.getActivity(), PhotoPickerActivity.class)
                .putExtra(PhotoPickerActivity.PARAM_MAX_COUNT, mMaxCount), requestCode);
    }
}
