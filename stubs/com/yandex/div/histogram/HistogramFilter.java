// Stand-in for DivKit's HistogramFilter (com.yandex.div:div-histogram, which no registry serves):
// decides whether a histogram is reported; ON reports every one, OFF none.
package com.yandex.div.histogram;

public interface HistogramFilter {
    boolean report(String histogramName);

    final class Companion {
        public static final HistogramFilter ON = histogramName -> true;
        public static final HistogramFilter OFF = histogramName -> false;

        private Companion() {
        }
    }
}
