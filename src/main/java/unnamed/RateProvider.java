/*
 * Supplies a playback rate for a given presentation time in microseconds.
 */
package unnamed;

public interface RateProvider {
  float getRate(float presentationTimeUs);
}
