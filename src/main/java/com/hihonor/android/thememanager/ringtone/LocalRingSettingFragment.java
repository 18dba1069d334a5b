/*
 * Lets the user pick ringtones and vibration patterns for phone calls or messages, per SIM card.
 * onCreate reads the launching intent, resolves setType (101 for phone, 102 for message, or a
 * work-profile override), sets the title, and builds a MediaRequestParams object that it shares
 * with a RingtonePresenter. InitDataTask fills that object from system and message settings off
 * the main thread, then hands it to the presenter for display; the task runs again on every resume
 * after the first. The presenter reports user actions through SettingSelectCallback, which
 * launches pickers, writes settings or calls the ringtone AIDL service, and onActivityResult
 * routes picker results back to the presenter.
 */
package com.hihonor.android.thememanager.ringtone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.dataupdate.R;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import unnamed.CommonUtils2;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MediaRequestParams;
import unnamed.MiscHelper;
import unnamed.VibratorHelper;

@NBSInstrumented
public class LocalRingSettingFragment extends Fragment {
    /**
     * Stays null if onCreate returns early because the activity or its intent is missing;
     * onResume, onDestroy, onSaveInstanceState and the task's onPostExecute check for that.
     */
    private RingtonePresenter presenter = null;

    private String appCategory;

    private String appSubCategory;

    /**
     * For launches from "settings" this holds the key_set_ring_type extra, otherwise the app
     * category itself; "message" or "phone" decide setType in onCreate, and the value is forwarded
     * to both pickers.
     */
    private String settingType = null;

    /**
     * Read from EXTRA_RINGTONE_TYPE with default -1; forced to TYPE_NOTIFICATION for message
     * settings opened from "settings", and passed to the file picker and the message ringtone
     * bundle.
     */
    private int ringType;

    private Uri ringTargetUri;

    /**
     * Selects the mode: 101 for phone ringtones, 102 for message tones;
     * setWorkProfileCurSetRingType can instead set 2 or 4, for which initCurrentSelectData loads
     * nothing and the callbacks take their non-phone, non-message branches.
     */
    private int setType;

    /**
     * Same extra as ringType but with default 0; only the work-profile mapping reads it.
     */
    private int intentType;

    private MediaRequestParams requestParams;

    /**
     * Lets onResume skip the reload on the first resume, because onCreate has already started
     * InitDataTask.
     */
    private boolean firstResume = true;

    /**
     * Held so onDestroy can cancel a pending load; replaced by a new task on each later resume.
     */
    private InitDataTask initDataTask = null;

    /**
     * Title from EXTRA_RINGTONE_TITLE; when it is empty, initTitle uses the local-menu string
     * instead.
     */
    private String title;

    /**
     * Runs on InitDataTask's background thread. Loads current selections into requestParams only
     * for setType 101 or 102; any other setType, a missing application context or null params
     * leaves the object unchanged.
     */
    private void initCurrentSelectData(MediaRequestParams requestParams) {
        Context context = ThemeManagerApp.getApp().getApplicationContext();
        if (context == null || requestParams == null) {
            return;
        }
        switch (setType) {
            case 101:
                initPhoneData(requestParams, context);
                break;
            case 102:
                initMesageData(requestParams, context);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the shared request object from the fields resolved in onCreate, starts the first
     * background load, then copies the optional picker extras.
     */
    private void initData(Intent intent) {
        requestParams = new MediaRequestParams();
        requestParams.ringType = ringType;
        requestParams.setType = setType;
        requestParams.appSubCategory = appSubCategory;

        // The task starts before the extras below are read; the loaders it runs assign ring URIs
        // and vibration fields, not the default-string, follow or DRM fields set here, so the two
        // sets of fields do not overlap.
        initDataTask = new InitDataTask();
        initDataTask.execute();
        // A null intent leaves the extra-based fields at their MediaRequestParams defaults while
        // the background load still runs.
        if (intent == null) {
            return;
        }
        try {
            requestParams.defaultString = intent
                    .getStringExtra("android.intent.extra.ringtone.DEFAULT_STRING");
            // Presence and value are kept apart: each follow flag is read only when its extra
            // exists, so a caller that omits the extra can be told apart from one that sends
            // false.
            requestParams.hasFollowNotification = intent.hasExtra("is_follow_notification");
            requestParams.hasFollowRingtone = intent.hasExtra("is_follow_ringtone");
            // DRM ringtones are included unless the caller sends false.
            requestParams.includeDrm = intent.getBooleanExtra(
                    RingtoneManager.EXTRA_RINGTONE_INCLUDE_DRM, true);
            if (requestParams.hasFollowNotification) {
                requestParams.followNotification = intent
                        .getBooleanExtra("is_follow_notification", false);
            }
            if (requestParams.hasFollowRingtone) {
                requestParams.followRingtone = intent.getBooleanExtra("is_follow_ringtone", false);
            }
        } catch (BadParcelableException e) {
            LogUtil2.error("LocalRingSettingFragment", "LocalRingSettingFragment initData BadParcelableException");
        } catch (Exception e) {
            LogUtil2.error("LocalRingSettingFragment", "LocalRingSettingFragment initData Exception");
        }
    }

    /**
     * Reads message tone settings for card 1, and for card 2 when multi-SIM is enabled, into
     * requestParams, then persists vibration names that settings still lack.
     */
    private void initMesageData(MediaRequestParams requestParams, Context context) {
        requestParams.card1RingUri = RingtoneHelper.getMmsRingUri(context, "ringtone_sub0");
        if (requestParams.card1RingUri != null) {
            // If uncanonicalize throws, the assignment does not happen, so the canonical URI is
            // kept and logged.
            try {
                requestParams.card1RingUri = RingtoneHelper.uncanonicalize(requestParams.card1RingUri);
            } catch (Exception e) {
                LogUtil2.error("LocalRingSettingFragment",
                        "Exception in caught is curSubRingZ : " + requestParams.card1RingUri);
            }
        }
        requestParams.messageVibratorCard1 =
                RingtoneHelper.getVibrationFromMessage(context, "vibrator_type_sub0");
        LogHelper.info(requestParams.messageVibratorCard1, "initCurrentSelectData Messaging vibration card 1 value:",
                "LocalRingSettingFragment");
        // With no stored vibration for card 1, one is derived from the card's ringtone URI under
        // the message_vibrator_card1 key.
        if (requestParams.messageVibratorCard1 == null) {
            requestParams.messageVibratorCard1 =
                    VibratorHelper.initVibratorTitle(context, requestParams.card1RingUri,
                            "message_vibrator_card1");
        }
        requestParams.customVibrationSupported = RingtoneHelper.getMmsVibration(context, "vibration_custom");
        MiscHelper.logBoolean(new StringBuilder("initCurrentSelectData IsSmsCustSupported value:"),
                requestParams.customVibrationSupported, "LocalRingSettingFragment");
        // Received and sent vibration switches and paths are read only when custom vibration is
        // supported; otherwise those fields keep whatever they already held.
        if (requestParams.customVibrationSupported) {
            requestParams.receivedVibrationEnabled = RingtoneHelper.getMmsVibration(context, "vibration_received");
            requestParams.receivedVibrationPath = RingtoneHelper.getMmsRingUri(context, "vibration_received_path");
            requestParams.sentVibrationEnabled = RingtoneHelper.getMmsVibration(context, "vibration_sent");
            requestParams.sentVibrationPath = RingtoneHelper.getMmsRingUri(context, "vibration_sent_path");
        }
        requestParams.card1VibrationEnabled = RingtoneHelper.getMmsVibration(context, "vibration_sub0");
        // Single-SIM devices skip card 2 entirely, so its URI, vibration name and switch are not
        // loaded.
        if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
            requestParams.card2RingUri = RingtoneHelper.getMmsRingUri(context, "ringtone_sub1");
            if (requestParams.card2RingUri != null) {
                try {
                    requestParams.card2RingUri = RingtoneHelper.uncanonicalize(requestParams.card2RingUri);
                } catch (Exception e) {
                    LogUtil2.error("LocalRingSettingFragment",
                            "Exception in caught is curSubRingT : " + requestParams.card2RingUri);
                }
            }
            requestParams.messageVibratorCard2 =
                    RingtoneHelper.getVibrationFromMessage(context, "vibrator_type_sub1");
            LogHelper.info(requestParams.messageVibratorCard2, "initCurrentSelectData Messaging vibration card 2 value:",
                    "LocalRingSettingFragment");
            if (requestParams.messageVibratorCard2 == null) {
                requestParams.messageVibratorCard2 =
                        VibratorHelper.initVibratorTitle(context, requestParams.card2RingUri,
                                "message_vibrator_card2");
            }
            requestParams.card2VibrationEnabled = RingtoneHelper.getMmsVibration(context, "vibration_sub1");
        }
        // Runs after both cards are resolved, so an empty settings entry can be seeded with the
        // value just computed.
        setVibValueWhenNull(context, requestParams);
    }

    /**
     * Reads the phone ringtone URI, vibration name and vibrate-when-ringing switch for card 1, and
     * for card 2 on multi-SIM devices, through RingtoneHelper's default context.
     */
    private void initPhoneData(MediaRequestParams requestParams, Context context) {
        try {
            requestParams.card1RingUri = RingtoneManager.getActualDefaultRingtoneUri(
                    RingtoneHelper.getDefaultContext(context), RingtoneManager.TYPE_RINGTONE);
        } catch (SecurityException e) {
            LogUtil2.error("LocalRingSettingFragment",
                    "SecurityException in getActualDefaultRingtoneUri,type is TYPE_RINGTONE");
            requestParams.card1RingUri = null;
        }
        if (requestParams.card1RingUri != null) {
            try {
                requestParams.card1RingUri = RingtoneHelper.uncanonicalize(requestParams.card1RingUri);
            } catch (Exception e) {
                LogUtil2.error("LocalRingSettingFragment",
                        "Exception in caught is curSubRingZ : " + requestParams.card1RingUri);
            }
        }
        requestParams.phoneVibratorCard1 =
                VibratorHelper.getVibValueFromSetting(RingtoneHelper.getDefaultContext(context),
                        "phone_vibrator_card1");
        // The stored vibration is recomputed when it is missing, or when it says
        // follow_system_ringtone but isSystemRingtone rejects the current ringtone; in that case
        // initVibratorTitle's value replaces it.
        if (requestParams.phoneVibratorCard1 == null
                || ("follow_system_ringtone".equals(requestParams.phoneVibratorCard1) && (!VibratorHelper
                .isSystemRingtone(RingtoneHelper.getDefaultContext(context), requestParams.card1RingUri,
                        "phone_vibrator_card1")))) {
            requestParams.phoneVibratorCard1 =
                    VibratorHelper.initVibratorTitle(RingtoneHelper.getDefaultContext(context),
                            requestParams.card1RingUri, "phone_vibrator_card1");
        }
        // Card 1's switch defaults to 0 when the setting is absent, and only a stored 1 counts as
        // enabled, so a stored 2 also reads as off.
        requestParams.card1VibrationEnabled =
                ThemeHelper.getHwSystemSettingInt(RingtoneHelper.getDefaultContext(context)
                        .getContentResolver(), "vibrate_when_ringing", 0) == 1;
        MiscHelper.logBoolean(new StringBuilder("initCurrentSelectData Phone vibration card 1 value:"),
                requestParams.card1VibrationEnabled, "LocalRingSettingFragment");
        if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
            try {
                requestParams.card2RingUri = RingtoneManager.getActualDefaultRingtoneUri(
                        RingtoneHelper.getDefaultContext(context), LocalRingFragment.TYPE_RINGTONE2);
            } catch (SecurityException e) {
                LogUtil2.error("LocalRingSettingFragment",
                        "SecurityException in getActualDefaultRingtoneUri,type is TYPE_RINGTONE2");
                requestParams.card2RingUri = null;

            }
            if (requestParams.card2RingUri != null) {
                try {
                    requestParams.card2RingUri = RingtoneHelper.uncanonicalize(requestParams.card2RingUri);
                } catch (Exception e) {
                    LogUtil2.error("LocalRingSettingFragment",
                            "Exception in caught is curSubRingT : " + requestParams.card2RingUri);
                }
            }
            requestParams.phoneVibratorCard2 =
                    VibratorHelper.getVibValueFromSetting(RingtoneHelper.getDefaultContext(context),
                            "phone_vibrator_card2");
            if (requestParams.phoneVibratorCard2 == null
                    || ("follow_system_ringtone".equals(requestParams.phoneVibratorCard2) && (!VibratorHelper
                    .isSystemRingtone(RingtoneHelper.getDefaultContext(context), requestParams.card2RingUri,
                            "phone_vibrator_card2")))) {
                requestParams.phoneVibratorCard2 =
                        VibratorHelper.initVibratorTitle(RingtoneHelper.getDefaultContext(context),
                                requestParams.card2RingUri, "phone_vibrator_card2");
            }
            // Unlike card 1, card 2 defaults to 1, so with neither setting stored card 1 reads off
            // and card 2 reads on.
            requestParams.card2VibrationEnabled =
                    ThemeHelper.getHwSystemSettingInt(RingtoneHelper.getDefaultContext(context)
                            .getContentResolver(), "vibrate_when_ringing2", 1) == 1;
            MiscHelper.logBoolean(new StringBuilder("initCurrentSelectData Phone vibration card 2 value:"),
                    requestParams.card2VibrationEnabled, "LocalRingSettingFragment");
        }
    }

    /**
     * Puts the title on the action bar when there is one, otherwise on the activity, and announces
     * it for accessibility.
     */
    private void initTitle() {
        if (getActivity() == null) {
            LogUtil2.error("LocalRingSettingFragment", "initTitle params error.");
            return;
        }
        String titleStr = title;
        if (TextUtils.isEmpty(titleStr)) {
            titleStr = getContext().getResources().getString(R.string.menu_local);
        }
        if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle(titleStr);
        } else {
            getActivity().setTitle(titleStr);
        }
        ThemeHelper.sendTalkBack(getContext(), titleStr);
    }

    /**
     * Handles message vibration switches: flag 101 maps to card 1 for sIMCardId 0 and to card 2
     * for any other id, 102 to received and 103 to sent. The in-memory state changes only when
     * requestParams exists, but the AIDL call is made either way.
     */
    private void setMmsRingVibrationStatus(int sIMCardId, int ringtoneType, boolean isActivte) {
        if (getActivity() == null) {
            LogUtil2.error("LocalRingSettingFragment", "setMmsRingVibrationStatus activity is null.");
            return;
        }

        if (requestParams != null) {
            switch (ringtoneType) {
                case 101:
                    if (sIMCardId == 0) {
                        requestParams.card1VibrationEnabled = isActivte;
                    } else {
                        requestParams.card2VibrationEnabled = isActivte;
                    }
                    break;
                case 102:
                    requestParams.receivedVibrationEnabled = isActivte;
                    break;
                case 103:
                    requestParams.sentVibrationEnabled = isActivte;
                    break;
                default:
                    break;
            }
        }
        // The service receives the card id, the app category and "message", plus the flag and new
        // state; onDestroy unbinds it.
        String[] ringTypes = {CommonUtils2.formatIntString(sIMCardId, ""), appCategory, "message"};
        ThemeRingtoneAidlUtils.bindSwitchAidlService(
                getActivity().getApplicationContext(), ringTypes, ringtoneType, isActivte);
    }

    /**
     * Phone vibration switch, accepted only for flag 101, a non-negative card id and an available
     * context. Id 1 writes vibrate_when_ringing2; any other id (0, 2, ...) writes
     * vibrate_when_ringing, storing 1 for on and 0 for off.
     */
    private void setPhoneRingVibrationStatus(int sIMCardId, int ringtoneType, boolean isChecked) {
        Context context = ThemeManagerApp.getApp().getApplicationContext();
        if (ringtoneType != 101 || sIMCardId < 0 || context == null) {
            LogUtil2.error("LocalRingSettingFragment", "setPhoneRingVibrationStatus params error.");
            return;
        }
        boolean hasRequestParams = false;
        if (requestParams != null) {
            hasRequestParams = true;
        }
        if (sIMCardId == 1) {
            if (hasRequestParams) {
                requestParams.card2VibrationEnabled = isChecked;
            }
            ThemeHelper.setHwSystemSettings(context.getContentResolver(),
                    "vibrate_when_ringing2", isChecked ? 1 : 0);
        } else {
            if (hasRequestParams) {
                requestParams.card1VibrationEnabled = isChecked;
            }
            ThemeHelper.setHwSystemSettings(context.getContentResolver(),
                    "vibrate_when_ringing", isChecked ? 1 : 0);
        }
    }

    /**
     * Seeds message_vibrator_card1 and message_vibrator_card2 only when they are empty; on
     * single-SIM devices card 2 gets whatever messageVibratorCard2 already holds, since
     * initMesageData does not assign it there.
     */
    private void setVibValueWhenNull(Context context, MediaRequestParams requestParams) {
        if (TextUtils.isEmpty(VibratorHelper.getVibValueFromSetting(context, "message_vibrator_card1"))) {
            VibratorHelper.setVibratorValueToSetting(context, "message_vibrator_card1",
                    requestParams.messageVibratorCard1);
        }
        if (TextUtils.isEmpty(VibratorHelper.getVibValueFromSetting(context, "message_vibrator_card2"))) {
            VibratorHelper.setVibratorValueToSetting(context, "message_vibrator_card2",
                    requestParams.messageVibratorCard2);
        }
    }

    /**
     * Applies only to a work-profile user launched from "settings". Ringtone maps to 101,
     * notification to 2 and alarm to 4, overriding what onCreate chose; any other type keeps the
     * earlier setType.
     */
    private void setWorkProfileCurSetRingType() {
        if (RingtoneHelper.isWorkProfileUser() && "settings".equals(appCategory)) {
            if (intentType == RingtoneManager.TYPE_RINGTONE) {
                setType = 101;
            } else if (intentType == RingtoneManager.TYPE_NOTIFICATION) {
                setType = 2;
            } else if (intentType == RingtoneManager.TYPE_ALARM) {
                setType = 4;
            } else {
                LogUtil2.info("LocalRingSettingFragment", "setWorkProfileCurSetRingType other");
            }
        }
    }

    /**
     * Request code 1 comes from selectLocalFile and passes the chosen file URI only on RESULT_OK.
     * Code 121 comes from setVib and forwards any result code with its data to the presenter.
     * Exceptions are logged rather than propagated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1 &&
                    resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    presenter.setSelectLocalFile(data.getData());
                }
            }
            if (requestCode == 121) {
                presenter.setVibrator(resultCode, data);
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("onActivityResult Exception = "),
                    "LocalRingSettingFragment");
        }
    }

    /**
     * Order matters here. setType must be resolved before initData copies it, and initData must
     * create requestParams before the presenter receives it. The presenter is assigned before
     * InitDataTask's onPostExecute can run, because that callback is posted to the main thread,
     * which is still inside onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent the method returns here, and presenter, requestParams and the title
        // stay unset.
        if (getActivity() == null || getActivity().getIntent() == null) {
            LogUtil2.info("LocalRingSettingFragment", "onCreate, getActivity().getIntent() is null");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(getActivity().getIntent());
        try {
            ringTargetUri = (Uri) safeIntent.getParcelableExtra("ring_target_uri");
            // The same extra is read twice with different defaults: with no extra, ringType is -1
            // and intentType is 0.
            ringType = safeIntent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1);
            appCategory = safeIntent
                    .getStringExtra("app_category");
            appSubCategory = safeIntent.getStringExtra("app_sub_category");
            intentType = safeIntent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0);
            title = safeIntent.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE);
            LogUtil2.info("LocalRingSettingFragment", "onCreate mAppCategory:" + appCategory);
            LogUtil2.info("LocalRingSettingFragment", "onCreate appSubCategory:" + appSubCategory);
            LogUtil2.info("LocalRingSettingFragment", "onCreate mRingtoneType:" + intentType);
            if ("settings".equals(appCategory)) {
                settingType = safeIntent.getStringExtra("key_set_ring_type");
                LogUtil2.info("LocalRingSettingFragment", "onCreate key_set_ring_type value :" + settingType);
            } else {
                settingType = appCategory;
            }
        } catch (ClassCastException e) {
            LogUtil2.error("LocalRingSettingFragment", "ClassCastException when intent get data");
        } catch (BadParcelableException e) {
            LogUtil2.error("LocalRingSettingFragment", "BadParcelableException when intent get data");
        } catch (Exception e) {
            LogUtil2.error("LocalRingSettingFragment", "Exception when intent get data");
        }
        // "message" selects 102 and, when launched from settings, forces the notification ringtone
        // type; "phone" selects 101; anything else leaves setType at 0.
        if ("message".equals(settingType)) {
            setType = 102;
            if ("settings".equals(appCategory)) {
                ringType = RingtoneManager.TYPE_NOTIFICATION;
            }
        } else if ("phone".equals(settingType)) {
            setType = 101;
        } else {
            LogUtil2.debug("LocalRingSettingFragment", "Settings are not supported for other types");
        }
        // Runs after the switch above so that a work-profile launch from settings overrides its
        // choice.
        setWorkProfileCurSetRingType();
        initTitle();
        initData(safeIntent);
        LocalRingSettingFragment.SettingSelectCallback callback = new LocalRingSettingFragment.SettingSelectCallback();
        presenter = new RingtonePresenter(getActivity(), callback, requestParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container.
        View root = inflater.inflate(R.layout.local_settings_activity, null);

        View cardview = root.findViewById(R.id.main_cardview);
        // On IS_MAGIC_7 devices the card background is replaced with the magic card color.
        if (ThemeConstants.IS_MAGIC_7) {
            int bgColor = getResources().getColor(R.color.magic_color_bg_cardview);
            cardview.setBackgroundColor(bgColor);
        }
        // The presenter builds its views here; data arrives later through bindViewData from
        // InitDataTask.
        presenter.initViews(root, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a late load from reaching onPostExecute after the presenter has
        // released its context; AsyncTask calls onCancelled instead.
        if (initDataTask != null && !initDataTask.isCancelled()) {
            initDataTask.cancel(true);
            initDataTask = null;
        }
        if (presenter != null) {
            presenter.releaseContext();
        }
        // Releases the AIDL binding that setMmsRingVibrationStatus creates.
        ThemeRingtoneAidlUtils.unBindService(getActivity().getApplicationContext());
        super.onDestroy();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        if (presenter != null) {
            presenter.setViewPagerRtlWhenRtl();
        }
        // Later resumes, such as returning from a picker started with request code 1 or 121,
        // reload the settings so that changes made there are shown.
        if (!firstResume) {
            initDataTask = new InitDataTask();
            initDataTask.execute();
        }
        firstResume = false;
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter saves its fragment tag before the framework writes its own state.
        if (outState == null) {
            return;
        }
        if (presenter != null) {
            presenter.saveFragmentTag(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Receives user actions from the presenter. In setRingtone and setVib, position 1 means card 2
     * and any other position means card 1.
     */
    private class SettingSelectCallback implements RingtonePresenter.SlotCallback {

        /**
         * select a local ring file for the given card
         *
         * @param cardType card 1 or card 2
         * @param titleId title id
         */
        @Override
        public void selectLocalFile(int cardType, int titleId) {
            // Title id 1 or 2 picks a string resource for the picker title; other ids leave the
            // title null.
            String title = null;
            switch (titleId) {
                case 1:
                    title = getString(2132019207);
                    break;
                case 2:
                    title = getString(2132019208);
                    break;
                default:
                    break;
            }
            Intent intent = new Intent(getActivity(), MusicManagerActivity.class);
            intent.putExtra("type", titleId);
            intent.putExtra("title", title);
            intent.putExtra("key_set_ring_type", settingType);
            // In phone mode the ringtone type follows the card: TYPE_RINGTONE2 for card type 1 and
            // TYPE_RINGTONE otherwise. Other modes pass ringType.
            if (setType == 101) {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                        cardType == 1 ? LocalRingFragment.TYPE_RINGTONE2
                                : RingtoneManager.TYPE_RINGTONE);
            } else {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringType);
            }
            // Card type 0 pre-selects card 1's current URI; any other value uses card 2's.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                    cardType == 0 ? requestParams.card1RingUri : requestParams.card2RingUri);
            intent.putExtra("app_category", appCategory);
            // Message mode identifies the card through app_sub_category, derived from cardType;
            // other modes forward the incoming sub category.
            if (setType == 102) {
                intent.putExtra("app_sub_category", CommonUtils2.formatIntString(cardType, ""));
            } else {
                intent.putExtra("app_sub_category", appSubCategory);
            }
            intent.putExtra("ring_target_uri", ringTargetUri);
            try {
                // The result arrives in onActivityResult under request code 1.
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                LogUtil2.error("LocalRingSettingFragment", "selectLocalFile ActivityNotFoundException occured.");
            }

        }

        /**
         * select ring to set
         *
         * @param ringPosition local ring position in ring list
         * @param uri selected ring uri
         */
        @Override
        public void setRingtone(int ringPosition, Uri uri) {
            boolean isCard2 = false;
            if (ringPosition == 1) {
                isCard2 = true;
            }
            // Stores the URI for the card first, so the state matches the selection even when the
            // click does not apply the ringtone.
            if (requestParams != null) {
                if (isCard2) {
                    requestParams.card2RingUri = uri;
                } else {
                    requestParams.card1RingUri = uri;
                }
            }
            // The ringtone is written only when RingtoneHelper.whetherToClickEffect allows it for
            // this category pair.
            if (RingtoneHelper.whetherToClickEffect(appCategory, appSubCategory)) {
                if (setType == 102) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("RINGTYPE", ringType);
                    bundle.putString("appCategory", appCategory);
                    // For messages the sub category carries the card position as text; for
                    // example, position 1 becomes "1".
                    bundle.putString("StringappSubCategory", "" + ringPosition);
                    bundle.putBoolean("isFollowSystem", false);
                    bundle.putString("videoTitel", null);
                    Activity activity = getActivity();
                    RingtoneHelper.setRingtoneUri(activity, uri, ringTargetUri, bundle,
                            "message");
                } else if (setType == 101) {
                    Bundle bundle = new Bundle();
                    // Phone card 2 uses RingtoneHelper's ringtone-2 type; card 1 uses
                    // TYPE_RINGTONE.
                    bundle.putInt("RINGTYPE", isCard2 ? RingtoneHelper.getRingtone2Type()
                            : RingtoneManager.TYPE_RINGTONE);
                    bundle.putString("appCategory", appCategory);
                    bundle.putString("StringappSubCategory", appSubCategory);
                    bundle.putBoolean("isFollowSystem", false);
                    bundle.putString("videoTitel", null);
                    Activity activity = getActivity();
                    RingtoneHelper.setRingtoneUri(activity, uri, ringTargetUri, bundle);
                } else {
                    LogUtil2.info("LocalRingSettingFragment", "setRingtone curentSetType does not support.");
                }
            }
        }

        /**
         *  select local ring vib
         *
         * @param ringPosition local ring position in ring list
         * @param vibrator vib name
         * @param uri ring uri passed to the vibrator picker
         */
        @Override
        public void setVib(int ringPosition, String vibrator, Uri uri) {
            String simCard;
            boolean isCard2 = false;
            if (ringPosition == 1) {
                isCard2 = true;
            }
            // Nothing is launched when requestParams is null.
            if (requestParams != null) {
                Intent intent = new Intent(getActivity(), VibratorTypeSelectActivity.class);
                intent.putExtra("vibrator_title", settingType);
                intent.putExtra("vibrator_type", vibrator);
                intent.putExtra("app_category", appCategory);
                // The ring URI travels as the intent data; sim_card names the settings key for the
                // picker and is set only in message or phone mode.
                intent.setData(uri);
                if (setType == 102) {
                    if (isCard2) {
                        requestParams.messageVibratorCard1 = vibrator;
                        simCard = "message_vibrator_card2";
                    } else {
                        requestParams.messageVibratorCard2 = vibrator;
                        simCard = "message_vibrator_card1";
                    }
                    intent.putExtra("sim_card", simCard);
                } else if (setType == 101) {
                    if (isCard2) {
                        requestParams.phoneVibratorCard1 = vibrator;
                        simCard = "phone_vibrator_card2";
                    } else {
                        requestParams.phoneVibratorCard2 = vibrator;
                        simCard = "phone_vibrator_card1";
                    }
                    intent.putExtra("sim_card", simCard);
                }
                try {
                    // The result arrives in onActivityResult under request code 121.
                    startActivityForResult(intent, 121);
                } catch (ActivityNotFoundException e) {
                    LogUtil2.error("LocalRingSettingFragment",
                            "setVib, startActivityForResult VibratorTypeSelectActivity");
                }
            }
        }

        @Override
        public void setRingVibrationStatus(int position, int flag, boolean checked) {
           // Routes switch changes by mode; any other setType ignores the change.
           switch (setType) {
               case 101:
                   setPhoneRingVibrationStatus(position, flag, checked);
                   break;
               case 102:
                   setMmsRingVibrationStatus(position, flag, checked);
                   break;
               default:
                   break;
           }
        }
    }

    /**
     * Loads current settings off the main thread, then hands the filled requestParams to the
     * presenter on the main thread.
     */
    @NBSInstrumented
    private class InitDataTask extends AsyncTask<Object, Integer, Object> {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        protected Object doInBackground(Object... params) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Fills the shared requestParams object in place; the presenter later receives that
            // same object.
            initCurrentSelectData(requestParams);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The null check covers resumes after an onCreate that returned early: there the load
            // receives null params and no presenter exists.
            if (presenter != null) {
                presenter.bindViewData(requestParams);
            }
        }
    }

    /**
     * Forwards the pause to the tracking helper after the framework call; the next three overrides
     * do the same for their own events.
     */
    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
