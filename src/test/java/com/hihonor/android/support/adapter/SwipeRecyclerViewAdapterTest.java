/*
 * Checks that SwipeRecyclerViewAdapter.addData on a list that already holds rows announces only
 * the new rows as an inserted range. The observer is registered after the first page, so it
 * records only the second addData's notification.
 */
package com.hihonor.android.support.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.logservice.bean.LogUploadLog;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeRecyclerViewAdapterTest {
    /** A second page of upload records is announced as rows inserted after the first page. */
    @Test
    public void addingAPageToAShownListAnnouncesInsertedRows() {
        SwipeRecyclerViewAdapter adapter = new SwipeRecyclerViewAdapter(RuntimeEnvironment.getApplication());
        adapter.addData(Arrays.asList(new LogUploadLog(), new LogUploadLog()));
        // Starts at -1 so an untouched array shows that no insert was reported; an array lets the
        // anonymous observer write the results.
        int[] inserted = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.addData(Collections.singletonList(new LogUploadLog()));
        assertEquals(3, adapter.getItemCount());
        // Two rows already shown and one added: the insert starts at position 2 with a count of 1,
        // for a total of 3.
        assertEquals(2, inserted[0]);
        assertEquals(1, inserted[1]);
    }
}
