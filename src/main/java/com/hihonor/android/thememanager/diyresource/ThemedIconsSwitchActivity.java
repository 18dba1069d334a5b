/*
 * Shows a toggle for themed icons, backed by the global setting "themed_icon_enabled". onCreate
 * sets the layout, then initToolbar colours the system bars and pushes the toolbar below the
 * notch. initIconSwitchSet reads the setting into the switch and attaches a CheckedChangeHandler.
 * A toggle writes 1 or 0 back and notifies observers of DiyHelper.THEMED_ICON_URI. The home menu
 * item closes the screen.
 */
package com.hihonor.android.thememanager.diyresource;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CheckedChangeHandler;
import unnamed.DiyHelper;
import unnamed.LogUtil2;
import unnamed.NavigationBarUtils;

@NBSInstrumented
public class ThemedIconsSwitchActivity extends LocalTypeActivity {
    private Toolbar toolbar;

    private HwSwitch iconSwitch;

    private void initToolbar() {
        // Both bars get the card background colour. The translucent status flag is added and then
        // cleared unless dark mode is on, so it stays only in dark mode.
        NavigationBarUtils.setNavigationBarColor(getWindow(),
                getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        getWindow().setStatusBarColor(
                getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        SystemPropertiesEx.getBoolean("msc.config.tint", false);
        if (!PowerThemeHelper.isDarkModeOn(this)) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        toolbar = findViewById(R.id.tool_bar_local);
        // The toolbar must be installed as the action bar before getActionBar can return it. The
        // title and up arrow are set only when it is present.
        setActionBar(toolbar);
        if (getActionBar() != null) {
            getActionBar().setTitle(R.string.activity_themed_icons_switch);
            setHomeAsUp(getActionBar());
        }

        ViewGroup.MarginLayoutParams layoutparams = null;
        // Only RelativeLayout params get the notch-height top margin; with any other layout type
        // the toolbar is left unchanged.
        if (toolbar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutparams = (RelativeLayout.LayoutParams) (toolbar.getLayoutParams());
        }
        if (layoutparams == null) {
            return;
        }
        layoutparams.setMargins(0, ThemeHelper.getNotchInfos(this), 0, 0);
        toolbar.setLayoutParams(layoutparams);
    }

    private void initIconSwitchSet() {
        findViewById(R.id.layout_icon_switch).setVisibility(View.VISIBLE);
        iconSwitch = findViewById(R.id.icon_switch);
        // A missing setting reads as 0, which leaves the switch off; any nonzero value, not only
        // 1, turns it on.
        int isEnabled = android.provider.Settings.Global.getInt(this.getContentResolver(),
                "themed_icon_enabled", 0);
        iconSwitch.setChecked(isEnabled != 0);
        // The listener object is built with this activity; callIconSwitchChanged is the static
        // path that forwards switch changes to onIconSwitchChanged.
        iconSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this,
                5));
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);

        // The layout must be set first, because initToolbar and initIconSwitchSet look up views in
        // it.
        setContentView(R.layout.activity_theme_themed_icons_switch);
        this.initToolbar();
        this.initIconSwitchSet();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * These lifecycle and input overrides only report to the NBS instrumentation agent and defer
     * to the superclass.
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // Home closes the screen. The superclass handler still runs for every item, and its result
        // is returned.
        if (item != null && item.getItemId() == android.R.id.home) {
            try {
                finish();
            } catch (BadParcelableException e) {
                LogUtil2.error("ThemedIconsSwitchActivity", "onOptionsItemSelected BadParcelableException");
            } catch (Exception e) {
                LogUtil2.error("ThemedIconsSwitchActivity", "onOptionsItemSelected Exception");
            }
        }
        boolean retVal = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return retVal;
    }

    /**
     * A checked switch writes 1 and an unchecked one writes 0, then content observers of
     * THEMED_ICON_URI are notified. If putInt throws, the notification is skipped and the failure
     * is only logged.
     */
    private void onIconSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            try {
                Settings.Global.putInt(this.getContentResolver(), "themed_icon_enabled", 1);
                getContentResolver().notifyChange(DiyHelper.THEMED_ICON_URI, null);
            } catch (IllegalArgumentException e) {
                LogUtil2.error("ThemedIconsSwitchActivity", "setHwGlobalSettings, IllegalArgument error");
            } catch (Exception e) {
                LogUtil2.error("ThemedIconsSwitchActivity", "setHwGlobalSettings, error");
            }
        }
        else {
            try {
                Settings.Global.putInt(this.getContentResolver(), "themed_icon_enabled", 0);
                getContentResolver().notifyChange(DiyHelper.THEMED_ICON_URI, null);
            } catch (IllegalArgumentException e) {
                LogUtil2.error("ThemedIconsSwitchActivity", "setHwGlobalSettings, IllegalArgument error");
            } catch (Exception e) {
                LogUtil2.error("ThemedIconsSwitchActivity", "setHwGlobalSettings, error");
            }
        }
    }

    // Entry point for the icon switch listener.
    public static void callIconSwitchChanged(ThemedIconsSwitchActivity instance,
                                      CompoundButton buttonView, boolean isChecked) {
        instance.onIconSwitchChanged(buttonView,isChecked);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
