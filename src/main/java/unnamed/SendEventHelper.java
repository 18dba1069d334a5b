/*
 * Delivers EventActionBean events to EventBus subscribers in this process and to other processes
 * over IPC. Senders pack the bean into a Bundle with event_name set to eventbus, plus event_flag,
 * event_json and, when eventData is a Bundle, event_data; resend unpacks the same keys on the
 * receiving side and reposts the bean. The route depends on getMyProcessName(): the process named
 * data uses getIpcService().notifyProcessEvent, the processes named wallpaper, pendant and bathmos
 * use getIpcClient().notifyEvent, and channel names such as PENDANT_IPC_EVENT choose the receiver.
 * The targeted senders post locally for any process name they do not route over IPC, while the
 * broadcast senders only log an unknown name.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.core.bean.EventActionBean;
import com.wx.desktop.core.util.ContextUtil;

import java.security.InvalidParameterException;

public class SendEventHelper {

    /**
     * The flag is not checked here; sendProcessEventData throws InvalidParameterException if it is
     * null. jsonData is set to an empty string.
     */
    public static void sendProcessEvent(String evenFlag) {
        EventActionBean eventActionBean = new EventActionBean();
        eventActionBean.eventFlag = evenFlag;
        eventActionBean.jsonData = "";
        Context context = ContextUtil.getContext();
        sendProcessEventData(context, eventActionBean);
    }

    /**
     * json is stored as given, including null.
     */
    public static void sendProcessEvent(String evenFlag, String json) {
        EventActionBean eventActionBean = new EventActionBean();
        eventActionBean.eventFlag = evenFlag;
        eventActionBean.jsonData = json;
        sendProcessEventData(ContextUtil.getContext(), eventActionBean);
    }

    // resend 在主线程投递 event 时调用
    public static void postResendEvent(EventActionBean eventActionBean) {
        // Runs on the main thread when scheduled by resend, so EventBus subscribers using the
        // default posting thread mode are called there.
        resendToBus(eventActionBean);
    }

    // sendProcessEventData 在主线程投递 event 时调用
    public static void postProcessEvent(EventActionBean eventActionBean) {
        processToBus(eventActionBean);
    }

    private static void resendToBus(EventActionBean eventActionBean) {
        EventBus.getDefault().post(eventActionBean);
    }

    private static void processToBus(EventActionBean eventActionBean) {
        EventBus.getDefault().post(eventActionBean);
    }

    /**
     * Reads the keys that the senders below write. A null Bundle or a missing event_flag is logged
     * and dropped, a missing event_data leaves eventData null, and any Throwable inside the try is
     * caught and logged, so callers never see an exception.
     */
    public static void resend(Bundle data) {
        if (data == null) {
            ModuleSharedComponents.logger.e("SendEventHelper", "resend: data is null");
            return;
        }
        try {
            // getString and getBundle return null for absent keys, so only event_flag is required
            // for the bean to be reposted.
            String evenFlag = data.getString("event_flag");
            String json = data.getString("event_json");
            Bundle bundle = data.getBundle("event_data");
            if (evenFlag != null) {
                EventActionBean eventActionBean = new EventActionBean();
                eventActionBean.eventFlag = evenFlag;
                eventActionBean.jsonData = json;
                eventActionBean.eventData = bundle;
                // Posting is deferred to the main thread, so resend returns before any subscriber
                // runs.
                Runnable runnable = () -> postResendEvent(eventActionBean);
                AndroidSchedulers.mainThread().scheduleDirect(runnable);
            } else {
                ModuleSharedComponents.logger.e("SendEventHelper", "resend: flag is null ,json=" + json);
            }
        } catch (Throwable throwable) {
            ModuleSharedComponents.logger.e("SendEventHelper", "resend: ", throwable);
        }
    }

    /**
     * Posts synchronously on the calling thread, with no IPC and no null check of the flag;
     * eventData stays unset.
     */
    public static void sendEvent(String eventFlag, String json) {
        EventActionBean eventActionBean = new EventActionBean();
        eventActionBean.eventFlag = eventFlag;
        eventActionBean.jsonData = json;
        EventBus.getDefault().post(eventActionBean);
    }

    /*
     * 使用方法：
     * EventActionBean bean = new EventActionBean();
     * bean.eventFlag = xxx
     * bean.jsonData = string json
     * SendEventHelper.sendEventData(bean);
     *
     * */
    public static void sendEventData(EventActionBean eventActionBean) {
        // EventBus delivers to every subscriber registered for EventActionBean, each according to
        // its own thread mode.
        EventBus.getDefault().post(eventActionBean);
    }

    /**
     * 发送消息 给bathmos模块 任意进程调用
     * 1、主进程直接给bathmos发送bean event
     * 2、wallpaper pendant 进程下发送消息给主进程，主进程转发给bathmos
     *
     * @param eventBean bathmos收到的消息
     */
    public static void sendEventToBathmos(EventActionBean eventBean) {
        // Only a Bundle in eventData is copied into the payload; any other type is left out of the
        // IPC message.
        Bundle bundle = TypedAdapter.newStringBundle("event_name", "eventbus");
        bundle.putString("event_flag", eventBean.eventFlag);
        bundle.putString("event_json", eventBean.jsonData);

        Object object = eventBean.eventData;
        if (object instanceof Bundle) {
            Bundle bundleData = (Bundle) object;
            bundle.putBundle("event_data", bundleData);
        }

        // Any name other than data, wallpaper and pendant, bathmos included, falls to the last
        // branch and posts the bean on the local EventBus on the calling thread, without checking
        // the flag.
        String processName = ContextUtil.getApp().getMyProcessName();
        ModuleSharedComponents.logger.i("SendEventHelper",
                "sendEventToBathmos: " + bundle + " ,myProcessName : " + processName);
        // In the data process the event goes out only through the IPC service; if getIpcService()
        // returns null, the event is logged as an error and delivered nowhere, not even locally.
        if (TextUtils.equals(processName, "data")) {
            if (ContextUtil.getApp().getIpcService() != null) {
                ContextUtil.getApp().getIpcService().notifyProcessEvent("BATHMOS_IPC_EVENT", bundle);
            } else {
                ModuleSharedComponents.logger.e("SendEventHelper", "sendEventToBathmos: ERROR IPC service is null");
            }
        } else if (TextUtils.equals(processName, "wallpaper")
                || TextUtils.equals(processName, "pendant")) {
            // wallpaper、pendant进程调用
            ContextUtil.getApp().getIpcClient().notifyEvent("BATHMOS_IPC_EVENT", bundle);
        } else {
            // 主进程调用
            sendEventData(eventBean);
        }
    }

    /**
     * 发送消息 给其他进程。不在当前进程内继续forward
     * 1、主进程直接给bundle给多进程发送bean event
     * 2、wallpaper pendant bathmos进程下发送消息给主进程，主进程转发给多进程
     *
     * @param eventBean 消息
     */
    public static void sendEventToOtherProcess(EventActionBean eventBean) {
        // Unlike the targeted senders, a null flag is rejected before any Bundle is built or any
        // IPC call is made.
        if (eventBean.eventFlag == null) {
            throw new InvalidParameterException("event flag is null " + eventBean);
        }

        Bundle bundle = TypedAdapter.newStringBundle("event_name", "eventbus");
        bundle.putString("event_flag", eventBean.eventFlag);
        bundle.putString("event_json", eventBean.jsonData);

        Object object = eventBean.eventData;
        if (object instanceof Bundle) {
            Bundle bundleData = (Bundle) object;
            bundle.putBundle("event_data", bundleData);
        }

        String processName = ContextUtil.getApp().getMyProcessName();
        ModuleSharedComponents.logger.i("SendEventHelper",
                "sendEventToOtherProcess: " + bundle + " ,myProcessName : " + processName);
        // Each named process sends to three channels: data to wallpaper, pendant and bathmos;
        // wallpaper to pendant, main and bathmos; pendant to main, wallpaper and bathmos; bathmos
        // to main, wallpaper and pendant.
        if (TextUtils.equals(processName, "data")) {
            if (ContextUtil.getApp().getIpcService() != null) {
                ContextUtil.getApp().getIpcService().notifyProcessEvent("WALLPAPER_IPC_EVENT", bundle);
                ContextUtil.getApp().getIpcService().notifyProcessEvent("PENDANT_IPC_EVENT", bundle);
                ContextUtil.getApp().getIpcService().notifyProcessEvent("BATHMOS_IPC_EVENT", bundle);
            } else {
                ModuleSharedComponents.logger.e("SendEventHelper", "sendEventToOtherProcess: ERROR IPC service is null");
            }
        } else if (TextUtils.equals(processName, "wallpaper")) {
            // 壁纸进程调用
            ContextUtil.getApp().getIpcClient().notifyEvent("PENDANT_IPC_EVENT", bundle); // pendant
            ContextUtil.getApp().getIpcClient().notifyEvent("MAIN_IPC_EVENT", bundle); // main
            ContextUtil.getApp().getIpcClient().notifyEvent("BATHMOS_IPC_EVENT", bundle); // bathmos
        } else if (TextUtils.equals(processName, "pendant")) {
            // pendant进程调用
            ContextUtil.getApp().getIpcClient().notifyEvent("MAIN_IPC_EVENT", bundle);
            ContextUtil.getApp().getIpcClient().notifyEvent("WALLPAPER_IPC_EVENT", bundle);
            ContextUtil.getApp().getIpcClient().notifyEvent("BATHMOS_IPC_EVENT", bundle);
        } else if (TextUtils.equals(processName, "bathmos")) {
            // bathmos进程调用
            ContextUtil.getApp().getIpcClient().notifyEvent("MAIN_IPC_EVENT", bundle);
            ContextUtil.getApp().getIpcClient().notifyEvent("WALLPAPER_IPC_EVENT", bundle);
            ContextUtil.getApp().getIpcClient().notifyEvent("PENDANT_IPC_EVENT", bundle);
        } else {
            // An unrecognized process name is only logged; nothing is sent over IPC and nothing is
            // posted locally.
            LogHelper.logWithValue("sendEventToOtherProcess: unknown process=", processName,
                    ModuleSharedComponents.logger, "SendEventHelper");
        }
    }

    /**
     * 发送消息 给pendant模块 任意进程调用
     * 1、主进程直接给pendant发送bean event
     * 2、wallpaper bathmos进程下发送消息给主进程，主进程转发给pendant
     *
     * @param eventBean pendant进程收到的消息
     */
    public static void sendEventToPendant(EventActionBean eventBean) {
        // Same packing and routing as sendEventToBathmos but to PENDANT_IPC_EVENT: wallpaper and
        // bathmos use the IPC client, and any other name, pendant included, posts locally.
        Bundle bundle = TypedAdapter.newStringBundle("event_name", "eventbus");
        bundle.putString("event_flag", eventBean.eventFlag);
        bundle.putString("event_json", eventBean.jsonData);

        Object object = eventBean.eventData;
        if (object instanceof Bundle) {
            Bundle bundleData = (Bundle) object;
            bundle.putBundle("event_data", bundleData);
        }

        String processName = ContextUtil.getApp().getMyProcessName();
        ModuleSharedComponents.logger.i("SendEventHelper",
                "sendEventToPendant: " + bundle + " ,myProcessName : " + processName);
        if (TextUtils.equals(processName, "data")) {
            if (ContextUtil.getApp().getIpcService() != null) {
                ContextUtil.getApp().getIpcService().notifyProcessEvent("PENDANT_IPC_EVENT", bundle);
            } else {
                ModuleSharedComponents.logger.e("SendEventHelper", "sendEventToPendant: ERROR IPC service is null");
            }
        } else if (TextUtils.equals(processName, "wallpaper")
                || TextUtils.equals(processName, "bathmos")) {
            // wallpaper、bathmos进程调用
            ContextUtil.getApp().getIpcClient().notifyEvent("PENDANT_IPC_EVENT", bundle);
        } else {
            // 主进程调用
            sendEventData(eventBean);
        }
    }

    /**
     * 发送消息 给wallpaper模块 任意进程调用
     * 1、主进程直接给wallpaper发送bean event
     * 2、pendant bathmos进程下发送消息给主进程，主进程转发给wallpaper
     *
     * @param eventBean wallpaper收到的消息
     */
    public static void sendEventToWallpaper(EventActionBean eventBean) {
        // Mirrors sendEventToPendant with WALLPAPER_IPC_EVENT: pendant and bathmos use the IPC
        // client, and any other name, wallpaper included, posts locally.
        Bundle bundle = TypedAdapter.newStringBundle("event_name", "eventbus");
        bundle.putString("event_flag", eventBean.eventFlag);
        bundle.putString("event_json", eventBean.jsonData);

        Object object = eventBean.eventData;
        if (object instanceof Bundle) {
            Bundle bundleData = (Bundle) object;
            bundle.putBundle("event_data", bundleData);
        }

        String processName = ContextUtil.getApp().getMyProcessName();
        ModuleSharedComponents.logger.i("SendEventHelper",
                "sendEventToWallpaper: " + bundle + " ,myProcessName : " + processName);
        if (TextUtils.equals(processName, "data")) {
            if (ContextUtil.getApp().getIpcService() != null) {
                ContextUtil.getApp().getIpcService().notifyProcessEvent("WALLPAPER_IPC_EVENT", bundle);
            } else {
                ModuleSharedComponents.logger.e("SendEventHelper", "sendEventToWallpaper: ERROR IPC service is null");
            }
        } else if (TextUtils.equals(processName, "pendant")
                || TextUtils.equals(processName, "bathmos")) {
            // pendant、bathmos进程调用
            ContextUtil.getApp().getIpcClient().notifyEvent("WALLPAPER_IPC_EVENT", bundle);
        } else {
            // 主进程调用
            sendEventData(eventBean);
        }
    }

    /**
     * 发送消息 给其他进程。并在主线程内forward
     * 1、主进程直接给bundle给多进程发送bean event
     * 2、wallpaper pendant bathmos进程下发送消息给主进程，主进程转发给多进程
     *
     * @param context  对象
     * @param eventBean 消息
     */
    public static void sendProcessEventData(Context context, EventActionBean eventBean) {
        // The IPC routing below repeats sendEventToOtherProcess step for step, including the
        // null-flag check.
        if (eventBean.eventFlag == null) {
            throw new InvalidParameterException("event flag is null " + eventBean);
        }

        Bundle bundle = TypedAdapter.newStringBundle("event_name", "eventbus");
        bundle.putString("event_flag", eventBean.eventFlag);
        bundle.putString("event_json", eventBean.jsonData);

        Object object = eventBean.eventData;
        if (object instanceof Bundle) {
            Bundle bundleData = (Bundle) object;
            bundle.putBundle("event_data", bundleData);
        }

        String processName = ContextUtil.getApp().getMyProcessName();
        ModuleSharedComponents.logger.i("SendEventHelper",
                "sendProcessEventData: " + bundle + " ,myProcessName : " + processName);

        if (TextUtils.equals(processName, "data")) {
            if (ContextUtil.getApp().getIpcService() != null) {
                ContextUtil.getApp().getIpcService().notifyProcessEvent("WALLPAPER_IPC_EVENT", bundle);
                ContextUtil.getApp().getIpcService().notifyProcessEvent("PENDANT_IPC_EVENT", bundle);
                ContextUtil.getApp().getIpcService().notifyProcessEvent("BATHMOS_IPC_EVENT", bundle);
            } else {
                ModuleSharedComponents.logger.e("SendEventHelper",
                        "sendProcessEventData: ERROR IPC service is null");
            }
        } else if (TextUtils.equals(processName, "wallpaper")) {
            // 壁纸进程调用
            ContextUtil.getApp().getIpcClient().notifyEvent("PENDANT_IPC_EVENT", bundle);
            ContextUtil.getApp().getIpcClient().notifyEvent("MAIN_IPC_EVENT", bundle);
            ContextUtil.getApp().getIpcClient().notifyEvent("BATHMOS_IPC_EVENT", bundle);
        } else if (TextUtils.equals(processName, "pendant")) {
            // pendant进程调用
            ContextUtil.getApp().getIpcClient().notifyEvent("MAIN_IPC_EVENT", bundle);
            ContextUtil.getApp().getIpcClient().notifyEvent("WALLPAPER_IPC_EVENT", bundle);
            ContextUtil.getApp().getIpcClient().notifyEvent("BATHMOS_IPC_EVENT", bundle);
        } else if (TextUtils.equals(processName, "bathmos")) {
            // bathmos进程调用
            ContextUtil.getApp().getIpcClient().notifyEvent("MAIN_IPC_EVENT", bundle);
            ContextUtil.getApp().getIpcClient().notifyEvent("WALLPAPER_IPC_EVENT", bundle);
            ContextUtil.getApp().getIpcClient().notifyEvent("PENDANT_IPC_EVENT", bundle);
        } else {
            LogHelper.logWithValue("sendProcessEventData: unknown process=", processName,
                    ModuleSharedComponents.logger, "SendEventHelper");
        }

        // After the IPC step the bean is also posted locally on the main thread for every process
        // name, even when the data process had no IPC service or the name was unknown.
        Runnable runnable = () -> postProcessEvent(eventBean);
        AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }
}
