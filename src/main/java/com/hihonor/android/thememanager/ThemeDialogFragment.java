/*
 * Shows one of several preset dialogs chosen by an int type. getBundle turns the type into string
 * resource ids stored as fragment arguments, newInstance attaches them, and onCreateDialog reads
 * the type back to build either an AlertDialog with an optional title, message and buttons or a
 * non-cancelable ProgressDialog. showThemeDialog and dismissThemeDialog both find the dialog
 * through the activity's support FragmentManager by tag, so the same tag has to be used for both.
 * Button clicks only write a debug log, and the remaining overrides pass lifecycle events to
 * FragmentTrackHelper after calling super.
 */
package com.hihonor.android.thememanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.LogUtil;

public class ThemeDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String DIALOG_POSITIVE_BUTTON = "ok";
    public static final String DIALOG_NEGATIVE_BUTTON = "cancel";
    public static final String DIALOG_TITLE = "title";
    public static final String DIALOG_MESSAGE = "message";

    /**
     * Dialog type codes; getBundle stores the chosen one under the "type" argument, and
     * onCreateDialog branches on it.
     */
    public static final int DIALOG_CANCEL_COMMENT = 0x000b;
    public static final int DIALOG_LOGIN_ACCOUNT = 0x0016;
    public static final int DIALOG_ADD_COMMENT = 0x0021;
    public static final int DIALOG_CHECK_PAY = 0x002c;
    public static final int DIALOG_PAY_PROGRESS = 0x0037;
    public static final int DIALOG_LOGIN_PROGRESS = 0x0042;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0x004d;


    /**
     * Zero marks an absent string id; since Bundle.getInt also returns 0 for a missing key, an
     * omitted entry and a zero entry are treated alike.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the fragment instance across activity recreation, so the arguments and dialog type
        // survive a configuration change.
        setRetainInstance(true);
        // Requires arguments set through newInstance; without them getArguments() returns null.
        int currentDialogType = this.getArguments().getInt("type");
        boolean mIsLoginDialog = currentDialogType == DIALOG_LOGIN_PROGRESS;
        boolean isDataPorcessDialog = currentDialogType == DIALOG_DOWNLOAD_PROGRESS;
        // The LOGIN_PROGRESS, CHECK_PAY, PAY_PROGRESS and DOWNLOAD_PROGRESS types get a progress
        // dialog. CANCEL_COMMENT, LOGIN_ACCOUNT, ADD_COMMENT and unknown types get an alert; for
        // example ADD_COMMENT (0x21) matches neither flag and becomes an alert with only a
        // message.
        boolean mIsProgressDialog = currentDialogType == DIALOG_CHECK_PAY || currentDialogType == DIALOG_PAY_PROGRESS || isDataPorcessDialog;
        if (isDataPorcessDialog) {
            // Only the download dialog makes the fragment itself non-cancelable, so back cannot
            // dismiss it; the other progress types set this only on the Dialog object.
            this.setCancelable(false);
        }
        if (!mIsLoginDialog && !mIsProgressDialog) {
            return createAlertDialog(savedInstanceState);
        } else {
            return this.createProgressDialog(savedInstanceState);
        }
    }

    private AlertDialog createAlertDialog(Bundle savedInstanceState) {
        int title = this.getArguments().getInt(DIALOG_TITLE);
        int message = this.getArguments().getInt(DIALOG_MESSAGE);
        int positiveButton = this.getArguments().getInt(DIALOG_POSITIVE_BUTTON);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Each part is added only when its id is non-zero. LOGIN_ACCOUNT fills all four parts,
        // while ADD_COMMENT sets only a message and gets no buttons.
        if (title != DEFAULT_VALUE) {
            builder.setTitle(title);
        }
        if (message != DEFAULT_VALUE) {
            builder.setMessage(message);
        }
        if (positiveButton != DEFAULT_VALUE) {
            // Both buttons route to this fragment's onClick.
            builder.setPositiveButton(positiveButton, this);
        }

        int negativeButton = this.getArguments().getInt(DIALOG_NEGATIVE_BUTTON);
        if (negativeButton != DEFAULT_VALUE) {
            builder.setNegativeButton(negativeButton, this);
        }

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private ProgressDialog createProgressDialog(Bundle savedInstanceState) {
        int msgId = this.getArguments().getInt(DIALOG_MESSAGE);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // With no message id, the dialog is built without a message.
        if (msgId != 0) {
            dialog.setMessage(this.getString(msgId));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void dismissThemeDialog(FragmentActivity activity,
                                          String tag) {
        // A null activity or an empty tag leaves nothing to look up, so the call returns without
        // effect.
        if ((activity == null) || TextUtils.isEmpty(tag)) {
            return;
        }
        FragmentManager fragmentManager = activity
                .getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if ((null != fragment)
                && (fragment instanceof ThemeDialogFragment)) {
            ThemeDialogFragment dialogFragment = (ThemeDialogFragment) fragment;
            // dismissAllowingStateLoss still works after the activity has saved its state; the
            // isAdded check skips fragments that are no longer attached.
            if (dialogFragment.isAdded()) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    private static Bundle getBundle(int type) {
        // string resource ids
        int title = 0;
        int message = 0;
        int positiveButton = 0;
        int negativeButton = 0;

        // Types without a case here, CHECK_PAY and unknown codes included, leave all four ids at
        // 0, so the bundle then holds only the type.
        switch (type) {
            case DIALOG_CANCEL_COMMENT:
                title = 2132017804;
                message = 2132017803;
                positiveButton = 2132017802;
                negativeButton = 2132017587;
                break;
            case DIALOG_LOGIN_ACCOUNT:
                title = 2132017816;
                message = 2132017815;
                positiveButton = 2132017816;
                negativeButton = 2132017587;
                break;
            case DIALOG_ADD_COMMENT:
                message = 2132017164;
                break;
            case DIALOG_PAY_PROGRESS:
                message = 2132017165;
                break;
            case DIALOG_LOGIN_PROGRESS:
                message = 2132017165;
                break;
            case DIALOG_DOWNLOAD_PROGRESS:
                message = 2132019510;
                break;
            default:
                break;
        }
        Bundle bundle = new Bundle();
        // Zero ids are left out of the bundle, and createAlertDialog reads them back as 0 and
        // skips them.
        if (title != 0) {
            bundle.putInt(DIALOG_TITLE, title);
        }
        if (message != 0) {
            bundle.putInt(DIALOG_MESSAGE, message);
        }
        if (positiveButton != 0) {
            bundle.putInt(DIALOG_POSITIVE_BUTTON, positiveButton);
        }
        if (negativeButton != 0) {
            bundle.putInt(DIALOG_NEGATIVE_BUTTON, negativeButton);
        }
        // Always stored, even for unknown codes, because onCreateDialog picks the dialog kind from
        // it.
        bundle.putInt("type", type);
        return bundle;
    }

    /**
     * creates a dialog fragment of the given type
     *
     * @param type type
     *
     * @return ThemeDialogFragment
     */
    public static ThemeDialogFragment newInstance(int type) {
        ThemeDialogFragment dialogFragment = new ThemeDialogFragment();
        dialogFragment.setArguments(getBundle(type));
        return dialogFragment;
    }

    /**
     * show activity dialog
     *
     * @param activity activity
     * @param type type
     * @param tag tag
     */
    public static void showThemeDialog(FragmentActivity activity,
                                       int type, String tag) {
        if ((activity == null) || TextUtils.isEmpty(tag)) {
            return;
        }

        FragmentManager fragmentManager = activity
                .getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Built before the checks below, so it is discarded when they fail.
        DialogFragment createDialog = newInstance(type);
        // Shows only when the activity has window focus and no fragment with this tag exists yet,
        // so repeated calls with the same tag never stack dialogs; without focus the call does
        // nothing.
        if ((activity.hasWindowFocus()) && (fragment == null)) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                try {
                    // Showing after the state has been saved would throw IllegalStateException, so
                    // the check skips that case; any IllegalStateException that still occurs is
                    // logged and ignored.
                    if (!supportFragmentManager.isStateSaved()) {
                        createDialog.show(supportFragmentManager, tag);
                    }
                } catch (IllegalStateException e) {
                    LogUtil.warn("ThemeDialogFragment", "show fragment error IllegalStateException");
                }
            }
        }
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each instrumented override calls super first and then reports the same event to
        // FragmentTrackHelper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.debug("ThemeDialogFragment",
                "DialogFragmentListener is null");
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
