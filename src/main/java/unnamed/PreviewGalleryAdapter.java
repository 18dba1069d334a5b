/*
 * Binds one page of a horizontal preview gallery. For position i, onBind resolves the preview
 * path. For MagicBabyInfo items it then toggles a video indicator and a text mark chosen by the
 * file name. It inflates the page's ViewStub into a sized ImageView, starts loading the preview
 * with a PreviewLoadListener, and applies any bitmap mask registered for that position.
 * findFirstImageView and findImageView both delegate to onBind, with position 0 for the first.
 * updateView does nothing and computePreviewSize returns null, and a subclass may override either.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;
import com.hihonor.android.thememanager.entity.gallery.impl.AbstractGalleryAdapter;
import com.hihonor.android.thememanager.entity.imageExt.api.IMaskedImage;
import com.hihonor.android.thememanager.magicbaby.MagicBabyHelper;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class PreviewGalleryAdapter<T extends ItemInfo, V> extends AbstractGalleryAdapter<T, V>
{
    public PreviewGalleryAdapter(FragmentActivity fragmentActivity, T t, List<String> list, DetailHorizontalGallery detailHorizontalGallery, Map<Integer, MaskedBitmapPair> map) {
        super(fragmentActivity, t, list, detailHorizontalGallery, map);
    }

    public PreviewGalleryAdapter(FragmentActivity fragmentActivity, T t, List<String> list, DetailHorizontalGallery detailHorizontalGallery) {
        super(fragmentActivity, t, list, detailHorizontalGallery);
    }

    public void updateView(List<V> list) {
    }

    @Override
    protected ItemLayoutInfo computePreviewSize(boolean z, boolean z2, String str, int i, double d) {
        return null;
    }

    @Override
    protected ImageView findFirstImageView(View view) {
        return onBind(view, 0);
    }

    @Override
    protected ImageView findImageView(int i, View view) {
        return onBind(view, i);
    }

    protected ImageView onBind(View view, int i) {
        String previewAt = getPreviewAt(i);
        // Looked up before inflation. Once inflated, a stub is no longer in the view hierarchy, so
        // binding the same view again finds null and loads no image.
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.preview_stub);
        if (info instanceof MagicBabyInfo) {
            // Applies only to MagicBabyInfo: a path ending in .mp4 shows the video indicator, and
            // any other path hides it.
            if (previewAt.endsWith(".mp4")) {
                view.findViewById(R.id.nexpro_video).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.nexpro_video).setVisibility(View.GONE);
            }
            HwTextView hwTextView = (HwTextView) view.findViewById(R.id.baby_mark);
            // 47 is the character code of '/', so this finds where the file name starts. With no
            // '/', the mark view keeps its previous visibility.
            int lastIndexOf = previewAt.lastIndexOf(47);
            if (lastIndexOf != -1) {
                // For example, a path ending in "/previews/intro.mp4" gives "intro.mp4". A map hit
                // with a non-null value shows that value, which setText(int) treats as a string
                // resource id. A miss or a null value hides the mark.
                String substring = previewAt.substring(lastIndexOf + 1);
                Map<String, Integer> preview_video_mark_list = MagicBabyHelper.INSTANCE.getPREVIEW_VIDEO_MARK_LIST();
                boolean containsKey = preview_video_mark_list.containsKey(substring);
                if (containsKey) {
                    Integer num = preview_video_mark_list.get(substring);
                    if (num != null) {
                        hwTextView.setVisibility(View.VISIBLE);
                        hwTextView.setText(num.intValue());
                    } else {
                        hwTextView.setVisibility(View.GONE);
                    }
                } else {
                    hwTextView.setVisibility(View.GONE);
                }
            }
        }
        ImageView inflate;
        if (viewStub != null) {
            inflate = (ImageView) viewStub.inflate().findViewById(R.id.theme_list_image);
            // Sizes the inflated view to viewWidth by viewHeight, the same dimensions passed to
            // the loader below.
            ThemeHelper.dynamicViewLayout(inflate, viewWidth, viewHeight);
            // The flag becomes false only when the device is not foldable, previewAt is not an
            // existing file and the position is not 0. For example, position 2 with a remote path
            // on a non-foldable device gives false, while position 0 or an existing file gives
            // true.
            boolean skipCache = true;
            if (!isFoldableDevice() && !FileUtil2.isFileExists(previewAt) && i != 0) {
                skipCache = false;
            }
            GlideImageUtils.setImageView(getContext(), inflate, previewAt, viewWidth, viewHeight, skipCache, new PreviewLoadListener(inflate));
        } else {
            inflate = null;
        }
        // Every entry is scanned, and the mask whose key equals the position is applied. Map keys
        // are unique, so at most one applies. A failure in setMask is logged, not thrown. When
        // inflate is null, the instanceof test fails and only a log line results.
        Map<Integer, MaskedBitmapPair> map = previewViewMap;
        if (map == null || map.isEmpty()) {
            LogUtil2.info("BaseGalleryAdapter", "mask is null");
        } else {
            Iterator<Map.Entry<Integer, MaskedBitmapPair>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, MaskedBitmapPair> next = it.next();
                if (next.getKey().intValue() == i) {
                    if (inflate instanceof IMaskedImage) {
                        try {
                            ((IMaskedImage) inflate).setMask(next.getValue().getMaskedBitmap());
                        } catch (Exception e) {
                            ExceptionLogger2.logException(e, new StringBuilder("set mask failed, error: "), "BaseGalleryAdapter");
                        }
                    } else {
                        LogUtil2.info("BaseGalleryAdapter", "previewImageView is not maskedImage");
                    }
                }
            }
        }
        return inflate;
    }
}
