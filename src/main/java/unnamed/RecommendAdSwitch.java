/*
 * One boolean query that may block, since callers must handle InterruptedException.
 */
package unnamed;

public interface RecommendAdSwitch {
    boolean isRecommendAdEnabled() throws InterruptedException;
}
