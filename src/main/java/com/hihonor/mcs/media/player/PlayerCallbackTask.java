/*
 * Packages one listener notification, with its code and message, as a Runnable so the dispatch
 * runs wherever the task is executed.
 */
package com.hihonor.mcs.media.player;

/**
 * player callback runnable
 */
public final class PlayerCallbackTask implements Runnable {
    public final int callbackType;
    public final AVPlayer.EventListener target;
    public final int arg;
    public final String message;

    public PlayerCallbackTask(AVPlayer.EventListener target, int arg, String message, int callbackType) {
        this.callbackType = callbackType;
        this.target = target;
        this.arg = arg;
        this.message = message;
    }

    @Override
    public final void run() {
        // A callbackType of 0 routes to error dispatch; every other value is treated as info.
        switch (callbackType) {
            case 0:
                AVPlayer.EventListener.dispatchError(target, arg, message);
                break;
            default:
                AVPlayer.EventListener.dispatchInfo(target, arg, message);
                break;
        }
    }
}
