/*
 * Processes messages on the controller's background looper. Code 1001 carries a thumbnail download
 * result in Intent extras, which is checked and passed to
 * OnlineThemeController.dispatchDownloadResult. Codes 1002 and 1003 carry loaded online or
 * interaction data, which replaces the matching temp map on the controller before a
 * duplicate-removal task is posted to the preview callback. handleMessage brackets its work with
 * the instrumentation pre-run and post-run calls on every exit.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.android.thememanager.cloud.bean.OnlineThemeDataMap;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class ThemeMessageHandler extends Handler{

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    final OnlineThemeController controller;

    ThemeMessageHandler(OnlineThemeController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    /**
     * Runs as a task posted to the preview callback. It reads the controller's interaction temp
     * map when it runs, and the data listener from initThemeData must be set by then.
     */
    public static void removeInteractionDuplicates(ThemeMessageHandler handler) {
        OnlineThemeController.getDataListener(handler.controller).removeDuplicationOnlineTheme(handler.controller.interactionTempDataMap);
    }

    /**
     * Like removeInteractionDuplicates, but for preTempDataMap after message 1002.
     */
    public static void removeOnlineDuplicates(ThemeMessageHandler handler) {
        OnlineThemeController.getDataListener(handler.controller).removeDuplicationOnlineTheme(handler.controller.preTempDataMap);
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Each early return calls sufRunMethod, so it stays paired with the preRunMethod call
        // above.
        if (msg == null) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        switch (msg.what) {
            case 1001:
                LogUtil2.info("b42", "initThreadHandler: MSG_DOWNLOAD_CLOUD_THUMBNAIL.");
                Intent intent = (Intent) msg.obj;
                if (intent == null) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                String collectionId = intent.getStringExtra("collectionId");
                String hiTopId = intent.getStringExtra("hiTopId");
                String resourcePath = intent.getStringExtra("resourceUri");
                LogUtil2.info("b42", new StringBuilder().append("MSG_DOWNLOAD_CLOUD_THUMBNAIL collectionId:").append(collectionId).append(" hiTopId:").append(hiTopId).append(" resourcePath:").append(resourcePath).toString());
                // Checks stop at the first failure: an empty collectionId, an empty hiTopId, or a
                // resourcePath that ThemeFileUtils.checkFileExists rejects. Any failure drops the
                // message.
                boolean isValidParams = true;
                if (TextUtils.isEmpty(collectionId)) {
                    isValidParams = false;
                } else if (TextUtils.isEmpty(hiTopId)) {
                    isValidParams = false;
                } else if (!ThemeFileUtils.checkFileExists(resourcePath)) {
                    isValidParams = false;
                }
                if (isValidParams) {
                    OnlineThemeController.dispatchDownloadResult(controller, collectionId, hiTopId, resourcePath);
                } else {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                break;
            case 1002:
                LogUtil2.info("b42", "initThreadHandler: MSG_LOAD_ONLINE_DATA_END.");
                Intent intentData = (Intent) msg.obj;
                OnlineThemeDataMap sOnlineThemeDataMap = null;
                // The map is read only on API 33 and later. On older releases it stays null and
                // preTempDataMap keeps its previous contents, while duplicate removal is still
                // posted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    sOnlineThemeDataMap = (OnlineThemeDataMap) ApiCompat2.getOnlineDataMapFromIntent(intentData);
                }
                if (sOnlineThemeDataMap != null) {
                    controller.preTempDataMap = sOnlineThemeDataMap.mThemeDataMap;
                }
                // The task reads preTempDataMap when it runs, so it sees the map stored just
                // above.
                OnlineThemeController.getPreviewCallback(controller).post(() -> removeOnlineDuplicates(this));
                break;
            case 1003:
                Intent interactionIntent = (Intent) msg.obj;
                OnlineThemeDataMap interactionDataMap = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    interactionDataMap = (OnlineThemeDataMap) ApiCompat2.getInteractionThemeDataMap(interactionIntent);
                }
                if (interactionDataMap != null) {
                    controller.interactionTempDataMap = interactionDataMap.mThemeDataMap;
                }
                OnlineThemeController.getPreviewCallback(controller).post(() -> removeInteractionDuplicates(this));
                break;
            default:
                break;
        }
        // Handled codes and unknown codes alike reach the base handleMessage before the closing
        // sufRunMethod.
        super.handleMessage(msg);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
