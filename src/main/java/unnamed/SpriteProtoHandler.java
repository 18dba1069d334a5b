/*
 * Adapts SpriteManager's static handlers to a Kotlin Function1. The type code fixed at
 * construction picks which handler receives the SpriteManager and the argument, cast to the
 * matching proto message. Codes 0 to 5 map to work drop reward, work get reward, train state,
 * train progress, train position change and scene reward data. Any other code, negative ones
 * included, goes to the train box detail handler.
 */
package unnamed;

import com.wx.desktop.bathmos.spritemode.SpriteManager;
import com.wx.desktop.common.bean.proto.SceneRewardDataProtoOut;
import com.wx.desktop.common.bean.proto.TrainBoxDetail;
import com.wx.desktop.common.bean.proto.TrainChangePosProtoOut;
import com.wx.desktop.common.bean.proto.TrainProProtoOut;
import com.wx.desktop.common.bean.proto.TrainStateProtoOut;
import com.wx.desktop.common.bean.proto.WorkDropRewardProtoOut;
import com.wx.desktop.common.bean.proto.WorkGetRewardProtoOut;

import kotlin.jvm.functions.Function1;

public final class SpriteProtoHandler implements Function1 {
    public final int type;
    public final SpriteManager spriteManager;

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        SpriteManager spriteManager = this.spriteManager;
        // E.g. type 3 with a TrainProProtoOut calls handleTrainPro and returns its result. An
        // argument of the wrong proto type for the code throws ClassCastException.
        switch (type) {
            case 0:
                return SpriteManager.handleWorkDropReward(spriteManager, (WorkDropRewardProtoOut) obj);
            case 1:
                return SpriteManager.handleWorkGetReward(spriteManager, (WorkGetRewardProtoOut) obj);
            case 2:
                return SpriteManager.handleTrainState(spriteManager, (TrainStateProtoOut) obj);
            case 3:
                return SpriteManager.handleTrainPro(spriteManager, (TrainProProtoOut) obj);
            case 4:
                return SpriteManager.handleTrainChangePos(spriteManager, (TrainChangePosProtoOut) obj);
            case 5:
                return SpriteManager.handleSceneRewardData(spriteManager, (SceneRewardDataProtoOut) obj);
            default:
                return SpriteManager.handleTrainBoxDetail(spriteManager, (TrainBoxDetail) obj);
        }
    }

    public SpriteProtoHandler(SpriteManager spriteManager, int type) {
        this.type = type;
        this.spriteManager = spriteManager;
    }
}
