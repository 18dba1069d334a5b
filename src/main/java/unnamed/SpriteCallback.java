/*
 * Function1 that passes the sprite, the live data and its argument to one of two Sprite helpers,
 * with type choosing the helper and how the argument is cast.
 */
package unnamed;

import androidx.lifecycle.MediatorLiveData;

import com.wx.desktop.bathmos.spritemode.Sprite;
import com.wx.desktop.common.bean.proto.RoleTrainStopProtoOut;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SpriteCallback implements Function1 {
    public final int type;
    public final Sprite sprite;
    public final MediatorLiveData liveData;

    public SpriteCallback(Sprite sprite, MediatorLiveData mediatorLiveData, int i) {
        this.type = i;
        this.sprite = sprite;
        this.liveData = mediatorLiveData;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return Sprite.refreshExploreTextOnCharacterState(this.sprite, this.liveData, (List) obj);
            // Any type but 0 lands here and expects a RoleTrainStopProtoOut; type 0 expects a
            // List, and a mismatch throws ClassCastException.
            default:
                return Sprite.refreshExploreTextOnStopReason(this.sprite, this.liveData, (RoleTrainStopProtoOut) obj);
        }
    }
}
