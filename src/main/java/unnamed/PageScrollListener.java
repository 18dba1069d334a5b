/*
 * Callback that receives the current page number whenever scrolling lands on a new page.
 */
package unnamed;

public interface PageScrollListener {
  void onScrollToNewPage(int currentPage);
}
