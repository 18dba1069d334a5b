/*
 * Shows toasts with a custom layout through a lazily created singleton that holds a main-looper
 * Handler and the one Toast it currently tracks. The static show overloads turn resource ids into
 * text through the static context stored by setContext, and they skip empty messages. They build a
 * toast with CustomBuilder and post it to the main handler. showToastInternal cancels the
 * previously tracked toast before it stores and shows the new one, so at most one toast is tracked
 * at a time. setContext must be called before any show call, because getContext only returns the
 * stored field and both builders depend on it.
 */
package com.hihonor.android.support.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.android.support.R;
import com.hihonor.android.support.utils.device.ScreenUtil;

import unnamed.AdLoadTask;

public class ToastUtils {

    private static final String TAG = "ToastUtils";
    /**
     * The field is volatile so the double-checked lock in getInstance sees a fully published
     * instance.
     */
    private static volatile ToastUtils instance;
    private Handler mMainHandler;
    private Toast mToast;
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    protected ToastUtils() {
    }

    public static void showToast(Toast aToast) {
        showToastInternal(aToast);
    }

    /**
     * The toast is wrapped in a task with code 10 and posted to the main-looper handler, so the
     * caller's thread does not touch the toast directly.
     */
    private void show(Toast aToast) {
        mMainHandler.post(new AdLoadTask(aToast, 10));
    }

    public static synchronized void show(int msg) {
        show(getContext().getString(msg));
    }

    public static synchronized void show(int msg, int duration) {
        show(getContext().getString(msg), duration);
    }

    public static synchronized void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static synchronized void show(String msg, int duration) {
        // A null or empty message returns before any toast is built or the singleton is created.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        getInstance().show(new CustomBuilder().setMsg(msg).builder(duration));
    }

    private static ToastUtils getInstance() {
        // The first caller creates the singleton under the class lock and binds its handler to the
        // main looper, and later calls reuse it.
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                    instance.mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }

    /**
     * Any exception from cancelling or showing is only logged, so a failing toast never reaches
     * the caller.
     */
    private static void showToastInternal(Toast toast) {
        try {
            ToastUtils.cancelToast();
            ToastUtils.getInstance().mToast = toast;
            ToastUtils.getInstance().mToast.show();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    public static synchronized void cancelToast() {
        // The field is nulled after cancel, so a second call with nothing showing does nothing.
        if (ToastUtils.getInstance().mToast != null) {
            ToastUtils.getInstance().mToast.cancel();
            ToastUtils.getInstance().mToast = null;
        }
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    private static class Builder {
        String msg;

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Toast builder(int duration) {
            return Toast.makeText(getContext(), msg, duration);
        }
    }

    private static final class CustomBuilder extends Builder {

        @Override
        public CustomBuilder setMsg(String msg) {
            super.setMsg(msg);
            return this;
        }

        @Override
        public Toast builder(int duration) {
            // Toast.makeText is bypassed here: the toast_message layout is inflated, its message
            // view gets the text, and the toast sits at the bottom centre, offset upward by 70dp
            // converted to pixels.
            Toast toast = new Toast(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.toast_message, null, false);
            TextView textView = view.findViewById(R.id.message);
            textView.setText(super.msg);
            toast.setView(view);
            toast.setDuration(duration);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtil.dip2px(70));
            return toast;
        }
    }
}
