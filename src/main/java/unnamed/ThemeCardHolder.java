/*
 * Plain mutable holder that pairs a card type number with its ThemeCustomCard.
 */
package unnamed;

import com.hihonor.android.thememanager.themeWidget.entity.ThemeCustomCard;

public class ThemeCardHolder {
    public int cardType;
    public ThemeCustomCard card;
}
