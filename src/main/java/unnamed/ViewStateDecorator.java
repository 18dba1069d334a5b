package unnamed;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the visible root views of all active ad sessions and hands them to a visitor
 * together with the wrapped processor.
 */
public final class ViewStateDecorator implements ViewStateProcessor {

    private final ViewStateProcessor delegate;

    public ViewStateDecorator(ViewStateProcessor delegate) {
        this.delegate = delegate;
    }

    /**
     * Builds the device state with an empty frame and the current output device status.
     *
     * @param view The ad view
     * @return The device information
     */
    @Override
    public final JSONObject collectDeviceInfo(View view) {
        // Frame values are all zero; only the output device status is added.
        JSONObject deviceInfo = ViewStateJson.create(0, 0, 0, 0);
        int deviceStatus = OutputDevices.getStatus();
        // A status of 0 throws NullPointerException. Other statuses are 1-based, so statusIndex 0
        // means the first status.
        int statusIndex = deviceStatus - 1;
        if (deviceStatus == 0) {
            throw null;
        }

        try {
            // the first status means that no output device is present
            deviceInfo.put("noOutputDevice", statusIndex == 0);
        } catch (JSONException ex) {
            OmidLogger.logError("Error with setting output device status", ex);
        }
        return deviceInfo;
    }

    /**
     * Collects the visible root views, ordered by their z value, and passes each of them to the
     * visitor.
     *
     * @param view The ad view
     * @param deviceInfo Pass the device information to the visitor
     * @param listener The visitor that receives each root view
     * @param isMainView Flag passed on to the visitor
     */
    @Override
    public final void addRootViews(
            View view, JSONObject deviceInfo, RootViewVisitor listener, boolean isMasked,
            boolean isMainView) {
        List<View> rootViews = new ArrayList<>();
        //遍历omid所有的AdViewSession，获取到其adView及其根布局
        ActiveListenerRegistry activeImpressionRegistry = ActiveListenerRegistry.getInstance();
        // Without a registry the list stays empty and the visitor is never called.
        if (activeImpressionRegistry != null) {
            //获取到所有的AdViewSession
            Collection<AdViewSession> adLists = activeImpressionRegistry.getActiveListeners();
            //清重复的根布局
            IdentityHashMap<View, View> rootViewsMap = new IdentityHashMap<>(2 * adLists.size() + 3);
            for (AdViewSession adSession : adLists) {
                View adView = adSession.getAdView();     //获取到AdViewSession对应的AdView
                // Only ad views attached to a window and currently shown are considered.
                if (adView != null && adView.isAttachedToWindow() && adView.isShown()) {
                    View viewIter = adView;
                    boolean workingRootView = true;
                    // skip views that are fully transparent themselves or through a parent
                    while (viewIter != null) {
                        // Only an alpha of exactly 0 excludes the view. Partial transparency
                        // anywhere in the chain still counts as visible.
                        if (viewIter.getAlpha() == 0) {
                            workingRootView = false;
                            break;
                        }
                        ViewParent parent = viewIter.getParent();
                        // The walk ends at the first parent that is not a View.
                        viewIter = parent instanceof View ? (View) parent : null;
                    }
                    if (workingRootView) {
                        View rootView = adView.getRootView();  //获取到adView的根布局结构
                        if (rootView != null && !rootViewsMap.containsKey(rootView)) {
                            rootViewsMap.put(rootView, rootView);
                            float z = rootView.getZ();
                            int index = rootViews.size();
                            // Insertion sort by ascending z. The test is strict, so views with
                            // equal z keep session order. Example: existing z [0, 2] and new z 1
                            // gives index 1.
                            while (index > 0 && rootViews.get(index - 1).getZ() > z) {
                                index--;
                            }
                            rootViews.add(index, rootView);   //将满足条件的rootView添加入rootViews
                        }
                    }
                }
            }
        }

        //被找到的所有符合条件的根视图
        int len = rootViews.size();
        // The visitor sees root views from lowest to highest z. isMasked is not passed on.
        for (int i = 0; i < len; i++) {
            listener.visit(
                    rootViews.get(i),
                    delegate,
                    deviceInfo,
                    isMainView);
        }
    }
}
