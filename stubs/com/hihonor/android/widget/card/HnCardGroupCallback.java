// Stand-in for the vendor framework's card-group callback (com.hihonor.android.widget.card): a list adapter
// says which card group each row belongs to, so rows of one group are drawn as one card, and how far the
// divider under a row is inset at its start and end (-1: the card's default inset).
package com.hihonor.android.widget.card;

public interface HnCardGroupCallback {
    int getCardGroupId(int position);

    int getDividerPaddingStart(int position);

    int getDividerPaddingEnd(int position);
}
