/*
 * Shows a ringtone picker page. onCreate reads the caller's ringtone type, current uri, vibration
 * name and caller category from the launching intent, onCreateView builds the list and check rows,
 * and the loader with id 102 fills the lists each time it is restarted, including on every
 * onResume. Tapping a row updates currentRingtoneUri, refreshes check states through
 * notifyDataSetChanged and previews the sound through playRingUri, mediaPlayRing and
 * handlePreparedPlay, which share pendingUri and a single MediaPlayer. For the "systemmanager"
 * caller category the pick is also sent back as an activity result and through a content provider
 * call, with the actual default notification uri mapped back to RingtoneHelper.DEFAULT_RINGTONE.
 * Vibration choices live in vibratorName and are written to settings keyed by getAppType.
 */
package com.hihonor.android.thememanager.ringtone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.OperationCanceledException;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.hihonor.android.arch.framework.HwCustUtilsProxy;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.MyListView;
import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hnlistcardlayout.widget.HnListCardLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.BitmapSpan;
import unnamed.CompletionListenerRouter;
import unnamed.ErrorListenerRouter;
import unnamed.ExceptionLogger2;
import unnamed.LogUtil2;
import unnamed.ValueLogger;
import unnamed.MainThreadPoster;
import unnamed.MediaPreparedDispatcher;
import unnamed.PreferenceUtils;
import unnamed.PathUtils;
import unnamed.UiHelper;
import unnamed.VibratorHelper;

/**
 * Fragment of local ringtone detail page.
 */
@NBSInstrumented
public class LocalRingFragment extends RingtoneFragment
    implements RingtoneDeleteHelper.Host {
    /**
     * Intent extra key: whether the ringtone follows the system notification sound.
     */
    public static final String IS_FOLLOW_NOTIFICATION = "is_follow_notification";

    /**
     * Intent extra key: whether the ringtone follows the system ringtone.
     */
    public static final String IS_FOLLOW_RINGTONE = "is_follow_ringtone";

    /**
     * The Type ringtone2.
     */
    public static final int TYPE_RINGTONE2 = RingtoneHelper.getRingtone2Type();

    /**
     * Read from the persist.sys.mccmnc system property in onCreate, empty when the property is
     * unset; onCreateView compares its first three characters with deleteMccCode to decide
     * custDeletable.
     */
    protected String mccmnc;

    /**
     * System setting hn_dele_ring_mcc, null when absent; it enables deletion only when it equals
     * the first three characters of mccmnc, e.g. mccmnc "46001" against "460".
     */
    protected String deleteMccCode;

    /**
     * Copy of currentRingtoneUri as it stands at the end of onCreate; getHwUri exposes it and
     * setHwUri replaces it.
     */
    protected Uri hwUri;

    /**
     * Caller category from the app_category extra, compared across the class with "settings",
     * "systemmanager", "contacts" and "message".
     */
    protected String appCategory;

    /**
     * Caller sub-category from the app_sub_category extra, e.g. "clock" or "timer"; together with
     * appCategory it decides the clock flow through RingtoneHelper.isFromClock.
     */
    protected String appSubCategory;

    /**
     * The key_set_ring_type extra; it has first priority in getAppPlayType, and the value
     * "notification" selects the notification vibrator setting in getAppType.
     */
    protected String ringSetType;

    /**
     * Name of the vibration pattern for this ringtone, e.g. "standard_vibrator" or
     * "null_vibrator"; it starts as the vibrator_type extra and is rewritten by the settings
     * readers, by the vibrator result codes in onActivityResult and by list clicks that follow the
     * system ringtone.
     */
    protected String vibratorName;

    /**
     * Set by showThirdRingtone to the incoming uri when that uri is missing from the loaded list;
     * the extra row is checked only while currentRingtoneUri equals it.
     */
    protected Uri thirdRingUri;

    /**
     * Created once in onCreateView through HwCustUtilsProxy; it stays null when the proxy does not
     * return a HwCustLocalRingFragment.
     */
    protected HwCustLocalRingFragment custFragment = null;

    /**
     * When true, the ring list gets a long-press delete handler, and rows whose title passes
     * RingtoneHelper.custRingtoneDeleteAvilible show a delete icon; onCreateView computes it
     * before setupRingList reads it.
     */
    protected boolean custDeletable = false;

    protected View ringCardView;

    protected View videoCardView;

    protected View checkSeparator;

    protected View recordRow;

    protected View vibratorRow;

    protected View vibratorRowDivider;

    protected TextView vibTitleView;

    /**
     * Created in onCreate and again, lazily, in initVibTitleHandler; onDestroy removes its pending
     * messages.
     */
    protected VibratorHelper.VibratorTitleHandler vibTitleHandler;

    protected View vibratorSectionView;

    protected CheckedTextView defaultRingCheck;

    protected View thirdRowView;

    protected View thirdRingRow;

    protected CheckedTextView thirdRingCheck;

    protected View thirdRingDivider;

    protected TextView deleteTipsView;

    /**
     * Whether the caller's follow-notification option is selected; onCreateView restores it from
     * saved state, and onSaveInstanceState and returnUri write it back.
     */
    protected boolean followNotification = false;

    protected TextView videoTitle;

    public LocalRingFragment.RingListAdapter ringAdapter;

    public LocalRingFragment.RingListAdapter clockAdapter;

    /**
     * title of the local ringtone entry
     */
    protected TextView ringCardTitle;

    protected ViewGroup videoGroup;

    private static final String LOGTAG = "LocalRingFragment";

    /**
     * Static, so playRingUri calls from every instance of this fragment run one at a time;
     * stopRing takes mStopLock while this lock is held, so the lock order is PLAYLOCK, then
     * mStopLock.
     */
    private static final Object PLAYLOCK = new Object();

    private static final String RING_LOOPER_NAME = "ring_loop";

    /**
     * Per-instance guard for stopRing.
     */
    private final Object mStopLock = new Object();

    // 从外部传入的的ringtone类型
    private int ringType;

    /**
     * DEFAULT_STRING extra, passed unchanged to the loader in onCreateView's loader arguments.
     */
    private String defaultStringExtra;

    /**
     * INCLUDE_DRM extra, true when missing, passed on to the loader.
     */
    private boolean includeDrm;

    /**
     * channelId, packageName and vibratorEnabled are read only when the caller category is
     * "systemmanager"; they go back in that caller's result intent and provider call.
     */
    private String channelId;

    private String packageName;

    /**
     * vibrator_enable extra, true when missing; it is recomputed from vibratorName each time a
     * result is sent to the system manager.
     */
    private boolean vibratorEnabled;

    /**
     * ringtone_type extra from the system manager caller: either a real uri or
     * RingtoneHelper.DEFAULT_RINGTONE, which initSystemManagerRing and initVibValue turn into the
     * actual default notification uri.
     */
    private Uri systemManagerUri;

    /**
     * One player reused across previews: mediaPlayRing creates it the first time and resets it
     * afterwards, and onDestroy stops, releases and clears it.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Set true when a preview starts, then replaced by the return value of
     * RingtoneHelper.playRingtone once the player is prepared.
     */
    private boolean isPlaying;

    private ViewGroup clockHeaderGroup;

    private ViewGroup clockGroup;

    private MyListView ringListView;

    private MyListView clockListView;

    private View clockLine;

    private CheckedTextView systemRingCheck;

    private CheckedTextView notificationCheck;

    /**
     * Uri being prepared by mediaPlayRing; the prepared and error paths read it after the player
     * calls back, so it is assigned before setDataSource.
     */
    private Uri pendingUri;

    /**
     * Actual default notification uri, loaded only for the system manager caller; a pick equal to
     * it is reported as RingtoneHelper.DEFAULT_RINGTONE.
     */
    private Uri defaultRingtoneUri;

    /**
     * Model of the follow-system row, built in onCreateView only when a follow extra is present;
     * its uri is the default path resolved through initCurrentUri, and notifyDataSetChanged
     * compares it by path.
     */
    private RingInfo notificationInfo;

    private View videoDivider;

    /**
     * Records whether the is_follow_notification extra is present, not its value; presence decides
     * whether the follow row exists at all, while followNotification holds the value.
     */
    private boolean hasFollowNotificationExtra = false;

    /**
     * Value of is_follow_ringtone; list clicks and returnUri also change it through
     * setFollowRingtone.
     */
    private boolean followRingtone = false;

    private boolean hasFollowRingtoneExtra = false;

    private TextView clockTitle;

    /**
     * ring_target_uri extra, forwarded to the music manager page and to
     * RingtoneHelper.setRingtoneUri.
     */
    private Uri mRingTargetUri;

    /**
     * The vibrator_type extra as first received, before initSystemManagerData or
     * initNotifficationVibrator rewrite vibratorName; the value "default" makes system manager
     * list clicks recompute the pattern with initVibValue.
     */
    private String vibratorNameCopy;

    /**
     * True when the system manager caller asked for the default vibration; callSystemManager then
     * reports "default" instead of vibratorName, and initIsDefault clears it after an explicit
     * pick.
     */
    private boolean mVibratorIsDefault = false;

    /**
     * Initial capacity 16; the same set is handed to RingtoneHelper.custRingtoneDeleteAvilible for
     * each bound row and returned by getDeleteable.
     */
    private final HashSet<String> mDeleteable = new HashSet<>(16);

    /**
     * Opens the music manager page for the clicked entry.
     */
    protected View.OnClickListener itemClickListener = new View.OnClickListener() {
        /**
         * Opens the music manager page that matches the clicked item
         *
         * @param view
         *            Current Item
         */
        @Override
        public void onClick(View view) {
            // The NBS enter call is matched by an exit call on each return path, including the
            // early return for a null view.
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            int vibratorType = 0;
            String vibratorTitle = null;
            // The three ids are the ones inflateRingViews uses for ringCardView, videoCardView and
            // videoGroup, giving type 1, 2 or 3 with the matching title; any other view leaves
            // type 0 and a null title.
            switch (view.getId()) {
                case 2131364057:
                    vibratorTitle = getString(2132017631);
                    vibratorType = 1;
                    break;
                case 2131364071:
                    vibratorTitle = getString(2132017634);
                    vibratorType = 2;
                    break;
                case 2131364436:
                    vibratorTitle = getString(2132017633);
                    vibratorType = 3;
                    break;
                default:
                    break;
            }
            Intent intent = new Intent(getActivity(), MusicManagerActivity.class);
            intent.putExtra("type", vibratorType);
            intent.putExtra("title", vibratorTitle);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringType);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentRingtoneUri);
            intent.putExtra("app_category", appCategory);
            intent.putExtra("app_sub_category", appSubCategory);
            intent.putExtra("key_set_ring_type", ringSetType);
            intent.putExtra("ring_target_uri", mRingTargetUri);
            // Channel, package and vibration state go to the next page only for the system manager
            // caller.
            if ("systemmanager".equals(appCategory)) {
                intent.putExtra("channelId", channelId);
                intent.putExtra("packageName", packageName);
                intent.putExtra("vibrator_enable", vibratorEnabled);
            }
            try {
                // RESULT_FIRST_USER serves as the request code; onActivityResult treats an OK
                // result with data on that code as the newly chosen uri.
                startActivityForResult(intent, Activity.RESULT_FIRST_USER);
            } catch (ActivityNotFoundException e) {
                LogUtil2.error("LocalRingFragment", ":LocalRing mMyOnClickListener exception");
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Titles, or parts of titles, that mark a ringtone as recommended in the clock flow; taken
     * from the clock_recommend_ring extra, and filled with four defaults by isRecommendRing when
     * the extra was missing.
     */
    private ArrayList clockRecommendRings;

    /**
     * Query title and mime type of the given uri
     *
     * @param context Context
     * @param uri ringtone uri
     * @return RingInfo
     */
    protected static RingInfo getRingInfo(final Context context, Uri uri) {
        // Returns null only for a null uri or context; a failed query is logged and still yields a
        // RingInfo whose title is null.
        if (uri == null || context == null) {
            return null;
        }
        String title = null;
        String mimeType = null;
        Cursor cursor = null;
        final String[] cursorCols = new String[] {
            MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.MIME_TYPE
        };
        try {
            cursor = context.getContentResolver().query(uri, cursorCols, null, null, null);
            // Columns are read by position in cursorCols order: 0 is TITLE and 1 is MIME_TYPE.
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(0);
                mimeType = cursor.getString(1);
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error(LOGTAG, "getRingInfo IllegalArgumentException");
        } catch (SQLiteException e) {
            LogUtil2.error(LOGTAG, "getRingInfo SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(LOGTAG, "getRingInfo SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(LOGTAG, "getRingInfo IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(LOGTAG, "getRingInfo OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(LOGTAG, "getRingInfo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        RingInfo info = new RingInfo();
        info.uri = uri;
        info.title = title;
        // isRingtone is true only for a mime type that starts with "video", e.g. "video/mp4";
        // "audio/ogg", null or empty give false.
        info.isRingtone = !TextUtils.isEmpty(mimeType) && mimeType.startsWith("video") ? true : false;
        return info;
    }

    // Accessors used by the listener classes of this package.

    static String channelIdOf(LocalRingFragment fragment) {
        // The static accessors below give the listener classes of this package read or write
        // access to private fields and private methods; they add no checks, so a null fragment
        // throws NullPointerException.
        return fragment.channelId;
    }

    static HashSet deleteableOf(LocalRingFragment fragment) {
        return fragment.mDeleteable;
    }

    static boolean isVibratorEnabledOf(LocalRingFragment fragment) {
        return fragment.vibratorEnabled;
    }

    static RingInfo notificationInfoOf(LocalRingFragment fragment) {
        return fragment.notificationInfo;
    }

    static String vibratorNameCopyOf(LocalRingFragment fragment) {
        return fragment.vibratorNameCopy;
    }

    static void setFollowRingtone(LocalRingFragment fragment, boolean followRingtone) {
        fragment.followRingtone = followRingtone;
    }

    static int ringTypeOf(LocalRingFragment fragment) {
        return fragment.ringType;
    }

    static Uri ringTargetOf(LocalRingFragment fragment) {
        return fragment.mRingTargetUri;
    }

    static String packageNameOf(LocalRingFragment fragment) {
        return fragment.packageName;
    }

    static CheckedTextView systemRingCheckOf(LocalRingFragment fragment) {
        return fragment.systemRingCheck;
    }

    static CheckedTextView notificationCheckOf(LocalRingFragment fragment) {
        return fragment.notificationCheck;
    }

    static boolean isVibratorDefault(LocalRingFragment fragment) {
        return fragment.mVibratorIsDefault;
    }

    static boolean isFollowRingtoneOf(LocalRingFragment fragment) {
        return fragment.followRingtone;
    }

    static Uri defaultRingtoneUriOf(LocalRingFragment fragment) {
        return fragment.defaultRingtoneUri;
    }

    static void callSystemManagerStatic(LocalRingFragment fragment, Uri uri) {
        fragment.callSystemManager(uri);
    }

    static void callbackSystemManagerStatic(LocalRingFragment fragment, Uri uri) {
        fragment.callbackToSystemManager(uri);
    }

    static void setResultSystemManagerStatic(LocalRingFragment fragment, Uri uri, Activity activity) {
        fragment.setResultSystemManager(uri, activity);
    }

    static void finishActivityStatic(LocalRingFragment fragment, Activity activity) {
        fragment.finishActivity(activity);
    }

    static void initVibTitleHandlerStatic(LocalRingFragment fragment) {
        fragment.initVibTitleHandler();
    }

    static String initVibValueStatic(LocalRingFragment fragment) {
        return fragment.initVibValue();
    }

    // Entry points used by the media player listener routers.

    public static void dispatchPrepared(LocalRingFragment fragment, MediaPlayer player) {
        // Each dispatcher forwards to the matching private handler; the error dispatcher passes on
        // handlePlayError's return value.
        fragment.handlePreparedPlay(player);
    }

    public static boolean dispatchError(LocalRingFragment fragment, MediaPlayer player, int what, int extra) {
        return fragment.handlePlayError(player, what, extra);
    }

    public static void dispatchCompletion(LocalRingFragment fragment, MediaPlayer player) {
        fragment.handlePlayCompleted(player);
    }

    /**
     * Reads ringListView, deleteTipsView and custDeletable once, so it runs after inflateRingViews
     * and after custDeletable is settled; the long-press delete handler and its tips are attached
     * only when custDeletable is true, otherwise the tips view is hidden.
     */
    protected void setupRingList() {
        ringListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Single choice mode; deletion by long press only when custDeletable is set.
        LocalRingFragment.RingItemClickListener itemClickListener = new LocalRingFragment.RingItemClickListener(ringAdapter);
        ringListView.setOnItemClickListener(itemClickListener);
        if (custDeletable) {
            RingtoneDeleteHelper ringtoneDeleteHelper = new RingtoneDeleteHelper(this);
            ringListView.setOnItemLongClickListener(ringtoneDeleteHelper);
            ringtoneDeleteHelper.setDeleteTipsVisibile(deleteTipsView);
        } else {
            deleteTipsView.setVisibility(View.GONE);
        }
        ringListView.setAdapter(ringAdapter);
    }

    /**
     * Both adapters are created in onCreate, before any view exists; onLoadFinished and
     * setupClockSection fill and attach them later.
     */
    protected void initAdapters() {
        ringAdapter = new LocalRingFragment.RingListAdapter(getActivity());
        clockAdapter = new LocalRingFragment.RingListAdapter(getActivity());
    }

    /**
     * Inflates the page layout and caches each row view in a field; the ring card, the video card
     * and the video group share itemClickListener, and the video group starts hidden. When a
     * screen reader is on, the clock list is marked as not important for accessibility.
     */
    protected View inflateRingViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131559350, container, false);
        this.deleteTipsView = (TextView) view.findViewById(2131364693);
        this.ringListView = ((MyListView) view.findViewById(2131364094));
        this.ringListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.ringCardView = view.findViewById(2131364057);
        this.ringCardTitle = (TextView) this.ringCardView.findViewById(2131364835);
        this.ringCardTitle.setText(2132017631);
        this.videoCardView = view.findViewById(2131364071);
        ((TextView) this.videoCardView.findViewById(2131364835)).setText(2132017634);
        this.videoGroup = ((ViewGroup) view.findViewById(2131364436));
        this.videoTitle = (TextView) this.videoGroup.findViewById(2131364835);
        this.videoTitle.setText(2132019209);
        this.clockHeaderGroup = ((ViewGroup) view.findViewById(2131365061));
        this.clockTitle = ((TextView) this.clockHeaderGroup
            .findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left));
        // Section headers are upper-cased with the default locale.
        this.clockTitle.setText(
            getString(2132019476).toUpperCase(Locale.getDefault()));
        this.clockLine = view.findViewById(com.networkbench.R.id.line3);
        this.ringCardView.setOnClickListener(this.itemClickListener);
        this.videoCardView.setOnClickListener(this.itemClickListener);
        this.videoGroup.setOnClickListener(this.itemClickListener);
        this.videoGroup.setVisibility(View.GONE);
        this.clockListView = ((MyListView) view.findViewById(2131364097));
        this.videoDivider = view.findViewById(2131364072);
        boolean isTalkBackEnable = ThemeHelper.isScreenReaderOn(getContext());
        if (isTalkBackEnable) {
            this.clockListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        this.clockListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.clockGroup = ((ViewGroup) view.findViewById(2131364633));
        ((TextView) this.clockGroup.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left))
            .setText(getString(2132019076).toUpperCase(Locale.getDefault()));
        this.vibratorRow = view.findViewById(2131364691);
        this.vibratorRowDivider = view.findViewById(2131364692);
        this.vibTitleView = ((TextView) view.findViewById(2131362670));
        this.vibratorSectionView = view.findViewById(2131363166);
        this.thirdRowView = view.findViewById(2131363168);
        this.defaultRingCheck = ((CheckedTextView) view.findViewById(2131363167));
        this.thirdRingRow = view.findViewById(2131365190);
        this.thirdRingCheck = ((CheckedTextView) view.findViewById(2131365188));
        this.thirdRingDivider = view.findViewById(2131365189);
        return view;
    }

    /**
     * The adapters stay null when onCreate returned early without an activity or intent, hence the
     * checks.
     */
    protected void refreshAdapters() {
        if (ringAdapter != null) {
            ringAdapter.notifyDataSetChanged();
        }
        if (clockAdapter != null) {
            clockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 如果从闹钟进入，铃声列表分为系统铃声和推荐铃声，并设置相应的列表控件
     *
     * @param ringInfos
     *            扫描获得的所有铃声
     */
    @Override
    public void onLoadFinished(Loader<List<RingInfo>> loader, List<RingInfo> ringInfos) {
        // Does nothing until both the adapter and the list view exist, and ignores a null or empty
        // result, leaving the previous rows in place.
        if (ringAdapter == null || ringListView == null) {
            return;
        }
        if ((ringInfos != null) && (ringInfos.size() > 0)) {
            ringAdapter.clear();
            // 推荐铃声和系统铃声
            ArrayList<RingInfo> clockRecommendRing = new ArrayList<RingInfo>(10);
            ArrayList<RingInfo> systemRing = new ArrayList<RingInfo>(10);
            // 是否是从闹钟进入
            if (!RingtoneHelper.isFromClock(appCategory, appSubCategory)) {
                ringAdapter.addData(ringInfos);
                boolean isSystem = true;
                // 判断列表中是否包含当前铃声
                for (RingInfo i : ringInfos) {
                    if (currentRingtoneUri != null) {
                        if (currentRingtoneUri.equals(i.uri)) {
                            isSystem = false;
                            break;
                        }
                    }
                }
                // 为第三铃声项赋值
                showThirdRingtone(isSystem);
            } else {
                // 闹钟仅展示系统铃声和推荐铃声
                int size = ringInfos.size();
                // Entries with a null uri go straight to the recommended list, and the rest are
                // split by title through isRecommendRing; with the default set, a title containing
                // "Cuckoo" goes to the clock list.
                for (int i = 0;i < size;i++) {
                    // 遍历铃声列表，分类存入对应的 系统铃声 和 推荐铃声 中
                    RingInfo info = ringInfos.get(i);
                    if (info.uri == null) {
                        clockRecommendRing.add(info);
                    } else {
                        handleRingInfo(clockRecommendRing, systemRing, info);
                    }
                }
                ringAdapter.addData(systemRing);
                // 为推荐铃声列表设置铃声
                initRecommendAdapter(clockRecommendRing);
                // 如果用户选择了静音,需要设置选中.
                setNullRingtoneTextView();
            }
            // 对Listview项进行选中赋值
            int size = ringInfos.size();
            // Scrolls to the first entry whose uri equals the current uri, except that a match at
            // index 1 scrolls to index 0; with a null current uri the loop stops on its first pass
            // at index 0. Positions come from the full ringInfos list, not from the split clock
            // lists.
            for (int i = 0;i < size;i++) {
                if ((currentRingtoneUri != null)
                        && currentRingtoneUri.equals(ringInfos.get(i).uri)) {
                    if (i != 1) {
                        ringListView.setSelection(i);
                    } else {
                        ringListView.setSelection(0);
                    }
                    break;
                } else if (currentRingtoneUri == null) {
                    ringListView.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Nothing is cleared here, so the adapters keep their rows until the next onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader<List<RingInfo>> loader) {
    }

    @Override
    public Loader<List<RingInfo>> onCreateLoader(int id, Bundle args) {
        // The args parameter is ignored; each restart builds fresh arguments from the current
        // fields, so changes to ringType or the follow flags take effect on the next restart.
        Bundle bArgs = new Bundle();
        bArgs.putString("android.intent.extra.ringtone.DEFAULT_STRING", defaultStringExtra);
        bArgs.putInt("android.intent.extra.ringtone.TYPE", ringType);
        bArgs.putBoolean("android.intent.extra.ringtone.INCLUDE_DRM", includeDrm);
        bArgs.putBoolean("is_follow_notification", hasFollowNotificationExtra);
        bArgs.putBoolean("is_follow_ringtone", hasFollowRingtoneExtra);
        bArgs.putString("app_sub_category", appSubCategory);
        return new RingListLoader(getActivity(), bArgs);
    }

    protected void setupClockSection() {
        // In the clock flow the recommended section is shown, the vibrator row is set up and
        // vibratorName is written to the clock_vibrator setting; otherwise the section is hidden.
        // When UiHelper.checkRectPadding is true, the clock group's start and end padding grow by
        // the ring rect's left and right on top of its current padding.
        if (RingtoneHelper.isFromClock(appCategory, appSubCategory)) {
            clockGroup.setVisibility(View.VISIBLE);
            clockListView.setVisibility(View.VISIBLE);
            clockLine.setVisibility(View.VISIBLE);
            initVibrator();
            LocalRingFragment.RingItemClickListener clockClickListener = new LocalRingFragment.RingItemClickListener(clockAdapter);
            clockListView.setOnItemClickListener(clockClickListener);
            clockListView.setAdapter(clockAdapter);
            clockTitle.setText(
                getString(2132017635).toUpperCase(Locale.getDefault()));
            VibratorHelper.setVibratorValueToSetting(getActivity(), "clock_vibrator", vibratorName);
            if (UiHelper.checkRectPadding()) {
                UiHelper.addSafePaddingForView(clockListView, false, false);
                Resources resources = ThemeManagerApp.getApp().getResources();
                int top = resources.getDimensionPixelSize(34472218);
                int bottom = resources.getDimensionPixelSize(34472219);
                int start = UiHelper.getRingRect().left + clockGroup.getPaddingLeft();
                int end = UiHelper.getRingRect().right + clockGroup.getPaddingRight();
                clockGroup.setPadding(start, top, end, bottom);
            }
        } else {
            clockGroup.setVisibility(View.GONE);
            clockListView.setVisibility(View.GONE);
            clockLine.setVisibility(View.GONE);
        }
    }

    protected void showThirdRingtone(boolean notFound) {
        // Adds the extra row only for settings or system manager callers, and only when a non-null
        // current uri was not found in the loaded list.
        if (currentRingtoneUri != null
                && notFound
                && ("settings".equals(appCategory)
                || "systemmanager".equals(appCategory))) {
            thirdRingUri = currentRingtoneUri;
            thirdRingRow.setVisibility(View.VISIBLE);
            thirdRingDivider.setVisibility(View.VISIBLE);
            updateThirdRingtoneText();
            thirdRingCheck.setChecked(true);
        }
    }

    protected void applySafePadding() {
        // Applied only when UiHelper.checkRectPadding asks for it; recordRow is assigned in
        // onCreateView, so this runs after that assignment.
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(vibratorRow, false, false);
            UiHelper.addSafePaddingForView(ringCardView, false, false);
            UiHelper.addSafePaddingForView(ringListView, false, false);
            UiHelper.addSafePaddingForView(recordRow, false, false);
            UiHelper.addSafePaddingForView(clockHeaderGroup, false, false);
            UiHelper.addSafePaddingForView(thirdRingDivider, false, false);
        }
    }

    protected final void initVibrator() {
        // Row and divider visibility follow RingtoneHelper.isVibrator; several paths call this,
        // and each call sets both views again.
        if (RingtoneHelper.isVibrator(getActivity())) {
            vibratorRow.setVisibility(View.VISIBLE);
            vibratorRowDivider.setVisibility(View.VISIBLE);
        } else {
            vibratorRow.setVisibility(View.GONE);
            vibratorRowDivider.setVisibility(View.GONE);
        }
    }

    protected final void setVibratorForRing() {
        // Chooses the category's default pattern: "standard_vibrator" for the clock,
        // "standard_vibrator_ticking" for a notification ring type or the system manager. The
        // second check runs later, so a clock caller with ring type "notification" ends with
        // ticking. Other categories keep vibratorName; the title is then refreshed and the name
        // stored under getAppType.
        if ("clock".equals(appSubCategory)) {
            vibratorName = "standard_vibrator";
        }
        if ("notification".equals(ringSetType)
                || "systemmanager".equals(appCategory)) {
            vibratorName = "standard_vibrator_ticking";
        }
        initVibTitleHandler();
        VibratorHelper.setVibratorValueToSetting(getActivity(), getAppType(), vibratorName);
    }

    protected void updateThirdRingtoneText() {
        // Looks up the title of the current uri and hides the extra row when there is none; a
        // follow-system or empty vibration is then replaced by the category default through
        // setVibratorForRing.
        if (thirdRingCheck != null) {
            RingInfo ringInfo = getRingInfo(getContext(), currentRingtoneUri);
            if (ringInfo != null && ringInfo.title != null) {
                thirdRingCheck.setVisibility(View.VISIBLE);
                thirdRingCheck.setText(ringInfo.title);
                thirdRingCheck.setChecked(true);
                if ("follow_system_ringtone".equals(vibratorName)
                        || TextUtils.isEmpty(vibratorName)) {
                    setVibratorForRing();
                }
            } else {
                thirdRingCheck.setVisibility(View.GONE);
            }
        }
    }

    public void doReload() {
        // getLoaderManager throws IllegalStateException when the fragment is not attached; the
        // reload is then logged and skipped.
        try {
            getLoaderManager().restartLoader(102, null, this);
        } catch (IllegalStateException e) {
            LogUtil2.error(LOGTAG, "doReload ringtone failed");
        }
    }

    @Override
    public void doReloadInHelper() {
        doReload();
    }

    /**
     * Refreshes the checked state of all ringtone options.
     */
    @Override
    public void notifyDataSetChanged() {
        // 刷新View
        refreshAdapters();
        // Unchecks the silent row once any uri is picked, the default row when the uri is not the
        // default marker, and the follow row when its path differs from the current path; the
        // silent state itself is recomputed only for a null uri.
        if (currentRingtoneUri != null) {
            systemRingCheck.setChecked(false);
        }
        if (thirdRingCheck != null) {
            setThirdRingtoneTextView();
        }
        if (!RingtoneHelper.DEFAULT_RINGTONE.equals(currentRingtoneUri)) {
            defaultRingCheck.setChecked(false);
        }
        // if the follow-system option is shown, uncheck it when another ringtone is selected.
        if (hasFollowNotificationExtra || hasFollowRingtoneExtra) {
            if (currentRingtoneUri != null && notificationInfo.uri != null) {
                if (!TextUtils.equals(currentRingtoneUri.getPath(), notificationInfo.uri.getPath())) {
                    notificationCheck.setChecked(false);
                }
            }
        }
        if (currentRingtoneUri == null) {
            setNullRingtoneTextView();
        }
    }

    /**
     * 静音时，设置选中项的值
     */
    private void setNullRingtoneTextView() {
        // Silent is checked exactly when currentRingtoneUri is null, and the extra row follows its
        // own uri; once silent is checked, a follow-system vibration switches to the category
        // default pattern.
        if (systemRingCheck != null) {
            systemRingCheck.setChecked(currentRingtoneUri == null);
            if (thirdRingUri != null) {
                thirdRingCheck.setChecked(thirdRingUri.equals(currentRingtoneUri));
            }
            if ("follow_system_ringtone".equals(vibratorName) && systemRingCheck.isChecked()) {
                setVibratorForRing();
            }
        }
    }

    /**
     * Returns the selected uri to the system manager when the page was opened from it
     */
    private void callbackToSystemManager(Uri settingUri) {
        // The actual default uri is turned back into RingtoneHelper.DEFAULT_RINGTONE, so the caller
        // gets the "default" marker rather than the file the default points to right now.
        if (!TextUtils.isEmpty(appCategory) && "systemmanager".equals(appCategory)) {
            if (defaultRingtoneUri != null && defaultRingtoneUri.equals(settingUri)) {
                settingUri = RingtoneHelper.DEFAULT_RINGTONE;
            }
            // The result intent and the provider call carry the same mapped uri; other callers get
            // neither.
            setResultSystemManager(settingUri, getActivity());
            callSystemManager(settingUri);
        }
    }

    /**
     * Same rule as setNullRingtoneTextView applies to the extra row: checked only while its uri is
     * current, and a follow-system vibration is replaced once it is checked.
     */
    private void setThirdRingtoneTextView() {
        if (thirdRingCheck != null) {
            if (thirdRingUri != null) {
                thirdRingCheck.setChecked(thirdRingUri.equals(currentRingtoneUri));
            }
            if ("follow_system_ringtone".equals(vibratorName) && thirdRingCheck.isChecked()) {
                setVibratorForRing();
            }
        }
    }

    /**
     * Reads the launch extras in a fixed order: follow flags, type, categories and vibration
     * first, then the current uri, then the system manager and notification vibration setup, which
     * may rewrite ringType and vibratorName. An exception in that block is logged, and the rest of
     * onCreate still runs with whatever was read. Without an activity or intent it returns before
     * creating the adapters or the vibration title handler.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(getActivity().getIntent());
        mccmnc = SystemPropertiesEx.get("persist.sys.mccmnc", "");
        deleteMccCode = ThemeHelper.getHwSystemSettingsWithDefault(getActivity().getContentResolver(), "hn_dele_ring_mcc", null);
        try {
            defaultStringExtra = safeIntent.getStringExtra("android.intent.extra.ringtone.DEFAULT_STRING");
            hasFollowNotificationExtra = safeIntent.hasExtra("is_follow_notification");
            hasFollowRingtoneExtra = safeIntent.hasExtra("is_follow_ringtone");
            if (hasFollowNotificationExtra) {
                followNotification = safeIntent.getBooleanExtra("is_follow_notification", false);
            }
            if (hasFollowRingtoneExtra) {
                followRingtone = safeIntent.getBooleanExtra("is_follow_ringtone", false);
            }
            ringType = safeIntent.getIntExtra("android.intent.extra.ringtone.TYPE", -1);
            includeDrm = safeIntent.getBooleanExtra("android.intent.extra.ringtone.INCLUDE_DRM", true);
            appCategory = safeIntent.getStringExtra("app_category");
            appSubCategory = safeIntent.getStringExtra("app_sub_category");
            ringSetType = safeIntent.getStringExtra("key_set_ring_type");
            // Both fields take the raw extra; only vibratorName changes later.
            vibratorNameCopy = (vibratorName = safeIntent.getStringExtra("vibrator_type"));
            if ("clock".equals(appSubCategory)) {
                VibratorHelper.setVibratorValueToSetting(getActivity(), "clock_vibrator",
                    vibratorName);
            }
            clockRecommendRings = safeIntent.getStringArrayListExtra("clock_recommend_ring");
            mRingTargetUri = (Uri) safeIntent.getParcelableExtra("ring_target_uri");
            if (savedInstanceState == null) {
                // When the fragment is recreated, the uri saved as lastUri wins over the launch
                // extra, so an earlier pick is kept.
                currentRingtoneUri = ((Uri) safeIntent.getParcelableExtra("android.intent.extra.ringtone.EXISTING_URI"));
            } else {
                currentRingtoneUri = ((Uri) savedInstanceState.getParcelable("lastUri"));
            }
            // TYPE_NOTIFICATION combined with the default marker is replaced by the real
            // default notification uri, so the list can match and check it.
            if (ringType == RingtoneManager.TYPE_NOTIFICATION && RingtoneHelper.DEFAULT_RINGTONE.equals(currentRingtoneUri)) {
                currentRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_NOTIFICATION);
            }
            // If uncanonicalize throws, the uri is kept as given.
            if (currentRingtoneUri != null) {
                try {
                    currentRingtoneUri = RingtoneHelper.uncanonicalize(currentRingtoneUri);
                } catch (Exception noe) {
                    LogUtil2.error(LOGTAG, "Exception in caught is currentUri : " + currentRingtoneUri);
                }
            }
            initSystemManagerData(safeIntent);
            initNotifficationVibrator();
        } catch (BadParcelableException bpError) {
            LogUtil2.error(LOGTAG, "LocalRingFragment onCreate BadParcelableException");
        } catch (Exception e) {
            LogUtil2.error(LOGTAG, "onCreate, occur problem");
        }
        // setmLastSettingUri and hwUri both receive the uri after all of the conversions above.
        setmLastSettingUri(currentRingtoneUri);
        LogUtil2.info(LOGTAG, "currentUri =" + currentRingtoneUri);
        hwUri = currentRingtoneUri;
        initAdapters();
        // A follow-system or empty vibration stores true under getAppType in preferences; list
        // clicks read that flag to keep following the system ringtone.
        if ("follow_system_ringtone".equals(vibratorName) || TextUtils.isEmpty(vibratorName)) {
            PreferenceUtils.writeBoolean(getAppType(), true);
        }
        vibTitleHandler = new VibratorHelper.VibratorTitleHandler(this);
    }

    private void initVibTitleHandler() {
        // Creates the handler lazily, then sends it message 1.
        if (vibTitleHandler == null) {
            vibTitleHandler = new VibratorHelper.VibratorTitleHandler(this);
        }
        vibTitleHandler.sendEmptyMessage(1);
    }

    public void initVibTitle() {
        // No title is set while vibratorName is null.
        if (vibratorName == null) {
            return;
        }
        VibratorHelper.setVibratorTitle(vibTitleView, vibratorName);
    }

    private void initNotifficationVibrator() {
        // Only for settings callers picking a notification sound. A stored
        // notification_vibrator_setting value is reused; without one, updated products get
        // "standard_vibrator_ticking", and other products get "follow_system_ringtone" only when
        // the current uri is a system notice and line motor is supported. The chosen name is
        // written back to the same setting.
        if ("settings".equals(appCategory)
            && "notification".equals(ringSetType)) {
            String vibrator = VibratorHelper.getVibValueFromSetting
                    (getActivity(), "notification_vibrator_setting");
            if (vibrator == null) {
                if (VibratorHelper.isUpdateProduct()) {
                    vibratorName = "standard_vibrator_ticking";
                } else {
                    if (currentRingtoneUri != null
                        && VibratorHelper.isSytemNotice
                        (getActivity(), currentRingtoneUri)
                        && VibratorHelper.isSupportLineMotor()) {
                        vibratorName = "follow_system_ringtone";
                    } else {
                        vibratorName = "standard_vibrator_ticking";
                    }
                }
            } else {
                vibratorName = vibrator;
            }
            LogUtil2.info(LOGTAG, "initNotifficationVibrator vibratorName is " + vibratorName);
            VibratorHelper.setVibratorValueToSetting
                    (getActivity(), "notification_vibrator_setting", vibratorName);
        }
    }

    private void initSystemManagerData(Intent intent) {
        // For system manager callers only: reads channel, package and vibrator_enable (true when
        // missing), keeps the actual default notification uri, and forces ringType to
        // TYPE_NOTIFICATION whatever the intent said.
        try {
            // when comes from systemmanager notification
            if (!TextUtils.isEmpty(appCategory)
                    && "systemmanager".equals(appCategory)) {
                channelId = intent.getStringExtra("channelId");
                packageName = intent.getStringExtra("packageName");
                vibratorEnabled = intent.getBooleanExtra("vibrator_enable", true);
                systemManagerUri = ((Uri) intent.getParcelableExtra("ringtone_type"));
                // The actual notification default is kept in defaultRingtoneUri. It is later used
                // to map selections back to RingtoneHelper.DEFAULT_RINGTONE.
                defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_NOTIFICATION);
                // A missing name becomes "null_vibrator". "default" resolves through initVibValue
                // when vibration is enabled and to "null_vibrator" when not, and the resolved name
                // is stored in the notification_vibrator setting; e.g. "default" with
                // vibrator_enable false gives "null_vibrator" with mVibratorIsDefault true.
                if (vibratorName == null) {
                    vibratorName = "null_vibrator";
                }
                LogUtil2.info(LOGTAG, "initSystemManagerData: intent is " + intent.toUri(0));
                if ("default".equals(vibratorName)) {
                    mVibratorIsDefault = true;
                    if (vibratorEnabled) {
                        vibratorName = initVibValue();
                    } else {
                        vibratorName = "null_vibrator";
                    }
                    VibratorHelper.setVibratorValueToSetting(getActivity(),
                            "notification_vibrator", vibratorName);
                } else {
                    mVibratorIsDefault = false;
                }
                ringType = RingtoneManager.TYPE_NOTIFICATION;
                LogUtil2.info(LOGTAG, "initSystemManagerData vibratorName is " + vibratorName);
            }
        } catch (BadParcelableException bpError) {
            LogUtil2.error(LOGTAG, "LocalRingFragment initSystemManagerData BadParcelableException ");
        } catch (Exception e) {
            LogUtil2.error(LOGTAG, "LocalRingFragment initSystemManagerData Exception ");
        }
    }

    private void handleRingInfo(final List<RingInfo> clockRecommendRing, final List<RingInfo> systemRing, final RingInfo mRingInfo) {
        // Routing depends on the title alone; see isRecommendRing.
        if (isRecommendRing(mRingInfo.title)) {
            clockRecommendRing.add(mRingInfo);
        } else {
            systemRing.add(mRingInfo);
        }
    }

    private void initRecommendAdapter(List<RingInfo> clockRecommendRing) {
        // An empty recommended list hides the whole clock section; otherwise the clock adapter is
        // refilled.
        if (clockAdapter == null || clockListView == null) {
            return;
        }
        if (clockRecommendRing.size() == 0) {
            clockGroup.setVisibility(View.GONE);
            clockListView.setVisibility(View.GONE);
            clockLine.setVisibility(View.GONE);
        } else {
            clockAdapter.clear();
            clockAdapter.addData(clockRecommendRing);
        }
    }

    private boolean isRecommendRing(String title) {
        // Matches by substring, so a title counts as recommended when it contains any entry, e.g.
        // "Morning Light Remix" matches "Morning Light". Empty titles never match, and a missing
        // list is replaced once by four defaults that later calls reuse.
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        if (clockRecommendRings == null) {
            LogUtil2.error(LOGTAG, "ClockRecommondRing from clock is null ,use default recommond ring");
            clockRecommendRings = new ArrayList<>(10);
            clockRecommendRings.add("Morning Light");
            clockRecommendRings.add("Forest Melody");
            clockRecommendRings.add("Ocean Whisper");
            clockRecommendRings.add("Cuckoo");
        }
        int size = clockRecommendRings.size();
        for (int i = 0;i < size;i++) {
            if (title.contains((String) clockRecommendRings.get(i))) {
                return true;
            }
        }
        return false;
    }

    private void initSystemManagerRing(Context systemManager) {
        // The default row's label is the title of defaultRingtoneUri, split through
        // RingtoneHelper.splitRingtitle, or a fallback string when no title is found, formatted
        // into a string resource with Locale.ENGLISH. A DEFAULT_RINGTONE request checks only the
        // default row and makes the actual default current; any other request uri becomes current
        // as is. It uses systemRingCheck and notificationCheck, so it runs after onCreateView
        // finds them.
        RingtoneProvider provider = new RingtoneProvider();
        RingInfo defaultInfo = RingtoneHelper.getRingInfoByUri(getActivity(), defaultRingtoneUri);
        String defaultTitle = defaultInfo == null ? null : defaultInfo.title;
        Uri defaultUri = defaultInfo == null ? null : defaultInfo.uri;
        String defaultType = RingtoneHelper.getRingType(systemManager, defaultUri);
        String title;
        if (defaultTitle != null) {
            title = RingtoneHelper.splitRingtitle(systemManager, provider, defaultTitle, defaultType);
        } else {
            title = ThemeHelper.getString(2132018799);
            LogUtil2.info(LOGTAG, "title is null, use the title === None");
        }
        String format = ThemeHelper.getString(2132018032);
        defaultRingCheck.setText(String.format(Locale.ENGLISH, format, title));
        if (RingtoneHelper.DEFAULT_RINGTONE.equals(systemManagerUri)) {
            defaultRingCheck.setChecked(true);
            systemRingCheck.setChecked(false);
            notificationCheck.setChecked(false);
            setCurrentUri(defaultRingtoneUri);
        } else {
            setCurrentUri(systemManagerUri);
        }
    }

    private String initVibValue() {
        // Decides which pattern "default" means. A stored value other than follow-system is used
        // as is, and follow-system is kept only when the requested uri is a system ringtone; with
        // no stored value, system ringtones follow the system and others get ticking. Example:
        // stored "follow_system_ringtone" with a non-system uri gives "standard_vibrator_ticking".
        String vibValue = VibratorHelper.getVibValueFromSetting(getActivity(), "notification_vibrator_setting");
        Uri tempDefault = systemManagerUri;
        if (RingtoneHelper.DEFAULT_RINGTONE.equals(systemManagerUri)) {
            tempDefault = RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_NOTIFICATION);
        }
        boolean isSystem = VibratorHelper.isSystemRingtone(getActivity(), tempDefault, "notification_vibrator");
        if (!TextUtils.isEmpty(vibValue)) {
            if ("follow_system_ringtone".equals(vibValue)) {
                return isSystem ? "follow_system_ringtone" : "standard_vibrator_ticking";
            } else {
                return vibValue;
            }
        } else {
            if (isSystem) {
                return "follow_system_ringtone";
            } else {
                return "standard_vibrator_ticking";
            }
        }
    }

    protected final String getAppType() {
        // Order matters: the clock sub-category wins, so a system manager caller with sub-category
        // "clock" maps to "clock_vibrator"; callers matching none of the cases get null.
        if ("clock".equals(appSubCategory)) {
            return "clock_vibrator";
        } else if ("systemmanager".equals(appCategory)) {
            return "notification_vibrator";
        } else if ("settings".equals(appCategory) && "notification"
                .equals(ringSetType)) {
            return "notification_vibrator_setting";
        }
        return null;
    }

    private void setResultSystemManager(Uri settingUri, Activity activity) {
        // Recomputes vibratorEnabled from vibratorName before sending, so "null_vibrator" is
        // reported as disabled. The result goes to the fragment's own activity when attached,
        // otherwise to the activity passed in.
        Intent intent = new Intent();
        intent.putExtra("ringtone_type", settingUri);
        intent.putExtra("packageName", packageName);
        intent.putExtra("channelId", channelId);
        vibratorEnabled = !"null_vibrator".equals(vibratorName);
        intent.putExtra("vibrator_type", vibratorName);
        intent.putExtra("vibrator_enable", vibratorEnabled);
        LogUtil2.info(LOGTAG, "setResultSystemManager intent is " + intent.toUri(0));
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    private void callSystemManager(Uri settingsUri) {
        // Sends the same package, channel and vibration state as setResultSystemManager to the
        // provider method setRingtoneAndVibrate at the NotificationDBProvider authority. A null
        // uri is sent as a null ringtone_type, and with mVibratorIsDefault set the type goes out
        // as "default" rather than the resolved name. Nothing is sent when no application context
        // or resolver is available.
        Context appContext = ThemeManagerApp.getApp().getApplicationContext();
        if (appContext != null && appContext.getContentResolver() != null) {
            Bundle extrasBundle = new Bundle();
            Parcelable ringUri = null;
            if (settingsUri != null) {
                ringUri = settingsUri;
            }
            extrasBundle.putParcelable("ringtone_type", ringUri);
            extrasBundle.putString("packageName", packageName);
            extrasBundle.putString("channelId", channelId);
            vibratorEnabled = !"null_vibrator".equals(vibratorName);
            extrasBundle.putBoolean("vibrator_enable", vibratorEnabled);
            if (mVibratorIsDefault) {
                extrasBundle.putString("vibrator_type", "default");
            } else {
                extrasBundle.putString("vibrator_type", vibratorName);
            }
            appContext.getContentResolver().call(Uri.parse("content://com.hihonor.systemmanager.NotificationDBProvider"), "setRingtoneAndVibrate", null, extrasBundle);
        }
    }

    /**
     * Order is significant: inflate views, set video card visibility, set up the system manager
     * rows, then the clock section, the silent and follow rows, click listeners and custDeletable,
     * and finally setupRingList, which reads custDeletable.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            followNotification = savedInstanceState.getBoolean(IS_FOLLOW_NOTIFICATION, false);
        }
        View ringView = inflateRingViews(inflater, container);
        // The video card shows only for TYPE_RINGTONE or the second ringtone type, on a non-pad
        // device that supports video and outside a work profile.
        if (ringType == RingtoneManager.TYPE_RINGTONE || ringType == RingtoneHelper.getRingtone2Type()) {
            if (!ThemeHelper.isPad() && RingtoneHelper.isShowVideo(getActivity())
                && !RingtoneHelper.isWorkProfileUser()) {
                videoCardView.setVisibility(View.VISIBLE);
                if (videoDivider != null) {
                    videoDivider.setVisibility(View.VISIBLE);
                }
                if (UiHelper.checkRectPadding()) {
                    UiHelper.addSafePaddingForView(videoCardView, false, false);
                }
            } else {
                videoCardView.setVisibility(View.GONE);
                if (videoDivider != null) {
                    videoDivider.setVisibility(View.GONE);
                }
            }
        } else {
            videoCardView.setVisibility(View.GONE);
            if (videoDivider != null) {
                videoDivider.setVisibility(View.GONE);
            }
        }
        systemRingCheck = (CheckedTextView) ringView.findViewById(2131364425);
        recordRow = ringView.findViewById(2131364426);
        notificationCheck = ((CheckedTextView) ringView.findViewById(2131363164));
        checkSeparator = ringView.findViewById(2131363165);
        if (!TextUtils.isEmpty(appCategory)
                && "systemmanager".equals(appCategory)) {
            vibratorSectionView.setVisibility(View.VISIBLE);
            thirdRowView.setVisibility(View.VISIBLE);
            initVibrator();
            Context systemManager = getContext();
            initSystemManagerRing(systemManager);
        }
        setupClockSection();
        // A null current uri means silent, so only the silent row starts checked.
        if (currentRingtoneUri == null) {
            systemRingCheck.setChecked(true);
            notificationCheck.setChecked(false);
            defaultRingCheck.setChecked(false);
        }
        if (hasFollowNotificationExtra || hasFollowRingtoneExtra) {
            notificationInfo = new RingInfo();
            notificationCheck.setVisibility(View.VISIBLE);
            checkSeparator.setVisibility(View.VISIBLE);
            int id = -1;
            String ringtoneKey = null;
            // When both extras are present the ringtone branch runs second and wins: the row gets
            // the ringtone label and key, while isAlarm and isNotification are both set.
            if (hasFollowNotificationExtra) {
                notificationInfo.isAlarm = true;
                id = 2132018027;
                ringtoneKey = "notification";
            }
            if (hasFollowRingtoneExtra) {
                notificationInfo.isNotification = true;
                id = 2132018031;
                ringtoneKey = "ringtone";
            }
            notificationCheck.setText(id);
            notificationInfo.title = ThemeManagerApp.getApp().getResources().getString(id);
            // The default path comes from the system setting mapped to the chosen key; a missing
            // setting leaves notificationInfo.uri null, which turns off the path comparison in
            // notifyDataSetChanged.
            String defaultPath = ThemeHelper.getHwSystemSettingsWithDefault(getActivity().getContentResolver(), ThemeConstants.MODULE_TO_DEFAULT_PATH.get(ringtoneKey), null);
            if (defaultPath != null) {
                notificationInfo.uri = initCurrentUri(Uri.parse(defaultPath));
            }
            if (followNotification || followRingtone) {
                notificationCheck.setChecked(true);
                // user have followed Notification or ringtone ,
                // other check items should be not checked.
                systemRingCheck.setChecked(false);
                defaultRingCheck.setChecked(false);
            } else {
                notificationCheck.setChecked(false);
            }
            if (UiHelper.checkRectPadding()) {
                setParams();
            }
        } else {
            notificationCheck.setVisibility(View.GONE);
            checkSeparator.setVisibility(View.GONE);
        }
        thirdRingDivider.setOnClickListener(new CustomRingClickListener(this));
        recordRow.setOnClickListener(new SilentRingClickListener(this));
        defaultRingCheck.setOnClickListener(new DefaultRingClickListener(this));
        notificationCheck.setOnClickListener(new com.hihonor.android.thememanager.ringtone.RingItemClickListener(this));
        // Either rule enables deletion: the MCC match, e.g. mccmnc "46001" with code "460", or the
        // hn_del_cust_ringtones setting equal to "true"; the |= keeps an earlier true.
        if (mccmnc != null && !"".equals(mccmnc)) {
            if (mccmnc.length() >= 3 && deleteMccCode != null) {
                custDeletable = mccmnc.substring(0, 3).equals(deleteMccCode);
            }
        }
        custDeletable |= "true".equals(ThemeHelper.getHwSystemSettingsWithDefault(getActivity().getContentResolver(), "hn_del_cust_ringtones", null));
        setupRingList();
        // The customization object is created only once and kept only when it has the expected
        // type.
        if (custFragment == null) {
            Object objString = HwCustUtilsProxy.createObj(HwCustLocalRingFragment.class);
            if (objString instanceof HwCustLocalRingFragment) {
                custFragment = ((HwCustLocalRingFragment) objString);
            }
        }
        if (custFragment != null) {
            custFragment.downloadRingtonesEnable(getActivity(), ringView);
        }
        applySafePadding();
        if (RingtoneHelper.isWorkProfileUser()) {
            ringCardView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ringSetType)) {
            if ("notification".equals(ringSetType)) {
                initVibrator();
            }
        }
        // Card types are assigned only when the ring card, the video card and the separator are
        // all visible and IS_MAGIC_7 is set, and only to views that are HnListCardLayout.
        if (ringCardView.getVisibility() == View.VISIBLE && videoCardView.getVisibility() == View
            .VISIBLE && checkSeparator.getVisibility() == View.VISIBLE && ThemeConstants
            .IS_MAGIC_7) {
            if (ringCardView instanceof HnListCardLayout) {
                (((HnListCardLayout) ringCardView)).setCardType(1);
            }
            if (videoCardView instanceof HnListCardLayout) {
                (((HnListCardLayout) videoCardView)).setCardType(2);
            }
            if (checkSeparator instanceof HnListCardLayout) {
                (((HnListCardLayout) checkSeparator)).setCardType(3);
            }
        }
        vibratorRow.setOnClickListener(new VibratorSettingClickListener(this));
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return ringView;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        // The loader restarts and the vibration title refreshes on every resume; if restartLoader
        // throws IllegalStateException, the title refresh is skipped too.
        super.onResume();
        try {
            getLoaderManager().restartLoader(102, null, this);
            initVibTitleHandler();
        } catch (IllegalStateException logerror) {
            LogUtil2.error(LOGTAG, LogUtil2.printException(logerror));
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onPause() {
        // Stops any preview and releases audio focus before the base class pauses.
        stopAnyPlayingRingtone();
        getActivity().getSystemService(AudioManager.class).abandonAudioFocus(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the player even when stop fails, then removes pending title messages, destroys
        // loader 102, clears the notification_vibrator setting for system manager callers and
        // unbinds the ringtone service.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil2.error(LOGTAG, "onDestroy stop IllegalStateException");
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (vibTitleHandler != null) {
            vibTitleHandler.removeCallbacksAndMessages(null);
        }
        getLoaderManager().destroyLoader(102);
        if ("systemmanager".equals(appCategory)) {
            VibratorHelper.setVibratorValueToSetting(getActivity(), "notification_vibrator", null);
        }
        ThemeRingtoneAidlUtils.unBindService(getActivity());
        super.onDestroy();
    }

    private void finishActivity(Activity activity) {
        // Called from the posted runnable in returnUri; any exception from finish is logged rather
        // than thrown.
        try {
            activity.finish();
        } catch (BadParcelableException bpError) {
            LogUtil2.error(LOGTAG, "LocalRingFragment finishActivity BadParcelableException ");
        } catch (Exception e) {
            LogUtil2.error(LOGTAG, "LocalRingFragment finishActivity Exception ");
        }
    }

    /**
     * Saves the selected uri and the follow-notification state.
     *
     * @param outState
     *            the saved state bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // lastUri is read back in onCreate and the follow-notification flag in onCreateView; a
        // null bundle skips the base class call as well.
        if (outState == null) {
            return;
        }
        outState.putParcelable("lastUri", currentRingtoneUri);
        outState.putBoolean(IS_FOLLOW_NOTIFICATION, followNotification);
        super.onSaveInstanceState(outState);
    }

    private void mediaPlayRing(Uri uri, Context appContext) {
        // Marks the ringtone valid and playing before trying, reuses the player through reset,
        // prepares synchronously and only then attaches the error, prepared and completion
        // routers. A bad data source or any other failure passes the pending uri to
        // setErrorMessage.
        try {
            isValidRingtone = true;
            isPlaying = true;
            pendingUri = uri;
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            } else {
                mMediaPlayer.reset();
            }
            mMediaPlayer.setDataSource(appContext, uri);
            RingtoneHelper.setMediaParameter(getActivity(), getAppPlayType(), mMediaPlayer);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnErrorListener(new ErrorListenerRouter(this, 1));
            mMediaPlayer.setOnPreparedListener(new MediaPreparedDispatcher(this, 3));
            mMediaPlayer.setOnCompletionListener(new CompletionListenerRouter(this, 0));
        } catch (IOException ioe) {
            setErrorMessage(pendingUri);
        } catch (IllegalStateException illerror) {
            setErrorMessage(pendingUri);
        } catch (Exception e) {
            setErrorMessage(pendingUri);
        }
    }

    /**
     * Reports the pending uri and returns false; by MediaPlayer's contract, false means the error
     * was not handled, so the completion listener is called as well.
     */
    private boolean handlePlayError(MediaPlayer mediaPlayer, int what, int extra) {
        setErrorMessage(pendingUri);
        return false;
    }

    /**
     * Play RingTone Uri to MediaPlayer
     */
    private void playRingUri(Uri settingsUri) {
        synchronized (PLAYLOCK) {
            // Stops the current preview first. Availability is checked only for an enabled follow
            // option; an unavailable uri is replaced by the default notification or default
            // ringtone found through the default context, and when both are unavailable the
            // ringtone default, applied second, wins. A null uri skips both checks and leads to
            // the silent vibration and null-ring path.
            stopRing();
            boolean notificationAvailable = true;
            boolean ringtoneAvailable = true;
            if (followNotification && hasFollowNotificationExtra) {
                notificationAvailable = RingtoneHelper.isUriAvailabe(getActivity(), settingsUri);
            }
            if (followRingtone && hasFollowRingtoneExtra) {
                ringtoneAvailable = RingtoneHelper.isUriAvailabe(getActivity(), settingsUri);
            }
            if (settingsUri == null) {
                notificationAvailable = true;
                ringtoneAvailable = true;
            }
            if (!notificationAvailable) {
                Context hasDefaultNotification = RingtoneHelper.getDefaultContext(getActivity());
                if (hasDefaultNotification == null) {
                    return;
                }
                String strdefaultNotification = ThemeHelper.getHwSystemSettingsWithDefault(hasDefaultNotification.getContentResolver(), ThemeConstants.MODULE_DEFAULT_THEME_PATH
                        .get("notification"), null);
                settingsUri = RingtoneHelper.queryRingMusicUri(hasDefaultNotification, strdefaultNotification);
            }
            if (!ringtoneAvailable) {
                Context hasDefaultRingtone = RingtoneHelper.getDefaultContext(getActivity());
                if (hasDefaultRingtone == null) {
                    return;
                }
                String strdefaultRingtone = ThemeHelper.getHwSystemSettingsWithDefault(hasDefaultRingtone.getContentResolver(), ThemeConstants.MODULE_DEFAULT_THEME_PATH
                        .get("ringtone"), null);
                settingsUri = RingtoneHelper.queryRingMusicUri(hasDefaultRingtone, strdefaultRingtone);
            }
            // Playback uses the default context derived from the application context; if either is
            // null, nothing is played.
            Context appContext = ThemeManagerApp.getApp().getApplicationContext();
            if (appContext == null) {
                return;
            }
            Context mediaContext = RingtoneHelper.getDefaultContext(appContext);
            if (mediaContext == null) {
                return;
            }
            if (settingsUri != null) {
                mediaPlayRing(settingsUri, mediaContext);
            } else {
                playNullRingVibrator();
                setNullRing(settingsUri);
            }
        }
    }

    /**
     * 无铃声时播放振动
     */
    private void playNullRingVibrator() {
        // Vibrates only when the category should vibrate, the sub-category is not "timer" and the
        // stored pattern is not "null_vibrator"; the setting is read once to test and again to
        // play.
        if (VibratorHelper.isShouldVibrator(getActivity(), getAppPlayType())) {
            if (!"timer".equals(appSubCategory)
                    && !"null_vibrator".equals(
                    VibratorHelper.getVibValueFromSetting(getActivity(), getAppType()))) {
                RingtoneHelper.playStandaryVib(null, VibratorHelper.getVibValueFromSetting(getActivity(), getAppType()), getAppPlayType(), false);
            }
        }
    }

    public void returnUri(final Activity fromAct) {
        // Does its work in a runnable submitted through MainThreadPoster. A result is set only
        // when isValidRingtone is true and the uri is null or not among ringtones; the page is
        // finished whether or not a result was set. A ringtone whose tag lies on an outer SD card
        // path is first registered through addCustomExternalRingtone, and that returned uri is
        // used.
        MainThreadPoster.submit(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (isValidRingtone
                    && (currentRingtoneUri == null || !ringtones.contains(currentRingtoneUri))) {
                    Uri uri = null;
                    RingInfo ringInfo = RingtoneHelper.getRingInfoByUri(fromAct, currentRingtoneUri);
                    if (ringInfo != null && ringInfo.tag != null
                        && RingtoneHelper.checkIsOuterSdcardPath(fromAct, ringInfo.tag)) {
                        uri = RingtoneHelper.addCustomExternalRingtone(currentRingtoneUri, ringType, fromAct);
                    } else {
                        uri = currentRingtoneUri;
                    }
                    // A uri that is not the same object as the follow row's uri clears both follow
                    // flags before they go into the result.
                    if (notificationInfo != null && notificationInfo.uri != uri) {
                        followNotification = false;
                        setFollowRingtone(LocalRingFragment.this,false);
                    }
                    LogUtil2.info(LOGTAG, "LocalRingFragmentreturnUri run uri = " + uri);
                    if (!TextUtils.isEmpty(appCategory)
                        && "systemmanager".equals(appCategory)) {
                        Uri defaultUri = defaultRingtoneUriOf(LocalRingFragment.this);
                        if (defaultUri != null && defaultUri.equals(uri)) {
                            uri = RingtoneHelper.DEFAULT_RINGTONE;
                        }
                        setResultSystemManagerStatic(LocalRingFragment.this, uri, fromAct);
                        callSystemManagerStatic(LocalRingFragment.this, uri);
                    } else {
                        // Other callers get the standard picked-uri extra, the uri as data as
                        // well, the follow flags, the sub-category and the vibration name.
                        Intent ret = new Intent();
                        ret.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri);
                        ret.putExtra("is_follow_notification", followNotification);
                        ret.putExtra("is_follow_ringtone", isFollowRingtoneOf(LocalRingFragment.this));
                        ret.putExtra("app_sub_category", appSubCategory);
                        ret.putExtra("vibrator_type", vibratorName);
                        ret.setData(uri);
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, ret);
                        } else {
                            fromAct.setResult(Activity.RESULT_OK, ret);
                        }
                    }
                }
                finishActivityStatic(LocalRingFragment.this, fromAct);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void playRing() {
        // Previews the current uri; null leads to the silent path in playRingUri.
        playRingUri(currentRingtoneUri);
    }

    @Override
    public void stopRingInHelper() {
        stopRing();
    }

    /**
     * 停止响铃
     */
    @Override
    public void stopRing() {
        // Stops the player only while it is playing, then stops phone or alarm vibration for the
        // current uri; isPlaying on a released player throws IllegalStateException, which is
        // logged and skips the vibration stop.
        synchronized (mStopLock) {
            try {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    LogUtil2.info(LOGTAG, "mMediaPlayer has stop");
                    mMediaPlayer.stop();
                }
                VibratorHelper.stopPhoneOrAlarmVib(getActivity(), currentRingtoneUri, getAppType());
            } catch (IllegalStateException eError) {
                LogUtil2.error(LOGTAG, "LocalRing stopRing IllegalStateException is "
                        + LogUtil2.printException(eError));
            }
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // Handles two request codes. On RESULT_FIRST_USER, an OK result carries a new uri from the
        // music manager page, after which vibratorName is reloaded from its setting. On 122, the
        // result code names a vibration pattern from 1001 to 1010, e.g. 1003 gives
        // "null_vibrator"; unknown codes keep vibratorName, but initIsDefault still runs. Any
        // exception is logged.
        try {
            super.onActivityResult(request, result, data);
            if (request == Activity.RESULT_FIRST_USER) {
                if (result == Activity.RESULT_OK
                        && data != null && data.getData() != null) {
                    currentRingtoneUri = data.getData();
                    vibratorName = VibratorHelper.getVibValueFromSetting(getActivity(), getAppType());
                    notifyDataSetChanged();
                }
            }
            if (request == 122) {
                switch (result) {
                    case 1001:
                        vibratorName = "follow_system_ringtone";
                        break;
                    case 1002:
                        vibratorName = "standard_vibrator";
                        break;
                    case 1003:
                        vibratorName = "null_vibrator";
                        break;
                    case 1004:
                        vibratorName = "standard_vibrator_dance";
                        break;
                    case 1005:
                        vibratorName = "standard_vibrator_emergency";
                        break;
                    case 1006:
                        vibratorName = "standard_vibrator_flicker";
                        break;
                    case 1007:
                        vibratorName = "standard_vibrator_knock";
                        break;
                    case 1008:
                        vibratorName = "standard_vibrator_steamwhistle";
                        break;
                    case 1009:
                        vibratorName = "standard_vibrator_ticking";
                        break;
                    case 1010:
                        vibratorName = "standard_vibrator_woodpecker";
                        break;
                    default:
                        break;
                }
                initIsDefault(data);
            }
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("onActivityResult Exception = "), LOGTAG);
        }
    }

    private void initIsDefault(final Intent data) {
        // isClicked true means the user chose a pattern: the follow-system preference becomes
        // whether that pattern is follow-system, and the default flag is cleared. false sets the
        // default flag, and a null intent changes nothing.
        if (data != null) {
            boolean isClick = new SafeIntent(data).getBooleanExtra("isClicked", false);
            ValueLogger.logBoolean("onActivityResult: isClicked is ", LOGTAG, isClick);
            if (isClick) {
                PreferenceUtils.writeBoolean(getAppType(), "follow_system_ringtone".equals(vibratorName));
                mVibratorIsDefault = false;
            } else {
                mVibratorIsDefault = true;
            }
        }
    }

    /**
     * Resolves a ringtone uri to its media store audio uri
     *
     * @param activity the ringtone uri
     * @return the resolved uri, or the given uri when it cannot be resolved
     */
    private Uri initCurrentUri(Uri activity) {
        if (activity == null) {
            LogUtil2.error(LOGTAG, "initCurrentUri： uri = null");
            return null;
        }
        String uriStr = activity.toString();
        if (uriStr.contains("video")) {
            return activity;
        }
        Uri defaultUri = activity;
        final String[] cursorCols = new String[] {"_id",
            MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.DATA,
            "is_drm", "volume_name"
        };
        int audId = -1;
        String vn = "";
        try (Cursor cursor = ThemeManagerApp.getApp().getContentResolver().query(activity, cursorCols, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                audId = cursor.getInt(cursor.getColumnIndex("_id"));
                vn = cursor.getString(cursor.getColumnIndex("volume_name"));
                defaultUri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri(vn), audId);
                LogUtil2.info(LOGTAG, "initCurrentUri = " + defaultUri);
            } else {
                defaultUri = activity;
            }
        } catch (SQLiteException e) {
            LogUtil2.error(LOGTAG, "initCurrentUri SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(LOGTAG, "initCurrentUri SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(LOGTAG, "initCurrentUri IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(LOGTAG, "initCurrentUri OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(LOGTAG, "initCurrentUri Exception");
        }
        return defaultUri;
    }

    /**
     * Adds safe-area padding to the follow-system row.
     */
    private void setParams() {
        UiHelper.addSafePaddingForView(checkSeparator, false, false);
    }

    private void handlePreparedPlay(MediaPlayer player) {
        // Starts playback of pendingUri through RingtoneHelper.playRingtone, whose result becomes
        // isPlaying. The follow-system flag sent along is followRingtone for "contacts",
        // followNotification for "message" and false otherwise. The uri is applied at once through
        // setRingtoneUri only for click-effect categories whose playback started;
        // callbackToSystemManager runs after each prepared preview and acts only for system
        // manager callers.
        isPlaying = RingtoneHelper.playRingtone(getActivity(), pendingUri, getAppPlayType(), mMediaPlayer);
        boolean isFollowSystem = false;
        if ("contacts".equals(appCategory)) {
            isFollowSystem = followRingtone;
        } else if ("message".equals(appCategory)) {
            isFollowSystem = followNotification;
        } else {
            LogUtil2.info(LOGTAG, "isFollowSystem other");
        }
        if (RingtoneHelper.whetherToClickEffect(appCategory, appSubCategory)) {
            if (isPlaying && getActivity() != null) {
                Bundle mBundle = new Bundle();
                setBundle(isFollowSystem, mBundle);
                Uri callbackUri = pendingUri;
                RingtoneHelper.setRingtoneUri(getActivity(), callbackUri, mRingTargetUri, mBundle);
            }
        }
        callbackToSystemManager(pendingUri);
    }

    private void setErrorMessage(Uri currentUri) {
        // Posts message 1 with the failed uri to uiHandler, so the error is handled on that
        // handler's thread; both mediaPlayRing and the player error callback come through here.
        LogUtil2.error(LOGTAG, "setErrorMessage");
        Handler handler = uiHandler;
        Message callbackOnError = handler.obtainMessage(1);
        callbackOnError.obj = currentUri;
        handler.sendMessage(callbackOnError);
    }

    private void handlePlayCompleted(MediaPlayer player) {
        abandonAudioFocus();
    }

    private void abandonAudioFocus() {
        // Skipped only when the activity is both finishing and destroyed; an activity that is
        // finishing but not yet destroyed still releases focus.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing() && getActivity().isDestroyed()) {
            return;
        }
        AudioManager manager = getActivity().getSystemService(AudioManager.class);
        manager.abandonAudioFocus(null);
    }

    private void setNullRing(Uri uri) {
        // For click-effect categories, applies silence at once with a bundle like setBundle's but
        // with isFollowSystem forced to false.
        if (RingtoneHelper.whetherToClickEffect(appCategory, appSubCategory)) {
            if (getActivity() != null) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("RINGTYPE", ringType);
                mBundle.putString("appCategory", appCategory);
                mBundle.putString("StringappSubCategory", appSubCategory);
                mBundle.putBoolean("isFollowSystem", false);
                mBundle.putString("videoTitel", null);
                RingtoneHelper.setRingtoneUri(getActivity(), uri, mRingTargetUri, mBundle);
            }
        }
    }

    private void setBundle(boolean isFollowSystem, Bundle mBundle) {
        // Keys, including the "StringappSubCategory" and "videoTitel" spellings, match those in
        // setNullRing's bundle.
        mBundle.putInt("RINGTYPE", ringType);
        mBundle.putString("appCategory", appCategory);
        mBundle.putString("StringappSubCategory", appSubCategory);
        mBundle.putBoolean("isFollowSystem", isFollowSystem);
        mBundle.putString("videoTitel", null);
    }

    private String getAppPlayType() {
        // try ringSetType | try appSubCategory | try appCategory
        if (!TextUtils.isEmpty(ringSetType)) {
            return ringSetType;
        }
        if (!TextUtils.isEmpty(appSubCategory)) {
            return appSubCategory;
        }
        if (!TextUtils.isEmpty(appCategory)) {
            return appCategory;
        }
        return null;
    }

    @Override
    public String getLooperName() {
        return RING_LOOPER_NAME;
    }

    @Override
    public Uri getCurrentUri() {
        return currentRingtoneUri;
    }

    @Override
    public HashSet<String> getDeleteable() {
        // Returns the live set, so the delete helper and the adapter see the same entries.
        return mDeleteable;
    }

    @Override
    public Uri getHwUri() {
        return hwUri;
    }

    @Override
    public LoaderAdapter<RingInfo> getListAdapter() {
        return ringAdapter;
    }

    @Override
    public int getRingType() {
        return ringType;
    }

    @Override
    public RingtoneFragment getRingtoneFragment() {
        return this;
    }

    @Override
    public void setCurrentUri(Uri uri) {
        // Only stores the uri; check states change only on the next notifyDataSetChanged.
        currentRingtoneUri = uri;
    }

    @Override
    public void setHwUri(Uri uri) {
        hwUri = uri;
    }

    /**
     * Shared by the ring list and the clock list, each instance bound to its own adapter.
     */
    @NBSInstrumented
    protected final class RingItemClickListener
            implements AdapterView.OnItemClickListener {
        private final LocalRingFragment.RingListAdapter adapter;

        RingItemClickListener(LocalRingFragment.RingListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position);
            // All single rows are unchecked first, even when a null adapter or entry then ends the
            // click. The tapped entry becomes current, and its isAlarm and isNotification flags
            // become the follow flags. Transient audio focus is requested on the ring stream
            // (stream 2, AUDIOFOCUS_GAIN_TRANSIENT) before the checks refresh and a ring change is
            // scheduled.
            LocalRingFragment fragment = LocalRingFragment.this;
            if (notificationCheckOf(fragment).isChecked()) {
                notificationCheckOf(fragment).setChecked(false);
            }
            if (fragment.thirdRingCheck.getVisibility() == View.VISIBLE) {
                fragment.thirdRingCheck.setChecked(false);
            }
            if (fragment.defaultRingCheck.isChecked()) {
                fragment.defaultRingCheck.setChecked(false);
            }
            if (systemRingCheckOf(fragment).isChecked()) {
                systemRingCheckOf(fragment).setChecked(false);
            }
            if (adapter == null) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            RingInfo info = adapter.getItem(position);
            if (info == null) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            currentRingtoneUri = info.uri;
            followNotification = info.isAlarm;
            setFollowRingtone(fragment,info.isNotification);
            LogUtil2.info(LOGTAG, "currentUri = " + currentRingtoneUri);
            AudioManager audioManager = fragment.getActivity().getSystemService(AudioManager.class);
            audioManager.requestAudioFocus(null, 2, 2);
            notifyDataSetChanged();
            scheduleRingChange();
            // A stored follow-system preference for this category forces vibratorName back to
            // follow-system after each pick; a system manager caller that asked for "default"
            // instead gets the pattern recomputed for the new uri.
            if (PreferenceUtils.getBoolean(fragment.getAppType())) {
                vibratorName = "follow_system_ringtone";
                initVibTitleHandlerStatic(fragment);
                VibratorHelper.setVibratorValueToSetting(fragment.getActivity(), fragment.getAppType(), fragment.vibratorName);
            }
            if ("systemmanager".equals(appCategory) && "default".equals(vibratorNameCopyOf(fragment))) {
                vibratorName = initVibValueStatic(fragment);
                VibratorHelper.setVibratorValueToSetting(fragment.getActivity(), fragment.getAppType(), fragment.vibratorName);
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    /**
     * Cached row views; divider is used only when IS_MAGIC_7 is false.
     */
    public static class ViewHolder {
        CheckedTextView checkedText;

        View divider;
    }

    /**
     * The row layout depends on IS_MAGIC_7; the same choice serves as the base layout and for rows
     * inflated in getView.
     */
    @NBSInstrumented
    private class RingListAdapter extends LoaderAdapter<RingInfo> {
        private final LayoutInflater mInflater;

        /**
         * Instantiates a new ring list adapter.
         *
         * @param context
         *            the context
         */
        RingListAdapter(@NonNull Context context) {
            super(
                    context,
                    ThemeConstants.IS_MAGIC_7
                            ? 2131559618
                            : 2131559617);
            mInflater = context.getSystemService(LayoutInflater.class);
        }

        /**
         * Get View for type of item
         *
         * @param position
         *            Position of item
         * @param convertView
         *            View of item
         * @param parent
         *            Parent view group
         * @return Converted view of item
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views carry a ViewHolder tag; a view without one, or a null entry, is
            // returned without binding.
            LocalRingFragment.ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        ThemeConstants.IS_MAGIC_7
                                ? 2131559618
                                : 2131559617, null);
                holder = new LocalRingFragment.ViewHolder();
                holder.checkedText = ((CheckedTextView) convertView.findViewById(2131362572));
                holder.divider = convertView.findViewById(2131362837);
                convertView.setTag(holder);
            } else if (convertView.getTag() instanceof LocalRingFragment.ViewHolder) {
                holder = ((LocalRingFragment.ViewHolder) convertView.getTag());
            } else {
                LogUtil2.verbose(LOGTAG, "else branch");
            }
            RingInfo info = getItem(position);
            if (info == null || holder == null) {
                return convertView;
            }
            setCheckText(holder, info);
            if (custDeletable
                    && RingtoneHelper.custRingtoneDeleteAvilible(getContext(), deleteableOf(LocalRingFragment.this), info.title)) {
                setCheckedText(holder, info);
            } else {
                holder.checkedText.setText(info.title);
            }
            if (info.uri != null && info.title != null) {
                // show user contact custom ring ,and add text if not exist
                if (ringtones.contains(info.uri)) {
                    holder.checkedText.setChecked(false);
                    SpannableString customizeString = RingtoneHelper.getSpannableString(info);
                    holder.checkedText.setText(customizeString);
                }
            }
            if (!ThemeConstants.IS_MAGIC_7) {
                // Without IS_MAGIC_7 the divider is hidden only under the last row, e.g. position
                // 4 of 5 rows.
                if (position == getCount() - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disables entries whose uri is in ringtones; null-uri entries, out-of-range positions
            // and a null data list count as enabled.
            if (getDatas() == null || position < 0 || position >= getCount()) {
                return true;
            }
            Uri uri = getDatas().get(position).uri;
            return uri == null || !ringtones.contains(uri);

        }

        private void setCheckText(LocalRingFragment.ViewHolder holder, RingInfo info) {
            // && binds tighter than ||, so a row is checked in two cases: a non-null current uri
            // equal to the row's uri and not the same object as defaultRingtoneUri, or a null
            // current uri on a null-uri row. Both cases also need every follow flag, on the row
            // and on the fragment, to be false.
            holder.checkedText.setChecked(
                    currentRingtoneUri != null && currentRingtoneUri.equals(info.uri) && !info.isAlarm
                    && !followNotification && !info.isNotification && !followRingtone
                    && currentRingtoneUri != defaultRingtoneUri
                    || currentRingtoneUri == null && info.uri == null && !info.isAlarm
                    && !followNotification && !info.isNotification && !followRingtone);
        }

        private void setCheckedText(LocalRingFragment.ViewHolder holder, RingInfo info) {
            // Decodes the delete icon for each bound row; when decoding fails, the title set
            // before stays. Otherwise the icon span covers the last of the four trailing spaces
            // with flags 18, which is SPAN_INCLUSIVE_INCLUSIVE; e.g. a resulting "Bell    " of 8
            // characters gets the span from 7 to 8.
            Bitmap deleteImg;
            try {
                deleteImg = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), 2131234463);
            } catch (Exception e) {
                deleteImg = null;
                LogUtil2.error(LOGTAG, "setCheckedText BitmapFactory Error!");
            }
            if (deleteImg != null) {
                BitmapSpan spanBitmap = new BitmapSpan(getActivity(), deleteImg);
                String text = PathUtils.appendStrings(new StringBuilder(), info.title, "    ");
                int len = text.length();
                SpannableString spanStr = new SpannableString(text);
                spanStr.setSpan(spanBitmap, len - 1, len, 18);
                if (holder.checkedText != null) {
                    holder.checkedText.setText(spanStr.subSequence(0, len));
                }
            }
        }
    }

    /**
     * Puts every row in card group 0 and returns -1 for both divider paddings, whatever the
     * position.
     */
    protected class OS7RingAdapter
            extends LocalRingFragment.RingListAdapter implements HnCardGroupCallback {
        public OS7RingAdapter(@NonNull Context context) {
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
}
