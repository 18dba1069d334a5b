// Stand-in for the vendor framework's card-group callback (com.hihonor.android.widget.card): a list adapter
// says which card group each row belongs to, so rows of one group are drawn as one card.
package com.hihonor.android.widget.card;

public interface HnCardGroupCallback {
    int getCardGroupId(int position);
}
