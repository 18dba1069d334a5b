/*
 * Routes clicks on a picture-text download banner to one of four static handlers on the banner's
 * view holder, chosen by a kind fixed when the listener is built.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.banner.api.PictureTextDownloadBannerViewHolder;

public final class BannerClickListener implements View.OnClickListener {
    /**
     * Chosen once in the constructor, so each listener instance always calls the same handler.
     */
    public final int kind;
    public final PictureTextDownloadBannerViewHolder banner;

    public BannerClickListener(PictureTextDownloadBannerViewHolder pictureTextDownloadBannerViewHolder, int kind) {
        this.kind = kind;
        this.banner = pictureTextDownloadBannerViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 go to the permission-missing, privacy-missing and permission-page
        // handlers; any other value, not only 3, goes to the intro-missing handler.
        switch (this.kind) {
            case 0:
                PictureTextDownloadBannerViewHolder.onPermissionMissingClick(this.banner, view);
                return;
            case 1:
                PictureTextDownloadBannerViewHolder.onPrivacyMissingClick(this.banner, view);
                return;
            case 2:
                PictureTextDownloadBannerViewHolder.onPermissionPageClick(this.banner, view);
                return;
            default:
                PictureTextDownloadBannerViewHolder.onIntroMissingClick(this.banner, view);
                return;
        }
    }
}
