package com.hihonor.hm.h5.container.js;

/**
 * The page events the H5 container can send to a web page that registered for them; the name of
 * each constant is the event name the page sees.
 */
public enum SupportEvents {
    onBack,
    onResume,
    onPause,
    onNetChange,
    onKeyboardStateChange,
    onScreenShot,
    onRotate,
    onFold
}
