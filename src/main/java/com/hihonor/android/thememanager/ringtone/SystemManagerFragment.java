/*
 * Lets a caller pick a notification sound and a vibration mode, then reports the choice back both
 * as an activity result and through a content-provider call. onCreate reads the caller's intent
 * extras into fields; onCreateView builds the rows for the system default sound, silence and an
 * out-of-list existing sound; a loader (id 102) fills RingtoneAdapter2 through onLoadFinished.
 * Each click sets currentRingtoneUri, refreshes the check marks through notifyDataSetChanged and
 * schedules playback, and playRing drives one shared MediaPlayer. vibratorType is shared state:
 * setVibrator, the vibrator picker result (request 122) and several click handlers update it, and
 * VibratorHelper writes it to settings.
 */
package com.hihonor.android.thememanager.ringtone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.OperationCanceledException;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.MyListView;
import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import unnamed.CommonUtils2;
import unnamed.ErrorLogger;
import unnamed.LogHelper;
import unnamed.LogUtil;
import unnamed.MainThreadPoster;
import unnamed.MediaCompletionListener;
import unnamed.MediaErrorListener;
import unnamed.PreferenceUtils;
import unnamed.SystemManagerClickListener;
import unnamed.UiHelper;
import unnamed.VibratorHelper;

@NBSInstrumented
public class SystemManagerFragment extends RingtoneFragment {
    private static final String TAG = "LocalRingFragment";
    /**
     * Passed unchanged to MusicManagerActivity and to RingtoneHelper.setRingtoneUri as the target
     * for the written sound.
     */
    private Uri ringTargetUri;
    private TextView mVibrateTitleView;
    /**
     * The device's current notification default. It is read in onCreate and uncanonicalized, and
     * it is the URI actually played when the selection is the DEFAULT_RINGTONE marker.
     */
    private Uri mSysManagerDefaultUri;

    /**
     * The caller's "ringtone_type" extra. initSystemManagerRing copies it into currentRingtoneUri,
     * so after the view is built it, not EXISTING_URI, is the starting selection.
     */
    private Uri mRingtoneType;

    /**
     * Read with a default of true and forwarded to the list loader.
     */
    private boolean includeDrm;

    /**
     * True when the caller asked for "default" vibration and the user has not confirmed a choice
     * in the vibrator picker. In that case "default" is reported back instead of the resolved
     * vibratorType.
     */
    private boolean mVibratorDefault = false;

    protected View mSilentRingContainer;

    private CheckedTextView mSilentRingCheck;

    private View mVibrateDivider;

    private MediaPlayer mMediaPlayer;

    protected View mVibrateContainer;

    private RingtoneAdapter2 mRingAdapter;

    protected CheckedTextView defaultRingCheck;

    protected View defaultRingContainer;

    private View defaultRingRow;

    private String defaultString;

    /**
     * The current URI when it is not among the loaded rows. It is shown in the extra "existing"
     * row, and a click on that row restores it as the same object.
     */
    protected Uri customUri;

    private TextView titleView;

    protected View existingRingClickView;

    protected CheckedTextView existingRingCheck;

    protected View existingRingContainer;

    protected ViewGroup ringtoneSelectContainer;

    /**
     * Static, so it serializes playRing across every instance of this fragment, not just this one.
     */
    private static final Object PLAY_LOCK = new Object();

    /**
     * Static flag set before playback starts and overwritten with the result of
     * RingtoneHelper.playRingtone.
     */
    private static boolean sRingPlaying;

    protected String vibratorType;// 振动模式

    private String appCategory; // 各应用响应类别

    private String appSubCategory; // 应用子类别

    private String keySetRingType; // 根据点击键设置不同类型的铃声进行区分

    private String channelId; // 通知栏消息渠道

    private String packageName; // 选择铃声和振动方式的应用包名
    private boolean vibratorEnable; // 设置铃声和振动方式时的振动开关状态
    private MyListView ringListView;

    private VibratorHelper.VibratorTitleHandler vibTitleHandler;

    private ViewGroup subheaderContainer;

    private static final String RINGTONE_TYPE = "ringtone_type";

    private static final String VIBRATOR_TYPE = "vibrator_type";

    private static final String PACKAGE_NAME = "packageName";

    private static final String CHANNEL_ID = "channelId";

    private static final String VIBRATOR_ENABLE = "vibrator_enable";

    /**
     * Authority of the provider that receives "setRingtoneAndVibrate" in callSystemManager.
     */
    private static final String CALL_URI = "content://com.hihonor.systemmanager.NotificationDBProvider";

    private static final String EXISTING_URI = "android.intent.extra.ringtone.EXISTING_URI";

    /**
     * Guards stopRing. playRing takes PLAY_LOCK first and then this lock through stopRing, so both
     * locks are always taken in that order on this path.
     */
    private final Object mStopLock = new Object();

    /**
     * A saved instance state takes priority over the intent, so the user's unconfirmed pick stored
     * under "lastUri" survives recreation. Parcel errors are logged, and the field keeps its
     * previous value.
     */
    private void setCurrentUri(Bundle mSavedInstance, Intent intent) {
        try {
            if (mSavedInstance == null) {
                currentRingtoneUri = intent.getParcelableExtra(EXISTING_URI);
            } else {
                currentRingtoneUri = mSavedInstance.getParcelable("lastUri");
            }
        } catch (BadParcelableException e) {
            LogUtil.error(TAG, "SystemManagerFragment setCurrentUri BadParcelableException");
        } catch (Exception e) {
            LogUtil.error(TAG, "SystemManagerFragment setCurrentUri Exception");
        }
    }

    @Override
    public void playRing() {
        playRing(this.currentRingtoneUri);
    }

    /**
     * Every play first stops the previous sound and vibration under PLAY_LOCK. The
     * DEFAULT_RINGTONE marker is swapped for the real default file, because the marker itself is
     * not a playable source. A null URI means silence: only the stored vibration pattern runs, and
     * the null choice is written.
     */
    private void playRing(Uri currentUri) {
        synchronized (PLAY_LOCK) {
            isValidRingtone = true;
            stopRing();
            if (RingtoneHelper.DEFAULT_RINGTONE.equals(currentUri)) {
                currentUri = mSysManagerDefaultUri;
            }
            Context activity = ThemeManagerApp.getApp().getApplicationContext();
            if (activity == null) {
                return;
            }
            Context defaultContext = RingtoneHelper.getDefaultContext(activity);
            if (defaultContext == null) {
                return;
            }
            if (currentUri != null) {
                mediaPlayRing(currentUri, defaultContext);
            } else {
                playNullRingtoneVibrator();
                setNullRing(currentUri);
            }
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<RingInfo>> loader, List<RingInfo> data) {
        if (mRingAdapter == null || ringListView == null) {
            return;
        }
        if (data == null || data.size() <= 0) {
            return;
        }

        mRingAdapter.clear();
        mRingAdapter.addData(data);

        // Despite its name, this flag ends up true only when the current URI matches no loaded
        // row. It starts false for the DEFAULT_RINGTONE marker, and the loop turns it false on the
        // first match.
        boolean isCustomUriInList = !RingtoneHelper.DEFAULT_RINGTONE.equals(currentRingtoneUri);

        for (RingInfo info : data) {
            if (!isCustomUriInList) {
                break;
            }
            if (currentRingtoneUri != null && currentRingtoneUri.equals(info.uri)) {
                isCustomUriInList = false;
            }
        }

        // For example, a current URI pointing to a file absent from the list keeps the flag true,
        // so the existing row appears checked and the default row is unchecked.
        if (currentRingtoneUri != null && isCustomUriInList && !RingtoneHelper.DEFAULT_RINGTONE.equals(currentRingtoneUri)) {
            customUri = currentRingtoneUri;
            existingRingContainer.setVisibility(View.VISIBLE);
            existingRingClickView.setVisibility(View.VISIBLE);
            updateExistingRingInfo();
            existingRingCheck.setChecked(true);
            if (defaultRingCheck != null) {
                defaultRingCheck.setChecked(false);
            }
        }
        // Scrolls to the matching row, but index 1 selects 0. When the current URI is null, the
        // first iteration selects row 0 and returns.
        int N = data.size();
        for (int i = 0; i < N; i++) {
            if (currentRingtoneUri != null && currentRingtoneUri.equals(data.get(i).uri)) {
                if (i == 1) {
                    ringListView.setSelection(0);
                } else {
                    ringListView.setSelection(i);
                }
                return;
            }
            if (currentRingtoneUri == null)
            {
                ringListView.setSelection(i);
                return;
            }
        }
    }

    /**
     * Shows the existing row only when the current URI resolves to a title. A shown custom sound
     * cannot use "follow_system_ringtone" vibration, so an empty or following type is reset to
     * ticking.
     */
    protected void updateExistingRingInfo() {
        if (existingRingCheck != null) {
            RingInfo ringInfo = getRingInfo(getContext(), currentRingtoneUri);
            if (ringInfo != null && ringInfo.title != null) {
                existingRingCheck.setVisibility(View.VISIBLE);
                existingRingCheck.setText(ringInfo.title);
                existingRingCheck.setChecked(true);
                if("follow_system_ringtone".equals(vibratorType)
                                || TextUtils.isEmpty(vibratorType)) {
                    resetVibratorToTicking();
                }
            } else {
                existingRingCheck.setVisibility(View.GONE);
            }
        }
    }

    private void setCurrentUri(Uri uri) {
        currentRingtoneUri = uri;
    }

    /**
     * Reads the title and MIME type from the first row of a content query. Query failures are
     * logged, and a RingInfo is still returned with null title, so callers must check the title.
     * isRingtone is true only for MIME types starting with "video". The method returns null only
     * when the URI or context is null.
     */
    protected static RingInfo getRingInfo(Context context, Uri uri) {
        if (uri == null || context == null) {
            return null;
        }
        RingInfo ringInfo = new RingInfo();
        String title = null;
        String mimeType = null;
        String[] cursorCols = new String[] {
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.MIME_TYPE
        };
        try (Cursor cursor = context.getContentResolver().query(uri, cursorCols, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(0);
                mimeType = cursor.getString(1);
            }
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "getRingInfo SQLiteException");
        } catch (SQLException e) {
            LogUtil.error(TAG, "getRingInfo SQLException");
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "getRingInfo IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil.error(TAG, "getRingInfo OperationCanceledException");
        } catch (Exception e) {
            LogUtil.error(TAG, "getRingInfo Exception");
        }
        ringInfo.uri = uri;
        ringInfo.title = title;
        ringInfo.isRingtone = !TextUtils.isEmpty(mimeType) && mimeType.startsWith("video");

        return ringInfo;
    }

    // 调用systemmanager 设置铃声
    private void callSystemManager(Uri type) {
        Context context = ThemeManagerApp.getApp().getApplicationContext();
        if (context == null || context.getContentResolver() == null) {
            return;
        }
        Bundle callBundle = new Bundle();
        callBundle.putParcelable(RINGTONE_TYPE, type);
        callBundle.putString(PACKAGE_NAME, packageName);
        callBundle.putString(CHANNEL_ID, channelId);
        if (PreferenceUtils.getBoolean(packageName)) {
            if ("null_vibrator".equals(vibratorType)) {
                vibratorEnable = false;
            } else {
                vibratorEnable = true;
            }
            callBundle.putString(VIBRATOR_TYPE, vibratorType);
        } else {
            if (mVibratorDefault) {
                callBundle.putString(VIBRATOR_TYPE, "default");
            } else {
                callBundle.putString(VIBRATOR_TYPE, vibratorType);
            }
        }
        callBundle.putBoolean(VIBRATOR_ENABLE, vibratorEnable);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(CALL_URI);
        resolver.call(uri, "setRingtoneAndVibrate", null, callBundle);
    }

    // 将设置信息传回systemmanager
    private void callbackToSystemManager(Uri uri) {
        if (TextUtils.isEmpty(appCategory) || !"systemmanager".equals(appCategory)) {
            return;
        }
        if (mSysManagerDefaultUri != null && mSysManagerDefaultUri.equals(uri)) {
            uri = RingtoneHelper.DEFAULT_RINGTONE;
        }
        setResultSystemManager(uri, getActivity());
        callSystemManager(uri);
    }

    // 根据返回结果更新振动类型
    private void changeVibratorNameByResult(int resultCode) {
        switch (resultCode) {
            case 1001:
                vibratorType = "follow_system_ringtone";
                break;
            case 1002:
                vibratorType = "standard_vibrator";
                break;
            case 1003:
                vibratorType = "null_vibrator";
                break;
            case 1004:
                vibratorType = "standard_vibrator_dance";
                break;
            case 1005:
                vibratorType = "standard_vibrator_emergency";
                break;
            case 1006:
                vibratorType = "standard_vibrator_flicker";
                break;
            case 1007:
                vibratorType = "standard_vibrator_knock";
                break;
            case 1008:
                vibratorType = "standard_vibrator_steamwhistle";
                break;
            case 1009:
                vibratorType = "standard_vibrator_ticking";
                break;
            case 1010:
                vibratorType = "standard_vibrator_woodpecker";
                break;
            default:
                break;
        }
    }

    @NBSInstrumented
    protected final class RingItemClickListener implements AdapterView.OnItemClickListener {
        private RingtoneAdapter2 adapter;

        protected RingItemClickListener(RingtoneAdapter2 adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position);
            if (mSilentRingCheck.isChecked()) {
                mSilentRingCheck.setChecked(false);
            }
            if (existingRingCheck.getVisibility() == View.VISIBLE) {
                existingRingCheck.setChecked(false);
            }
            if (defaultRingCheck.isChecked()) {
                defaultRingCheck.setChecked(false);
            }
            if (adapter == null) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            // A null item leaves the current selection unchanged.
            RingInfo ringInfo = adapter.getItem(position);
            if (ringInfo == null)
            {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            currentRingtoneUri = ringInfo.uri;
            LogUtil.info(TAG, "currentUri=" + currentRingtoneUri);
            // Transient focus on the ring stream lets the preview interrupt other audio only
            // briefly.
            getActivity().getSystemService(AudioManager.class).requestAudioFocus(null,
                    AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            notifyDataSetChanged();
            // The preference key is getAppType() joined with packageName; for non-systemmanager
            // callers getAppType() is null and the key starts with "null". When this follow flag
            // is set, any list pick switches vibration back to following the sound.
            if (PreferenceUtils.getBoolean(getAppType() + packageName)) {
                vibratorType = "follow_system_ringtone";
                SystemManagerFragment.this.initVibTitleHandler();
                VibratorHelper.setVibratorValueToSetting(getActivity(), getAppType(), vibratorType);
            }
            scheduleRingChange();
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    protected void notifyRingAdapter() {
        if (mRingAdapter != null) {
            mRingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        notifyRingAdapter();
        if (currentRingtoneUri != null)
        {
            mSilentRingCheck.setChecked(false);
        }
        if(currentRingtoneUri == customUri) {
            if (existingRingCheck != null) {
                if (customUri != null) {
                    existingRingCheck.setChecked(customUri.equals(currentRingtoneUri));
                }
                if ("follow_system_ringtone".equals(vibratorType)
                                && existingRingCheck.isChecked()) {
                    resetVibratorToTicking();
                }
            }
        }
        // Unchecks the default row only when the current URI is neither the real default nor the
        // marker, so either form keeps it checked.
        if (mSysManagerDefaultUri != null
                && !mSysManagerDefaultUri.equals(currentRingtoneUri)
                && !RingtoneHelper.DEFAULT_RINGTONE.equals(currentRingtoneUri)) {
            defaultRingCheck.setChecked(false);
        }
        if(this.currentRingtoneUri == null) {
            setNullRingtoneTextView();
        }
    }

    /**
     * The silent row mirrors a null current URI. Silence cannot follow a sound's vibration, so
     * "follow_system_ringtone" is reset to ticking.
     */
    private void setNullRingtoneTextView(){
        if(mSilentRingCheck != null) {
            this.mSilentRingCheck.setChecked(currentRingtoneUri == null);
            if(customUri != null) {
                existingRingCheck.setChecked(customUri.equals(currentRingtoneUri));
            }
            if ("follow_system_ringtone".equals(vibratorType) &&
                            mSilentRingCheck.isChecked()) {
                resetVibratorToTicking();
            }
        }
    }

    /**
     * Also posts a title refresh and writes the setting, keeping the shown title and the stored
     * value in step with the field.
     */
    protected final void resetVibratorToTicking() {
        vibratorType = "standard_vibrator_ticking";
        initVibTitleHandler();
        VibratorHelper.setVibratorValueToSetting(getActivity(), getAppType(),
                vibratorType);
    }

    private class RingtoneAdapter2 extends LoaderAdapter<RingInfo> {
        private LayoutInflater mInflater;

        private RingtoneAdapter2(@NonNull Context context) {
            // Chooses the row layout by ThemeConstants.IS_MAGIC_7. getView inflates with the same
            // test.
            super(context, ThemeConstants.IS_MAGIC_7 ? R.layout.os7_item_ringtone : R.layout.item_ringtone);
            mInflater = context.getSystemService(LayoutInflater.class);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view == null) {
                view = mInflater.inflate(ThemeConstants.IS_MAGIC_7 ? R.layout.os7_item_ringtone
                                : R.layout.item_ringtone, null);
                viewHolder = new ViewHolder();
                viewHolder.checkedText = (CheckedTextView) view.findViewById(R.id.check_item_title);
                viewHolder.divider = view.findViewById(R.id.divider);
                view.setTag(viewHolder);
            } else {
                if (!(view.getTag() instanceof ViewHolder)) {
                    return view;
                }
                viewHolder = (ViewHolder) view.getTag();
            }
            RingInfo ringInfo = getItem(position);
            if (ringInfo == null) {
                return view;
            }
            // A row is checked when its URI equals the current one, unless the current URI is the
            // very mSysManagerDefaultUri object. handleDefaultRingClick assigns that object, so in
            // that case the default row shows the mark instead of a list row.
            if (currentRingtoneUri != null && currentRingtoneUri.equals(ringInfo.uri)
                    && currentRingtoneUri != mSysManagerDefaultUri) {
                viewHolder.checkedText.setChecked(true);
            }
            else {
                viewHolder.checkedText.setChecked(false);
            }
            viewHolder.checkedText.setText(ringInfo.title);
            Uri uri = ringInfo.uri;
            // URIs in the base class's ringtones set are always shown unchecked with styled text;
            // isEnabled also disables them.
            if (uri != null && ringInfo.title != null && ringtones.contains(uri)) {
                viewHolder.checkedText.setChecked(false);
                SpannableString spannableString = RingtoneHelper.getSpannableString(ringInfo);
                viewHolder.checkedText.setText(spannableString);
            }
            if(!ThemeConstants.IS_MAGIC_7) {
                // Only the older layout draws dividers, and the last row drops its divider.
                if (position == getCount() - 1) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            Uri uri = null;
            if (getDatas() != null && position >= 0 && position < getCount()) {
                uri = getDatas().get(position).uri;
            }
            return uri == null || !ringtones.contains(uri);
        }

        private class ViewHolder {
            CheckedTextView checkedText;

            View divider;
        }
    }

    /**
     * Opens MusicManagerActivity with request code 1, and onActivityResult reads its pick. The
     * type is 1 with a title only when the tap came from ringtone_select_container; otherwise type
     * 0 and a null title are sent. The caller's category, package, channel and vibration state
     * travel with it.
     */
    private View.OnClickListener mMusicPickClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String title = null;
            int type = 0;
            int id = view.getId();
            if (id == R.id.ringtone_select_container) {
               type = 1;
               title = getString(R.string.audio_button_add);
            }
            Intent intent = new Intent(getActivity(), MusicManagerActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("title", title);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                    RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentRingtoneUri);
            intent.putExtra("app_category", appCategory);
            intent.putExtra("app_sub_category", appSubCategory);
            intent.putExtra("key_set_ring_type", keySetRingType);
            intent.putExtra("ring_target_uri", ringTargetUri);
            intent.putExtra("channelId", channelId);
            intent.putExtra("packageName", packageName);
            intent.putExtra("vibrator_enable", vibratorEnable);
            try
            {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e)
            {
                LogUtil.error(TAG, ":LocalRing mMyOnClickListener exception");
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Creates the handler lazily and posts message 1 rather than updating the title directly.
     */
    private void initVibTitleHandler() {
        if (vibTitleHandler == null) {
            vibTitleHandler = new VibratorHelper.VibratorTitleHandler(this);
        }
        vibTitleHandler.sendEmptyMessage(1);
    }

    /**
     * Does nothing until vibratorType is known.
     */
    public void initVibTitle() {
        if (vibratorType == null) {
            return;
        }
        VibratorHelper.setVibratorTitle(mVibrateTitleView, vibratorType);
    }

    @Override
    public String getLooperName() {
        return "ring_loop";
    }

    /**
     * Resolves "default" vibration from settings; the key depends on the package's clicked
     * preference. "follow_system_ringtone" is kept only when the sound is a system notice and the
     * device supports the line motor. For example, a stored follow value with a custom sound falls
     * through to ticking. An empty value becomes follow only under the same checks and when the
     * product is not an update product; otherwise it falls to ticking.
     */
    private String initVibValue() {
        String vibValue = null;
        if (PreferenceUtils.getBoolean(packageName)) {
            vibValue =
                VibratorHelper.getVibValueFromSetting(getActivity(), "notification_vibrator");
        } else {
            vibValue =
             VibratorHelper.getVibValueFromSetting(getActivity(), "notification_vibrator_setting");
        }
        Uri ringUri = mRingtoneType;
        if (RingtoneHelper.DEFAULT_RINGTONE.equals(ringUri)) {
            ringUri = mSysManagerDefaultUri;
        }
        boolean isSysNotice = VibratorHelper.isSytemNotice(getActivity(), ringUri);
        if (TextUtils.isEmpty(vibValue)) {
            if (!VibratorHelper.isUpdateProduct() && isSysNotice && VibratorHelper.isSupportLineMotor()) {
                return "follow_system_ringtone";
            }
        } else if (!"follow_system_ringtone".equals(vibValue)
                        || (isSysNotice && VibratorHelper.isSupportLineMotor())) {
            LogHelper.logInfo("initVibValue, vibValue is ", vibValue, TAG);
            return vibValue;
        }
        return "standard_vibrator_ticking";
    }

    /**
     * Hides the vibration row and its divider together when RingtoneHelper.isVibrator reports
     * false.
     */
    private void initVibrator() {
        if (RingtoneHelper.isVibrator(getActivity())) {
            mVibrateContainer.setVisibility(View.VISIBLE);
            mVibrateDivider.setVisibility(View.VISIBLE);
        } else {
            mVibrateContainer.setVisibility(View.GONE);
            mVibrateDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null
                    && data.getData() != null) {
                currentRingtoneUri = data.getData();
                vibratorType =
                        VibratorHelper.getVibValueFromSetting(getActivity(), getAppType());
                notifyDataSetChanged();
            }
            if (requestCode == 122) {
                changeVibratorNameByResult(resultCode);
                if (data != null) {
                    boolean isClicked = new SafeIntent(data).getBooleanExtra("isClicked", false);
                    LogUtil.info(TAG, "onActivityResult: isClicked is " + isClicked);
                    if (isClicked) {
                        PreferenceUtils.writeBoolean(getAppType() + packageName,
                                "follow_system_ringtone".equals(vibratorType));
                        mVibratorDefault = false;
                    } else {
                        mVibratorDefault = true;
                    }
                    PreferenceUtils.writeBoolean(packageName, isClicked);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("onActivityResult Exception = "), TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(getActivity().getIntent());
        LogUtil.info(TAG, "initSystemManagerData: intent is " + intent.toUri(0));
        try {
            defaultString = intent.getStringExtra("android.intent.extra.ringtone.DEFAULT_STRING");
            includeDrm = intent.getBooleanExtra(RingtoneManager.EXTRA_RINGTONE_INCLUDE_DRM, true);
            appCategory = intent.getStringExtra("app_category");
            appSubCategory = intent.getStringExtra("app_sub_category");
            keySetRingType = intent.getStringExtra("key_set_ring_type");
            ringTargetUri = intent.getParcelableExtra("ring_target_uri");
            setCurrentUri(savedInstanceState, intent);
            channelId = intent.getStringExtra("channelId");
            packageName = intent.getStringExtra("packageName");
            mRingtoneType = intent.getParcelableExtra("ringtone_type");
            mSysManagerDefaultUri =
                    RingtoneManager.getActualDefaultRingtoneUri(getActivity(),
                            RingtoneManager.TYPE_NOTIFICATION);
            setVibrator(intent);
        } catch (ClassCastException e) {
            LogUtil.error(TAG, "onCreate, ClassCastException");
        } catch (Exception e) {
            LogUtil.error(TAG, "onCreate, Exception" + e.getClass());
        }

        uncanonicalizeUri();
        // Records the starting URI in the base class after uncanonicalization, so it uses the same
        // form as later picks.
        setmLastSettingUri(currentRingtoneUri);

        if (currentRingtoneUri != null) {
            LogUtil.info(TAG, "currentUri =" + currentRingtoneUri);
        }

        initRingAdapter();

        // An empty or following vibration type marks this package as following the sound, which
        // list clicks later honour.
        if ("follow_system_ringtone".equals(vibratorType) ||
                TextUtils.isEmpty(vibratorType)) {
            PreferenceUtils.writeBoolean(getAppType() + packageName, true);
        }
        vibTitleHandler = new VibratorHelper.VibratorTitleHandler(this);
    }

    protected void initRingAdapter() {
        mRingAdapter = new RingtoneAdapter2(getActivity());
    }

    @Override
    public Loader<List<RingInfo>> onCreateLoader(int id, Bundle bundle) {
        Bundle loaderBundle = new Bundle();
        loaderBundle.putString("android.intent.extra.ringtone.DEFAULT_STRING", defaultString);
        loaderBundle.putInt(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        loaderBundle.putBoolean(RingtoneManager.EXTRA_RINGTONE_INCLUDE_DRM, includeDrm);
        loaderBundle.putString("app_sub_category", appSubCategory);
        loaderBundle.putString("app_category", appCategory);
        return new RingListLoader(getActivity(), loaderBundle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        super.onCreateView(inflater, container, savedInstanceState);
        View content = createContentView(inflater, container);
        titleView = (TextView) content.findViewById(R.id.title_text);
        ringtoneSelectContainer = (ViewGroup) content.findViewById(R.id.ringtone_select_container);
        TextView textView = ringtoneSelectContainer.findViewById(R.id.text_one_line);
        textView.setText(R.string.audio_button_add);
        ringtoneSelectContainer.setOnClickListener(mMusicPickClickListener);
        mVibrateContainer = content.findViewById(R.id.vibrate);
        mVibrateDivider = content.findViewById(R.id.vibrate_divider);
        mVibrateTitleView = (TextView) content.findViewById(R.id.vibrate_title);
        defaultRingRow = content.findViewById(R.id.default_ringtone_row);
        defaultRingContainer = content.findViewById(R.id.default_ringtone_container);
        defaultRingCheck = (CheckedTextView) content.findViewById(R.id.default_ringtone_title);
        existingRingContainer = content.findViewById(R.id.existing_ringtone_container);
        existingRingCheck = (CheckedTextView) content.findViewById(R.id.existing_ringtone_title);
        existingRingClickView = content.findViewById(R.id.existing_ringtone_click_view);
        mSilentRingCheck = (CheckedTextView) content.findViewById(R.id.silent_ringtone_title);
        mSilentRingContainer = content.findViewById(R.id.silent_ringtone_container);
        defaultRingRow.setVisibility(View.VISIBLE);
        defaultRingContainer.setVisibility(View.VISIBLE);
        initVibrator();
        initSystemManagerRing(getContext());
        if (currentRingtoneUri == null) {
            mSilentRingCheck.setChecked(true);
            defaultRingCheck.setChecked(false);
        }
        titleView.setVisibility(View.GONE);
        applySafePadding();
        initClickListener();
        // Work-profile users get no picker for adding files.
        if (RingtoneHelper.isWorkProfileUser()){
            ringtoneSelectContainer.setVisibility(View.GONE);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return content;
    }

    @Override
    public void onDestroy() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "onDestroy stop IllegalStateException");
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (vibTitleHandler != null) {
            vibTitleHandler.removeCallbacksAndMessages(null);
        }
        getLoaderManager().destroyLoader(102);
        if ("systemmanager".equals(appCategory)) {
            VibratorHelper.setVibratorValueToSetting(getActivity(),
                    "notification_vibrator", null);
        }
        ThemeRingtoneAidlUtils.unBindService(getActivity());
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<RingInfo>> loader) {
    }

    @Override
    public void onPause() {
        stopAnyPlayingRingtone();
        getActivity().getSystemService(AudioManager.class).abandonAudioFocus(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        // Restarts loader 102 on each resume, so the list reflects files added while paused, and
        // refreshes the vibration title.
        super.onResume();
        try {
            getLoaderManager().restartLoader(102, null, this);
            initVibTitleHandler();
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "IllegalStateException");
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putParcelable("lastUri", currentRingtoneUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Runs on the main thread. A valid pick that is null or not in ringtones is returned;
     * otherwise the activity just finishes with no result. A file on an outer SD card path is
     * replaced by the URI from addCustomExternalRingtone. Systemmanager callers get the default
     * marker mapping, a result and the provider call; other callers get the picked URI,
     * sub-category and vibration type.
     */
    public void returnUri(final Activity fromAct) {
        MainThreadPoster.submit(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (isValidRingtone && (currentRingtoneUri == null || !ringtones.contains(currentRingtoneUri))) {
                    RingInfo ringInfo = RingtoneHelper.getRingInfoByUri(fromAct, currentRingtoneUri);
                    Uri uri;
                    if (ringInfo != null && ringInfo.tag != null && RingtoneHelper
                            .checkIsOuterSdcardPath(fromAct, ringInfo.tag)) {
                        uri = RingtoneHelper.addCustomExternalRingtone(currentRingtoneUri,
                                RingtoneManager.TYPE_NOTIFICATION, fromAct);
                    } else {
                        uri = currentRingtoneUri;
                    }
                    LogUtil.info(TAG, "LocalRingFragmentreturnUri run uri = " + uri);
                    if (!TextUtils.isEmpty(appCategory) && "systemmanager".equals(appCategory)) {
                        if (mSysManagerDefaultUri != null && mSysManagerDefaultUri.equals(uri)) {
                            uri = RingtoneHelper.DEFAULT_RINGTONE;
                        }
                        setResultSystemManager(uri, fromAct);
                        callSystemManager(uri);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri);
                        intent.putExtra("app_sub_category", appSubCategory);
                        intent.putExtra(VIBRATOR_TYPE, vibratorType);
                        intent.setData(uri);
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK, intent);
                        } else {
                            fromAct.setResult(Activity.RESULT_OK, intent);
                        }
                    }
                } else {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    } else {
                        fromAct.finish();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                try {
                    // Finishing is wrapped separately, so a parcel error here is only logged.
                    fromAct.finish();
                } catch (BadParcelableException e) {
                    LogUtil.error(TAG, "SystemManagerFragment returnUri run BadParcelableException");
                } catch (Exception e) {
                    LogUtil.error(TAG, "SystemManagerFragment returnUri run Exception");
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void stopRing() {
        synchronized (mStopLock) {
            try {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    LogUtil.info(TAG, "mMediaPlayer has stop");
                    mMediaPlayer.stop();
                }
                VibratorHelper.stopPhoneOrAlarmVib(getActivity(), currentRingtoneUri, getAppType());
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "LocalRingFragment, stopRing IllegalStateException");
            }
        }
    }

    /**
     * Shows the error through the UI handler. The false return, when passed as MediaPlayer's
     * onError result, makes the player then invoke its completion listener.
     */
    private boolean handleMediaPlayerError(Uri uri, MediaPlayer mp, int what, int extra) {
        setErrorMessage(uri);
        return false;
    }

    private void handlePlaybackCompletion(MediaPlayer mp) {
        // The guard fails only when the activity is both finishing and destroyed.
        if (getActivity() != null && (!getActivity().isFinishing() || !getActivity().isDestroyed())) {
            getActivity().getSystemService(AudioManager.class).abandonAudioFocus(null);
        }
    }

    /**
     * Reuses one MediaPlayer by resetting it. prepare() is synchronous, so a bad source surfaces
     * here as an exception and goes to setErrorMessage.
     */
    private void mediaPlayRing(Uri uri, Context context) {
        try {
            sRingPlaying = true;
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            } else {
                mMediaPlayer.reset();
            }
            mMediaPlayer.setDataSource(context, uri);
            RingtoneHelper.setMediaParameter(getActivity(), getAppPlayType(), mMediaPlayer);
            mMediaPlayer.prepare();
            final Uri finalUri = uri;
            mMediaPlayer.setOnErrorListener(new MediaErrorListener(this, finalUri, 1));
            // playRingtone reports whether sound started. Only then, and only for click-effect
            // categories, is the URI written immediately; the choice is reported to the system
            // manager in either case.
            mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                sRingPlaying = RingtoneHelper.playRingtone(getActivity(), finalUri, getAppPlayType(),
                                mMediaPlayer);
                if(RingtoneHelper.whetherToClickEffect(appCategory, appSubCategory) && sRingPlaying &&
                                getActivity() != null) {
                    Bundle clickEffectBundle = CommonUtils2
                         .createBundle(RingtoneManager.TYPE_NOTIFICATION, "RINGTYPE");
                    clickEffectBundle.putString("appCategory", appCategory);
                    clickEffectBundle.putString("StringappSubCategory", appSubCategory);
                    clickEffectBundle.putBoolean("isFollowSystem", false);
                    clickEffectBundle.putString("videoTitel", null);
                    RingtoneHelper.setRingtoneUri(getActivity(), finalUri, ringTargetUri, clickEffectBundle);
                }
                callbackToSystemManager(finalUri);
            });
            mMediaPlayer.setOnCompletionListener(new MediaCompletionListener(this, 2));
        } catch (IOException | IllegalStateException e) {
            setErrorMessage(uri);
        } catch (Exception e) {
            setErrorMessage(uri);
        }
    }

    /**
     * Sends message 1 with the URI to the base class's uiHandler, so the error is shown on the UI
     * thread.
     */
    private void setErrorMessage(Uri uri) {
        LogUtil.error(TAG, "setErrorMessage");
        Handler handler = uiHandler;
        Message msg = handler.obtainMessage(1);
        msg.obj = uri;
        handler.sendMessage(msg);
    }

    /**
     * For a silent choice, plays the stored pattern unless vibration is off for this type, the
     * caller is the timer, or the setting is "null_vibrator".
     */
    private void playNullRingtoneVibrator() {
        if (VibratorHelper.isShouldVibrator(getActivity(), getAppPlayType())
                && !"timer".equals(appSubCategory)
                && !"null_vibrator".equals(VibratorHelper.getVibValueFromSetting(getActivity(), getAppType()))) {
            RingtoneHelper.playStandaryVib(null, VibratorHelper.getVibValueFromSetting(getActivity(), getAppType()), getAppPlayType(), false);
        }
    }

    /**
     * Writes a null URI only for categories where RingtoneHelper.whetherToClickEffect applies.
     */
    private void setNullRing(Uri uri) {
        if(RingtoneHelper.whetherToClickEffect(appCategory, appSubCategory) && getActivity() != null) {
            Bundle clickEffectBundle = CommonUtils2
                    .createBundle(RingtoneManager.TYPE_NOTIFICATION, "RINGTYPE");
            clickEffectBundle.putString("appCategory", appCategory);
            clickEffectBundle.putString("StringappSubCategory", appSubCategory);
            clickEffectBundle.putBoolean("isFollowSystem", false);
            clickEffectBundle.putString("videoTitel", null);
            RingtoneHelper.setRingtoneUri(getActivity(), uri, ringTargetUri, clickEffectBundle);
        }
    }

    /**
     * With no extras, enable is true and the type becomes "default", which initVibValue then
     * resolves. With enable false and no type, the result is "null_vibrator". The result is
     * written to "notification_vibrator", which onDestroy clears for systemmanager callers.
     */
    private void setVibrator(@NonNull Intent intent) {
        try {
            vibratorEnable = intent.getBooleanExtra("vibrator_enable", true);
            vibratorType = intent.getStringExtra("vibrator_type");
            if (vibratorType == null) {
                vibratorType = vibratorEnable ? "default" : "null_vibrator";
            }
            mVibratorDefault = "default".equals(vibratorType);
            if (mVibratorDefault) {
                vibratorType = vibratorEnable ? initVibValue() : "null_vibrator";
            }
            VibratorHelper.setVibratorValueToSetting(getActivity(), "notification_vibrator", vibratorType);
        } catch (BadParcelableException e) {
            LogUtil.error(TAG, "SystemManagerFragment setVibrator BadParcelableException");
        } catch (Exception e) {
            LogUtil.error(TAG, "SystemManagerFragment setVibrator Exception");
        }
    }

    /**
     * Each URI is converted in its own try block, so a failure on one leaves it as it was and
     * still lets the other convert.
     */
    private void uncanonicalizeUri() {
        if (null != currentRingtoneUri) {
            try {
                currentRingtoneUri = RingtoneHelper.uncanonicalize(currentRingtoneUri);
            } catch (Exception e) {
                LogUtil.error(TAG, "Exception in caught is currentUri : " + currentRingtoneUri);
            }
        }
        if (mSysManagerDefaultUri != null) {
            try {
                mSysManagerDefaultUri = RingtoneHelper.uncanonicalize(mSysManagerDefaultUri);
            } catch (Exception e) {
                LogUtil.error(TAG, "Exception in caught is mSysManagerDefaultUri : " + mSysManagerDefaultUri);
            }
        }
    }

    /**
     * Settings key for vibration; only systemmanager callers get one, and every other caller gets
     * null.
     */
    private String getAppType() {
        if ("systemmanager".equals(appCategory)) {
            return "notification_vibrator";
        }
        return null;
    }

    /**
     * Picks the most specific non-empty label: key type first, then sub-category, then category.
     */
    private String getAppPlayType() {
        if (!TextUtils.isEmpty(keySetRingType)) {
            return keySetRingType;
        }
        if (!TextUtils.isEmpty(appSubCategory)) {
            return appSubCategory;
        }
        if (!TextUtils.isEmpty(appCategory)) {
            return appCategory;
        }
        return null;
    }

    /**
     * Labels the default row with the real default sound's title, or the "none" string when it has
     * no title. Locale.ENGLISH fixes the formatting rules rather than the text. It checks the
     * default row when mRingtoneType is the marker, then makes mRingtoneType the current
     * selection.
     */
    private void initSystemManagerRing(Context context) {
        RingtoneProvider ringtoneProvider = new RingtoneProvider();
        RingInfo ringInfo = RingtoneHelper.getRingInfoByUri(getActivity(), mSysManagerDefaultUri);
        String title = ringInfo == null ? null : ringInfo.title;
        String type = RingtoneHelper.getRingType(context, ringInfo == null ? null : ringInfo.uri);
        String spnTitle = title != null ? RingtoneHelper.splitRingtitle(context, ringtoneProvider, title, type) :
                        ThemeHelper.getString(R.string.ringtone_none);
        if(title == null){
            LogUtil.info(TAG ,"title is null, use the title === None");
        }
        defaultRingCheck
                .setText(String.format(Locale.ENGLISH, ThemeHelper.getString(R.string.default_ringtone), spnTitle));
        if (RingtoneHelper.DEFAULT_RINGTONE.equals(mRingtoneType)) {
            defaultRingCheck.setChecked(true);
            mSilentRingCheck.setChecked(false);
        }
        setCurrentUri(mRingtoneType);
    }

    /**
     * Builds the same fields as callSystemManager with the same vibration rules, including the
     * vibratorEnable update. If no activity is given, it only logs.
     */
    private void setResultSystemManager(Uri alertRingType, Activity fromAct) {
        Intent intent = new Intent();
        intent.putExtra(RINGTONE_TYPE, alertRingType);
        intent.putExtra(PACKAGE_NAME, packageName);
        intent.putExtra(CHANNEL_ID, channelId);
        if (PreferenceUtils.getBoolean(packageName)) {
            if ("null_vibrator".equals(vibratorType)) {
                vibratorEnable = false;
            } else {
                vibratorEnable = true;
            }
            intent.putExtra(VIBRATOR_TYPE, vibratorType);
        } else {
            if (mVibratorDefault) {
                intent.putExtra(VIBRATOR_TYPE, "default");
            } else {
                intent.putExtra(VIBRATOR_TYPE, vibratorType);
            }
        }
        intent.putExtra(VIBRATOR_ENABLE, vibratorEnable);
        LogUtil.info(TAG ,"setResultSystemManager intent is " + intent.toUri(0));
        if (fromAct != null) {
            fromAct.setResult(Activity.RESULT_OK, intent);
        }else {
            LogUtil.error(TAG, "setResultSystemManager fromAct is null");
        }
    }

    protected void applySafePadding() {
        // Adds safe padding only when UiHelper.checkRectPadding allows it.
        if (!UiHelper.checkRectPadding()) {
            return;
        }
        UiHelper.addSafePaddingForView(mVibrateContainer, false, false);
        UiHelper.addSafePaddingForView(ringtoneSelectContainer, false, false);
        UiHelper.addSafePaddingForView(ringListView, false, false);
        UiHelper.addSafePaddingForView(mSilentRingContainer, false, false);
        UiHelper.addSafePaddingForView(defaultRingContainer, false, false);
        UiHelper.addSafePaddingForView(existingRingClickView, false, false);
        UiHelper.addSafePaddingForView(subheaderContainer, false, false);
    }

    private void initClickListener() {
        // Routes clicks through the static bridge methods, and the vibration row through
        // SystemManagerClickListener with argument 2.
        existingRingClickView.setOnClickListener(view -> onExistingRingClick(this, view));
        mSilentRingCheck.setOnClickListener(view -> onSilentRingClick(this, view));
        defaultRingCheck.setOnClickListener(view -> onDefaultRingClick(this, view));
        initVibrateContainViewListener();
    }

    /**
     * Opens VibratorTypeSelectActivity with request code 122, passing the current sound as data.
     * "sim_card" falls back to appCategory when no key type is set.
     */
    private void handleVibratorSettingClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent(getActivity(), VibratorTypeSelectActivity.class);
        intent.putExtra(VIBRATOR_TYPE, vibratorType);
        intent.putExtra("app_category", appCategory);
        intent.putExtra("vibrator_title", keySetRingType);
        intent.putExtra("sim_card", keySetRingType == null ? appCategory : keySetRingType);
        intent.setData(currentRingtoneUri);
        intent.putExtra(CHANNEL_ID, channelId);
        intent.putExtra(PACKAGE_NAME, packageName);
        intent.putExtra(VIBRATOR_ENABLE, vibratorEnable);
        try {
            startActivityForResult(intent, 122);
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "mVibrator ActivityNotFoundException");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initVibrateContainViewListener() {
        mVibrateContainer.setOnClickListener(new SystemManagerClickListener(this, 2));
    }

    /**
     * Assigns the mSysManagerDefaultUri object itself, which RingtoneAdapter2 relies on to leave
     * list rows unchecked. Vibration switches to following the sound only if the follow flag is
     * set, the sound is a system notice and the line motor is supported.
     */
    private void handleDefaultRingClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        defaultRingCheck.setChecked(true);
        currentRingtoneUri = mSysManagerDefaultUri;
        notifyDataSetChanged();
        if (PreferenceUtils.getBoolean(getAppType() + packageName)
                        && VibratorHelper.isSytemNotice(getContext(), mSysManagerDefaultUri)
                        && VibratorHelper.isSupportLineMotor()) {
            vibratorType = "follow_system_ringtone";
        }
        initVibTitleHandler();
        VibratorHelper.setVibratorValueToSetting(getActivity(), getAppType(), vibratorType);
        requestAudioFocus();
        scheduleRingChange();
        mSilentRingCheck.setChecked(false);
        if (existingRingCheck.getVisibility() == View.VISIBLE) {
            existingRingCheck.setChecked(false);
        }
        callbackToSystemManager(currentRingtoneUri);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Silence is a null URI; it is reported immediately, and callbackToSystemManager passes the
     * null through.
     */
    private void handleSilentRingClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view != null) {
            mSilentRingCheck.setChecked(true);
            defaultRingCheck.setChecked(false);
            currentRingtoneUri = null;
            requestAudioFocus();
            notifyDataSetChanged();
            scheduleRingChange();
            callbackToSystemManager(currentRingtoneUri);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reuses the customUri object, so the reference test in notifyDataSetChanged keeps the
     * existing row checked.
     */
    private void handleExistingRingClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view != null) {
            currentRingtoneUri = customUri;
            existingRingCheck.setChecked(true);
            requestAudioFocus();
            notifyDataSetChanged();
            scheduleRingChange();
            mSilentRingCheck.setChecked(false);
            if (defaultRingCheck != null) {
                defaultRingCheck.setChecked(false);
            }
            callbackToSystemManager(currentRingtoneUri);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void requestAudioFocus() {
        // Same guard as handlePlaybackCompletion: skipped only when the activity is both finishing
        // and destroyed.
        if (getActivity() != null && (!getActivity().isFinishing() || !getActivity().isDestroyed())) {
            getActivity().getSystemService(AudioManager.class).requestAudioFocus(null,
                    AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Card-group variant of the adapter: every row is in group 0, and both divider paddings return
     * -1.
     */
    protected class SystemOS7RingAdapter extends RingtoneAdapter2 implements HnCardGroupCallback {
        protected SystemOS7RingAdapter(@NonNull Context context) {
            super(context);
        }

        public int getCardGroupId(int position) {
            return 0;
        }

        public int getDividerPaddingEnd(int position) {
            return -1;
        }

        public int getDividerPaddingStart(int position) {
            return -1;
        }
    }

    /**
     * Binds the adapter that initRingAdapter created in onCreate. If it is still null, the click
     * listener only clears marks. Rows are hidden from the screen reader when it is on, and the
     * list allows one checked item.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_system_manager, container, false);
        ringListView = (MyListView) contentView.findViewById(R.id.ring_list);
        if (ThemeHelper.isScreenReaderOn(getContext())) {
            ringListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        ringListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        subheaderContainer = contentView.findViewById(R.id.subheader);
        TextView textView = subheaderContainer.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left);
        textView.setText(getString(R.string.ringtone_list_header).toUpperCase(Locale.getDefault()));
        ringListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        RingItemClickListener ringItemClickListener = new RingItemClickListener(mRingAdapter);
        ringListView.setOnItemClickListener(ringItemClickListener);
        ringListView.setAdapter(mRingAdapter);
        return contentView;
    }

    // CHECKSTYLE:OFF
    public static boolean onMediaPlayerError(SystemManagerFragment fragment, Uri uri, MediaPlayer player, int what, int extra) {
        return fragment.handleMediaPlayerError(uri, player, what, extra);
    }

    public static void onPlaybackCompletion(SystemManagerFragment fragment, MediaPlayer player) {
        fragment.handlePlaybackCompletion(player);
    }

    public static void onExistingRingClick(SystemManagerFragment fragment, View view) {
        fragment.handleExistingRingClick(view);
    }

    public static void onSilentRingClick(SystemManagerFragment fragment, View view) {
        fragment.handleSilentRingClick(view);
    }

    public static void onDefaultRingClick(SystemManagerFragment fragment, View view) {
        fragment.handleDefaultRingClick(view);
    }

    public static void onVibratorSettingClick(SystemManagerFragment fragment, View view) {
        fragment.handleVibratorSettingClick(view);
    }
    // CHECKSTYLE:ON
}
