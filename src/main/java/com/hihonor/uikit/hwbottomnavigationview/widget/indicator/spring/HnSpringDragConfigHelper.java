package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.spring;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.compatibility.FwkCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过反射读写 HnSpringDragAnimation 内部 Config float[] 数组的配置辅助类。
 * <p>
 * 用于将 moveVelocityFactor 和 scaleMinimumVisibleChange
 * 写入 Config 数组中对应索引的位置。
 * <p>
 * 调用 init() 时会缓存 getConfig 和 setConfig 的 Method 对象，
 * 后续方法调用直接复用，不再重复查找。
 *
 * @see SpringAnimationManager
 */
public class HnSpringDragConfigHelper {
    private static final String TAG = "HnSpringDragConfigHelper";

    private static final String CONFIG_CLASS_NAME =
            "com.hihonor.android.vieweffect.effects.algorithm.HnSpringDragAnimation$Config";

    private final Object dragAnimation;

    /**
     * Fallback index used when the Config class or its INDEX_MOVE_VELOCITY_FACTOR field cannot be
     * read. initConfigIndices may overwrite it.
     */
    private int moveVelocityIndex = 13;

    /**
     * Fallback index used when INDEX_SCALE_MINIMUM_VISIBLE_CHANGE cannot be read. It stays at 12
     * if the Config class is absent.
     */
    private int scaleMinVisibleIndex = 12;

    /**
     * The -1f sentinel makes the first call write any other value. This field is updated only
     * after a write attempt on an array long enough for the index.
     */
    private float lastScaleMinVisibleChange = -1f;

    private Method getConfigMethod;

    private Method setConfigMethod;

    /**
     * 构造函数
     *
     * @param dragAnimation HnSpringDragAnimation 实例
     */
    public HnSpringDragConfigHelper(Object dragAnimation) {
        this.dragAnimation = dragAnimation;
    }

    /**
     * 初始化：缓存 getConfig/setConfig 反射 Method、查找 Config 索引
     * 和应用默认参数。仅在 HnSpringDragAnimation 创建后调用一次。
     */
    public void init() {
        // Order matters: the indices must be resolved before the default is applied, or the
        // default lands at the fallback index. Each step only logs on failure, so init never
        // throws.
        cacheReflectMethods();
        initConfigIndices();
        applyDefaultScaleMinVisibleChange();
    }

    /**
     * 设置 moveVelocityFactor。
     * <p>
     * 将值直接写入 Config 数组中 INDEX_MOVE_VELOCITY_FACTOR 对应的位置。
     *
     * @param factor 新的 moveVelocityFactor 值
     */
    public void setMoveVelocityFactor(float factor) {
        if (dragAnimation == null) {
            HnLogger.warning(TAG, "setMoveVelocityFactor: dragAnimation is null");
            return;
        }
        try {
            // This is a read-modify-write of the whole array, so every other entry goes back
            // unchanged. If getConfig is missing or fails, the array is null and nothing is
            // written.
            float[] configArray = getConfigArray();
            // Guards an index read from the Config class that may not fit this array.
            if (configArray != null && configArray.length > moveVelocityIndex) {
                configArray[moveVelocityIndex] = factor;
                setConfigArray(configArray);
                HnLogger.debug(TAG, "setMoveVelocityFactor: success, value=" + factor);
            }
        } catch (Exception | Error e) {
            HnLogger.warning(TAG, "setMoveVelocityFactor: failed. " + e.getMessage());
        }
    }

    /**
     * 设置 scaleMinimumVisibleChange。
     * <p>
     * 将值直接写入 Config 数组中 INDEX_SCALE_MINIMUM_VISIBLE_CHANGE 对应的位置。
     * 默认值来自 {@link SpringConfig#getScaleMinimumVisibleChange()}。
     *
     * @param value 新的 scaleMinimumVisibleChange 值
     */
    public void setScaleMinimumVisibleChange(float value) {
        if (dragAnimation == null) {
            HnLogger.warning(TAG, "setScaleMinimumVisibleChange: dragAnimation is null");
            return;
        }
        // 值未变化时跳过重复写入
        if (value == lastScaleMinVisibleChange) {
            return;
        }
        try {
            float[] configArray = getConfigArray();
            if (configArray != null && configArray.length > scaleMinVisibleIndex) {
                configArray[scaleMinVisibleIndex] = value;
                setConfigArray(configArray);
                // The cache is not updated when the array is null or too short, so the same value
                // is retried on the next call.
                lastScaleMinVisibleChange = value;
                HnLogger.debug(TAG, "setScaleMinimumVisibleChange: success, value=" + value);
            }
        } catch (Exception | Error e) {
            HnLogger.warning(TAG, "setScaleMinimumVisibleChange: failed. " + e.getMessage());
        }
    }

    /**
     * 缓存 getConfig/setConfig 两个反射方法，后续调用直接复用。
     * <p>
     * 通过 getDeclaredMethod 查找方法并 setAccessible(true)，
     * 查找失败时仅记录警告不抛异常，后续 getConfigArray/setConfigArray 会跳过空操作。
     */
    private void cacheReflectMethods() {
        try {
            // getDeclaredMethod sees only methods declared on the runtime class, not inherited
            // ones. If either lookup fails, the methods stay null and every later read or write
            // does nothing.
            Class<?> clazz = dragAnimation.getClass();
            getConfigMethod = clazz.getDeclaredMethod("getConfig");
            getConfigMethod.setAccessible(true);
            setConfigMethod = clazz.getDeclaredMethod("setConfig", float[].class);
            setConfigMethod.setAccessible(true);
            HnLogger.debug(TAG, "cacheReflectMethods: getConfig and setConfig cached");
        } catch (Exception | Error e) {
            HnLogger.warning(TAG, "cacheReflectMethods: failed. " + e.getMessage());
        }
    }

    /**
     * 通过反射获取 HnSpringDragAnimation 内部 Config 数组的当前值
     *
     * @return Config 数组，获取失败或 Method 未缓存时返回 null
     */
    private float[] getConfigArray() {
        if (getConfigMethod == null) {
            return null;
        }
        try {
            // A non-float[] return value throws ClassCastException here. It is caught and treated
            // like a missing array.
            return (float[]) getConfigMethod.invoke(dragAnimation);
        } catch (Exception | Error e) {
            HnLogger.warning(TAG, "getConfigArray: failed. " + e.getMessage());
        }
        return null;
    }

    /**
     * 通过反射调用 HnSpringDragAnimation 的 setConfig 方法，写入 Config 数组。
     * <p>
     * Config 数组索引的默认值：
     * <ul>
     *   <li>INDEX_MOVE_VELOCITY_FACTOR = 13</li>
     *   <li>INDEX_SCALE_MINIMUM_VISIBLE_CHANGE = 12</li>
     * </ul>
     * 可由 initConfigIndices 从 Config 类中读取覆盖。
     *
     * @param configArray 修改后的 Config 数组，为 null 时不做处理
     */
    private void setConfigArray(float[] configArray) {
        if (configArray == null || setConfigMethod == null) {
            return;
        }
        try {
            // The cast passes the array as the single argument of setConfig.
            setConfigMethod.invoke(dragAnimation, (Object) configArray);
        } catch (Exception | Error e) {
            HnLogger.warning(TAG, "setConfigArray: failed. " + e.getMessage());
        }
    }

    /**
     * 初始化 Config 数组中各参数的索引。
     * <p>
     * 通过反射读取 HnSpringDragAnimation.Config 中各索引常量的值。
     */
    private void initConfigIndices() {
        try {
            // If the Config class is absent, both indices keep their fallback values.
            if (!FwkCompat.isExistClass(CONFIG_CLASS_NAME)) {
                return;
            }
            Class<?> configClass = FwkCompat.forName(CONFIG_CLASS_NAME);
            if (configClass == null) {
                return;
            }

            // Each field falls back on its own, so one missing constant does not reset the other
            // index.
            moveVelocityIndex = readStaticIntField(configClass,
                    "INDEX_MOVE_VELOCITY_FACTOR", moveVelocityIndex);
            scaleMinVisibleIndex = readStaticIntField(configClass,
                    "INDEX_SCALE_MINIMUM_VISIBLE_CHANGE", scaleMinVisibleIndex);

            HnLogger.debug(TAG, "initConfigIndices: moveVelocity=" + moveVelocityIndex
                    + ", scaleMinVisible=" + scaleMinVisibleIndex);
        } catch (Exception | Error e) {
            HnLogger.warning(TAG, "initConfigIndices: failed. " + e.getMessage());
        }
    }

    /**
     * 在 init() 中应用默认的 scaleMinimumVisibleChange 值。
     */
    private void applyDefaultScaleMinVisibleChange() {
        setScaleMinimumVisibleChange(SpringConfig.getScaleMinimumVisibleChange());
    }

    /**
     * 通过反射读取类的静态 int 字段值。
     *
     * @param clazz        目标类
     * @param fieldName    字段名
     * @param defaultValue 读取失败时的默认值
     * @return 字段当前值，失败时返回 defaultValue
     */
    private static int readStaticIntField(Class<?> clazz, String fieldName, int defaultValue) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // A null receiver only works for a static field. An instance field throws here and
            // yields defaultValue.
            return field.getInt(null);
        } catch (Exception | Error e) {
            return defaultValue;
        }
    }
}
