package unnamed;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.ump.FormError;

/**
 * Implementations show a consent form and report its dismissal through DismissListener; a null
 * FormError there means it closed without error.
 */
public interface ConsentForm4 {

    /**
     * 显示征求同意声明。
     *
     * @param activity 要显示该征求同意声明的当前 activity。
     * @param listener 在征求同意声明被视为解除后调用的回调。
     */
    void show(@RecentlyNonNull Activity activity, @RecentlyNonNull DismissListener listener);

    /**
     * 当同意表单被关闭时的回调。
     */
    public interface DismissListener {

        /**
         * 当同意表单被关闭时的回调。
         *
         * @param formError 出错时为说明错误的 {@code FormError}，可通过 #getMessage() 获取消息。否则为
         *                  {@code null}。
         */
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
