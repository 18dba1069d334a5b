/*
 * Checks the widget path from a server list answer to a shown widget. Gson parses the JSON into
 * WidgetData, and DefaultCountSource.countWidgetInfoByData turns the first resource into a
 * ThemeInfo. The test then compares the title and each field of the single card with the JSON. The
 * answer holds one resource with one card, so a dropped or doubled card shows up in the list size.
 */
package com.hihonor.android.thememanager.logic.share;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean;
import com.hihonor.android.thememanager.hitop.mate.WidgetData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultCountSourceTest {
    /**
     * A widget in a list answer (resources/getWidget, read by Gson as the app's Retrofit does) keeps
     * its cards: DefaultCountSource turns each into the card the widget page shows (ThemeInfo's
     * onlineWidgetCardInfoList), with the server's name, text, size, inner id and preview.
     */
    @Test
    public void aListedWidgetKeepsItsCards() {
        // Card width and height are JSON numbers here, so they are compared below as the ints 960
        // and 480.
        String answer = "{\"resultCode\":\"0\",\"resourceList\":[{\"hitopId\":\"900001\",\"resId\":\"res900001\","
            + "\"title\":\"Weather Card\",\"price\":\"0\",\"vipOnly\":0,\"fileUrl\":\"http://127.0.0.1/files/weather_card.hnt\","
            + "\"widgetCardList\":[{\"widgetCardId\":\"card900002\",\"widgetInnerId\":\"weather-week\",\"cardName\":\"Weather Week\","
            + "\"cardBriefInfo\":\"Seven days ahead.\",\"cardWidth\":960,\"cardHeight\":480,"
            + "\"cardPreviewFilesUrl\":\"http://127.0.0.1/files/week.png\"}]}]}";
        WidgetData data = new Gson().fromJson(answer, WidgetData.class);
        // The converter gets both the whole answer and the resource to convert, here the first
        // entry of resourceList.
        ThemeInfo widget = new DefaultCountSource().countWidgetInfoByData(data, data.getResourceList().get(0));

        assertEquals("Weather Card", widget.title);
        List<GetThemeRspBean.WidgetCardBean> cards = widget.getOnlineWidgetCardInfoList();
        // One card in the answer must give exactly one card out.
        assertEquals(1, cards.size());
        GetThemeRspBean.WidgetCardBean card = cards.get(0);
        assertEquals("card900002", card.getWidgetCardId());
        assertEquals("Weather Week", card.getCardName());
        assertEquals("Seven days ahead.", card.getCardBriefInfo());
        assertEquals(960, card.getCardWidth());
        assertEquals(480, card.getCardHeight());
        assertEquals("weather-week", card.getWidgetInnerId());
        assertEquals("http://127.0.0.1/files/week.png", card.getCardPreviewFilesUrl());
    }
}
