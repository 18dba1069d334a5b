/*
 * Click listener that captures a dialog manager, a wallpaper info list, a set of ids, six image
 * views and two text views when it is built. On each click it forwards all of them, plus the
 * clicked view, to MashupDialogManager.handleWallpaperClick and adds no logic of its own. The
 * fields are final, so the same view and collection objects are used on every click, although the
 * list and set contents can still change between clicks.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

import java.util.HashSet;
import java.util.List;

public final class WallpaperClickListener implements View.OnClickListener {
    public final MashupDialogManager dialogManager;
    public final List wallpaperInfos;
    public final ImageView imageView;
    public final HashSet osids;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final TextView textView;
    public final TextView textView2;

    public WallpaperClickListener(MashupDialogManager dialogManager, List wallpaperInfos, ImageView imageView, HashSet osids, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView, TextView textView2) {
        this.dialogManager = dialogManager;
        this.wallpaperInfos = wallpaperInfos;
        this.imageView = imageView;
        this.osids = osids;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.textView = textView;
        this.textView2 = textView2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextView textView = this.textView;
        TextView textView2 = this.textView2;
        HashSet osids = this.osids;
        ImageView imageView5 = this.imageView5;
        ImageView imageView6 = this.imageView6;
        // The argument order must match handleWallpaperClick: the id set sits between the first
        // and second image views, and the clicked view comes last.
        MashupDialogManager.handleWallpaperClick(this.dialogManager, this.wallpaperInfos, this.imageView, osids, this.imageView2, this.imageView3, this.imageView4, imageView5, imageView6, textView, textView2, view);
    }
}
