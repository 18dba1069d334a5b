/*
 * Builds and shows themed AlertDialogs for an activity that is held through a weak reference, so
 * the helper does not keep the activity alive. The instance methods create confirm dialogs with a
 * text message or a custom view. They track each dialog in a list until it is dismissed and resize
 * its window. The static helpers show or resize any dialog and build yes/no dialogs whose buttons
 * call DialogButtonActions. Every builder uses one theme id, looked up by name when the class is
 * loaded.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.membercard.McSingle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class ConfirmDialogHelper {
    /**
     * Holds each dialog made by the showConfirmDialog methods until its dismiss listener removes
     * it.
     */
    private ArrayList dialogs;
    private WeakReference<Activity> activityRef;
    /**
     * This is resolved once, at class initialization, through the application's resources.
     * getIdentifier gives 0 when no style with that name exists.
     */
    @SuppressLint({"NewApi", "DiscouragedApi"})
    public static int       magicTranslucentThemeId = McSingle.getApplication().getResources().getIdentifier("androidhnext:style/Theme.Magic.Dialog", null, null);
    /**
     * Text overload with no dismiss listener.
     */
    @Nullable
    public AlertDialog showConfirmDialog(String title, String msg, String posiBtnText, String negBtnText, boolean cancelable, DialogInterface.OnClickListener posiBtnListener, DialogInterface.OnClickListener negativeBtnListener) {
        return showConfirmDialog(title, msg, posiBtnText, negBtnText, cancelable, posiBtnListener, negativeBtnListener, null);
    }
    @Nullable
    public AlertDialog showConfirmDialog(String title, View view, String posiBtnText, String negBtnText, boolean cancelable, DialogInterface.OnClickListener posiBtnListener, DialogInterface.OnClickListener negativeBtnListener, boolean... invertion) {
        // Only a true first flag skips the width adjustment. A null or empty flag array counts as
        // false.
        return showConfirmDialog(title, view, posiBtnText, negBtnText, cancelable, posiBtnListener, negativeBtnListener, null, invertion != null && invertion.length > 0 && invertion[0] ? true : false);
    }

    public boolean isContextRefNull()
    {
        // True when no reference was set or the activity has already been collected.
        return activityRef == null || activityRef.get() == null;
    }


    /**
     * The lifecycle binder is created only when the activity is a FragmentActivity that is neither
     * finishing nor destroyed, and it also implements LifecycleOwner.
     */
    public  ConfirmDialogHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        dialogs = new ArrayList();
        if (checkContextState()) {
            if (isContextRefNull()) {
                return;
            }
            if (activity instanceof LifecycleOwner) {
                new ActivityLifecycleBinder(this, activity.hashCode());
            }
        }
    }

    @Nullable
    public AlertDialog showConfirmDialog(String title, String msg, String positiveText, String negativeText, boolean cancelable, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, final DialogInterface.OnDismissListener dismissListener) {
        // Returns null when the activity is gone. Otherwise an empty title or message is left off
        // the builder.
        if (isContextRefNull()) {
            return null;
        }
        final Activity activity = activityRef.get();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, magicTranslucentThemeId);
        if (!StringUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        if (!StringUtils.isEmpty(msg)) {
            dialogBuilder.setMessage(msg);
        }
        dialogBuilder.setPositiveButton(positiveText, positiveListener);
        dialogBuilder.setNegativeButton(negativeText, negativeListener);
        AlertDialog confirmDialog = dialogBuilder.create();
        confirmDialog.setCancelable(cancelable);
        // The dialog is tracked before it is shown. It is tracked and returned even when it is not
        // shown.
        addToDialogManager(confirmDialog, dismissListener);
        // Showing is skipped while the activity is finishing.
        if (!activity.isFinishing()) {
            confirmDialog.show();
        }
        // The width is set after show, even if show was skipped.
        modifyDialogStyle(confirmDialog);
        return confirmDialog;
    }

    @Nullable
    public AlertDialog showConfirmDialog(String title, View view, String positiveText, String negativeText, boolean cancelable, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, final DialogInterface.OnDismissListener dismissListener, boolean... addBtnPadding) {
        // Same flow as the text variant, except that a null view is not set on the builder.
        if (isContextRefNull()) {
            return null;
        }
        final Activity activity = activityRef.get();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, magicTranslucentThemeId);
        if (!StringUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        if (view != null) {
            dialogBuilder.setView(view);
        }
        dialogBuilder.setPositiveButton(positiveText, positiveListener);
        dialogBuilder.setNegativeButton(negativeText, negativeListener);
        AlertDialog confirmDialog = dialogBuilder.create();
        confirmDialog.setCancelable(cancelable);
        addToDialogManager(confirmDialog, dismissListener);
        if (!activity.isFinishing()) {
            confirmDialog.show();
        }
        // A true first flag leaves the dialog width untouched
        if (addBtnPadding != null && addBtnPadding.length > 0 && addBtnPadding[0]) {
            return confirmDialog;
        }
        modifyDialogStyle(confirmDialog);
        return confirmDialog;
    }

    /**
     * setOnDismissListener replaces any listener set earlier. Any caller listener must therefore
     * go through this wrapper, which also takes the dialog out of the list.
     */
    private void addToDialogManager(Dialog dialog, final DialogInterface.OnDismissListener dismissListener) {
        this.dialogs.add(dialog);
        dialog.setOnDismissListener(dialogInterface -> {
            // Forget the dialog once dismissed, then forward the event
            if (dialogInterface instanceof Dialog) {
                dialogs.remove(dialogInterface);
            }
            if (dismissListener != null) {
                dismissListener.onDismiss(dialogInterface);
            }
        });
    }

    public static class ActivityLifecycleBinder {
        public ActivityLifecycleBinder(final ConfirmDialogHelper owner, final int activityHashCode) {
            // Keeps the owner only through a weak reference held in a local variable, so nothing
            // is retained.
            WeakReference weakReference = new WeakReference(owner);

        }
    }

    private boolean checkContextState() {
        // Every check reads the weak reference again, so the chain stops early once the activity
        // has been collected.
        return !isContextRefNull() && this.activityRef.get() instanceof FragmentActivity && !this.activityRef.get().isFinishing() && !this.activityRef.get().isDestroyed();
    }


    /**
     * The dialog and which arguments are not used. A null actions object makes the click do
     * nothing.
     */
    public static void onPositiveClick(final DialogButtonActions buttonActions, DialogInterface dialog, int which) {
        performPositiveClick(buttonActions, dialog, which);
    }

    /**
     * The negative button maps to performCancel. Null actions are ignored.
     */
    public static void onNegativeClick(final DialogButtonActions buttonActions, DialogInterface dialog, int which) {
        performNegativeClick(buttonActions, dialog, which);
    }

    private static void performPositiveClick(final DialogButtonActions buttonActions, DialogInterface dialog, int which) {
        if (buttonActions != null) {
            buttonActions.performClick();
        }
    }

    private static void performNegativeClick(final DialogButtonActions buttonActions, DialogInterface dialog, int which) {
        if (buttonActions != null) {
            buttonActions.performCancel();
        }
    }






    public static void modifyDialogStyle(Dialog dialog) {
        if (dialog != null) {
            // Returns without changes when the dialog is null or has no window.
            if (dialog.getWindow() == null) {
                return;
            }
            // Unfolded foldables use the screen width minus a 32dp margin
            if (DisplayUtil.isUnFoldMagicFoldableDevice(dialog.getContext())) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = DisplayUtil.getScreenWidth(dialog.getContext()) - DisplayUtil.dip2px(dialog.getContext(), 32.0f);
                dialog.getWindow().setAttributes(params);
                return;
            }
            // Otherwise the width is the shorter side of the display
            WindowManager.LayoutParams params2 = dialog.getWindow().getAttributes();
            // For example, a 1080 by 2340 display gives a width of 1080 in either orientation.
            WindowManager wm = dialog.getWindow().getWindowManager();
            Point outSize = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(outSize);
            }
            params2.width = Math.min(outSize.x, outSize.y);
            dialog.getWindow().setAttributes(params2);
        }
    }


    /**
     * Shows the dialog only if it is not already showing, but resizes it in both cases. A
     * BadTokenException from an invalid window token is logged, not thrown.
     */
    public static void showDialog(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            modifyDialogStyle(dialog);
        } catch (WindowManager.BadTokenException e) {
            McCardLogger.error(e);
        }
    }

    public static AlertDialog showYesNoDialog(final Activity activity, String title, String message, final int NegativeBtnStringId, final int PositiveBtnStringId, final int PositiveButtonColorRes, final DialogButtonActions dialogButtonActions) {
        final AlertDialog dialog;
        // When only a title is given, it is moved into the message and the title is cleared.
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
            message = title;
            title = null;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, magicTranslucentThemeId);

        // Both button listeners get the same actions object, so the positive button calls
        // performClick and the negative one calls performCancel.
        dialogBuilder.setTitle(title).setMessage(message).setPositiveButton(PositiveBtnStringId, new CNPositiveClickListener(dialogButtonActions, 7)).setNegativeButton(NegativeBtnStringId, new NegativeClickListener(dialogButtonActions, 7));
        dialog = dialogBuilder.create();
        // A color resource of 0 leaves the positive button's default color unchanged.
        if (PositiveButtonColorRes != 0) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // getButton returns the button only once the dialog is shown, which is why
                    // this runs in onShow. -1 is DialogInterface.BUTTON_POSITIVE.
                    TextView positiveBtn = dialog.getButton(-1);
                    if (positiveBtn != null) {
                        positiveBtn.setTextColor(activity.getResources().getColor(PositiveButtonColorRes));
                    }
                }
            });
        }
        // A finishing activity gets the dialog back without it being shown or resized.
        if (!activity.isFinishing()) {
            dialog.show();
            modifyDialogStyle(dialog);
        }
        return dialog;
    }
}
