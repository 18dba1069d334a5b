/*
 * Shows a dialog with three ring assignment options and a cancel button, and reports the user's
 * pick as an int code to one ChoiceListener held in a static field. showRingtoneThemeDialog or
 * newInstance stores a non-null listener. Option taps go through onClick, which reports ALL_SHOW,
 * SHOW_TWO or SHOW_ONE and then dismisses. The cancel button goes through CancelClickListener,
 * which reads the same field and reports CANCEL. After the dialog view is built, each option
 * layout's height is adjusted once its children have been laid out.
 */
package com.hihonor.android.thememanager.ringtone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hihonor.android.support.R;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.LogUtil2;
import unnamed.RingtoneThemeHelper;

/**
 * 铃声主题选择dialog
 */
@NBSInstrumented
public class RingtoneThemeDialogFragment extends DialogFragment implements View.OnClickListener
{
    /**
     * Codes passed to ChoiceListener.onClick are 0, 2 and 1 for the three option layouts, and 3
     * for the cancel button.
     */
    public static final int ALL_SHOW = 0;

    public static final int SHOW_ONE = 1;

    public static final int SHOW_TWO = 2;

    private static final String TAG = "RingtoneThemeDialogFragment";

    public static final int CANCEL = 3;

    /**
     * Static, so it outlives any single fragment; a null listener passed later never clears it,
     * and the last non-null one stays in effect.
     */
    private static ChoiceListener mChoiceListener;

    static ChoiceListener getChoiceListener()
    {
        return mChoiceListener;
    }

    /**
     * Returns null when the activity is null, destroyed or finishing, or when no inflater is
     * available. The title switches to the second variant for non-owner users, and cancel sits in
     * the positive button slot. The dialog itself is set not cancelable and not closed by outside
     * touches.
     */
    private Dialog createDialog(Activity context)
    {
        if (context == null)
        {
            return null;
        }
        if (context.isDestroyed() || context.isFinishing())
        {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        int title = R.string.customize_ringtone_assignment_title;
        if (!RingtoneThemeHelper.isOwnerUser())
        {
            title = R.string.customize_ringtone_assignment_title1;
        }
        builder.setTitle(title);
        builder.setPositiveButton(R.string.dialog_cancel, new CancelClickListener());
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (layoutInflater == null)
        {
            return null;
        }
        View view = layoutInflater.inflate(R.layout.ring_theme_dialog_layout, null);
        builder.setView(view);
        initView(view);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 等布局完成后再调整layout的高度
     */
    private void initLayout(LinearLayout layout)
    {
        // Deferring with post lets the adjustment read the child heights measured by the layout
        // pass rather than zero.
        layout.post(() -> adjustLayoutHeight(layout));
    }

    private void initView(View view)
    {
        LinearLayout show_all_layout = view.findViewById(R.id.ring_assignment_show_all_layout);
        LinearLayout show_two_layout = view.findViewById(R.id.ring_assignment_show_two_layout);
        LinearLayout show_one_layout = view.findViewById(R.id.ring_assignment_show_one_layout);

        show_one_layout.setOnClickListener(this);
        show_two_layout.setOnClickListener(this);
        show_all_layout.setOnClickListener(this);

        initLayout(show_all_layout);
        initLayout(show_two_layout);
        initLayout(show_one_layout);
    }

    /**
     * 计算LinearLayout的内容高度，重新设定mapLl的高度
     */
    private void adjustLayoutHeight(LinearLayout mapLl)
    {
        if (mapLl == null)
        {
            return;
        }
        int count = mapLl.getChildCount();
        if (count == 0)
        {
            return;
        }
        // Grows the layout to a minimum height when its children's heights add up to no more than
        // that minimum less dp_16; the minimum is dp_64, or dp_48 for a single child. For example,
        // with dp_64 at 192 px and dp_16 at 48 px, children of 60 and 50 px sum to 110, which is
        // at most 144, so the height becomes 192.
        int minLlheight = getActivity().getResources().getDimensionPixelOffset(com.hihonor.android.support.R.dimen.dp_16);
        int minItemHeigh = getActivity().getResources().getDimensionPixelOffset(com.hihonor.android.support.R.dimen.dp_64);
        if (count == 1)
        {
            minItemHeigh = getActivity().getResources().getDimensionPixelOffset(com.hihonor.android.support.R.dimen.dp_48);
        }
        int llHeight = 0;
        for (int pos = 0; pos < count; pos++)
        {
            View itemView = mapLl.getChildAt(pos);
            int pixelHeight = itemView.getHeight();
            llHeight += pixelHeight;
        }
        if (llHeight <= (minItemHeigh - minLlheight))
        {
            LinearLayout.LayoutParams lp;
            // Layouts whose params are not LinearLayout.LayoutParams are left unchanged.
            if (mapLl.getLayoutParams() instanceof LinearLayout.LayoutParams)
            {
                lp = (LinearLayout.LayoutParams) mapLl.getLayoutParams();
            }
            else
            {
                return;
            }
            lp.height = minItemHeigh;
            mapLl.setLayoutParams(lp);
        }
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // The instrumentation overrides in this class only call FragmentTrackHelper after the
        // superclass method.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Synchronized on the class, like the listener update in showRingtoneThemeDialog; a null
     * listener keeps the one already stored.
     */
    public synchronized static RingtoneThemeDialogFragment newInstance(ChoiceListener listener)
    {
        RingtoneThemeDialogFragment fragment = new RingtoneThemeDialogFragment();
        if (listener != null)
        {
            mChoiceListener = listener;
        }
        return fragment;
    }

    public static void showRingtoneThemeDialog(FragmentActivity activity, ChoiceListener listener)
    {
        // Nothing is shown for a missing or destroyed activity, or while a fragment tagged
        // NetDialogFragment is attached.
        if (activity == null || (activity != null && activity.isDestroyed()))
        {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment dialogFragment = fragmentManager.findFragmentByTag("NetDialogFragment");
        if (dialogFragment != null && dialogFragment.isAdded())
        {
            LogUtil2.info(TAG, "ringtoneThemeDialogFragment != null && ringtoneThemeDialogFragment.isAdded()");
            return;
        }
        RingtoneThemeDialogFragment ringtoneThemeDialogFragment = null;
        // A fragment already registered under this class's tag is reused instead of creating a
        // second one.
        Fragment fragment = fragmentManager.findFragmentByTag("RingtoneThemeDialogFragment");
        if (fragment instanceof RingtoneThemeDialogFragment)
        {
            ringtoneThemeDialogFragment = (RingtoneThemeDialogFragment) fragment;
        }
        // An existing tagged fragment is reused, and in that case a non-null passed listener
        // still replaces the stored one.
        if (ringtoneThemeDialogFragment == null)
        {
            ringtoneThemeDialogFragment = RingtoneThemeDialogFragment.newInstance(listener);
        }
        else if (listener != null)
        {
            synchronized (RingtoneThemeDialogFragment.class)
            {
                mChoiceListener = listener;
            }
        }
        // An attached fragment is already showing, and show is skipped after state is saved
        // because committing then throws IllegalStateException.
        if (ringtoneThemeDialogFragment.isAdded())
        {
            return;
        }
        if (!fragmentManager.isStateSaved())
        {
            ringtoneThemeDialogFragment.show(fragmentManager, "RingtoneThemeDialogFragment");
        }
    }

    public interface ChoiceListener
    {
        /**
         * 监听的点击类型
         *
         */
        void onClick(int type);
    }

    @Override
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Without a listener or view the dialog just closes with no code reported; an unknown view
        // id also reports nothing but still dismisses.
        if (mChoiceListener == null || v == null)
        {
            this.dismiss();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId())
        {
            case R.id.ring_assignment_show_all_layout:
                mChoiceListener.onClick(ALL_SHOW);
                break;
            case R.id.ring_assignment_show_two_layout:
                mChoiceListener.onClick(SHOW_TWO);
                break;
            case R.id.ring_assignment_show_one_layout:
                mChoiceListener.onClick(SHOW_ONE);
                break;
            default:
                break;
        }
        this.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        // Retaining the instance keeps this fragment across configuration changes; createDialog
        // may return null under the conditions it checks.
        this.setRetainInstance(true);
        return createDialog(getActivity());
    }

    @Override
    @NBSInstrumented
    public void onPause()
    {

        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState)
    {

        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser)
    {

        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
