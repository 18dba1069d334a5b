/*
 * Holds one process-wide frame rate: setFrameValue picks 50 or 33 and logs it, getConfigedFps
 * returns it, and reads 0 until the setter runs.
 */
package unnamed;

import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;

public class FrameRateUtil {
    private static int fps;

    public static int getConfigedFps() {
        return fps;
    }

    public static void setFrameValue(boolean highFrameRate) {
        if (highFrameRate) {
            fps = 50;
        } else {
            fps = 33;
        }
        Logger logger = ModuleSharedComponents.logger;
        LogHelper2.appendAndLog(new StringBuilder("setFrameValue : "), fps, logger, "FrameUtil");
    }
}
