package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Chunk planning with CDNs: the probe ranges and the rest of the file must tile it exactly, with
 * no empty range past its end. Probes go to a closed local port, so they fail and are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdaptiveChunkStrategyTest {
    private static final String CDN_A = "http://127.0.0.1:1/a";
    private static final String CDN_B = "http://127.0.0.1:1/b";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void chunksTileTheFileWithoutAnEmptyTrailingRange() throws Exception {
        Executor direct = Runnable::run;
        String dir = tmp.getRoot().getPath();
        // The probes alone cover the whole file (1 MB < 2 x 5 MB), so nothing is left to plan.
        assertTiles(new AdaptiveChunkStrategy(Arrays.asList(CDN_A, CDN_B), dir, "t1", CDN_A, direct)
                .calculateChunks(1024 * 1024), 1024 * 1024);
        // A file larger than the probes still gets the rest planned after them.
        assertTiles(new AdaptiveChunkStrategy(Arrays.asList(CDN_A, CDN_B), dir, "t3", CDN_A, direct)
                .calculateChunks(12 * 1024 * 1024), 12 * 1024 * 1024);
    }

    private static void assertTiles(List<Chunk> chunks, long fileSize) {
        long next = 0;
        for (Chunk chunk : chunks) {
            assertEquals(next, chunk.getStartByte());
            assertTrue("empty range " + chunk.getStartByte() + "-" + chunk.getEndByte(),
                    chunk.getStartByte() <= chunk.getEndByte());
            assertTrue(chunk.getEndByte() < fileSize);
            next = chunk.getEndByte() + 1;
        }
        assertEquals(fileSize, next);
    }
}
