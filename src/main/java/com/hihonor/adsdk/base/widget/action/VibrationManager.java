/*
 * Plays a one-shot vibration on the device's default vibrator and reports each outcome to an
 * optional VibrationListener. The constructor looks up the vibrator once, through VibratorManager
 * on API 31 and later and through VIBRATOR_SERVICE before that. Duration and amplitude are static,
 * so setDuration and setAmplitude change every later vibrate call of every instance. Lookup
 * problems and missing hardware arrive as onError, an exception from the vibrate call as
 * onVibrationFailed, and success as onVibrationStart.
 */
package com.hihonor.adsdk.base.widget.action;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.utils.NullUtils;

/**
 * VibrationManager.
 */
@Keep
public class VibrationManager {
    private static final String TAG = "VibrationManager";
    private static final int DEFAULT_VIBRATION_DURATION = 500;

    /**
     * -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device's default strength is used until
     * setAmplitude sets a value from 1 to 255.
     */
    private static int sAmplitude = -1;
    /**
     * In milliseconds: 500 unless setDuration changes it.
     */
    private static int sDuration = DEFAULT_VIBRATION_DURATION;

    private final Context mContext;
    /**
     * Stays null when any lookup step fails. vibrate then reports onError on each call, and cancel
     * does nothing.
     */
    private Vibrator mVibrator;

    private final VibrationListener mOnVibrationListener;

    /**
     * constructor.
     *
     * @param context          context
     * @param vibrationListener vibrationListener
     */
    public VibrationManager(Context context, @Nullable VibrationListener vibrationListener) {
        mContext = context;
        mOnVibrationListener = vibrationListener;
        initVibrator();
    }

    /**
     * 设置振动强度.
     *
     * @param amplitude amplitude
     */
    public static void setAmplitude(int amplitude) {
        // Not checked here. Any value outside 1 to 255 other than -1 makes createOneShot throw
        // later, which vibrate reports as onVibrationFailed.
        sAmplitude = amplitude;
    }

    /**
     * 设置振动持续时长.
     *
     * @param duration duration
     */
    public static void setDuration(int duration) {
        // Not checked here. A value of 0 or less makes createOneShot throw on the next vibrate,
        // which is reported as onVibrationFailed.
        sDuration = duration;
    }

    private void initVibrator() {
        if (mContext == null) {
            AdLogger.error(TAG, "initVibrator: context is null");
            NullUtils.ifNotNull(mOnVibrationListener, it -> it
                    .onError("context is null"));
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vibratorManager
                        =
                        (VibratorManager) mContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                if (vibratorManager != null) {
                    mVibrator = vibratorManager.getDefaultVibrator();
                } else {
                    AdLogger.warn(TAG, "initVibrator: vibratorManager is null");
                    NullUtils.ifNotNull(mOnVibrationListener, it -> it
                            .onError("vibratorManager is null"));
                }
            } else {
                // Below API 31 a null result is not reported here; it shows up as onError on the
                // first vibrate call.
                mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            }
        } catch (Throwable e) {
            // Any throwable from the lookup is reported through onError with its text instead of
            // escaping the constructor.
            String errorMsg = "get vibrator service failed, throwable: " + e;
            AdLogger.error(TAG, errorMsg);
            NullUtils.ifNotNull(mOnVibrationListener, it -> it.onError(errorMsg));
        }
    }

    /**
     * Cancel any vibrate.
     */
    public void cancel() {
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    /**
     * vibrate.
     */
    public void vibrate() {
        if (mVibrator == null) {
            AdLogger.warn(TAG, "vibrate: vibrator is null");
            NullUtils.ifNotNull(mOnVibrationListener, it -> it
                    .onError("vibrate: vibrator is null"));
            return;
        }

        // Checked separately from null: a vibrator object can exist on hardware that has no motor.
        if (!mVibrator.hasVibrator()) {
            AdLogger.warn(TAG, "vibrate: device not support vibrate");
            NullUtils.ifNotNull(mOnVibrationListener, it -> it
                    .onError("vibrate: device not support vibrate"));
            return;
        }

        try {
            // onVibrationStart fires right after vibrate returns without throwing.
            mVibrator.vibrate(VibrationEffect.createOneShot(sDuration, sAmplitude));
            NullUtils.ifNotNull(mOnVibrationListener, VibrationListener::onVibrationStart);
        } catch (Throwable e) {
            String errorMsg = "vibrate failed, throwable: " + e;
            AdLogger.error(TAG, errorMsg);
            NullUtils.ifNotNull(mOnVibrationListener, it -> it.onVibrationFailed(errorMsg));
        }
    }

    /**
     * Interface to watch with vibrate.
     */
    public interface VibrationListener {
        /**
         * 震动开始
         */
        void onVibrationStart();

        /**
         * 振动器不可用
         *
         * @param errorMsg 错误信息
         */
        void onError(String errorMsg);

        /**
         * 震动时发生异常
         *
         * @param msg 错误信息
         */
        void onVibrationFailed(String msg);
    }
}
