package com.velvotia.lockscreen.sdk.wrapper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.net.URISyntaxException;

import unnamed.AbstractLogger;
import unnamed.DeviceInfoUtil;
import unnamed.ScreenSize;

/**
 * Base of the lock screen wrappers: holds the engine (FrameWrapper), the root layout that shows the
 * engine's view and the handler that receives the engine's events, and sends the engine its
 * life-cycle messages (2 destroy, 3 stop, 4 play, 14 show; see the engine's BaseMsgHandler).
 */
public abstract class BaseWrapper {
    private static final String TAG = "BaseWrapper";

    /** Engine events (BaseMsgHandler's MSG_F2W_*). */
    private static final int MSG_F2W_UNLOCK = 1;
    private static final int MSG_F2W_ENGINE_ERROR = 2;
    private static final int MSG_F2W_START_ACTIVITY = 3;

    private static final int MSG_W2F_DESTROY = 2;
    private static final int MSG_W2F_STOP = 3;
    private static final int MSG_W2F_PLAY = 4;
    private static final int MSG_W2F_SHOW = 14;

    /** Told when the lock screen engine asks to unlock. */
    public interface UnlockerListener {
        void onUnlock();
    }

    /**
     * Runs on the main thread for a wrapper: type 1 hides its root layout, any other type redraws
     * it.
     */
    public static class InvalidateTask implements Runnable {
        private final BaseWrapper wrapper;
        private final int type;

        public InvalidateTask(BaseWrapper wrapper, int type) {
            this.wrapper = wrapper;
            this.type = type;
        }

        @Override
        public void run() {
            FrameLayout layout = wrapper.mLayout;
            if (layout == null) {
                return;
            }
            if (type == 1) {
                layout.setVisibility(View.GONE);
            } else {
                layout.invalidate();
            }
        }
    }

    protected Context mContext;
    protected String mType;
    protected int mLoadFlag;
    protected int mWidgetId;
    protected boolean mIsVideoWallpaper;
    protected FrameWrapper mFrameWrapper;
    protected FrameLayout mLayout;
    protected ScreenSize manifestRootInfo;
    protected UnlockerListener mListener;
    protected Runnable mUnlockRunnable;
    protected Handler mCallbackHandler;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseWrapper(Context context) {
        this.mContext = context;
    }

    public BaseWrapper(Context context, String type) {
        this(context);
        this.mType = type;
    }

    /**
     * Makes the engine wrapper and the handler for its events; the subclass then starts it with
     * mFrameWrapper.init.
     */
    public boolean create() {
        mCallbackHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onEngineEvent(msg);
            }
        };
        mFrameWrapper = new FrameWrapper(mContext);
        return true;
    }

    private void onEngineEvent(Message msg) {
        switch (msg.what) {
            case MSG_F2W_UNLOCK:
                if (mListener != null) {
                    mListener.onUnlock();
                }
                if (mUnlockRunnable != null) {
                    mUnlockRunnable.run();
                }
                break;
            case MSG_F2W_ENGINE_ERROR:
                AbstractLogger.getInstance().e(TAG, "engine error: " + msg.obj);
                break;
            case MSG_F2W_START_ACTIVITY:
                startActivity(msg.obj);
                break;
            default:
                break;
        }
    }

    private void startActivity(Object target) {
        try {
            Intent intent = target instanceof Intent ? (Intent) target
                    : Intent.parseUri(String.valueOf(target), Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException | SecurityException e) {
            AbstractLogger.getInstance().e(TAG, "start activity failed: " + e.getMessage());
        }
    }

    private boolean send(int what, int arg1) {
        if (mFrameWrapper == null) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        return mFrameWrapper.sendMsgToFW(msg);
    }

    public boolean play() {
        return send(MSG_W2F_PLAY, 0);
    }

    public boolean stop() {
        return send(MSG_W2F_STOP, 0);
    }

    /** Shows the loaded scene; autoPlay also starts its animations. */
    public boolean show(boolean autoPlay) {
        return send(MSG_W2F_SHOW, autoPlay ? 1 : 0);
    }

    public boolean destory() {
        return destory(null);
    }

    /** Destroys the engine (extData goes with the message) and drops it. */
    public boolean destory(Bundle extData) {
        if (mFrameWrapper == null) {
            return false;
        }
        Message msg = Message.obtain();
        msg.what = MSG_W2F_DESTROY;
        if (extData != null) {
            msg.setData(extData);
        }
        Object result = mFrameWrapper.callFWMethod(msg);
        mFrameWrapper = null;
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        return result instanceof Boolean && (Boolean) result;
    }

    protected boolean isScreenOn(Context context) {
        return DeviceInfoUtil.isScreenOn(context);
    }

    protected void postMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Puts the engine's view into the root layout and records the load flag; returns the root
     * layout, or the view itself when there is none.
     */
    protected View updateLayout(View view, int flag) {
        mLoadFlag = flag;
        if (mLayout == null || view == null) {
            return view;
        }
        if (view.getParent() != mLayout) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mLayout.removeAllViews();
            mLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mLayout.setVisibility(View.VISIBLE);
        return mLayout;
    }
}
