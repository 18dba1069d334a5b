/*
 * One-argument function that passes the stored SpriteLiveDataFunction and its argument to a Sprite
 * static method: type 0 expects a List for notifyCharacterState, any other type an Integer for
 * notifyRolePos.
 */
package unnamed;

import com.wx.desktop.bathmos.spritemode.Sprite;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SpriteCallback3 implements Function1 {
    public final int type;
    public final SpriteLiveDataFunction function;

    public SpriteCallback3(SpriteLiveDataFunction spriteLiveDataFunction, int i) {
        this.type = i;
        this.function = spriteLiveDataFunction;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.type;
        SpriteLiveDataFunction spriteLiveDataFunction = this.function;
        switch (i) {
            case 0:
                return Sprite.notifyCharacterState(spriteLiveDataFunction, (List) obj);
            // An argument of the wrong class throws ClassCastException here.
            default:
                return Sprite.notifyRolePos(spriteLiveDataFunction, (Integer) obj);
        }
    }
}
