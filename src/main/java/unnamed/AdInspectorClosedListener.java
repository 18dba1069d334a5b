package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdInspectorError;

/**
 * {@link AdInspectorClosedListener} 将在 Ad Inspector 关闭时通知您。
 */
public interface AdInspectorClosedListener {
    /**
     * Ad Inspector 关闭时将调用此方法。
     *
     * @param adInspectorError 发生错误时为该错误，否则为 {@code null}。
     */
    void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError);
}
