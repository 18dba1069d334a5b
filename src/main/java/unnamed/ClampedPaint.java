/*
 * Paint that clamps alpha into 0..255 before storing it and ignores text-locale changes. Its
 * constructors can also set flags and a PorterDuff transfer mode.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class ClampedPaint extends Paint {
    @Override
    public void setAlpha(int alpha) {
        // For example, 300 is stored as 255 and -5 as 0, so values outside the range never reach
        // the base Paint.
        super.setAlpha(MathUtils4.clamp(alpha, 0, 255));
    }

    public ClampedPaint() {
    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
    }

    public ClampedPaint(int flags, PorterDuff.Mode xfermode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(xfermode));
    }

    public ClampedPaint(int flags) {
        super(flags);
    }

    public ClampedPaint(PorterDuff.Mode xfermode) {
        setXfermode(new PorterDuffXfermode(xfermode));
    }
}
