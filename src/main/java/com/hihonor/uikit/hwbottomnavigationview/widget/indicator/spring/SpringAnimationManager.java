/*
 * Drives an indicator view's spring motion with androidx SpringAnimation instances for
 * targetView's translationX, scale and alpha, and mirrors translation, alpha and composite scale
 * onto an optional companionView. A platform drag-animation object is built by reflection only
 * when its classes exist, and it feeds drag scale factors back through a dynamic proxy. The static
 * forward methods are the entry points for frame and end callbacks; each routes into a private
 * handler that updates views or runs a caller-supplied Runnable. Zoom scale and zoom alpha springs
 * are created lazily on the first zoom call and discarded by release(). The drag object is built
 * only in the constructor, so after release its touch and config calls only log.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.spring;

import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.DynamicAnimation;
import unnamed.PressEndListener;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import unnamed.SpringUpdateDispatcher;
import unnamed.SpringUpdateListener;

/**
 * 管理指示器的弹簧动画。
 * <p>
 * 封装 HnSpringDragAnimation 实例的创建与释放、translateX 弹簧动画、
 * scaleX/scaleY 弹簧缩放动画以及 alpha 弹簧动画，
 * 并通过 HnSpringDragConfigHelper 管理 HnSpringDragAnimation 的内部 Config 配置。
 *
 * <h3>弹簧动画：</h3>
 * <ul>
 *   <li>translateAnimation：targetView 水平平移弹簧动画，更新时同步 companionView 的 translationX</li>
 *   <li>alphaAnimation：targetView 的 alpha 弹簧动画，更新时同步 companionView 的 alpha</li>
 *   <li>zoomScaleXAnimation/zoomScaleYAnimation：targetView 的缩放弹簧动画</li>
 *   <li>zoomAlphaAnimation：targetView 的 zoom alpha 弹簧动画</li>
 *   <li>zoomAlphaPartnerAnimation：companionView 的 zoom alpha 弹簧动画</li>
 * </ul>
 */
public class SpringAnimationManager {
    private static final String TAG = "SpringAnimationManager";

    private final View targetView;

    /**
     * May be null; every write to it is guarded, so a null companion just skips mirroring.
     */
    private final View companionView;

    private final SpringAnimation translateAnimation;

    /**
     * Not bound to any SpringAnimation in this class; these holders start at 1 and change only
     * through the scale forwarders, acting as the spring factor in applyScaleComposite.
     */
    private final FloatValueHolder scaleXSpringValue;

    private final FloatValueHolder scaleYSpringValue;

    private final SpringAnimation alphaAnimation;

    private SpringAnimation zoomScaleXAnimation;

    private SpringAnimation zoomScaleYAnimation;

    private SpringAnimation zoomAlphaAnimation;

    private SpringAnimation zoomAlphaPartnerAnimation;

    private Object dragAnimation;

    /**
     * True only after the drag object was constructed; it guards touch forwarding, the config
     * setters and destroyDragAnimation.
     */
    private boolean dragAnimationReady = false;

    private boolean zoomScaleInitialized = false;

    /**
     * Latest drag-reported scale factors, starting at 1 so they have no effect until the proxy
     * reports a value.
     */
    private float dragScaleX = 1f;

    private float dragScaleY = 1f;

    private boolean zoomAlphaInitialized = false;

    private HnSpringDragConfigHelper dragConfigHelper;

    /**
     * Run only when the translation spring ends without being cancelled; see notifyTranslateEnd.
     */
    private Runnable translateEndListener;

    private Runnable translateUpdateCallback;

    private Runnable zoomAlphaUpdateCallback;

    private static final String DRAG_ANIMATION_CLASS_NAME =
            "com.hihonor.android.vieweffect.effects.algorithm.HnSpringDragAnimation";

    private static final String LISTENER_CLASS_NAME =
            "com.hihonor.android.vieweffect.effects.algorithm.HnOnAnimationPropertyListener";

    /**
     * 构造函数，初始化 SpringAnimation 实例
     *
     * @param targetView    指示器 View，弹簧 translateX/scale/alpha 动画作用于此 View
     * @param companionView 跟随 View，同步 targetView 的平移、缩放与 alpha，可为 null
     */
    public SpringAnimationManager(View targetView, View companionView) {
        this.targetView = targetView;
        this.companionView = companionView;
        // Runs before the spring animations exist, but after targetView is assigned, because the
        // drag object is constructed with that view. A failure inside leaves dragAnimationReady
        // false and never aborts construction.
        initDragAnimation();

        // translateX 弹簧动画
        SpringForce translateSpring = new SpringForce(0f)
                .setStiffness(SpringConfig.getTranslateStiffness())
                .setDampingRatio(SpringConfig.getTranslateDampingRatio());
        // The spring's initial final position is 0, so the first animateTranslation call supplies
        // the real target; stiffness and damping can later be swapped in place by
        // setTranslateDragMode.
        translateAnimation = new SpringAnimation(targetView, DynamicAnimation.TRANSLATION_X)
                .setSpring(translateSpring);
        translateAnimation.addUpdateListener(new SpringUpdateDispatcher(this, 0));
        translateAnimation.addEndListener(new PressEndListener(this, 1));

        // updateListener：驱动 companionView.setTranslationX
        // endListener：动画未被取消而结束时通知 translateEndListener

        // scaleX/scaleY FloatValueHolder 初始化
        scaleXSpringValue = new FloatValueHolder(1f);
        // Both holders start at 1, so the composite scale equals the drag factor until a spring
        // scale value is forwarded.
        scaleYSpringValue = new FloatValueHolder(1f);

        // alpha 弹簧动画
        SpringForce alphaSpring = new SpringForce(1f)
                .setStiffness(SpringConfig.getAlphaStiffness())
                .setDampingRatio(SpringConfig.getAlphaDampingRatio());
        // Targets alpha 1 on targetView using the same SpringConfig alpha parameters as the zoom
        // alpha springs.
        alphaAnimation = new SpringAnimation(targetView, DynamicAnimation.ALPHA)
                .setSpring(alphaSpring);
        alphaAnimation.addUpdateListener(new SpringUpdateDispatcher(this, 1));
    }

    /**
     * 尝试构造 HnSpringDragAnimation 实例，并 init 配置帮助类
     * <p>
     * 在构造函数调用，仅执行一次。
     * 使用 FwkCompat 进行类存在性检查。
     */
    private void initDragAnimation() {
        try {
            // Both the listener interface and the drag class must be present; otherwise the method
            // returns early with dragAnimation null and the ready flag false, turning later drag
            // calls into logged no-ops.
            if (!FwkCompat.isExistClass(LISTENER_CLASS_NAME)
                    || !FwkCompat.isExistClass(DRAG_ANIMATION_CLASS_NAME)) {
                return;
            }
            Class<?> listenerClass = FwkCompat.forName(LISTENER_CLASS_NAME);
            Class<?> dragAnimClass = FwkCompat.forName(DRAG_ANIMATION_CLASS_NAME);
            // 通过动态代理实现 HnOnAnimationPropertyListener 回调
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    if ("onScaleX".equals(methodName) && args != null && args.length > 0) {
                        // The drag scale is stored and immediately recomposed with the spring
                        // scale, so each drag frame updates both views.
                        updateDragScaleX((float) args[0]);
                        return null;
                    }
                    if ("onScaleY".equals(methodName) && args != null && args.length > 0) {
                        updateDragScaleY((float) args[0]);
                        return null;
                    }
                    if ("onTranslationX".equals(methodName) && args != null && args.length > 0) {
                        logSpringTranslation((float) args[0]);
                        return null;
                    }
                    if ("onTranslationAnimationEnd".equals(methodName)) {
                        HnLogger.debug(TAG, "SpringAnimation: onTranslationAnimationEnd");
                        return null;
                    }
                    if ("onScaleXAnimationEnd".equals(methodName)) {
                        HnLogger.debug(TAG, "SpringAnimation: onScaleXAnimationEnd");
                        return null;
                    }
                    if ("onScaleYAnimationEnd".equals(methodName)) {
                        HnLogger.debug(TAG, "SpringAnimation: onScaleYAnimationEnd");
                        return null;
                    }
                    return null;
                }
            };
            // The proxy is defined in the listener interface's own class loader so the drag class
            // receives an instance of exactly that interface type.
            Object listenerProxy = Proxy.newProxyInstance(
                    listenerClass.getClassLoader(),
                    new Class<?>[]{listenerClass},
                    handler);
            // Needs a public constructor taking (View, listener); if it is absent,
            // NoSuchMethodException is caught below.
            Constructor<?> constructor = dragAnimClass.getConstructor(View.class, listenerClass);
            dragAnimation = constructor.newInstance(targetView, listenerProxy);
            // The flag is set before the helper runs; the helper catches its own reflection
            // failures, so a partial config setup still leaves touch forwarding usable.
            dragAnimationReady = true;
            dragConfigHelper = new HnSpringDragConfigHelper(dragAnimation);
            dragConfigHelper.init();
            HnLogger.debug(TAG, "initDragAnimation: success");
        } catch (NoSuchMethodException e) {
            HnLogger.warning(TAG, "initDragAnimation: method not found. " + e.getMessage());
            dragAnimationReady = false;
        } catch (Exception | Error e) {
            HnLogger.warning(TAG, "initDragAnimation: failed. " + e.getMessage());
            dragAnimationReady = false;
        }
    }

    /** onSpringScaleX 回调，更新拖拽 scaleX 分量 */
    private void updateDragScaleX(float scale) {
        HnLogger.debug(TAG, "onSpringScaleX: scale = " + scale);
        dragScaleX = scale;
        applyScaleComposite();
    }

    /** onSpringScaleY 回调，更新拖拽 scaleY 分量 */
    private void updateDragScaleY(float scale) {
        HnLogger.debug(TAG, "onSpringScaleY: scale = " + scale);
        dragScaleY = scale;
        applyScaleComposite();
    }

    /**
     * 延迟创建 targetView 的 scaleX/scaleY 弹簧动画，仅创建一次。
     */
    private void initZoomScaleAnimations() {
        // The guard limits creation to once between releases; release() resets the flag so the
        // next zoom call builds fresh animations.
        if (zoomScaleInitialized) {
            return;
        }
        SpringForce zoomSpringX = new SpringForce(1f)
                .setStiffness(SpringConfig.getZoomScaleXStiffness())
                .setDampingRatio(SpringConfig.getZoomScaleXDampingRatio());
        SpringForce zoomSpringY = new SpringForce(1f)
                .setStiffness(SpringConfig.getZoomScaleYStiffness())
                .setDampingRatio(SpringConfig.getZoomScaleYDampingRatio());
        // These animate the view's SCALE_X and SCALE_Y properties directly and start from whatever
        // scale the view has when first retargeted.
        zoomScaleXAnimation = new SpringAnimation(targetView, DynamicAnimation.SCALE_X)
                .setSpring(zoomSpringX);
        zoomScaleYAnimation = new SpringAnimation(targetView, DynamicAnimation.SCALE_Y)
                .setSpring(zoomSpringY);
        zoomScaleXAnimation.addUpdateListener(new SpringUpdateDispatcher(this, 2));
        zoomScaleYAnimation.addUpdateListener(new SpringUpdateListener(this, 1));
        zoomScaleInitialized = true;
        HnLogger.debug(TAG, "initZoomScaleAnimations: created per-view scale animations");
    }

    private void initZoomAlphaAnimations() {
        if (zoomAlphaInitialized) {
            return;
        }
        // Two separate SpringForce objects with identical parameters, so the target spring and the
        // partner spring can head toward different final positions.
        SpringForce zoomAlphaSpringConfig = new SpringForce(1f)
                .setStiffness(SpringConfig.getAlphaStiffness())
                .setDampingRatio(SpringConfig.getAlphaDampingRatio());
        SpringForce partnerSpringConfig = new SpringForce(1f)
                .setStiffness(SpringConfig.getAlphaStiffness())
                .setDampingRatio(SpringConfig.getAlphaDampingRatio());

        // 绑定到 targetView 的 alpha 动画
        zoomAlphaAnimation = new SpringAnimation(targetView, DynamicAnimation.ALPHA)
                .setSpring(zoomAlphaSpringConfig);
        zoomAlphaAnimation.addUpdateListener(new SpringUpdateListener(this, 0));

        // 绑定到 companionView 的 alpha 动画
        if (companionView != null) {
            // Without a companionView the partner animation stays null, and every user checks for
            // null first.
            zoomAlphaPartnerAnimation = new SpringAnimation(companionView, DynamicAnimation.ALPHA)
                    .setSpring(partnerSpringConfig);
        }
        zoomAlphaInitialized = true;
        HnLogger.debug(TAG, "initZoomAlphaAnimations: created per-view alpha animations");
    }

    /**
     * 启动 zoom alpha 动画。
     * <p>
     * 起始值仅用于日志输出。
     *
     * @param fromFollow       targetView 起始 alpha 值
     * @param targetFollow     targetView 目标 alpha 值
     * @param fromPartner      companionView 起始 alpha 值
     * @param targetPartner    companionView 目标 alpha 值
     */
    private void startZoomAlphaAnimations(
            float fromFollow, float targetFollow,
            float fromPartner, float targetPartner) {
        // The from-values are never applied, so each alpha spring starts from the view's current
        // alpha; a zoom-out begun midway at alpha 0.4 springs 0.4→0, not 1→0.
        initZoomAlphaAnimations();
        zoomAlphaAnimation.animateToFinalPosition(targetFollow);
        if (zoomAlphaPartnerAnimation != null) {
            zoomAlphaPartnerAnimation.animateToFinalPosition(targetPartner);
        }

        HnLogger.debug(TAG, "startZoomAlphaAnimations: follow="
                + fromFollow + "→" + targetFollow
                + ", selected=" + fromPartner + "→" + targetPartner);
    }

    /**
     * Per-frame translation handler: it moves companionView first and then runs
     * translateUpdateCallback, so the callback sees the companion already in place. The animation
     * and velocity arguments are unused.
     */
    private void applyTranslationX(DynamicAnimation animation, float value, float velocity) {
        if (companionView != null) {
            companionView.setTranslationX(value);
        }
        if (translateUpdateCallback != null) {
            translateUpdateCallback.run();
        }
        HnLogger.debug(TAG, "SpringAnimation: onTranslationX " + value);
    }

    /**
     * SpringConfig is re-read on every zoom call, so stiffness or damping changed between calls
     * applies to the next zoom; final positions are left untouched.
     */
    private void updateZoomSpringConfig() {
        if (zoomScaleXAnimation != null && zoomScaleXAnimation.getSpring() != null) {
            zoomScaleXAnimation.getSpring()
                    .setStiffness(SpringConfig.getZoomScaleXStiffness())
                    .setDampingRatio(SpringConfig.getZoomScaleXDampingRatio());
        }
        if (zoomScaleYAnimation != null && zoomScaleYAnimation.getSpring() != null) {
            zoomScaleYAnimation.getSpring()
                    .setStiffness(SpringConfig.getZoomScaleYStiffness())
                    .setDampingRatio(SpringConfig.getZoomScaleYDampingRatio());
        }
    }

    /** 返回 targetView 当前 translationX 值 */
    public float getCurrentTranslationX() {
        return targetView.getTranslationX();
    }

    /** 判断平移动画是否正在运行 */
    public boolean isTranslateRunning() {
        return translateAnimation.isRunning();
    }

    /**
     * Only the zoom springs stop; translation and the main alpha spring keep running.
     */
    private void cancelZoomAnimations() {
        if (zoomScaleXAnimation != null) zoomScaleXAnimation.cancel();
        if (zoomScaleYAnimation != null) zoomScaleYAnimation.cancel();
        if (zoomAlphaAnimation != null) zoomAlphaAnimation.cancel();
        if (zoomAlphaPartnerAnimation != null) zoomAlphaPartnerAnimation.cancel();
    }

    /**
     * 启动平移弹簧动画。
     *
     * @param targetX 目标 translationX 值
     */
    public void animateTranslation(float targetX) {
        // animateToFinalPosition retargets a running spring or starts an idle one, so calls during
        // motion continue from the current position and speed.
        translateAnimation.animateToFinalPosition(targetX);
        HnLogger.debug(TAG, "animateTranslation: targetX=" + targetX);
    }

    /**
     * 启动弹入动画。
     * <ul>
     *   <li>缩放：目标 targetScaleX/targetScaleY</li>
     *   <li>半透明：targetView 目标 1f，companionView 目标 0f</li>
     * </ul>
     *
     * @param targetScaleX 目标缩放比例 X
     * @param targetScaleY 目标缩放比例 Y
     */
    public void animateZoomIn(float targetScaleX, float targetScaleY) {
        // Cancelling first stops in-flight zoom springs at their current values before
        // retargeting; on the first call all four are still null and nothing is cancelled.
        cancelZoomAnimations();
        HnLogger.debug(TAG, "animateZoomIn: targetScaleX=" + targetScaleX + ", targetScaleY=" + targetScaleY);
        initZoomScaleAnimations();
        updateZoomSpringConfig();
        // Both axes use the caller's targets; for example, (1.2, 0.8) stretches X and squashes Y,
        // while alpha moves targetView toward 1 and companionView toward 0.
        zoomScaleXAnimation.animateToFinalPosition(targetScaleX);
        zoomScaleYAnimation.animateToFinalPosition(targetScaleY);

        // alpha 动画（targetView: 0→1，companionView: 1→0）
        startZoomAlphaAnimations(0f, 1f, 1f, 0f);
    }

    /**
     * 启动弹出动画。
     * <ul>
     *   <li>缩放：目标 1f</li>
     *   <li>半透明：targetView 目标 0f，companionView 目标 1f</li>
     * </ul>
     *
     * @param targetScaleX 缩放比例 X，仅用于日志
     * @param targetScaleY 缩放比例 Y，仅用于日志
     */
    public void animateZoomOut(float targetScaleX, float targetScaleY) {
        cancelZoomAnimations();
        HnLogger.debug(TAG, "animateZoomOut: targetScaleX=" + targetScaleX + ", targetScaleY=" + targetScaleY);
        initZoomScaleAnimations();
        updateZoomSpringConfig();
        // Scale always returns to 1 whatever the arguments are; they only reach the log.
        zoomScaleXAnimation.animateToFinalPosition(1f);
        zoomScaleYAnimation.animateToFinalPosition(1f);

        // alpha 动画（targetView: 1→0，companionView: 0→1）
        startZoomAlphaAnimations(1f, 0f, 0f, 1f);
    }

    /**
     * Stops every spring created so far, including the main alpha spring, but keeps the zoom
     * objects so later zoom calls reuse them. cancel() reports canceled=true to end listeners, and
     * notifyTranslateEnd skips translateEndListener in that case.
     */
    public void cancelAll() {
        translateAnimation.cancel();
        alphaAnimation.cancel();
        if (zoomScaleXAnimation != null) {
            zoomScaleXAnimation.cancel();
        }
        if (zoomScaleYAnimation != null) {
            zoomScaleYAnimation.cancel();
        }
        if (zoomAlphaAnimation != null) {
            zoomAlphaAnimation.cancel();
        }
        if (zoomAlphaPartnerAnimation != null) {
            zoomAlphaPartnerAnimation.cancel();
        }
    }

    /**
     * 设置平移动画结束监听器。
     * <p>
     * 平移动画未被取消而结束时调用此监听器。
     *
     * @param listener 平移动画结束时调用的 runnable
     */
    public void setTranslateEndListener(Runnable listener) {
        this.translateEndListener = listener;
    }

    /**
     * 设置平移动画每帧更新的回调。
     * <p>
     * 平移动画每帧更新 companionView 的 translationX 后调用此回调。
     *
     * @param callback 平移动画更新时调用的 runnable
     */
    public void setTranslateUpdateCallback(Runnable callback) {
        this.translateUpdateCallback = callback;
    }

    /**
     * Run from notifyZoomAlphaUpdate; null disables it.
     */
    public void setZoomAlphaUpdateCallback(Runnable callback) {
        this.zoomAlphaUpdateCallback = callback;
    }

    /**
     * 将指示器 View 的触摸事件转发给 HnSpringDragAnimation.onTouch。
     */
    public void onIndicatorTouchEvent(MotionEvent event) {
        // Ignored before a successful init, after release, and for null events.
        if (!dragAnimationReady || dragAnimation == null || event == null) {
            return;
        }
        try {
            // onTouch is looked up with getMethod on every event instead of being cached; only
            // Exceptions are caught here, so an Error reaches the caller.
            Method onTouchMethod = dragAnimation.getClass().getMethod("onTouch", MotionEvent.class);
            onTouchMethod.invoke(dragAnimation, event);
        } catch (NoSuchMethodException e) {
            HnLogger.warning(TAG, "onIndicatorTouchEvent: onTouch method not found. " + e.getMessage());
        } catch (Exception e) {
            HnLogger.warning(TAG, "onIndicatorTouchEvent: failed. " + e.getMessage());
        }
    }

    /** 取消所有动画，释放 HnSpringDragAnimation 实例并清空回调与 zoom 动画 */
    public void release() {
        // Animations are cancelled before the callbacks are cleared, so any end callbacks still
        // see intact references. The nulls and reset flags below make the next zoom call rebuild
        // its springs. dragConfigHelper is kept, but with the ready flag false the config setters
        // only log.
        cancelAll();
        destroyDragAnimation();
        translateEndListener = null;
        translateUpdateCallback = null;
        zoomAlphaUpdateCallback = null;
        zoomScaleXAnimation = null;
        zoomScaleYAnimation = null;
        zoomScaleInitialized = false;
        zoomAlphaAnimation = null;
        zoomAlphaPartnerAnimation = null;
        zoomAlphaInitialized = false;
    }

    private void destroyDragAnimation() {
        // The finally block clears the reference and flag even when onDestroy is missing or
        // throws, so a second release() skips this block entirely.
        if (dragAnimationReady && dragAnimation != null) {
            try {
                Class<?> clazz = dragAnimation.getClass();
                Method onDestroyMethod = clazz.getMethod("onDestroy");
                onDestroyMethod.invoke(dragAnimation);
                HnLogger.debug(TAG, "releaseDragAnimation: success");
            } catch (NoSuchMethodException e) {
                HnLogger.warning(TAG, "releaseDragAnimation: onDestroy method not found. " + e.getMessage());
            } catch (Exception e) {
                HnLogger.warning(TAG, "releaseDragAnimation: failed. " + e.getMessage());
            } finally {
                dragAnimation = null;
                dragAnimationReady = false;
            }
        }
    }

    /**
     * 通过 HnSpringDragConfigHelper 直接更新 moveVelocityFactor。
     *
     * @param value 新的 moveVelocityFactor 值
     */
    public void setSpringMoveVelocityFactor(float value) {
        // Both checks are needed: the helper exists only after initDragAnimation reached it, and
        // the flag drops to false after release.
        if (dragAnimationReady && dragConfigHelper != null) {
            dragConfigHelper.setMoveVelocityFactor(value);
        } else {
            HnLogger.warning(TAG, "setSpringMoveVelocityFactor: spring animation not available");
        }
    }

    /**
     * 通过 HnSpringDragConfigHelper 更新 scaleMinimumVisibleChange 配置。
     * 仅在值变化时生效。
     *
     * @param value 新的 scaleMinimumVisibleChange 值
     */
    public void setScaleMinimumVisibleChange(float value) {
        if (dragAnimationReady && dragConfigHelper != null) {
            // The helper skips the write when the value equals the last one it wrote successfully,
            // so repeated identical calls cost no reflection.
            dragConfigHelper.setScaleMinimumVisibleChange(value);
        } else {
            HnLogger.warning(TAG, "setScaleMinimumVisibleChange: spring animation not available");
        }
    }

    /**
     * 设置 translateX 动画的拖拽/非拖拽模式。
     * <p>
     * 切换 translateAnimation 的 stiffness/dampingRatio 以获得不同的弹簧效果。
     *
     * @param dragMode true 使用拖拽弹簧参数，false 使用默认平移弹簧参数
     */
    public void setTranslateDragMode(boolean dragMode) {
        // Only stiffness and damping of the existing SpringForce change; the final position and
        // any running motion are kept, so a mode switch mid-flight reshapes the rest of the curve
        // without restarting it.
        float targetStiffness = dragMode
                ? SpringConfig.getTranslateDragStiffness()
                : SpringConfig.getTranslateStiffness();
        float targetDamping = dragMode
                ? SpringConfig.getTranslateDragDampingRatio()
                : SpringConfig.getTranslateDampingRatio();
        SpringForce spring = translateAnimation.getSpring();
        spring.setStiffness(targetStiffness);
        spring.setDampingRatio(targetDamping);
        HnLogger.debug(TAG, "setTranslateDragMode: drag=" + dragMode
                + ", stiffness=" + targetStiffness
                + ", dampingRatio=" + targetDamping);
    }

    /** HnOnAnimationPropertyListener.onTranslationX 回调，仅打印日志 */
    private void logSpringTranslation(float pxValue) {
        HnLogger.debug(TAG, "onSpringTranslationX: pxValue = " + pxValue);
    }

    /**
     * 重新合成 scaleX/scaleY 并应用到 View。
     * <p>
     * 合成值为弹簧缩放值与拖拽缩放分量的乘积，始终作用于 targetView；
     * companionView 非 null 时同时应用相同的 scaleX/scaleY 值。
     */
    private void applyScaleComposite() {
        // The composite is the spring factor times the drag factor; for example, spring 1.2 and
        // drag 0.9 give 1.08. If no drag value has arrived, the drag factor stays 1 and the
        // composite equals the spring value.
        float scaleX = scaleXSpringValue.getValue() * dragScaleX;
        float scaleY = scaleYSpringValue.getValue() * dragScaleY;
        targetView.setScaleX(scaleX);
        targetView.setScaleY(scaleY);
        if (companionView != null) {
            // The same products are recomputed for the companion, keeping both views at identical
            // scale.
            companionView.setScaleX(scaleXSpringValue.getValue()*dragScaleX);
            companionView.setScaleY(scaleYSpringValue.getValue()*dragScaleY);
        }
        HnLogger.debug(TAG, "applyScaleComposite: spring=("
                + scaleXSpringValue.getValue() + ", " + scaleYSpringValue.getValue()
                + "), drag=(" + dragScaleX + ", " + dragScaleY
                + "), composite=(" + scaleX + ", " + scaleY + ")");
    }

    // 供弹簧动画监听器回调的静态转发入口

    public static void forwardScaleXSpring(
            SpringAnimationManager mgr,
            DynamicAnimation anim, float value, float velocity) {
        // Each static forwarder delegates straight to the matching private handler on mgr, which
        // must not be null.
        mgr.updateScaleXSpringValue(anim, value, velocity);
    }

    public static void forwardScaleYSpring(
            SpringAnimationManager mgr,
            DynamicAnimation anim, float value, float velocity) {
        mgr.updateScaleYSpringValue(anim, value, velocity);
    }

    public static void forwardAlphaUpdate(
            SpringAnimationManager mgr,
            DynamicAnimation anim, float value, float velocity) {
        mgr.applyFollowerAlpha(anim, value, velocity);
    }

    public static void forwardTranslateUpdate(
            SpringAnimationManager mgr,
            DynamicAnimation anim, float value, float velocity) {
        mgr.applyTranslationX(anim, value, velocity);
    }

    public static void forwardTranslateEnd(
            SpringAnimationManager mgr,
            DynamicAnimation anim, boolean canceled, float value, float velocity) {
        mgr.notifyTranslateEnd(anim, canceled, value, velocity);
    }

    public static void forwardZoomAlphaUpdate(
            SpringAnimationManager mgr,
            DynamicAnimation anim, float value, float velocity) {
        mgr.notifyZoomAlphaUpdate(anim, value, velocity);
    }

    private void updateScaleXSpringValue(DynamicAnimation anim, float value, float velocity) {
        // Stores the spring frame value, then recomposes it with the current drag factor.
        scaleXSpringValue.setValue(value);
        applyScaleComposite();
    }

    private void updateScaleYSpringValue(DynamicAnimation anim, float value, float velocity) {
        scaleYSpringValue.setValue(value);
        applyScaleComposite();
    }

    /**
     * Mirrors the value only onto companionView; the animation and velocity arguments are unused.
     */
    private void applyFollowerAlpha(DynamicAnimation anim, float value, float velocity) {
        if (companionView != null) {
            companionView.setAlpha(value);
        }
    }

    /**
     * Runs the listener only on a natural end; ends caused by cancel, such as those from cancelAll
     * or release, are dropped.
     */
    private void notifyTranslateEnd(DynamicAnimation anim, boolean canceled, float value, float velocity) {
        if (!canceled && translateEndListener != null) {
            translateEndListener.run();
        }
    }

    private void notifyZoomAlphaUpdate(DynamicAnimation anim, float value, float velocity) {
        // The zoom-alpha callback carries no value; it reads whatever state it needs itself.
        if (zoomAlphaUpdateCallback != null) {
            zoomAlphaUpdateCallback.run();
        }
    }
}
