package unnamed;

import android.content.Context;
import android.view.View;

/**
 * 订购意图
 */
public interface OrderHandler {
  /**
   * 下单
   *
   * @param context 上下文
   */
    void order(Context context, View productDetailInfo);
}
