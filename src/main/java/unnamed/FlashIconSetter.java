/*
 * Kotlin function object that sets the large flash drawable on the given ImageView. GetMoreBubble
 * returns it as its centre icon.
 */
package unnamed;

import android.widget.ImageView;

import com.wx.desktop.bathmos.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class FlashIconSetter implements Function1<ImageView, Unit> {

    public FlashIconSetter() {
    }

    @Override
    public Unit invoke(ImageView imageView) {
        imageView.setImageResource(R.drawable.flash_big);
        return null;
    }
}
