/*
 * Layout strategy that relies entirely on LayoutStrategy's default method bodies.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

class DefaultLayoutStrategy implements LayoutStrategy {
}
