package com.hihonor.gamecenter.attributionsdk.picturetextgw.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;

import unnamed.PictureTextAdapter;

/**
 * The type Picture text gw view.
 */
public final class PictureTextGWView extends BaseGWView<BaseGW> {

    /**
     * Instantiates a new Picture text gw view.
     *
     * @param context the context
     */
    public PictureTextGWView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Picture text gw view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PictureTextGWView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Picture text gw view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public PictureTextGWView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void initView() {
    }

    public void setGW(@NonNull BaseGW gw) throws IllegalArgumentException {
        // A null template type would throw a NullPointerException at the string switch. By then
        // the data has already been bound.
        String templateType = gw.getTemplateType();
        bindData(gw);
        switch (templateType) {
            // Only template "00" gets an adapter here. Other types are bound but no adapter is
            // set.
            case "00":
                // The adapter receives the activity only when the view's context is an Activity;
                // otherwise it receives null.
                if (context instanceof Activity) {
                    setAdapter(new PictureTextAdapter(gw, (Activity) context));
                } else {
                    setAdapter(new PictureTextAdapter(gw, null));
                }
                break;
            default:
                break;
        }
    }
}
