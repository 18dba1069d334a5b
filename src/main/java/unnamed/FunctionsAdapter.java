/*
 * RecyclerView adapter that shows a row of function icons from PageIconDetail items. Each icon has
 * a name, an image and an optional red badge. The adapter keeps its own list: setAdapterData and
 * clearAdapter replace or empty it and redraw every row. onBindViewHolder hands each item to
 * FunctionViewHolder.bind to pick the text, image and badge. It then attaches a press scale and a
 * click handler that may hide the badge before calling the listener. setPlayItemAnimation marks
 * one position so that its next bind plays a one-shot animation.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.animation.AnimaManager;
import com.wx.desktop.common.bean.proto.PageIconDetail;
import com.wx.desktop.common.bean.proto.RedDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the function icon list; names and icons fall back to built-in ones by icon type.
 */
@NBSInstrumented
public class FunctionsAdapter extends RecyclerView.Adapter<FunctionsAdapter.FunctionViewHolder> {
    public static final String TAG = "FunctionsAdapter";

    /**
     * The constructor and setAdapterData copy element references into this list. Later changes to
     * the caller's list are therefore not seen until setAdapterData runs again.
     */
    private ArrayList<PageIconDetail> items = new ArrayList<>();
    /**
     * May be null; a click then still hides a dismissable badge but notifies no one.
     */
    public OnFunctionItemClickListener listener;

    public Context context;

    /**
     * Set together with pendingPosition by setPlayItemAnimation. It is cleared after the animation
     * plays once, while pendingPosition keeps its last value (0 before any call).
     */
    private boolean playAnimation = false;
    private int pendingPosition;

    /**
     * Icon type codes matched against getIconType() in bind. UPDATE_V3 (47) and UPDATE_V5 (23)
     * share one label. Of these codes, only VIP_CARD, PACKAGE, SETTING and MESSAGE have a built-in
     * drawable.
     */
    public static final int VIP_CARD = -1;
    public static final int PACKAGE = 1;
    public static final int MESSAGE = 2;
    public static final int GAMECENTER = 9;
    public static final int BENEFITS = 10;
    public static final int WISHING = 11;
    public static final int SETTING = 12;
    public static final int UPDATE_V3 = 47;
    public static final int UPDATE_V5 = 23;
    public static final int LUCK_CARD_WIN = 54;

    /**
     * functions must not be null; its elements are copied into the adapter's own list.
     */
    public FunctionsAdapter(List<PageIconDetail> functions, Context context) {
        items.addAll(functions);
        this.context = context;
    }

    public void clearAdapter() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it are not followed by
     * any notify call.
     */
    public List<PageIconDetail> getAdapterData() {
        return items;
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.funcions_item_layout, parent, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, @SuppressLint("RecyclerView") int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        PageIconDetail item = items.get(position);
        holder.bind(context, item, position);
        // The animation plays only on the bind of the marked row while the flag is set. Clearing
        // the flag stops a later rebind of that row, for example after scrolling, from replaying
        // it.
        if (position == this.pendingPosition && playAnimation) {
            AnimaManager.INSTANCE.collectionPlayAnimation(holder.itemView);
            this.playAnimation = false;
        }
        // Both the click scale and the click listener are set again on every bind. A recycled view
        // therefore always acts on the item it currently shows.
        AnimaManager.INSTANCE.addClickScale(holder.itemView, 0.9f, 100L);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Captures the item of this bind, not a position, so the handler sees the object
                // that was bound.
                PageIconDetail function = item;
                if (function.getRedDetail() != null) {
                    RedDetail redDetail = function.getRedDetail();
                    if (redDetail.isRed()) {
                        // Only the badge views are hidden. RedDetail is not changed, so the next
                        // bind shows the badge again while isRed() still holds.
                        if (ConfigKeys2.ACTION_CLICK_DISMISS == redDetail.getRedActionType()) {
                            FunctionViewHolder.getRedIconView(holder).setVisibility(View.GONE);
                            holder.redTextView.setVisibility(View.GONE);
                        }
                    }
                }
                // The listener is called whether or not the badge was hidden.
                if (listener != null)
                    listener.onFunctionItemClick(function);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAdapterData(List<PageIconDetail> newList) {
        // newList.size() runs first, so a null list throws before items is changed.
        ModuleSharedComponents.logger.i(TAG, "setAdapterData: " + newList.size());
        items.clear();
        items.addAll(newList);
        notifyDataSetChanged();
    }


    public void setListener(OnFunctionItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnFunctionItemClickListener {
        void onFunctionItemClick(PageIconDetail function);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setPlayItemAnimation(boolean playAnimation, int position) {
        // Any negative position becomes -1. No bind position equals -1, so the animation cannot
        // fire for it.
        position = position <0? -1: position;
        // Example: with 5 items, position 5 is rejected and nothing is stored. Position 4 is
        // stored, and only row 4 is rebound.
        if (position >= items.size()){
            ModuleSharedComponents.logger.i(TAG, "position异常，无法做刷新");
            return;
        }
        this.playAnimation = playAnimation;
        this.pendingPosition = position;
        if (position >= items.size()){
            ModuleSharedComponents.logger.i(TAG, "position异常，无法做刷新");
            return;
        }
        // Rebinding just this row lets onBindViewHolder see the new flag and position.
        notifyItemChanged(position);
    }

    /**
     * Looks up the four child views by id once, so bind does not search for them again.
     */
    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;
        private TextView redTextView;
        private ImageView redIconView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.function_name);
            iconView = itemView.findViewById(R.id.function_iv);
            redTextView = itemView.findViewById(R.id.function_red_tv);
            redIconView = itemView.findViewById(R.id.function_red_iv);
        }

        public void bind(Context context, PageIconDetail item, int position) {
            String iconResName = item.getIconName();
            // A non-empty name from the item wins. Otherwise the label comes from a string
            // resource chosen by icon type. Unknown types get empty text, which also clears text
            // left over from a recycled row.
            if (!TextUtils.isEmpty(iconResName)) {
                nameView.setText(iconResName);
            } else {
                switch (item.getIconType()) {
                    case VIP_CARD:
                        nameView.setText(R.string.bathmos_vipcard);
                        break;
                    case PACKAGE:
                        nameView.setText(R.string.bathmos_package);
                        break;
                    case GAMECENTER:
                        nameView.setText(R.string.bathmos_gamecenter);
                        break;
                    case MESSAGE:
                        nameView.setText(R.string.bathmos_message);
                        break;
                    case BENEFITS:
                        nameView.setText(R.string.bathmos_benefits);
                        break;
                    case SETTING:
                        nameView.setText(R.string.bathmos_setting);
                        break;
                    case WISHING:
                        nameView.setText(R.string.bathmos_wishing);
                        break;
                    case UPDATE_V3:
                    case UPDATE_V5:
                        nameView.setText(R.string.bathmos_update);
                        break;
                    case LUCK_CARD_WIN:
                        nameView.setText(R.string.luck_card);
                        break;
                    default:
                        nameView.setText("");
                }
            }
            String iconUrl = item.getIconUrl();
            // Built-in drawables are used only when iconUrl equals the local_function string.
            // Example: PACKAGE with that marker loads icon_sy_bb. WISHING with the marker has no
            // built-in drawable, so it falls through to loadView with the marker string as the URL
            // and icon_sy_hy as the fallback drawable argument.
            boolean isDefaultIcon = context.getString(R.string.local_function).equals(iconUrl);
            if (isDefaultIcon) {
                switch (item.getIconType()) {
                    case VIP_CARD:
                        GlideUtil2.loadLocalPic(context, R.drawable.icon_sy_hy, iconView);
                        break;
                    case PACKAGE:
                        GlideUtil2.loadLocalPic(context, R.drawable.icon_sy_bb, iconView);
                        break;
                    case SETTING:
                        GlideUtil2.loadLocalPic(context, R.drawable.icon_sy_gd, iconView);
                        break;
                    case MESSAGE:
                        GlideUtil2.loadLocalPic(context, R.drawable.icon_sy_xx, iconView);
                        break;
                    default:
                        GlideUtil2.loadView(context, item.getIconUrl(), 0, R.drawable.icon_sy_hy, iconView);
                        break;
                }
            } else {
                GlideUtil2.loadView(context, item.getIconUrl(), 0, R.drawable.icon_sy_hy, iconView);
            }
            RedDetail redDetail = item.getRedDetail();
            // With no badge data both badge views are hidden, and the return skips the rest of
            // bind.
            if (redDetail == null) {
                ModuleSharedComponents.logger.i(TAG, "redDetail is null");
                redTextView.setVisibility(View.GONE);
                redIconView.setVisibility(View.GONE);
                return;
            }
            ModuleSharedComponents.logger.i(TAG, "redDetail:  " + redDetail);
            if (redDetail.isRed()) {
                int redShowType = item.getRedDetail().getRedShowType();
                ModuleSharedComponents.logger.i(TAG, "redShowType:  " + redShowType);
                // Show type 1 is a dot, and types 2 and 3 are a text badge showing
                // getRedShowParam(). Any other type changes neither badge view.
                switch (redShowType) {
                    case 1:
                        showRedDotView();
                        break;
                    case 2:
                    case 3:
                        showTextRedView(item.getRedDetail().getRedShowParam());
                        break;
                    default:
                        break;
                }
            } else {
                redTextView.setVisibility(View.GONE);
                redIconView.setVisibility(View.GONE);
            }
        }

        /**
         * Static accessor used by the adapter's click handler to reach the private dot view.
         */
        static ImageView getRedIconView(FunctionViewHolder functionViewHolder) {
            return functionViewHolder.redIconView;
        }

        /**
         * The dot and the text badge are exclusive: showing one hides the other.
         */
        private void showRedDotView() {
            redIconView.setVisibility(View.VISIBLE);
            redTextView.setVisibility(View.GONE);
        }

        private void showTextRedView(String text) {
            redIconView.setVisibility(View.GONE);
            redTextView.setText(text);
            redTextView.setVisibility(View.VISIBLE);
        }
    }

}
