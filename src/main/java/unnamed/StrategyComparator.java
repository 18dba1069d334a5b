package unnamed;

import java.util.Comparator;

/**
 * Orders the H5 container's strategies by priority, highest first, so a higher one checks a URL
 * before a lower one.
 */
public final class StrategyComparator implements Comparator<WebInterceptor> {
    @Override
    public int compare(WebInterceptor first, WebInterceptor second) {
        return Integer.compare(second.getPriority(), first.getPriority());
    }
}
