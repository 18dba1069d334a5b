/*
 * Shows the account dialog on the main thread after a locale-driven sign check. It only shows it
 * when the most recent activity still exists and is alive. The dialog's last argument is true when
 * no local "has signed" flag is stored. The two NBS calls bracket the body for the instrumentation
 * agent.
 */
package com.hihonor.android.thememanger.broadcast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hihonor.android.thememanager.AccountDialogFragment;
import com.hihonor.android.thememanager.account.AccountChangeHelper;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class AccountDialogRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final LocaleChangeCallback  owner;

    AccountDialogRunnable(final LocaleChangeCallback owner)
    {
    	this.owner = owner;
    }
    
    @Override
    public void run() {
        // The pre and post instrumentation calls must stay paired, so any early return added to
        // the body has to run sufRunMethod first.
        NBSRunnableInstrumentation.preRunMethod(this);
        ActivityMgr mgr = ActivityMgr.INSTANCE;
        // 有可能已经退到桌面， 或最后一个Activity进入了销毁状态，此时不需要弹框
        FragmentActivity activity = mgr.getLastActivity();
        // A null or finishing last activity skips the dialog silently; nothing is retried later.
        if (ActivityUtils.isActivityAlive(activity)) {
            AccountDialogFragment.showAccountDialogFragment(activity,
                    "$TAG:ShortcutReceiver.onReceive",
                    !AccountChangeHelper.INSTANCE.readLocalHasSigned());
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
