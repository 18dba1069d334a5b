/*
 * Timer that, on each tick, writes the current milliseconds within the hour to the engine's
 * non-persistent "time" variable. It starts at construction with zero delay, and its maximum time
 * is one engine frame interval.
 */
package unnamed;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

public class TimeUpdateTask extends PlaybackTimer {
    private EngineUtil engine;

    public TimeUpdateTask(EngineUtil engine) {
        this.engine = engine;
        start(engine);
    }

    @Override
    public long delayTime() {
        return 0;
    }

    @Override
    public long maxTime() {
        return engine.frameInterval;
    }

    @Override
    public void onCurTime(long l) {
        // Example: 3,725,000 ms since the epoch modulo 3,600,000 gives 125,000, which is stored as
        // the string "125000".
        engine.variables.setValueNonPersist("time", "" + (System.currentTimeMillis()%(3600000)));
    }

    @Override
    public boolean parseElement(XmlPullParser parser) {
        return false;
    }

    @Override
    public int repeatTime() {
        return 0;
    }
}
