/*
 * Item strategy that keeps every default method of ItemStrategy unchanged.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

class DefaultItemStrategy implements ItemStrategy {
}
