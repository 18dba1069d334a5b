package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * It has a single abstract method, so a lambda or a method reference can implement it. It is
 * androidx's insets listener, so ViewCompat takes its implementations.
 */
public interface WindowInsetsListener extends OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat);
}
