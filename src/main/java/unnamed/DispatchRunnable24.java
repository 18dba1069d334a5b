package unnamed;

import com.hihonor.adsdk.common.video.exo.google.GoogleExoPlayer;

/**
 * Runs one of several fixed actions on target, chosen by type. This lets a single Runnable class
 * stand in for many small tasks.
 */
public final class DispatchRunnable24 implements Runnable {
    public final int type;
    public final Object target;

    /**
     * Arguments are target first, then type. target must be the class that the chosen case casts
     * to, or run throws ClassCastException.
     */
    public DispatchRunnable24(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        // The type values that nothing of the tree constructs stand in DispatchRunnable24OtherCases.
        switch (i) {
            case 7:
                GoogleExoPlayer.updateProgressOf((GoogleExoPlayer) obj);
                return;
        }
    }
}
