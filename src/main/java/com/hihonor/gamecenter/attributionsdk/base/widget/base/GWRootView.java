/*
 * Abstract root view over BaseGWView, parameterized on a BaseGW item type. Its three constructors
 * only forward the context, attributes and default style to the superclass. initView is overridden
 * with an empty body, so concrete subclasses provide the layout and binding.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.widget.download.HnDownloadButton;

@Keep
public abstract class GWRootView<Ad extends BaseGW> extends BaseGWView<Ad> {


    private HnDownloadButton downLoadButton;


    public GWRootView(@NonNull Context context) {
        super(context);
    }

    public GWRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GWRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void initView() {


    }






}
