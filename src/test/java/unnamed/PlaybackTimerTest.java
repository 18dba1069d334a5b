package unnamed;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadetia.engine.EngineUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job G (quadetia scene engine): a scene timer started on a resumed engine and stopped before its
 * first tick ran stays stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaybackTimerTest {
    @Test
    public void aTimerStoppedBeforeItsFirstTickDoesNotStartPlaying() {
        EngineUtil engine = new EngineUtil(RuntimeEnvironment.getApplication(), null);
        engine.resumed = true;
        // The engine's time task starts itself, which posts its first tick.
        PlaybackTimer timer = new TimeUpdateTask(engine);
        timer.stop();

        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(timer.isPlaying());
    }
}
