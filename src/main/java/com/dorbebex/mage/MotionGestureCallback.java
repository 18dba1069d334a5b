/*
 * Handles incoming binder transactions carrying a gesture name, converts it to a motion type on a
 * MAGEInteractionManager and forwards that type to the engine.
 */
package com.dorbebex.mage;

import android.os.Parcel;

import com.hihonor.android.hardware.input.SwingMotionGestureCallback;

public final class MotionGestureCallback extends SwingMotionGestureCallback {
    public MotionGestureCallback(MAGEInteractionManager mageInteractionManager) {
        super();
        this.manager = mageInteractionManager;
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        String motionGestureType = "SwingMotionGesture";
        if (this.manager.isPaused) {
            // Returning false while paused leaves the parcel unread and writes no reply.
            return false;
        }
        // Throws SecurityException if the parcel's interface token differs from this descriptor.
        data.enforceInterface("android.swing.ISwingMotionGestureListener");
        String readString = data.readString();
        com.dorbebex.mage.MAGEInteractionManager interactionManager = this.manager;
        // The type is stored even when no engine handle exists.
        interactionManager.motionType = interactionManager.getMotionGestureType(readString);

        if (this.manager.engineApi.getNativeHandle() != 0) {

            this.manager.engineApi.sendMessageToEngine(motionGestureType, String.valueOf(this.manager.motionType));
        }
        reply.writeNoException();
        return true;
    }

    public final com.dorbebex.mage.MAGEInteractionManager manager;
}
