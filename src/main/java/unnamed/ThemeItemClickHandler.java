package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.cloud.bean.ThemeItem;
import com.hihonor.android.thememanager.common.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One horizontal row of the dynamic theme screen: the local themes of the row (setDatas), then
 * the cloud items of its collection (setThemeItems). A local theme's cell carries the theme as
 * tag R.id.lv_child_item_tag for the category listener; a cloud cell reports its position and
 * collection id to the item listener.
 */
public class ThemeItemClickHandler extends RecyclerView.Adapter<ThemeItemClickHandler.ItemHolder> {
    private final Context mContext;

    private final List<Object> mItems = new ArrayList<>();

    private int mType;

    private View.OnClickListener mCategoryClickListener;

    private ItemClickListener mItemClickListener;

    public ThemeItemClickHandler(Context context) {
        mContext = context;
    }

    /** Cloud items of a row were clicked. */
    public interface ItemClickListener {
        void onItemClick(int position, String collectionId);
    }

    public void setOnCategoryClickListener(View.OnClickListener listener) {
        mCategoryClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** The row's local themes; with isAppend false they replace everything the row held. */
    public void setDatas(List<ThemeInfo> themes, int type, boolean isAppend) {
        setItems(themes, type, isAppend);
    }

    /** The first count themes of the list as the row's local themes. */
    public void setLocalDatas(List<ThemeInfo> themes, int type, int count, boolean isAppend) {
        List<ThemeInfo> local = themes == null ? null : themes.subList(0, Math.max(0, Math.min(count, themes.size())));
        setItems(local, type, isAppend);
    }

    /** The row's cloud items; with isAppend true they follow the local themes. */
    public void setThemeItems(List<ThemeItem> themeItems, int type, boolean isAppend) {
        if (isAppend) {
            List<Object> kept = new ArrayList<>();
            for (Object item : mItems) {
                if (!(item instanceof ThemeItem)) {
                    kept.add(item);
                }
            }
            mItems.clear();
            mItems.addAll(kept);
        }
        setItems(themeItems, type, isAppend);
    }

    private void setItems(List<?> items, int type, boolean isAppend) {
        mType = type;
        if (!isAppend) {
            mItems.clear();
        }
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /** Everything the row shows, local themes first; the caller casts the entries. */
    @SuppressWarnings("rawtypes")
    public List getThemeItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        int width = mContext.getResources().getDisplayMetrics().widthPixels / (mType == 0 ? 3 : 4);
        cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setAdjustViewBounds(true);
        cell.addView(image, new LinearLayout.LayoutParams(width, width * 2));
        TextView title = new TextView(mContext);
        title.setSingleLine(true);
        cell.addView(title, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(cell, image, title);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Object item = mItems.get(position);
        String thumbnail = null;
        String title = null;
        if (item instanceof ThemeInfo) {
            ThemeInfo theme = (ThemeInfo) item;
            thumbnail = theme.getCoverPath();
            title = theme.getLocaleTitle(mContext.getResources().getConfiguration().locale);
            holder.itemView.setTag(R.id.lv_child_item_tag, theme);
            holder.itemView.setOnClickListener(mCategoryClickListener);
        } else if (item instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) item;
            thumbnail = themeItem.getThumbnailPath();
            String collectionId = null;
            if (themeItem.getOnlineThemeResource() != null) {
                title = themeItem.getOnlineThemeResource().title;
                collectionId = themeItem.getOnlineThemeResource().collectionId;
            }
            final String id = collectionId;
            holder.itemView.setTag(R.id.lv_child_item_tag, null);
            holder.itemView.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getBindingAdapterPosition(), id);
                }
            });
        }
        holder.title.setText(title);
        Glide.with(mContext).load(thumbnail).into(holder.image);
    }

    /** A cell: the thumbnail over the title. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        final TextView title;

        ItemHolder(View itemView, ImageView image, TextView title) {
            super(itemView);
            this.image = image;
            this.title = title;
        }
    }
}
