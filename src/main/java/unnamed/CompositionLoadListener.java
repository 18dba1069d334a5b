/*
 * Single-method callback interface that is handed an mr2 object through onCompositionLoaded.
 */
package unnamed;

public interface CompositionLoadListener {
  void onCompositionLoaded(mr2 composition);
}
