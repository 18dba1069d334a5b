/*
 * Shows uploaded-log history entries, each row displaying the serial and the upload time converted
 * to the current time zone. Each row is a SwipeLayout whose right edge reveals a delete icon.
 * Tapping the icon starts an UploadHistDeleteTask for that serial and removes the row locally.
 * addData appends pages of entries with range notifications, and the inherited mItemManger is told
 * about each bound row and each deleted layout.
 */
package com.hihonor.android.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.hihonor.android.support.R;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.task.feedback.log.UploadHistDeleteTask;
import com.hihonor.android.support.utils.common.DateTimeUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwipeRecyclerAdapter;

@NBSInstrumented
public class SwipeRecyclerViewAdapter extends SwipeRecyclerAdapter {

    /**
     * Backs the rows, where adapter positions map one-to-one to indexes.
     */
    private List<LogUploadLog> mData = new ArrayList<>();

    private Context ctx;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast relies on onCreateViewHolder creating only SimpleViewHolder instances.
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        onBindViewHolder((SimpleViewHolder) viewHolder, i);
    }

    public void onBindViewHolder(final SimpleViewHolder viewHolder, int position) {
        LogUploadLog logUploadLog = mData.get(position);
        if (logUploadLog == null) {
            return;
        }
        viewHolder.serialTv.setText(ctx.getString(R.string.support_log_upload_hist_serial,
                logUploadLog.getSerial().toString()));
        viewHolder.timeTv.setText(ctx.getString(R.string.support_log_upload_hist_upload_time,
                DateTimeUtil.toCurrentTimeZone(ctx, logUploadLog.getUploadTime())));

        // 从右侧拖出 bottom_wrapper 布局
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));

        // The serial is captured at bind time, so a later tap deletes the entry this row was bound
        // to.
        Long serial = mData.get(position).getSerial();

        viewHolder.deleteIv.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            mItemManger.removeShownLayouts(viewHolder.swipeLayout);
            // Without a global config or a serial, the tap does nothing beyond the mItemManger
            // call, and neither the task nor the local removal runs.
            if (CoreManager.config != null && serial != null) {
                new UploadHistDeleteTask(serial).execute();
                // The position is read again at tap time because earlier removals shift rows. The
                // delete task has already started even if the row is no longer bound here.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Removal and notification use the same current adapter position, keeping mData
                // and the displayed rows in step.
                mData.remove(viewHolder.getAdapterPosition());
                notifyItemRemoved(viewHolder.getAdapterPosition());
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        mItemManger.bindView(viewHolder.itemView, position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.log_upload_hist_item, parent, false);
        return new SimpleViewHolder(v);
    }

    public SwipeRecyclerViewAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void addData(List<LogUploadLog> addList) {
        // Null or empty lists are ignored. Otherwise, with 10 rows and 5 new entries, rows 10
        // through 14 are announced as inserted.
        if (addList != null && !addList.isEmpty()) {
            int startPosition = mData.size();
            mData.addAll(addList);
            notifyItemRangeInserted(startPosition, addList.size());
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView serialTv;

        TextView timeTv;

        ImageView deleteIv;

        SwipeLayout swipeLayout;

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            serialTv = itemView.findViewById(R.id.serial);
            timeTv = itemView.findViewById(R.id.upload_time);
            deleteIv = itemView.findViewById(R.id.delete_icon);
            swipeLayout = itemView.findViewById(R.id.left_swipe_item);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Every row uses the same swipe layout id, matching the view SimpleViewHolder looks up.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.left_swipe_item;
    }
}
