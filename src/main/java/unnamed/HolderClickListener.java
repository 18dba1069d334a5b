package unnamed;

import android.view.View;

import com.hihonor.adsdk.banner.api.PictureTextDownloadBannerViewHolder;

/**
 * One listener class for seven download-banner click actions (the app-info entries and the brand);
 * kind picks the action. BannerClickListener holds the banner's other four.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final PictureTextDownloadBannerViewHolder banner;

    public HolderClickListener(PictureTextDownloadBannerViewHolder pictureTextDownloadBannerViewHolder, int kind) {
        this.kind = kind;
        this.banner = pictureTextDownloadBannerViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 5 are distinct; any other kind opens the intro page.
        switch (this.kind) {
            case 0:
                PictureTextDownloadBannerViewHolder.onReservePermissionMissingClick(this.banner, view);
                return;
            case 1:
                PictureTextDownloadBannerViewHolder.onCompanyPageClick(this.banner, view);
                return;
            case 2:
                PictureTextDownloadBannerViewHolder.onAdClick(this.banner, view);
                return;
            case 3:
                PictureTextDownloadBannerViewHolder.onReservePrivacyMissingClick(this.banner, view);
                return;
            case 4:
                PictureTextDownloadBannerViewHolder.onPrivacyPageClick(this.banner, view);
                return;
            case 5:
                PictureTextDownloadBannerViewHolder.onReserveIntroMissingClick(this.banner, view);
                return;
            default:
                PictureTextDownloadBannerViewHolder.onIntroPageClick(this.banner, view);
                return;
        }
    }
}
