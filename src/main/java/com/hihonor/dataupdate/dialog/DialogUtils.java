/*
 * Shows at most one resource-update dialog at a time; its update button opens the resource update
 * activity of the com.hihonor.ouc package. showResNewVersionDialog claims the shared
 * NEW_DIALOG_TAG flag and hands checkAndGetDialogParams to ThreadPool, whose boolean result goes
 * to checkAndShowDialog. The check fills a missing guide text, content or version by fetching the
 * change log through ServiceManager. It waits on a latch until setDialogContent has copied the log
 * into the DialogParam. Each return path of checkAndShowDialog releases the flag, and the
 * OnShowListener hears true when the dialog appears and false when checks fail or it is cancelled.
 */
package com.hihonor.dataupdate.dialog;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hihonor.dataupdate.R;
import com.hihonor.dataupdate.ServiceManager;
import com.hihonor.dataupdate.param.DataUpdateChangeLogResultInfo;
import com.hihonor.dataupdate.param.changelog.Feature;
import com.hihonor.dataupdate.param.changelog.FeatureModule;
import com.hihonor.dataupdate.threadpool.ThreadPool;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class DialogUtils {
    /**
     * Flipped from false to true by the one call allowed to proceed, and reset right after show(),
     * so it guards the checking and building phase rather than the time the dialog is visible.
     */
    private static final AtomicBoolean NEW_DIALOG_TAG = new AtomicBoolean(false);
    private static final String ACTIVITY_NAME = "com.hihonor.dataupdate.resupdate.activity.ResourceMainActivity";

    /**
     * 检查版本信息，必要时拉取更新日志补全弹框参数
     * @param dialogParam       弹框参数
     * @param showListener      显示监听
     * @param serviceManager    服务管理类
     * @return 是否可以继续显示弹框
     */
    private static boolean checkAndGetDialogParams(DialogParam dialogParam, DialogParam.OnShowListener showListener, ServiceManager serviceManager) throws InterruptedException {
        // Returns false without fetching anything when the versionId is empty, the service manager
        // is absent or it reports no support for the new-version dialog.
        if (TextUtils.isEmpty(dialogParam.getVersionId())) {
            Log.e("DataUpdateApi", "versionId is empty");
            return false;
        }

        if (null == serviceManager) {
            Log.e("DataUpdateApi", "serviceManager is null");
            return false;
        }

        if (!serviceManager.isSupportNewVersionDialog()) {
            Log.e("DataUpdateApi", "not Support NewVersionDialog");
            return false;
        }

        String guidText = dialogParam.getGuidText();
        String updateInfo = dialogParam.getContent();
        // The change log is fetched only when at least one of guide text, content or version is
        // missing; a DialogParam with all three set skips the service call.
        if (TextUtils.isEmpty(guidText) || TextUtils.isEmpty(updateInfo) || TextUtils.isEmpty(dialogParam.getVersion())) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            serviceManager.getChangeLog(dialogParam.getVersionId(), null, multi -> {
                setDialogContent(dialogParam, multi);
                countDownLatch.countDown();
            });
            // Blocks the running thread until the getChangeLog callback counts down, which happens
            // only after setDialogContent has run, so the fields are filled before true is
            // returned.
            countDownLatch.await();
        }
        return true;
    }

    /**
     * 检查版本信息是否可用并显示弹框
     */
    private static void checkAndShowDialog(DialogParam dialogParam, Boolean checkOk, DialogParam.OnShowListener showListener) {
        if (!checkOk) {
            if (showListener != null) {
                showListener.onShow(false);
            }
            NEW_DIALOG_TAG.compareAndSet(true, false);
            return;
        }

        // Rechecked because the change log may lack a header module or an untyped module, leaving
        // guide text or content empty; this refusal is handled like a failed check.
        if (TextUtils.isEmpty(dialogParam.getContent()) || TextUtils.isEmpty(dialogParam.getGuidText())
                || TextUtils.isEmpty(dialogParam.getVersion())) {
            if (showListener != null) {
                showListener.onShow(false);
            }
            NEW_DIALOG_TAG.compareAndSet(true, false);
            return;
        }

        AlertDialog dialog = getBuilder(dialogParam, dialogParam.getContext()).create();
        // 固定的主题资源 id
        dialog.getContext().setTheme(33948078);
        if (dialogParam.isNeedOverlay()) {
            setSystemAlertType(dialog);
        }
        //监听弹窗展示
        dialog.setOnShowListener(dialog1 -> {
            if (showListener != null) {
                showListener.onShow(true);
            }
        });

        //监听弹窗取消
        dialog.setOnCancelListener(dialog2 -> {
            if (showListener != null) {
                showListener.onShow(false);
            }
        });

        dialog.show();
        NEW_DIALOG_TAG.compareAndSet(true, false);
    }

    /**
     * 图标文字设置
     */
    private static AlertDialog.Builder getBuilder(DialogParam dialogParam, Context context) {
        // The theme is applied to the context before the builder and the inflated view are created
        // from it.
        setThemeToMagic(context);
        String cancelButton = context.getResources().getString(R.string.kit_dialog_later);
        String positiveButton = context.getResources().getString(R.string.kit_dialog_update);
        String title = dialogParam.getTitle();
        // setDialogContent may already have filled the title from a change-log module name; only a
        // still-empty title gets the default string.
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.kit_dialog_default_title);
        }

        AlertDialog.Builder builder = getBuilder(dialogParam, context, positiveButton);
        builder.setNegativeButton(cancelButton, (dialog, which) -> {
            DialogInterface.OnClickListener listener = dialogParam.getNegativeClickListener();
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        });

        View view = LayoutInflater.from(context).inflate(R.layout.res_dialog_remind_view, null);
        TextView moduleName = view.findViewById(R.id.package_module);
        moduleName.setText(title);

        TextView version = view.findViewById(R.id.package_version);
        String oriVersion = dialogParam.getVersion();
        if (!TextUtils.isEmpty(oriVersion)) {
            // Only a version of exactly two space-separated parts is shown, as its second part: "V
            // 2.1.0" shows "2.1.0", while "2.1.0" or "V 2 1" leaves the layout's text.
            String[] versions = oriVersion.split(" ");
            if (versions.length == 2) {
                version.setText(versions[1]);
            }
        }

        TextView packageSize = view.findViewById(R.id.package_size);
        packageSize.setText(Formatter.formatFileSize(context, dialogParam.getPackageSize()));
        HwImageView updateIcon = view.findViewById(R.id.changelog_icon);
        updateIcon.setImageResource(R.drawable.icon_update);
        TextView content = view.findViewById(R.id.content);
        String updateInfo = dialogParam.getGuidText() + "\n" + dialogParam.getContent();
        content.setText(updateInfo);

        builder.setView(view);
        builder.setCancelable(dialogParam.isCancelable());
        return builder;
    }

    private static AlertDialog.Builder getBuilder(DialogParam dialogParam, Context context, String positiveButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The update activity is started before the caller's positive listener runs, with a list
        // holding only this dialog's versionId.
        builder.setPositiveButton(positiveButton, (dialog, which) -> {
            ArrayList<CharSequence> versionIds = new ArrayList();
            versionIds.add(dialogParam.getVersionId());
            startResourceActivity(dialogParam.getContext(), versionIds);

            DialogInterface.OnClickListener listener = dialogParam.getPositiveClickListener();
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        });
        return builder;
    }

    /**
     * 展示资源更新弹框
     * @param dialogParam       弹框参数
     * @param serviceManager    oucSdk管理类
     */
    public static void showResNewVersionDialog(DialogParam dialogParam, ServiceManager serviceManager) {
        // Only the caller that flips the flag from false to true continues; concurrent callers
        // return at once without notifying their listener.
        if (!NEW_DIALOG_TAG.compareAndSet(false, true)) {
            return;
        }

        if (dialogParam == null) {
            NEW_DIALOG_TAG.compareAndSet(true, false);
            return;
        }

        DialogParam.OnShowListener showListener = dialogParam.getShowListener();
        // A DialogParam failing its own isCheckOk is refused before any thread work, with the same
        // listener and flag handling as later refusals.
        if (!dialogParam.isCheckOk()) {
            if (showListener != null) {
                showListener.onShow(false);
            }
            NEW_DIALOG_TAG.compareAndSet(true, false);
            return;
        }

        // The check may block on the change-log fetch, so it runs as the ThreadPool task and its
        // boolean result is passed to checkAndShowDialog.
        ThreadPool.getInstance().execute(() -> checkAndGetDialogParams(dialogParam, showListener, serviceManager),
                checkOk -> checkAndShowDialog(dialogParam, checkOk, showListener)
        );
    }

    public static void setThemeToMagic(Context context) {
        if (context ==  null) {
            return;
        }
        // getIdentifier returns 0 when the named style is absent, and then the theme is left
        // unchanged.
        int styleId = context.getResources().getIdentifier("androidhnext:style/Theme.Magic", null, null);
        if (styleId != 0) {
            context.setTheme(styleId);
        }
    }

    public static void setSystemAlertType(AlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY lets the dialog appear over other apps and needs the permission
        // that checkOverlayPermission tests.
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    }

    /**
     * 检查是否有悬浮窗口权限
     */
    public static boolean checkOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * 拉起资源更新界面
     *
     * @param context       上下文
     * @param versionId     资源的唯一标识列表
     */
    public static void startResourceActivity(Context context, ArrayList<CharSequence> versionId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.ouc", ACTIVITY_NAME));
        // NEW_TASK allows starting from a non-activity context; CLEAR_TOP reuses an existing
        // instance of the activity by finishing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putCharSequenceArrayListExtra("versionIds", versionId);
        intent.putExtra("source", 1);
        context.startActivity(intent);
    }

    private static void setDialogContent(DialogParam dialogParam, DataUpdateChangeLogResultInfo multi) {
        if (multi == null) {
            return;
        }

        // Size and version are copied whenever a result arrives, even when empty, while guide
        // text, title and content are filled only while still empty.
        dialogParam.setPackageSize(multi.packageSize);
        dialogParam.setVersion(multi.version);

        List<FeatureModule> featureModuleList = multi.featureModuleList;
        if (featureModuleList == null || featureModuleList.isEmpty()) {
            return;
        }

        for (FeatureModule featureModule : featureModuleList) {
            String featureModuleType = featureModule.featureModuleType;
            // A header module supplies guide text from its first feature only; once guide text is
            // set, later header modules are skipped.
            if ("header".equals(featureModuleType)) {
                List<Feature> featureList = featureModule.featureList;
                if (featureList != null && !featureList.isEmpty()) {
                    String content = featureList.get(0).content;
                    if (TextUtils.isEmpty(content)  || !TextUtils.isEmpty(dialogParam.getGuidText())) {
                        continue;
                    }
                    dialogParam.setGuidText(content);
                }
            }

            // A module with an empty type supplies the title from its module name and the content
            // as all feature contents joined with no separator, e.g. "A" and "B" give "AB"; the
            // first such module with features wins.
            if (TextUtils.isEmpty(featureModuleType)) {
                if (TextUtils.isEmpty(dialogParam.getTitle())) {
                    dialogParam.setTitle(featureModule.module);
                }

                List<Feature> featureList = featureModule.featureList;
                if (featureList == null || featureList.isEmpty()) {
                    continue;
                }

                StringBuilder stringBuilder = new StringBuilder();
                for (Feature feature : featureList) {
                    stringBuilder.append(feature.content);
                }

                if (TextUtils.isEmpty(dialogParam.getContent())) {
                    dialogParam.setContent(stringBuilder.toString());
                }
            }
        }
    }
}
