/*
 * Shows one of three pickers (LocalMusicFragment, LocalVideoFragment or OnlineMusicFragment),
 * chosen by the "type" extra, and returns the picked URI to the caller. onCreate reads the type
 * and title, picks or restores the fragment and sets up the toolbar, then attaches the fragment
 * through createFragment. For type 3 without a signed local agreement, a consent dialog is first
 * shown or rebound, and DialogListener attaches the fragment only on a positive result. Back and
 * toolbar home go through returnUri, and onActivityResult with request code 1 feeds a URI into the
 * online fragment before returning it.
 */
package com.hihonor.android.thememanager.ringtone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.NetDialogFragment;
import com.hihonor.android.thememanager.NetDialogListener;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.ams.mgr.AmsManager;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.HttpUtils;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.UiHelper;

/**
 * MusicManagerAcitivity
 */
@NBSInstrumented
public class MusicManagerActivity extends CountActivity {
    /**
     * Tag string just activity
     */
    private static final String TAG = "MusicManagerActivity";
    /**
     * Tag for the attached fragment; createFragment skips adding when a fragment under it already
     * exists.
     */
    private static final String FRAGMENT_TAG = "MusicManagerActivity";
    /**
     * Dialog type passed to NetDialogFragment.showDialog for the consent prompt of type 3.
     */
    public static final int MUSIC_MANAGERA_CTIVITY_PRIVACY = 15;
    /**
     * Values of the "type" extra; each maps to one fragment class in initFragment and to one URI
     * field in returnUri.
     */
    private static final int ITEM_ID_ALBUM = 1;
    private static final int ITEM_ID_VIDEO = 2;
    private static final int ITEM_ID_LOCAL = 3;
    /**
     * Used when the extra is absent or unreadable, so the album picker is the fallback.
     */
    private static final int DEFAULT_MUSIC_TYPE = 1;

    private Toolbar toolbar;
    /**
     * Set by initFragment or adopted in getFragment; stays null for an unknown type.
     */
    protected Fragment fragment;
    private String title;
    private int type = DEFAULT_MUSIC_TYPE;

    /**
     * Type 1 builds LocalMusicFragment, 2 LocalVideoFragment and 3 OnlineMusicFragment; any other
     * value leaves fragment null, so nothing is added later.
     */
    private void initFragment(int type) {
        switch (type) {
            case ITEM_ID_ALBUM:
                fragment = new LocalMusicFragment();
                break;

            case ITEM_ID_VIDEO:
                fragment = new LocalVideoFragment();
                break;

            case ITEM_ID_LOCAL:
                fragment = new OnlineMusicFragment();
                break;

            default:
                break;
        }
    }

    /**
     * A fresh start builds a new fragment. On recreation the fragment saved under "lrfTag" is
     * reused, and a new one is built only when that lookup finds nothing.
     */
    private void initMusicFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            initFragment(type);
        } else {
            String tag = savedInstanceState.getString("lrfTag");
            Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
            if (f == null) {
                initFragment(type);
            } else {
                getFragment(type, f);
            }
        }
    }

    /**
     * Adopts the restored fragment only for the three known types; for any other type fragment
     * keeps its current value.
     */
    private void getFragment(int type, Fragment f) {
        switch (type) {

            case ITEM_ID_ALBUM:
            case ITEM_ID_VIDEO:
            case ITEM_ID_LOCAL:
                fragment = f;
                break;
            default:
                break;
        }
    }

    @Override
    protected final void checkPermission() {
        ThemeHelper.checkPermission(this);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        SafeIntent intent = new SafeIntent(getIntent());
        getWindow().setStatusBarColor(ThemeConstants.IS_MAGIC_7 ?
                getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview) :
                getResources().getColor(R.color.title_bar_background));
        try {
            // A failed read is logged and leaves type at 1 and title at null.
            type = intent.getIntExtra("type", DEFAULT_MUSIC_TYPE);
            title = intent.getStringExtra("title");
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "onCreate BadParcelableException");
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "onCreate IllegalArgumentException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "MusicManagerActivity intent Exception");
        }
        initMusicFragment(savedInstanceState);
        setContentView(R.layout.lr_local_ringtone_manager);
        View rootView = findViewById(R.id.manager_root);
        toolbar = findViewById(R.id.action_bar);
        if (ThemeConstants.IS_MAGIC_7) {
            rootView.setBackgroundColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
            toolbar.setBackgroundColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        }
        setActionBar(toolbar);
        getActionBar().setTitle(title);
        setHomeAsUp(getActionBar());
        // The consent check applies only to type 3; other types attach their fragment immediately.
        if (type == ITEM_ID_LOCAL) {
            // On a fresh start without a signed local agreement, the demo version signs the base
            // agreement and calls onDialogResultOK with the listener, while other builds show the
            // privacy dialog. In both cases the fragment is attached only through DialogListener.
            if (!AgreeRepo.isLocalSigned() && null == savedInstanceState) {
                LogUtil2.info(TAG, "checkAskDialg null == savedInstanceState showBusinessDialog");
                if (HttpUtils.isDemoVersion()) {
                    LogUtil2.info(TAG, "onCreate -- onSignBaseAms when local not signed");
                    AmsManager.INSTANCE.onSignBaseAms(true);
                    NetDialogFragment.onDialogResultOK(this, new DialogListener());
                } else {
                    NetDialogFragment.showDialog(this, MUSIC_MANAGERA_CTIVITY_PRIVACY, new DialogListener());
                }
            } else {
                // Reached when the agreement is signed or the activity is being recreated. A
                // dialog left from the previous instance gets a listener tied to this activity
                // (dialog type 9), or the demo path calls onDialogResultOK for it; with no such
                // dialog the fragment is attached directly.
                if (null != NetDialogFragment.getLastDialogFragment(this, savedInstanceState)) {
                    LogUtil2.info(TAG, "checkAskDialg null != getLastDialogFragment bindDialogClick");
                    if (HttpUtils.isDemoVersion()) {
                        LogUtil2.info(TAG,
                                "onCreate -- onSignBaseAms getLastDialogFragment not null");
                        AmsManager.INSTANCE.onSignBaseAms(true);
                        NetDialogFragment.onDialogResultOK(this, new DialogListener());
                    } else {
                        bindDialogClick(NetDialogFragment.getLastDialogFragment(this, savedInstanceState),
                                9);
                    }
                } else {
                    createFragment(intent);
                }
            }
        } else {
            createFragment(intent);
        }
        // TalkBack announces the title only when a title extra was given.
        if (title != null) {
            ThemeHelper.sendTalkBack(this, title);
        }
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(toolbar, false, false);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBarGestureNavigation() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected final void onDestroy() {
        ThemeRingtoneAidlUtils.unBindService(this);
        super.onDestroy();
    }

    /**
     * Adds the fragment only when nothing is attached under FRAGMENT_TAG, with the intent extras
     * as its arguments; commitAllowingStateLoss commits even after state was saved.
     */
    private void createFragment(Intent intent) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (fm.findFragmentByTag(FRAGMENT_TAG) == null) {
            if (fragment != null) {
                if (intent != null) {
                    fragment.setArguments(intent.getExtras());
                }
                transaction.add(R.id.fragment_container, fragment,
                        FRAGMENT_TAG);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Gives a surviving dialog a new DialogListener, which belongs to this activity instance; a
     * null dialog is ignored.
     */
    private void bindDialogClick(NetDialogFragment lastDialogFragment, int dialogType) {
        if (lastDialogFragment == null) {
            return;
        }
        lastDialogFragment
                .bindDialogClick(dialogType, new DialogListener());
    }

    /**
     * Declining or cancelling finishes the activity; accepting attaches the fragment, with a new
     * SafeIntent around the launch intent.
     */
    private class DialogListener implements NetDialogListener {
        @Override
        public void onResult(int type, boolean result) {
            if (!result) {
                finish();
            } else {
                createFragmentFor(MusicManagerActivity.this, new SafeIntent(getIntent()));
            }
        }

        @Override
        public void onCancel(int type, DialogInterface dialog) {
            finish();
        }
    }

    /**
     * Forwards the reload only when the fragment is an OnlineMusicFragment; otherwise does
     * nothing.
     */
    public void reloadUrl() {
        if (fragment != null && fragment instanceof OnlineMusicFragment) {
            ((OnlineMusicFragment) fragment).reloadUrl();
        }
    }

    /**
     * Lets DialogListener reach the private createFragment.
     */
    static void createFragmentFor(MusicManagerActivity activity, SafeIntent intent) {
        activity.createFragment(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null == outState) {
            return;
        }
        if (fragment != null) {
            outState.putString("lrfTag", fragment.getTag());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Back on key-down returns a result at once and skips super, so the default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnUri();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // Home returns a result like back but reports the item as handled.
        if (item != null && item.getItemId() == android.R.id.home) {
            returnUri();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean res = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return res;
    }

    /**
     * Reads the URI from the fragment field that matches type, so the casts require the fragment
     * to match type. In album search mode the method only leaves search and the activity stays
     * open. An album URI already in existingUris finishes without setting a result; otherwise the
     * URI, possibly null, goes back as RESULT_OK data. Example: type 2 with currentUri set returns
     * that URI.
     */
    private void returnUri() {
        Uri uri = null;
        switch (type) {
            case ITEM_ID_ALBUM:
                uri = ((LocalMusicFragment) fragment).currentRingtoneUri;
                break;
            case ITEM_ID_VIDEO:
                uri = ((LocalVideoFragment) fragment).currentUri;
                break;
            case ITEM_ID_LOCAL:
                uri = ((OnlineMusicFragment) fragment).existingUri;
                break;
        }
        if (type == ITEM_ID_ALBUM && fragment instanceof LocalMusicFragment
                && ((LocalMusicFragment) fragment).isSearchBarMode()) {
            ((LocalMusicFragment) fragment).exitSearch();
        } else {
            if (uri != null && type == ITEM_ID_ALBUM
                    && ((LocalMusicFragment) fragment).existingUris.contains(uri)) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.setData(uri);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onRestart() {
        // Each lifecycle callback here wraps super in instrumentation calls.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request code 1 with RESULT_OK and data, while type is 3, stores the returned
            // URI in the online fragment and passes it straight on through returnUri; any
            // exception is logged.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null
                    && type == ITEM_ID_LOCAL) {
                ((OnlineMusicFragment) fragment).existingUri = data.getData();
                returnUri();
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("onActivityResult Exception = "), TAG);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the touch for gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);


        return super.dispatchTouchEvent(ev);
    }
}
