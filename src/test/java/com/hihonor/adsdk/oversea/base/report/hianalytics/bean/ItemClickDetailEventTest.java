package com.hihonor.adsdk.oversea.base.report.hianalytics.bean;

import static org.junit.Assert.assertEquals;

import com.hihonor.adsdk.oversea.base.report.hianalytics.util.MainEventFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An item click detail built from a report info carries its position under item_pos and its click
 * type under click_type, as the other item click events built from a report info do.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemClickDetailEventTest {
    @Test
    public void positionAndClickTypeComeFromTheirOwnFields() {
        ReportInfo.ReportInfoBuilder builder = new ReportInfo.ReportInfoBuilder();
        ReportInfo info = builder.withChannel("3").withTraceId("7").build();

        ItemClickDetailEvent event =
                new ItemClickDetailEvent(info, "unit-1", MainEventFactory.buildDefaultEvent());
        ItemClickCodeEvent sibling =
                new ItemClickCodeEvent(info, "unit-1", MainEventFactory.buildDefaultEvent());

        assertEquals(sibling.params.get("item_pos"), event.params.get("item_pos"));
        assertEquals("3", event.params.get("item_pos"));
        assertEquals("7", event.params.get("click_type"));
    }
}
