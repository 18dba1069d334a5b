/*
 * A layout tile for a wallpaper entry that holds an image, a mask image and two text labels, one
 * for the module and one for the current name. The child views are looked up once after inflation
 * and kept in fields, and every getter and setter then works on those cached views. When the
 * default language is "bo" and the font scale is enlarged, both labels get fixed pixel sizes
 * instead of scaled ones.
 */
package com.hihonor.android.thememanager.diyresource;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.android.support.R;
import com.hihonor.android.thememanager.entity.RoundRectRelativeLayout;

import java.util.Locale;

public class DiyImageLayout extends RoundRectRelativeLayout {
    private TextView currentname;
    private ImageView image;
    private ImageView imageMask;
    private TextView module;

    public DiyImageLayout(Context context) {
        super(context);
    }

    public DiyImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiyImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once the XML children exist, so findViewById can resolve them here; until then every
     * view field is null, and each setter would throw NullPointerException.
     */
    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        this.image = (ImageView) findViewById(R.id.wallpaper_item_image);
        this.module = (TextView) findViewById(R.id.wallpaper_item_module);
        this.currentname = (TextView) findViewById(R.id.wallpaper_item_current);
        this.imageMask = (ImageView) findViewById(R.id.wallpaper_item_image_mask);
        // The locale is read only at inflation, so a later locale change does not resize tiles
        // that are already inflated.
        String language = Locale.getDefault().getLanguage();
        // This applies only for the "bo" language when the font scale is above 1, that is when
        // scaledDensity is greater than density. In that case both labels get fixed sizes from
        // dimension resources. Pixels match what getDimension returns.
        if (!TextUtils.isEmpty(language) && language.equals("bo") && getResources().getDisplayMetrics().density < getResources().getDisplayMetrics().scaledDensity) {
            this.module.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(2131165735));
            this.currentname.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_12));
        }
    }

    public TextView getCurrentname() {
        return this.currentname;
    }

    public ImageView getImage() {
        return this.image;
    }

    public TextView getModule() {
        return this.module;
    }

    public void setCurrentname(String currentname2) {
        this.currentname.setText(currentname2);
    }

    public void setImage(Bitmap bitmap) {
        this.image.setImageBitmap(bitmap);
    }

    public void setModule(String module2) {
        this.module.setText(module2);
    }

    /**
     * Passing false leaves the mask as it is, so it keeps whatever visibility the layout or an
     * earlier true call gave it.
     */
    public void setImageMaskVisible(boolean visible) {
        if (visible) {
            this.imageMask.setVisibility(View.VISIBLE);
        }
    }
}
