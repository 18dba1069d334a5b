/*
 * Walks a visible view tree and uses reflection to replace each view's click listener with a
 * dynamic proxy. List views have their item-click listener replaced instead. The proxy calls the
 * original listener and then reports each View argument with a non-zero id to the tracking
 * manager. A tag under R.id.tag_proxy marks hooked views, so repeated walks skip them.
 * clearViewTag removes those marks over a subtree; a later hookViews call then wraps the current
 * listener, proxy included, again. The single instance is created when getInstance first loads the
 * holder class.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.hihonor.hm.tracking.kit.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;

public class ClickTracker {

    /**
     * Fetched once in the constructor and used by every proxy to report clicks.
     */
    private CodelessTrackingManager trackingHelper;

    private static final class InstanceHolder {
        private static final ClickTracker INSTANCE = new ClickTracker();
    }

    public static ClickTracker getInstance() {
        return ClickTracker.InstanceHolder.INSTANCE;
    }

    private ClickTracker() {
        this.trackingHelper = CodelessTrackingManager.getInstance();
    }

    private void hookClickListener(View paramView) {
        if (isProxyClickListener(paramView)) {
            // 如果已经代理过，这里就直接短路返回，不要重复代理了
            return;
        }
        try {
            // For list views only the item-click listener is replaced, read from the field
            // AdapterView declares; their plain click listener is left alone.
            if (paramView instanceof AbsListView) {
                // 反射获取view的成员字段mOnItemClickListener
                Class<?> viewCls = Class.forName("android.widget.AdapterView");
                Field field = viewCls.getDeclaredField("mOnItemClickListener");
                field.setAccessible(true);
                AdapterView.OnItemClickListener listener = (AdapterView.OnItemClickListener) field.get(paramView);

                // The tag is set only when a listener existed, so views without one are examined
                // again on every walk.
                if (null != listener) {
                    field.set(paramView, proxyClickListener(listener));
                    paramView.setTag(R.id.tag_proxy, "proxy");
                }
            } else {
                // 反射先得到 View.getListenerInfo 函数,然后再反射获取view的成员字段 ListenerInfo.mOnClickListener
                Class<?> viewCls = Class.forName("android.view.View");
                // The click listener is held inside a separate ListenerInfo object, so that object
                // is fetched first and then read.
                Method methodGetListenerInfo = viewCls.getDeclaredMethod("getListenerInfo");
                methodGetListenerInfo.setAccessible(true);
                Object object = methodGetListenerInfo.invoke(paramView);

                if (null != object) {
                    Class<?> listenerInfoCls = Class.forName("android.view.View$ListenerInfo");
                    Field field = listenerInfoCls.getDeclaredField("mOnClickListener");
                    field.setAccessible(true);

                    View.OnClickListener listener = (View.OnClickListener) field.get(object);

                    if (null != listener) {
                        field.set(object, proxyClickListener(listener));
                        paramView.setTag(R.id.tag_proxy, "proxy");
                    }
                }

            }
        } catch (Exception paramView2) {
            // A missing field or method, or denied access, ends up here; it is logged and the view
            // keeps its original listener.
            TrackingKitLog.e("CLICK ------>", paramView2.getMessage());
        }
    }

    public void clearViewTag(View paramView) {
        if (paramView instanceof ViewGroup) {
            // Clears the group's own mark before recursing into each child.
            paramView.setTag(R.id.tag_proxy, null);
            ViewGroup viewGroup = (ViewGroup) paramView;
            int viewCount = viewGroup.getChildCount();
            for (int i = 0; i < viewCount; i++) {
                clearViewTag(viewGroup.getChildAt(i));
            }
        } else {
            paramView.setTag(R.id.tag_proxy, null);

        }
    }


    public void hookViews(View paramView) {
        // Views that are not VISIBLE are skipped together with their whole subtree. A group is
        // hooked itself before its children.
        if (null != paramView && paramView.getVisibility() == View.VISIBLE) {
            if (paramView instanceof ViewGroup) {
                hookClickListener(paramView);
                ViewGroup viewGroup = (ViewGroup) paramView;
                int viewCount = viewGroup.getChildCount();
                for (int i = 0; i < viewCount; i++) {
                    hookViews(viewGroup.getChildAt(i));
                }
            } else {
                hookClickListener(paramView);

            }
        }
    }

    public boolean isProxyClickListener(View paramView) {
        // A null view counts as not proxied.
        return !(null == paramView) && Objects.equals(paramView.getTag(R.id.tag_proxy), "proxy");
    }


    /**
     * The proxy implements the interfaces declared directly by the listener's class, so it can be
     * stored in a field of that listener type.
     */
    public Object proxyClickListener(Object paramObject) {
        InvocationHandler invocationHandler = new InvocationHandler() {
            @SuppressLint("ResourceType")
            @Override
            public Object invoke(
                    Object originalProxyInstance, Method originalMethod, Object[] originalArgs)
                    throws Throwable {

                TrackingKitLog.d("CLICK ------>", "点击前");

                //反射调用，执行原来的方法
                Object result = originalMethod.invoke(paramObject, originalArgs);

                // Tracking happens only after the original listener returns; if it throws, nothing
                // is reported.
                TrackingKitLog.d("CLICK ------>", "点击后");

                if (null != originalArgs && originalArgs.length > 0) {
                    for (Object arg : originalArgs) {
                        // For an item click both the AdapterView and the clicked item view are
                        // View arguments, so each one with a non-zero id is reported.
                        if (arg instanceof View) {
                            try {
                                // Views whose id is 0 are not reported.
                                if (((View) arg).getId() != 0) {
                                    trackingHelper.sendTrackClick((View) arg);
                                }
                            } catch (Exception e) {
                                // Tracking failures are logged here so they never change the value
                                // returned to the caller.
                                TrackingKitLog.e("CLICK ------>", e.getMessage());

                            }
                        }
                    }
                }
                // 返回参数和原来一致
                return result;
            }
        };
        // 生成代理对象
        return Proxy.newProxyInstance(
                paramObject.getClass().getClassLoader(),
                paramObject.getClass().getInterfaces(),
                invocationHandler);
    }

}
