/*
 * Shows the feedback attachment picker as a list of image or video Uris that always ends in a null
 * entry, which is drawn as the "add" footer tile. The constructor seeds that null, getItemViewType
 * treats the last position as the footer, and updateDataSet and remove insert or delete real Uris
 * in front of it. Binding collapses every row from MAX_PIC_COUNT onward to zero height, so the
 * footer disappears once four items are present. The footer opens the system picker through the
 * host Activity, and removals tell a FeedbackActivity host to refresh its submit button.
 */
package com.hihonor.android.support.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.android.support.R;
import com.hihonor.android.support.ui.FeedbackActivity;
import com.hihonor.android.support.utils.DisplayUtilKt;
import com.hihonor.android.support.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentAdapter;
import unnamed.ExceptionLogger2;

@NBSInstrumented
public class FileListAdapter extends RecyclerView.Adapter {

    /**
     * Option for updateDataSet that appends new Uris before the footer, skipping ones already
     * present.
     */
    public static final int OPTION_ADD = 1;

    /**
     * Option for updateDataSet that discards the current items and keeps at most MAX_PIC_COUNT of
     * the given Uris.
     */
    public static final int OPTION_REPLACE = 2;

    public static final int ITEM_EDIT_ENABLE = 1;

    public static final int ITEM_EDIT_DISABLE = 0;

    /**
     * Upper bound on real items; it also sets the index from which rows are collapsed.
     */
    public static final int MAX_PIC_COUNT = 4;

    private static final String TAG = "FileListAdapter";

    private static final int VIEW_TYPE_ITEM = 0;

    private static final int VIEW_TYPE_FOOTER = 1;

    /**
     * Minimum gap, in milliseconds, between two footer clicks that open the picker.
     */
    private static final long timeMs = 1000;

    private Activity context;

    private long lastClick = 0;

    /**
     * The last element is normally the null footer placeholder, so getItemCount is the number of
     * items plus one.
     */
    private List<Uri> mDatas = new ArrayList<>(5);

    /**
     * When set to ITEM_EDIT_DISABLE, delete taps and footer taps do nothing.
     */
    private int editable = ITEM_EDIT_ENABLE;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        // The cast relies on onCreateViewHolder returning only FileAdapterHolder instances.
        onBindViewHolder((FileAdapterHolder) viewHolder, i);
    }

    public void onBindViewHolder(@NonNull FileAdapterHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // Size and visibility are set before the type switch, so the footer is collapsed too once
        // it sits at index MAX_PIC_COUNT.
        setFileListStatus(holder, position);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                try {
                    Uri uri = mDatas.get(position);
                    if (uri == null) {
                        break;
                    }
                    Glide.with(context)
                            .load(uri)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                            .into(holder.img);
                    // The captured position is the one at bind time; remove calls
                    // notifyDataSetChanged, which rebinds every row and refreshes these listeners.
                    holder.delete_markView.setOnClickListener(v -> {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (editable == ITEM_EDIT_ENABLE) {
                            remove(position);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    });
                } catch (Exception e) {
                    ExceptionLogger2.log(e.getMessage(), "Failed to open system photo album manager, error is ", TAG);
                }
                break;
            case VIEW_TYPE_FOOTER:
                try {
                    holder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // Clicks within timeMs of the last accepted one are ignored, for
                            // example a second tap 500 ms later. lastClick is reset even when
                            // editing is disabled.
                            if (System.currentTimeMillis() - lastClick >= timeMs) {
                                try {
                                    if (editable == ITEM_EDIT_ENABLE) {
                                        // 打开手机相册
                                        Intent intent = new Intent(Intent.ACTION_PICK);
                                        intent.setType("image/*;video/*");
                                        // 支持多选
                                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                        // Request code 1 is the code the host Activity receives
                                        // with the picked items.
                                        context.startActivityForResult(intent, 1);
                                    }
                                } catch (Exception e) {
                                    ExceptionLogger2.log(e.getMessage(), "Failed to open system photo album manager, error is ", TAG);
                                }
                                lastClick = System.currentTimeMillis();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } catch (Exception e) {
                    ExceptionLogger2.log(e.getMessage(), "Failed to open system photo album manager, error is ", TAG);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @NonNull
    public FileAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_ITEM) {
            // Real items use file_item_new, and anything else gets the footer layout.
            view = LayoutInflater.from(context).inflate(R.layout.file_item_new, parent, false);
            return new FileAdapterHolder(view, VIEW_TYPE_ITEM);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.add_file_item_new, parent, false);
            return new FileAdapterHolder(view, VIEW_TYPE_FOOTER);
        }
    }

    /**
     * Adds the null footer straight away, so a fresh adapter shows just the add tile.
     */
    public FileListAdapter(Activity context) {
        this.context = context;
        mDatas.add(null);
    }

    /**
     * Rows at index MAX_PIC_COUNT or later get zero height and hidden views, and earlier rows get
     * 68dp. The footer holder has no delete mark, which is why it is null-checked.
     */
    private void setFileListStatus(@NonNull FileAdapterHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (position >= MAX_PIC_COUNT) {
            layoutParams.height = DisplayUtilKt.dp2px(holder.itemView.getContext(), 0.0f);
            layoutParams.height = DisplayUtilKt.dp2px(holder.itemView.getContext(), 0.0f);
            holder.img.setVisibility(View.GONE);
            if (holder.delete_markView != null) {
                holder.delete_markView.setVisibility(View.GONE);
            }
        } else {
            layoutParams.height = DisplayUtilKt.dp2px(holder.itemView.getContext(), 68.0f);
            layoutParams.height = DisplayUtilKt.dp2px(holder.itemView.getContext(), 68.0f);
            holder.img.setVisibility(View.VISIBLE);
            if (holder.delete_markView != null) {
                holder.delete_markView.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setLayoutParams(layoutParams);
    }

    public void clearAll() {
        // Also drops the footer, leaving zero rows until updateDataSet with OPTION_ADD or
        // OPTION_REPLACE puts a null back.
        mDatas.clear();
    }

    public List<Uri> getDatas() {
        // Returns a copy, and the trailing null footer is included.
        return new ArrayList<>(mDatas);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // On an empty list getItemCount() - 1 is -1, so no position matches.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public void remove(int position) {
        // Positions beyond index MAX_PIC_COUNT - 1, such as the collapsed footer, are ignored.
        if (position > MAX_PIC_COUNT - 1) {
            return;
        }
        mDatas.remove(position);
        notifyDataSetChanged();
        // Lets the feedback screen re-evaluate its submit button after an attachment is removed.
        if (context instanceof FeedbackActivity) {
            FeedbackActivity activity = (FeedbackActivity) context;
            activity.dealWithSubmitBtnState();
        }
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public void updateDataSet(List<Uri> addUris, int option) {
        // Counts the real items already held, which decides how many new Uris still fit.
        int dataCount = 0;
        boolean hasRepeat = false;
        if (option == OPTION_ADD) {
            // Puts back the footer if clearAll emptied the list, so the footer insertion index
            // below stays valid.
            if (mDatas.isEmpty()) {
                mDatas.add(null);
            }
            if (mDatas.size() < MAX_PIC_COUNT) {
                // Below MAX_PIC_COUNT entries, one entry is the footer, so for example a size of 3
                // gives 2 items.
                dataCount = mDatas.size() - 1;
            } else {
                // When the ComponentAdapter.getFromEnd result is non-null, the whole size is
                // counted. Otherwise the footer is excluded.
                if (ComponentAdapter.getFromEnd(1, mDatas) != null) {
                    dataCount += mDatas.size();
                } else {
                    dataCount = mDatas.size() - 1;
                }
            }

            if (dataCount < MAX_PIC_COUNT) {
                // max counts accepted Uris, not scanned ones, so duplicates are skipped and later
                // Uris fill their place. With 2 items held and 3 new Uris whose first is already
                // listed, the loop takes the next two.
                int max = Math.min(MAX_PIC_COUNT - dataCount, addUris.size());
                List<Uri> tempList = new ArrayList<>(max);
                int urisIndex = 0;
                while ((urisIndex < addUris.size()) && (tempList.size() < max)) {
                    Uri addUri = addUris.get(urisIndex);
                    if (!mDatas.contains(addUri)) {
                        tempList.add(addUri);
                    } else {
                        hasRepeat = true;
                    }
                    urisIndex++;
                }
                if (hasRepeat) {
                    ToastUtils.setContext(context);
                    ToastUtils.show(context.getString(R.string.support_sdk_select_repeat_file_tip));
                }
                // Returns without a notify when nothing new was accepted.
                if (tempList.isEmpty()) {
                    return;
                }
                // Inserts just before the footer so the null stays last.
                mDatas.addAll(mDatas.size() - 1, tempList);
            }
        } else if (option == OPTION_REPLACE) {
            mDatas.clear();
            mDatas.add(null);
            // Inserts at index 0, ahead of the freshly added footer, and keeps at most
            // MAX_PIC_COUNT Uris.
            mDatas.addAll(0, addUris.subList(0, Math.min(MAX_PIC_COUNT, addUris.size())));
        }
        // Any other option value only triggers a refresh.
        notifyDataSetChanged();
    }

    static class FileAdapterHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ImageView delete_markView;

        /**
         * id picks which views to look up. Footer holders have no delete mark, so delete_markView
         * stays null.
         */
        public FileAdapterHolder(@NonNull View itemView, int id) {
            super(itemView);
            if (id == VIEW_TYPE_ITEM) {
                img = itemView.findViewById(R.id.img);
                delete_markView = itemView.findViewById(R.id.delete_markView);
            } else if (VIEW_TYPE_FOOTER == id) {
                img = itemView.findViewById(R.id.iv_pic_add);
            }
        }
    }
}
