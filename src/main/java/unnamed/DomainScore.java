package unnamed;

/**
 * A web domain and the permission score its pages get from the JS bridge (the levels of
 * com.wx.webview.framework.score.Permission, 0 for none).
 */
public class DomainScore {
    private final String domain;
    private final int score;

    public DomainScore(String domain, int score) {
        this.domain = domain;
        this.score = score;
    }

    public String getDomain() {
        return domain;
    }

    public int getScore() {
        return score;
    }
}
