package unnamed;

import androidx.lifecycle.MediatorLiveData;

import com.wx.desktop.bathmos.spritemode.Sprite;
import com.wx.desktop.common.bean.proto.ResourceProto;

import kotlin.jvm.functions.Function1;

/**
 * {@link Function1} that forwards a LiveData value to one of several {@link Sprite}
 * callbacks, chosen by {@code kind}, together with the captured sprite and mediator.
 */
public final class SpriteLiveDataFunction implements Function1 {
    public final int kind;
    public final Sprite sprite;
    public final MediatorLiveData data;

    public SpriteLiveDataFunction(Sprite sprite, MediatorLiveData data, int kind) {
        this.kind = kind;
        this.sprite = sprite;
        this.data = data;
    }

    @Override
    public Object invoke(Object param) {
        // The value type must match kind: Integer for 0, ResourceProto for 1, and String for any
        // other value. A mismatched value throws ClassCastException on invoke.
        switch (kind) {
            case 0:
                return Sprite.refreshExploreTextOnBehaviorState(sprite, data, (Integer) param);
            case 1:
                return Sprite.refreshExploreTextOnResource(sprite, data, (ResourceProto) param);
            default:
                return Sprite.postBehavioralStateFrom(sprite, data, (String) param);
        }
    }
}
