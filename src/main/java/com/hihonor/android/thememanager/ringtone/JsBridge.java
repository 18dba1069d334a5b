package com.hihonor.android.thememanager.ringtone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

import unnamed.LogUtil2;

/**
 * The online music store page's script object ("JsInterface" of OnlineMusicFragment): a ring the
 * page picks goes to RingSettingActivity (confirm, fetch, save and set), with the ring type, the
 * calling app's category and sub category and the target uri the fragment was opened with.
 */
public class JsBridge {
    private static final String TAG = "OnlineMusicJsBridge";

    private final WeakReference<Activity> activityRef;

    private final int ringtoneType;

    private final String category;

    private final String subCategory;

    private final Uri targetUri;

    public JsBridge(Activity activity, int ringtoneType, String category, String subCategory, Uri targetUri) {
        this.activityRef = new WeakReference<>(activity);
        this.ringtoneType = ringtoneType;
        this.category = category;
        this.subCategory = subCategory;
        this.targetUri = targetUri;
    }

    /** The page sets the ring it shows: its content id, song name and content type. */
    @JavascriptInterface
    public void setRingtone(String contentId, String songName, String contentType) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            LogUtil2.error(TAG, "setRingtone activity is gone.");
            return;
        }
        RingToneBean ringToneBean = new RingToneBean();
        ringToneBean.setContentId(contentId);
        ringToneBean.setSongName(songName);
        ringToneBean.setContenttype(contentType);
        Intent intent = new Intent(activity, RingSettingActivity.class);
        intent.putExtra(RingSettingActivity.KEY_RINGTONE_DATA, ringToneBean);
        intent.putExtra("app_category", category);
        intent.putExtra("app_sub_category", subCategory);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType);
        intent.putExtra("ring_target_uri", targetUri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(TAG, "setRingtone RingSettingActivity not found.");
        }
    }
}
