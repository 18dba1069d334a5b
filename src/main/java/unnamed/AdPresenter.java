package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 定义广告视图显示的统一接口协议
 */
public interface AdPresenter {
    /**
     * 展示广告的核心方法
     */
    void showAd(@NonNull Context context);
}
