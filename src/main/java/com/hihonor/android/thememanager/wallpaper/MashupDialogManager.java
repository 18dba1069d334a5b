/*
 * Builds and shows the app's modal dialogs through one lazily created instance that holds a
 * current AlertDialog and a separate ProgressDialog. Most create methods first call dismissDialog,
 * which drops the current dialog, its id and most listener and mashup fields. They then register
 * the caller's listener and inflate a layout chosen by dialog id in buildDialogView, wire its
 * buttons back to that listener, and show it only if the hosting activity is alive. The mashup
 * dialogs track two module bit masks: applyDiyInt for the current selection and saveMashInt, which
 * is read from stored preferences when the list is built and written back on dismiss. Ring dialogs
 * collect chosen ring types in a string set and report them through OnItemsSelectListener, and
 * onActivityDestroyed closes the dialogs tied to a destroyed activity.
 */
package com.hihonor.android.thememanager.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hihonor.android.arch.box.language.LocaleUtil;
import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants;
import com.hihonor.android.thememanager.apply.convert.DiyMashManager;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.PrivacyPolicySpan;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.logic.web.ac.WebAC;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.MashupAdapter;
import com.hihonor.android.thememanager.theme.goldcoins.bean.MashupBean;
import com.hihonor.android.thememanager.utils.RingUtils;
import com.hihonor.uikit.hwdialogpattern.R;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ClickableMovementMethod;
import unnamed.CodeSwitchAdapter;
import unnamed.CollectionUtils;
import unnamed.CommonUtils2;
import unnamed.ComponentAdapter;
import unnamed.ErrorLogger4;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.ScreenUtils2;
import unnamed.TypedDispatcher;

/**
 * 混搭弹窗管理器
 *
 */
@NBSInstrumented
@Deprecated
public class MashupDialogManager {

    /**
     * Dialog ids handled by the switch in buildDialogView; an id with no case there reaches the
     * default branch, yields a null view, and so no dialog is created for it.
     */
    public static final int BUSINESS_DESCRIPTION = 17;

    public static final int DIALOG_APPLY_LIVE_WALLPAPER = 1;

    public static final int DIALOG_CHOICE_LIVE_PAPER_SOUND = 2;

    public static final int DIALOG_APP_UPDATE = 3;

    public static final int DIALOG_PUSH_NOTIFICATION = 4;

    public static final int DIALOG_RECOMMEND = 5;

    public static final int DIALOG_RECOMMEND_CONFIRM = 6;

    public static final int DIALOG_CHILD_PROTECTION_ERROR = 8;

    public static final int DIALOG_MODIFY_MERGE = 9;

    public static final int DIALOG_MODIFY_USER = 10;

    public static final int DIALOG_MODIFY_PRIVACY = 11;

    public static final int DIALOG_MODIFY_SIMPLE_MERGE = 12;

    public static final int DIALOG_MODIFY_SIMPLE_USER = 13;

    public static final int DIALOG_MODIFY_SIMPLE_PRIVACY = 14;

    /**
     * DIALOG_DOWNLOAD_PROGRESS, DIALOG_IN_REQUEST and DIALOG_PROGRESS are not buildDialogView ids
     * but types for showProgressDialog, which maps each to a message string; callers must pass one
     * of these three.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 66;

    public static final int DIALOG_IN_REQUEST = 77;

    public static final int DIALOG_PROGRESS = 55;

    public static final int DIALOG_FRO_SETTING_THEME = 101;

    public static final int DIALOG_CREATIVE_MASHUP = 102;

    public static final int DIALOG_CREATIVE_MAGIC_BABY_MASHUP = 103;

    public static final int DIALOG_CREATIVE_MAGIC_BABY_THEME_MASHUP = 104;
    public static final int DIALOG_GOLD_COIN_PUBLIC_NOTICE = 19;

    public static final String THEME_MANAGER_ACTIVITY = "ThemeManagerActivity";

    /**
     * CANCEL_UPDATE and GO_UPDATE are the positions the app-update dialog reports to
     * OnItemClickListener2 when its two clickable views are tapped.
     */
    public static final int CANCEL_UPDATE = 1;

    public static final int GO_UPDATE = 2;

    /**
     * Tags stored on the three radio buttons of the ring dialog; onRingTypeChecked reads the
     * checked button's tag back into CHECK_TYPE, so these values are what callers find there.
     */
    public static final int TAG_RB_FIRST = 1;

    public static final int TAG_RB_SECOND = 2;

    public static final int TAG_RB_SET_SAMPLE = 3;

    /**
     * Positions reported by the three clickable views of the live-wallpaper apply dialog, in the
     * order launcher, unlock, all.
     */
    public static final int APPLY_LIVE_WALLPAPER_LAUNCHER = 1;

    public static final int APPLY_LIVE_WALLPAPER_UNLOCK = 2;

    public static final int APPLY_LIVE_WALLPAPER_ALL = 3;

    /**
     * PERSONAL_CONTENT, PERSONAL_AD and PERSONAL_INTEREST are the types reported when the matching
     * switch of the personal dialog flips; PERSONAL_OK is the click type given to that dialog's
     * negative button.
     */
    public static final int PERSONAL_CONTENT = 1;

    public static final int PERSONAL_AD = 2;

    public static final int PERSONAL_INTEREST = 3;

    public static final int PERSONAL_OK = 4;

    public static final int PERMISSION_USER_DESCRIPTION = 16;

    public static final int PERSONAL_DESCRIPTION = 18;
    /**
     * Ring choice shared across calls: createDialogForRing resets it to TAG_RB_FIRST and each
     * radio change overwrites it, so it keeps the last choice after the dialog is gone.
     */
    public static int CHECK_TYPE;
    /**
     * The first BUSINESS_DESCRIPTION dialog in the process shows its option selected and flips
     * this to false; later ones read the stored switch status from AgreeRepo instead.
     */
    public static boolean IsFirstCreate = true;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile MashupDialogManager instance;

    /**
     * The single current dialog; each create call that runs dismissDialog replaces it, and
     * dismissDialog sets it back to null.
     */
    private AlertDialog dialog;

    /** Id of the dialog that createDialog(context, dialogId, ...) shows last; -1 before any and after dismissDialog. */
    private int dialogIdShown = -1;

    /**
     * Held weakly so the manager does not keep the caller alive; if the listener has been
     * collected, button clicks of the normal dialogs do nothing.
     */
    private WeakReference<NormalDialogListener> normalDialogListenerRef;

    /**
     * Kept apart from dialog so a progress indicator can be shown over or without the current
     * dialog; hideProgressDialog dismisses and clears it.
     */
    private ProgressDialog progressDialog;

    /**
     * Read at wiring time by applyClickListener, setNegativeButton and setPositiveButton, so it
     * must be set after dismissDialog and before buildDialogView runs.
     */
    private OnItemClickListener2 applyClickListener;

    private OnItemsSelectListener dialogListClickListener;

    private OnMashupApplyListener mashupApplyListener;

    /**
     * Positive button of the shown mashup or notice dialog; fetched after show(), since
     * AlertDialog.getButton returns a button only once the dialog has been shown, and kept so item
     * clicks can restyle it.
     */
    private Button positiveButton;

    /**
     * Module mask read from preferences when a mashup list is built; unchecking an item removes
     * that item's bits here, and onDiyApplyDismiss merges applyDiyInt into it and writes it back.
     */
    private int saveMashInt;
    /**
     * Mask of the modules checked in the open mashup dialog; building the list adds to it, item
     * clicks add or remove bits, and only the dismiss listeners reset it to 0, not dismissDialog.
     */
    private int applyDiyInt;
    private MashupAdapter mashupAdapter;
    /**
     * Replaced by a fresh DiyMashManager each time a mashup list is built; its full and card
     * records hold the beans that item clicks update.
     */
    DiyMashManager diyMashManager;

    /**
     * Set by the five-argument createDialog; when non-empty, DIALOG_CREATIVE_MASHUP takes the
     * custom mashup path that honours the required masks it encodes.
     */
    private String mashupRequire;
    private MashupDialogManager() {

    }

    /**
     * 构造实例
     *
     * @return 对象实例
     */
    public static MashupDialogManager getInstance() {
        // Double-checked locking: the unsynchronized check avoids locking once the instance
        // exists, and the second check inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (MashupDialogManager.class) {
                if (instance == null) {
                    instance = new MashupDialogManager();
                }
            }
        }
        return instance;
    }

    private View buildDialogView(int dialogId, List<String> data, AlertDialog.Builder builder,
        Activity activity) {
        // Passes flag 0, which only DIALOG_CREATIVE_MASHUP reads, so dialogs built through this
        // overload never depend on it.
        return buildDialogView(dialogId, 0, data, builder, activity);
    }

    /**
     * 创建弹窗
     *
     * @param context 上下文
     * @param dialogId 弹窗ID
     * @param listener 监听
     * @return 弹窗view
     */
    public synchronized View createDialog(Context context, int dialogId,
        OnItemClickListener2 listener) {
        // Delegates with no cancel listener; the four-argument overload does the liveness checks
        // and records dialogIdShown.
        return createDialog(context, dialogId, null, listener);
    }

    /**
     * 创建弹窗
     *
     * @param context 上下文
     * @param dialogId 弹窗id
     * @param data 数据
     * @param onCancelListener 取消监听
     * @param listener 监听
     */
    public synchronized void createDialogWithData(Context context, int dialogId,
        List<String> data, DialogInterface.OnCancelListener onCancelListener,
        OnItemClickListener2 listener) {
        // dismissDialog clears applyClickListener among other fields, so the new listener has to
        // be registered after it and before the view is built, because the click wiring reads it
        // then.
        dismissDialog();
        getInstance().setApplyClickListener(listener);
        AlertDialog.Builder builder = createAreaDialogBuilder(context, dialogId);

        Activity activity = ActivityUtils.getActivityByContext(context);
        // A null view, from a null activity or an unmatched id, leaves dialog null as
        // dismissDialog set it, so the rest of the method shows nothing.
        View dialogView = buildDialogView(dialogId, data, builder, activity);
        if (dialogView != null) {
            builder.setView(dialogView);
            dialog = builder.create();
        }
        if (dialog != null) {
            if (onCancelListener != null) {
                dialog.setOnCancelListener(onCancelListener);
            }
            if (ActivityUtils.isActivityAlive(context)) {
                // The window offset is set before show() so the first layout of the notice already
                // sits above the bottom navigation.
                if (dialogId == DIALOG_GOLD_COIN_PUBLIC_NOTICE) {
                    presetGoldCoinPublicNoticeOffset(dialog,
                        ActivityUtils.getActivityByContext(context));
                }
                ThemeHelper.setTransparencyType(dialog);
                dialog.show();
            }
        }
        // Restyling runs after show() because the dialog's buttons can only be fetched then;
        // unlike the four-argument createDialog, this path leaves dialogIdShown at -1, so
        // isDialogShowing reports false for these dialogs.
        if (dialogId == DIALOG_GOLD_COIN_PUBLIC_NOTICE) {
            setDialogGoldCoinPublicNotice();
        }
    }

    /**
     * 创建提示弹窗
     *
     * @param context 上下文
     * @param title 标题
     * @param msg 消息
     * @param positiveBtnText 确定按钮文本
     * @param negativeBtnText 取消按钮文本
     * @param listener 监听
     */
    public synchronized void createNormalDialog(Context context, String title,
        String msg, String positiveBtnText, String negativeBtnText, NormalDialogListener listener) {
        // Clears the previous dialog first; the weak reference set next replaces any earlier
        // normal-dialog listener.
        dismissDialog();
        this.normalDialogListenerRef = listener == null ? null : new WeakReference<>(listener);
        AlertDialog.Builder builder =
            new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
                .setMessage(msg)
                .setPositiveButton(positiveBtnText, (dialog, which) -> {
                    NormalDialogListener l = getNormalDialogListener();
                    if (l != null) {
                        l.onPositiveClick();
                    }
                })
                .setNegativeButton(negativeBtnText, (dialog, which) -> {
                    NormalDialogListener l = getNormalDialogListener();
                    if (l != null) {
                        l.onNegativeClick();
                    }
                });
        // A null or empty title leaves the dialog without a title bar rather than an empty one.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        dialog = builder.create();
        // When the activity is gone the dialog is still created and stored in the field but never
        // shown; the next dismissDialog discards it.
        if (ActivityUtils.isActivityAlive(context)) {
            ThemeHelper.setTransparencyType(dialog);
            dialog.show();
        } else {
            LogUtil2.info("a", "getContext is Destroyed");
        }
    }

    /**
     * 显示进度弹窗
     *
     * @param context 上下文
     * @param type 弹窗类型
     */
    public void showProgressDialog(Context context, int type) {
        // Defaults to the transparent style; showProgressDialogOnlyLight passes false instead.
        showProgressDialog(context, type, true);
    }

    /**
     * Maps a dialog id to an inflated content view and configures the shared builder for it:
     * cancelability, title, and which click types the buttons and views report to the registered
     * OnItemClickListener2. Buttons mostly report 1 for negative and 2 for positive. flag is read
     * only by DIALOG_CREATIVE_MASHUP and data only by the cases that fill text from it. Returns
     * null when the activity is null or the id has no case.
     */
    private View buildDialogView(int dialogId, int flag, List<String> data, AlertDialog.Builder builder,
        Activity activity) {
        if (activity == null) {
            return null;
        }
        View dialogView = null;
        switch (dialogId) {
            case DIALOG_APPLY_LIVE_WALLPAPER:
                // Each of the three views reports its APPLY_LIVE_WALLPAPER_* position to the
                // listener; a view missing from the layout is skipped by applyClickListener.
                dialogView = activity.getLayoutInflater().inflate(2131558656, null);
                ThemeHelper.setTransparencyView(dialogView);
                applyClickListener(dialogView, 2131362257,
                    APPLY_LIVE_WALLPAPER_LAUNCHER);
                applyClickListener(dialogView, 2131362258,
                    APPLY_LIVE_WALLPAPER_UNLOCK);
                applyClickListener(dialogView, 2131362253, APPLY_LIVE_WALLPAPER_ALL);
                break;
            case DIALOG_CHOICE_LIVE_PAPER_SOUND:
                dialogView = activity.getLayoutInflater().inflate(2131558649, null);
                // The two clickable views of the sound choice report 1 and 0 to the listener.
                applyClickListener(dialogView, 2131365678, 1);
                applyClickListener(dialogView, 2131364868, 0);
                break;
            case DIALOG_APP_UPDATE:
                builder.setCancelable(false);
                dialogView = activity.getLayoutInflater().inflate(2131558643, null);
                applyClickListener(dialogView, 2131362515, CANCEL_UPDATE);
                applyClickListener(dialogView, 2131365538, GO_UPDATE);
                HwTextView hwHelpText = dialogView.findViewById(2131362515);
                HwTextView hyperlinkText = dialogView.findViewById(2131365538);
                // Only the Europe area group, compared by identity with its INSTANCE, gets the
                // other text appearance for the second link.
                Const.AREA areaCountryGroup = GrsHelper.INSTANCE.getAreaCountryGroup();
                LogUtil2.info("a", "area:" + areaCountryGroup.getName());
                if (areaCountryGroup == Const.AREA.EUROPE.INSTANCE) {
                    hyperlinkText.setTextAppearance(activity, 2132083670);
                } else {
                    hyperlinkText.setTextAppearance(activity, 2132083669);
                }
                break;
            case DIALOG_PUSH_NOTIFICATION:
                // Non-cancelable, so the user must answer with one of the two buttons; negative
                // reports 1 and positive reports 2.
                builder.setCancelable(false);
                builder.setTitle(2132019519);
                dialogView =
                    activity.getLayoutInflater().inflate(2131558528, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setNegativeButton(dialogView,
                    2132017568,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132017801,
                    2,
                    builder);
                break;
            case DIALOG_RECOMMEND:
                builder.setCancelable(false);
                builder.setTitle(2132017858);
                dialogView = activity.getLayoutInflater().inflate(2131558682, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setNegativeButton(dialogView,
                    2132017569,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132017801,
                    2,
                    builder);
                break;
            case DIALOG_RECOMMEND_CONFIRM:
                builder.setCancelable(false);
                builder.setTitle(2132017855);
                dialogView = activity.getLayoutInflater().inflate(2131558683, null);
                ThemeHelper.setScrollableView(
                    (HwScrollView) dialogView.findViewById(2131364777));
                setNegativeButton(dialogView,
                    2132017651,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132017857,
                    2,
                    builder);
                break;
            case DIALOG_CHILD_PROTECTION_ERROR:
                // Only a negative button is added here, and it reports 2 rather than 1.
                builder.setCancelable(false);
                builder.setTitle(2132017823);
                dialogView =
                    activity.getLayoutInflater().inflate(2131558531, null);
                setChildProtectionError(dialogView);
                setNegativeButton(dialogView,
                    2132019505,
                    2,
                    builder);
                break;
            // The three modify dialogs use the same layout and title and differ only in which
            // filler method shows, hides or fills its rows from data; data must be non-null for
            // them.
            case DIALOG_MODIFY_MERGE:
                builder.setCancelable(false);
                builder.setTitle(2132018997);
                dialogView = activity.getLayoutInflater().inflate(2131558680, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setModifyMergeMode(dialogView, data);
                setNegativeButton(dialogView,
                    2132017569,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132017801,
                    2,
                    builder);
                break;
            case DIALOG_MODIFY_USER:
                builder.setCancelable(false);
                builder.setTitle(2132018997);
                dialogView = activity.getLayoutInflater().inflate(2131558680, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setModifyUserMode(dialogView, data);
                setNegativeButton(dialogView,
                    2132017569,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132017801,
                    2,
                    builder);
                break;
            case DIALOG_MODIFY_PRIVACY:
                builder.setCancelable(false);
                builder.setTitle(2132018997);
                dialogView = activity.getLayoutInflater().inflate(2131558680, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setModifyPrivacyMode(dialogView, data);
                setNegativeButton(dialogView,
                    2132017569,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132017801,
                    2,
                    builder);
                break;
            // The simple variants take no data: their fillers set fixed titles and hide the item
            // rows.
            case DIALOG_MODIFY_SIMPLE_MERGE:
                builder.setCancelable(false);
                builder.setTitle(2132018997);
                dialogView = activity.getLayoutInflater().inflate(2131558680, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setModifySimpleMergeMode(dialogView);
                setNegativeButton(dialogView,
                    2132017569,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132017801,
                    2,
                    builder);
                break;
            case DIALOG_MODIFY_SIMPLE_USER:
                builder.setCancelable(false);
                builder.setTitle(2132018996);
                dialogView = activity.getLayoutInflater().inflate(2131558680, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setModifySimpleUserMode(dialogView);
                setNegativeButton(dialogView,
                    2132017569,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132017801,
                    2,
                    builder);
                break;
            case DIALOG_MODIFY_SIMPLE_PRIVACY:
                builder.setCancelable(false);
                builder.setTitle(2132019007);
                dialogView = activity.getLayoutInflater().inflate(2131558680, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setModifySimplePrivacyMode(dialogView);
                setNegativeButton(dialogView,
                    2132017569,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132017801,
                    2,
                    builder);
                break;
            // data should hold exactly three strings for the notice texts; otherwise setPublicView
            // leaves the layout's own text.
            case DIALOG_GOLD_COIN_PUBLIC_NOTICE:
                builder.setCancelable(false);
                builder.setTitle(2132019012);
                dialogView =
                    activity.getLayoutInflater().inflate(2131559215, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setPublicView(dialogView,data);
                setNegativeButton(dialogView,
                    2132017651,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132019565, 2,
                    builder);
                break;
            // Cancelable with a single negative button; the option view reports 1 when tapped, and
            // its selected state comes from IsFirstCreate on the first showing and from the stored
            // switch status after that.
            case BUSINESS_DESCRIPTION:
                dialogView =
                    activity.getLayoutInflater().inflate(2131558679, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                applyClickListener(dialogView, 2131362856, 1);
                builder.setCancelable(true);
                builder.setTitle(2132017982);
                setNegativeButton(dialogView, 2132017689,
                    2, builder);
                if (IsFirstCreate) {
                    dialogView.findViewById(2131362856).setSelected(true);
                    IsFirstCreate = false;
                } else {
                    boolean readExpandBusinessSwitchStatus = AgreeRepo.readExpandBusinessSwitchStatus();
                    dialogView.findViewById(2131362856).setSelected(readExpandBusinessSwitchStatus);
                }
                break;
            case PERSONAL_DESCRIPTION:
                // data must hold at least three "true"/"false" strings, read by setPersonal as the
                // initial states of its three switches.
                builder.setCancelable(true);
                builder.setTitle(2132017215);
                dialogView =
                        activity.getLayoutInflater().inflate(2131558681, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setPersonal(dialogView,data);
                setNegativeButton(dialogView,
                        2132017842, PERSONAL_OK,
                        builder);
                break;
            // No title is set for this id, so the dialog shows only its content and the negative
            // button.
            case PERMISSION_USER_DESCRIPTION:
                builder.setCancelable(true);
                dialogView =
                    activity.getLayoutInflater().inflate(2131559568, null);
                ThemeHelper.setScrollableView(dialogView.findViewById(2131364777));
                setNegativeButton(dialogView,
                    2132017689,
                    2,
                    builder);
                break;
            // initView fills the privacy text with clickable spans before the two buttons are
            // added.
            case DIALOG_FRO_SETTING_THEME:
                builder.setCancelable(false);
                builder.setTitle(2132018950);
                dialogView = activity.getLayoutInflater().inflate(2131559599, null);
                initView(dialogView,activity);

                setNegativeButton(dialogView,
                    2132017569,
                    1,
                    builder);
                setPositiveButton(dialogView,
                    2132017801,
                    2,
                    builder);
                break;
            case DIALOG_CREATIVE_MASHUP:
                dialogView =
                    activity.getLayoutInflater().inflate(2131559295,
                        null);
                // Both branches may still reach initMashupView, because InitCustomMashupView falls
                // back to it when mashupRequire yields no mask.
                if (TextUtils.isEmpty(mashupRequire)) {
                    LogUtil2.info("a", "buildDialogView mashupRequire is null");
                    initMashupView(builder, dialogView, activity, flag);
                } else {
                    LogUtil2.info("a", "buildDialogView mashupRequire is not null");
                    InitCustomMashupView(builder, dialogView, activity, flag);
                }
                break;
            default:
                LogUtil2.info("a", "buildDialogView can not match dialogId");
                break;
        }
        return dialogView;
    }

    /**
     * 创建弹窗
     *
     * @param context 上下文
     * @param dialogId 弹窗id
     * @param onCancelListener 取消监听
     * @param listener 监听
     * @return 弹窗view
     */
    public synchronized View createDialog(Context context, int dialogId,
        DialogInterface.OnCancelListener onCancelListener, OnItemClickListener2 listener) {
        // Everything is wrapped so that any exception while building or showing is logged and
        // reported as a null return; dialog may already have been assigned when that happens.
        try {
            dismissDialog();

            // Checked before registering the listener, so an invalid context leaves the manager in
            // the cleared state from dismissDialog.
            if (!ActivityUtils.isActivityAlive(context)) {
                LogUtil2.info("a", "Context is not valid, skip dialog creation");
                return null;
            }

            getInstance().setApplyClickListener(listener);
            AlertDialog.Builder builder = createAreaDialogBuilder(context, dialogId);

            Activity activity = ActivityUtils.getActivityByContext(context);
            // A second check on the resolved activity covers a context that is alive but whose
            // activity is finishing or destroyed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                LogUtil2.info("a", "Activity is not valid, skip dialog creation");
                return null;
            }

            View dialogView = buildDialogView(dialogId, null, builder, activity);
            if (dialogView != null) {
                builder.setView(dialogView);
                dialog = builder.create();
                // Recorded as soon as the dialog exists, even if show() is skipped below;
                // isDialogShowing also requires isShowing, so a skipped dialog still reports
                // false.
                dialogIdShown = dialogId;
                if (onCancelListener != null) {
                    dialog.setOnCancelListener(onCancelListener);
                }

                // 显示dialog前再次检查状态
                try {
                    // Checked again right before show() because the activity may have started
                    // finishing while the view was built; a BadTokenException from showing on a
                    // dead window returns null.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        ThemeHelper.setTransparencyType(dialog);
                        dialog.show();
                    }
                } catch (WindowManager.BadTokenException e) {
                    LogUtil2.error("a", "Failed to show dialog", e);
                    return null;
                }
            }
            // Returns the view even when the activity began finishing and the dialog was not
            // shown, so a non-null result does not prove the dialog is visible.
            return dialogView;
        } catch (Exception e) {
            LogUtil2.error("a", "createDialog failed", e);
            return null;
        }
    }

    /**
     * 显示进度弹窗
     *
     * @param context 上下文
     * @param type 弹窗类型
     * @param isTransparency 是否透明
     */
    public void showProgressDialog(Context context, int type, boolean isTransparency) {
        // Theme 0 lets ProgressDialog use the context's default dialog theme; when transparency is
        // off or the context is a WebAC, a named style is looked up, and getIdentifier returns 0
        // if it is missing, so the default applies again.
        int theme = 0;
        if (!isTransparency || context instanceof WebAC) {
            try {
                theme = context.getResources()
                    .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
            } catch (Throwable e) {
                LogHelper.logError("showProgressDialogOnlyLight() e = ", "a", e);
            }
        }
        if (!ActivityUtils.isActivityAlive(context)) {
            return;
        }
        // resId stays 0 for a type outside the three cases, which the getString call below cannot
        // resolve, so type must be one of DIALOG_IN_REQUEST, DIALOG_PROGRESS or
        // DIALOG_DOWNLOAD_PROGRESS.
        int resId = 0;
        switch (type) {
            case DIALOG_IN_REQUEST:
                resId = 2132018343;
                break;
            case DIALOG_PROGRESS:
                resId = 2132017165;
                break;
            case DIALOG_DOWNLOAD_PROGRESS:
                resId = 2132019510;
                break;
            default:
                break;
        }
        // Any earlier progress dialog is dismissed before the field is overwritten, so it is not
        // left on screen without a reference.
        hideProgressDialog();
        progressDialog = new ProgressDialog(context, theme);
        progressDialog.setMessage(context.getResources().getString(resId));
        // Non-cancelable: back presses do not close it; only hideProgressDialog or
        // onActivityDestroyed does.
        progressDialog.setCancelable(false);
        ThemeHelper.setTransparencyType(progressDialog);
        progressDialog.show();
    }

    /**
     * 创建普通弹窗
     *
     * @param context 上下文
     * @param titleResId 标题资源id
     * @param msgResId 消息资源id
     * @param positiveResId 确定按钮资源id
     * @param negativeResId 取消按钮资源id
     * @param listener 监听
     */
    public synchronized void createNormalDialog(Context context, int titleResId, int msgResId, int positiveResId, int negativeResId,
        NormalDialogListener listener) {
        // Same flow as the String variant, but a title appears only when titleResId is positive,
        // and the dialog is shown without the activity liveness check.
        dismissDialog();
        this.normalDialogListenerRef = listener == null ? null : new WeakReference<>(listener);
        AlertDialog.Builder builder =
            new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
                .setMessage(msgResId)
                .setPositiveButton(positiveResId, (dialog, which) -> {
                    NormalDialogListener l = getNormalDialogListener();
                    if (l != null) {
                        l.onPositiveClick();
                    }
                })
                .setNegativeButton(negativeResId, (dialog, which) -> {
                    NormalDialogListener l = getNormalDialogListener();
                    if (l != null) {
                        l.onNegativeClick();
                    }
                });
        if (titleResId > 0) {
            builder.setTitle(titleResId);
        }
        dialog = builder.create();
        ThemeHelper.setTransparencyType(dialog);
        dialog.show();
    }

    /**
     * 创建弹窗数据
     *
     * @param context 上下文
     * @param dialogId 弹窗ID
     * @param data 数据
     * @param listener 监听
     */
    public synchronized void createDialogWithData(Context context, int dialogId, List<String> data, OnItemClickListener2 listener) {
        createDialogWithData(context, dialogId, data, null, listener);
    }

    /**
     * 创建弹窗
     *
     * @param context 上下文
     * @param dialogId 弹窗id
     * @param flag 标志
     * @param mashupRequire 混搭需求
     * @param listener 监听
     * @return 弹窗view
     */
    public synchronized View createDialog(Context context, int dialogId, int flag,
        String mashupRequire, OnMashupApplyListener listener) {
        LogUtil2.debug("a", "createDialog mashupRequire:" + mashupRequire);
        dismissDialog();
        this.mashupRequire = mashupRequire;
        mashupApplyListener = listener;
        // The flag is filtered through filterUnSupportModule before building, so rows for
        // unsupported modules never enter the list or the masks.
        flag = DiyApplyConstants.filterUnSupportModule(flag);
        // Always the alert theme here; the area-based choice of createAreaDialogBuilder does not
        // apply to mashup dialogs.
        AlertDialog.Builder builder =
            new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId());
        View dialogView = buildDialogView(dialogId, flag, null, builder,
            ActivityUtils.getActivityByContext(context));
        if (dialogView != null) {
            builder.setView(dialogView);
            dialog = builder.create();
            if (ActivityUtils.isActivityAlive(context)) {
                ThemeHelper.setTransparencyType(dialog);
                dialog.show();
            }
            // The positive button can be fetched only after show(), so its handler and background
            // are set here; if the dialog was not shown, getButton returns null and
            // mashupPositiveInit returns early.
            if (dialogId == DIALOG_CREATIVE_MASHUP) {
                mashupPositiveInit();
            }
        }
        return dialogView;
    }

    /**
     * 创建普通弹窗
     *
     * @param context 上下文
     * @param msg 消息
     * @param positiveBtnText 确定按钮文本
     * @param negativeBtnText 取消按钮文本
     * @param listener 监听
     */
    public synchronized android.app.AlertDialog createNormalDialog(Context context, int msg, int positiveBtnText, int negativeBtnText,
        NormalDialogListener listener) {
        // This dialog is never stored in the dialog field, so dismissDialog and
        // onActivityDestroyed do not touch it; the caller owns the returned dialog, and the
        // listener is captured strongly rather than weakly.
        android.app.AlertDialog normalDialog = new android.app.AlertDialog.Builder(
            context, ThemeHelper.getAlertDialogThemeId())
            .setMessage(msg)
            .setPositiveButton(positiveBtnText,
                (dialog1, which) -> notifyPositiveStatic(listener, dialog1, which))
            .setNegativeButton(negativeBtnText,
                (dialog1, which) -> notifyNegativeStatic(listener, dialog1, which))
            .create();
        ThemeHelper.setTransparencyType(normalDialog);
        normalDialog.show();
        return normalDialog;
    }

    /**
     * Creates the dialog before building the view and attaches the view afterwards with setView;
     * the dialog is non-cancelable and uses the builder's default theme.
     */
    private synchronized void createDialog(Context context, int dialogId) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        dialog.setCancelable(false);
        View dialogView = buildDialogView(dialogId, null, builder, ActivityUtils.getActivityByContext(context));
        dialog.setView(dialogView);
        if (ActivityUtils.isActivityAlive(context)) {
            dialog.show();
        }
    }

    private void InitCustomMashupView(AlertDialog.Builder builder, View dialogView,
        Activity activity, int flag) {
        // Parses mashupRequire into the required module masks; an empty array means there is
        // nothing to enforce, so the standard mashup view is built instead.
        int[] mashupRequireMaskArray = DiyApplyConstants.getMashupRequireMaskArray(mashupRequire);
        if (mashupRequireMaskArray.length == 0) {
            LogUtil2.debug("a", "InitCustomMashupView mashupRequireMaskArray.length == 0");
            initMashupView(builder, dialogView, activity, flag);
            return;
        }
        // diyRequireMask combines the required masks into one mask that click handling uses to
        // decide which items toggle together.
        int diyRequireMask = DiyApplyConstants.getDiyRequireMask(mashupRequireMaskArray);
        Resources resources = activity.getResources();
        builder.setCustomTitle(getCustomTitleView(activity, resources));
        RecyclerView mashupContainer = dialogView.findViewById(2131364142);
        ThemeHelper.setScrollableView(mashupContainer);
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        layout.setOrientation(RecyclerView.VERTICAL);
        mashupContainer.setLayoutManager(layout);
        diyMashManager = new DiyMashManager();
        // The saved selection is read again on every build, so each dialog starts from the last
        // persisted mask, not from the previous dialog's in-memory state.
        saveMashInt = DiyMashManager.readDiyModuleFromSp();
        CodeSwitchAdapter.debugAppendInt(new StringBuilder("setDiyApplyButton dialog dismiss saveMashInt = "), "a",
            saveMashInt);
        // Builds the rows from the filtered flag, the saved mask and the required masks; building
        // also adds the initially checked modules to applyDiyInt.
        ArrayList<MashupBean> customMashupData = transformIntToCustomMashBean(flag, saveMashInt, resources, diyRequireMask,
                mashupRequireMaskArray);
        mashupAdapter = new MashupAdapter(customMashupData,
                (type, isChecked) -> onCustomMashupItemClick(customMashupData, diyRequireMask,
                    mashupRequireMaskArray, type, isChecked));
        // A view cache of size 0 means any reused row is rebound from its bean, so rows always
        // show the checked states the click handlers changed.
        mashupContainer.setItemViewCacheSize(0);
        mashupContainer.setAdapter(mashupAdapter);
        builder.setView(dialogView);
        // Adds the positive button with a null listener; mashupPositiveInit later sets its own
        // click listener on the button, which replaces the dialog's dismiss-on-click handling.
        setDiyApplyButton(builder);
    }

    /**
     * Inflates the two-line title pattern and fills the title and summary; the null checks keep it
     * working if the pattern lacks either view.
     */
    private View getCustomTitleView(Activity activity, Resources resources) {
        View doubleTitleLayout = View.inflate(activity, R.layout.hwdialogpattern_double_title, null);
        TextView titleView = (TextView) doubleTitleLayout.findViewById(R.id.hwdialogpattern_title);
        if (titleView != null) {
            titleView.setHyphenationFrequency(4);
            titleView.setText(resources.getString(2132017719));
        }
        TextView desView = (TextView) doubleTitleLayout.findViewById(R.id.hwdialogpattern_summary);
        if (desView != null) {
            desView.setMaxLines(2);
            desView.setHyphenationFrequency(4);
            desView.setText(resources.getString(2132017717));
        }
        return doubleTitleLayout;
    }

    /**
     * Wires one view of the dialog to the registered OnItemClickListener2, which is read now, at
     * wiring time; with no listener or no such view nothing is attached, and the click later
     * reports position with the tapped view.
     */
    private void applyClickListener(View dialogView, int resId, int position) {
        View clickView = null;
        if (dialogView != null) {
            clickView = dialogView.findViewById(resId);
        }
        try {
            OnItemClickListener2 listener = getInstance().getApplyClickListener();
            if (listener != null && clickView != null) {
                clickView.setOnClickListener(
                        v -> onApplyClickListenerClick(listener, position, v));
            }
        } catch (NullPointerException e) {
            LogUtil2.error("a", "applyClickListener NullPointerException");
        }
    }

    /**
     * True when at least one required mask is present both in flag and in the saved mask, meaning
     * the saved selection already covers a required module; an empty array gives false.
     */
    private boolean checkCacheHasMashupRequire(int flag, int thisSaveMashInt,
        int... requireMaskArray) {
        for (int itemSaveMashInt : requireMaskArray) {
            if (DiyApplyConstants.hasDiyMask(flag, itemSaveMashInt)
                && DiyApplyConstants.hasDiyMask(thisSaveMashInt, itemSaveMashInt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats the template textStr with one link text, or two when hwPrivacy is positive, and
     * turns each found link text into a clickable PrivacyPolicySpan; hwType is the span type of
     * the first link and hwPersonal of the second.
     */
    private SpannableString countSpannableContent(Context context, int textStr, int hwTextResId,
        int hwType, int hwPrivacy, int hwPersonal) {
        final Resources resources = context.getResources();
        String hwString = resources.getString(hwTextResId);
        TextAppearanceSpan ttfLabel = new TextAppearanceSpan(context, 2132084661);
        if (hwPrivacy <= 0) {
            String substring = String.format(Locale.ROOT, resources.getString(textStr), hwString);
            // Positions come from the first occurrence of the link text; e.g. a template formatted
            // to "Read Terms" with hwString "Terms" gives start 5 and end 10, and indexOf
            // returning -1 leaves the text without spans.
            int hwStart = substring.indexOf(hwString);
            int hwEnd = hwStart + hwString.length();
            SpannableString spannableString = new SpannableString(substring);
            if (hwStart >= 0 && hwEnd <= spannableString.length()) {
                spannableString.setSpan(new PrivacyPolicySpan(hwType,context), hwStart, hwEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(ttfLabel, hwStart, hwEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        } else {
            // Two-link case: both texts are formatted in, then located separately, and each range
            // is spanned only if it was found inside the string.
            String hwPrivacyString = resources.getString(hwPrivacy);
            String substring1 = String.format(Locale.ROOT, resources.getString(textStr),
                hwString, hwPrivacyString);
            int start = substring1.indexOf(hwString);
            int end = start + hwString.length();

            int start1 = substring1.indexOf(hwPrivacyString);
            int end1 = start1 + hwPrivacyString.length();
            SpannableString hwStringBuilder = new SpannableString((substring1));
            int length = hwStringBuilder.length();
            if (start >= 0 && end <= length) {
                hwStringBuilder.setSpan(new PrivacyPolicySpan(hwType,context), start,
                    end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hwStringBuilder.setSpan(ttfLabel, start,
                    end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (start1 >= 0 && end1 <= length) {
                hwStringBuilder.setSpan(new PrivacyPolicySpan(hwPersonal,context),
                    start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hwStringBuilder.setSpan(ttfLabel, start1,
                    end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return SpannableString.valueOf(hwStringBuilder);
        }

    }

    /**
     * Five ids (the three simple modify dialogs, push notification and recommend confirm) use the
     * normal dialog theme when the area group is Europe; all other cases use the alert dialog
     * theme.
     */
    private AlertDialog.Builder createAreaDialogBuilder(Context context, int dialogId) {
        if (dialogId == DIALOG_MODIFY_SIMPLE_MERGE || dialogId == DIALOG_MODIFY_SIMPLE_USER
            || dialogId == DIALOG_MODIFY_SIMPLE_PRIVACY || dialogId == DIALOG_PUSH_NOTIFICATION
            || dialogId == DIALOG_RECOMMEND_CONFIRM) {
            Const.AREA areaCountryGroup = GrsHelper.INSTANCE.getAreaCountryGroup();
            LogUtil2.info("a", "area:" + areaCountryGroup.getName());
            if (areaCountryGroup == Const.AREA.EUROPE.INSTANCE) {
                return new AlertDialog.Builder(context, ThemeHelper.getNormalDialogThemeId());
            }
        }
        return new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId());
    }

    /**
     * Updates a parent card bean and its child beans after a click on type, keeping applyDiyInt
     * and saveMashInt in step, and returns the number of beans involved, e.g. 4 for a parent with
     * three children.
     */
    private int handleCardItemClick(boolean isChecked, MashupBean dataBean,
        List<MashupBean> childList, int type) {
        ErrorLogger4.logAppended(
            CommonUtils2.buildMixed("isChecked = ", type, " , type = ", "  applyDiyInt ", isChecked), "a",
            applyDiyInt);
        if (dataBean != null) {
            // A click on the parent sets every child to the same state and adds or removes each
            // child's bit; unchecking also drops those bits from the saved mask.
            if (type == dataBean.getType()) {
                dataBean.setChecked(isChecked);
                if (!CollectionUtils.isEmpty(childList)) {
                    childList.forEach(bean -> {
                        bean.setChecked(isChecked);
                        applyDiyInt = isChecked
                            ? DiyApplyConstants.addModule(applyDiyInt, bean.getType())
                            : DiyApplyConstants.removeModule(applyDiyInt, bean.getType());
                        if (!isChecked) {
                            setChangeSaveMashInt(bean.getType());
                        }
                    });
                }
            } else {
                // A click on a child sets that child; the parent becomes checked only when all
                // children are checked, and module 512 is added or removed in the mask to match.
                if (!CollectionUtils.isEmpty(childList)) {
                    childList.stream()
                        .filter(bean -> bean.getType() == type)
                        .findFirst()
                        .ifPresent(bean -> bean.setChecked(isChecked));
                    boolean onChecked = childList.stream().allMatch(MashupBean::isChecked);
                    dataBean.setChecked(onChecked);
                    applyDiyInt = onChecked
                        ? DiyApplyConstants.addModule(applyDiyInt, 512)
                        : DiyApplyConstants.removeModule(applyDiyInt, 512);

                    if (!onChecked) {
                        setChangeSaveMashInt(512);
                    }
                }
            }
        } else {
            // With no parent bean the change is recorded directly in the manager's card record, if
            // an entry exists for type.
            Map<Integer, MashupBean> mashMap = diyMashManager.getCardMashupRecord();
            MashupBean item = mashMap.get(type);
            if (item != null) {
                item.setChecked(isChecked);
            }
        }
        // Whatever the branch, the clicked type's own bit is finally added or removed, and
        // unchecking also removes it from the saved mask.
        applyDiyInt =
            isChecked ? DiyApplyConstants.addModule(applyDiyInt, type)
                : DiyApplyConstants.removeModule(applyDiyInt, type);

        if (!isChecked) {
            setChangeSaveMashInt(type);
        }

        return CollectionUtils.sizeOf(childList) + (dataBean != null ? 1 : 0);
    }

    /**
     * Click handling for the custom mashup list. A non-launcher-card type inside diyRequireMask
     * toggles every bean whose type appears in requireMaskArray, so required modules move
     * together. Any other non-card type toggles only its own bean. A launcher card type toggles
     * all launcher child beans, and, if any child is required, the required non-child beans too.
     * An empty list is ignored.
     */
    private void handleCustomItemClick(boolean isChecked, ArrayList<MashupBean> data, int type,
        int diyRequireMask, int[] requireMaskArray) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        if (!DiyApplyConstants.isLauncherCard(type)) {
            if (DiyApplyConstants.hasDiyMask(diyRequireMask, type)) {
                data.forEach(bean -> applyMaskedItemsClick(isChecked, bean, requireMaskArray));
            } else {
                data.forEach(bean -> {
                    if (type == bean.getType()) {
                        bean.setChecked(isChecked);
                        applyDiyInt =
                            isChecked ? DiyApplyConstants.addModule(applyDiyInt, type)
                                : DiyApplyConstants.removeModule(applyDiyInt, type);
                        if (!isChecked) {
                            setChangeSaveMashInt(type);
                        }
                    }
                });
            }
            // After a non-card click, the launcher parent bean is recomputed as checked only when
            // all its child beans are checked, and its bit in applyDiyInt follows that state.
            MashupBean launcherBean = DiyMashManager.launcherPCardMash(data);
            if (launcherBean != null) {
                List<MashupBean> launcherCMash = DiyMashManager.launcherCCardMash(data);
                boolean allTrue = launcherCMash.stream().allMatch(MashupBean::isChecked);
                LogUtil2.debug("a", "handleCustomItemClick allChecked = " + allTrue);
                launcherBean.setChecked(allTrue);
                applyDiyInt =
                    launcherBean.isChecked() ? DiyApplyConstants.addModule(applyDiyInt, launcherBean.getType())
                        : DiyApplyConstants.removeModule(applyDiyInt, launcherBean.getType());
                // The saved bit of the parent is dropped only when the click itself was an
                // uncheck, regardless of the parent's recomputed state.
                if (!isChecked) {
                    setChangeSaveMashInt(launcherBean.getType());
                }
            }
        } else {
            // Set by applyLauncherCardChildren when any child type lies within diyRequireMask;
            // only then are the other required items toggled along with the card.
            AtomicBoolean unlockIsChecked = new AtomicBoolean(false);
            List<MashupBean> cMashup = DiyMashManager.launcherCCardMash(data);
            cMashup.forEach(bean -> applyLauncherCardChildren(isChecked, diyRequireMask, unlockIsChecked, bean));
            applyDiyInt = isChecked ? DiyApplyConstants.addModule(applyDiyInt, type)
                : DiyApplyConstants.removeModule(applyDiyInt, type);
            if (!isChecked) {
                setChangeSaveMashInt(type);
            }
            if (unlockIsChecked.get()) {
                data.forEach(bean -> applyLauncherChildItems(requireMaskArray, isChecked, bean));
            }
        }
    }

    /**
     * For every bean and every type in checkTypes, applyItemToList updates a matching bean, the
     * masks and the manager's full record; e.g. types 1, 64 and 32 check or uncheck those three
     * rows together. Nothing happens without a manager.
     */
    private void handleItemClick(boolean isChecked, ArrayList<MashupBean> data, int... checkTypes) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        if (diyMashManager != null) {
            ArrayList<MashupBean> fullMashupRecord = diyMashManager.getFullMashupRecord();
            data.forEach(bean -> applyItemsForBean(checkTypes, isChecked, fullMashupRecord, bean));
        }
    }

    private void initMagicBabyMashupView(AlertDialog.Builder builder, View dialogView,
        Activity activity, ArrayList<MashupBean> data) {
        Resources resources = activity.getResources();
        diyMashManager = new DiyMashManager();
        // The beans arrive with their checked states already set, so applyDiyInt starts from them;
        // their bits are added to whatever the mask already holds.
        for (MashupBean item : data) {
            if (item.isChecked()) {
                applyDiyInt = DiyApplyConstants.addModule(applyDiyInt, item.getType());
            }
        }
        // A plain title is used here; the positive button added by setMagicBabyDiyApplyButton
        // reports the mask without the empty check of the standard mashup dialog.
        builder.setTitle(resources.getString(2132017719));
        RecyclerView mashupContainer = dialogView.findViewById(2131364142);
        ThemeHelper.setScrollableView(mashupContainer);
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        layout.setOrientation(RecyclerView.VERTICAL);

        mashupContainer.setLayoutManager(layout);
        mashupAdapter = new MashupAdapter(data,
            (type, isChecked) -> onMagicBabyItemClick(data, type, isChecked));
        mashupContainer.setItemViewCacheSize(0);
        mashupContainer.setAdapter(mashupAdapter);
        builder.setView(dialogView);
        setMagicBabyDiyApplyButton(builder);
    }

    /**
     * Standard mashup view: reads the saved mask, builds checked rows from it and the flag, and
     * wires clicks to onMashupItemClick; building adds the checked modules to applyDiyInt.
     */
    private void initMashupView(AlertDialog.Builder builder, View dialogView,
        Activity activity, int flag) {
        Resources resources = activity.getResources();
        diyMashManager = new DiyMashManager();
        saveMashInt = DiyMashManager.readDiyModuleFromSp();
        CodeSwitchAdapter.debugAppendInt(new StringBuilder("initMashupView saveMashInt = "), "a", saveMashInt);
        ArrayList<MashupBean> data = transformIntToMashBean(flag, saveMashInt, resources);
        boolean onShot = DiyApplyConstants.isOnShot(flag);
        // On-shot and super-wallpaper flags get a two-line title whose summary text depends on
        // which of the two applies; other flags use a single-line title.
        if (onShot || DiyApplyConstants.isSuperWallpaper(flag)) {
            View doubleTitleLayout =
                View.inflate(activity, R.layout.hwdialogpattern_double_title, null);
            TextView titleView =
                (TextView) doubleTitleLayout.findViewById(R.id.hwdialogpattern_title);
            if (titleView != null) {
                titleView.setText(resources.getString(2132017719));
                titleView.setHyphenationFrequency(4);
            }
            TextView desView =
                (TextView) doubleTitleLayout.findViewById(R.id.hwdialogpattern_summary);
            if (desView != null) {
                desView.setText(
                    activity.getResources().getString(onShot
                        ? 2132017718
                        : 2132017720));
                desView.setMaxLines(2);
                desView.setHyphenationFrequency(4);
            }
            builder.setCustomTitle(doubleTitleLayout);
        } else {
            builder.setTitle(resources.getString(2132017719));
        }
        RecyclerView mashupContainer = dialogView.findViewById(2131364142);
        ThemeHelper.setScrollableView(mashupContainer);
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        layout.setOrientation(RecyclerView.VERTICAL);

        mashupContainer.setLayoutManager(layout);
        mashupAdapter = new MashupAdapter(data,
            (type, isChecked) -> onMashupItemClick(flag, data, type, isChecked));
        mashupContainer.setItemViewCacheSize(0);
        mashupContainer.setAdapter(mashupAdapter);
        builder.setView(dialogView);
        setDiyApplyButton(builder);
    }

    /**
     * Fills the privacy text with domestic content when GrsHelper reports the China area and with
     * the general content otherwise, then makes its links clickable without the press color
     * change.
     */
    private void initView(View dialogView, Context context) {
        HwTextView privacy = dialogView.findViewById(2131364573);
        SettingHelper settingHelper = new SettingHelper();
        if (GrsHelper.INSTANCE.isChinaByAsk()) {
            privacy.setText(settingHelper.setDomesticPrivacyContent(context));
        } else {
            privacy.setText(settingHelper.setPrivacyContent(context));
        }
        ClickableMovementMethod newInstance = ClickableMovementMethod.getInstance();
        newInstance.setClickColorChange(false);
        privacy.setMovementMethod(newInstance);
    }

    /**
     * Walks the base-context chain from context; e.g. a theme wrapper around the activity fails
     * the first comparison and matches on its base. Since an Activity is itself a ContextWrapper,
     * the walk continues past other activities until a non-wrapper ends it with false.
     */
    private boolean isActivityWrapper(Activity activity, Context context) {
        while (context instanceof ContextWrapper) {
            if (context == activity) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    /**
     * Tells whether a dialog was created on this activity, by searching for the activity in the
     * dialog context's wrapper chain.
     */
    private boolean isDialogActivity(Activity activity, Dialog dialogToCheck) {
        return isActivityWrapper(activity, dialogToCheck.getContext());
    }

    /**
     * Lifts the notice above the bottom navigation of HwThemeManagerActivity by setting the
     * window's y offset to the navigation height minus the stable bottom inset, e.g. 168 and 63
     * give 105, and a larger inset gives 0. Other activities, a missing window or a non-positive
     * height leave the window unchanged.
     */
    private void presetGoldCoinPublicNoticeOffset(AlertDialog dialogToShow, Activity activity) {
        if (!(activity instanceof HwThemeManagerActivity)) {
            return;
        }
        Window window = dialogToShow.getWindow();
        if (window == null) {
            return;
        }
        int tabHeight = ((HwThemeManagerActivity) activity).getBottomNavHeightValue();
        if (tabHeight <= 0) {
            return;
        }
        int bottomInset = 0;
        WindowInsets rootInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (rootInsets != null) {
            bottomInset = rootInsets.getStableInsets().bottom;
        }
        int y = Math.max(0, tabHeight - bottomInset);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = y;
        window.setAttributes(params);
        LogUtil2.info("a",
            "presetGoldCoinPublicNoticeOffset: tabHeight=" + tabHeight + " correction=" + bottomInset + " y=" + y);
    }

    /**
     * Removes the type's bits from the saved mask only when they are present, so unchecking an
     * item also drops it from the selection persisted on dismiss.
     */
    private void setChangeSaveMashInt(int type) {
        CodeSwitchAdapter.debugAppendInt(new StringBuilder("setChangeSaveMashInt saveMashInt = "), "a", saveMashInt);
        if (DiyApplyConstants.hasDiyMask(saveMashInt, type)) {
            saveMashInt = DiyApplyConstants.removeModule(saveMashInt, type);
        }
        CodeSwitchAdapter.debugAppendInt(new StringBuilder("setChangeSaveMashInt saveMashInt = "), "a", saveMashInt);
    }

    private void setChildProtectionError(View dialogView) {
        // Only for Thai does the message view get a different start margin; other languages keep
        // the layout's margins.
        if ("th".equals(LocaleUtil.INSTANCE.getLang(dialogView.getContext()))) {
            TextView msgView =
                (TextView) dialogView.findViewById(2131363019);
            ViewGroup.LayoutParams params = msgView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) params;
                marginLayoutParams.setMarginStart(
                    Box.dimen(dialogView.getContext(), com.hihonor.dataupdate.R.dimen.margin_s));
                msgView.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * Restyles both buttons of the shown notice, white text on the positive one, and keeps the
     * positive button in the field; it returns early when the positive button cannot be fetched.
     */
    private void setDialogGoldCoinPublicNotice() {
        if (dialog != null) {
            positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton == null) {
                return;
            }
            positiveButton.setBackgroundResource(2131231228);
            positiveButton.setTextColor(Color.WHITE);

            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setBackgroundResource(2131231225);
            negativeButton.setTextColor(
                dialog.getContext().getColor(com.hihonor.dataupdate.R.color.magic_color_9_400));
        }
    }

    /**
     * The null listener is a placeholder that mashupPositiveInit replaces after show(); the
     * dismiss listener persists the merged selection through onDiyApplyDismiss.
     */
    private void setDiyApplyButton(AlertDialog.Builder builder) {
        CodeSwitchAdapter.debugAppendInt(new StringBuilder("setDiyApplyButton dialog  show applyDiyInt = "), "a",
            applyDiyInt);
        try {
            builder.setPositiveButton(2132017459, null);
            builder.setOnDismissListener(
                    dialog -> onDiyApplyDismiss(dialog));
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("mashupClickListener RuntimeException "), "a");
        }
    }

    /**
     * The Magic Baby dialog persists nothing on dismiss: onMagicBabyDismiss only resets
     * applyDiyInt to 0.
     */
    private void setMagicBabyDiyApplyButton(AlertDialog.Builder builder) {
        try {
            builder.setPositiveButton(2132017460, null);
            builder.setOnDismissListener(this::onMagicBabyDismiss);
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e, new StringBuilder("setMagicBabyDiyApplyButton RuntimeException "), "a");
        }
    }

    /**
     * Fills the merge variant: with at least two strings in data the first two fill the two item
     * rows, otherwise the whole first block is hidden. Each text is set on a plain view and its
     * twin, and only the twin gets the movement method that makes the link spans clickable. data
     * must be non-null.
     */
    private void setModifyMergeMode(View dialogView, List<String> data) {
        TextView firstTitleTextView = dialogView.findViewById(2131362869);
        TextView firstTitleColorTextView = dialogView.findViewById(2131362865);
        TextView dialogModifyDesc1 = dialogView.findViewById(2131362859);
        TextView dialogModifyDesc1Color = dialogView.findViewById(2131362861);

        TextView dialogModifyDesc1Item1 = dialogView.findViewById(2131362868);
        TextView dialogModifyColorDesc1Item1 =
            dialogView.findViewById(2131362864);

        TextView dialogModifyDesc1Item2 = dialogView.findViewById(2131362858);
        TextView dialogModifyColorDesc1Item2 =
            dialogView.findViewById(2131362860);

        TextView dialogModifyDesc2 = dialogView.findViewById(2131362867);
        TextView dialogModifyDesc2Color = dialogView.findViewById(2131362863);

        if (data.size() >= 2) {
            String privacyUser = data.get(0);
            String privacyAll = data.get(1);
            dialogModifyDesc1Item1.setText(privacyUser);
            dialogModifyColorDesc1Item1.setText(privacyUser);

            dialogModifyDesc1Item2.setText(privacyAll);
            dialogModifyColorDesc1Item2.setText(privacyAll);
        } else {
            firstTitleTextView.setVisibility(View.GONE);
            firstTitleColorTextView.setVisibility(View.GONE);

            dialogModifyDesc1Item1.setVisibility(View.GONE);
            dialogModifyColorDesc1Item1.setVisibility(View.GONE);
            dialogModifyDesc1.setVisibility(View.GONE);
            dialogModifyDesc1Color.setVisibility(View.GONE);

            dialogModifyDesc1Item2.setVisibility(View.GONE);
            dialogModifyColorDesc1Item2.setVisibility(View.GONE);
        }

        // Builds the closing text with two links, the user agreement code first and the privacy
        // code second.
        SpannableString spannableString = countSpannableContent(dialogView.getContext(),
            2132017846,
            2132019005,
            Const.AGREE.User.INSTANCE.getCode(),
            2132019004,
            Const.AGREE.Privacy.INSTANCE.getCode());

        dialogModifyDesc2.setText(spannableString);
        dialogModifyDesc2Color.setText(spannableString);
        ClickableMovementMethod instance = ClickableMovementMethod.getInstance();
        instance.setClickColorChange(false);
        dialogModifyDesc2Color.setMovementMethod(instance);
    }

    /**
     * Privacy variant: the top title block is hidden, the first string of data fills one item row
     * with the twin's top margin set to 0, and an empty list hides that row pair; the closing text
     * carries one privacy link.
     */
    private void setModifyPrivacyMode(View dialogView, List<String> data) {
        TextView firstTitleTextView = dialogView.findViewById(2131362866);
        TextView secondTitleTextView = dialogView.findViewById(2131362862);
        TextView firstTitleColorTextView = dialogView.findViewById(2131362869);
        TextView dialogModifyDesc1 = dialogView.findViewById(2131362865);
        TextView dialogModifyDesc2 = dialogView.findViewById(2131362859);
        TextView dialogModifyDesc2Color = dialogView.findViewById(2131362861);

        TextView dialogModifyDesc2Item1 = dialogView.findViewById(2131362858);
        TextView dialogModifyDesc2Color1 = dialogView.findViewById(2131362860);
        TextView dialogModifyDesc3 = dialogView.findViewById(2131362867);
        TextView dialogModifyDesc3Color = dialogView.findViewById(2131362863);

        TextView dialogModifyDesc2Item2 = dialogView.findViewById(2131362868);
        TextView dialogModifyDesc2Color2 = dialogView.findViewById(2131362864);

        firstTitleTextView.setVisibility(View.GONE);
        secondTitleTextView.setVisibility(View.GONE);
        firstTitleColorTextView.setVisibility(View.GONE);
        dialogModifyDesc1.setVisibility(View.GONE);

        dialogModifyDesc2.setText(2132017847);
        dialogModifyDesc2Color.setText(2132017847);

        if (data.size() >= 1) {
            // Any failure, such as layout parameters that are not margin parameters, is logged and
            // leaves the row as inflated.
            try {
                String privacyUser = data.get(0);
                ViewGroup.MarginLayoutParams dialogModifyDesc2Color1ParamsLL =
                    (ViewGroup.MarginLayoutParams) dialogModifyDesc2Color.getLayoutParams();
                dialogModifyDesc2Color1ParamsLL.topMargin = 0;
                dialogModifyDesc2Color.setLayoutParams(
                    dialogModifyDesc2Color1ParamsLL);

                dialogModifyDesc2Item1.setText(privacyUser);
                dialogModifyDesc2Color1.setText(privacyUser);
            } catch (Exception e) {
                MiscHelper.logException(e, new StringBuilder("setModifyPrivacyMode e = "), "a");
            }
        } else {
            dialogModifyDesc2.setVisibility(View.GONE);
            dialogModifyDesc2Color.setVisibility(View.GONE);

            dialogModifyDesc2Item1.setVisibility(View.GONE);
            dialogModifyDesc2Color1.setVisibility(View.GONE);
        }

        dialogModifyDesc2Item2.setVisibility(View.GONE);
        dialogModifyDesc2Color2.setVisibility(View.GONE);

        SpannableString spannableString = countSpannableContent(dialogView.getContext(),
            2132017848,
            2132019004,
            Const.AGREE.Privacy.INSTANCE.getCode(),
            0,
            0);

        dialogModifyDesc3.setText(spannableString);
        dialogModifyDesc3Color.setText(spannableString);
        ClickableMovementMethod instance = ClickableMovementMethod.getInstance();
        instance.setClickColorChange(false);
        dialogModifyDesc3Color.setMovementMethod(instance);
    }

    /**
     * Simple merge variant: the same title text goes on both title views, every item row is
     * hidden, and the closing text carries the user and privacy links.
     */
    private void setModifySimpleMergeMode(View dialogView) {
        TextView firstTitleTextView = dialogView.findViewById(2131362866);
        TextView secondTitleTextView = dialogView.findViewById(2131362862);
        TextView firstTitleColorTextView = dialogView.findViewById(2131362869);
        TextView firstTitleColorTextViewColor = dialogView.findViewById(2131362865);
        TextView dialogModifyDesc1 = dialogView.findViewById(2131362868);
        TextView dialogModifyDesc1Color = dialogView.findViewById(2131362864);
        TextView dialogModifyDesc1Item1 = dialogView.findViewById(2131362859);
        TextView dialogModifyColorDesc1Item1 = dialogView.findViewById(2131362861);
        TextView dialogModifyDesc1Item2 = dialogView.findViewById(2131362858);
        TextView dialogModifyColorDesc1Item2 = dialogView.findViewById(2131362860);
        TextView dialogModifyDesc2 = dialogView.findViewById(2131362867);
        TextView dialogModifyDesc2Color = dialogView.findViewById(2131362863);

        firstTitleTextView.setText(2132017881);
        secondTitleTextView.setText(2132017881);

        firstTitleColorTextView.setVisibility(View.GONE);
        firstTitleColorTextViewColor.setVisibility(View.GONE);
        dialogModifyDesc1.setVisibility(View.GONE);
        dialogModifyDesc1Color.setVisibility(View.GONE);
        dialogModifyDesc1Item1.setVisibility(View.GONE);
        dialogModifyColorDesc1Item1.setVisibility(View.GONE);
        dialogModifyDesc1Item2.setVisibility(View.GONE);
        dialogModifyColorDesc1Item2.setVisibility(View.GONE);

        SpannableString spannableString = countSpannableContent(dialogView.getContext(),
            2132017882,
            2132019005,
            Const.AGREE.User.INSTANCE.getCode(),
            2132019004,
            Const.AGREE.Privacy.INSTANCE.getCode());

        dialogModifyDesc2.setText(spannableString);
        dialogModifyDesc2Color.setText(spannableString);

        ClickableMovementMethod instance = ClickableMovementMethod.getInstance();
        instance.setClickColorChange(false);
        dialogModifyDesc2Color.setMovementMethod(instance);
    }

    /**
     * Simple privacy variant: like the simple merge filler, but the closing text carries only the
     * privacy link.
     */
    private void setModifySimplePrivacyMode(View dialogView) {
        TextView firstTitleTextView = dialogView.findViewById(2131362866);
        TextView secondTitleTextView = dialogView.findViewById(2131362862);
        TextView firstTitleColorTextView = dialogView.findViewById(2131362869);
        TextView firstTitleColorTextViewColor = dialogView.findViewById(2131362865);
        TextView dialogModifyDesc1 = dialogView.findViewById(2131362868);
        TextView dialogModifyDesc1Color = dialogView.findViewById(2131362864);
        TextView dialogModifyDesc1Item1 = dialogView.findViewById(2131362859);
        TextView dialogModifyColorDesc1Item1 = dialogView.findViewById(2131362861);
        TextView dialogModifyDesc1Item2 = dialogView.findViewById(2131362858);
        TextView dialogModifyColorDesc1Item2 = dialogView.findViewById(2131362860);
        TextView dialogModifyDesc2 = dialogView.findViewById(2131362867);
        TextView dialogModifyDesc2Color = dialogView.findViewById(2131362863);

        firstTitleTextView.setText(2132017883);
        secondTitleTextView.setText(2132017883);

        firstTitleColorTextView.setVisibility(View.GONE);
        firstTitleColorTextViewColor.setVisibility(View.GONE);
        dialogModifyDesc1.setVisibility(View.GONE);
        dialogModifyDesc1Color.setVisibility(View.GONE);
        dialogModifyDesc1Item1.setVisibility(View.GONE);
        dialogModifyColorDesc1Item1.setVisibility(View.GONE);
        dialogModifyDesc1Item2.setVisibility(View.GONE);
        dialogModifyColorDesc1Item2.setVisibility(View.GONE);

        SpannableString spannableString = countSpannableContent(dialogView.getContext(),
            2132017884,
            2132019004,
            Const.AGREE.Privacy.INSTANCE.getCode(),
            0,
            0);

        dialogModifyDesc2.setText(spannableString);
        dialogModifyDesc2Color.setText(spannableString);

        ClickableMovementMethod instance = ClickableMovementMethod.getInstance();
        instance.setClickColorChange(false);
        dialogModifyDesc2Color.setMovementMethod(instance);
    }

    /**
     * Simple user variant: like the simple privacy filler, but the single link is the user
     * agreement.
     */
    private void setModifySimpleUserMode(View dialogView) {
        TextView firstTitleTextView = dialogView.findViewById(2131362866);
        TextView secondTitleTextView = dialogView.findViewById(2131362862);
        TextView firstTitleColorTextView = dialogView.findViewById(2131362869);
        TextView firstTitleColorTextViewColor = dialogView.findViewById(2131362865);
        TextView dialogModifyDesc1 = dialogView.findViewById(2131362868);
        TextView dialogModifyDesc1Color = dialogView.findViewById(2131362864);
        TextView dialogModifyDesc1Item1 = dialogView.findViewById(2131362859);
        TextView dialogModifyColorDesc1Item1 = dialogView.findViewById(2131362861);
        TextView dialogModifyDesc1Item2 = dialogView.findViewById(2131362858);
        TextView dialogModifyColorDesc1Item2 = dialogView.findViewById(2131362860);
        TextView dialogModifyDesc2 = dialogView.findViewById(2131362867);
        TextView dialogModifyDesc2Color = dialogView.findViewById(2131362863);

        firstTitleTextView.setText(2132017885);
        secondTitleTextView.setText(2132017885);

        firstTitleColorTextView.setVisibility(View.GONE);
        firstTitleColorTextViewColor.setVisibility(View.GONE);
        dialogModifyDesc1.setVisibility(View.GONE);
        dialogModifyDesc1Color.setVisibility(View.GONE);
        dialogModifyDesc1Item1.setVisibility(View.GONE);
        dialogModifyColorDesc1Item1.setVisibility(View.GONE);
        dialogModifyDesc1Item2.setVisibility(View.GONE);
        dialogModifyColorDesc1Item2.setVisibility(View.GONE);

        SpannableString spannableString = countSpannableContent(dialogView.getContext(),
            2132017884,
            2132019005,
            Const.AGREE.User.INSTANCE.getCode(),
            0,
            0);

        dialogModifyDesc2.setText(spannableString);
        dialogModifyDesc2Color.setText(spannableString);

        ClickableMovementMethod instance = ClickableMovementMethod.getInstance();
        instance.setClickColorChange(false);
        dialogModifyDesc2Color.setMovementMethod(instance);
    }

    /**
     * User variant: the first string of data fills the first item row and an empty list hides that
     * row with its title, while the second item pair is always hidden; the closing text carries
     * the user agreement link. data must be non-null.
     */
    private void setModifyUserMode(View dialogView, List<String> data) {
        TextView firstTitleTextView = dialogView.findViewById(2131362866);
        TextView secondTitleTextView = dialogView.findViewById(2131362862);
        TextView firstTitleColorTextView = dialogView.findViewById(2131362869);
        TextView dialogModifyDesc1 = dialogView.findViewById(2131362865);
        TextView dialogModifyDesc2 = dialogView.findViewById(2131362859);
        TextView dialogModifyDesc2Color = dialogView.findViewById(2131362861);

        TextView dialogModifyDesc2Item1 = dialogView.findViewById(2131362868);
        TextView dialogModifyDesc2Color1 = dialogView.findViewById(2131362864);
        TextView dialogModifyDesc2Item2 = dialogView.findViewById(2131362858);
        TextView dialogModifyDesc2Color2 = dialogView.findViewById(2131362860);
        TextView dialogModifyDesc3 = dialogView.findViewById(2131362867);
        TextView dialogModifyDesc3Color = dialogView.findViewById(2131362863);

        firstTitleTextView.setText(2132017849);
        secondTitleTextView.setText(2132017849);

        if (data.size() >= 1) {
            String privacyUser = data.get(0);
            dialogModifyDesc2Item1.setText(privacyUser);
            dialogModifyDesc2Color1.setText(privacyUser);
        } else {
            firstTitleColorTextView.setVisibility(View.GONE);
            dialogModifyDesc1.setVisibility(View.GONE);
            dialogModifyDesc2Item1.setVisibility(View.GONE);
            dialogModifyDesc2Color1.setVisibility(View.GONE);
        }

        dialogModifyDesc2.setVisibility(View.GONE);
        dialogModifyDesc2Color.setVisibility(View.GONE);
        dialogModifyDesc2Item2.setVisibility(View.GONE);
        dialogModifyDesc2Color2.setVisibility(View.GONE);

        SpannableString spannableString = countSpannableContent(dialogView.getContext(),
            2132017850,
            2132019005,
            Const.AGREE.User.INSTANCE.getCode(),
            0,
            0);

        dialogModifyDesc3.setText(spannableString);
        dialogModifyDesc3Color.setText(spannableString);
        ClickableMovementMethod instance = ClickableMovementMethod.getInstance();
        instance.setClickColorChange(false);
        dialogModifyDesc3Color.setMovementMethod(instance);
    }

    /**
     * Captures the listener registered at wiring time; a click reports clickType together with the
     * whole content view, after which the AlertDialog button closes the dialog as usual.
     */
    private void setNegativeButton(View dialogView, int negativeBtnText, int clickType,
        AlertDialog.Builder builder) {
        try {
            OnItemClickListener2 listener = getInstance().getApplyClickListener();
            builder.setNegativeButton(negativeBtnText,
                (dialog, which) -> onNegativeItemClick(listener, dialogView, clickType, dialog, which));
        } catch (NullPointerException e) {
            LogUtil2.error("a", "applyClickListener NullPointerException");
        }
    }

    /**
     * Each switch's listener is removed before setChecked so the initial state from data does not
     * fire a callback, then reattached to report the switch's PERSONAL_* type. The listener is
     * looked up from the singleton at toggle time, and data needs at least three entries.
     */
    private void setPersonal(View dialogView, List<String> data) {
        HwSwitch switchId1 = dialogView.findViewById(2131362886);
        HwSwitch switchId2 = dialogView.findViewById(2131362883);
        HwSwitch switchId3 = dialogView.findViewById(2131362889);
        switchId1.setOnCheckedChangeListener(null);
        switchId1.setChecked(String.valueOf(true).equals(data.get(0)));
        switchId1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getInstance().getApplyClickListener().onItemClick(buttonView, PERSONAL_CONTENT);
        });
        switchId2.setOnCheckedChangeListener(null);
        switchId2.setChecked(String.valueOf(true).equals(data.get(1)));
        switchId2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getInstance().getApplyClickListener().onItemClick(buttonView, PERSONAL_AD);
        });
        switchId3.setOnCheckedChangeListener(null);
        switchId3.setChecked(String.valueOf(true).equals(data.get(2)));
        switchId3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            getInstance().getApplyClickListener().onItemClick(buttonView, PERSONAL_INTEREST);
        });
    }

    /**
     * Same capture as setNegativeButton, for the positive button.
     */
    private void setPositiveButton(View dialogView, int positiveBtnText, int clickType,
        AlertDialog.Builder builder) {
        try {
            OnItemClickListener2 listener = getInstance().getApplyClickListener();
            builder.setPositiveButton(positiveBtnText,
                (dialog, which) -> onPositiveItemClick(listener, dialogView, clickType, dialog, which));
        } catch (NullPointerException e) {
            LogUtil2.error("a", "applyClickListener NullPointerException");
        }
    }

    /**
     * Fills the three notice texts only when data holds exactly three strings; any other size
     * keeps the layout's text.
     */
    private void setPublicView(View dialogView, List<String> data) {

        if (data != null && data.size() == 3) {
            TextView publicRuleTitle = dialogView.findViewById(2131365341);
            publicRuleTitle.setText(data.get(0));
            TextView publicRule= dialogView.findViewById(2131365342);
            publicRule.setText(data.get(1));
            TextView publicRuleEffective = dialogView.findViewById(2131365343);
            publicRuleEffective.setText(data.get(2));
        }
    }

    /**
     * Used by select-all: selectAll true means everything is currently selected, so the type is
     * removed and the unchecked image shown; false adds it and shows the checked image.
     */
    private void setRing(ImageView selectBox, boolean selectAll, int ringType,
        HashSet<String> selectedAllRing) {
        if (selectAll) {
            selectedAllRing.remove(String.valueOf(ringType));
            selectBox.setImageResource(2131234504);
        } else {
            selectedAllRing.add(String.valueOf(ringType));
            selectBox.setImageResource(2131234390);
        }
    }

    /**
     * Shows one row per ring type present in ringList, with a divider under each row except the
     * one for the list's last entry; e.g. [1, 3] shows the divider of 1 and hides that of 3. Row
     * taps toggle types in selectAll, the select-all view toggles all of them, and the two buttons
     * report through dialogListClickListener.
     */
    private void setRingDialog(View dialogView, List<Integer> ringList) {
        TextView btnConfirm = dialogView.findViewById(2131362907);
        TextView btnClear = dialogView.findViewById(2131362933);

        btnClear.setAlpha(0.4f);
        int ringSize = ringList.size();
        if (ringSize >= 1) {
            HashSet<String> selectAll = new HashSet<>();
            int lastRing = ringList.get(ringSize - 1);
            TextView btnRingAll = dialogView.findViewById(2131362894);

            View linearLayoutHonor = dialogView.findViewById(2131362914);
            View linearLayoutHonor111 = dialogView.findViewById(2131362916);
            View linearLayoutHonor112 = dialogView.findViewById(2131362926);
            View linearLayoutHonor3 = dialogView.findViewById(2131362895);
            View linearLayoutHonor6 = dialogView.findViewById(2131362908);
            View linearLayoutHonor2 = dialogView.findViewById(2131362901);

            View checkboxRing1 = dialogView.findViewById(2131362923);
            View checkboxRing111 = dialogView.findViewById(2131362919);
            View checkboxRing112 = dialogView.findViewById(2131362929);
            View checkboxRing3 = dialogView.findViewById(2131362898);
            View checkboxRing6 = dialogView.findViewById(2131362911);
            View checkboxRing2 = dialogView.findViewById(2131362904);

            View lineHonor = dialogView.findViewById(2131362922);
            View lineHonor111 = dialogView.findViewById(2131362918);
            View lineHonor112 = dialogView.findViewById(2131362928);
            View lineHonor3 = dialogView.findViewById(2131362897);
            View lineHonor6 = dialogView.findViewById(2131362910);
            View lineHonor2 = dialogView.findViewById(2131362903);

            ImageView checkboxHonor = dialogView.findViewById(2131362924);
            ImageView checkboxHonor111 = dialogView.findViewById(2131362920);
            ImageView checkboxHonor112 = dialogView.findViewById(2131362930);
            ImageView checkboxHonor3 = dialogView.findViewById(2131362899);
            ImageView checkboxHonor6 = dialogView.findViewById(2131362912);
            ImageView checkboxHonor2 = dialogView.findViewById(2131362905);

            View viewDivider1 = dialogView.findViewById(2131362925);
            View viewDivider111 = dialogView.findViewById(2131362921);
            View viewDivider112 = dialogView.findViewById(2131362931);
            View viewDivider3 = dialogView.findViewById(2131362900);
            View viewDivider6 = dialogView.findViewById(2131362913);
            View viewDivider2 = dialogView.findViewById(2131362906);

            View divider1 = dialogView.findViewById(2131362915);
            View divider111 = dialogView.findViewById(2131362917);
            View divider112 = dialogView.findViewById(2131362927);
            View divider3 = dialogView.findViewById(2131362896);
            View divider6 = dialogView.findViewById(2131362909);
            View divider2 = dialogView.findViewById(2131362902);

            // 默认false
            btnRingAll.setTag(false);
            if (ringList.contains(1)) {
                linearLayoutHonor.setVisibility(View.VISIBLE);
                checkboxRing1.setVisibility(View.VISIBLE);
                lineHonor.setVisibility(View.VISIBLE);
                checkboxHonor.setVisibility(View.VISIBLE);
                viewDivider1.setVisibility(View.VISIBLE);
                if (1 != lastRing) {
                    divider1.setVisibility(View.VISIBLE);
                }
                setRingSelect(btnRingAll, linearLayoutHonor, checkboxHonor, btnClear,
                    1,
                    selectAll, ringSize);
            }
            if (ringList.contains(111)) {
                linearLayoutHonor111.setVisibility(View.VISIBLE);
                checkboxRing111.setVisibility(View.VISIBLE);
                lineHonor111.setVisibility(View.VISIBLE);
                checkboxHonor111.setVisibility(View.VISIBLE);
                viewDivider111.setVisibility(View.VISIBLE);
                if (111 != lastRing) {
                    divider111.setVisibility(View.VISIBLE);
                }
                setRingSelect(btnRingAll, linearLayoutHonor111, checkboxHonor111, btnClear,
                    111,
                    selectAll, ringSize);
            }
            if (ringList.contains(112)) {
                linearLayoutHonor112.setVisibility(View.VISIBLE);
                checkboxRing112.setVisibility(View.VISIBLE);
                lineHonor112.setVisibility(View.VISIBLE);
                checkboxHonor112.setVisibility(View.VISIBLE);
                viewDivider112.setVisibility(View.VISIBLE);
                if (112 != lastRing) {
                    divider112.setVisibility(View.VISIBLE);
                }
                setRingSelect(btnRingAll, linearLayoutHonor112, checkboxHonor112, btnClear,
                    112,
                    selectAll, ringSize);
            }
            if (ringList.contains(3)) {
                linearLayoutHonor3.setVisibility(View.VISIBLE);
                checkboxRing3.setVisibility(View.VISIBLE);
                lineHonor3.setVisibility(View.VISIBLE);
                checkboxHonor3.setVisibility(View.VISIBLE);
                viewDivider3.setVisibility(View.VISIBLE);
                if (3 != lastRing) {
                    divider3.setVisibility(View.VISIBLE);
                }
                setRingSelect(btnRingAll, linearLayoutHonor3, checkboxHonor3, btnClear, 3,
                    selectAll, ringSize);
            }
            if (ringList.contains(6)) {
                linearLayoutHonor6.setVisibility(View.VISIBLE);
                checkboxRing6.setVisibility(View.VISIBLE);
                lineHonor6.setVisibility(View.VISIBLE);
                checkboxHonor6.setVisibility(View.VISIBLE);
                viewDivider6.setVisibility(View.VISIBLE);
                if (6 != lastRing) {
                    divider6.setVisibility(View.VISIBLE);
                }
                setRingSelect(btnRingAll, linearLayoutHonor6, checkboxHonor6, btnClear,
                    6,
                    selectAll, ringSize);
            }
            if (ringList.contains(2)) {
                linearLayoutHonor2.setVisibility(View.VISIBLE);
                checkboxRing2.setVisibility(View.VISIBLE);
                lineHonor2.setVisibility(View.VISIBLE);
                checkboxHonor2.setVisibility(View.VISIBLE);
                viewDivider2.setVisibility(View.VISIBLE);
                if (2 != lastRing) {
                    divider2.setVisibility(View.VISIBLE);
                }
                setRingSelect(btnRingAll, linearLayoutHonor2, checkboxHonor2, btnClear, 2,
                    selectAll, ringSize);
            }

            btnRingAll.setOnClickListener(v -> onRingTypeClick(ringList,
                checkboxHonor, selectAll, checkboxHonor111, checkboxHonor112, checkboxHonor3,
                checkboxHonor6, checkboxHonor2, btnRingAll, btnClear, v));
            // The view found as btnConfirm reports an empty list and dismisses, while btnClear
            // reports the selected types and dismisses.
            btnConfirm.setOnClickListener(this::onRingClear);
            btnClear.setOnClickListener(v -> onRingConfirm(selectAll, v));
        } else {
            // With no ring types there is nothing to select, so only the empty-list report stays
            // active and btnClear is disabled.
            btnConfirm.setOnClickListener(this::onRingClearAlt);
            btnClear.setEnabled(false);
        }
    }

    /**
     * Binds a row tap to onRingItemSelect with the shared selection set, so row taps and
     * select-all operate on the same set.
     */
    private void setRingSelect(TextView additional, View checkBoxLayout, ImageView checkBox,
        View onclick, int checkedType, HashSet<String> selectAll, int ringSize) {
        checkBoxLayout.setOnClickListener(v -> onRingItemSelect(selectAll, checkedType, checkBox, additional, onclick, ringSize, v));
    }

    /**
     * Expands the card bean into rows for the card modules that applyCardModule(flag) allows. With
     * more than one such module the parent comes first, followed by each allowed child, and the
     * parent is checked only when all of them are. With a single module the parent takes that
     * child's title, type and state and is returned alone. Returns null if either source is empty.
     */
    private List<MashupBean> transformCardToCustomMashBean(MashupBean dataBean, int flag,
        int thisSaveMashInt, int diyRequireMask, boolean isChecked) {
        List<Integer> checkBoxList = DiyApplyConstants.applyCardModule(flag);
        Map<Integer, MashupBean> cardMashMap = diyMashManager.getCardMashupRecord();

        if (CollectionUtils.isEmpty(checkBoxList) || CollectionUtils.isEmpty(cardMashMap)) {
            return null;
        }

        List<MashupBean> customChildMashTransformBeanList = new ArrayList<>();

        if (checkBoxList.size() > 1) {
            customChildMashTransformBeanList.add(dataBean);
            AtomicBoolean isChecked2 = new AtomicBoolean(true);
            cardMashMap.forEach((key,itemBean) -> applyCardCustomChild(thisSaveMashInt, isChecked,
                diyRequireMask, checkBoxList, customChildMashTransformBeanList, isChecked2,
                key, itemBean));
            dataBean.setChecked(isChecked2.get());
            if (dataBean.isChecked()) {
                applyDiyInt =
                    DiyApplyConstants.addModule(applyDiyInt, dataBean.getType());
            }
        } else {
            cardMashMap.forEach((key,itemBean) -> matchCardCustomChild(checkBoxList, thisSaveMashInt,
                isChecked, diyRequireMask, dataBean, key, itemBean));
            if (dataBean.isChecked()) {
                applyDiyInt =
                    DiyApplyConstants.addModule(applyDiyInt, dataBean.getType());
            }
            customChildMashTransformBeanList.add(dataBean);
        }
        return customChildMashTransformBeanList;
    }

    /**
     * Standard-list counterpart of transformCardToCustomMashBean: children are checked purely from
     * the saved mask, with no required-mask rule; null when the allowed list or the card record is
     * empty.
     */
    private List<MashupBean> transformCardToMashBean(MashupBean dataBean, int flag,
        int thisSaveMashInt) {
        List<Integer> checkBoxList = DiyApplyConstants.applyCardModule(flag);
        Map<Integer, MashupBean> cardMashMap = diyMashManager.getCardMashupRecord();

        if (CollectionUtils.isEmpty(checkBoxList) || CollectionUtils.isEmpty(cardMashMap)) {
            return null;
        }

        List<MashupBean> childMashTransformBeanList = new ArrayList<>();
        childMashTransformBeanList.add(dataBean);

        AtomicBoolean matchSize2 = new AtomicBoolean(true);
        cardMashMap.forEach((key, itemBean) -> applyCardMashChild(thisSaveMashInt, checkBoxList, childMashTransformBeanList, matchSize2, dataBean, key, itemBean));
        return childMashTransformBeanList;
    }

    /**
     * Builds the custom mashup rows from a fresh manager's full record. With no saved mask (0 or
     * below) every item within flag is checked. Otherwise each item is checked from the saved
     * mask, or, when the saved mask already covers a required module, from diyRequireMask too. An
     * empty record gives an empty list.
     */
    private ArrayList<MashupBean> transformIntToCustomMashBean(int flag, int thisSaveMashInt,
        Resources resources, int diyRequireMask, int... requireMaskArray) {
        ArrayList<MashupBean> customMashupData = new ArrayList<>();
        diyMashManager = new DiyMashManager();
        ArrayList<MashupBean> allMashData = diyMashManager.getFullMashupRecord();

        if (CollectionUtils.isEmpty(allMashData)) {
            return customMashupData;
        }
        ComponentAdapter.logDebugInt(thisSaveMashInt, "transformIntToCustomMashBean  dialog  show saveMashInt = ", "a");
        if (thisSaveMashInt <= 0) {
            allMashData.forEach(bean -> collectCustomCardChild(flag, resources, customMashupData, bean));
        } else {
            ComponentAdapter.logDebugInt(thisSaveMashInt, "transformIntToCustomMashBean  dialog  show saveMashInt = ",
                "a");

            boolean checkCachedAllMashupRequire = checkCacheHasMashupRequire(flag, thisSaveMashInt,
                requireMaskArray);
            allMashData.forEach(bean -> collectCustomItem(flag, resources, thisSaveMashInt, diyRequireMask, checkCachedAllMashupRequire, customMashupData, bean));
        }
        return customMashupData;
    }

    /**
     * Builds the standard rows from a fresh manager's full record: with no saved mask every item
     * within flag is checked, otherwise the saved mask and the two group rules below decide.
     */
    private ArrayList<MashupBean> transformIntToMashBean(int flag, int thisSaveMashInt,
        Resources resources) {
        ArrayList<MashupBean> mashupData = new ArrayList<>();
        diyMashManager = new DiyMashManager();
        ArrayList<MashupBean> allMashData = diyMashManager.getFullMashupRecord();

        if (CollectionUtils.isEmpty(allMashData)) {
            return mashupData;
        }
        if (thisSaveMashInt <= 0) {
            allMashData.forEach(bean -> collectMashItem(flag, resources, mashupData, bean));
        } else {
            // For an on-shot flag, a saved mask containing aod, launcher or unlock checks the
            // whole on-shot group; for a super-wallpaper flag, saved launcher or unlock checks the
            // whole super-wallpaper group.
            boolean checkAodMash = DiyApplyConstants.isOnShot(flag) && (
                DiyApplyConstants.hasAod(thisSaveMashInt) || DiyApplyConstants.hasLauncher(thisSaveMashInt)
                    || DiyApplyConstants.hasUnlock(thisSaveMashInt));
            boolean checkSuperMash = DiyApplyConstants.isSuperWallpaper(flag)
                && (DiyApplyConstants.hasLauncher(thisSaveMashInt) || DiyApplyConstants.hasUnlock(
                thisSaveMashInt));
            allMashData.forEach(bean -> collectMashItemWithFlags(flag, resources, thisSaveMashInt, checkAodMash, checkSuperMash, mashupData, bean));
        }
        return mashupData;
    }

    /**
     * Collapses a system, control, gesture or notification bean into one row: its type is reset to
     * 4 and extended by 131072, 262144 and 524288 for the parts flag includes, and its description
     * names those parts. E.g. a flag with notification and gestures but no system or control gives
     * two names and a two-part template. With no parts the type still becomes 4 and the
     * description is unchanged.
     */
    private void updateSystemUiBean(int flag, MashupBean dataBean, Resources resources) {
        int type = dataBean.getType();
        if (DiyApplyConstants.hasSystem(type) || DiyApplyConstants.hasNewControl(type) || DiyApplyConstants.hasGestures(
                type) || DiyApplyConstants.hasNotification(type)) {
            List<String> tmpList = new ArrayList<>();
            dataBean.setType(4);
            if (DiyApplyConstants.hasNotification(flag)) {
                tmpList.add(resources.getString(2132018793));
                dataBean.setType(DiyApplyConstants.addModule(dataBean.getType(), 131072));
            }
            if (DiyApplyConstants.hasNewControl(flag) || DiyApplyConstants.hasSystem(flag)) {
                tmpList.add(resources.getString(2132019257));
                dataBean.setType(DiyApplyConstants.addModule(dataBean.getType(), 262144));
            }
            if (DiyApplyConstants.hasGestures(flag)) {
                tmpList.add(resources.getString(2132019277));
                dataBean.setType(DiyApplyConstants.addModule(dataBean.getType(), 524288));
            }
            if (!tmpList.isEmpty()) {
                // The status bar bit in flag chooses between the two template sets; each size of 1
                // to 3 parts has its own template in both.
                boolean applySystemUIMask = DiyApplyConstants.hasStatusBar(flag);
                switch (tmpList.size()) {
                    case 1:
                        int order = applySystemUIMask ? 2132019249
                            : 2132019252;
                        dataBean.setDesc(resources.getString(order,
                            tmpList.get(0)));
                        break;
                    case 2:
                        int order2 = applySystemUIMask ? 2132019251
                            : 2132019254;
                        dataBean.setDesc(resources.getString(order2,
                            tmpList.get(0),
                            tmpList.get(1)));
                        break;
                    case 3:
                        int order3 = applySystemUIMask ? 2132019250
                            : 2132019253;
                        dataBean.setDesc(resources.getString(order3,
                            tmpList.get(0),
                            tmpList.get(1),
                            tmpList.get(2)));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 创建获取提示弹窗
     *
     * @param context 上下文
     * @param listener 监听
     */
    @SuppressLint("MissingInflatedId")
    public synchronized void createDialogForRing(Context context, RingDialogListener listener) {
        // The ring dialog's listener is called directly by the button and dismiss lambdas, so it
        // must be non-null; dismissing the dialog by any route calls onDismissListener.
        dismissDialog();
        AlertDialog.Builder builder =
            new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId());
        builder.setCancelable(true);
        builder.setTitle(2132018124);
        View ringDialog = ActivityUtils.getActivityByContext(context).getLayoutInflater().inflate(2131558667, null);
        RadioGroup radioGroup = ringDialog.findViewById(2131364627);
        RadioButton rbFirst = ringDialog.findViewById(2131364629);
        rbFirst.setTag(TAG_RB_FIRST);
        RadioButton rbSecond = ringDialog.findViewById(2131364630);
        rbSecond.setTag(TAG_RB_SECOND);
        RadioButton rbThird = ringDialog.findViewById(2131364628);
        rbThird.setTag(TAG_RB_SET_SAMPLE);
        // The first option starts checked and CHECK_TYPE is reset to match, so a confirm without
        // any change reports TAG_RB_FIRST.
        rbFirst.setChecked(true);
        CHECK_TYPE = TAG_RB_FIRST;
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onRingTypeChecked(radioGroup, group, checkedId));
        builder.setView(ringDialog);
        builder.setNegativeButton(2132017587,
            (dialog1, which) -> onRingDialogNegative(listener, dialog1, which));
        builder.setPositiveButton(2132017689,
            (dialog1, which) -> onRingDialogPositive(listener, dialog1, which));
        builder.setOnDismissListener(
                dialog -> onRingDialogDismiss(listener, dialog));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        if (ActivityUtils.isActivityAlive(context)) {
            ThemeHelper.setTransparencyType(dialog);
            dialog.show();
        }
    }

    /**
     * 创建MagicBaby混搭弹窗
     *
     * @param context 上下文
     * @param data 数据
     * @param listener 监听
     */
    public synchronized View createMashupDialogInMagicBaby(Context context, ArrayList<MashupBean> data,
        OnMashupApplyListener listener) {
        // Builds the mashup dialog from beans prepared by the caller; without an activity no view
        // is made, nothing is shown and null is returned.
        dismissDialog();
        mashupApplyListener = listener;
        AlertDialog.Builder builder =
            new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId());
        View view = null;
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity != null) {
            view = activity.getLayoutInflater().inflate(2131559295, null);
            initMagicBabyMashupView(builder, view, activity, data);
        }
        if (view != null) {
            builder.setView(view);
            dialog = builder.create();
            if (ActivityUtils.isActivityAlive(context)) {
                ThemeHelper.setTransparencyType(dialog);
                dialog.show();
            }
            // Runs after show() so the positive button exists; its handler reports applyDiyInt
            // even when it is empty.
            mashupPositiveInitForMagicBaby();
        }
        return view;
    }

    /**
     * 创建普通弹窗
     *
     * @param context 上下文
     * @param msg 消息
     * @param negativeBtnText 取消按钮文本
     */
    public synchronized void createNormalDialogWithNegative(Context context, int msg,
        int negativeBtnText) {
        // The single button closes through dismissDialog, which also clears the manager's
        // listeners and current dialog.
        dismissDialog();
        AlertDialog.Builder builder =
            new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
                .setMessage(msg)
                .setNegativeButton(negativeBtnText, (dialog, which) -> dismissOnNegative(dialog, which));
        dialog = builder.create();
        ThemeHelper.setTransparencyType(dialog);
        dialog.show();
    }

    /**
     * 创建普通弹窗
     *
     * @param context 上下文
     * @param msg 消息
     * @param positiveBtnText 确定按钮文本
     */
    public synchronized void createNormalDialogWithPositive(Context context, int msg, int positiveBtnText) {
        // Mirror of createNormalDialogWithNegative with a positive button.
        dismissDialog();
        AlertDialog.Builder builder =
            new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
                .setMessage(msg)
                .setPositiveButton(positiveBtnText, (dialog, which) -> dismissOnPositive(dialog, which));
        dialog = builder.create();
        ThemeHelper.setTransparencyType(dialog);
        dialog.show();
    }

    /**
     * 创建铃声授权弹窗
     *
     * @param context 上下文
     * @param mobile 手机号码
     * @param onCancelListener 取消监听
     * @param listener 监听
     */
    public synchronized void createRingAuthorizationDialog(Context context, String mobile,
        DialogInterface.OnCancelListener onCancelListener, OnItemClickListener2 listener) {
        // Creates the dialog first so its layout inflater can be used, and sets the content later
        // with setView; the dialog is non-cancelable, so only the two buttons close it, and both
        // listeners must be non-null.
        dismissDialog();
        AlertDialog.Builder builder =
            new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId());
        dialog = builder.create();
        dialog.setCancelable(false);
        View authorizationDialog = dialog.getLayoutInflater().inflate(2131558685, null);

        // In transparency mode the layout background is removed so the window's own background
        // shows through.
        if (ThemeHelper.transparencyModeYES()) {
            authorizationDialog.setBackground(null);
        }
        TextView phone = authorizationDialog.findViewById(2131365363);
        // The number is shown only after passing through RingUtils.safePhone.
        phone.setText(RingUtils.INSTANCE.safePhone(mobile));
        TextView btnCancel = authorizationDialog.findViewById(2131365362);
        btnCancel.setOnClickListener(v -> onAuthCancelClick(onCancelListener, v));
        TextView btnConfirm = authorizationDialog.findViewById(2131365361);
        btnConfirm.setOnClickListener(v -> onAuthConfirmClick(listener, v));
        dialog.setView(authorizationDialog);
        if (ActivityUtils.isActivityAlive(context)) {
            ThemeHelper.setTransparencyType(dialog);
            dialog.show();
        }
    }

    /**
     * 创建铃声弹窗
     *
     * @param context 上下文
     * @param ringList 铃声列表
     * @param listener 监听
     */
    public synchronized void createRingDialog(Context context, List<Integer> ringList,
        OnItemsSelectListener listener) {
        // Registers the selection listener after dismissDialog, which would otherwise clear it,
        // then inflates the outer layout for split-window or full-screen mode and the inner
        // content variant chosen by DeviceBox.isMagicUi9().
        dismissDialog();
        getInstance().setDialogListClickListener(listener);
        AlertDialog.Builder builder =
            new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId());
        dialog = builder.create();
        dialog.setCancelable(false);
        boolean isSplitWindowMode = ScreenUtils2.isSplitWindowMode(context);
        View ringDialog = dialog.getLayoutInflater().inflate(isSplitWindowMode ?
            2131558689 : 2131558684, null);
        if (ThemeHelper.transparencyModeYES()) {
            ringDialog.setBackground(null);
        }
        FrameLayout flRingContainer = ringDialog.findViewById(2131362854);
        if (DeviceBox.isMagicUi9()) {
            dialog.getLayoutInflater().inflate(2131558688, flRingContainer);
        } else {
            dialog.getLayoutInflater()
                .inflate(2131558687, flRingContainer);
        }
        setRingDialog(ringDialog, ringList);
        dialog.setView(ringDialog);
        if (ActivityUtils.isActivityAlive(context)) {
            ThemeHelper.setTransparencyType(dialog);
            dialog.show();
        }
    }

    /**
     * 判断 Dialog 是否显示
     *
     * @return true 正在显示，false 未显示
     */
    public boolean dialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Whether the dialog that createDialog showed for dialogId is still showing.
     *
     * @param dialogId 弹窗id
     * @return true 正在显示，false 未显示
     */
    public boolean isDialogShowing(int dialogId) {
        // Only the four-argument createDialog records dialogIdShown, so dialogs from other create
        // methods never match an id here.
        return dialogShowing() && dialogIdShown == dialogId;
    }

    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        // Dismisses the current dialog and clears its id and the per-dialog listeners, adapter and
        // mashupRequire; normalDialogListenerRef, positiveButton, the two masks and diyMashManager
        // keep their values.
        ThemeHelper.safeDismissDialog(dialog);
        dialog = null;
        dialogIdShown = -1;
        applyClickListener = null;
        dialogListClickListener = null;
        mashupApplyListener = null;
        mashupAdapter = null;
        mashupRequire = null;
    }

    /**
     * 获取ApplyClick监听
     *
     * @return ApplyClick监听
     */
    public OnItemClickListener2 getApplyClickListener() {
        return applyClickListener;
    }

    /**
     * 获取当前弹窗
     *
     * @return 弹窗
     */
    public AlertDialog getCurrentDialog() {
        return dialog;
    }

    /**
     * Null when no listener was registered or the weakly held one has been collected.
     */
    public NormalDialogListener getNormalDialogListener() {
        if (normalDialogListenerRef == null) {
            return null;
        }
        return normalDialogListenerRef.get();
    }

    public void hideProgressDialog() {
        ThemeHelper.safeDismissDialog(progressDialog);
        progressDialog = null;
    }

    /**
     * activity销毁的时候需要注意,是否需要关闭所有的对话框
     *
     * @param activity 当前的Activity
     */
    public synchronized void onActivityDestroyed(Activity activity) {
        // Each dialog is closed only when its context chain leads to this activity, so dialogs
        // owned by other activities stay open.
        if (dialog != null && isDialogActivity(activity, dialog)) {
            LogUtil2.debug("a", "activityDestroyed dismiss alert dialog");
            dismissDialog();
        }
        if (progressDialog != null && isDialogActivity(activity, progressDialog)) {
            LogUtil2.debug("a", "activityDestroyed dismiss progress dialog");
            hideProgressDialog();
        }
    }

    /**
     * 判断进度弹窗是否显示
     *
     * @return true 正在显示，false 未显示
     */
    public boolean progressShowing() {
        // Any Throwable from isShowing is logged and treated as not showing.
        try {
            return progressDialog != null && progressDialog.isShowing();
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("progressShowing CauseException :"), "a");
        }
        return false;
    }

    /**
     * 设置Apply监听
     *
     * @param clickListener Apply监听
     */
    public void setApplyClickListener(OnItemClickListener2 clickListener) {
        this.applyClickListener = clickListener;
    }

    /**
     * 设置选择弹窗监听
     *
     * @param clickListener 监听
     */
    public void setDialogListClickListener(OnItemsSelectListener clickListener) {
        this.dialogListClickListener = clickListener;
    }

    /**
     * 显示不透明状态下的进度弹窗
     *
     * @param context 上下文
     * @param type 类型
     */
    public void showProgressDialogOnlyLight(Context context, int type) {
        // Shows the dialog without transparency, then reaches the private mMessageView field of
        // ProgressDialog by reflection to recolor the text and its parent's background. Any
        // failure, including a progress dialog that was never created, is logged and leaves the
        // default styling.
        showProgressDialog(context, type, false);
        try {
            Field mMessageViewField = ProgressDialog.class.getDeclaredField("mMessageView");
            mMessageViewField.setAccessible(true);
            TextView messageView = (TextView) mMessageViewField.get(progressDialog);
            messageView.setTextColor(context.getColor(2131099908));
            ((ViewGroup) messageView.getParent()).setBackgroundResource(2131231257);
        } catch (Throwable e) {
            LogHelper.logError("showProgressDialogOnlyLight() e = ", "a", e);
        }
    }

    /**
     * Receives button clicks of the normal dialogs; those created with the manager are reached
     * through a weak reference.
     */
    public interface NormalDialogListener {
        /**
         * 响应确定
         */
        void onPositiveClick();

        /**
         * 响应取消
         */
        void onNegativeClick();
    }

    /**
     * Receives clicks from views and buttons wired in buildDialogView, with type being the
     * position or click type given at wiring time.
     */
    public interface OnItemClickListener2 {
        /**
         * 响应点击
         */
        void onItemClick(View view, int type);
    }

    /**
     * Receives the selected ring types when the ring dialog closes, or an empty list for the
     * clearing action.
     */
    public interface OnItemsSelectListener {
        void onItems(List<Integer> ringTypes);
    }

    /**
     * Receives the selected module mask from the mashup dialogs' positive button.
     */
    public interface OnMashupApplyListener {
        void onClick(int flag);
    }

    /**
     * Adds a dismiss callback to the normal listener for createDialogForRing, which calls all
     * three methods directly.
     */
    public interface RingDialogListener extends NormalDialogListener {
        void onDismissListener();

        @Override
        void onNegativeClick();

        @Override
        void onPositiveClick();
    }

    /**
     * After the custom mask update, every row is rebound and the positive button's background
     * switches on whether applyDiyInt is positive; this handler tests the sign, not
     * emptyApplyMask.
     */
    private void onCustomMashupItemClick(ArrayList<MashupBean> data, int diyRequireMask, int[] requireMaskArray,
        int type, boolean isChecked) {
        LogUtil2.debug("a", "onItemClick isChecked = " + isChecked + " type = " + type);
        handleCustomItemClick(isChecked, data, type, diyRequireMask, requireMaskArray);
        if (mashupAdapter != null) {
            mashupAdapter.notifyItemRangeChanged(0, data.size());
        }
        if (positiveButton != null) {
            positiveButton.setBackgroundResource(
                applyDiyInt <= 0 ? 2131234180
                    : 2131234179);
        }
        CodeSwitchAdapter.debugAppendInt(new StringBuilder("mashupAdapter applyDiyInt = "), "a", applyDiyInt);
    }

    /**
     * Forwards a view click with its position to the captured listener, between the click-event
     * instrumentation enter and exit calls.
     */
    private static void onApplyClickListenerClick(OnItemClickListener2 appClickListener, int onWhatClick,
        View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (appClickListener != null) {
            appClickListener.onItemClick(view, onWhatClick);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Copies the checked button's Integer tag into CHECK_TYPE; findViewById is used because the
     * changed id is looked up again from the group's current checked id.
     */
    private static void onRingTypeChecked(RadioGroup radioGroup, RadioGroup group, int checkedId) {
        RadioButton selectedRb = radioGroup.findViewById(group.getCheckedRadioButtonId());
        selectedRb.setChecked(true);
        CHECK_TYPE = (int) selectedRb.getTag();
    }

    private static void onRingDialogNegative(RingDialogListener ringDialogListener, DialogInterface dialog1,
        int which) {
        ringDialogListener.onNegativeClick();
    }

    private static void onRingDialogPositive(RingDialogListener ringDialogListener, DialogInterface dialog1,
        int which) {
        ringDialogListener.onPositiveClick();
    }

    private static void onRingDialogDismiss(RingDialogListener ringDialogListener,
        DialogInterface dialogInterface) {
        ringDialogListener.onDismissListener();
    }

    private static void notifyPositiveStatic(NormalDialogListener listener0, DialogInterface dialog1, int which) {
        if (listener0 != null) {
            listener0.onPositiveClick();
        }
    }

    private static void notifyNegativeStatic(NormalDialogListener listener0, DialogInterface dialog1, int which) {
        if (listener0 != null) {
            listener0.onNegativeClick();
        }
    }

    /**
     * Both dialog arguments are ignored; dismissDialog closes the current dialog and clears the
     * listeners.
     */
    private void dismissOnNegative(DialogInterface dialog1, int which) {
        dismissDialog();
    }

    private void dismissOnPositive(DialogInterface dialog1, int which) {
        dismissDialog();
    }

    /**
     * Dismisses the current dialog and then calls the cancel listener with it, between the
     * instrumentation calls.
     */
    private void onAuthCancelClick(DialogInterface.OnCancelListener onCancelListener, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dialog.dismiss();
        onCancelListener.onCancel(dialog);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Dismisses the current dialog and reports position 0 to the listener.
     */
    private void onAuthConfirmClick(OnItemClickListener2 listener, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dialog.dismiss();
        listener.onItemClick(view, 0);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Toggles the bean when its type appears in typeArray, updating applyDiyInt and, on uncheck,
     * the saved mask.
     */
    private void applyMaskedItemsClick(boolean isChecked, MashupBean bean, int[] typeArray) {
        for (int type : typeArray) {
            if (type == bean.getType()) {
                bean.setChecked(isChecked);
                applyDiyInt =
                    isChecked ? DiyApplyConstants.addModule(applyDiyInt, type)
                        : DiyApplyConstants.removeModule(applyDiyInt, type);
                if (!isChecked) {
                    setChangeSaveMashInt(type);
                }
            }
        }
    }

    /**
     * Sets the child's state and mask bits, and flags shouldApplyAll when the child's type lies
     * within flag, which callers pass as diyRequireMask.
     */
    private void applyLauncherCardChildren(boolean isChecked, int flag, AtomicBoolean shouldApplyAll, MashupBean item) {
        item.setChecked(isChecked);
        applyDiyInt = isChecked
            ? DiyApplyConstants.addModule(applyDiyInt, item.getType())
            : DiyApplyConstants.removeModule(applyDiyInt, item.getType());
        if (!isChecked) {
            setChangeSaveMashInt(item.getType());
        }
        if (DiyApplyConstants.hasDiyMask(flag, item.getType())) {
            shouldApplyAll.set(true);
        }
    }

    /**
     * Like applyMaskedItemsClick but skips launcher child card types, which
     * applyLauncherCardChildren has already handled.
     */
    private void applyLauncherChildItems(int[] typeArray, boolean isChecked, MashupBean bean) {
        for (int type : typeArray) {
            if (type == bean.getType() && !DiyApplyConstants.onLauncherChildCard(type)) {
                bean.setChecked(isChecked);
                applyDiyInt =
                    isChecked ? DiyApplyConstants.addModule(applyDiyInt, type)
                        : DiyApplyConstants.removeModule(applyDiyInt, type);
                if (!isChecked) {
                    setChangeSaveMashInt(type);
                }
            }
        }
    }

    private static void setCheckedIfSameType(int type, boolean isChecked, MashupBean bean0) {
        if (type == bean0.getType()) {
            bean0.setChecked(isChecked);
        }
    }

    /**
     * When bean matches type, updates bean, masks and saved mask, then mirrors the state onto
     * beans of the same type in dataList, the manager's full record.
     */
    private void applyItemToList(MashupBean bean, boolean isChecked, ArrayList<MashupBean> dataList, int type) {
        if (type == bean.getType()) {
            bean.setChecked(isChecked);
            applyDiyInt =
                isChecked ? DiyApplyConstants.addModule(applyDiyInt, type)
                    : DiyApplyConstants.removeModule(applyDiyInt, type);
            if (!isChecked) {
                setChangeSaveMashInt(type);
            }
            dataList.forEach(bean0 -> setCheckedIfSameType(type, isChecked, bean0));
        }
    }

    private void applyItemsForBean(int[] typeArray, boolean isChecked, ArrayList<MashupBean> dataList,
        MashupBean bean) {
        Arrays.stream(typeArray).forEach(type -> applyItemToList(bean, isChecked, dataList, type));
    }

    /**
     * Magic Baby clicks only add or remove the clicked type's bit; the saved mask is not involved
     * and the positive button is not restyled.
     */
    private void onMagicBabyItemClick(ArrayList<MashupBean> data, int type, boolean isChecked) {
        applyDiyInt = isChecked
            ? DiyApplyConstants.addModule(applyDiyInt, type)
            : DiyApplyConstants.removeModule(applyDiyInt, type);
        if (mashupAdapter != null) {
            mashupAdapter.notifyItemRangeChanged(0,
                data.size(), "notifyItemRangeChanged");
        }
    }

    /**
     * Chooses how a click spreads: an on-shot group type toggles types 1, 64 and 32 together, a
     * super-wallpaper group type toggles 64 and 32, a launcher card type goes through
     * handleCardItemClick, and any other type toggles alone. Then every row is rebound and the
     * positive button restyled by whether the mask is empty.
     */
    private void onMashupItemClick(int flag, ArrayList<MashupBean> data, int type, boolean isChecked) {
        LogUtil2.debug("a", "onItemClick isChecked = " + isChecked + " type = " + type);
        if (DiyApplyConstants.isOnShot(flag) && DiyApplyConstants.onShotModuleMask(type)) {
            handleItemClick(isChecked, data, 1,
                64,
                32);
        } else if (DiyApplyConstants.isSuperWallpaper(flag) && DiyApplyConstants.onSuperWallpaperMask(
            type)) {
            handleItemClick(isChecked, data, 64,
                32);
        } else if (DiyApplyConstants.onLauncherFullCardMask(type)) {
            MashupBean customLauncherBean = DiyMashManager.launcherPCardMash(data);
            List<MashupBean> customChildBeans = DiyMashManager.launcherCCardMash(data);
            handleCardItemClick(isChecked, customLauncherBean, customChildBeans, type);
        } else {
            handleItemClick(isChecked, data, type);
        }
        if (mashupAdapter != null) {
            mashupAdapter.notifyItemRangeChanged(0,
                data.size(), "notifyItemRangeChanged");
        }
        if (positiveButton != null) {
            positiveButton.setBackgroundResource(
                DiyApplyConstants.emptyApplyMask(applyDiyInt) ? 2131234180
                    : 2131234179);
        }
    }

    /**
     * Reports the mask only when it is not empty; the dialog stays open because this listener
     * replaced the button's default dismiss handling.
     */
    private void onMashupPositiveClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (!DiyApplyConstants.emptyApplyMask(applyDiyInt) && mashupApplyListener != null) {
            mashupApplyListener.onClick(applyDiyInt);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reports the mask to the listener even when it is empty, leaving the dialog open.
     */
    private void onMagicBabyPositiveClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (mashupApplyListener != null) {
            mashupApplyListener.onClick(applyDiyInt);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Merges the dialog's selection into the saved mask and persists it, e.g. a saved 0 becomes
     * applyDiyInt itself, while a positive saved mask gets applyDiyInt's modules added;
     * applyDiyInt is then reset to 0 for the next dialog.
     */
    private void onDiyApplyDismiss(DialogInterface dialog) {
        CodeSwitchAdapter.debugAppendInt(new StringBuilder("setDiyApplyButton dialog dismiss applyDiyInt = ")
            .append(applyDiyInt).append(" saveMashInt = "), "a", saveMashInt);
        if (saveMashInt <= 0) {
            saveMashInt = applyDiyInt;
        } else {
            saveMashInt = DiyApplyConstants.addModule(saveMashInt, applyDiyInt);
        }
        CodeSwitchAdapter.debugAppendInt(new StringBuilder("setDiyApplyButton dialog dismiss saveMashInt = "), "a",
            saveMashInt);
        if (diyMashManager != null) {
            diyMashManager.writeDiyModule2sp(saveMashInt);
        }
        applyDiyInt = 0;
    }

    private void onMagicBabyDismiss(DialogInterface dialog) {
        applyDiyInt = 0;
    }

    /**
     * Forwards a button click with the content view and the click type fixed at wiring time, if a
     * listener was captured.
     */
    private static void onNegativeItemClick(OnItemClickListener2 clickListener, View dialogView,
        int clickType, DialogInterface dialog1, int which) {
        if (clickListener != null) {
            clickListener.onItemClick(dialogView, clickType);
        }
    }

    private static void onPositiveItemClick(OnItemClickListener2 clickListener, View dialogView,
        int clickType, DialogInterface dialog1, int which) {
        if (clickListener != null) {
            clickListener.onItemClick(dialogView, clickType);
        }
    }

    /**
     * Select-all toggle driven by the view's tag: true means all types are selected, so each
     * present type is removed; false adds them all. The text, tag and btnClear's enabled state are
     * then flipped to match, e.g. tag false leads to all types added, tag true and btnClear
     * enabled.
     */
    private void onRingTypeClick(List<Integer> ringList, ImageView checkBoxRing,
        HashSet<String> selectAllRing, ImageView checkBoxRing111, ImageView checkBoxRing112,
        ImageView checkBoxRing3, ImageView checkBoxRing6, ImageView checkBoxRing2, TextView tvSelectAll,
        TextView btnClear, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        boolean selectAll = false;
        Object curTag = view.getTag();
        if (curTag instanceof Boolean) {
            selectAll = (boolean) (Boolean) curTag;
        }
        if (ringList.contains(1)) {
            setRing(checkBoxRing,
                selectAll, 1, selectAllRing);
        }
        if (ringList.contains(111)) {
            setRing(checkBoxRing111,
                selectAll, 111, selectAllRing);
        }
        if (ringList.contains(112)) {
            setRing(checkBoxRing112,
                selectAll, 112, selectAllRing);
        }
        if (ringList.contains(3)) {
            setRing(checkBoxRing3,
                selectAll, 3, selectAllRing);
        }
        if (ringList.contains(6)) {
            setRing(checkBoxRing6,
                selectAll, 6, selectAllRing);
        }
        if (ringList.contains(2)) {
            setRing(checkBoxRing2,
                selectAll, 2, selectAllRing);
        }
        tvSelectAll.setText(selectAll ? 2132017422 : 2132017588);
        tvSelectAll.setTag(!selectAll);
        btnClear.setEnabled(!selectAll);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onRingClear(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Reports an empty list through the listener registered by createRingDialog, then closes
        // the dialog, which clears that listener.
        getInstance().dialogListClickListener.onItems(new ArrayList<>());
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onRingConfirm(HashSet<String> selectAllRing, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Converts the stored strings back to ring types; the order follows HashSet iteration, not
        // the order of the rows.
        List<Integer> list = new ArrayList<>();
        selectAllRing.forEach(item -> {
            list.add(Integer.parseInt(item));
        });
        getInstance().dialogListClickListener.onItems(list);
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onRingClearAlt(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        getInstance().dialogListClickListener.onItems(new ArrayList<>());
        dismissDialog();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Toggles one ring type. Removing it resets the select-all text and tag and disables
     * btnRingClear once the set is empty. Adding it marks select-all only when the set size
     * reaches ringSize, e.g. the third of three types, and always re-enables btnRingClear at full
     * opacity.
     */
    private static void onRingItemSelect(HashSet<String> selectAllRing, int type, ImageView imageView,
        TextView tvSelectAll, View btnRingClear, int ringSize, View view0) {
        NBSActionInstrumentation.onClickEventEnter(view0);
        if (selectAllRing.contains(String.valueOf(type))) {
            selectAllRing.remove(String.valueOf(type));
            imageView.setImageResource(2131234504);
            tvSelectAll.setText(2132017422);
            tvSelectAll.setTag(false);
            if (selectAllRing.isEmpty()) {
                btnRingClear.setEnabled(false);
                btnRingClear.setAlpha(0.4f);
            }
        } else {
            selectAllRing.add(String.valueOf(type));
            imageView.setImageResource(2131234390);
            if (selectAllRing.size() == ringSize) {
                tvSelectAll.setText(2132017588);
                tvSelectAll.setTag(true);
            } else {
                tvSelectAll.setText(2132017422);
                tvSelectAll.setTag(false);
            }
            btnRingClear.setAlpha(1f);
            btnRingClear.setEnabled(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Adds a card child to the list only when its type is an allowed module. It is checked when
     * the saved mask has it, or when isChecked holds and diyRequireMask includes it, and
     * matchSize2 stays true only while all added children are checked.
     */
    private void applyCardCustomChild(int thisSaveMashInt, boolean isChecked, int diyRequireMask,
        List<Integer> checkBoxList, List<MashupBean> customChildMashTransformBeanList, AtomicBoolean matchSize2,
        Integer integer, MashupBean itemBean) {
        boolean requireMashupAll = DiyApplyConstants.hasDiyMask(thisSaveMashInt, integer);
        boolean checkedAll = isChecked && DiyApplyConstants.hasDiyMask(diyRequireMask, integer);
        if (checkBoxList.contains(integer)) {
            itemBean.setChecked(checkedAll || requireMashupAll);
            if (itemBean.isChecked()) {
                applyDiyInt = DiyApplyConstants.addModule(applyDiyInt,
                    itemBean.getType());
            }
            customChildMashTransformBeanList.add(itemBean);
            matchSize2.set(matchSize2.get() && itemBean.isChecked());
        }
    }

    /**
     * Single-module case: only the record entry equal to the first allowed module updates the
     * parent, which copies its title, checked state and type.
     */
    private static void matchCardCustomChild(List<Integer> checkBoxList, int thisSaveMashInt, boolean isChecked,
        int diyRequireMask, MashupBean dataBean, Integer integer, MashupBean itemBean1) {
        if (Objects.equals(checkBoxList.get(0), integer)) {
            boolean requireMashupAll = DiyApplyConstants.hasDiyMask(thisSaveMashInt, integer);
            boolean checkedAll = isChecked && DiyApplyConstants.hasDiyMask(diyRequireMask, integer);
            itemBean1.setChecked(checkedAll || requireMashupAll);
            dataBean.setTitle(itemBean1.getTitle());
            dataBean.setChecked(itemBean1.isChecked());
            dataBean.setType(itemBean1.getType());
        }
    }

    /**
     * Checks each card child from the saved mask and adds its bit only if it is an allowed module.
     * With several allowed modules the child is listed and the parent's state is recomputed as the
     * running AND; with one, the matching entry replaces the parent's title, state and type.
     */
    private void applyCardMashChild(int thisSaveMashInt, List<Integer> checkBoxList, List<MashupBean> childMashTransformBeanList, AtomicBoolean matchSize2, MashupBean dataBean, Integer integer, MashupBean itemBean) {
        boolean requireMashupAll = DiyApplyConstants.hasDiyMask(thisSaveMashInt, integer);
        itemBean.setChecked(requireMashupAll);
        if (itemBean.isChecked()) {
            if (checkBoxList.contains(integer)) {
                applyDiyInt = DiyApplyConstants.addModule(applyDiyInt, itemBean.getType());
            }
        }
        if (checkBoxList.size() > 1 && checkBoxList.contains(integer)) {
            childMashTransformBeanList.add(itemBean);
            matchSize2.set(matchSize2.get() && requireMashupAll);
            dataBean.setChecked(matchSize2.get());
        } else if (Objects.equals(checkBoxList.get(0), integer)) {
            dataBean.setTitle(itemBean.getTitle());
            dataBean.setChecked(itemBean.isChecked());
            dataBean.setType(itemBean.getType());
        } else {
            LogUtil2.warn("a", "error branch");
        }
    }

    private void collectCustomSystemItem(int flag, ArrayList<MashupBean> systemData, Integer integer,
        MashupBean itemBean) {
        // Adds a card child checked when flag includes its type; used for the first build with no
        // saved mask.
        if (DiyApplyConstants.hasDiyMask(flag, itemBean.getType())) {
            itemBean.setChecked(true);
            applyDiyInt = DiyApplyConstants.addModule(applyDiyInt, itemBean.getType());
            systemData.add(itemBean);
        }
    }

    /**
     * First build without a saved mask: each item within flag is checked and listed, and an
     * included item of type 512 is followed by its card children within flag.
     */
    private void collectCustomCardChild(int flag, Resources resources, ArrayList<MashupBean> customMashupData,
        MashupBean itemBean) {
        updateSystemUiBean(flag, itemBean, resources);
        if (DiyApplyConstants.hasDiyMask(flag, itemBean.getType())) {
            itemBean.setChecked(true);
            applyDiyInt = DiyApplyConstants.addModule(applyDiyInt, itemBean.getType());
            customMashupData.add(itemBean);
            if (itemBean.getType() == 512) {
                diyMashManager.getCardMashupRecord().forEach((key, bean) ->collectCustomSystemItem(flag, customMashupData, key, bean));
            }
        }
    }

    /**
     * Build with a saved mask: items within flag are checked from the saved mask, or from
     * diyRequireMask when the saved selection already covers a required module, and type 512 is
     * expanded into card rows. Items outside flag are not listed but still take the saved state.
     */
    private void collectCustomItem(int flag, Resources resources, int thisSaveMashInt,
        int diyRequireMask, boolean checkCachedAllMashupRequire,
        ArrayList<MashupBean> customMashupData, MashupBean itemBean) {
        updateSystemUiBean(flag, itemBean, resources);
        int itemType = itemBean.getType();
        boolean requireMashupAll = DiyApplyConstants.hasDiyMask(thisSaveMashInt, itemType);
        boolean checkedAll =
            checkCachedAllMashupRequire && DiyApplyConstants.hasDiyMask(diyRequireMask, itemType);
        if (DiyApplyConstants.hasDiyMask(flag, itemType)) {
            if (itemType == 512) {
                //说明需要处理card的子类
                List<MashupBean> systemUiTransformBean = transformCardToCustomMashBean(itemBean, flag, thisSaveMashInt, diyRequireMask,
                    checkCachedAllMashupRequire);
                if (systemUiTransformBean != null) {
                    customMashupData.addAll(systemUiTransformBean);
                }
            } else {
                itemBean.setChecked(checkedAll || requireMashupAll);
                if (itemBean.isChecked()) {
                    applyDiyInt = DiyApplyConstants.addModule(applyDiyInt,
                        itemType);
                }
                customMashupData.add(itemBean);
            }
        } else {
            itemBean.setChecked(requireMashupAll);
        }
    }

    private void collectCardChild(int flag, ArrayList<MashupBean> childDatas, Integer integer, MashupBean itemBean) {
        if (DiyApplyConstants.hasDiyMask(flag, itemBean.getType())) {
            itemBean.setChecked(true);
            applyDiyInt = DiyApplyConstants.addModule(applyDiyInt, itemBean.getType());
            childDatas.add(itemBean);
        }
    }

    /**
     * 收集混搭项
     *
     * @param flag 标志
     * @param resources 资源
     * @param mashupData 数据
     * @param itemBean 数据项
     */
    private void collectMashItem(int flag, Resources resources, ArrayList<MashupBean> mashupData,
        MashupBean itemBean) {
        // updateSystemUiBean runs first because it can change the bean's type, which the mask test
        // and the 512 check then use.
        updateSystemUiBean(flag, itemBean, resources);
        if (DiyApplyConstants.hasDiyMask(flag, itemBean.getType())) {
            LogUtil2.debug("a", "transformIntToMashBean type = " + itemBean.getType() + " applyDiyInt " + applyDiyInt);
            itemBean.setChecked(true);
            applyDiyInt = DiyApplyConstants.addModule(applyDiyInt, itemBean.getType());
            mashupData.add(itemBean);
            if (itemBean.getType() == 512) {
                diyMashManager.getCardMashupRecord().forEach((key, bean) ->collectCardChild(flag, mashupData, key, bean));
            }
        }
    }

    /**
     * 收集混搭项
     *
     * @param flag 标志
     * @param resources 资源
     * @param thisSaveMashInt 保存的混搭标志
     * @param checkAodMash 是否选中AOD混搭
     * @param checkSuperMash 是否选中超级壁纸混搭
     * @param mashupData 数据
     * @param itemBean 数据项
     */
    private void collectMashItemWithFlags(int flag, Resources resources, int thisSaveMashInt,
        boolean checkAodMash, boolean checkSuperMash, ArrayList<MashupBean> mashupData,
        MashupBean itemBean) {
        // Checks an item within flag when the super-wallpaper group rule, the on-shot group rule
        // or the saved mask applies; type 512 is expanded into card rows, or listed alone when
        // expansion returns null. Items outside flag are not listed but keep their saved state.
        updateSystemUiBean(flag, itemBean, resources);
        int itemType = itemBean.getType();
        boolean requireMashupAll = DiyApplyConstants.hasDiyMask(thisSaveMashInt, itemType);
        if (DiyApplyConstants.hasDiyMask(flag, itemType)) {
            boolean checkedAll = checkAodMash && DiyApplyConstants.onShotModuleMask(itemType);
            itemBean.setChecked(
                (checkSuperMash && DiyApplyConstants.onSuperWallpaperMask(itemType)) || checkedAll
                    || requireMashupAll);
            if (itemBean.isChecked()) {
                applyDiyInt = DiyApplyConstants.addModule(applyDiyInt, itemType);
            }
            if (itemType == 512) {
                List<MashupBean> childList = transformCardToMashBean(itemBean, flag, thisSaveMashInt);
                if (childList != null) {
                    mashupData.addAll(childList);
                } else {
                    mashupData.add(itemBean);
                }
            } else {
                mashupData.add(itemBean);
            }
        } else {
            itemBean.setChecked(requireMashupAll);
        }
    }

    /**
     * Restyles the positive button by whether applyDiyInt is empty and replaces its click handling
     * with onMashupPositiveClick; must run after show() so getButton returns it.
     */
    private void mashupPositiveInit() {
        if (dialog != null) {
            positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton == null) {
                return;
            }
            positiveButton.setBackgroundResource(
                DiyApplyConstants.emptyApplyMask(applyDiyInt) ? 2131234180
                    : 2131234179);
            positiveButton.setTextColor(Color.WHITE);
            positiveButton.setOnClickListener(this::onMashupPositiveClick);
        }
    }

    /**
     * Magic Baby version: fixed background, white text, and onMagicBabyPositiveClick as handler;
     * also needs the dialog already shown.
     */
    private void mashupPositiveInitForMagicBaby() {
        if (dialog != null) {
            positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton == null) {
                return;
            }
            positiveButton.setBackgroundResource(2131234179);
            positiveButton.setTextColor(Color.WHITE);
            positiveButton.setOnClickListener(this::onMagicBabyPositiveClick);
        }
    }
}
