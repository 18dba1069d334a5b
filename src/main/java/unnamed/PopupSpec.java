/*
 * Abstract value type for popup settings, whose static defaults() is the starting point and
 * returns a builder with preset values.
 */
package unnamed;

import android.os.IBinder;

import androidx.annotation.Nullable;

public abstract class PopupSpec {
    public static RequestBuilder3 defaults() {
        RequestBuilderImpl builder = new RequestBuilderImpl();
        // Presets are count 8388691, ratio -1.0f and width and height 0; callers override any of
        // these on the returned builder.
        builder.setCount(8388691);
        builder.setRatio(-1.0f);
        builder.setWidth(0);
        builder.setHeight(0);
        return builder;
    }

    public abstract IBinder getWindowToken();

    @Nullable
    public abstract String getHint();

    public abstract int getGravity();

    public abstract float getAlpha();

    public abstract int getXOffset();

    public abstract int getYOffset();

    @Nullable
    public abstract String getText();

    public abstract int getMode();

    @Nullable
    public abstract String getTitle();

    @Nullable
    public abstract String getDescription();

    @Nullable
    public abstract String getTag();
}
