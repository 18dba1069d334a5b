/*
 * Empty lifecycle-observer base class that the web fragment's observers extend; it adds no
 * behavior.
 */
package com.wx.desktop.web.view.observer;

import androidx.lifecycle.DefaultLifecycleObserver;

public class WebPlusBaseObserver implements DefaultLifecycleObserver {
}
