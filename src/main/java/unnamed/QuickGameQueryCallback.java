package unnamed;

import com.hihonor.gamecenter.attributionsdk.quickgame.PlayedQuickGameItem;

import java.util.List;

/**
 * 查询已玩快游戏接口回调
 */
public interface QuickGameQueryCallback {

    /**
     * 查询成功回调
     *
     * @param playedQuickGameItems 查询结果
     */
    void onSuccess(List<PlayedQuickGameItem> playedQuickGameItems);

    /**
     * 查询失败回调
     *
     * @param resultCode 错误码
     * @param msg 错误信息
     */
    void onFailed(int resultCode, String msg);
}
