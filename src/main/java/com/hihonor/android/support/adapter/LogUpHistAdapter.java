/*
 * Shows the log upload history as a swipeable list of LogUploadLog rows that can load more on
 * demand. convert fills each row's serial and upload time text and wires up its delete icon. A
 * click goes through the static handler e into deleteLog, which drops the row from the adapter
 * data and refreshes the list. When a core config exists and the row has a serial, deleteLog then
 * starts an UploadHistDeleteTask for that serial.
 */
package com.hihonor.android.support.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daimajia.swipe.SwipeLayout;
import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.module.LoadMoreModule;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.task.feedback.log.UploadHistDeleteTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LogUpHistAdapter extends BaseQuickAdapter<LogUploadLog, BaseViewHolder> implements LoadMoreModule {
    private Context ctx;

    public LogUpHistAdapter(Context context) {
        super(R.layout.log_upload_hist_item);
        this.ctx = context;
    }

    @Override // com.hihonor.android.support.adapter.base.BaseQuickAdapter
    protected void convert(@NonNull BaseViewHolder baseViewHolder, LogUploadLog logUploadLog) {
        TextView serialView = (TextView) baseViewHolder.getView(R.id.serial);
        TextView uploadTimeView = (TextView) baseViewHolder.getView(R.id.upload_time);
        // Each resource string takes one format argument: here it is the serial's toString result,
        // and on the next line it is the upload time.
        serialView.setText(this.ctx.getString(R.string.support_log_upload_hist_serial, logUploadLog.getSerial().toString()));
        uploadTimeView.setText(this.ctx.getString(R.string.support_log_upload_hist_upload_time, logUploadLog.getUploadTime()));
        ((SwipeLayout) baseViewHolder.getView(R.id.left_swipe_item)).addDrag(SwipeLayout.DragEdge.Right, baseViewHolder.getView(R.id.bottom_wrapper));
        ((ImageView) baseViewHolder.getView(R.id.delete_icon)).setOnClickListener(view -> e(this, logUploadLog, view));
    }

    // Click handler for the delete icon, invoked through the listener set in convert
    public static void e(LogUpHistAdapter adapter, LogUploadLog logUploadLog, View view) {
        // The enter and exit calls bracket the deletion, so the whole handler runs inside the
        // instrumented click event.
        NBSActionInstrumentation.onClickEventEnter(view);
        adapter.deleteLog(logUploadLog, view);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void deleteLog(LogUploadLog logUploadLog, View view) {
        // Removal and refresh happen first and unconditionally, so the row disappears locally even
        // when no delete task is started below.
        getData().remove(logUploadLog);
        notifyDataSetChanged();
        // Skips the delete task when no core config is set or the log has no serial, since the
        // task is built from that serial.
        if (CoreManager.config == null || logUploadLog.getSerial() == null) {
            return;
        }
        new UploadHistDeleteTask(logUploadLog.getSerial()).execute();
    }
}
