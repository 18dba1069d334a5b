/*
 * Checks how setCardType maps each card position to its top and bottom padding and its minimum
 * height, comparing against dimensions read from the widget's own resources. One card is reused
 * for every type, so each step also checks that values left by the type before are replaced.
 */
package com.hihonor.uikit.hnlistcardlayout.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import com.hihonor.uikit.hnlistcardlayout.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A card of a grouped list keeps the outer padding only on its outer edges, and only a single
 * card keeps the minimum height; a type out of range, or the current one, changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HnListCardLayoutTest {
    @Test
    public void cardTypeSetsPaddingAndHeight() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        int top = res.getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_top);
        int bottom = res.getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_bottom);
        int singleMin = res.getDimensionPixelSize(R.dimen.hnlistcardlayout_single_card_min_height);
        // The empty attribute set leaves setCardType as the only source of padding and minimum
        // height.
        HnListCardLayout card = new HnListCardLayout(context, Robolectric.buildAttributeSet().build());

        card.setCardType(HnListCardLayout.CARD_TOP);
        assertEquals(top, card.getPaddingTop());
        assertEquals(0, card.getPaddingBottom());
        // A top card keeps the top padding but has no minimum height; only CARD_SINGLE sets one.
        assertEquals(0, card.getMinimumHeight());

        card.setCardType(HnListCardLayout.CARD_MIDDLE);
        assertEquals(0, card.getPaddingTop());
        assertEquals(0, card.getPaddingBottom());

        card.setCardType(HnListCardLayout.CARD_BOTTOM);
        assertEquals(0, card.getPaddingTop());
        assertEquals(bottom, card.getPaddingBottom());

        card.setCardType(HnListCardLayout.CARD_SINGLE);
        assertEquals(top, card.getPaddingTop());
        assertEquals(bottom, card.getPaddingBottom());
        assertEquals(singleMin, card.getMinimumHeight());

        // Type 4 is out of range, so the card keeps the minimum height and bottom padding that
        // CARD_SINGLE gave it.
        card.setCardType(4);
        assertEquals(singleMin, card.getMinimumHeight());
        assertEquals(bottom, card.getPaddingBottom());
    }
}
