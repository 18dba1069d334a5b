package com.hihonor.android.thememanager.aimagic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.aimagic.adapter.AIAggregationAdapter;
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto;
import com.hihonor.android.thememanager.theme.local.mycreate.AIMyCreationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * JOBS 27: the AI creation page (AIAggregationActivity, as the deep link "381" and the AI detail
 * pages start it) lists the AI server's templates (themeAiServer/aigcTemplate/queryTemplateList) in
 * its fragment's grid, ends the list when a page comes back short, and opens "my creations".
 */
@RunWith(RobolectricTestRunner.class)
public class AIAggregationActivityTest {

    @Test
    public void listsTheTemplatesAndOpensMyCreations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        themeserver.ThemeServer.start(app);
        TestHost.agreeAndFollow();
        Intent intent = new Intent(app, AIAggregationActivity.class).putExtra("key_from_type", "deeplink_click");
        AIAggregationActivity page = Robolectric.buildActivity(AIAggregationActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.res_list);
        AIAggregationAdapter adapter = (AIAggregationAdapter) list.getAdapter();
        for (int i = 0; i < 30 && adapter.getData().isEmpty(); i++) {
            TestHost.idle();
        }
        List<String> titles = new ArrayList<>();
        for (TemplateInfoDto t : adapter.getData()) {
            titles.add(t.getTemplateTitle());
        }
        // this phone has no spatial photos, so the app asks without them (supportFeature 0)
        assertEquals(Arrays.asList("Amber Dusk", "Forest Card", "Indigo Night", "Rose Garden"), titles);
        // four is less than a page (8): the list ends with the "no more" footer, no further page asked
        assertEquals(1, adapter.getFooterLayoutCount());
        TestHost.idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals("Amber Dusk", ((TextView) first.itemView.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("1.2k", ((TextView) first.itemView.findViewById(R.id.hot_tv)).getText().toString());

        page.mBinding.linearLayout.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("my creations open", next);
        assertEquals(AIMyCreationActivity.class.getName(), next.getComponent().getClassName());
    }
}
