/*
 * Extends the IM library's conversation screen with its own handling of @-mentions, plugin buttons
 * and their activity results. A mention in a group opens SelectFriendActivity with the group's
 * other members, and the members picked come back as mentions. The image picker, camera and gather
 * plugins each start an activity for a result; onActivityResult turns their file paths into a JSON
 * map of Uri to 1 plus a sendOrigin flag and hands it to the base class. Runtime permissions are
 * checked before the picker and the camera start, and a denial shows a dialog that leads to the
 * app settings.
 */
package com.cy.ychat.android.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.activity.conversion.gather.GatherActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.SortSelectFriend;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.rc.module.CustomImagePlugin;
import com.cy.ychat.android.rc.module.GatherPlugin;
import com.cy.ychat.android.rc.module.TakePhotoPlugin;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.google.gson.Gson;
import com.imnjh.imagepicker.SImagePicker;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationFragmentEx extends ConversationFragment {
    /**
     * The file Uri of the photo being captured. It is set when the camera is launched and sent on
     * result 92. It is kept in the saved state, so a capture survives the screen being recreated
     * while the camera is open; it stays null if no capture was started.
     */
    private Uri mTakePictureUri;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the pending camera Uri saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            mTakePictureUri = savedInstanceState.getParcelable("take_picture_uri");
        }
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                GroupInfo group = DataManager.getInstance().getGroupInfo(getActivity(), targetId, false, null);
                // No members to offer while the group info has not loaded.
                if (group == null) return false;
                List<SortSelectFriend> memberList = new ArrayList<>();
                String myId = DataManager.getInstance().getUserId(getActivity());
                for (UserInfo item : group.getMembers()) {
                    SortSelectFriend sortItem = new SortSelectFriend();
                    // The current user is left out, so the list offers only the other members.
                    if (myId.equals(item.getUserId())) continue;
                    sortItem.setUserInfo(item);
                    memberList.add(sortItem);
                }
                Intent intent = new Intent(getActivity(), SelectFriendActivity.class);
                // Type 4, the group id and the candidate members go to the picker, and the chosen
                // members come back under request code 11.
                intent.putExtra("type", 4);
                intent.putExtra("id", targetId);
                intent.putExtra("friends_list", (java.io.Serializable) memberList);
                startActivityForResult(intent, 11);
                return true;
            }
        });

        // For SYSTEM conversations the rc_extension view is hidden.
        if (getConversationType().equals(Conversation.ConversationType.SYSTEM)) {
            view.findViewById(R.id.rc_extension).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("take_picture_uri", mTakePictureUri);
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
        // The plugin checks are separate ifs rather than else-if, so each plugin class is matched
        // on its own.
        if (pluginModule instanceof CustomImagePlugin) {
            // Without the storage permission the click stops after the request is made, and the
            // user taps again once it is granted.
            if (!checkPermissionRW()) return;
            // Allows up to 9 images in a 3-column grid with no camera tile; the picked paths come
            // back under request code 91.
            SImagePicker.from(this)
                    .maxCount(9)
                    .rowCount(3)
                    .showCamera(false)
                    .forResult(91);
        }
        if (pluginModule instanceof TakePhotoPlugin) {
            if (!checkPermissionCamera()) return;
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) dir.mkdirs();
            // A millisecond timestamp as the name puts each capture in its own file in the public
            // Pictures folder.
            String name = System.currentTimeMillis() + ".jpg";
            File file = new File(dir, name);
            // Two Uris point at the same file: this file Uri is kept to send later, and the
            // FileProvider content Uri below is the one the camera app writes to.
            mTakePictureUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            Uri photoUri = null;
            try {
                // The authority is the package name followed by the rc_authorities_fileprovider
                // string; if no provider matches, the capture stops with a RuntimeException.
                photoUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + getActivity().getString(R.string.rc_authorities_fileprovider), file);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("Please check IMKit Manifest FileProvider config.");
            }
            // Read and write access to the content Uri goes to every activity that can handle the
            // capture intent, since whichever camera app runs has to write there.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 92);
        }
        if (pluginModule instanceof GatherPlugin) {
            Intent intent = new Intent(getActivity(), GatherActivity.class);
            intent.putExtra("is_send", true);
            startActivityForResult(intent, 90);
        }
    }

    /**
     * Only permissions[0] is checked, though the whole array is requested under requestCode. It
     * returns false once a request has started, so the caller stops and the answer arrives in
     * onRequestPermissionsResult.
     */
    protected boolean checkPermission(Activity activity, int requestCode, String[] permissions) {
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Request codes 2 to 5 used here are the cases that pick the denial message.
     */
    public boolean checkPermissionLocate() {
        return checkPermission(getActivity(), 2, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    public boolean checkPermissionRW() {
        return checkPermission(getActivity(), 3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public boolean checkPermissionCamera() {
        return checkPermission(getActivity(), 4, new String[]{Manifest.permission.CAMERA});
    }

    public boolean checkPermissionPhone() {
        return checkPermission(getActivity(), 5, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; on denial one dialog is built whose positive button
        // opens the app detail settings, and the request code picks its message. A grant, or a
        // code outside 2 to 5, shows nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            MaterialDialog.Builder dialog = CustomDialog.defaultSet(new MaterialDialog.Builder(getActivity())
                    .positiveText("前去设置")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            SystemUtils.openAppDetail(getActivity());
                        }
                    }));
            switch (requestCode) {
                case 2:
                    dialog.content("定位相关权限未被允许！")
                            .show();
                    break;
                case 3:
                    dialog.content("文件存储相关权限未被允许！")
                            .show();
                    break;
                case 4:
                    dialog.content("拍照相关权限未被允许！")
                            .show();
                    break;
                case 5:
                    dialog.content("语音相关权限未被允许！")
                            .show();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not OK goes to the base class unchanged, so its own requests still see
        // cancellations.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Each case below fills this map as file Uri to 1, and Gson writes it as JSON under
        // EXTRA_RETURN_RESULT next to a sendOrigin flag.
        Map<Uri, Integer> map = new HashMap<>();
        Gson gson = new Gson();
        // Picked images are handed to the base fragment under request code 535
        switch (requestCode) {
            case 11:
                // Each picked member becomes an IM-library UserInfo with id, nickname and avatar
                // and is added as a mention.
                List<UserInfo> userList = (List<UserInfo>) data.getSerializableExtra("friends_list");
                for (UserInfo item : userList) {
                    // The member's avatar string, if any, is parsed as a Uri for the mention.
                    io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(item.getUserId(), item.getNickName(), item.getHeadPortrait() == null ? null : android.net.Uri.parse(item.getHeadPortrait()));
                    RongMentionManager.getInstance().mentionMember(userInfo);
                }
                break;
            case 90:
                // The gather activity returns a single file, which is always sent with sendOrigin
                // true.
                String path = data.getStringExtra("qr_path");
                Intent intent = new Intent();
                intent.putExtra("sendOrigin", true);
                map.clear();
                map.put(android.net.Uri.parse("file://" + path), 1);
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, gson.toJson(map));
                super.onActivityResult(535, Activity.RESULT_OK, intent);
                break;
            case 91:
                ArrayList<String> pictures = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                boolean isOrigin = data.getBooleanExtra("EXTRA_RESULT_ORIGINAL", false);
                map.clear();
                for (String picture : pictures) {
                    map.put(android.net.Uri.parse("file://" + picture), 1);
                }
                Intent pickerResult = new Intent();
                pickerResult.putExtra("sendOrigin", isOrigin);
                pickerResult.putExtra(Intent.EXTRA_RETURN_RESULT, gson.toJson(map));
                super.onActivityResult(535, Activity.RESULT_OK, pickerResult);
                break;
            case 92:
                // When no capture was started the Uri is null and nothing is sent.
                if (mTakePictureUri != null) {
                    Intent intentResult = new Intent();
                    map.clear();
                    map.put(mTakePictureUri, 1);
                    intentResult.putExtra("sendOrigin", false);
                    intentResult.putExtra(Intent.EXTRA_RETURN_RESULT, gson.toJson(map));
                    super.onActivityResult(535, Activity.RESULT_OK, intentResult);
                }
                break;
            // Other request codes, including the base class's own, are passed on as received.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
