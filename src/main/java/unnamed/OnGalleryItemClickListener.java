package unnamed;

import android.view.View;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

/**
 * A tap on a preview of the detail gallery, with the preview list and the masks by position.
 */
public interface OnGalleryItemClickListener {
    void onItemClick(View view, int position, ImageView imageView, List<String> previewList,
            Map<Integer, MaskedBitmapPair> maskMap);
}
