/*
 * Shows a list of background image URLs in a RecyclerView and loads each one through GlideUtil2
 * with a shared Glide listener. A single URL gives one full-width item. Two or more give a
 * practically endless list whose positions wrap round the URLs by modulo. The listener reports the
 * intrinsic size of the first drawable loaded after construction or setAdapterData to
 * OnPicFinishListener, and firstCallBack is the shared flag that limits that report to once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wx.desktop.bathmos.R;

import java.util.List;

@NBSInstrumented
public class BackgroundAdapter extends RecyclerView.Adapter {
    public static final String TAG = "BackgroundAdapter";
    private final Context context;
    /**
     * May be null or empty, in which case no items are shown and binding does nothing;
     * setAdapterData replaces it as a whole.
     */
    private List<String> datas;
    /**
     * Pixel width forced on each item image; 0, the default, or any value below it means the width
     * is chosen by item count in onBindViewHolder.
     */
    private int forcedItemWidth;
    private OnPicFinishListener listener;

    /**
     * 当前是否是第一次调用。用于第一次回调图片的加载结果。
     */
    boolean firstCallBack;

    /**
     * A list of exactly this many URLs is the single, full-width background case.
     */
    public static final int NORMAL_STATE_BG_NUMBER = 1;

    /**
     * 加载图片
     */
    RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(
            @Nullable GlideException e,
            @Nullable Object model,
            @NonNull Target<Drawable> target,
            boolean isFirstResource) {
            // Returning false leaves failure handling to Glide and its target, and the size
            // callback is not fired.
            return false;
        }

        @Override
        public boolean onResourceReady(
            @NonNull Drawable resource,
            @NonNull Object model,
            Target<Drawable> target,
            @NonNull DataSource dataSource,
            boolean isFirstResource) {
            ModuleSharedComponents.logger.i(
                TAG, "onResourceReady: 图片加载成功，mIsThisRoleFirstCallBack = " + firstCallBack);
            // If no listener is set yet, firstCallBack stays true, so the first load that succeeds
            // after setListener still reports.
            if (listener != null && firstCallBack) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "onResourceReady: background intrinsic size width = "
                        + resource.getIntrinsicWidth()
                        + ", height = "
                        + resource.getIntrinsicHeight());
                // Fires on the first successful load while a listener is set and reports the
                // drawable's intrinsic size. firstCallBack is then set to false.
                listener.onPicFinish(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                firstCallBack = false;
            }
            // Returning false lets Glide put the drawable into the target as usual.
            return false;
        }
    };

    public BackgroundAdapter(Context context, List<String> urls, boolean firstCallBack) {
        this.context = context;
        datas = urls;
        this.firstCallBack = firstCallBack;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.item_background_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The untyped override records the row position for instrumentation, then delegates to the
        // typed overload.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((ItemViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        ModuleSharedComponents.logger.i(TAG, "onBindViewHolder: datas.size() = " + datas.size());
        // Example: with three URLs isNormalState is false, the width becomes WRAP_CONTENT unless
        // forced, and position 7 binds URL 7 % 3 = 1; with one URL every position maps to index 0
        // with MATCH_PARENT width.
        boolean isNormalState = datas.size() == NORMAL_STATE_BG_NUMBER;
        int wantedWidth;
        if (forcedItemWidth > 0) {
            wantedWidth = forcedItemWidth;
        } else {
            wantedWidth = isNormalState ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
        // The existing layout params object is changed in place, and only when the width differs.
        if (lp.width != wantedWidth) {
            lp.width = wantedWidth;
        }
        int realPosition = isNormalState ? 0 : position % datas.size();
        String imageUrl = datas.get(realPosition);
        ModuleSharedComponents.logger.i(TAG, "onBindViewHolder  url:" + imageUrl);
        GlideUtil2.loadViewWithOverride(context, imageUrl, holder.imageView, glideListener);
    }

    @Override
    public int getItemCount() {
        if (datas == null || datas.isEmpty()) {
            return 0;
        }
        // 多张背景时无限循环展示
        return datas.size() == NORMAL_STATE_BG_NUMBER ? NORMAL_STATE_BG_NUMBER : Integer.MAX_VALUE;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAdapterData(List<String> datas, boolean firstCallBack) {
        this.datas = datas;
        this.firstCallBack = firstCallBack;
        notifyDataSetChanged();
    }

    /**
     * Set the exact pixel width for background item views. Values of 0 or below fall back to the default width.
     * Returns whether the value changed; bound items are not refreshed by this method.
     */
    public boolean setForcedItemWidth(int forcedItemWidth) {
        if (this.forcedItemWidth == forcedItemWidth) {
            return false;
        } else {
            this.forcedItemWidth = forcedItemWidth;
            return true;
        }
    }

    /**
     * May be called after loads have started; see the firstCallBack check in onResourceReady.
     */
    public void setListener(OnPicFinishListener listener) {
        this.listener = listener;
    }

    public interface OnPicFinishListener {
        void onPicFinish(int width, int height);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }

        /**
         * Loads through GlideUtil2.loadImage without glideListener, so images bound this way never
         * trigger onPicFinish.
         */
        public void bind(String imageUrl, Context context) {
            GlideUtil2.loadImage(context, imageUrl, imageView);
        }
    }
}
