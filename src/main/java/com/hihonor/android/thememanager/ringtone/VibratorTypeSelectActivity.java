/*
 * Lets the user pick a vibration pattern for one ringtone context (alarm clock, message, phone
 * call, notification or a system-manager notification channel), which the caller describes through
 * intent extras. onCreate builds the list model and adapter, reads the extras and marks the stored
 * choice through setVibratorChecked, then resolves the Ringtone and styles the first row's
 * two-line label. A row tap goes through ItemClickListener to chooseVibrator: it previews the
 * pattern, sets the activity result, stores the value per context and then forwards it to the
 * messaging app and the system manager provider. mAppCategory, mVibratorTitle and mSimCard choose
 * the branch at each step. The mIsVibrating and mPlayingType pair lets stopVibrator cancel the
 * current preview on pause, on destroy or before the next preview.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;

import com.hihonor.android.os.VibratorEx;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.HiStatAgent;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Locale;

import unnamed.AdsBundleUtils;
import unnamed.LogUtil2;
import unnamed.NavigationBarUtils;
import unnamed.PreferenceUtils;
import unnamed.VibratorHelper;

@NBSInstrumented
public class VibratorTypeSelectActivity extends CountActivity {
    /**
     * Set to true on the first row tap and never reset. finish sends result 1011 only while it is
     * false, writeBoolean writes preferences only when it is true, and chooseVibrator copies it
     * into the result intent.
     */
    private boolean isClicked = false;

    private static final String TAG = "VibratorTypeSelectActivity";

    private Toolbar mToolbar;

    private ListView mListView;

    private VibratorAdapter mAdapter;

    private VibratorTypeList mVibratorTypeList;

    /**
     * Intent data. When it equals RingtoneHelper.DEFAULT_RINGTONE, the actual default notification
     * ringtone is used in its place for the Ringtone and for the system-ringtone check.
     */
    private Uri mRingtoneUri;

    /**
     * Calling app category from the "app_category" extra. If it is empty, setToSettingDatabase
     * does nothing, so nothing is stored or reported.
     */
    private String mAppCategory;

    private String mVibratorType;

    private String mVibratorTitle;

    /**
     * In the message and phone contexts this is also the settings key the value is stored under.
     * reportVibrator may rewrite it to a different key.
     */
    private String mSimCard;

    private String mPackageName;

    private String mChannelId;

    /**
     * Starts from the "vibrator_enable" extra, but sendVibtatorToSystemManager recomputes it from
     * the stored value before sending.
     */
    private boolean mVibratorEnable;

    /**
     * Set by both play methods and cleared by stopVibrator, so a second stop call does nothing.
     */
    private boolean mIsVibrating = false;

    private int mTextSize;

    private int mTextColor;

    private Ringtone mRingtone;

    /**
     * Either a haptic.pattern name or "follow_system_ringtone". stopVibrator uses it to choose
     * which effect name to stop.
     */
    private String mPlayingType;

    private HwScrollView mScrollView;

    /**
     * Two-line label for the follow_system_ringtone row, built by initRadioButton. getView sets it
     * in place of that row's plain value.
     */
    private SpannableString spannableText;

    @Override
    public void onBarGestureNavigation() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        if (ThemeConstants.IS_MAGIC_7) {
            getWindow().setStatusBarColor(getResources()
                    .getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        }
        // Picks one of two layouts depending on IS_MAGIC_7, the same switch that picks the adapter
        // and item layout below.
        setContentView(ThemeConstants.IS_MAGIC_7 ? 2131559734 : 2131559733);
        // initView must run before the next line because it creates mAdapter and
        // mVibratorTypeList, which addData and every setVibratorChecked call below use.
        initActionBar();
        initView();
        mAdapter.addData(mVibratorTypeList.getVibratorTypeList());
        Intent intent = getIntent();
        // With no intent, all context fields stay null. getType then returns null and
        // setToSettingDatabase skips everything.
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            mRingtoneUri = safeIntent.getData();
            mAppCategory = safeIntent.getStringExtra("app_category");
            mVibratorTitle = safeIntent.getStringExtra("vibrator_title");
            mVibratorType = safeIntent.getStringExtra("vibrator_type");
            mSimCard = safeIntent.getStringExtra("sim_card");
            LogUtil2.info(TAG, "initData: intent is " + safeIntent.toUri(0));
            if ("systemmanager".equals(mAppCategory)) {
                mChannelId = safeIntent.getStringExtra("channelId");
                mPackageName = safeIntent.getStringExtra("packageName");
                // "default" is replaced with the value stored under notification_vibrator_setting.
                // If that value is unset, initVibrator picks ticking or follow-system and writes
                // it first.
                if ("default".equals(mVibratorType)) {
                    mVibratorType = initVibrator();
                }
                mVibratorEnable = safeIntent.getBooleanExtra("vibrator_enable", true);
                setVibratorChecked(mVibratorType, "notification_vibrator");
            }
            // These checks are separate ifs, not else-ifs. A "notification" title is checked in
            // any category, so a systemmanager caller with that title runs setVibratorChecked
            // twice, under two keys.
            if ("clock".equals(mAppCategory)) {
                setVibratorChecked(mVibratorType, mSimCard);
            }
            if (("settings".equals(mAppCategory) || "message".equals(mAppCategory))
                    && "message".equals(mVibratorTitle)) {
                setVibratorChecked(mVibratorType, mSimCard);
            }
            if (("settings".equals(mAppCategory) || "phone".equals(mAppCategory))
                    && "phone".equals(mVibratorTitle)) {
                setVibratorChecked(mVibratorType, mSimCard);
            }
            if ("notification".equals(mVibratorTitle)) {
                setVibratorChecked(mVibratorType, "notification_vibrator_setting");
            }
        } else {
            LogUtil2.info(TAG, "initData: intent == null");
        }

        // Resolved after the checks above. initRadioButton needs mRingtone indirectly through
        // getType and getVibratorTitle.
        if (RingtoneHelper.DEFAULT_RINGTONE.equals(mRingtoneUri)) {
            mRingtone = RingtoneManager.getRingtone(this,
                    RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
        } else {
            mRingtone = RingtoneManager.getRingtone(this, mRingtoneUri);
        }
        // Must follow setVibratorChecked, because the label text and colour depend on the enable
        // flag that it sets on mVibratorTypeList.
        initRadioButton();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Stops any preview still playing when the screen leaves the foreground.
        stopVibrator();
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        // The messaging app may have changed the vibration meanwhile; sync the selection with it
        if (("settings".equals(mAppCategory) || "message".equals(mAppCategory))
                && "message".equals(mVibratorTitle)) {
            String vibratorType = "";
            if ("message_vibrator_card1".equals(mSimCard)) {
                vibratorType = RingtoneHelper.getVibrationFromMessage(this, "vibrator_type_sub0");
            }
            if ("message_vibrator_card2".equals(mSimCard)) {
                vibratorType = RingtoneHelper.getVibrationFromMessage(this, "vibrator_type_sub1");
            }
            // Only when the messaging app's value differs from the one stored under mSimCard: the
            // checked row and the result code are then updated, while the result intent from an
            // earlier tap is replaced by a bare code.
            if (vibratorType != null && !vibratorType.equals(VibratorHelper.getVibValueFromSetting(this, mSimCard))) {
                setVibratorChecked(vibratorType, mSimCard);
                setResultToFragment(vibratorType);
            }
        }
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void finish() {
        // Without a tap the caller gets 1011 with isClicked false. After a tap, the result set in
        // chooseVibrator is left as it is.
        if (!isClicked) {
            Intent mchIntent = new Intent();
            mchIntent.putExtra("isClicked", isClicked);
            setResult(1011, mchIntent);
        }
        super.finish();
    }

    @Override
    protected final void onDestroy() {
        stopVibrator();
        // Stops the preview and releases the ringtone AIDL connection before the activity goes
        // away.
        ThemeRingtoneAidlUtils.unBindService(this);
        super.onDestroy();
    }

    private void initActionBar() {
        mToolbar = findViewById(R.id.actionbar);
        // The toolbar is pushed below the top inset only when it sits in a RelativeLayout. Other
        // parents keep their margins.
        if (mToolbar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();
            int barHeight = ThemeHelper.getTopEmptyHeight(this, 0);
            layoutParams.setMargins(0, barHeight, 0, 0);
            mToolbar.setLayoutParams(layoutParams);
        }
        setActionBar(mToolbar);
        getActionBar().setTitle(getString(2132018919));
        // Announces the screen title for TalkBack users as well as showing it.
        ThemeHelper.sendTalkBack(mActivity, getString(2132018919));
        setHomeAsUp(getActionBar());
    }

    private void initNavigation() {
        ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            // When getNavigationBar returns true, no bottom margin is needed. Otherwise the scroll
            // view is lifted by the navigation bar height.
            if (NavigationBarUtils.getNavigationBar(this)) {
                layoutParams.bottomMargin = 0;
                mScrollView.setLayoutParams(layoutParams);
            } else {
                layoutParams.bottomMargin = ThemeHelper.getNavigationBarHeight(this);
                mScrollView.setLayoutParams(layoutParams);
            }
        }
    }

    private void initView() {
        mListView = findViewById(R.id.list_view);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // setExtensible exists only on the platform ListView subclass, hence the instanceof check.
        if (ThemeConstants.IS_MAGIC_7 && mListView instanceof com.hihonor.android.widget.ListView) {
            ((com.hihonor.android.widget.ListView) mListView).setExtensible(true);
        }
        mAdapter = ThemeConstants.IS_MAGIC_7 ? new CardVibratorAdapter(this) : new VibratorAdapter(this);
        mVibratorTypeList = new VibratorTypeList(this);
        mListView.setAdapter(mAdapter);
        // The listener holds the same adapter instance, so getItem in a click reads the list that
        // addData filled.
        AdapterView.OnItemClickListener clickListener = new ItemClickListener(mAdapter);
        mListView.setOnItemClickListener(clickListener);
        mScrollView = findViewById(R.id.vibrator_view);
        initNavigation();
    }

    /**
     * Called from a row tap. The old preview is stopped first, while mPlayingType still names it;
     * the new play would overwrite it. Example: "standard_vibrator_knock" stops the old effect,
     * writes 1 for the phone-context ringing vibration, checks only the knock row, plays
     * haptic.pattern.type6, sets result 1007 and stores the value. An unknown type still updates
     * the telecom flag and the checks, but sets no result.
     */
    private void chooseVibrator(VibratorTypeList.VibratorType vibratorType) {
        Intent backData = new Intent();
        // The result intent carries the SIM key and isClicked, which is always true here because
        // the click listener sets it first.
        backData.putExtra("sim_card", mSimCard);
        backData.putExtra("isClicked", isClicked);
        stopVibrator();
        // Only "null_vibrator" turns ringing vibration off. Every other choice turns it on.
        if (vibratorType.getType().equals("null_vibrator")) {
            sendVibtatorToTelecom(0);
        } else {
            sendVibtatorToTelecom(1);
        }
        setCheckedVibratorType(vibratorType.getType());
        String type = vibratorType.getType();
        switch (type) {
            case "standard_vibrator":
                chooseVibratorCaseStandary(backData);
                break;
            case "standard_vibrator_woodpecker":
                chooseVibratorCaseWoodpecker(backData);
                break;
            case "standard_vibrator_ticking":
                chooseVibratorCaseTicking(backData);
                break;
            case "standard_vibrator_flicker":
                chooseVibratorCaseFlicker(backData);
                break;
            case "standard_vibrator_knock":
                chooseVibratorCaseKnock(backData);
                break;
            case "standard_vibrator_steamwhistle":
                chooseVibratorCaseSteamWhistle(backData);
                break;
            case "standard_vibrator_emergency":
                chooseVibratorCaseEmergency(backData);
                break;
            case "standard_vibrator_dance":
                chooseVibratorCaseDance(backData);
                break;
            case "follow_system_ringtone":
                chooseVibratorCaseDefault(backData);
                break;
            case "null_vibrator":
                // "null_vibrator" plays nothing, so mIsVibrating keeps the false value that
                // stopVibrator just left.
                setResult(1003, backData);
                setToSettingDatabase("null_vibrator");
                break;
            default:
                break;
        }
    }

    private void sendVibtatorToTelecom(int isVibrator) {
        // Applies only in the phone context. card1 writes vibrate_when_ringing and card2 writes
        // vibrate_when_ringing2. Any other mSimCard writes nothing.
        if (("settings".equals(mAppCategory) || "phone".equals(mAppCategory))
                && "phone".equals(mVibratorTitle)) {
            if ("phone_vibrator_card1".equals(mSimCard)) {
                ThemeHelper.setHwSystemSettings(getContentResolver(), "vibrate_when_ringing", isVibrator);
            }
            if ("phone_vibrator_card2".equals(mSimCard)) {
                ThemeHelper.setHwSystemSettings(getContentResolver(), "vibrate_when_ringing2", isVibrator);
            }
        }
    }

    /**
     * Each fixed-pattern case plays its own haptic.pattern name, sets its own result code and
     * stores its type. The mapping is: standard type1/1002, steamwhistle type2/1008, flicker
     * type3/1006, ticking type4/1009, dance type5/1004, knock type6/1007, woodpecker type7/1010,
     * emergency type8/1005.
     */
    private void chooseVibratorCaseTicking(Intent backData) {
        playStandardVibrator("haptic.pattern.type4");
        setResult(1009, backData);
        setToSettingDatabase("standard_vibrator_ticking");
    }

    private void chooseVibratorCaseFlicker(Intent backData) {
        playStandardVibrator("haptic.pattern.type3");
        setResult(1006, backData);
        setToSettingDatabase("standard_vibrator_flicker");
    }

    private void chooseVibratorCaseKnock(Intent backData) {
        playStandardVibrator("haptic.pattern.type6");
        setResult(1007, backData);
        setToSettingDatabase("standard_vibrator_knock");
    }

    private void chooseVibratorCaseSteamWhistle(Intent backData) {
        playStandardVibrator("haptic.pattern.type2");
        setResult(1008, backData);
        setToSettingDatabase("standard_vibrator_steamwhistle");
    }

    private void chooseVibratorCaseEmergency(Intent backData) {
        playStandardVibrator("haptic.pattern.type8");
        setResult(1005, backData);
        setToSettingDatabase("standard_vibrator_emergency");
    }

    private void chooseVibratorCaseDance(Intent backData) {
        playStandardVibrator("haptic.pattern.type5");
        setResult(1004, backData);
        setToSettingDatabase("standard_vibrator_dance");
    }

    private void chooseVibratorCaseStandary(Intent backData) {
        playStandardVibrator("haptic.pattern.type1");
        setResult(1002, backData);
        setToSettingDatabase("standard_vibrator");
    }

    private void chooseVibratorCaseWoodpecker(Intent backData) {
        playStandardVibrator("haptic.pattern.type7");
        setResult(1010, backData);
        setToSettingDatabase("standard_vibrator_woodpecker");
    }

    /**
     * Unlike the fixed patterns, the follow-system choice plays an effect derived from the current
     * ringtone and returns result 1001.
     */
    private void chooseVibratorCaseDefault(Intent backData) {
        playSytemVibrator();
        setResult(1001, backData);
        setToSettingDatabase("follow_system_ringtone");
    }

    /**
     * Storage key by context: clock uses clock_vibrator, message and phone use mSimCard,
     * systemmanager uses notification_vibrator, and a "notification" title uses
     * notification_vibrator_setting. These conditions can overlap, so one value may land under two
     * keys. Any non-clock category is reported, even when no key matched.
     */
    private void setToSettingDatabase(String type) {
        if (!TextUtils.isEmpty(mAppCategory)) {
            if ("clock".equals(mAppCategory)) {
                VibratorHelper.setVibratorValueToSetting(this, "clock_vibrator", type);
                writeBoolean("clock_vibrator", type);
            }
            if (("settings".equals(mAppCategory) || "message".equals(mAppCategory))
                    && "message".equals(mVibratorTitle)) {
                VibratorHelper.setVibratorValueToSetting(this, mSimCard, type);
                writeBoolean(mSimCard, type);
            }
            if (("settings".equals(mAppCategory) || "phone".equals(mAppCategory))
                    && "phone".equals(mVibratorTitle)) {
                VibratorHelper.setVibratorValueToSetting(this, mSimCard, type);
                writeBoolean(mSimCard, type);
            }
            if ("systemmanager".equals(mAppCategory)) {
                VibratorHelper.setVibratorValueToSetting(this, "notification_vibrator", type);
                writeBoolean("notification_vibrator", type);
            }
            if ("notification".equals(mVibratorTitle)) {
                VibratorHelper.setVibratorValueToSetting(this, "notification_vibrator_setting", type);
                writeBoolean("notification_vibrator_setting", type);
            }
            if (!"clock".equals(mAppCategory)) {
                reportVibrator(type);
            }
        }
    }

    /**
     * Skipped until the user taps, so the syncing done in onCreate never touches preferences. The
     * stored flag is true only for follow_system_ringtone; "standard_vibrator", for example,
     * stores false.
     */
    private void writeBoolean(String key, String type) {
        if (isClicked) {
            PreferenceUtils.writeBoolean(key, "follow_system_ringtone".equals(type));
        }
    }

    private String getVibratorTitle() {
        // Returns null when there is no ringtone or its title is empty. Otherwise the title is
        // mapped through RingtoneHelper before it is used as an effect-name suffix.
        if (mRingtone != null && !TextUtils.isEmpty(mRingtone.getTitle(this))) {
            return RingtoneHelper.getVibratorRingtitle(mRingtone.getTitle(this));
        }
        return null;
    }

    // Prefix of the haptic effect name, chosen by the calling app and ringtone kind
    private String getType() {
        // Checked in order, so clock always gets the alarm prefix. "settings" resolves to notice
        // or ringtone only through the title, and a context matching none of the branches gives
        // null.
        if ("clock".equals(mAppCategory)) {
            return "haptic.alarm.";
        } else if (("settings".equals(mAppCategory) || "message".equals(mAppCategory))
                && "message".equals(mVibratorTitle)) {
            return "haptic.notice.";
        } else if (("settings".equals(mAppCategory) || "phone".equals(mAppCategory))
                && "phone".equals(mVibratorTitle)) {
            return "haptic.ringtone.";
        } else if ("systemmanager".equals(mAppCategory)
                || "notification".equals(mVibratorTitle)) {
            return "haptic.notice.";
        } else {
            return null;
        }
    }

    private void playSytemVibrator() {
        String type = getType();
        // The effect name is prefix plus mapped title, for example "haptic.alarm." followed by the
        // mapped title. On MAGIC_7 it is first passed through getEnHancedVibrator. If either part
        // is missing nothing plays, but the playing state below is still recorded.
        if (!TextUtils.isEmpty(getType()) && !TextUtils.isEmpty(getVibratorTitle())) {
            if (ThemeConstants.IS_MAGIC_7) {
                VibratorEx manager = new VibratorEx();
                String enhancedType = VibratorHelper.getEnHancedVibrator(type + getVibratorTitle());
                manager.setHwVibrator(enhancedType);
            } else {
                VibratorEx manager = new VibratorEx();
                manager.setHwVibrator(type + getVibratorTitle());
            }
        }
        mPlayingType = "follow_system_ringtone";
        mIsVibrating = true;
    }

    private void playStandardVibrator(String type) {
        // The pattern name is kept in mPlayingType so stopVibrator can stop the same effect by
        // name.
        VibratorHelper.playStandardVibrator(type, -1);
        mPlayingType = type;
        mIsVibrating = true;
    }

    private void stopVibrator() {
        if (mIsVibrating) {
            // A follow-system preview is stopped by rebuilding prefix plus title from the current
            // state. Any other preview is stopped by its stored pattern name.
            if ("follow_system_ringtone".equals(mPlayingType) && getVibratorTitle() != null) {
                VibratorEx manager = new VibratorEx();
                manager.stopHwVibrator(getType() + getVibratorTitle());
            } else {
                VibratorEx manager = new VibratorEx();
                manager.stopHwVibrator(mPlayingType);
            }
        }
        mIsVibrating = false;
    }

    /**
     * Runs after chooseVibrator in the click handler, so it reads back and forwards the value just
     * stored under mSimCard.
     */
    private void sendVibtatorToMessage() {
        if (("settings".equals(mAppCategory) || "message".equals(mAppCategory))
                && "message".equals(mVibratorTitle)) {
            ThemeRingtoneAidlUtils.buildMessageVibrator(this,
                    VibratorHelper.getVibValueFromSetting(this, mSimCard), mSimCard, mAppCategory, mVibratorTitle);
        }
    }

    private void sendVibtatorToSystemManager() {
        // Only systemmanager callers are served, and the stored notification_vibrator value is
        // read back after chooseVibrator has written it.
        if (TextUtils.isEmpty(mAppCategory) || !"systemmanager".equals(mAppCategory)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("ringtone_type", mRingtoneUri);
        bundle.putString("packageName", mPackageName);
        bundle.putString("channelId", mChannelId);
        String type = VibratorHelper.getVibValueFromSetting(this, "notification_vibrator");
        // Vibration counts as enabled for every stored value except "null_vibrator", including a
        // missing value.
        if ("null_vibrator".equals(type)) {
            mVibratorEnable = false;
        } else {
            mVibratorEnable = true;
        }
        bundle.putString("vibrator_type", type);
        bundle.putBoolean("vibrator_enable", mVibratorEnable);
        LogUtil2.info(TAG, "sendVibtatorToSystemManager bundle is " + bundle.toString());
        // Pushes ringtone URI, package, channel, type and enable flag to the system manager
        // through the provider method "setRingtoneAndVibrate".
        getContentResolver().call(Uri.parse("content://com.hihonor.systemmanager.NotificationDBProvider"),
                "setRingtoneAndVibrate", null, bundle);
    }

    /**
     * Builds the follow row's label: a title line, a line separator, then a description line. For
     * systemmanager the title depends on the stored notification choice. Elsewhere it depends on
     * the ringtone being a system ringtone and on line-motor support; when the follow row is
     * unavailable, a default row is relabelled instead.
     */
    private void initRadioButton() {
        initText();
        String title;
        if ("systemmanager".equals(mAppCategory)) {
            String type = initVibrator();
            title = setText(getString(2132018029), type);
        } else {
            if (mVibratorTypeList.isEnable() && VibratorHelper.isSupportLineMotor()) {
                title = getString(2132018030);
            } else {
                title = getString(2132018029);
                initStandaryRadio();
                LogUtil2.info(TAG, "initRadioButton mDefaultVibrate enable false or INVISIBLE");
            }
        }
        String description = getString(2132018386);
        StringBuilder sb = new StringBuilder();
        sb.append(title);
        sb.append(System.lineSeparator());
        sb.append(description);
        spannableText = new SpannableString(sb.toString());
        // Style only the second line (the description) with the secondary text appearance
        int stringLength = AdsBundleUtils.stringLengthSum(title.length(), 1, description);
        // The spans start at index title.length(), the separator itself, so with a 10-character
        // title the secondary colour, size and typeface begin at index 10 and end at stringLength.
        spannableText.setSpan(new ForegroundColorSpan(mTextColor), title.length(), stringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new AbsoluteSizeSpan(mTextSize, false), title.length(), stringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new TypefaceSpan(getResources()
                        .getString(com.hihonor.dataupdate.R.string.magic_text_font_family_regular)),
                title.length(), stringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Marks the default pattern when follow-system is unavailable: notice contexts mark ticking,
     * and ringtone or alarm contexts mark standard. A null prefix marks nothing.
     */
    private void initStandaryRadio() {
        if (getType() != null) {
            if ("haptic.notice.".equals(getType())) {
                setTextToType("standard_vibrator_ticking");
            }
            if ("haptic.ringtone.".equals(getType())
                    || "haptic.alarm.".equals(getType())) {
                setTextToType("standard_vibrator");
            }
        }
    }

    private String setText(String title, String type) {
        String followRingTitle;
        // When follow-system is stored, the follow row gets its alternative title. Otherwise the
        // stored type's row is relabelled and the given title is returned unchanged.
        if (type.equals("follow_system_ringtone")) {
            followRingTitle = getString(2132018030);
            return followRingTitle;
        } else {
            setTextToType(type);
            followRingTitle = title;
            return followRingTitle;
        }
    }

    /**
     * Reads notification_vibrator_setting. When it is unset, ticking is chosen if the product is
     * an update product, the ringtone is not a system one or there is no line motor; otherwise
     * follow-system is chosen. The choice is written back, so later calls return it directly.
     */
    private String initVibrator() {
        String valueFromSetting = VibratorHelper.getVibValueFromSetting(this, "notification_vibrator_setting");
        if (valueFromSetting == null) {
            if (VibratorHelper.isUpdateProduct() || !VibratorHelper.isSystemRingtone(this, mRingtoneUri, "notification_vibrator_setting") || !VibratorHelper.isSupportLineMotor()) {
                valueFromSetting = "standard_vibrator_ticking";
            } else {
                valueFromSetting = "follow_system_ringtone";
            }
            VibratorHelper.setVibratorValueToSetting(this, "notification_vibrator_setting", valueFromSetting);
        }
        return valueFromSetting;
    }

    private void setTextToType(String type) {
        for (VibratorTypeList.VibratorType item : mVibratorTypeList.getVibratorTypeList()) {
            if (item.getType().equals(type)) {
                // Every row with a matching type gets its label rebuilt from a format resource and
                // the row's name, formatted with Locale.ENGLISH.
                item.setValue(String.format(Locale.ENGLISH, ThemeHelper.getString(2132019723), item.getName()));
            }
        }
    }

    private void initText() {
        TypedValue typedValue = new TypedValue();
        // If the attribute does not resolve, mTextSize keeps its default of 0.
        if (getTheme().resolveAttribute(33620201, typedValue, true)) {
            mTextSize = getResources().getDimensionPixelSize(typedValue.resourceId);
        }

        // The description uses the secondary colour when the follow row is usable and the tertiary
        // colour when it is disabled.
        if (mVibratorTypeList.isEnable()) {
            if (getTheme().resolveAttribute(android.R.attr.textColorSecondary, typedValue, true)) {
                mTextColor = getResources().getColor(typedValue.resourceId);
            }
        } else {
            if (getTheme().resolveAttribute(android.R.attr.textColorTertiary, typedValue, true)) {
                mTextColor = getResources().getColor(typedValue.resourceId);
            }
        }
    }

    private void setVibratorChecked(String type, String key) {
        Uri defaultUri;
        if (RingtoneHelper.DEFAULT_RINGTONE.equals(mRingtoneUri)) {
            defaultUri = RingtoneManager.getActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_NOTIFICATION);
        } else {
            defaultUri = mRingtoneUri;
        }
        // The follow row is usable only when the ringtone counts as a system ringtone for this
        // key.
        mVibratorTypeList.setEnable(VibratorHelper.isSystemRingtone(this, defaultUri, key));
        // Follow-system on a non-system ringtone falls back to standard, and that fallback is
        // stored. An explicit standard is handled the same way, through a call that also clears
        // every other row.
        if ((!mVibratorTypeList.isEnable() && "follow_system_ringtone".equals(type))
                || "standard_vibrator".equals(type)) {
            setCheckedVibratorType("standard_vibrator");
            setToSettingDatabase("standard_vibrator");
        }
        if ("follow_system_ringtone".equals(type)
                && VibratorHelper.isSystemRingtone(this, defaultUri, key)) {
            setCheckedVibratorType("follow_system_ringtone");
            setToSettingDatabase("follow_system_ringtone");
        }
        // Any other type only sets its matching row to checked, without clearing the others. For
        // example, "standard_vibrator_dance" checks and stores the dance row alone.
        for (VibratorTypeList.VibratorType item : mVibratorTypeList.getVibratorTypeList()) {
            if (item.getType().equals(type) && !"standard_vibrator".equals(type)
                    && !"follow_system_ringtone".equals(type)) {
                item.setChecked(true);
                setToSettingDatabase(item.getType());
            }
        }
        // Redraws rows, since getView reads the checked state and labels from the model.
        mAdapter.notifyDataSetChanged();
    }

    private void setCheckedVibratorType(String type) {
        for (VibratorTypeList.VibratorType vibratorType : mVibratorTypeList.getVibratorTypeList()) {
            // Exactly the rows with the given type end up checked. A type that matches no row
            // leaves every row unchecked.
            if (vibratorType.getType().equals(type)) {
                vibratorType.setChecked(true);
            } else {
                vibratorType.setChecked(false);
            }
        }
    }

    private void setResultToFragment(String type) {
        // Uses the same codes as chooseVibrator but sets no data intent. An unknown type leaves
        // the previous result in place.
        switch (type) {
            case "standard_vibrator_woodpecker":
                setResult(1010);
                break;
            case "standard_vibrator_ticking":
                setResult(1009);
                break;
            case "standard_vibrator":
                setResult(1002);
                break;
            case "standard_vibrator_flicker":
                setResult(1006);
                break;
            case "standard_vibrator_emergency":
                setResult(1005);
                break;
            case "standard_vibrator_steamwhistle":
                setResult(1008);
                break;
            case "standard_vibrator_dance":
                setResult(1004);
                break;
            case "standard_vibrator_knock":
                setResult(1007);
                break;
            case "null_vibrator":
                setResult(1003);
                break;
            case "follow_system_ringtone":
                setResult(1001);
                break;
            default:
                break;
        }
    }

    private void reportVibrator(String type) {
        RingInfo ringInfo = RingtoneHelper.getRingInfoByUri(this, mRingtoneUri);
        // Rewrites mSimCard in place, "notification" to notification_vibrator_setting and
        // "systemmanager" to notification_vibrator, which changes the key that later message and
        // phone writes use.
        if (!TextUtils.isEmpty(mSimCard)) {
            if ("notification".equals(mSimCard)) {
                mSimCard = "notification_vibrator_setting";
            }
            if ("systemmanager".equals(mSimCard)) {
                mSimCard = "notification_vibrator";
            }
        }
        // The statistics event is sent only when the ringtone URI resolves to a RingInfo.
        if (ringInfo != null) {
            HiStatAgent.getInstance().cInfo(ThemeManagerApp.getApp(), null, true, false);
        }
    }

    @Override
    public void onStart() {
        // These lifecycle and key overrides only wrap the super calls in the instrumentation
        // hooks.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * List adapter over the VibratorType model. The item layout follows IS_MAGIC_7, and getView
     * reads the checked state and label from the model on every bind.
     */
    private class VibratorAdapter extends LoaderAdapter<VibratorTypeList.VibratorType> {
        private LayoutInflater inflater;

        VibratorAdapter(@NonNull VibratorTypeSelectActivity vibratorTypeSelectActivity) {
            super(vibratorTypeSelectActivity, ThemeConstants.IS_MAGIC_7 ?
                2131559618 : 2131559617);
            inflater = vibratorTypeSelectActivity.getSystemService(LayoutInflater.class);
        }

        // The "follow system ringtone" entry (first row) is only selectable when supported
        @Override
        public boolean isEnabled(int position) {
            // Row 0 is disabled only when the list is disabled and a line motor is supported. For
            // example, with a non-system ringtone on line-motor hardware, only position 0 returns
            // false.
            return mVibratorTypeList.isEnable() || position != 0 || !VibratorHelper.isSupportLineMotor();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                int itemLayout = ThemeConstants.IS_MAGIC_7 ?
                    2131559618 : 2131559617;
                convertView = inflater.inflate(itemLayout, null);
                viewHolder = new ViewHolder();
                viewHolder.checkedText = convertView.findViewById(R.id.titleView);
                convertView.setTag(viewHolder);
            } else {
                if (convertView.getTag() instanceof ViewHolder) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    LogUtil2.verbose(TAG, "else branch");
                }
            }
            VibratorTypeList.VibratorType vibratorType = getItem(position);
            String text = vibratorType.getValue();
            viewHolder.checkedText.setText(text);
            // The follow row is taller, at dp_64 instead of dp_48, shows the styled two-line label
            // and is greyed out when follow-system is unavailable.
            if ("follow_system_ringtone".equals(vibratorType.getType())) {
                viewHolder.checkedText.setMinHeight((int) (VibratorTypeSelectActivity.this.getResources()
                        .getDimension(com.hihonor.android.support.R.dimen.dp_64)));
                viewHolder.checkedText.setEnabled(mVibratorTypeList.isEnable());
                viewHolder.checkedText.setText(spannableText);
            } else {
                viewHolder.checkedText.setMinHeight((int) (VibratorTypeSelectActivity.this.getResources()
                        .getDimension(com.hihonor.android.support.R.dimen.dp_48)));
            }
            // The checked state comes from the model, so selection changes show up only after
            // notifyDataSetChanged.
            viewHolder.checkedText.setChecked(vibratorType.isChecked());
            return convertView;
        }
    }

    /**
     * Card-style adapter for MAGIC_7. Only the last row gets card group 1, and all others get 0;
     * with 10 rows, position 9 is alone in group 1.
     */
    private final class CardVibratorAdapter extends VibratorAdapter implements HnCardGroupCallback {

        CardVibratorAdapter(VibratorTypeSelectActivity vibratorTypeSelectActivity) {
            super(vibratorTypeSelectActivity);
        }

        @Override
        public int getCardGroupId(int position) {
            return getCount() - 1 == position ? 1 : 0;
        }

        @Override
        public int getDividerPaddingStart(int position) {
            return -1;
        }

        @Override
        public int getDividerPaddingEnd(int position) {
            return -1;
        }
    }

    @NBSInstrumented
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        private VibratorAdapter adapter;

        ItemClickListener(VibratorAdapter adapter1) {
            adapter = adapter1;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position);
            isClicked = true;
            chooseVibrator(adapter.getItem(position));
            sendVibtatorToMessage();
            sendVibtatorToSystemManager();
            adapter.notifyDataSetChanged();
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    /**
     * Caches the single CheckedTextView of a row so recycled views skip findViewById.
     */
    private static class ViewHolder {
        CheckedTextView checkedText;
    }
}
