/*
 * One click listener class serves several views of the same banner: the type given at construction
 * picks which static handler on the banner class receives the click.
 */
package unnamed;

import android.view.View;

public final class BannerClickListener2 implements View.OnClickListener {
    public final com.hihonor.adsdk.oversea.banner.api.j target;
    public final int type;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        com.hihonor.adsdk.oversea.banner.api.j banner = this.target;
        // Types 0 to 4 each select their own handler; any other value, negatives included, falls
        // to l.
        switch (i) {
            case 0:
                com.hihonor.adsdk.oversea.banner.api.j.i(banner, view);
                return;
            case 1:
                com.hihonor.adsdk.oversea.banner.api.j.f(banner, view);
                return;
            case 2:
                com.hihonor.adsdk.oversea.banner.api.j.j(banner, view);
                return;
            case 3:
                com.hihonor.adsdk.oversea.banner.api.j.k(banner, view);
                return;
            case 4:
                com.hihonor.adsdk.oversea.banner.api.j.e(banner, view);
                return;
            default:
                com.hihonor.adsdk.oversea.banner.api.j.l(banner, view);
                return;
        }
    }

    /**
     * type is fixed here, so one instance always routes to the same handler.
     */
    public BannerClickListener2(com.hihonor.adsdk.oversea.banner.api.j banner, int i) {
        this.type = i;
        this.target = banner;
    }
}
