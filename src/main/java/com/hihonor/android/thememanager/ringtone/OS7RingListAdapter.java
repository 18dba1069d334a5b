/*
 * Extends RingListAdapter with the HnCardGroupCallback hooks: every position falls in card group 0
 * and both divider paddings return -1, while all list behaviour comes from the parent adapter.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.hihonor.android.widget.card.HnCardGroupCallback;

import java.util.HashSet;

public class OS7RingListAdapter extends RingListAdapter implements HnCardGroupCallback {
    public OS7RingListAdapter(@NonNull Context context, @NonNull AdapterHost host, @NonNull Uri recentFile, boolean hasClick, @NonNull HashSet<String> downloadFile) {
        super(context, host, recentFile, hasClick, downloadFile);
    }

    public int getCardGroupId(int position) {
        return 0;
    }

    public int getDividerPaddingStart(int position) {
        return -1;
    }

    public int getDividerPaddingEnd(int position) {
        return -1;
    }
}
