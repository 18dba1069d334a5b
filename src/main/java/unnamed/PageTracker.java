package unnamed;

/** Remembers the page and the click the user came from, for the analytics reports. */
public final class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();

    private volatile String page = "";
    private volatile String click = "";
    private volatile String lastMainPage = "";

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    /** The main (tab) page last set, which ad clicks report as their source. */
    public String getLastMainPage() {
        return lastMainPage;
    }

    public void setCurrentMainPage(String mainPage) {
        this.lastMainPage = mainPage;
    }
}
