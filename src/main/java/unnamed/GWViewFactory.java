package unnamed;

import android.content.Context;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;
import com.hihonor.gamecenter.attributionsdk.picturetextgw.base.PictureTextGWView;

/**
 * Builds the SDK's own view of a picture-text game (render type 0): a PictureTextGWView bound to
 * the game.
 */
public final class GWViewFactory {
    private GWViewFactory() {
    }

    public static BaseGWView create(Context context, BaseGW gw) {
        PictureTextGWView view = new PictureTextGWView(context);
        view.setGW(gw);
        return view;
    }
}
