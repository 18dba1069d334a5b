package com.hihonor.mcs.intelligence.visionkit.data.posetracker;

/**
 * What the pose tracker saw in a frame (one value per bit of the engine's result mask), or that it
 * failed or needs more frames.
 */
public enum PoseTrackerResult {
    ERROR,
    NO_HUMAN,
    LOOKING_AROUND,
    LOOKING_DOWN,
    LOOKING_UP,
    YAWNING,
    SLEEPY,
    NEED_FRAME
}
