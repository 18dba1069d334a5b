/*
 * Hosts one ringtone-picking fragment, chosen from the launching intent's extras, and turns back
 * navigation into a result for the caller. onCreate reads the extras into fields and hands the
 * user type and work-profile id to RingtoneHelper. initFragment then picks or restores the
 * fragment, the toolbar is set up, and createFragment attaches the fragment under FRAGMENT_TAG
 * with the intent extras as its arguments. onSaveInstanceState stores the fragment's tag so that a
 * recreated activity finds the same instance. The back key and toolbar home both go through
 * setResult, which either finishes directly or asks the fragment to return its URI.
 */
package com.hihonor.android.thememanager.ringtone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.RingtoneManager;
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
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AnalyticsUtils;
import unnamed.LogUtil2;
import unnamed.UiHelper;

/**
 * local ringTone tone activity
 */
@SuppressWarnings("squid:S110")
@NBSInstrumented
public class LocalRingtoneManagerActivity extends CountActivity {
    private static final String TAG = "LocalRingtoneManagerActivity";

    /**
     * Tag the fragment is added under; createFragment checks it so that a fragment restored by the
     * system is not added a second time.
     */
    private static final String FRAGMENT_TAG = "LocalRingtoneManagerActivity";

    /**
     * Chosen in initFragment, attached by createFragment, consulted by setResult and saved by tag
     * in onSaveInstanceState; stays null if onCreate returns early.
     */
    protected Fragment fragment;

    /**
     * Category and sub-category extras; both stay null when the extras are absent or reading them
     * throws.
     */
    private String category;

    private String subCategory;

    /**
     * A value of "notification" selects the sound title in initActionBarTitle.
     */
    private String ringType;

    /**
     * Also handed to RingtoneHelper in onCreate; the user id defaults to 0 when its extra is
     * missing.
     */
    private String userType;

    private int workProfileUserId;

    private Toolbar toolbar;

    /**
     * Returns true only when neither category field was set, and in that case onCreate never
     * enables the unified-bell fragment.
     */
    private boolean isOldRingtone(String category, String subCategory) {
        return this.category == null && this.subCategory == null;
    }

    @Override
    protected final void checkPermission() {
        ThemeHelper.checkPermission(this);
    }

    /**
     * Make this Activity setup Actionbar.
     *
     * @param savedInstanceState
     *            the Bundle of the onCreate method
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Opens the creation instrumentation span; both exits from onCreate close it with
        // activityCreateEndIns.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ThemeConstants.IS_MAGIC_7 ?
                getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview) :
                getResources().getColor(R.color.title_bar_background));
        // Without an intent the activity returns before any layout or fragment is set up.
        if (getIntent() == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        SafeIntent intent = new SafeIntent(getIntent());
        try {
            String action = intent.getAction();
            if (RingtoneManager.ACTION_RINGTONE_PICKER.equals(action)
                || "com.hihonor.android.thememanager.RINGTONE_SETTING_PICKER".equals(action)) {
                AnalyticsUtils.getInstance().setOpenOrigin("setting");
            }
            AppStartupStatics.reportColdStartup(this, intent.getAction());
            category = intent.getStringExtra("app_category");
            subCategory = intent.getStringExtra("app_sub_category");
            ringType = intent.getStringExtra("key_set_ring_type");
            userType = intent.getStringExtra("extra_key_set_user_type");
            workProfileUserId = intent.getIntExtra("extra_key_user_id", 0);
            // These go into RingtoneHelper through static setters before any fragment is built.
            RingtoneHelper.setmWorkProfileUser(workProfileUserId);
            RingtoneHelper.setmUserType(userType);
            if (userType != null) {
                LogUtil2.info(TAG, "onCreate, mUserType is " + userType
                         + "mWorkProfileUser is " + workProfileUserId);
            }
        } catch (BadParcelableException e) {
            // Any field not yet read keeps null or 0, and creation carries on with those defaults.
            LogUtil2.error(TAG, "LocalRingtoneManagerActivity BadParcelableException ");
        } catch (Exception e) {
            LogUtil2.error(TAG, "LocalRingtoneManagerActivity exception ");
        }
        boolean isNeedSupportUniyBell;
        try {
            // True only when a category or sub-category was given and either the action is the
            // settings picker or the "is_need_support_untiy_bell" extra is true; for example,
            // category "clock" with the platform picker action and no extra gives false.
            isNeedSupportUniyBell = !isOldRingtone(category, subCategory)
                    && ("com.hihonor.android.thememanager.RINGTONE_SETTING_PICKER".equals(intent.getAction())
                    || intent.getBooleanExtra("is_need_support_untiy_bell", false));
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "LocalRingtoneManagerActivity BadParcelableException");
            isNeedSupportUniyBell = false;
        } catch (Exception e) {
            LogUtil2.error(TAG, "LocalRingtoneManagerActivity Exception");
            isNeedSupportUniyBell = false;
        }
        // The fragment is chosen here but attached only in createFragment, after the layout and
        // toolbar exist.
        initFragment(savedInstanceState, isNeedSupportUniyBell);
        setContentView(R.layout.lr_local_ringtone_manager);
        View rootView = findViewById(R.id.manager_root);
        toolbar = findViewById(R.id.action_bar);
        if (ThemeConstants.IS_MAGIC_7) {
            rootView.setBackgroundColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
            toolbar.setBackgroundColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        }
        setActionBar(toolbar);
        setHomeAsUp(getActionBar());
        // The title is set here only for the fragments that are not the unified-bell one.
        if (!isNeedSupportUniyBell) {
            initActionBarTitle();
        }
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(toolbar, false, false);
        }
        createFragment(intent);
        // Reads the title back from the action bar so that TalkBack announces what is shown.
        ThemeHelper.sendTalkBack(this, getActionBar().getTitle().toString());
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The "systemmanager" category gives a system-manager fragment; otherwise the unified-bell
     * flag selects LocalRingSettingFragment, and failing that a local ring fragment is used, with
     * the OS7 variants when IS_MAGIC_7 is set. On recreation the fragment found under the tag
     * saved as "lrfTag" is reused, and a new one is built only if none is found. Example: category
     * "systemmanager", IS_MAGIC_7 false and no saved state give SystemManagerFragment.
     */
    private void initFragment(Bundle savedInstanceState, boolean isNeedSupportUniyBell) {
        if (savedInstanceState == null) {
            if ("systemmanager".equals(category)) {
                fragment = ThemeConstants.IS_MAGIC_7
                ? new SystemManagerFragmentOS7() : new SystemManagerFragment();
            } else {
                fragment = isNeedSupportUniyBell
                        ? new LocalRingSettingFragment()
                        : ThemeConstants.IS_MAGIC_7
                        ? new LocalRingFragmentOS7() : new LocalRingFragment();
            }
        } else {
            String tag = savedInstanceState.getString("lrfTag");
            Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
            if (null == f) {
                if ("systemmanager".equals(category)) {
                    fragment = ThemeConstants.IS_MAGIC_7
                    ? new SystemManagerFragmentOS7() : new SystemManagerFragment();
                } else {
                    fragment = isNeedSupportUniyBell
                            ? new LocalRingSettingFragment()
                            : ThemeConstants.IS_MAGIC_7
                            ? new LocalRingFragmentOS7() : new LocalRingFragment();
                }
            } else {
                fragment = f;
            }
        }
    }

    /**
     * The alarm title needs both category and sub-category to be "clock". A "notification" ring
     * type or the "systemmanager" category gives the sound title, and anything else, including
     * all-null extras, gives the ringtone title.
     */
    private void initActionBarTitle() {
        if ("clock".equals(category) && "clock".equals(subCategory)) {
            getActionBar().setTitle(R.string.lr_alarm);
        } else if ("notification".equals(ringType)
                || "systemmanager".equals(category)) {
            getActionBar().setTitle(R.string.ring_manager_sound);
        } else {
            getActionBar().setTitle(R.string.lr_ringtone);
        }
    }

    /**
     * Adds the fragment only when nothing is attached under FRAGMENT_TAG, so a fragment the system
     * restored is not added again. commitAllowingStateLoss commits even after state was saved, and
     * with a null fragment the transaction is committed empty.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on key-up skips super's default back handling, so the activity closes only if
        // setResult finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * With no fragment, or when RingtoneHelper.whetherToClickEffect is true, the activity finishes
     * itself and reports RESULT_OK only for sub-category "group". Otherwise a LocalRingFragment or
     * SystemManagerFragment returns its URI, and any other fragment type only logs.
     */
    private void setResult() {
        if (fragment == null || RingtoneHelper.whetherToClickEffect(category, subCategory)) {
            if ("group".equals(subCategory)) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else if (fragment instanceof LocalRingFragment) {
            ((LocalRingFragment) fragment).returnUri(this);
        } else if (fragment instanceof SystemManagerFragment) {
            ((SystemManagerFragment) fragment).returnUri(this);
        } else {
            LogUtil2.error(TAG, "setResult mFragment created error.");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // Toolbar home is handled like back and returns false; other items go to super.
        if (item != null && item.getItemId() == android.R.id.home) {
            setResult();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return false;
        }
        boolean res = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return res;
    }

    @Override
    public void onRestart() {
        // Each lifecycle callback here wraps super between the instrumentation begin and end
        // calls.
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
    public void onSaveInstanceState(Bundle outState) {
        if (null == outState) {
            return;
        }
        // initFragment reads this tag back under "lrfTag"; the tag is null if the fragment was
        // never added.
        if (fragment != null) {
            String tag = fragment.getTag();
            outState.putString("lrfTag", tag);
        }
        super.onSaveInstanceState(outState);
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the touch for gesture instrumentation; the return value comes only from super.
        NBSGestureInstrument.dispatchTouchEvent(ev);


        return super.dispatchTouchEvent(ev);
    }
}
