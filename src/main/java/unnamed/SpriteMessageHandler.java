/*
 * Kotlin Function1 that routes an incoming proto message to one static SpriteManager handler. The
 * handler is chosen by messageType at construction, and the stored manager is passed as its first
 * argument. The handler's return value is returned unchanged.
 */
package unnamed;

import com.wx.desktop.bathmos.spritemode.SpriteManager;
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut;
import com.wx.desktop.common.bean.proto.RoleUnlockProtoOut;
import com.wx.desktop.common.bean.proto.SceneRewardProtoOut;
import com.wx.desktop.common.bean.proto.TrainBoxProtoOut;
import com.wx.desktop.common.bean.proto.TrainBoxRewardProtoOut;
import com.wx.desktop.common.bean.proto.TrainProtoOut;
import com.wx.desktop.common.bean.proto.TrainWaitChangeProtoOut;

import kotlin.jvm.functions.Function1;

public final class SpriteMessageHandler implements Function1 {
    public final int messageType;
    public final SpriteManager manager;

    public SpriteMessageHandler(SpriteManager spriteManager, int messageType) {
        this.messageType = messageType;
        this.manager = spriteManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object message) {
        int type = this.messageType;
        SpriteManager spriteManager = this.manager;
        switch (type) {
            case 0:
                return SpriteManager.onTrain(spriteManager, (TrainProtoOut) message);
            case 1:
                return SpriteManager.onTrainBox(spriteManager, (TrainBoxProtoOut) message);
            case 2:
                return SpriteManager.onSceneReward(spriteManager, (SceneRewardProtoOut) message);
            case 3:
                return SpriteManager.onTrainWaitChange(spriteManager, (TrainWaitChangeProtoOut) message);
            case 4:
                return SpriteManager.onRoleUnlock(spriteManager, (RoleUnlockProtoOut) message);
            case 5:
                return SpriteManager.onRedUpdate(spriteManager, (RedUpdateProtoOut) message);
            // Every type other than 0 to 5, such as 6 or -1, is handled as a train box reward.
            default:
                return SpriteManager.onTrainBoxReward(spriteManager, (TrainBoxRewardProtoOut) message);
        }
    }
}
