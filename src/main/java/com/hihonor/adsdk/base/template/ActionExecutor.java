package com.hihonor.adsdk.base.template;

import android.graphics.Point;
import android.text.TextUtils;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.AdButtonBase;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.Map;

/**
 * Executes actions defined in the template DSL.
 * This class provides a centralized way to handle user interactions with template elements.
 *
 */
public class ActionExecutor {
    private static final String TAG = "ActionExecutor";
    /**
     * One tracker serves every call, so the ad, width and height set by one click stay on it until
     * a later click overrides them.
     */
    private final AdButtonBase clickTracker = new AdButtonBase();

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile ActionExecutor instance;

    /**
     * Gets a singleton instance of the ActionExecutor.
     *
     */
    public static ActionExecutor getInstance() {
        if (instance == null) {
            synchronized (ActionExecutor.class) {
                if (instance == null) {
                    instance = new ActionExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Private constructor to prevent direct instantiation.
     */
    private ActionExecutor() {
        // Private constructor
    }

    /**
     * Executes an action with the given name and no parameters.
     *
     * @param action The action name to execute
     * @param adContext The context containing the ad
     */
    public void execute(String action, AdContext adContext) {
        execute(action, null, adContext);
    }

    /**
     * Executes an action with the given name and parameters.
     *
     * @param action The action name to execute
     * @param params The parameters for the action
     * @param adContext The context containing the ad
     */
    public void execute(String action, Map<String, Object> params, AdContext adContext) {
        // A null or empty action name does nothing and logs nothing.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Exceptions thrown by any handler are logged here and never reach the caller.
        try {
            switch (action) {
                case "adClick":
                    handleAdClick(params, adContext);
                    break;
                case "closeAd":
                    handleCloseAd(adContext);
                    break;
                case "skipAd":
                    handleSkipAd(adContext);
                    break;
                default:
                    AdLogger.warn(TAG, "Unknown action: " + action);
                    break;
            }
        } catch (Exception e) {
            AdLogger.error(TAG, "Execute action error: " + action, e);
        }
    }

    /**
     * Handles the adClick action.
     * Extracts click parameters from the params map and passes them to AdButtonBase.
     *
     * @param params The action parameters containing click coordinates and metadata
     * @param adContext The ad context containing the ad and listener
     */
    private void handleAdClick(Map<String, Object> params, AdContext adContext) {
        AdLogger.debug(TAG, "Execute adClick action");

        // A click needs an ad; without one nothing is recorded and the listener is not notified.
        if (adContext == null || adContext.getAd() == null) {
            AdLogger.warn(TAG, "Cannot execute adClick: no BaseAd in AdContext");
            return;
        }

        BaseAd ad = adContext.getAd();

        // 设置AdButtonBase的BaseAd
        clickTracker.setAd(ad);

        // Width and height are used only as Integer or numeric String. Other types such as Long or
        // Double are ignored, and an unparsable string only logs a warning. In both cases the
        // tracker keeps whatever value it had before.
        if (params != null) {
            if (params.containsKey("width")) {
                Object width = params.get("width");
                if (width instanceof Integer) {
                    clickTracker.setWidth((Integer) width);
                } else if (width instanceof String) {
                    try {
                        clickTracker.setWidth(Integer.parseInt((String) width));
                    } catch (NumberFormatException e) {
                        AdLogger.warn(TAG, "Invalid width value: " + width);
                    }
                }
            }

            if (params.containsKey("height")) {
                Object height = params.get("height");
                if (height instanceof Integer) {
                    clickTracker.setHeight((Integer) height);
                } else if (height instanceof String) {
                    try {
                        clickTracker.setHeight(Integer.parseInt((String) height));
                    } catch (NumberFormatException e) {
                        AdLogger.warn(TAG, "Invalid height value: " + height);
                    }
                }
            }
        }

        // 准备点击参数 - 使用适当的默认值
        float downPressure = 0.0f;
        float upPressure = 0.0f;
        int clickType = 0; // 默认点击类型

        if (params != null) {
            // clickType and actionType accept the same two types. Anything else, or an unparsable
            // string, leaves them at 0.
            if (params.containsKey("clickType")) {
                Object clickTypeObj = params.get("clickType");
                if (clickTypeObj instanceof Integer) {
                    clickType = (Integer) clickTypeObj;
                } else if (clickTypeObj instanceof String) {
                    try {
                        clickType = Integer.parseInt((String) clickTypeObj);
                    } catch (NumberFormatException e) {
                        // 默认为0
                    }
                }
            }
        }

        // actionType
        int actionType = 0;

        if (params != null) {
            if (params.containsKey("actionType")) {
                Object actionTypeObj = params.get("actionType");
                if (actionTypeObj instanceof Integer) {
                    actionType = (Integer) actionTypeObj;
                } else if (actionTypeObj instanceof String) {
                    try {
                        actionType = Integer.parseInt((String) actionTypeObj);
                    } catch (NumberFormatException e) {
                        // 默认为0
                    }
                }
            }
        }

        // 解析按下点、抬起点及按压力度
        Point downPoint = new Point();
        Point upPoint = new Point();

        // Coordinates and pressures go through String.valueOf, so any type is accepted if it
        // prints as a plain number. A Double 12.0 becomes "12.0", fails Integer.parseInt and
        // leaves the coordinate at 0. A null value becomes "null" and also leaves 0.
        // Float.parseFloat does accept "12.0".
        if (params != null) {
            if (params.containsKey("downPointX")) {
                try {
                    downPoint.x = Integer.parseInt(String.valueOf(params.get("downPointX")));
                } catch (NumberFormatException e) {
                    // 默认为0
                }
            }
            if (params.containsKey("downPointY")) {
                try {
                    downPoint.y = Integer.parseInt(String.valueOf(params.get("downPointY")));
                } catch (NumberFormatException e) {
                    // 默认为0
                }
            }
            if (params.containsKey("upPointX")) {
                try {
                    upPoint.x = Integer.parseInt(String.valueOf(params.get("upPointX")));
                } catch (NumberFormatException e) {
                    // 默认为0
                }
            }
            if (params.containsKey("upPointY")) {
                try {
                    upPoint.y = Integer.parseInt(String.valueOf(params.get("upPointY")));
                } catch (NumberFormatException e) {
                    // 默认为0
                }
            }
            if (params.containsKey("downPressure")) {
                try {
                    downPressure = Float.parseFloat(String.valueOf(params.get("downPressure")));
                } catch (NumberFormatException e) {
                    // 默认为0.0f
                }
            }
            if (params.containsKey("upPressure")) {
                try {
                    upPressure = Float.parseFloat(String.valueOf(params.get("upPressure")));
                } catch (NumberFormatException e) {
                    // 默认为0.0f
                }
            }
        }

        // 记录点击
        clickTracker.recordClick(
                downPoint,            // downPoint
                upPoint,              // upPoint
                clickType,            // clickType
                upPressure,           // upPressure
                downPressure,         // downPressure
                0,
                actionType,           // actionType
                0
        );

        // 设置点击标志
        clickTracker.setClickFlag(0);

        // 通知AdListener
        if (adContext.getAdListener() != null) {
            // The listener is told only after the click is recorded; without a listener the click
            // is still recorded.
            adContext.getAdListener().onAdClicked();
        }

        AdLogger.debug(TAG, "AdClick action completed for: " + ad.getAdId());
    }

    /**
     * Handles the closeAd action.
     *
     * @param adContext The ad context containing the ad and listener
     */
    private void handleCloseAd(AdContext adContext) {
        AdLogger.debug(TAG, "Execute close ad action");
        if (adContext != null && adContext.getAdListener() != null) {
            // Close and skip need only the listener; a null context or listener makes them no-ops.
            adContext.getAdListener().onAdClosed();
        }
    }

    /**
     * Handles the skipAd action.
     *
     * @param adContext The ad context containing the ad and listener
     */
    private void handleSkipAd(AdContext adContext) {
        AdLogger.debug(TAG, "Execute skip ad action");
        if (adContext != null && adContext.getAdListener() != null) {
            // Skip always reports 0 to onAdSkip.
            adContext.getAdListener().onAdSkip(0);
        }
    }
}
