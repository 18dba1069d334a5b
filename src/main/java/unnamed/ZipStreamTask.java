/*
 * Runs one of two actions on a zip stream, on whatever thread executes it. Task type 0 hands the
 * stream to processZip and any other value to cleanupZip.
 */
package unnamed;

import java.util.zip.ZipInputStream;

public final class ZipStreamTask implements Runnable {
    public final int taskType;
    public final ZipInputStream zipStream;

    public ZipStreamTask(ZipInputStream zipInputStream, int i) {
        this.taskType = i;
        this.zipStream = zipInputStream;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        ZipInputStream zipInputStream = this.zipStream;
        switch (i) {
            case 0:
                LottieJsonParser.processZip(zipInputStream);
                return;
            // Every type other than 0, including negatives, lands here.
            default:
                LottieJsonParser.cleanupZip(zipInputStream);
                return;
        }
    }
}
