// Stand-in for the vendor fork of the libgdx Android backend's view host (its minified name
// com.badlogic.gdx.backends.android.d, as the pendant's SpineAnimationManager uses it): built with a
// context and an error callback, it makes the view for an application listener and is destroyed
// with its owner. Like honor.e, the GL engine is not rebuilt here: the view is a GLTextureView20,
// nothing is rendered and the listener is not started (plain stand-in).
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.view.View;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.honor.GLTextureView20;
import java.util.function.Consumer;

public class d {
    private final Context context;
    private final Consumer<Throwable> onError;
    private GLTextureView20 view;

    public d(Context context, Consumer<Throwable> onError) {
        this.context = context;
        this.onError = onError;
    }

    public View initializeForView(ApplicationListener listener, Object config) {
        view = new GLTextureView20(context);
        return view;
    }

    public void destroy() {
        view = null;
    }
}
