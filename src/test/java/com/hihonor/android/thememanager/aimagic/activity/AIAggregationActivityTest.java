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

import com.dorbebex.mage.business.spatialphoto.util.ConfigParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The AI creation page (AIAggregationActivity, as the deep link "381" and the AI detail
 * pages start it) lists the AI server's templates (themeAiServer/aigcTemplate/queryTemplateList) in
 * its fragment's grid, ends the list when a page comes back short, and opens "my creations".
 * Spatial templates are asked for only when MAGE's isSpatialPhotoEnable and the
 * server's spatial_photo_enable system param both say yes.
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
        AIAggregationActivity page = open();
        RecyclerView list = page.findViewById(R.id.res_list);
        AIAggregationAdapter adapter = (AIAggregationAdapter) list.getAdapter();
        // the server's system params switch spatial photos on, and MAGE's isSpatialPhotoEnable finds no
        // product config (<dataDir>/SPM/assets/sp_config.cfg) and keeps its default (supported): the
        // app asks with supportFeature 1 and the server adds its spatial template
        assertEquals(Arrays.asList("Amber Dusk", "Forest Card", "Indigo Night", "Rose Garden", "Sand Depth"),
                titles(adapter));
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

        // the spatial photo resource's config turns the feature off for this product: MAGE answers
        // PRODUCT_NOT_SUPPORT and a new page asks without spatial templates (supportFeature 0)
        File cfg = new File(app.getDataDir(), "SPM/assets/sp_config.cfg");
        cfg.getParentFile().mkdirs();
        Files.write(cfg.toPath(), "{\"generateConfig\": {\"isSpatialPhotoEnable\": false}}".getBytes(StandardCharsets.UTF_8));
        ConfigParser.INSTANCE.clear(); // MAGE reads its config once a process, until it is cleared
        assertEquals(Arrays.asList("Amber Dusk", "Forest Card", "Indigo Night", "Rose Garden"),
                titles((AIAggregationAdapter) ((RecyclerView) open().findViewById(R.id.res_list)).getAdapter()));
    }

    private static AIAggregationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIAggregationActivity.class)
                .putExtra("key_from_type", "deeplink_click");
        return Robolectric.buildActivity(AIAggregationActivity.class, intent).setup().get();
    }

    private static List<String> titles(AIAggregationAdapter adapter) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 12_000; adapter.getData().isEmpty() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
        }
        List<String> titles = new ArrayList<>();
        for (TemplateInfoDto t : adapter.getData()) {
            titles.add(t.getTemplateTitle());
        }
        return titles;
    }
}
