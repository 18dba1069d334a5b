package unnamed;

/**
 * The online font preview screen as its loader and preview gallery see it: the loaded font or a
 * failure (FontDataCallback), the gallery's browse view to remove, and a click on the ranking tag.
 */
public interface ITimeLimitIncentiveView extends FontDataCallback {
    void removeBrowseView();

    void onRankingListClick();
}
