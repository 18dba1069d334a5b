/*
 * Shows one BaseGW item as a tile: the adapter inflates a layout into a holder, and each bind
 * hands the holder the single BaseGW given to the constructor. The holder sizes its root from the
 * screen width, fills in the app name and download button, and posts an ActivityRunnable carrying
 * itself and the item to the root view. Icon loading is reached from outside through the static
 * loadImageFor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.glide.GlideLoadBuild;
import com.hihonor.gamecenter.attributionsdk.base.widget.adapter.BaseGWViewAdapter;
import com.hihonor.gamecenter.attributionsdk.base.widget.download.HnDownloadButton;
import com.hihonor.gamecenter.attributionsdk.picturetextgw.R;

public class PictureTextAdapter extends BaseGWViewAdapter<PictureTextAdapter.PictureTextViewHolder> {
    private final Activity activity;
    private final BaseGW gw;

    public static class PictureTextViewHolder extends BaseGWViewAdapter.ViewHolder {
        private final Activity activity;
        private final HnDownloadButton downloadButton;
        private final TextView desc;
        private final ImageView image;
        private final LinearLayout rootView;

        public PictureTextViewHolder(View view, Activity activity2) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.ad_image);
            this.downloadButton = (HnDownloadButton) view.findViewById(R.id.ad_download);
            this.desc = (TextView) view.findViewById(R.id.tv_des);
            this.rootView = (LinearLayout) view.findViewById(R.id.root_view);
            this.activity = activity2;
        }

        /**
         * Static entry to the private loadImage, so code outside the holder can start the icon
         * load.
         */
        public static void loadImageFor(PictureTextViewHolder pictureTextViewHolder, BaseGW baseGW) {
            pictureTextViewHolder.loadImage(baseGW);
        }

        public void bindData(BaseGW gw) {
            // Four items per row, with 40dp of horizontal spacing shared between them
            int p = (ScreenUtils.getScreenWidth(getRootView().getContext()) - ScreenUtils.dip2px(getRootView().getContext(), 40.0f)) / 4;
            LinearLayout rootV = this.rootView;
            setViewWidth(rootV, p);
            // Height uses a quarter of the full width, without the 40 dp deduction, plus 70 dp;
            // with 1080 px and 70 dp as 210 px that is 270 + 210 = 480 px.
            setViewHeight(rootV, (ScreenUtils.getScreenWidth(getRootView().getContext()) / 4) + ScreenUtils.dip2px(getRootView().getContext(), 70.0f));
            dealAdBaseClick(gw);
            this.desc.setText(gw.getAppName());
            this.downloadButton.setBaseGW(gw, this.activity);
        }

        private void loadImage(BaseGW gw) {
            // Loads the item's icon URL into the image with 10 dp rounded corners, passing the
            // item and asking for the load to be reported.
            new GlideLoadBuild.Builder().setContext(this.image.getContext()).setNeedReport(true).setUrl(gw.getIconUrl()).setBaseAd(gw).setCornerRadius(ScreenUtils.dip2px(this.image.getContext(), 10.0f)).setImageView(this.image).build().loadImage();
        }

        private void dealAdBaseClick(final BaseGW gw) {
            // Posting queues the runnable on the root view, so it runs later rather than inside
            // bindData.
            mRootView.post(new ActivityRunnable(4, this, gw));
        }
    }

    @Override
    public PictureTextViewHolder createViewHolder(int itemType, Context context) {
        // itemType is ignored; inflating with a null parent means the layout root gets no parent
        // LayoutParams at inflation time.
        return new PictureTextViewHolder(LayoutInflater.from(context).inflate(R.layout.gc_gw_icon_picture_download, null), this.activity);
    }

    public PictureTextAdapter(@NonNull BaseGW ad, Activity activity2) {
        this.gw = ad;
        this.activity = activity2;
    }

    @Override
    public void onBindDataToHolder(PictureTextViewHolder holder) {
        // Every holder is bound to the same BaseGW.
        holder.bindData(this.gw);
    }
}
