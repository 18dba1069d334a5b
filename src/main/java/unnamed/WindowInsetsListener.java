package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * It has a single abstract method, so a lambda or a method reference can implement it.
 */
public interface WindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat);
}
