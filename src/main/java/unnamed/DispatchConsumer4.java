/*
 * Two-way BiConsumer: the type chosen at construction decides which static routine receives the
 * two captured objects along with each key and item passed to accept.
 */
package unnamed;

import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.mcs.intelligence.visionkit.api.FaceGenerator;
import com.hihonor.mcs.intelligence.visionkit.data.facegenerate.FaceGenInputData;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public final class DispatchConsumer4 implements BiConsumer {
    public final int type;
    public final Object value;
    public final Object value2;

    public DispatchConsumer4(int type, Object value, Object value2) {
        this.type = type;
        this.value = value;
        this.value2 = value2;
    }

    @Override
    public final void accept(Object key, Object item) {
        Object first = this.value;
        Object second = this.value2;
        // Type 0 applies a DIY item through DiyApplyTask; any other value, not only 1, takes the
        // FaceGenerator path. Captured objects of the wrong class fail with ClassCastException
        // only when accept runs.
        switch (this.type) {
            case 0:
                DiyApplyTask.applyDiyItem((DiyApplyTask) first, (UnlockSettings) second, (String) key, (DiyDetailInfo) item);
                return;
            default:
                FaceGenerator.addInputEntry((ArrayList) first, (ArrayList) second, (String) key, (FaceGenInputData) item);
                return;
        }
    }
}
