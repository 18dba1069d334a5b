package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Mocool engine's view renderer (the engine is a system renderer that is not on
 * this host; MocoolManager builds this only when the engine says it is supported). It shows a plain
 * empty view of no size; pause, resume and destroy change nothing.
 */
public class MocoolViewEngine {
    private final View view;

    public MocoolViewEngine(Context context, int type, String themePath, Bundle bundle) {
        this.view = new View(context);
    }

    public View getView() {
        return view;
    }

    public int getViewWidth() {
        return 0;
    }

    public int getViewHeight() {
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void onDestroy(Bundle bundle) {
    }
}
