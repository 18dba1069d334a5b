/*
 * Sets a view's tooltip text through a nested helper that calls View.setTooltipText, a method
 * added in API level 26.
 */
package unnamed;

import android.view.View;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class TooltipCompat {

    private TooltipCompat(){}

    /**
     * 设置{@code view}的tooltip **/
    public static void setTooltipText(@NonNull View view, @Nullable CharSequence charSequence) {
        Api26Impl.setTooltipText2(view,charSequence);
    }

    @RequiresApi(26)
    static class Api26Impl{
        private  Api26Impl(){}
        /**
         * DoNotInline asks the code shrinker to keep this call in its own class instead of
         * inlining it into the caller.
         */
        @DoNotInline
        static void setTooltipText2(View view,CharSequence charSequence){
            view.setTooltipText(charSequence);
        }

    }
}
