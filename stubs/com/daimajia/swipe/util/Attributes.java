// Replacement for AndroidSwipeLayout's Attributes (com.daimajia.swipe, which no registry serves):
// whether one or several rows of a list may be swiped open at a time.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single,
        Multiple
    }
}
