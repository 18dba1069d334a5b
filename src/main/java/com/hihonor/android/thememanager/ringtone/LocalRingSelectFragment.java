/*
 * Shows the local ringtone picker for one SIM slot: a loaded ringtone list, a "no ringtone" row,
 * an optional row for a picked file outside the list, vibration switches and a vibration pattern
 * row. onStart restarts a RingListLoader with extras built from selectInfo; onLoadFinished copies
 * the results into the adapter and may add the picked-file row. Row clicks, list clicks and
 * external calls (setSelectFile, setCurrentUri, refreshSelectData) all update the shared
 * currentRingtoneUri field, then refresh the adapter and the check marks. Preview goes through
 * playRing, which stops any prior sound and then either plays the uri in a MediaPlayer or, for a
 * null uri, plays only the vibration. Choices are passed to the RingSelectHost, which must be set
 * through setRingSeletData or setVibratorName before clicks are made.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.OperationCanceledException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.hihonor.android.arch.framework.HwCustUtilsProxy;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.MyListView;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hnlistcardlayout.widget.HnListCardLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.CompletionDispatcher;
import unnamed.LinkInfo;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.PreferenceUtils;
import unnamed.UiHelper;
import unnamed.VibratorHelper;

/**
 * Implements the adapter and delete-helper host callbacks, so RingListAdapter and
 * RingtoneDeleteHelper read the current uri, deletable set and list adapter from this fragment.
 */
@NBSInstrumented
public class LocalRingSelectFragment extends RingtoneFragment
        implements RingListAdapter.AdapterHost, RingtoneDeleteHelper.Host {
    protected static final String APP_CALL = "phone";

    protected static final String APP_MESSAGE = "message";

    private static final String FOLLOW_SYSTEM_RINGTONE = "follow_system_ringtone";

    protected static final String HN_DELE_RING_MCC = "hn_dele_ring_mcc";

    private static final String STANDARD_VIBRATOR = "standard_vibrator";

    private static final String STANDARD_VIBRATOR_DANCE = "standard_vibrator_dance";

    private static final String STANDARD_VIBRATOR_EMERGENCY = "standard_vibrator_emergency";

    private static final String STANDARD_VIBRATOR_FLICKER = "standard_vibrator_flicker";

    private static final String STANDARD_VIBRATOR_KNOCK = "standard_vibrator_knock";

    private static final String STANDARD_VIBRATOR_STEAMWHISTLE = "standard_vibrator_steamwhistle";

    private static final String STANDARD_VIBRATOR_TICKING = "standard_vibrator_ticking";

    private static final String STANDARD_VIBRATOR_WOODPECKER = "standard_vibrator_woodpecker";

    private static final String TAG = "LocalRingSelectFragment";

    /**
     * Static, so playRing calls from every instance of this fragment are serialized on one lock,
     * apart from the per-instance stopLock that stopRing takes.
     */
    private static final Object PLAY_LOCK = new Object();

    /**
     * Created in onCreate only when the ring set type is "phone". Otherwise it stays null and null
     * is what gets passed to requestAudioFocus and abandonAudioFocus.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Posts the vibration title update. It is created in onCreate and again lazily in
     * initVibTitleHandler if still null.
     */
    private VibratorHelper.VibratorTitleHandler vibTitleHandler;

    private ViewGroup headerContainer;

    private TextView defaultTitleView;

    private TextView vibratorTitleView;

    private View videoPanel;

    /**
     * Uri that was current before the last user choice. handleMediaPrepared restores it when
     * playback of the new uri fails.
     */
    private Uri previousUri = null;

    /**
     * Read once in onCreate from a system property. initAdapter compares its first three
     * characters with deleteMccmnc.
     */
    protected String mccmnc;

    protected String deleteMccmnc;

    /**
     * Last queried info for a picked non-video file. updateRingInfo skips the query when the
     * current uri already matches it.
     */
    private RingInfo audioInfo = null;

    /**
     * Same as audioInfo, but for an info whose MIME type starts with "video".
     */
    private RingInfo videoInfo = null;

    /**
     * Uri shown in the extra row for a ring that is not in the loaded list. setThirdRingtone makes
     * it current again.
     */
    private Uri thirdRingUri;

    protected View rootView;

    private View nullRingRow;

    protected CheckedTextView nullRingCheck;

    private View localRingRow;

    private View videoRow;

    private View otherRingRow;

    private View thirdRingContainer;

    private View thirdRingRow;

    private CheckedTextView thirdRingCheck;

    private SwitchPreferenceView defaultPreference;

    private SwitchPreferenceView firstSwitchPreference;

    private SwitchPreferenceView secondSwitchPreference;

    /**
     * Set from selectInfo's uri and through setHwUri. It is handed out unchanged by getHwUri.
     */
    private Uri hwUri;

    protected TextView deleteTipsView = null;

    private MyListView listView;

    private RingListAdapter listAdapter = null;

    private RingSelectHost ringSelectHost = null;

    private View workProfileView;

    /**
     * Supplies the initial uri, the switch states and the loader extras. It is replaced by
     * refreshSelectData and setVibratorName.
     */
    protected LinkInfo selectInfo;

    /**
     * Current vibration pattern key, such as "follow_system_ringtone" or one of the
     * STANDARD_VIBRATOR constants. It is shown through initVibTitle.
     */
    private String vibratorValue;

    /**
     * Intent extras read in onCreate. Wherever a single type is needed, ringSetType wins and
     * appCategory is used only when ringSetType is null.
     */
    private String ringSetType;

    private String appCategory;

    private View vibratorRow;

    private MediaPlayer mediaPlayer;

    private HwCustLocalRingFragment custFragment;

    private final Object stopLock = new Object();

    /**
     * True between onPause and onResume. It makes playRing return before starting any sound.
     */
    private boolean isPaused = false;

    /**
     * Shared by reference with the adapter in initAdapter and exposed through getDeleteable. Any
     * changes made there are seen here.
     */
    protected HashSet<String> deletableUris = new HashSet<>(16);

    private VibrationSwitchListener switchListener;

    /**
     * Stays -1 until setFragmentSlotId is called. Every slot check compares it with 0 only, so -1
     * selects the card2 keys.
     */
    private int fragmentSlotId = -1;

    /**
     * Routes clicks from the rows wired in initView. The null, vibrator and third rows act at
     * once; the two add-tone rows ask the host to pick a file.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every return path below calls onClickEventExit, so each enter call is paired with
            // one exit call.
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // An id with no case keeps -1, and that -1 is still sent to selectLocalFile after the
            // switch.
            int pickType = -1;
            switch (view.getId()) {
                case R.id.entry_add_tone:
                    pickType = 1;
                    break;
                case R.id.entry_add_tone_audio:
                    pickType = 2;
                    break;
                case R.id.null_ring_row:
                    LocalRingSelectFragment.this.setNullRingtone();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                case R.id.ring_set_vibrator_row:
                    if (LocalRingSelectFragment.this.ringSelectHost != null) {
                        LocalRingSelectFragment.this.ringSelectHost.setVibrator(LocalRingSelectFragment.this.vibratorValue, LocalRingSelectFragment.this.currentRingtoneUri);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                case R.id.third_ring_row:
                    LocalRingSelectFragment.this.setThirdRingtone();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                default:
                    break;
            }
            // Reached only by the two add-tone rows and unmatched ids: pickType is 1 for
            // entry_add_tone, 2 for entry_add_tone_audio, otherwise -1.
            if (LocalRingSelectFragment.this.ringSelectHost != null) {
                LocalRingSelectFragment.this.ringSelectHost.selectLocalFile(pickType);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Set by setPhoneCompletionListener for phone ringtones only. At the end of playback it stops
     * the ring and vibration and then gives up audio focus.
     */
    private final MediaPlayer.OnCompletionListener phoneCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            LocalRingSelectFragment.this.stopRing();
            LocalRingSelectFragment.this.handleMediaCompletion(mediaPlayer);
        }
    };

    @Override
    public void onLoadFinished(Loader<List<RingInfo>> loader, List<RingInfo> ringInfos) {
        // An empty or null result skips bindView and leaves the previous list in place, but the
        // null row check is still refreshed.
        if (ringInfos != null && ringInfos.size() > 0) {
            bindView(ringInfos);
        }
        setNullRingtoneTextView();
    }

    private void abandonAudioFocus() {
        FragmentActivity activity = getActivity();
        if (activity != null && (!activity.isFinishing() || !activity.isDestroyed())) {
            activity.getSystemService(AudioManager.class).abandonAudioFocus(this.audioFocusListener);
        }
    }

    /**
     * Maps the category, set type and slot to a vibration settings key. For example, appCategory
     * "settings" with ringSetType "phone" gives "phone_vibrator_card1" for slot 0 and
     * "phone_vibrator_card2" for any other slot. A message category or set type gives the message
     * keys, and anything else gives null.
     */
    private String getAppType(int slotId) {
        if ((("settings".equals(this.appCategory) && "phone".equals(this.ringSetType)) || "phone".equals(this.appCategory)) && slotId == 0) {
            return "phone_vibrator_card1";
        }
        // Reached only when slotId is not 0, so this phone case always gives the card2 key.
        if (("settings".equals(this.appCategory) && "phone".equals(this.ringSetType)) || "phone".equals(this.appCategory)) {
            return "phone_vibrator_card2";
        }
        // Continues only when the category or the set type is "message". Otherwise it returns
        // null, which callers pass on as the key.
        if (!APP_MESSAGE.equals(this.appCategory) && !"message".equals(this.ringSetType)) {
            return null;
        }
        if (slotId == 0) {
            return "message_vibrator_card1";
        }
        return "message_vibrator_card2";
    }

    // A failed query still yields an info for the uri, only without title and type.
    private static RingInfo getRingInfo(Context context, Uri ringUri) {
        // A null uri or context gives null rather than an empty info, and updateRingInfo and
        // setSelectFile check for that.
        if (ringUri == null || context == null) {
            return null;
        }
        String title = null;
        String mimeType = null;
        String[] projection = {"title", "mime_type"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ringUri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(0);
                mimeType = cursor.getString(1);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "getRingInfo SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "getRingInfo SQLException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "getRingInfo OperationCanceledException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "getRingInfo IllegalStateException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "getRingInfo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        RingInfo ring = new RingInfo();
        ring.title = title;
        ring.uri = ringUri;
        // isRingtone is true only for a MIME type that starts with "video". Callers then store the
        // info as videoInfo, and as audioInfo otherwise.
        ring.isRingtone = !TextUtils.isEmpty(mimeType) && mimeType.startsWith("video");
        return ring;
    }

    /**
     * Copies selectInfo into the current uri, hwUri and switch states. It does nothing until both
     * selectInfo and rootView exist, so onCreateView and refreshSelectData call it again.
     */
    private void initPreferenceViewBySeletInfo() {
        if (this.selectInfo != null && this.rootView != null) {
            this.defaultPreference.bindChecked(this.selectInfo.isCached);
            this.currentRingtoneUri = this.selectInfo.uri;
            this.hwUri = this.currentRingtoneUri;
            // The video entry is shown only when position is 101, the device is not a pad,
            // RingtoneHelper allows video and the user is not a work profile user. Any other case
            // leaves it hidden and may only change the card type of the local row.
            if (this.selectInfo.position != 101 || ThemeHelper.isPad() || !RingtoneHelper.isShowVideo(getContext()) || RingtoneHelper.isWorkProfileUser()) {
                if (ThemeConstants.IS_MAGIC_7 && (this.localRingRow instanceof HnListCardLayout)) {
                    ((HnListCardLayout) this.localRingRow).setCardType(0);
                }
            } else {
                setLocalVideoView(0);
                if (UiHelper.checkRectPadding()) {
                    UiHelper.addSafePaddingForView(this.videoRow, true, false);
                    UiHelper.addSafePaddingForView(this.videoRow, false, false);
                }
            }
            // When isMuted is set, the two extra switches are shown and bound to isDirty and
            // isReady. Otherwise they keep their layout state and only the default switch's split
            // line is hidden.
            if (this.selectInfo.isMuted) {
                this.firstSwitchPreference.setVisibility(View.VISIBLE);
                this.secondSwitchPreference.setVisibility(View.VISIBLE);
                this.secondSwitchPreference.setSplitLineVisibility(8);
                this.firstSwitchPreference.bindChecked(this.selectInfo.isDirty);
                this.secondSwitchPreference.bindChecked(this.selectInfo.isReady);
                // A summary is set only when the uri has a non-empty path. Otherwise the switch
                // keeps whatever summary it had.
                if (!(this.selectInfo.thumbnailUri == null || TextUtils.isEmpty(this.selectInfo.thumbnailUri.getPath()))) {
                    this.firstSwitchPreference.setSummary(this.selectInfo.thumbnailUri.getPath());
                }
                if (!(this.selectInfo.posterUri == null || TextUtils.isEmpty(this.selectInfo.posterUri.getPath()))) {
                    this.secondSwitchPreference.setSummary(this.selectInfo.posterUri.getPath());
                }
            } else {
                this.defaultPreference.setSplitLineVisibility(8);
            }
            initVibrator();
        }
    }

    /**
     * Sends message 1 to the title handler each call. The handler is rebuilt first if it is still
     * null.
     */
    private void initVibTitleHandler() {
        if (this.vibTitleHandler == null) {
            this.vibTitleHandler = new VibratorHelper.VibratorTitleHandler(this);
        }
        this.vibTitleHandler.sendEmptyMessage(1);
    }

    private void initVibrator() {
        // defaultPreference is hidden (GONE) in both branches. Only the vibration row depends
        // on the helper.
        if (RingtoneHelper.isVibrator(getActivity())) {
            this.defaultPreference.setVisibility(View.GONE);
            this.vibratorRow.setVisibility(View.VISIBLE);
            return;
        }
        this.defaultPreference.setVisibility(View.GONE);
        this.vibratorRow.setVisibility(View.GONE);
    }

    /**
     * inflateRoot must run first, because every lookup below reads from rootView. Subclasses can
     * override inflateRoot to supply another layout with the same ids.
     */
    private void initView(LayoutInflater inflater) {
        inflateRoot(inflater);
        this.deleteTipsView = (TextView) this.rootView.findViewById(R.id.deleteTips);
        this.workProfileView = this.rootView.findViewById(R.id.work_profile);
        this.defaultPreference = (SwitchPreferenceView) this.rootView.findViewById(R.id.default_switch_preference);
        this.firstSwitchPreference = (SwitchPreferenceView) this.rootView.findViewById(R.id.message_switch_preference);
        this.secondSwitchPreference = (SwitchPreferenceView) this.rootView.findViewById(R.id.ring_tone_content_preference);
        this.defaultPreference.setTitle(getContext().getResources().getString(R.string.ring_tone_notification_sound));
        this.vibratorRow = this.rootView.findViewById(R.id.ring_set_vibrator_row);
        this.vibratorRow.setOnClickListener(this.clickListener);
        this.defaultTitleView = (TextView) this.rootView.findViewById(R.id.ring_tone_title);
        this.vibratorTitleView = (TextView) this.rootView.findViewById(R.id.vibrator_set_entry);
        this.defaultTitleView.setText(R.string.ringtone_settings_title);
        this.firstSwitchPreference.setTitle(getContext().getResources().getString(R.string.ring_tone_message_sound));
        this.secondSwitchPreference.setTitle(getContext().getResources().getString(R.string.ring_tone_additional_content));
        this.localRingRow = this.rootView.findViewById(R.id.entry_add_tone);
        // The add-tone row and the video row both hold a text with id entry_add_audio_text, so
        // each is looked up within its own row.
        TextView entryAddAudio = (TextView) this.localRingRow.findViewById(R.id.entry_add_audio_text);
        entryAddAudio.setText(R.string.choose_ringtone);
        this.localRingRow.setOnClickListener(this.clickListener);
        this.otherRingRow = this.rootView.findViewById(R.id.entry_add_tone_audio);
        this.videoRow = this.rootView.findViewById(R.id.local_ring_video_set_line);
        TextView localVideoEntry = (TextView) this.videoRow.findViewById(R.id.entry_add_audio_text);
        localVideoEntry.setText(R.string.choose_ringtone_video);
        this.otherRingRow.setOnClickListener(this.clickListener);
        // All three switches share one listener, which tells them apart by view id.
        this.defaultPreference.setPrefeneceChangeListener(this.switchListener);
        this.firstSwitchPreference.setPrefeneceChangeListener(this.switchListener);
        this.secondSwitchPreference.setPrefeneceChangeListener(this.switchListener);
        this.nullRingRow = this.rootView.findViewById(R.id.null_ring_row);
        this.nullRingCheck = (CheckedTextView) this.rootView.findViewById(R.id.null_ring_title);
        this.nullRingRow.setOnClickListener(this.clickListener);
        this.thirdRingCheck = (CheckedTextView) this.rootView.findViewById(R.id.third_ring_title);
        this.thirdRingRow = this.rootView.findViewById(R.id.third_ring_row);
        this.thirdRingRow.setOnClickListener(this.clickListener);
        this.thirdRingContainer = this.rootView.findViewById(R.id.third_ring_container);
    }

    /**
     * Returns false, so MediaPlayer treats the error as not handled, after the error message has
     * been posted to the UI handler.
     */
    private boolean handleMediaError(MediaPlayer mp, int what, int extra) {
        setErrorMessage();
        return false;
    }

    /**
     * Plays the prepared uri through RingtoneHelper using ringSetType, or appCategory if that is
     * null. On success the host is told the new ringtone; on failure the choice is rolled back to
     * previousUri and the list is refreshed on the UI thread.
     */
    private void handleMediaPrepared(Context context, MediaPlayer mp) {
        String appType;
        Uri uri = this.currentRingtoneUri;
        String setType = this.ringSetType;
        if (setType == null) {
            appType = this.appCategory;
        } else {
            appType = setType;
        }
        if (RingtoneHelper.playRingtone(context, uri, appType, this.mediaPlayer)) {
            RingSelectHost host = this.ringSelectHost;
            if (host != null) {
                host.setRingtone(this.currentRingtoneUri);
            } else {
                LogUtil2.info(TAG, "mediaPlayRing mRingSeletHost is null.");
            }
        } else {
            this.currentRingtoneUri = this.previousUri;
            refreshAdapter(true, true);
        }
    }

    private void handleMediaCompletion(MediaPlayer mp) {
        abandonAudioFocus();
    }

    /**
     * Static bridge that lets outside callers reach the private completion handler of the given
     * fragment.
     */
    public static void handlePlayCompletion(LocalRingSelectFragment fragment, MediaPlayer mp) {
        fragment.handleMediaCompletion(mp);
    }

    /**
     * Static bridge to the private prepared handler of the given fragment.
     */
    public static void onRingtonePrepared(LocalRingSelectFragment fragment, Context context, MediaPlayer mp) {
        fragment.handleMediaPrepared(context, mp);
    }

    private void handleAudioFocusChange(int focusChange) {
        LogHelper.logIntValue(focusChange, "onAudioFocusChange: focusChange=", TAG);
        // Only a transient focus loss pauses the ring. Other focus changes are logged and have no
        // effect.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pauseRing();
        }
    }

    /**
     * Reuses a single MediaPlayer, resetting it before each new data source, and prepares it
     * synchronously. Any exception during setup posts the error message and does not change
     * currentRingtoneUri.
     */
    private void mediaPlayRing(Context context) {
        try {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
            } else {
                this.mediaPlayer.reset();
            }
            this.mediaPlayer.setDataSource(context, this.currentRingtoneUri);
            FragmentActivity activity = getActivity();
            String ringType = this.ringSetType;
            if (ringType == null) {
                ringType = this.appCategory;
            }
            RingtoneHelper.setMediaParameter(activity, ringType, this.mediaPlayer);
            this.mediaPlayer.prepare();
            this.mediaPlayer.setOnErrorListener(this::handleMediaError);
            this.mediaPlayer.setOnPreparedListener(mp -> handleMediaPrepared(context, mp));
            // MediaPlayer holds only one completion listener, so for phone ringtones the next call
            // replaces this dispatcher with phoneCompletionListener.
            this.mediaPlayer.setOnCompletionListener(new CompletionDispatcher(this, 3));
            setPhoneCompletionListener();
        } catch (IOException | IllegalStateException e) {
            setErrorMessage();
        } catch (Exception e) {
            setErrorMessage();
        }
    }

    /**
     * Pauses only a player that is actually playing. The IllegalStateException catch covers a
     * player left in a state where pause is not allowed.
     */
    private void pauseRing() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            try {
                this.mediaPlayer.pause();
            } catch (IllegalStateException e) {
                LogUtil2.error(TAG, "Error occurred when pause ring.");
            }
        }
    }

    /**
     * Picks the vibration key in the same way as getAppType for fragmentSlotId. A message category
     * or set type overrides the phone key when both match.
     */
    private void playNullRingtoneVibrator(Context context) {
        String vibType;
        if (context == null) {
            return;
        }
        if (("settings".equals(this.appCategory) && "phone".equals(this.ringSetType)) || "phone".equals(this.appCategory)) {
            if (this.fragmentSlotId == 0) {
                vibType = "phone_vibrator_card1";
            } else {
                vibType = "phone_vibrator_card2";
            }
        } else {
            vibType = "";
        }
        if (APP_MESSAGE.equals(this.appCategory) || "message".equals(this.ringSetType)) {
            if (this.fragmentSlotId == 0) {
                vibType = "message_vibrator_card1";
            } else {
                vibType = "message_vibrator_card2";
            }
        }
        // Vibrates only when the stored pattern is not "null_vibrator" and VibratorHelper allows
        // vibration for the ring type.
        if (!"null_vibrator".equals(VibratorHelper.getVibValueFromSetting(context, vibType))) {
            String ringType = this.ringSetType;
            if (ringType == null) {
                ringType = this.appCategory;
            }
            if (VibratorHelper.isShouldVibrator(context, ringType)) {
                RingtoneHelper.playStandaryVib(null, VibratorHelper.getVibValueFromSetting(context, vibType), this.ringSetType == null ? this.appCategory : this.ringSetType, false);
            }
        }
    }

    /**
     * Posts message 1 to the UI handler with the failing uri in obj, so the handling happens
     * through the handler.
     */
    private void setErrorMessage() {
        LogUtil2.error(TAG, "setErrorMessage");
        Message msg = this.uiHandler.obtainMessage(1);
        msg.obj = this.currentRingtoneUri;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * Saves the old uri before clearing it, so a later failure can roll back. Both check marks are
     * set by hand here, and notifyDataSetChanged also re-derives the null check.
     */
    private void setNullRingtone() {
        this.previousUri = this.currentRingtoneUri;
        this.currentRingtoneUri = null;
        this.thirdRingCheck.setChecked(false);
        this.nullRingCheck.setChecked(true);
        // Passes false for notify because notifyDataSetChanged is called explicitly a few steps
        // later.
        refreshAdapter(false, false);
        getActivity().getSystemService(AudioManager.class).requestAudioFocus(this.audioFocusListener, 2, 2);
        notifyDataSetChanged();
        scheduleRingChange();
    }

    private void setPhoneCompletionListener() {
        if (("settings".equals(this.appCategory) && "phone".equals(this.ringSetType)) || "phone".equals(this.appCategory)) {
            this.mediaPlayer.setOnCompletionListener(this.phoneCompletionListener);
        }
    }

    /**
     * Makes the extra row's uri current, reloads the vibration pattern for that uri and slot, then
     * asks for audio focus and schedules the ring change, in the same order as the list click
     * path.
     */
    private void setThirdRingtone() {
        this.previousUri = this.currentRingtoneUri;
        this.currentRingtoneUri = this.thirdRingUri;
        this.thirdRingCheck.setChecked(true);
        refreshAdapter(false, false);
        this.vibratorValue = VibratorHelper.initVibratorTitle(getActivity(), this.currentRingtoneUri, getAppType(this.fragmentSlotId));
        initVibTitleHandler();
        getActivity().getSystemService(AudioManager.class).requestAudioFocus(this.audioFocusListener, 2, 2);
        notifyDataSetChanged();
        scheduleRingChange();
    }

    /**
     * Copies the loaded rings into a new list and notes whether the current uri is among them. The
     * result is passed to updateRingInfo before the list is handed to the adapter, so the extra
     * row is set up before the list appears.
     */
    public void bindView(List<RingInfo> ringInfos) {
        if (this.listAdapter != null && ringInfos != null) {
            this.listAdapter.clear();
            RingInfo titleHeader = new RingInfo();
            titleHeader.title = getContext().getResources().getString(R.string.ring_tone_title);
            ArrayList<RingInfo> ringtones = new ArrayList<>(10);
            int size = ringInfos.size();
            boolean containCurrentUri = false;
            for (int i = 0; i < size; i++) {
                if (this.currentRingtoneUri != null && this.currentRingtoneUri.equals(ringInfos.get(i).uri)) {
                    containCurrentUri = true;
                }
                ringtones.add(ringInfos.get(i));
            }
            updateRingInfo(containCurrentUri);
            this.listAdapter.addData(ringtones);
        }
    }

    /**
     * Uses the same loader id as onStart, so the running load is replaced and its results arrive
     * again in onLoadFinished.
     */
    public void doReload() {
        try {
            getLoaderManager().restartLoader(102, null, this);
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "doReload ringtone failed");
        }
    }

    /**
     * Calls the host without a null check, so ringSelectHost must be set before the delete helper
     * asks for a reload.
     */
    @Override
    public void doReloadInHelper() {
        this.ringSelectHost.doDualReload();
    }

    @Override
    public Uri getCurrentUri() {
        return this.currentRingtoneUri;
    }

    @Override
    public HashSet<String> getDeleteable() {
        return this.deletableUris;
    }

    @Override
    public Uri getHwUri() {
        return this.hwUri;
    }

    @Override
    public LoaderAdapter<RingInfo> getListAdapter() {
        return this.listAdapter;
    }

    /**
     * With no selectInfo this gives 0. Otherwise it gives selectInfo.cacheSize, the same value
     * passed to the loader as the ringtone TYPE extra.
     */
    @Override
    public int getRingType() {
        if (this.selectInfo == null) {
            return 0;
        }
        return this.selectInfo.cacheSize;
    }

    @Override
    public RingtoneFragment getRingtoneFragment() {
        return this;
    }

    public void initVibTitle() {
        if (this.vibratorValue != null) {
            VibratorHelper.setVibratorTitle(this.vibratorTitleView, this.vibratorValue);
        }
    }

    /**
     * Checks the ringtones field kept by RingtoneFragment. A null collection means no uri is
     * unsupported.
     */
    @Override
    public boolean isInUnsupportRingtones(Uri ringUri) {
        if (this.ringtones != null) {
            return this.ringtones.contains(ringUri);
        }
        return false;
    }

    /**
     * Also brings the null row check in line with currentRingtoneUri. When the uri is null,
     * setNullRingtoneTextView may also swap a follow-system vibration for a fixed one.
     */
    @Override
    public void notifyDataSetChanged() {
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
        if (this.nullRingCheck != null) {
            this.nullRingCheck.setChecked(this.currentRingtoneUri == null);
        }
        if (this.currentRingtoneUri == null) {
            setNullRingtoneTextView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All intent-driven state is read only when the activity has an intent. Without one,
        // appCategory, ringSetType and the mcc values stay null and the focus listener stays
        // unset.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            this.appCategory = safeIntent.getStringExtra("app_category");
            this.ringSetType = safeIntent.getStringExtra("key_set_ring_type");
            // An unset property gives an empty string, which initAdapter treats as no match.
            this.mccmnc = SystemPropertiesEx.get("persist.sys.mccmnc", "");
            this.deleteMccmnc = ThemeHelper.getHwSystemSettingsWithDefault(getActivity().getContentResolver(), HN_DELE_RING_MCC, null);
            this.vibTitleHandler = new VibratorHelper.VibratorTitleHandler(this);
            // The method reference is bound only for the "phone" set type, so only phone ringtones
            // react to focus loss by pausing.
            this.audioFocusListener = APP_CALL.equals(this.ringSetType) ? this::handleAudioFocusChange : null;
        }
    }

    /**
     * Passes selectInfo's fields under the ringtone picker extra keys and this fragment's own
     * keys. Without selectInfo only fragmentSlotId is passed, and the id and args parameters are
     * ignored.
     */
    @Override
    public Loader<List<RingInfo>> onCreateLoader(int id, Bundle args) {
        Bundle rtManagerArgs = new Bundle();
        if (this.selectInfo != null) {
            rtManagerArgs.putString("android.intent.extra.ringtone.DEFAULT_STRING", this.selectInfo.mimeType);
            rtManagerArgs.putInt("android.intent.extra.ringtone.TYPE", this.selectInfo.cacheSize);
            rtManagerArgs.putBoolean("android.intent.extra.ringtone.INCLUDE_DRM", this.selectInfo.isLocal);
            rtManagerArgs.putBoolean("is_follow_notification", this.selectInfo.isVisible);
            rtManagerArgs.putBoolean("is_follow_ringtone", this.selectInfo.isPlaying);
            rtManagerArgs.putString("app_sub_category", this.selectInfo.title);
            rtManagerArgs.putInt("RINGTYPE", this.selectInfo.position);
        }
        rtManagerArgs.putInt("fragmentSlotId", this.fragmentSlotId);
        return new RingListLoader(getActivity(), rtManagerArgs);
    }

    /**
     * Builds the views, adds safe padding on devices that need it, attaches the optional
     * customization object, then sets up the adapter, the selectInfo state and the vibrator row.
     * initView must come before initAdapter, because initAdapter uses listView and deleteTipsView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        initView(inflater);
        // createObj may return something other than HwCustLocalRingFragment, or nothing. In that
        // case custFragment stays null and the download step is skipped.
        Object custObj = HwCustUtilsProxy.createObj(HwCustLocalRingFragment.class);
        if (custObj instanceof HwCustLocalRingFragment) {
            this.custFragment = (HwCustLocalRingFragment) custObj;
        }
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(this.localRingRow, false, false);
            UiHelper.addSafePaddingForView(this.listView, false, false);
            UiHelper.addSafePaddingForView(this.defaultPreference, false, false);
            UiHelper.addSafePaddingForView(this.firstSwitchPreference, false, false);
            UiHelper.addSafePaddingForView(this.secondSwitchPreference, false, false);
            UiHelper.addSafePaddingForView(this.vibratorRow, false, false);
            UiHelper.addSafePaddingForView(this.nullRingRow, false, false);
            UiHelper.addSafePaddingForView(this.thirdRingRow, false, false);
            UiHelper.addSafePaddingForView(this.headerContainer, false, false);
        }
        if (this.custFragment != null) {
            this.custFragment.downloadRingtonesEnable(getContext(), this.rootView);
        }
        initAdapter();
        initPreferenceViewBySeletInfo();
        // Work profile users get no local-file row, whatever initPreferenceViewBySeletInfo chose
        // above.
        if (RingtoneHelper.isWorkProfileUser()) {
            this.localRingRow.setVisibility(View.GONE);
            this.workProfileView.setVisibility(View.GONE);
        }
        initVibrator();
        View root = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    /**
     * stop can throw if the player never started, so it is caught, and release still runs
     * afterwards. Pending title messages are removed so the handler cannot touch this fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil2.error(TAG, "onDestroy stop IllegalStateException");
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.vibTitleHandler != null) {
            this.vibTitleHandler.removeCallbacksAndMessages(null);
        }
        ThemeRingtoneAidlUtils.unBindService(getActivity());
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(Loader<List<RingInfo>> loader) {
    }

    /**
     * Stops sound and vibration, gives up audio focus, then sets isPaused so a later delayed
     * playRing returns at once.
     */
    @Override
    public void onPause() {
        stopAnyPlayingRingtone();
        getActivity().getSystemService(AudioManager.class).abandonAudioFocus(this.audioFocusListener);
        this.isPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        this.isPaused = false;
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Reloads the list on every start, so files added or removed while the fragment was away show
     * up.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        try {
            // restartLoader can throw IllegalStateException when the loader manager is unusable.
            // That case is only logged, and the old list stays.
            getLoaderManager().restartLoader(102, null, this);
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "onStart startLoader IllegalStateException happen.");
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Always stops the previous sound first. It then returns early without playing if there is no
     * context or the fragment is paused. A null uri plays only the vibration and tells the host
     * straight away, while a real uri reports through handleMediaPrepared.
     */
    @Override
    public void playRing() {
        synchronized (PLAY_LOCK) {
            stopRing();
            Context applicationContext = ThemeManagerApp.getApp().getApplicationContext();
            if (applicationContext == null) {
                return;
            }
            // The application context is used rather than the activity, and RingtoneHelper may
            // return null, which ends the call.
            Context context = RingtoneHelper.getDefaultContext(applicationContext);
            if (context == null) {
                return;
            }
            if (this.isPaused) {
                LogUtil2.info(TAG, "playRing after pause,return!");
                return;
            }
            if (this.currentRingtoneUri != null) {
                mediaPlayRing(context);
            } else {
                playNullRingtoneVibrator(context);
                if (this.ringSelectHost != null) {
                    this.ringSelectHost.setRingtone(this.currentRingtoneUri);
                } else {
                    LogUtil2.info(TAG, "playRing mRingSeletHost is null.");
                }
            }
            // Runs after both branches, but only when none of the early returns above was taken.
            VibratorHelper.sendVibratorToMessage(getActivity(), this.currentRingtoneUri, this.appCategory, this.ringSetType);
        }
    }

    /**
     * A null info is ignored. Otherwise it takes the new selection and vibration name, and records
     * whether the vibration follows the ringtone under the key for the given slot, which may
     * differ from fragmentSlotId.
     */
    public void refreshSelectData(LinkInfo info, String vibName, int slotId) {
        if (info != null) {
            this.selectInfo = info;
            this.currentRingtoneUri = this.selectInfo.uri;
            this.vibratorValue = vibName;
            // An empty vibration name counts as following the system ringtone, so the same
            // preference flag is written true.
            if ("follow_system_ringtone".equals(vibName) || TextUtils.isEmpty(this.vibratorValue)) {
                PreferenceUtils.writeBoolean(getAppType(slotId), true);
            }
            initPreferenceViewBySeletInfo();
            refreshAdapter(true, false);
            initVibTitleHandler();
        }
    }

    /**
     * Shows the extra row only when the current uri is not in the loaded list, is not the cached
     * audio or video info, and RingtoneHelper reports it available. The vibration title is updated
     * in every case.
     */
    protected final void updateRingInfo(boolean containCurrentUri) {
        if (!containCurrentUri && this.currentRingtoneUri != null) {
            if (this.audioInfo == null || !this.currentRingtoneUri.equals(this.audioInfo.uri)) {
                if (this.videoInfo == null || !this.currentRingtoneUri.equals(this.videoInfo.uri)) {
                    LogUtil2.info(TAG, "currentUri others");
                    if (RingtoneHelper.isUriAvailabe(getContext(), this.currentRingtoneUri)) {
                        RingInfo ringInfo = getRingInfo(getContext(), this.currentRingtoneUri);
                        if (ringInfo != null) {
                            if (ringInfo.isRingtone) {
                                this.videoInfo = ringInfo;
                            } else {
                                this.audioInfo = ringInfo;
                            }
                            // The extra row becomes visible and checked with the queried title. A
                            // null title from a failed query is set as is.
                            this.thirdRingContainer.setVisibility(View.VISIBLE);
                            this.thirdRingRow.setVisibility(View.VISIBLE);
                            this.thirdRingUri = ringInfo.uri;
                            this.thirdRingCheck.setChecked(true);
                            this.thirdRingCheck.setText(ringInfo.title);
                        }
                    }
                }
            }
        }
        initVibTitleHandler();
    }

    /**
     * Refreshes the adapter and check marks straight away, but does not play the new uri or notify
     * the host.
     */
    @Override
    public void setCurrentUri(Uri ringtoneUri) {
        this.currentRingtoneUri = ringtoneUri;
        refreshAdapter(true, false);
    }

    public void setFragmentSlotId(int slotId) {
        this.fragmentSlotId = slotId;
    }

    @Override
    public void setHwUri(Uri uri) {
        this.hwUri = uri;
    }

    /**
     * The visibility is applied to the other-ring row and the video panel, and only when videoRow
     * exists. videoRow itself is left as it is.
     */
    public void setLocalVideoView(int visibility) {
        if (this.videoRow != null) {
            this.otherRingRow.setVisibility(visibility);
            if (this.videoPanel != null) {
                this.videoPanel.setVisibility(visibility);
            }
        }
    }

    /**
     * With no ringtone there is nothing for "follow_system_ringtone" to follow, so a fixed pattern
     * is stored instead. Message types get STANDARD_VIBRATOR_TICKING and phone types get
     * STANDARD_VIBRATOR, under the key for fragmentSlotId.
     */
    protected final void setNullRingtoneTextView() {
        if (this.nullRingCheck != null) {
            this.nullRingCheck.setChecked(this.currentRingtoneUri == null);
            if ("follow_system_ringtone".equals(this.vibratorValue) && this.nullRingCheck.isChecked()) {
                if ("message".equals(this.ringSetType) || "message".equals(this.appCategory)) {
                    this.vibratorValue = STANDARD_VIBRATOR_TICKING;
                    VibratorHelper.setVibratorValueToSetting(getActivity(), this.fragmentSlotId == 0 ? "message_vibrator_card1" : "message_vibrator_card2", this.vibratorValue);
                }
                // Checked after the message case, so a type that matches both ends with
                // STANDARD_VIBRATOR.
                if (("settings".equals(this.appCategory) && "phone".equals(this.ringSetType)) || "phone".equals(this.appCategory)) {
                    this.vibratorValue = STANDARD_VIBRATOR;
                    VibratorHelper.setVibratorValueToSetting(getActivity(), this.fragmentSlotId == 0 ? "phone_vibrator_card1" : "phone_vibrator_card2", this.vibratorValue);
                }
                initVibTitleHandler();
            }
        }
    }

    /**
     * Must be called before the fragment is shown, because onCreateView, onCreateLoader and the
     * click handlers read selectInfo and ringSelectHost.
     */
    public void setRingSeletData(RingSelectHost ringSeletHost, LinkInfo selInfo) {
        this.ringSelectHost = ringSeletHost;
        this.selectInfo = selInfo;
    }

    /**
     * Makes a picked file the current ring and shows it in the extra row. A null uri or the uri
     * already current is ignored, and a null info from getRingInfo stops the call before any state
     * changes.
     */
    public void setSelectFile(Uri uri) {
        if (uri != null && !uri.equals(this.currentRingtoneUri)) {
            RingInfo ringSelectInfo = getRingInfo(getContext(), uri);
            if (ringSelectInfo == null) {
                LogUtil2.error(TAG, "setSelectFile create info error.");
                return;
            }
            if (ringSelectInfo.isRingtone) {
                this.videoInfo = ringSelectInfo;
            } else {
                this.audioInfo = ringSelectInfo;
            }
            this.thirdRingUri = uri;
            this.currentRingtoneUri = uri;
            if (this.thirdRingContainer != null && this.thirdRingCheck != null) {
                this.thirdRingContainer.setVisibility(View.VISIBLE);
                this.thirdRingRow.setVisibility(View.VISIBLE);
                // thirdRingUri and currentRingtoneUri were both just set to the same reference, so
                // this compare is true and the row is checked.
                this.thirdRingCheck.setChecked(this.thirdRingUri == this.currentRingtoneUri);
                this.thirdRingCheck.setText(ringSelectInfo.title);
            }
            refreshAdapter(true, false);
        }
    }

    /**
     * Maps codes 1001 to 1010 to pattern keys; 1003 selects "null_vibrator". Any other code keeps
     * the current value, but the follow flag is still written from it.
     */
    public void setVibrator(int vibrateCode) {
        switch (vibrateCode) {
            case 1001:
                this.vibratorValue = "follow_system_ringtone";
                break;
            case 1002:
                this.vibratorValue = STANDARD_VIBRATOR;
                break;
            case 1003:
                this.vibratorValue = "null_vibrator";
                break;
            case 1004:
                this.vibratorValue = STANDARD_VIBRATOR_DANCE;
                break;
            case 1005:
                this.vibratorValue = STANDARD_VIBRATOR_EMERGENCY;
                break;
            case 1006:
                this.vibratorValue = STANDARD_VIBRATOR_FLICKER;
                break;
            case 1007:
                this.vibratorValue = STANDARD_VIBRATOR_KNOCK;
                break;
            case 1008:
                this.vibratorValue = STANDARD_VIBRATOR_STEAMWHISTLE;
                break;
            case 1009:
                this.vibratorValue = STANDARD_VIBRATOR_TICKING;
                break;
            case 1010:
                this.vibratorValue = STANDARD_VIBRATOR_WOODPECKER;
                break;
            default:
                break;
        }
        // For example, code 1001 stores true under the slot's key and code 1002 stores false.
        // RingItemClickListener later reads this flag to decide whether to reset the pattern.
        PreferenceUtils.writeBoolean(getAppType(this.fragmentSlotId), "follow_system_ringtone".equals(this.vibratorValue));
        initVibTitleHandler();
    }

    /**
     * Reads selectInfo.uri at once, so a null info throws. Unlike refreshSelectData, nothing is
     * redrawn.
     */
    public void setVibratorName(RingSelectHost host, LinkInfo hwselinfo, String vibratorName) {
        this.ringSelectHost = host;
        this.selectInfo = hwselinfo;
        this.currentRingtoneUri = this.selectInfo.uri;
        this.vibratorValue = vibratorName;
    }

    /**
     * Stops the player only while it is playing, but always asks VibratorHelper to stop phone or
     * alarm vibration for the current uri and slot key.
     */
    @Override
    public void stopRing() {
        synchronized (this.stopLock) {
            try {
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    LogUtil2.info(TAG, "mMediaPlayer stop");
                    this.mediaPlayer.stop();
                }
                VibratorHelper.stopPhoneOrAlarmVib(getActivity(), this.currentRingtoneUri, getAppType(this.fragmentSlotId));
            } catch (IllegalStateException e) {
                LogUtil2.error(TAG, "LocalRingSelectFragment, stopRing IllegalStateException is " + LogUtil2.printException(e));
            }
        }
    }

    @Override
    public void stopRingInHelper() {
        stopRing();
    }

    /**
     * Creates the root view with no parent, so onCreateView returns it for the container to
     * attach. It also creates the switch listener, which initView must have before wiring the
     * switches.
     */
    protected void inflateRoot(LayoutInflater inflater) {
        this.rootView = inflater.inflate(R.layout.fragment_local_ring, (ViewGroup) null);
        this.headerContainer = (ViewGroup) this.rootView.findViewById(R.id.layout_header);
        ((TextView) this.headerContainer.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left)).setText(getString(R.string.ring_list_account_info).toUpperCase(Locale.getDefault()));
        this.listView = (MyListView) this.rootView.findViewById(R.id.list_local_ring);
        // At most one ring is checked.
        this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        this.switchListener = new VibrationSwitchListener();
        this.videoPanel = this.rootView.findViewById(R.id.local_ring_video_entry);
    }

    /**
     * Deletion is allowed when the first three characters of mccmnc equal deleteMccmnc, or when
     * the "hn_del_cust_ringtones" setting is "true". For example, an mccmnc of "12345" compares
     * "123". A value shorter than three characters, or a null delete value, never matches.
     */
    protected void initAdapter() {
        boolean isMccMatched = false;
        if (!(this.mccmnc == null || "".equals(this.mccmnc) || this.mccmnc.length() < 3 || this.deleteMccmnc == null)) {
            isMccMatched = this.mccmnc.substring(0, 3).equals(this.deleteMccmnc);
        }
        // The non-short-circuit | means the settings value is always read, even when the mcc
        // already matched.
        boolean hasDeletable = isMccMatched | "true".equals(ThemeHelper.getHwSystemSettingsWithDefault(getActivity().getContentResolver(), "hn_del_cust_ringtones", null));
        this.listAdapter = new RingListAdapter(getContext(), this, this.currentRingtoneUri, hasDeletable, this.deletableUris);
        // Long-press delete and its tip are wired only when deletion is enabled. Otherwise the tip
        // is hidden (GONE).
        if (hasDeletable) {
            RingtoneDeleteHelper helper = new RingtoneDeleteHelper(this);
            this.listView.setOnItemLongClickListener(helper);
            helper.setDeleteTipsVisibile(this.deleteTipsView);
        } else {
            this.deleteTipsView.setVisibility(View.GONE);
        }
        // Only the two follow flags come from selectInfo here. The adapter's uri is the current
        // value passed to the constructor above.
        if (this.selectInfo != null) {
            this.listAdapter.setIsFollowNotification(this.selectInfo.isEnabled);
            this.listAdapter.setIsFollowRingtone(this.selectInfo.isLoaded);
        }
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOnItemClickListener(new RingItemClickListener(this.listAdapter));
    }

    /**
     * Pushes the current uri, which may be null, into the adapter. When notify is set it redraws
     * at once, or through runTaskInUiThread when needReload is true, because that path is taken
     * after a playback callback.
     */
    protected void refreshAdapter(boolean notify, boolean needReload) {
        if (this.listAdapter != null) {
            if (this.currentRingtoneUri == null) {
                this.listAdapter.setCurrentUri(null);
            } else {
                this.listAdapter.setCurrentUri(this.currentRingtoneUri);
            }
            if (notify) {
                if (needReload) {
                    runTaskInUiThread(this::notifyDataSetChanged);
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Maps the three switch ids to 101, 102 and 103 for the host. Any other id sends -1. Nothing
     * is stored locally.
     */
    private class VibrationSwitchListener implements SwitchPreferenceView.PreferenceChangeListener {
        private VibrationSwitchListener() {
        }

        @Override
        public void onCheckedChanged(int ringId, boolean isChecked) {
            int vibratorId = -1;
            switch (ringId) {
                case R.id.default_switch_preference:
                    vibratorId = 101;
                    break;
                case R.id.message_switch_preference:
                    vibratorId = 102;
                    break;
                case R.id.ring_tone_content_preference:
                    vibratorId = 103;
                    break;
            }
            if (LocalRingSelectFragment.this.ringSelectHost != null) {
                LocalRingSelectFragment.this.ringSelectHost.setRingVibrationStatus(vibratorId, isChecked);
            }
        }
    }

    /**
     * Handles taps on loaded rings. The tapped uri becomes current, and then focus, check marks
     * and the ring change follow in the same order as setThirdRingtone.
     */
    @NBSInstrumented
    protected class RingItemClickListener implements AdapterView.OnItemClickListener {
        private final RingListAdapter adapter;

        RingItemClickListener(RingListAdapter ringListAdapter) {
            this.adapter = ringListAdapter;
        }

        /**
         * Syncs only the adapter's uri. Redrawing is left to the caller.
         */
        protected void updateCurrentUri() {
            if (LocalRingSelectFragment.this.currentRingtoneUri == null) {
                this.adapter.setCurrentUri(null);
            } else {
                this.adapter.setCurrentUri(LocalRingSelectFragment.this.currentRingtoneUri);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position);
            // A missing adapter or item is logged and the tap is ignored, with the instrumentation
            // exit still paired.
            if (this.adapter == null || this.adapter.getItem(position) == null) {
                LogUtil2.error(LocalRingSelectFragment.TAG, "OnListItemClickListener onItemClick params error.");
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            RingInfo ring = this.adapter.getItem(position);
            // When the slot's follow flag is set, the pattern is reset to follow the system
            // ringtone and saved before the uri changes, so a pattern stored for the old ring is
            // not kept.
            if (PreferenceUtils.getBoolean(LocalRingSelectFragment.this.getAppType(LocalRingSelectFragment.this.fragmentSlotId))) {
                LocalRingSelectFragment.this.vibratorValue = LocalRingSelectFragment.FOLLOW_SYSTEM_RINGTONE;
                LocalRingSelectFragment.this.initVibTitleHandler();
                VibratorHelper.setVibratorValueToSetting(LocalRingSelectFragment.this.getActivity(), LocalRingSelectFragment.this.getAppType(LocalRingSelectFragment.this.fragmentSlotId), LocalRingSelectFragment.this.vibratorValue);
            }
            LocalRingSelectFragment.this.previousUri = LocalRingSelectFragment.this.currentRingtoneUri;
            LocalRingSelectFragment.this.currentRingtoneUri = ring.uri;
            updateCurrentUri();
            LocalRingSelectFragment.this.getActivity().getSystemService(AudioManager.class).requestAudioFocus(LocalRingSelectFragment.this.audioFocusListener, 2, 2);
            // A tap in the list unchecks the extra row. The null row check is re-derived by
            // notifyDataSetChanged.
            if (LocalRingSelectFragment.this.thirdRingCheck != null) {
                LocalRingSelectFragment.this.thirdRingCheck.setChecked(false);
            }
            LocalRingSelectFragment.this.notifyDataSetChanged();
            LocalRingSelectFragment.this.scheduleRingChange();
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    /**
     * Implemented by the owning screen, which receives the chosen ringtone, the vibration choice
     * and the switch states, and handles file picking and reloads.
     */
    public interface RingSelectHost {
        void doDualReload();

        void selectLocalFile(int pickType);

        void setRingVibrationStatus(int vibratorId, boolean isChecked);

        void setRingtone(Uri uri);

        void setVibrator(String vibratorValue, Uri uri);
    }
}
