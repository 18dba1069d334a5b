/*
 * Shows a download-ringtones row when the system setting show_download_ringtones_url holds a URL,
 * and opens that URL in a browser when the row is tapped. downloadRingtonesEnable finds the row
 * and its summary text in the given root view. It attaches a DownloadRingOnClickListener that
 * carries the context and the URL. With a null argument or an empty setting, no view is changed.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.android.thememanager.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.LogUtil2;

public class HwCustLocalRingFragmentImpl extends HwCustLocalRingFragment {

    private static final String SHOW_DOWNLOAD_RINGTONES_URL = "show_download_ringtones_url";
    private static final String TAG = "HwCustLocalRingFragmentImpl";
    private RelativeLayout mDownloadRingtones;
    private TextView mDownloadRingTitle;

    @Override
    public void downloadRingtonesEnable(Context context, View root) {
        if (context != null && root != null) {
            String downloadUrl = Settings.System.getString(context.getContentResolver(),
                SHOW_DOWNLOAD_RINGTONES_URL);
            // An unset or empty URL leaves the row with whatever visibility the layout gives it.
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            mDownloadRingTitle = (TextView) root
                .findViewById(R.id.download_ringtones_summary);
            mDownloadRingTitle.setText(R.string.theme_download_ringtones);
            mDownloadRingtones = (RelativeLayout) root
                .findViewById(R.id.download_ringtones);
            mDownloadRingtones.setVisibility(View.VISIBLE);
            mDownloadRingtones
                .setOnClickListener(new DownloadRingOnClickListener(context,
                    downloadUrl));
        }
    }

    @NBSInstrumented
    private static class DownloadRingOnClickListener implements View.OnClickListener {

        private Context mContext;
        private String mDownloadUrl;

        public DownloadRingOnClickListener(Context context, String url) {
            mContext = context;
            mDownloadUrl = url;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            Intent intentOpenBrowser = new Intent(Intent.ACTION_VIEW);
            intentOpenBrowser.setData(Uri.parse(mDownloadUrl));
            intentOpenBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                // If no app can handle the browsable view intent, the error is logged and the tap
                // does nothing else.
                mContext.startActivity(intentOpenBrowser);
            } catch (ActivityNotFoundException e) {
                LogUtil2.error(TAG,
                    "Can't find activity to handle intent");
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
