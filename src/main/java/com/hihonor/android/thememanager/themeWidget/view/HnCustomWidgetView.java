/*
 * Shows a theme-engine widget inside an app widget host frame, or a placeholder panel with select
 * and copy buttons when no usable resource directory is stored. The app widget id comes from the
 * AppWidgetHostView parent and keys both the per-widget DeskWidgetInfo JSON in SharedPreferences
 * and the WidgetUtil broadcast listener. When the stored path is an existing directory,
 * updateWidgetView asks CommonEngine for an engine and a root view, and onLayout scales that view
 * uniformly to fit. Broadcasts for selection, deletion, VIP, trial, refresh and support-flag
 * changes update mDeskWidgetInfo, persist it and toggle the lock mask. The engine plays while the
 * window has focus; on detach a release task runs after 100 ms unless a reattach cancels it.
 */
package com.hihonor.android.thememanager.themeWidget.view;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hihonor.android.os.TraceEx;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.themeWidget.activity.HnAddingEmptyWidgetsActivity;
import com.hihonor.android.thememanager.themeWidget.entity.DeskWidgetInfo;
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity;
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.utils.GsonUtils;
import com.hihonor.common.engine.CommonEngine;
import com.hihonor.common.engine.inface.EngineInterface;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LogUtil2;

/**
 * 自定义widget视图，通过主题引擎加载部件资源并展示
 */
@RemoteViews.RemoteView
@NBSInstrumented
public class HnCustomWidgetView extends FrameLayout implements View.OnClickListener {
    /**
     * Passed as the mode argument to engine.createView in updateWidgetView.
     */
    public static final int MODE_ASYNC_CREATE = 1;

    /**
     * Bundle key for the engine's creation arguments; its value is the first two dot-separated
     * parts of the widget version.
     */
    public static final String SPEC = "spec";

    public static final String TAG = "HnCustomWidgetView_TAG";

    /**
     * Context used to create the engine, register the broadcast listener and open the preferences.
     * It is the caller's context, or a PackageContextWrapper over the host package when
     * createHostContext can build one.
     */
    private Context mHostContext;

    /**
     * Placeholder panel holding the button layouts and the not-supported tip; it is made INVISIBLE
     * whenever the engine view is shown.
     */
    private RelativeLayout mContentLayout;

    /**
     * Holds the single engine root view; it is cleared before each add and set to GONE when the
     * content is cleared.
     */
    private LinearLayout mWidgetContainer;

    /**
     * Lock overlay, VISIBLE only when the widget is locked and not on trial.
     */
    private LinearLayout mMaskLayout;

    private HwButton mSelectButton;

    private HwButton mCopyButton;

    private HwTextView mSelectTextView;

    private HwTextView mCopyTextView;

    private HwTextView mTipTextView;

    /**
     * mCopyLayout and mSelectLayout are two alternatives, and measureInitialContent shows exactly
     * one of them.
     */
    private LinearLayout mCopyLayout;

    private LinearLayout mSelectLayout;

    /**
     * Stays 0 until it is read from the AppWidgetHostView parent. Its decimal string is the
     * SharedPreferences key and the broadcast listener key, and first attach only loads content
     * when it is positive.
     */
    private int mAppWidgetId;

    /**
     * Preferences file "hn_custom_widget", opened through mHostContext, holding one DeskWidgetInfo
     * JSON string per widget id key.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Non-null only while an engine root view is installed; measureInitialContent and the VIP
     * handler use it to test whether content is showing.
     */
    private ViewGroup mWidgetView;

    /**
     * Base deeplink that selectWidget extends with a widgetId query parameter.
     */
    private String chooseWidgetUri;

    /**
     * Created per path in updateWidgetView, and destroyed before re-creation, in
     * clearWidgetContent, on delete and in the delayed detach task.
     */
    private EngineInterface engine;

    /**
     * Starts empty and is replaced only when readWidgetInfo parses a stored JSON string;
     * clearWidgetContent(true) resets it to a new empty instance.
     */
    private DeskWidgetInfo mDeskWidgetInfo = new DeskWidgetInfo();

    /**
     * Design size reported by engine.getWidgetWH; it is updated only when both reported values are
     * positive, and onLayout uses it as the scaling base.
     */
    private int widgetWidth = 0;

    private int widgetHeight = 0;

    /**
     * 1, 2 or 3 from the cell spans on API 31 and above, otherwise left unchanged (0 by default);
     * sent with the copy request.
     */
    private int widgetSize = 0;

    /**
     * 防多次点击时间
     */
    private long lastClickTime = 0;

    /**
     * 标记是否支持桌面主题服务功能
     */
    private boolean isSupport = true;

    /**
     * 防重复初始化的标记位
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 主线程的handler，用于外部场景调用结束时，清除延时任务
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 从窗口移除时延迟释放engine，重新挂载时会取消该任务
     */
    private Runnable detachRunnable = null;

    /**
     * Dispatches on the intent action. Select and delete are handled only when the intent's widget
     * id, defaulting to 0 when the extra is absent, equals this view's id; the other actions are
     * handled whatever id they carry. Any Throwable is logged so a bad intent never escapes the
     * callback.
     */
    private WidgetUtil.WidgetBroadcastListener mListener = new WidgetUtil.WidgetBroadcastListener() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                int targetWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                Log.i(TAG, String.format("onReceive --- intent curId: %d, curView: %s",
                    mAppWidgetId, HnCustomWidgetView.this));
                // Re-resolved before the comparison so that a view still holding id 0 can take its
                // id from the parent first.
                mAppWidgetId = getCurAppWidgetId();
                Log.i(TAG, String.format("onReceive --- intent targetWidgetId: %d, curId: %d",
                    targetWidgetId, mAppWidgetId));
                if ("com.hihonor.android.thememanager.action.WIDGET_SELECT".equals(action)) {
                    // 选择状态更新，触发主题包资源更新
                    if (targetWidgetId == mAppWidgetId) {
                        Log.i(TAG, "onReceive WIDGET_SELECT_ACTION ----");
                        dealWithSelectAction(targetWidgetId, intent);
                    }
                } else if ("com.hihonor.android.thememanager.action.WIDGET_DELETE".equals(action)) {
                    // 删除广播，清除内部保存的对应widgetId的SP
                    if (targetWidgetId == mAppWidgetId) {
                        Log.i(TAG, "onReceive WIDGET_DELETE_ACTION ----");
                        dealWithDeleteAction(targetWidgetId);
                    }
                } else if ("com.hihonor.android.thememanager.action.WIDGET_CHECK_VIP_STATE".equals(action)) {
                    // 当前用户vip状态变化时，刷新锁定状态
                    Log.i(TAG, "onReceive WIDGET_CHECK_VIP_STATE_ACTION ----");
                    dealWithVipStateChangeAction(intent);
                } else if ("com.hihonor.android.thememanager.action.WIDGET_REFRESH".equals(action)) {
                    // 后台主题包资源类型变化时，刷新当前部件状态
                    Log.i(TAG, "onReceive WIDGET_REFRESH_ACTION ----");
                    dealWithRefreshAction(intent);
                } else if ("com.hihonor.android.thememanager.action.WIDGET_RELEASE_TRIAL".equals(action)) {
                    // 退出试用状态
                    Log.i(TAG, "onReceive WIDGET_RELEASE_TRIAL_ACTION ----");
                    dealWithReleaseTrialAction(intent);
                } else if ("com.hihonor.android.thememanager.action.WIDGET_START_TRIAL".equals(action)) {
                    // 非vip账号开始试用
                    Log.i(TAG, "onReceive WIDGET_START_TRIAL_ACTION ----");
                    dealWithStartTrialAction(intent);
                } else if ("com.hihonor.android.thememanager.action.WIDGET_SUPPORT_CHANGE".equals(action)) {
                    // 后台下发主题服务功能开启、关闭时，刷新本地标记位
                    Log.i(TAG, "onReceive WIDGET_SUPPORT_CHANGE_ACTION ----");
                    dealWithWidgetSupportChangeAction(intent);
                }
            } catch (Throwable e) {
                Log.v(TAG, "onReceive ---- e = " + e.getMessage(), e);
            }
        }
    };

    public HnCustomWidgetView(@NonNull Context context) {
        this(context, null);
    }

    public HnCustomWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: createHostContext must run before initSP, because initSP opens the
     * preferences through mHostContext.
     */
    public HnCustomWidgetView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.i(TAG, String.format("init --- curView: %s", this));
        // Loads the deeplink base from a string resource given by raw id.
        chooseWidgetUri = context.getResources()
            .getString(2132017770);
        // The host package name is fixed here. If a package context can be built for it, resources
        // and preferences come from that package; otherwise the caller's context is used.
        createHostContext(context, "com.hihonor.android.launcher");
        initSP();
    }

    /**
     * 外部服务创建HostContext，替换当前上下文，辅助获取资源时token校验可通过
     */
    public boolean createHostContext(Context context, String hostPkgName) {
        // Returns true when mHostContext was assigned without error, including the case of an
        // empty name. On failure it falls back to the caller's context and returns false. Calling
        // it again after construction does not reopen mSharedPreferences.
        boolean rst = false;
        try {
            if (hostPkgName == null || hostPkgName.isEmpty()) {
                mHostContext = context;
            } else {
                // The wrapper keeps the caller's context for everything except application
                // context, package name, resources and shared preferences, which come from the
                // package context.
                Context packageContext = context.createPackageContext(hostPkgName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                mHostContext = new PackageContextWrapper(context, packageContext);
            }
            rst = true;
        } catch (Throwable e) {
            // 走兜底逻辑，使用当前上下文
            Log.e(TAG, "createHostContext error: " + e.getMessage());
            mHostContext = context;
        }
        return rst;
    }

    /**
     * On reattach it cancels the pending release and resumes or stops playback. On a first attach
     * it resolves the id, registers the listener, loads the stored info and support flag, and
     * builds the engine view. Exceptions are logged and leave the view in whatever state it
     * reached.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            Log.i(TAG, "onAttachedToWindow --- begin");
            if (initialized.get()) {
                // 已初始化过，重新挂载时取消延迟释放任务
                Log.i(TAG, "onAttachedToWindow --- removeRunnable " + detachRunnable);
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(detachRunnable);
                }
                if (isSupport) {
                    // Playback follows window focus again, because the engine is still alive when
                    // the release task was cancelled in time.
                    controlWidgetViewPlay();
                }
            } else {
                initialized.set(true);
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                Log.i(TAG, "onAttachedToWindow --- widgetViewInit");
                // The id must be known before registering, because the listener is keyed by it,
                // and before reading the stored info, which is keyed by it too.
                mAppWidgetId = getCurAppWidgetId();
                registerWidgetBroadcast();
                readWidgetInfo(mAppWidgetId);
                // Read before updateWidgetView, which shows the not-supported state when the flag
                // is false.
                isSupport = WidgetUtil.getLocalSupportFlag(mHostContext, mSharedPreferences);
                // If the parent is not yet an AppWidgetHostView the id stays 0 and nothing is
                // built here; onMeasure re-reads the id and the stored info later.
                if (mAppWidgetId > 0 && mDeskWidgetInfo != null) {
                    updateWidgetView(mDeskWidgetInfo.getPath(), false);
                }
            }
            Log.i(TAG, "onAttachedToWindow --- end "+mAppWidgetId);
        } catch (Throwable e) {
            Log.e(TAG, "onAttachedToWindow e = " + e.getMessage());
        }
    }

    /**
     * Defers engine release by 100 ms so that a detach followed quickly by a reattach keeps the
     * engine. The task does nothing when no engine exists.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachRunnable = new Runnable() {
            @Override
            public void run() {
                // 销毁引擎，视图置空，标志位置为false
                if (engine != null) {
                    long start = System.currentTimeMillis();
                    Bundle bundle = new Bundle();
                    // The false flag asks the engine to keep its own preference file, unlike
                    // deletion, which calls destory with no arguments.
                    bundle.putBoolean("destroy_with_delete_sp_file", false);
                    engine.destory(bundle);
                    engine = null;
                    mWidgetView = null;
                    initialized.set(false);
                    if (mainHandler != null) {
                        // Clears every pending post on this handler and drops it; the next first
                        // attach creates a new one.
                        mainHandler.removeCallbacksAndMessages(null);
                        mainHandler = null;
                    }
                    Log.i(TAG, "onDetachedFromWindow --- runnable end, cost: " + (System.currentTimeMillis() - start));
                }
            }
        };
        if (mainHandler != null) {
            Log.i(TAG, "onDetachedFromWindow --- postRunnable: " + detachRunnable);
            mainHandler.postDelayed(detachRunnable, 100);
        }

        Log.i(TAG, "onDetachedFromWindow --- end");
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Applies one uniform scale, the smaller of the two ratios, so the design keeps its aspect
     * ratio. Example: a 400x300 box with an 800x400 design gives 0.5 and 0.75, so the scale is
     * 0.5.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i(TAG, "onLayout --- left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom);
        if (mWidgetView != null && widgetWidth > 0 && widgetHeight > 0) {
            float wScale = (right - left) * 1f / widgetWidth;
            float hScale = (bottom - top) * 1f / widgetHeight;
            float rst = Math.min(wScale, hScale);
            Log.i(TAG, "onLayout --- scale: " + rst);
            mWidgetView.setScaleX(rst);
            mWidgetView.setScaleY(rst);
        }
    }

    /**
     * On each measure it re-reads the id and stored info and derives widgetSize. It then shows the
     * engine container if a path is known, or else queues the button-layout decision. Because the
     * parent is cast without a check, a non-AppWidgetHostView parent throws, and the catch skips
     * the rest.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // 根据spec大小做一次适配
            AppWidgetHostView hostView = (AppWidgetHostView) getParent();
            mAppWidgetId = hostView.getAppWidgetId();
            if (mAppWidgetId > 0 && mSharedPreferences != null) {
                // The in-memory info is replaced by the stored copy whenever that copy parses, so
                // handlers save their changes to keep them.
                readWidgetInfo(mAppWidgetId);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AppWidgetProviderInfo providerInfo = hostView.getAppWidgetInfo();
                int widthSpan = providerInfo.targetCellWidth;
                int heightSpan = providerInfo.targetCellHeight;
                // Example: a 4x2 target gives size 2, and 4x5 gives 3. Spans such as 2x2 leave the
                // previous value.
                if (widthSpan == 4 && heightSpan == 1) {
                    widgetSize = 1;
                } else if (widthSpan == 4 && heightSpan == 2) {
                    widgetSize = 2;
                } else if (widthSpan == 4 && heightSpan > 2) {
                    widgetSize = 3;
                }
            }
            Log.i(TAG, "onMeasure --- ");
            if (mDeskWidgetInfo.getPath() != null) {
                // 已有path时，支持则显示部件容器
                Log.i(TAG, "onMeasure --- have path, support: " + isSupport);
                if (isSupport) {
                    mContentLayout.setVisibility(INVISIBLE);
                    mWidgetContainer.setVisibility(VISIBLE);
                }
                return;
            }
            if (isSupport) {
                // 布局需要在主线程操作，没有path说明是首次创建
                postMain(new Runnable() {
                    @Override
                    public void run() {
                        measureInitialContent();
                    }
                });
            }
        } catch (Throwable e) {
            Log.e(TAG, "onMeasure e = " + e.getMessage());
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(TAG, "onSizeChanged --- ");
    }

    /**
     * Returning true consumes touches that reach this frame, so they do not pass up to the host
     * view; child click listeners still receive their own taps.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消费所有触摸事件
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.i(TAG, "onWindowFocusChanged hasWindowFocus: " + hasWindowFocus);
        TraceEx.traceBegin(TraceEx.getTraceTagView(), "onWindowFocusChanged_HnCustomWidgetView");

        // Only a live engine on a supported widget is played or stopped. The TraceEx begin and end
        // bracket the whole method.
        if (isSupport && engine != null) {
            if (hasWindowFocus) {
                Log.i(TAG, "onWindowFocusChanged begin play");
                engine.play();
            } else {
                Log.i(TAG, "onWindowFocusChanged begin stop");
                engine.stop();
            }
        }

        TraceEx.traceEnd(TraceEx.getTraceTagView());
    }

    /**
     * Accepts a click only when more than 700 ms have passed since the last accepted one. Example:
     * an accepted click at 1000, then clicks at 1500 (ignored) and 1800 (handled, since 800 >
     * 700). The absolute difference also lets a backward clock jump through once the gap exceeds
     * 700.
     */
    @Override
    public void onClick(View view) {
        long timeStamp = System.currentTimeMillis();
        // 保持防多次点击逻辑
        if (Math.abs(timeStamp - lastClickTime) > 700L) {
            lastClickTime = timeStamp;
            int id = view.getId();
            if (id == R.id.mask_layout) {
                onClickMask();
            } else if (id == R.id.select_button || id == R.id.select_text) {
                Log.i(TAG, "onClick select, id=" + mAppWidgetId);
                selectWidget(mAppWidgetId);
            } else if (id == R.id.copy_button || id == R.id.copy_text) {
                copyWidget();
            }
        }
    }

    private void onClickMask() {
        Log.i(TAG, "onClickMask --- ");
    }

    /**
     * Asks the content provider to create a default widget of the current size. If that call
     * throws for any reason, it opens HnAddingEmptyWidgetsActivity with fixed extras instead; if
     * that also fails, both messages are logged.
     */
    private void copyWidget() {
        try {
            Log.i(TAG, "onClick copyWidget");
            Bundle bundle = new Bundle();
            bundle.putInt("widget_size", widgetSize);
            getContext().getContentResolver()
                .call("com.hihonor.android.thememanager.ThemeCallContentProvider", "create_default_widget", null, bundle);
        } catch (Throwable e) {
            try {
                Intent intent = new Intent(getContext(), HnAddingEmptyWidgetsActivity.class);
                intent.putExtra("diyType", 6);
                intent.putExtra("copy_widget", true);
                intent.putExtra("widget_size", widgetSize);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception ex) {
                Log.e(TAG, "copyWidget error: " + e.getMessage() + ", start activity error: " + ex.getMessage());
            }
        }
    }

    /**
     * Example: id 12 appends widgetId=12 to the base URI's query. Checking resolveActivity first
     * means a missing handler is logged instead of startActivity throwing.
     */
    private void selectWidget(int widgetId) {
        try {
            Log.i(TAG, "onClick selectWidget");
            Uri deeplinkUri = Uri.parse(chooseWidgetUri)
                .buildUpon()
                .appendQueryParameter("widgetId", "" + widgetId)
                .build();
            Intent intent = new Intent(Intent.ACTION_VIEW, deeplinkUri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d(TAG, "jumpToChooseWidget --- deeplinkUri: " + deeplinkUri);
            PackageManager pm = getContext().getPackageManager();
            ComponentName componentName = intent.resolveActivity(pm);
            if (componentName == null) {
                Log.e(TAG, "jumpToChooseWidget --- find deeplink err");
            } else {
                getContext().startActivity(intent);
            }
        } catch (Throwable e) {
            Log.e(TAG, "selectWidget error: " + LogUtil2.printException(e));
        }
    }

    /**
     * Each of these ids must exist in the inflated layout; a missing one leaves its field null,
     * and the uncaught setOnClickListener calls would then throw during inflation.
     */
    private void initView() {
        Log.i(TAG, "initView ---");
        mContentLayout = findViewById(R.id.content_layout);
        mWidgetContainer = findViewById(R.id.widget_container);
        mMaskLayout = findViewById(R.id.mask_layout);
        mCopyLayout = findViewById(R.id.copy_layout);
        mSelectLayout = findViewById(R.id.select_layout);
        mCopyTextView = findViewById(R.id.copy_text);
        mSelectTextView = findViewById(R.id.select_text);
        mSelectButton = findViewById(R.id.select_button);
        mCopyButton = findViewById(R.id.copy_button);
        mMaskLayout.setOnClickListener(this);
        mSelectButton.setOnClickListener(this);
        mCopyButton.setOnClickListener(this);
        mSelectTextView.setOnClickListener(this);
        mCopyTextView.setOnClickListener(this);
        mTipTextView = findViewById(R.id.tips_not_support);
        Log.i(TAG, "HnCustomWidgetView--------------init---------");
    }

    /**
     * 绑定小部件之后，在正常显示之前，做初始化布局的调整，主要调整部件上面的按钮，
     * 分为左右或者上下两种布局风格
     */
    private void measureInitialContent() {
        try {
            // 未支持，直接返回
            if (!isSupport) {
                Log.i(TAG, "measureNormalContent not support widget, return");
                return;
            }
            if (mWidgetView != null) {
                // 已有部件视图，无需在这里设置了
                return;
            }
            if (mSelectButton == null || mCopyButton == null) {
                return;
            }
            if (mCopyLayout == null || mSelectLayout == null) {
                return;
            }
            // 按钮左右布局
            Log.i(TAG, "measureNormalContent adjust layout");
            TextPaint selectPaint = mSelectButton.getPaint();
            selectPaint.setTypeface(mSelectButton.getTypeface());
            selectPaint.setTextSize(mSelectButton.getTextSize());
            float sLen = mSelectButton.getPaddingLeft()
                + mSelectButton.getPaddingRight()
                + selectPaint.measureText(mSelectButton.getText()
                .toString());
            TextPaint copyPaint = mCopyButton.getPaint();
            copyPaint.setTypeface(mCopyButton.getTypeface());
            copyPaint.setTextSize(mCopyButton.getTextSize());
            float cLen = mCopyButton.getPaddingStart()
                + mCopyButton.getPaddingEnd()
                + copyPaint.measureText(mCopyButton.getText()
                .toString());
            float maxLen = Math.max(sLen, cLen);
            int minCanvasLen = Math.min(mSelectButton.getWidth(), mCopyButton.getWidth());
            // Example: needed widths 180 and 150 against button widths 160 and 170 give 180 > 160,
            // so the select layout is shown. Before layout both widths are 0, so any non-empty
            // text also selects it.
            boolean isBothButtonMatchParent = maxLen > minCanvasLen;
            if (isBothButtonMatchParent) {
                mCopyLayout.setVisibility(INVISIBLE);
                mSelectLayout.setVisibility(VISIBLE);
            } else {
                mCopyLayout.setVisibility(VISIBLE);
                mSelectLayout.setVisibility(INVISIBLE);
            }
        } catch (Throwable e) {
            Log.e(TAG, "measureNormalContent exception: " + e);
        }
    }

    /**
     * 自定义初始化，有信息时，调用主题包接口，生成对应的视图，切换到显示状态
     */
    private void updateWidgetView(String path, boolean needsReport) {
        if (!isAttachedToWindow()) {
            // 不在窗口，恢复初始布局
            Log.i(TAG, String.format("updateWidgetView not attachToWin, return curView: %s", this));
            handleRecoveryInitialContent(false);
            return;
        }
        if (!isSupport) {
            // 未支持，显示不支持状态
            handleNoSupportWidget(false);
            return;
        }
        if (!checkSourcePathValid(path)) {
            Log.e(TAG, "updateWidgetView --- widget path invalid");
            handleRecoveryInitialContent(false);
            return;
        }
        // 已存在引擎，先销毁，重新设置
        if (engine != null) {
            Log.e(TAG, "updateWidgetView --- mLockscreenWrapper exist, destroy");
            Bundle bundle = new Bundle();
            bundle.putBoolean("destroy_with_delete_sp_file", false);
            engine.destory(bundle);
        }
        if (mWidgetView != null) {
            mWidgetView = null;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            bundle.putString("title", mDeskWidgetInfo.getTitle());
            bundle.putString("designer", mDeskWidgetInfo.getDesigner());
            bundle.putString("screen", mDeskWidgetInfo.getScreen());
            String version = mDeskWidgetInfo.getVersion();
            bundle.putString("version", version);
            // spec取版本号的前两段
            String spec = null;
            if (!TextUtils.isEmpty(version)) {
                String[] versions = version.split("\\.");
                if (versions.length >= 2) {
                    spec = versions[0]+"."+versions[1];
                } else {
                    spec = version;
                }
            }
            bundle.putString(SPEC, spec);
            Log.i(TAG, "updateWidgetView --- begin set mLockscreenWrapper");
            Log.i(TAG, "theme description " + " title = " + mDeskWidgetInfo.getTitle() + " desiger = " + mDeskWidgetInfo.getDesigner() + " screen = " + mDeskWidgetInfo.getScreen() + " version = " + version + " spec = " + spec);

            engine = CommonEngine.INSTANCE.createEngine(mHostContext, path, "widget", bundle);

            View _root = engine.createView(MODE_ASYNC_CREATE);
            // A root that is not a ViewGroup leaves mWidgetView null. That leads to recovery, and
            // its clearWidgetContent destroys the engine just created.
            if (_root instanceof ViewGroup) {
                mWidgetView = (ViewGroup) _root;
            }
            if (mWidgetView == null) {
                Log.e(TAG, "updateWidgetView --- mWidgetView is null path = " + path + " widget id = " +mAppWidgetId);
                handleRecoveryInitialContent(false);
                return;
            }
            Log.i(TAG, "updateWidgetView --- createUnlockView success, isFirst: " + needsReport);
            if (needsReport) {
                // 首次创建引擎，上报应用事件
                reportApplyEvent();
            }
            // When wh is null the view keeps the engine's own layout params. When either value is
            // not positive, WRAP_CONTENT is used and the previous design size stays in the fields
            // that onLayout reads.
            int[] wh = engine.getWidgetWH();
            if (wh != null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int _width = wh[0];
                if (_width > 0) {
                    int _height = wh[1];
                    if (_height > 0) {
                        widgetWidth = _width;
                        widgetHeight = _height;
                        layoutParams = new FrameLayout.LayoutParams(widgetWidth, widgetHeight);
                    }
                }
                Log.d(TAG, "updateWidgetView --- widget w = " + widgetWidth + " h = " + widgetHeight);
                layoutParams.gravity = Gravity.CENTER;
                mWidgetView.setLayoutParams(layoutParams);
            }
            // Called last because it starts playback, which needs engine to be set already.
            handleInsertWidgetContent(mWidgetView);
        } catch (Throwable e) {
            Log.e(TAG, "switchStyle " + e.getMessage());
        }
    }

    /**
     * 部件视图添加到容器，隐藏内容页面
     */
    private void handleInsertWidgetContent(View modelView) {
        if (modelView != null) {
            mContentLayout.setVisibility(INVISIBLE);
            mWidgetContainer.setVisibility(VISIBLE);
            mWidgetContainer.removeAllViews();
            mWidgetContainer.addView(modelView);
            // 控制播放状态
            boolean onTrial = mDeskWidgetInfo.getOnTrial();
            boolean isWidgetLocked = mDeskWidgetInfo.isWidgetLocked();
            Log.i(TAG, "handleInsertWidgetContent --- trial: " + onTrial + ", isWidgetLocked: "
                + isWidgetLocked + ", hasFocus: " + hasWindowFocus());
            handleWidgetMaskShow(!onTrial && isWidgetLocked);
            controlWidgetViewPlay();
        }
    }

    /**
     * 根据窗口焦点控制引擎播放、停止
     */
    private void controlWidgetViewPlay() {
        if (engine != null) {
            if (hasWindowFocus()) {
                Log.i(TAG, "controlWidgetViewPlay hasWindowFocus");
                engine.play();
            } else {
                Log.i(TAG, "controlWidgetViewPlay not hasWindowFocus");
                engine.stop();
            }
        }
    }

    /**
     * 处理不支持主题服务的情况，移除引擎视图，显示不支持提示
     */
    private void handleNoSupportWidget(boolean clearLocalInfo) {
        Log.i(TAG, "handleNoSupportWidget ---");
        mCopyLayout.setVisibility(INVISIBLE);
        mSelectLayout.setVisibility(INVISIBLE);
        mContentLayout.setVisibility(VISIBLE);
        mTipTextView.setVisibility(VISIBLE);
        mMaskLayout.setVisibility(INVISIBLE);
        clearWidgetContent(clearLocalInfo);
    }

    /**
     * 恢复按钮显示默认布局
     */
    private void handleRecoveryInitialContent(boolean clearLocalInfo) {
        Log.i(TAG, "handleRecoveryInitialContent --- clearWidgetInfo: " + clearLocalInfo);
        measureInitialContent();
        mContentLayout.setVisibility(VISIBLE);
        mTipTextView.setVisibility(INVISIBLE);
        mMaskLayout.setVisibility(INVISIBLE);
        clearWidgetContent(clearLocalInfo);
    }

    /**
     * 销毁引擎并移除组件视图，按需清空本地保存信息
     */
    private void clearWidgetContent(boolean clearLocalInfo) {
        Log.i(TAG, "clearWidgetContent --- clearLocalInfo: " + clearLocalInfo);
        try {
            if (engine != null) {
                engine.destory();
                engine = null;
            }
        } catch (Exception e) {
            engine = null;
            Log.e(TAG, "clearWidgetContent destroy error: " + e);
        }
        mWidgetContainer.setVisibility(GONE);
        mWidgetContainer.removeAllViews();
        mWidgetView = null;
        if (clearLocalInfo) {
            reportEndedEvent(2, checkNeedsReport2Server());
            mDeskWidgetInfo = new DeskWidgetInfo();
            saveWidgetInfo(mAppWidgetId);
        }
    }

    /**
     * 检测是否需要锁定，试用状态下，无需锁定
     */
    private boolean checkNeedsLock(boolean isVip) {
        if (mDeskWidgetInfo.getOnTrial()) {
            // 试用状态，无需锁定
            Log.i(TAG, "checkNeedsLock --- isOnTrial return false");
            return false;
        }
        String curResTypeForUser = mDeskWidgetInfo.getResTypeForUser();
        boolean restricted = ThemeWidgetUtil.INSTANCE.checkThemeOnlyForVip(curResTypeForUser);
        Log.i(TAG, "checkNeedsLock --- userIsVip: " + isVip + ", resTypeForUser: "
            + curResTypeForUser);

        return !isVip && restricted;
    }

    /**
     * 显示时上报
     */
    private void reportApplyEvent() {
        try {
            boolean needsReport2Server = checkNeedsReport2Server();
            Log.i(TAG, "reportApplyEvent begin, needsReport2Server: " + needsReport2Server);
            Bundle bundle = new Bundle();
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            bundle.putString("widget_info_entity", GsonUtils.toJson(mDeskWidgetInfo));
            bundle.putBoolean("widget_needs_report_to_server", needsReport2Server);
            getContext().getContentResolver()
                .call("com.hihonor.android.thememanager.ThemeCallContentProvider", "report_apply_widget", null, bundle);
        } catch (Throwable e) {
            Log.e(TAG, "reportApplyEvent --- exception: " + e.getMessage());
        }
    }

    /**
     * 不显示时上报
     */
    private void reportEndedEvent(int endType, boolean needsReport) {
        try {
            if (TextUtils.isEmpty(mDeskWidgetInfo.getPath())) {
                Log.i(TAG, "reportEndedEvent --- "+mAppWidgetId+" is empty widget, return");
                return;
            }
            Log.i(TAG, "reportEndedEvent --- widgetId: " + mAppWidgetId + ", endType: " + endType
                + ", needsReport: " + needsReport + ", wInfo: " + mDeskWidgetInfo);
            Bundle bundle = new Bundle();
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            bundle.putInt("widget_end_type", endType);
            bundle.putBoolean("widget_needs_report_to_server", needsReport);
            bundle.putString("widget_info_entity", GsonUtils.toJson(mDeskWidgetInfo));
            getContext().getContentResolver()
                .call("com.hihonor.android.thememanager.ThemeCallContentProvider", "report_end_widget", null, bundle);
        } catch (Throwable e) {
            Log.e(TAG, "reportEndedEvent --- exception: " + e.getMessage());
        }
    }

    /**
     * 校验主题包资源路径是否存在
     */
    private boolean checkSourcePathValid(String path) {
        boolean isPathValid = true;
        if (TextUtils.isEmpty(path)) {
            Log.e(TAG, "checkSourcePathValid --- widget path is null");
            isPathValid = false;
        } else {
            Log.i(TAG, "checkSourcePathValid --- widget path is " + path);
            File file = new File(path);
            if (!file.isDirectory()) {
                Log.e(TAG, "checkSourcePathValid --- !file.isDirectory()");
                isPathValid = false;
            }
        }
        return isPathValid;
    }

    /**
     * 监听对应部件的广播
     */
    private void registerWidgetBroadcast() {
        try {
            WidgetUtil.addWidgetBroadcastListener(mHostContext, String.valueOf(mAppWidgetId), mListener);
        } catch (Throwable e) {
            Log.v(TAG, "registerWidgetBroadcast error = " + e.getMessage(), e);
        }
    }

    /**
     * 取消监听对应部件的广播
     */
    private void unRegisterWidgetBroadcast() {
        try {
            WidgetUtil.removeWidgetBroadcastListener(String.valueOf(mAppWidgetId));
        } catch (Throwable e) {
            Log.v(TAG, "unRegisterWidgetBroadcast error = " + e.getMessage(), e);
        }
    }

    /**
     * 读取SP文件，初始化当前部件信息
     */
    private void readWidgetInfo(int widgetId) {
        Log.i(TAG, "readWidgetInfo --- widgetId: " + widgetId + " mSharedPreferences = " + mSharedPreferences);
        if (mSharedPreferences != null) {
            String json = mSharedPreferences.getString(String.valueOf(widgetId), null);
            Log.i(TAG, "readWidgetInfo --- widgetId: " + widgetId + ", json: " + json
                + ", sp content: " + mSharedPreferences.getAll());
            Gson gson = new Gson();
            DeskWidgetInfo widgetInfo = gson.fromJson(json, DeskWidgetInfo.class);
            if (widgetInfo != null) {
                mDeskWidgetInfo = widgetInfo;
            }
        }
    }

    /**
     * 保存widget配置信息到SP文件
     */
    private void saveWidgetInfo(int widgetId) {
        Log.d(TAG, "saveWidgetInfo --- sp: " + mSharedPreferences + ", widgetId: " + widgetId);
        try {
            if (mSharedPreferences != null) {
                Gson gson = new Gson();
                String json = gson.toJson(mDeskWidgetInfo);
                Log.i(TAG, "widgetId: " + widgetId + " saveWidgetInfo --- json: " + json);
                if (!TextUtils.isEmpty(json)) {
                    mSharedPreferences.edit()
                        .putString(String.valueOf(widgetId), json)
                        .apply();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "saveWidgetInfo --- exception: " + e);
        }
    }

    private void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 处理当前用户vip状态变化，刷新锁定状态
     */
    private void dealWithVipStateChangeAction(Intent intent) {
        if (!isSupport) {
            // 未支持，直接返回
            Log.e(TAG, "dealWithVipStateChangeAction not support widget, return");
            return;
        }
        boolean isVip = intent.getBooleanExtra("widget_user_vip_state", false);
        if (mWidgetView != null) {
            if (isVip) {
                // 退出试用状态
                clearTrialState(false);
            }
            boolean needsLock = checkNeedsLock(isVip);
            boolean curLock = mDeskWidgetInfo.isWidgetLocked();
            Log.i(TAG, "dealWithVipStateChangeAction --- needsLock: " + needsLock + ", curLock: "
                + curLock);
            if (needsLock != curLock) {
                // 锁定状态和期望值不一致，刷新锁定状态
                mDeskWidgetInfo.setWidgetLocked(needsLock);
                mContentLayout.setVisibility(INVISIBLE);
                mWidgetContainer.setVisibility(VISIBLE);
                handleWidgetMaskShow(needsLock);
                saveWidgetInfo(mAppWidgetId);
                if (needsLock) {
                    // 上报锁住
                    reportEndedEvent(1, true);
                } else {
                    // 上报解锁
                    reportApplyEvent();
                }
            }
        }
    }

    /**
     * 后台主题包资源类型变化，部件需要刷新状态
     */
    private void dealWithRefreshAction(Intent intent) {
        if (!isSupport) {
            // 未支持，直接返回
            Log.e(TAG, "dealWithRefreshAction not support widget, return");
            return;
        }
        int targetServiceId = intent.getIntExtra("widget_service_id", -1);
        if (targetServiceId == mDeskWidgetInfo.getServiceId()) {
            String newResType = intent.getStringExtra("widget_res_type_for_user");
            Log.i(TAG, String.format("dealWithRefreshAction --- id: %d, newResType: %s, widgetInfo: %s", mAppWidgetId, newResType, mDeskWidgetInfo));
            if (newResType == null) {
                return;
            }
            if (newResType.equals(mDeskWidgetInfo.getResTypeForUser())) {
                // 资源类型与当前包资源状态一致，无需刷新
                return;
            }
            mDeskWidgetInfo.setResTypeForUser(newResType);
            boolean restricted = ThemeWidgetUtil.INSTANCE.checkThemeOnlyForVip(newResType);
            if (!restricted) {
                // 退出试用状态
                clearTrialState(false);
            }
            saveWidgetInfo(mAppWidgetId);
        }
    }

    /**
     * 退出试用状态
     */
    private void dealWithReleaseTrialAction(Intent intent) {
        if (!isSupport) {
            Log.e(TAG, "dealWithReleaseTrialAction not support widget, return");
            return;
        }
        int targetServiceId = intent.getIntExtra("widget_service_id", -1);
        if (targetServiceId == -1 || targetServiceId != mDeskWidgetInfo.getServiceId()) {
            return;
        }
        boolean curTrial = mDeskWidgetInfo.getOnTrial();
        Log.i(TAG, "dealWithReleaseTrialAction --- curTrial: " + curTrial);
        if (curTrial) {
            // 当前状态是在试用状态，需要退出试用
            boolean userIsVip = intent.getBooleanExtra("widget_user_vip_state", false);
            String resTypeForUser = mDeskWidgetInfo.getResTypeForUser();
            boolean restricted = ThemeWidgetUtil.INSTANCE.checkThemeOnlyForVip(resTypeForUser);
            Log.i(TAG, "dealWithReleaseTrialAction --- userIsVip: " + userIsVip
                + ", resTypeForUser: " + resTypeForUser);
            boolean needsLock = !userIsVip && restricted;
            clearTrialState(needsLock);
        }
    }

    /**
     * 清除试用状态
     */
    private void clearTrialState(boolean needsLock) {
        Log.i(TAG, "clearTrialState needsLock: " + needsLock);
        mDeskWidgetInfo.setOnTrial(false);
        mDeskWidgetInfo.setWidgetLocked(needsLock);
        saveWidgetInfo(mAppWidgetId);
        handleWidgetMaskShow(needsLock);
    }

    /**
     * mask视图的显示、隐藏
     */
    private void handleWidgetMaskShow(boolean needsLock) {
        Log.i(TAG, "handleWidgetMaskShow --- needsLock: " + needsLock);
        int visibility = needsLock ? VISIBLE : INVISIBLE;
        mMaskLayout.setVisibility(visibility);
    }

    /**
     * 用户选择了指定样例，需要更新部件
     */
    private void dealWithSelectAction(int widgetId, Intent intent) {
        if (!isSupport) {
            Log.e(TAG, "dealWithSelectAction not support widget, return");
            return;
        }
        WidgetInfoEntity widgetInfoEntity = intent.getParcelableExtra("widget_info_entity");
        mDeskWidgetInfo.setPath(intent.getStringExtra("widget_path"));
        boolean isTrial = intent.getBooleanExtra("widget_is_trail", false);
        mDeskWidgetInfo.setOnTrial(isTrial);
        if (widgetInfoEntity != null) {
            mDeskWidgetInfo.setResType(widgetInfoEntity.getResType());
            mDeskWidgetInfo.setServiceId(widgetInfoEntity.getServiceId());
            mDeskWidgetInfo.setHitopId(widgetInfoEntity.getWidgetHitopId());
            mDeskWidgetInfo.setPackageName(widgetInfoEntity.getWidgetPackageName());
            mDeskWidgetInfo.setResTypeForUser(widgetInfoEntity.getResTypeForUser());
            mDeskWidgetInfo.setWidgetCategory(widgetInfoEntity.getWidgetCategory());
            mDeskWidgetInfo.setWidgetName(widgetInfoEntity.getWidgetName());
            mDeskWidgetInfo.setTitle(widgetInfoEntity.getTitle());
            mDeskWidgetInfo.setDesigner(widgetInfoEntity.getDesigner());
            mDeskWidgetInfo.setScreen(widgetInfoEntity.getScreen());
            mDeskWidgetInfo.setVersion(widgetInfoEntity.getVersion());
        }
        Log.i(TAG, "dealWithSelectAction mDeskWidgetInfo: " + mDeskWidgetInfo);
        updateWidgetView(mDeskWidgetInfo.getPath(), true);
        saveWidgetInfo(widgetId);
    }

    /**
     * 非vip用户开始试用，更新信息
     */
    private void dealWithStartTrialAction(Intent intent) {
        if (!isSupport) {
            Log.e(TAG, "dealWithStartTrialAction not support widget, return");
            return;
        }
        int targetServiceId = intent.getIntExtra("widget_service_id", -1);
        Log.i(TAG, "dealWithStartTrialAction --- targetServiceId: " + targetServiceId + ", mId: "
            + mDeskWidgetInfo.getServiceId());
        if (targetServiceId == -1 || targetServiceId != mDeskWidgetInfo.getServiceId()) {
            return;
        }
        // 开始试用
        setOnTrialState();
    }

    /**
     * 设置试用时需要保存的各标志位，本地记录并存储进SP文件
     */
    private void setOnTrialState() {
        Log.i(TAG, "setOnTrialState -----");
        boolean isTrial = true;
        mDeskWidgetInfo.setOnTrial(isTrial);
        mDeskWidgetInfo.setWidgetLocked(isTrial);
        saveWidgetInfo(mAppWidgetId);
        handleWidgetMaskShow(false);
    }

    /**
     * 处理桌面服务功能开关变化
     */
    private void dealWithWidgetSupportChangeAction(Intent intent) {
        if (intent.hasExtra("widget_support_flag")) {
            boolean newSupportFlag = intent.getBooleanExtra("widget_support_flag", false);
            Log.i(TAG, "dealWithWidgetSupportChangeAction newSupportFlag: " + newSupportFlag
                + ", oldFlag: " + isSupport);
            WidgetUtil.updateLocalSupportFlag(mSharedPreferences, newSupportFlag);
            if (isSupport != newSupportFlag) {
                isSupport = newSupportFlag;
                // 需要刷新视图
                if (!isSupport) {
                    handleNoSupportWidget(true);
                } else {
                    readWidgetInfo(mAppWidgetId);
                    updateWidgetView(mDeskWidgetInfo.getPath(), false);
                }
            }
        }
    }

    /**
     * 删除部件时释放资源，清除对应的SP信息
     */
    private void dealWithDeleteAction(int targetWidgetId) {
        if (targetWidgetId != mAppWidgetId) {
            return;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        reportEndedEvent(2, checkNeedsReport2Server());
        if (engine != null) {
            engine.destory();
            engine = null;
        }
        unRegisterWidgetBroadcast();
        if (mSharedPreferences != null) {
            mSharedPreferences.edit()
                .remove(String.valueOf(mAppWidgetId))
                .apply();
        }
    }

    /**
     * 初始化自定义SP
     */
    private void initSP() {
        try {
            // With the wrapper, this file belongs to the host package; the file check below only
            // feeds the log.
            mSharedPreferences = mHostContext.getSharedPreferences("hn_custom_widget", Context.MODE_PRIVATE);
            File dataDir = mHostContext.getDataDir();
            File spFile = new File(dataDir, "shared_prefs/hn_custom_widget.xml");
            Log.i(TAG,"initSP --- spFile exists: "+spFile.exists()+", size: "+spFile.length()+", data : "+mSharedPreferences.getAll());
        } catch (Throwable e) {
            Log.e(TAG, "initSP error: " + LogUtil2.printException(e));
        }
    }

    /**
     * 检测是否需要上报服务端：仅vip资源且非试用状态时上报
     */
    private boolean checkNeedsReport2Server() {
        String curResTypeForUser = mDeskWidgetInfo.getResTypeForUser();
        boolean onTrial = mDeskWidgetInfo.getOnTrial();
        Log.i(TAG, "checkNeedsReport2Server --- curResTypeForUser: "+curResTypeForUser+", onTrial: "+onTrial);
        return ThemeWidgetUtil.INSTANCE.checkThemeOnlyForVip(curResTypeForUser) && !onTrial;
    }

    /**
     * Redirects application context, package name, resources and shared preferences to another
     * package's context; every other call goes to the base context.
     */
    private static class PackageContextWrapper extends ContextWrapper {
        private Context packageContext;

        public PackageContextWrapper(Context baseContext, Context pkgContext) {
            super(baseContext);
            this.packageContext = pkgContext;
        }

        @Override
        public Context getApplicationContext() {
            return packageContext.getApplicationContext();
        }

        @Override
        public String getPackageName() {
            return packageContext.getPackageName();
        }

        @Override
        public Resources getResources() {
            return packageContext.getResources();
        }

        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            return packageContext.getSharedPreferences(name, mode);
        }
    }

    /**
     * Returns the cached id when it is non-zero. Otherwise it returns the parent's id, or 0 when
     * the parent is not an AppWidgetHostView or the lookup throws.
     */
    private int getCurAppWidgetId() {
        int targetId = mAppWidgetId;
        try {
            if (targetId == 0) {
                // 尚未获取到id时，从宿主视图获取
                ViewParent parent = getParent();
                if (parent instanceof AppWidgetHostView) {
                    return ((AppWidgetHostView)parent).getAppWidgetId();
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "getCurAppWidgetId ---e = " + e.getMessage());
        }
        return targetId;
    }
}
