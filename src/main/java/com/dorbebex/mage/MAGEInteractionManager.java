package com.dorbebex.mage;

import android.util.Log;

import com.hihonor.android.hardware.input.InputManagerEx;

import java.util.HashMap;
import java.util.Map;

/**
 * Class used to receive motion gesture recognition and gazing events.
 */
public class MAGEInteractionManager {

    /**
     * Log tag for this manager's messages.
     */
    private final String TAG = "MAGEInteractionManager";

    private static final String VALUE_START_MOUSE = "start_air_mouse";

    private static final String VALUE_START_UP = "start_up";

    private static final String VALUE_START_DOWN = "start_down";

    private static final String VALUE_START_LEFT = "start_left";

    private static final String VALUE_START_RIGHT = "start_right";

    private static final String VALUE_SLIDE_UP = "slide_up";

    private static final String VALUE_PUSH = "push";

    private static final String VALUE_HOVER = "hover";

    private static final String VALUE_FAILED_UP = "failed_up";

    private static final String VALUE_FAILED_DOWN = "failed_down";

    private static final String VALUE_FAILED_LEFT = "failed_left";

    private static final String VALUE_FAILED_RIGHT = "failed_right";

    private static final String VALUE_SLIDE_RIGHT = "slide_right";

    private static final String VALUE_SLIDE_LEFT = "slide_left";

    private static final String VALUE_FETCH = "fetch";

    private static final String VALUE_SLIDE_DOWN = "slide_down";

    private static final String VALUE_TURN = "turn";

    private static final String VALUE_TIMEOUT = "timeout";

    /**
     * Hand motion gesture type, failed left.
     */
    public static final int FAILED_LEFT = 39;

    /**
     * Hand motion gesture type, fetch.
     */
    public static final int GESTURE_DETECT_GRAB = 8;

    /**
     * Hand motion gesture type, failed right.
     */
    public static final int FAILED_RIGHT = 40;

    /**
     * Hand motion gesture type, slide left.
     */
    public static final int GESTURE_DETECT_RIGHT_LEFT = 7;

    /**
     * Hand motion gesture type, slide right.
     */
    public static final int GESTURE_DETECT_LEFT_RIGHT = 6;

    /**
     * Hand motion gesture type, slide up.
     */
    public static final int GESTURE_DETECT_DOWN_UP = 5;

    /**
     * Hand motion gesture type, start in air mouse function.
     */
    public static final int HAND_AIR_MOUSE = 30;

    /**
     * Hand motion gesture type, slide down.
     */
    public static final int GESTURE_DETECT_UP_DOWN = 4;

    /**
     * Hand motion gesture type, failed down.
     */
    public static final int FAILED_DOWN = 17;

    /**
     * Hand motion gesture type, hand direction right.
     */
    public static final int HAND_DIRECTION_RIGHT = 3;

    /**
     * Hand motion gesture type, hand direction left.
     */
    public static final int HAND_DIRECTION_LEFT = 2;

    /**
     * Hand motion gesture type, unknown.
     */
    public static final int ACTION_UNKNOWN = -1;

    /**
     * Hand motion gesture type, failed up.
     */
    public static final int FAILED_UP = 16;

    /**
     * Hand motion gesture type, detect timeout.
     */
    public static final int GESTURE_DETECT_TIME_OUT = -2;

    /**
     * Hand motion gesture type, hand direction up.
     */
    public static final int HAND_DIRECTION_UP = 0;

    /**
     * Hand motion gesture type, hover.
     */
    public static final int GESTURE_DETECT_HOVER = 13;

    /**
     * Hand motion gesture type, hand direction down.
     */
    public static final int HAND_DIRECTION_DOWN = 1;

    /**
     * Hand motion gesture type, push.
     */
    public static final int GESTURE_DETECT_PUSH = 9;

    /**
     * Hand motion gesture type, detect turn.
     */
    public static final int GESTURE_DETECT_TURN = 12;

    /**
     * Gazing listener registration timeout in milliseconds: 5 * 60 * 1000 = 300000, which is five
     * minutes.
     */
    private static final int MOTION_SERVICE_GAZING_REGISTER_TIMEOUT = 5 * 60 * 1000;

    private static final int GAZE_MIN_STAY_DURATION = 200;

    private static final String MOTION_SERVICE_GAZING_LISTENER = "MOTION_SERVICE_GAZING_LISTENER";

    /**
     * Map for motion service gesture type and gesture name.
     */
    public static final Map<String, Integer> GESTURE_MOTION_MAP = new HashMap<>();

    static {
        // Maps each gesture name to its public type code. Names absent from the map resolve to
        // ACTION_UNKNOWN (-1), which stays distinct from GESTURE_DETECT_TIME_OUT (-2). The
        // failed_* names map to codes 16, 17, 39 and 40, not to the direction codes 0 to 3.
        GESTURE_MOTION_MAP.put(VALUE_START_UP, HAND_DIRECTION_UP);
        GESTURE_MOTION_MAP.put(VALUE_START_DOWN, HAND_DIRECTION_DOWN);
        GESTURE_MOTION_MAP.put(VALUE_START_LEFT, HAND_DIRECTION_LEFT);
        GESTURE_MOTION_MAP.put(VALUE_START_RIGHT, HAND_DIRECTION_RIGHT);
        GESTURE_MOTION_MAP.put(VALUE_START_MOUSE, HAND_AIR_MOUSE);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_UP, GESTURE_DETECT_DOWN_UP);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_DOWN, GESTURE_DETECT_UP_DOWN);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_RIGHT, GESTURE_DETECT_LEFT_RIGHT);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_LEFT, GESTURE_DETECT_RIGHT_LEFT);
        GESTURE_MOTION_MAP.put(VALUE_FETCH, GESTURE_DETECT_GRAB);
        GESTURE_MOTION_MAP.put(VALUE_TURN, GESTURE_DETECT_TURN);
        GESTURE_MOTION_MAP.put(VALUE_PUSH, GESTURE_DETECT_PUSH);
        GESTURE_MOTION_MAP.put(VALUE_HOVER, GESTURE_DETECT_HOVER);
        GESTURE_MOTION_MAP.put(VALUE_TIMEOUT, GESTURE_DETECT_TIME_OUT);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_UP, FAILED_UP);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_DOWN, FAILED_DOWN);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_LEFT, FAILED_LEFT);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_RIGHT, FAILED_RIGHT);
    }

    /**
     * Starts at -1, -1 before any gaze position has been stored.
     */
    int[] gazingPosition = {-1, -1};

    private MotionGestureCallback swingMotionGestureCallback;

    private GazingRegionCallback swingGazingRegionEventCallback;

    private final String ENGINE_MSG_KEY_SWING_MOTION_GESTURE = "SwingMotionGesture";

    private final String ENGINE_MSG_KEY_SWING_GAZE_REGION = "SwingGazingRegion";

    private final String ENGINE_MSG_KEY_SWING_BLOW_AIR = "BlowAirTrigger";

    private MAGERecordThread blowAirRecordThread = null;

    private BlowAirHandler blowAirHandler = new BlowAirHandler(this);

    boolean isPaused = false;

    /**
     * Starts at -1, the same value as ACTION_UNKNOWN, so getGestureType reports unknown until a
     * gesture type is stored.
     */
    int motionType = -1;

    MAGEEngineApi engineApi;

    public MAGEInteractionManager(MAGEEngineApi engineApi) {
        this.engineApi = engineApi;
    }

    /**
     * Unknown names give ACTION_UNKNOWN. containsKey is checked first so get never returns null to
     * be unboxed into an int.
     */
    final int getMotionGestureType(String handActionType) {
        if (GESTURE_MOTION_MAP.containsKey(handActionType)) {
            return GESTURE_MOTION_MAP.get(handActionType);
        }
        return ACTION_UNKNOWN;
    }

    /**
     * Gets gazing position.
     *
     * @return The x and y coordinates of the gaze point.
     *
     */
    public int[] getGazingPosition() {
        // Returns the field array itself, so callers see later updates, and a write by a caller
        // changes the stored position.
        return gazingPosition;
    }

    /**
     * Gets gesture type.
     *
     * @return The recognized hand motion gesture type, ACTION_UNKNOWN if none.
     */
    public int getGestureType() {
        return motionType;
    }

    /**
     * Only sets isPaused; registered listeners and the blow-air thread stay active.
     */
    public void onPause() {
        Log.i(TAG, "onPause");
        isPaused = true;
    }

    public void onResume() {
        Log.i(TAG, "onResume");
        isPaused = false;
    }

    /**
     * A new thread is created and started when none is running, and nothing is done while one is
     * still running. Recording itself begins in the MAGERecordThread constructor, before start is
     * called.
     */
    public void onStartBlowAir() {
        if (blowAirRecordThread == null || !blowAirRecordThread.isAlive()) {
            blowAirRecordThread = new MAGERecordThread(blowAirHandler);
            blowAirRecordThread.start();
        }
    }

    public void onStartSwingGazing() {
        Log.i(TAG, "onStartSwingGazing");
        // A new callback is made on each call, and it is the one later passed to unregister.
        swingGazingRegionEventCallback = new GazingRegionCallback(this);
        InputManagerEx.registerGazingRegionListener(MOTION_SERVICE_GAZING_LISTENER, MOTION_SERVICE_GAZING_REGISTER_TIMEOUT, swingGazingRegionEventCallback);
    }

    public void onStartSwingGesture() {
        Log.i(TAG, "onStartSwingGesture");
        swingMotionGestureCallback = new MotionGestureCallback(this);
        InputManagerEx.registerMotionGestureListener(swingMotionGestureCallback);
    }

    /**
     * Asks the loop to end, then waits up to 1000 ms. The loop sees the flag only after a blocking
     * read, or the one-second sleep that follows a report, returns. So the join can time out with
     * the thread still running.
     */
    public void onStopBlowAir() {
        if (blowAirRecordThread != null) {
            blowAirRecordThread.pause();
            try {
                blowAirRecordThread.join(1000L);
            } catch (InterruptedException e) {
                Log.e(TAG, "onStopBlowAir wait record thread met InterruptedException");
            }
        }
    }

    public void onStopSwingGazing() {
        // The null check makes a repeated stop, or a stop without a start, do nothing. The field
        // is cleared after unregistering.
        if (swingGazingRegionEventCallback != null) {
            Log.i(TAG, "onStopSwingGazing");
            InputManagerEx.unRegisterGazingRegionListener(MOTION_SERVICE_GAZING_LISTENER, swingGazingRegionEventCallback);
            swingGazingRegionEventCallback = null;
        }
    }

    public void onStopSwingGesture() {
        // Same rule as onStopSwingGazing: a second stop does nothing.
        if (swingMotionGestureCallback != null) {
            Log.i(TAG, "onStopSwingGesture");
            InputManagerEx.unRegisterMotionGestureListener(swingMotionGestureCallback);
            swingMotionGestureCallback = null;
        }
    }
}
