/*
 * Shows the device's audio files from the media store as a list for picking a ringtone, previews
 * the tapped entry, and passes the choice and the vibration settings onward. MusicLoader loads on
 * a background thread. loadMusicDatas queries the external audio collection, filtered by a search
 * keyword when one is given. initRingInfoData drops missing files and DRM files without play
 * rights. onLoadFinished then fills the adapter and scrolls to the current selection. Search mode
 * replaces the action bar with a SearchView and overlays a cover view, and each text change
 * restarts the loader with the keyword in its args bundle. Playing, pausing and stopping share one
 * MediaPlayer field, which onDestroy releases.
 */
package com.hihonor.android.thememanager.ringtone;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;

import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.dataupdate.R;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.AsyncLoader;
import unnamed.AudioFocusForwarder;
import unnamed.CollectionUtils;
import unnamed.CommonUtils2;
import unnamed.CompletionDispatcher;
import unnamed.DrmHelper;
import unnamed.LogFormatHelper;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.RingtonePreparedListener;
import unnamed.UiHelper;
import unnamed.VibratorHelper;
import unnamed.ViewPaddingUtils;

/**
 * local ringtone fragment
 *
 */
@NBSInstrumented
public class LocalMusicFragment extends RingtoneFragment
        implements View.OnClickListener, SearchView.OnQueryTextListener {
    /**
     * loader flag
     */
    private static final int MUSIC_LOADER = 105;

    /**
     * keyword
     */
    public static final String SEARCH_TEXT = "searchtext";

    private static final String TAG = "LocalMusicFragment";

    /**
     * Static, so one lock serialises playRingUri across every instance of this fragment, unlike
     * the per-instance mStopLock.
     */
    private static final Object PLAY_LOCK = new Object();

    private String mAppCategory;

    private String mAppSubCategory;

    /**
     * Read from the "ring_target_uri" extra and passed unchanged to RingtoneHelper.setRingtoneUri
     * when a preview starts.
     */
    private Uri mRingTargetUri;

    /** The ringtone the screen was opened with; picking it again returns without a result. */
    final Set<Uri> existingUris = new HashSet<>();

    /**
     * the ringtone type
     */
    private int mRingType;

    private RingtoneAdapter2 mAdapter;

    private ListView mListView;

    private TextView mNoResource;

    private MenuItem searchItem;

    private String searchKeyWord;

    private View cover;

    private View cover_close;

    /**
     * While true, getView leaves every row unchecked. It comes from the "is_follow_notification"
     * extra, is cleared by any row tap, and survives recreation through the saved state.
     */
    private boolean isFromNofify = false;

    private MediaPlayer mMediaPlayer;

    /**
     * Checked first by getAppPlayType and getVibType. The value "phone" also creates
     * mPhoneCallback and installs the stop-on-completion listener.
     */
    private String mSetingRingType;

    private View mSearchBar;

    private SearchView mSearchView;

    /**
     * mPackageName, mChannelId and mVibratorEnable are filled from the intent only for the
     * "systemmanager" category, and are sent with the ringtone in sendVibtatorToSystemManager.
     */
    private String mPackageName;

    private String mChannelId;

    private boolean mVibratorEnable;

    /**
     * Null unless mSetingRingType is "phone". It is the focus listener passed to every
     * requestAudioFocus and abandonAudioFocus call here.
     */
    private AudioFocusForwarder mPhoneCallback;

    /**
     * Ignores taps while the adapter is missing or the row has no item. Otherwise it takes
     * transient focus on the ring stream, records the tapped URI, redraws, and hands off to
     * scheduleRingChange. The instrumentation exit hook runs on every return path.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position);
            if (mAdapter == null) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            RingInfo ringInfo = mAdapter.getItem(position);
            if (ringInfo == null) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            isFromNofify = false;
            AudioManager am = getActivity().getSystemService(AudioManager.class);
            am.requestAudioFocus(mPhoneCallback, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            currentRingtoneUri = ringInfo.uri;
            // A redraw is needed because getView derives each row's check mark from
            // currentRingtoneUri, so the mark moves to the tapped row.
            mAdapter.notifyDataSetChanged();
            scheduleRingChange();
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    /**
     * Installed only when the play type is "phone". It stops the player and the vibration, then
     * releases audio focus.
     */
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            stopRing();
            abandonAudioFocus(mp);
        }
    };

    /**
     * Returns the id and title for all available local ringtone
     *
     * @param keyword keyword
     * @return list
     */
    public static ArrayList<RingInfo> loadMusicDatas(String keyword) {
        // With a null or empty keyword, every row with a non-null title is selected. Otherwise the
        // keyword is wrapped in % wildcards and bound to a LIKE parameter. For example, "rain"
        // becomes "%rain%" and matches any title containing it anywhere.
        ArrayList<RingInfo> cursorList = new ArrayList<>(10);
        Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String where = null;
        String[] queryString = null;
        if (TextUtils.isEmpty(keyword)) {
            where = MediaStore.Audio.Media.TITLE + " IS NOT NULL";
        } else {
            queryString = new String[] {
                    CommonUtils2.concatThree("%", keyword, "%")
            };
            where = MediaStore.Audio.Media.TITLE + " LIKE ?";
        }
        // From Q on, VOLUME_NAME is also read, so each row's URI is built on its own volume.
        // Before Q, every row uses the external content URI.
        boolean isQ = ThemeHelper.isAtLeastQ();
        String[] columsString = null;
        if (isQ) {
            columsString = new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.IS_DRM, MediaStore.Audio.Media.VOLUME_NAME,
                    MediaStore.Audio.Media.DISPLAY_NAME, "owner_package_name"};
        } else {
            columsString = new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.IS_DRM, MediaStore.Audio.Media.DISPLAY_NAME,
                    "owner_package_name"};
        }
        // Results are ordered by TITLE_KEY, and try-with-resources closes the cursor. Any failure
        // is only logged and the list gathered so far is returned, so callers get an empty list
        // rather than an exception.
        try (Cursor cursor = ThemeManagerApp.getApp().getContentResolver()
                .query(base, columsString, where, queryString, MediaStore.Audio.Media.TITLE_KEY)) {
            if (cursor != null) {
                initRingInfoData(cursorList, base, isQ, cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "loadMusicDatas SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "loadMusicDatas SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "loadMusicDatas IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "loadMusicDatas OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "loadMusicDatas Exception");
        }
        return cursorList;
    }

    /**
     * The three static forwarders let objects outside this class reach the private onRingPrepared,
     * abandonAudioFocus and onAudioFocusChange methods.
     */
    public static void forwardAbandonAudioFocus(LocalMusicFragment localMusicFragment, MediaPlayer mp) {
        localMusicFragment.abandonAudioFocus(mp);
    }

    public static void forwardMediaPlayRing(LocalMusicFragment localMusicFragment, Uri fileUri, MediaPlayer mp) {
        localMusicFragment.onRingPrepared(fileUri, mp);
    }

    public static void forwardAudioFocusChange(LocalMusicFragment localMusicFragment, int focusChange) {
        localMusicFragment.onAudioFocusChange(focusChange);
    }

    /**
     * Column indexes are looked up once before the loop. DrmHelper is initialised before any row's
     * DRM state is checked.
     */
    private static void initRingInfoData(ArrayList<RingInfo> cursorList, Uri base, boolean isQ, Cursor cursor) {
        int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
        int titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int tagIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int drmIndex = cursor.getColumnIndex(MediaStore.Audio.Media.IS_DRM);
        int displayNameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
        int packageNameIndex = cursor.getColumnIndex("owner_package_name");
        DrmHelper.initialize(ThemeManagerApp.getApp());
        Uri storeUri = base;
        while (cursor.moveToNext()) {
            int rId = cursor.getInt(idIndex);
            RingInfo info = new RingInfo();
            String displayName = cursor.getString(displayNameIndex);
            String packageName = cursor.getString(packageNameIndex);
            String path = cursor.getString(tagIndex);
            // For audio owned by this recorder package, the title is the display name without its
            // extension. For example, "memo 01.m4a" becomes "memo 01".
            if ("com.hihonor.soundrecorder".equals(packageName)) {
                displayName = displayName.substring(0, displayName.lastIndexOf("."));
                info.title = displayName;
                LogFormatHelper.logWithText(
                        "the soundrecorder audio is taken as displayname instead of title, the name is ",
                        displayName, TAG);
            } else {
                info.title = cursor.getString(titleIndex);
            }
            info.tag = cursor.getString(tagIndex);
            boolean isDrm = false;
            // Only an IS_DRM value of exactly 1 counts here. isInvalidDrm also asks DrmHelper
            // about the file itself.
            if (cursor.getInt(drmIndex) == 1) {
                isDrm = true;
            }
            // Before Q, storeUri keeps the value base for every row.
            if (isQ) {
                storeUri = MediaStore.Audio.Media.getContentUri(
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.VOLUME_NAME)));
            }
            info.uri = ContentUris.withAppendedId(storeUri, rId);
            // The RingInfo is built before this check, but rows whose file is missing on disk, or
            // whose DRM rights fail, never reach the list.
            if (!CommonUtils2.fileExists(path) || isInvalidDrm(path, isDrm)) {
                continue;
            }
            cursorList.add(info);
        }
    }

    /**
     * A file flagged as DRM by the column or by DrmHelper is rejected when it lacks rights for
     * action code 1 or has count constraints for it. Files that are not DRM always pass.
     */
    private static boolean isInvalidDrm(String path, boolean isDrm) {
        if (isDrm || DrmHelper.isDrmFile(path)) {
            return !DrmHelper.haveRightsForAction(path, 1) ||
                    DrmHelper.haveCountConstraints(path, 1);
        }
        return false;
    }

    /**
     * On first creation, the selected URI comes from the EXTRA_RINGTONE_EXISTING_URI extra and is
     * normalised by initCurrentUri. On recreation, it is restored from "lastUri" without querying.
     * Without an activity or intent, the method returns before any field or the last setting URI
     * is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }

        SafeIntent intent = new SafeIntent(getActivity().getIntent());
        try {
            isFromNofify = intent.getBooleanExtra("is_follow_notification", false);
            mRingType = intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1);
            if (savedInstanceState == null) {
                currentRingtoneUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI);
                initCurrentUri();
            } else {
                currentRingtoneUri = savedInstanceState.getParcelable("lastUri");
            }
            mAppCategory = intent.getStringExtra("app_category");
            mAppSubCategory = intent.getStringExtra("app_sub_category");
            mSetingRingType = intent.getStringExtra("key_set_ring_type");
            mRingTargetUri = intent.getParcelableExtra("ring_target_uri");
            // The channel, package and vibrator extras matter only for the "systemmanager" caller.
            if ("systemmanager".equals(mAppCategory)) {
                mChannelId = intent.getStringExtra("channelId");
                mPackageName = intent.getStringExtra("packageName");
                mVibratorEnable = intent.getBooleanExtra("vibrator_enable", true);
            }
            // convert an external file uri into an external audio media uri
            if (currentRingtoneUri != null) {
                String strUri = currentRingtoneUri.toString();
                if (strUri.startsWith("content://media/external/file")) {
                    Uri toUri = Uri.parse(
                            strUri.replace("content://media/external/file", "content://media/external/audio/media"));
                    if (toUri != null) {
                        LogUtil2.info(TAG, "ringtone from external needs convert, fromUri:" + strUri + " toUri:"
                                + toUri.toString());
                        currentRingtoneUri = toUri;
                    }
                }
                // The URI added here is the converted one, not the raw intent value.
                existingUris.add(currentRingtoneUri);
            }
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "onCreate, BadParcelable exception ");
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "onCreate, occur IllegalArgument ");
        } catch (Exception e) {
            LogUtil2.error(TAG, "onCreate, occur exception ");
        }
        // This runs even if reading the intent threw, so the last setting URI is whatever
        // currentRingtoneUri held when the exception occurred.
        setmLastSettingUri(currentRingtoneUri);
        LogUtil2.info(TAG, "currentUri =" + currentRingtoneUri);
        // The callback exists only for the phone ring type. In every other case the focus calls
        // receive null.
        mPhoneCallback = "phone".equals(mSetingRingType) ? new AudioFocusForwarder(this, 1) : null;
    }

    /**
     * stop() can throw when the player never started, so it is guarded. release() still runs, and
     * the field is cleared so a later play builds a new player.
     */
    @Override
    public void onDestroy() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil2.error(TAG, "onDestroy stop IllegalStateException");
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The loader is destroyed and the ringtone service is unbound before the superclass
        // teardown.
        getLoaderManager().destroyLoader(MUSIC_LOADER);
        ThemeRingtoneAidlUtils.unBindService(getActivity());
        super.onDestroy();
    }

    @Override
    public Loader<List<RingInfo>> onCreateLoader(int id, Bundle args) {
        // args carries the search keyword under SEARCH_TEXT. mRingType decides which volume stream
        // the loader assigns to the activity.
        return new MusicLoader(getActivity(), args, mRingType);
    }

    @Override
    public void onLoadFinished(Loader<List<RingInfo>> loader, List<RingInfo> data) {
        // Results that arrive before onCreateView built the list and adapter are dropped.
        if (mAdapter == null || mListView == null) {
            return;
        }
        mAdapter.clear();
        mAdapter.setData(data);
        if (!CollectionUtils.isEmpty(data)) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                // Scrolls to the row matching the current URI. When that URI is null, the loop
                // stops at index 0, so the first row is selected. When nothing matches, the
                // selection is left as it was.
                if (currentRingtoneUri != null && currentRingtoneUri.equals(data.get(i).uri)) {
                    mListView.setSelection(i);
                    break;
                }
                if (currentRingtoneUri == null) {
                    mListView.setSelection(i);
                    break;
                }
            }
        }
        if (mNoResource != null) {
            // The tip hides whenever the adapter holds data. Otherwise it is shown, and its text
            // becomes the no-match message when the fragment arguments contain "keyWord".
            boolean shouldResetFlag = mNoResource != null && mAdapter != null && !mAdapter.getDatas().isEmpty();
            if (shouldResetFlag) {
                mNoResource.setVisibility(View.INVISIBLE);
            } else {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    try {
                        if (bundle.containsKey("keyWord")) {
                            mNoResource.setText(R.string.mg_no_match_ringtone);
                        }
                    } catch (BadParcelableException e) {
                        LogUtil2.error(TAG, "updateNoResource BadParcelableException");
                    } catch (Exception e) {
                        LogUtil2.error(TAG, "updateNoResource Exception");
                    }
                }
                mNoResource.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onLoaderReset(Loader<List<RingInfo>> loader) {
    }

    /**
     * Only the search item is handled, returning true. Null and unknown items return false. The
     * instrumentation exit hook runs before each return.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        super.onOptionsItemSelected(item);
        if (item == null) {
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return false;
        }

        switch (item.getItemId()) {
            case R.id.search:
                clickSearchButton();
                break;
            default:
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return false;
        }
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu == null || inflater == null) {
            return;
        }
        inflater.inflate(R.menu.volume_dialog_settings, menu);
        // The search item is kept so hideSearchMenu can hide it during search and restore it
        // afterwards.
        searchItem = menu.findItem(R.id.search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The cover view is inflated once and then reused. Its close button routes to this fragment's
     * onClick, which leaves search.
     */
    private void clickSearchButton() {
        displaySearchBar(true);
        if (cover == null) {
            cover = View.inflate(getActivity(), R.layout.cover_view, null);
            cover_close = cover.findViewById(R.id.cover_view_close);
            cover_close.setOnClickListener(this);
        }
        showCoverView(true);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Only the cover's close button has an action. Clicks on any other view are ignored.
        final int id = v.getId();
        switch (id) {
            case R.id.cover_view_close:
                exitSearch();
                break;
            default:
                break;
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        super.onCreateView(inflater, container, savedInstanceState);

        // Restores the flag saved in onSaveInstanceState, overriding the intent value read in
        // onCreate.
        if (savedInstanceState != null) {
            isFromNofify = savedInstanceState.getBoolean("is_follow_notification", false);
        }
        boolean isMagic7 = ThemeConstants.IS_MAGIC_7;
        // The card-style adapter variant and the card background are used only when IS_MAGIC_7 is
        // set.
        mAdapter = isMagic7 ? new MagicRingtoneAdapter(getActivity()) : new RingtoneAdapter2(getActivity());
        View view = inflater.inflate(R.layout.fragment_ring_music, container, false);
        View head = view.findViewById(R.id.head_section);
        if (isMagic7) {
            head.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        }
        TextView divider = view.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        mListView = view.findViewById(R.id.list);
        // When a screen reader is on, the list itself is marked unimportant for accessibility.
        if (ThemeHelper.isScreenReaderOn(getContext())) {
            mListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // Single-choice mode goes with the per-row check mark that getView sets from
        // currentRingtoneUri.
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setAdapter(mAdapter);
        mNoResource = view.findViewById(R.id.no_resource_tip);
        ViewPaddingUtils.setNoResourceTextView(mNoResource, getActivity());
        if (UiHelper.checkRectPadding()) {
            boolean isNeedPaddingRight = false;
            UiHelper.addSafePaddingForView(view, isNeedPaddingRight, false);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Saves the two values that onCreate and onCreateView read back. A null bundle skips the
     * superclass call as well.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putParcelable("lastUri", currentRingtoneUri);
        outState.putBoolean("is_follow_notification", isFromNofify);
        super.onSaveInstanceState(outState);
    }

    private void initCurrentUri() {
        if (currentRingtoneUri == null) {
            LogUtil2.error(TAG, "initCurrentUri：" + " currentUri = null");
            return;
        }
        if (currentRingtoneUri.toString() != null && currentRingtoneUri.toString().contains("video")) {
            return;
        }
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.IS_DRM, MediaStore.Audio.Media.VOLUME_NAME};
        try (Cursor cursor = ThemeManagerApp.getApp().getContentResolver()
                .query(currentRingtoneUri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                int uriIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int rId = cursor.getInt(uriIndex);
                Uri storeUri = MediaStore.Audio.Media.getContentUri(cursor.getString(
                        cursor.getColumnIndex(MediaStore.Audio.Media.VOLUME_NAME)));
                currentRingtoneUri = ContentUris.withAppendedId(storeUri, rId);
                LogUtil2.info(TAG, "initCurrentUri = " + currentRingtoneUri);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "initCurrentUri SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "initCurrentUri SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "initCurrentUri IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "initCurrentUri OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "initCurrentUri Exception");
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Acts only while the search custom view is attached. The cover shows while the text is empty
     * and hides once something is typed. The keyword is kept for highlighting and passed to the
     * restarted loader. Returning false leaves default SearchView handling in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText == null) {
            return false;
        }
        if (!isSearchBarMode()) {
            return false;
        }
        if (TextUtils.isEmpty(newText)) {
            showCoverView(true);
        } else {
            showCoverView(false);
        }
        searchKeyWord = newText;
        Bundle args = new Bundle();
        args.putString(SEARCH_TEXT, searchKeyWord);
        getLoaderManager().restartLoader(MUSIC_LOADER, args, this);
        LogUtil2.info(TAG, "check the method onQueryTextChange()");
        return false;
    }

    @Override
    public void onPause() {
        // Leaving the screen stops any preview and releases audio focus taken with mPhoneCallback.
        stopAnyPlayingRingtone();
        AudioManager am = getActivity().getSystemService(AudioManager.class);
        am.abandonAudioFocus(mPhoneCallback);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // The loader restarts on every resume with the current keyword. The keyword is null
        // outside search, which lists all titles, so media changes made while paused appear.
        // Restart failures are only logged.
        try {
            Bundle args = new Bundle();
            args.putString(SEARCH_TEXT, searchKeyWord);
            getLoaderManager().restartLoader(MUSIC_LOADER, args, this);
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, LogUtil2.printException(e));
        }
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * An inner class, so rows can read the fragment's current URI, notification flag, search
     * keyword and localRingtones.
     */
    private class RingtoneAdapter2 extends LoaderAdapter<RingInfo> {
        private LayoutInflater mLayoutInflater;

        RingtoneAdapter2(@NonNull FragmentActivity context) {
            super(context, ThemeConstants.IS_MAGIC_7 ? R.layout.magic_checked_item_ok : R.layout.listitem_ok);
            mLayoutInflater = context.getSystemService(LayoutInflater.class);
        }

        /**
         * 高亮显示搜索到的关键字
         */
        private SpannableStringBuilder getKeywordColorText(String keyword, String title, Context context) {
            // Marks every non-overlapping match of the keyword in the accent colour, ignoring
            // case. Each search resumes at the end of the previous match. For example, "la" in "La
            // la land" colours ranges 0–2, 3–5 and 6–8. The result is plain text when the keyword
            // is empty or there is no context, and the loop stops if a span would run past the
            // text.
            String newTitle = title.toLowerCase(Locale.ENGLISH);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
            if (TextUtils.isEmpty(keyword)) {
                return spannableStringBuilder;
            }
            if (context == null) {
                return spannableStringBuilder;
            }

            int index = newTitle.indexOf(keyword.toLowerCase(Locale.getDefault()));
            while (index != -1) {
                if (index + keyword.length() > spannableStringBuilder.length()) {
                    return spannableStringBuilder;
                }
                spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), index,
                        index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int searchStart = index + keyword.length();
                index = newTitle.substring(searchStart, newTitle.length())
                        .indexOf(keyword.toLowerCase(Locale.getDefault()));
                if (index != -1) {
                    // The search ran on a substring, so the offset is added back to get an index
                    // into the whole title.
                    index += searchStart;
                }
            }
            return spannableStringBuilder;
        }

        @Override
        public boolean isEnabled(int position) {
            // A row is disabled only when its URI is in localRingtones.
            boolean enabled = true;
            Uri uri = (getDatas() == null || position < 0 || position >= getCount()) ? null
                    : getDatas().get(position).uri;
            if (uri != null) {
                // Rows whose URI is in localRingtones cannot be clicked; positions outside the
                // data stay enabled.
                enabled = !localRingtones.contains(uri);
            }
            return enabled;
        }

        @Override
        public View getView(int position, View rootView, ViewGroup parent) {
            View convertView = rootView;
            ViewHolder holder = null;
            RingInfo ringParam = null;
            // A recycled view whose tag is not a ViewHolder is returned unchanged. Fresh views use
            // the same layout as the constructor.
            if (convertView == null) {
                int layoutResId = ThemeConstants.IS_MAGIC_7 ? R.layout.magic_checked_item_ok : R.layout.listitem_ok;
                convertView = mLayoutInflater.inflate(layoutResId, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.checked_title);
                holder.divider = convertView.findViewById(R.id.item_divider);
                convertView.setTag(holder);
            } else {
                holder = (convertView.getTag() instanceof ViewHolder) ? (ViewHolder) convertView.getTag() : null;
                if (holder == null) {
                    return convertView;
                }
            }
            ringParam = getItem(position);
            if (ringParam == null) {
                return convertView;
            }
            // A row is checked when not opened from a notification and its URI equals the current
            // one, or when both are null.
            if (!isFromNofify && ((currentRingtoneUri != null && currentRingtoneUri.equals(ringParam.uri))
                    || (currentRingtoneUri == null && ringParam.uri == null))) {
                holder.title.setChecked(true);
            } else {
                holder.title.setChecked(false);
            }
            SpannableString spannableString = null;
            // Rows in localRingtones are forced unchecked and use the helper's span text instead
            // of keyword highlighting.
            if (ringParam.uri != null && ringParam.title != null && localRingtones.contains(ringParam.uri)) {
                holder.title.setChecked(false);
                spannableString = RingtoneHelper.getSpannableString(ringParam);
            }
            if (spannableString != null) {
                holder.title.setText(spannableString);
            } else {
                holder.title.setText(getKeywordColorText(searchKeyWord, ringParam.title, mContext));
            }
            if (!ThemeConstants.IS_MAGIC_7) {
                // In the non-card layout, the divider is hidden only under the last row.
                if (position == this.getCount() - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * Holds the row's title and divider views in the row's tag so getView can reuse them without
     * looking them up again.
     */
    public static class ViewHolder {
        CheckedTextView title;

        View divider;
    }

    /**
     * ListLoader
     */
    public static class MusicLoader extends AsyncLoader<List<RingInfo>> {
        private Activity mActivity;

        private int mMusicRingType;

        public MusicLoader(Activity activity, Bundle args, int musicRingType) {
            super(activity, args);
            this.mActivity = activity;
            this.mMusicRingType = musicRingType;
        }

        @Override
        public List<RingInfo> loadInBackground() {
            if (mBundle == null) {
                return null;
            }
            String keyword = mBundle.getString(SEARCH_TEXT, null);
            ArrayList<RingInfo> list = loadMusicDatas(keyword);
            setVolumeControlStream();
            return RingtoneHelper.removeReapeatMusic(list);
        }

        private void setVolumeControlStream() {
            // A ring type of -1, the default when the intent lacked the extra, changes nothing.
            // Without the preview effect the music stream is used. Otherwise the stream is
            // inferred from the ring type.
            if ((mMusicRingType == -1) || (mActivity == null)) {
                LogUtil2.error("AsyncLoader", "mMusicRingType or activity is wrong");
                return;
            }
            if (!RingtoneHelper.isRingtonePreviewEffect()) {
                mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                return;
            }
            int streamType = RingListLoader.inferStreamType(mMusicRingType);
            mActivity.setVolumeControlStream(streamType);
        }
    }

    /**
     * Does nothing without an action bar. The search layout is inflated once, and the hint and
     * query listener are set again on each call. Entering search clears the keyword, hides the
     * title and search item, and raises the keyboard. Leaving clears the custom view, which is
     * what isSearchBarMode tests.
     */
    private void displaySearchBar(boolean isSearch) {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar == null) {
            return;
        }
        if (mSearchBar == null) {
            mSearchBar = getLayoutInflater().inflate(R.layout.search, null);
        }
        mSearchView = mSearchBar.findViewById(R.id.searchView);
        mSearchView.setQueryHint(getString(R.string.search_hint_music));
        mSearchView.setOnQueryTextListener(this);
        if (isSearch) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setCustomView(mSearchBar);
            actionBar.setDisplayShowTitleEnabled(false);
            hideSearchMenu(true);
            searchKeyWord = null;
            mSearchView.requestFocus();
            LogUtil2.info(TAG, "displaySearchBar:" + mSearchView);
            InputMethodManager imm = getActivity().getApplicationContext().getSystemService(InputMethodManager.class);
            imm.toggleSoftInputFromWindow(mSearchView.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            mSearchView.clearFocus();
            actionBar.setCustomView(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            hideSearchMenu(false);
        }
    }

    public boolean isSearchBarMode() {
        ActionBar actionBar = getActivity().getActionBar();
        // Search mode is defined purely as the action bar carrying a custom view.
        if (actionBar != null && actionBar.getCustomView() != null) {
            return true;
        }
        return false;
    }

    public void exitSearch() {
        // The query is cleared while the custom view is still attached. The resulting
        // onQueryTextChange("") therefore still passes its search-mode check, and it reloads the
        // full list before the bar is dismissed.
        searchKeyWord = null;
        mSearchView.setQuery("", false);
        displaySearchBar(false);
        LogUtil2.info(TAG, "exitSearch:" + mSearchView);
        showCoverView(false);
    }

    /**
     * Does nothing until clickSearchButton has inflated the cover. On first show, the cover is
     * added over the content. Later shows only make it visible, because it already has a parent.
     * Hiding sets it GONE and leaves it attached.
     */
    private void showCoverView(boolean isShow) {
        if (cover == null) {
            return;
        }
        if (cover_close == null) {
            cover_close = cover.findViewById(R.id.cover_view_close);
        }
        LogUtil2.info(TAG, "showCoverView:" + isShow);
        View contentView = getActivity().findViewById(android.R.id.content);
        // Get the parent view of the content
        if (!(contentView instanceof ViewGroup)) {
            return;
        }
        ViewGroup rootViewContent = (ViewGroup) contentView;

        // error happen, do not continue to operate
        if (rootViewContent.getChildCount() <= 0) {
            return;
        }
        if (!(rootViewContent.getChildAt(0) instanceof ViewGroup)) {
            return;
        }

        // The close button's top margin clears the notch and the action bar. For example, a notch
        // of 80 and an action bar of 168 give 248.
        int notchHeight = ThemeHelper.getNotchInfos(getActivity());
        int actionBarHeight = getActivity().getActionBar().getHeight();
        int navHeight = notchHeight + actionBarHeight;
        ViewGroup rootView = rootViewContent;
        // With several children the first child holds the cover, offset by the action bar height only
        if (rootViewContent.getChildCount() > 1) {
            if (rootViewContent.getChildAt(0) instanceof ViewGroup) {
                rootView = (ViewGroup) rootViewContent.getChildAt(0);
                navHeight = actionBarHeight;
            }
        }

        ViewParent parentView = cover.getParent();
        if (isShow) {
            if (parentView == null) {
                // Set layout params for the cover view close button
                LinearLayout.LayoutParams lyMargins = null;
                if (cover_close.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    lyMargins = (LinearLayout.LayoutParams) cover_close.getLayoutParams();
                }
                // If the close button's params are not LinearLayout params, the cover is never
                // attached and nothing appears.
                if (lyMargins == null) {
                    return;
                }
                setView(rootView, navHeight, lyMargins);
            }
            cover.setVisibility(View.VISIBLE);
        } else {
            if (parentView != null) {
                cover.setVisibility(View.GONE);
                LogUtil2.info(TAG, "removeView addView");
            }
        }
    }

    /**
     * Places the close button at navHeight from the top, then adds the cover to the chosen
     * container filling it in both directions.
     */
    private void setView(ViewGroup rootView, int navHeight, LinearLayout.LayoutParams lyMargins) {
        // Set params of the cover view close button
        lyMargins.setMargins(0, navHeight, 0, 0);
        cover_close.setLayoutParams(lyMargins);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(cover, params);
        LogUtil2.info(TAG, "showCoverView addView");
    }

    /**
     * 隐藏搜索按钮
     */
    private void hideSearchMenu(boolean isHide) {
        if (searchItem != null) {
            if (isHide) {
                searchItem.setVisible(false);
            } else {
                searchItem.setVisible(true);
            }
        }
    }

    /**
     * Lets code outside the adapter redraw the rows, for example after the current URI changes.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first non-empty value in this order wins: the set ring type, then the sub category, then
     * the category. For example, "", "clock" and "settings" give "clock", and all empty gives
     * null.
     */
    private String getAppPlayType() {
        LogHelper.appendAndLog(new StringBuilder("getAppPlayType, mSetingRingType is ").append(mSetingRingType)
                .append(", appSubCategory is ").append(mAppSubCategory).append(", mAppCategory is "),
                mAppCategory, TAG);
        if (!TextUtils.isEmpty(mSetingRingType)) {
            return mSetingRingType;
        } else if (!TextUtils.isEmpty(mAppSubCategory)) {
            return mAppSubCategory;
        } else if (!TextUtils.isEmpty(mAppCategory)) {
            return mAppCategory;
        }
        return null;
    }

    /**
     * The first matching rule wins, so a "clock" sub category beats a "notification" ring type.
     * Because && binds tighter than ||, a "phone" or "message" ring type matches on its own. Page
     * index 0 selects card1, and any other index selects card2.
     */
    private String getVibType() {
        if ("clock".equals(mAppSubCategory)) {
            return "clock_vibrator";
        }
        if ("notification".equals(mSetingRingType)) {
            return "notification_vibrator_setting";
        }
        if ("systemmanager".equals(mAppCategory)) {
            return "notification_vibrator";
        }
        if ("settings".equals(mAppCategory) && "phone".equals(mAppSubCategory) || "phone".equals(mSetingRingType)) {
            return VibratorHelper.getPageIndex() == 0 ? "phone_vibrator_card1" : "phone_vibrator_card2";
        }
        if ("settings".equals(mAppCategory) && "message".equals(mAppSubCategory) || "message".equals(mSetingRingType)) {
            return VibratorHelper.getPageIndex() == 0 ? "message_vibrator_card1" : "message_vibrator_card2";
        }
        return null;
    }

    /**
     * Puts every row in card group 0 and returns -1 for both divider paddings.
     */
    private final class MagicRingtoneAdapter extends RingtoneAdapter2 implements HnCardGroupCallback {
        MagicRingtoneAdapter(@NonNull FragmentActivity context) {
            super(context);
        }

        @Override
        public int getCardGroupId(int position) {
            return 0;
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

    private final Object mStopLock = new Object();

    /**
     * Static, so it is shared across instances. mediaPlayRing sets it true, and onRingPrepared
     * overwrites it with the result of playRingtone.
     */
    private static boolean mRingtonePlaying;

    /**
     * Replaces a stored "follow_system_ringtone" value: the ticking pattern for every case except
     * clock and phone, which get the plain standard pattern.
     */
    private void initVibratorWhenFollowSytem() {
        String mVibType = VibratorHelper.getVibValueFromSetting(getActivity(), getVibType());
        if ("follow_system_ringtone".equals(mVibType)) {
            if (!"clock".equals(mAppSubCategory) && !"phone".equals(mSetingRingType)) {
                VibratorHelper.setVibratorValueToSetting(getActivity(), getVibType(), "standard_vibrator_ticking");
            } else {
                VibratorHelper.setVibratorValueToSetting(getActivity(), getVibType(), "standard_vibrator");
            }
        }
    }

    /**
     * Playback goes through RingtoneHelper with the mMediaPlayer field. Only when click effects
     * apply and playback started is the URI saved as the ringtone, together with the ring type and
     * categories. Vibration updates are sent in either case.
     */
    private void onRingPrepared(Uri uri, MediaPlayer mp) {
        initVibratorWhenFollowSytem();
        boolean booIsPlay = RingtoneHelper.playRingtone(getActivity(), uri, getAppPlayType(), mMediaPlayer);
        mRingtonePlaying = booIsPlay;
        if (RingtoneHelper.whetherToClickEffect(mAppCategory, mAppSubCategory)) {
            if (mRingtonePlaying) {
                Bundle bundle = new Bundle();
                bundle.putInt("RINGTYPE", mRingType);
                bundle.putString("appCategory", mAppCategory);
                bundle.putString("StringappSubCategory", mAppSubCategory);
                bundle.putBoolean("isFollowSystem", false);
                bundle.putString("videoTitel", null);
                RingtoneHelper.setRingtoneUri(getActivity(), uri, mRingTargetUri, bundle, mSetingRingType);
            }
        }
        VibratorHelper.sendVibratorToMessage(getActivity(), uri, mAppCategory, mSetingRingType);
        sendVibtatorToSystemManager(uri);
    }

    private void abandonAudioFocus(MediaPlayer mp) {
        if (getActivity() == null) {
            return;
        }
        // Focus is released unless the activity is both finishing and destroyed.
        if (!getActivity().isFinishing() || !getActivity().isDestroyed()) {
            AudioManager am = getActivity().getSystemService(AudioManager.class);
            am.abandonAudioFocus(mPhoneCallback);
        }
    }

    private void onAudioFocusChange(int focusChange) {
        LogFormatHelper.logWithNumber(focusChange, "onAudioFocusChange: focusChange=", TAG);
        // Only a transient loss pauses the preview. Every other focus change is just logged.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pauseRing();
        }
    }

    /**
     * Reuses one player, resetting it between previews, and prepares synchronously on the calling
     * thread. Setting the completion listener again replaces the dispatcher with the
     * stop-and-release listener for the phone type. Every failure ends in setErrorMessage.
     */
    private void mediaPlayRing(Uri uri) {
        try {
            mRingtonePlaying = true;
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            } else {
                mMediaPlayer.reset();
            }
            mMediaPlayer.setDataSource(getActivity(), uri);
            String playType = getAppPlayType();
            RingtoneHelper.setMediaParameter(getActivity(), playType, mMediaPlayer);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                setErrorMessage(uri);
                return false;
            });
            mMediaPlayer.setOnPreparedListener(new RingtonePreparedListener(this, uri, 0));
            mMediaPlayer.setOnCompletionListener(new CompletionDispatcher(this, 2));
            if ("phone".equals(playType)) {
                mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            }
        } catch (IOException | IllegalStateException e) {
            setErrorMessage(uri);
        } catch (Exception e) {
            setErrorMessage(uri);
        }
    }

    @Override
    public void playRing() {
        // Previews whatever row is currently selected. A null selection just stops any current
        // playback.
        playRingUri(currentRingtoneUri);
    }

    @Override
    public void stopRing() {
        // stop() is called only while playing, so an idle or prepared player is left alone. The
        // phone or alarm vibration is stopped in every case.
        synchronized (mStopLock) {
            try {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    LogUtil2.info(TAG, "mMediaPlayer has stop");
                    mMediaPlayer.stop();
                }
                VibratorHelper.stopPhoneOrAlarmVib(getActivity(), currentRingtoneUri, getVibType());
            } catch (IllegalStateException e) {
                LogUtil2.error(TAG, "LocalMusicFragment, stopRing IllegalStateException is " + LogUtil2.printException(e));
            }
        }
    }

    private void pauseRing() {
        // Only a playing player is paused. The guard and the catch keep a player in another state
        // from throwing out of the focus callback.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            try {
                mMediaPlayer.pause();
            } catch (IllegalStateException e) {
                LogUtil2.error(TAG, "Error occurred when pause ring.");
            }
        }
    }

    private void playRingUri(Uri uri) {
        synchronized (PLAY_LOCK) {
            // The previous preview is stopped before the null checks, so a null URI or a detached
            // fragment still silences playback.
            isValidRingtone = true;
            // stop original playing when prepare to play new
            stopRing();
            if (getActivity() == null || uri == null) {
                return;
            }
            mediaPlayRing(uri);
        }
    }

    /**
     * Acts only for the "systemmanager" category. It sends the ringtone URI, package, channel and
     * current notification vibration value to the notification provider through a content-provider
     * call. The enable flag is false only for "null_vibrator".
     */
    private void sendVibtatorToSystemManager(Uri ringUri) {
        Context context = ThemeManagerApp.getApp().getApplicationContext();
        if (context == null || context.getContentResolver() == null
                || TextUtils.isEmpty(mAppCategory) || !"systemmanager".equals(mAppCategory)) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("ringtone_type", ringUri);
        mBundle.putString("packageName", mPackageName);
        mBundle.putString("channelId", mChannelId);
        String vibType = VibratorHelper.getVibValueFromSetting(getActivity(), "notification_vibrator");
        mVibratorEnable = !"null_vibrator".equals(vibType);
        mBundle.putString("vibrator_type", vibType);
        mBundle.putBoolean("vibrator_enable", mVibratorEnable);
        context.getContentResolver().call(
                Uri.parse("content://com.hihonor.systemmanager.NotificationDBProvider"),
                "setRingtoneAndVibrate", null, mBundle);
    }

    /**
     * Posts message 1 with the failing URI to uiHandler, so the reaction runs on that handler's
     * thread whether this is called from the catch blocks or the player's error listener.
     */
    private void setErrorMessage(Uri uri) {
        LogUtil2.error(TAG, "setErrorMessage");
        Handler myUiHandler = uiHandler;
        Message message = myUiHandler.obtainMessage(1);
        message.obj = uri;
        myUiHandler.sendMessage(message);
    }
}
