package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * PopupWindow-based keyboard height observer.
 * Uses a transparent PopupWindow to detect keyboard visibility.
 */
public class KeyboardHeightPopup extends PopupWindow implements KeyboardHeightProvider {
    
    /**
     * Static, so the last heights are shared by all instances and outlive them. Each stays zero
     * until a keyboard is seen in that orientation.
     */
    private static int portraitHeight = 0;
    private static int landscapeHeight = 0;
    
    private Activity activity;
    
    private LinearLayout layout;
    
    private KeyboardHeightObserver observer;
    
    private View contentView;

    /**
     * Constructs a new KeyboardHeightPopup.
     * Creates a transparent popup window that can detect keyboard changes.
     * 
     * @param activity The hosting activity
     */
    public KeyboardHeightPopup(Activity activity) {
        super(activity);
        
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Create empty layout to monitor
        layout = new LinearLayout(inflater.getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        
        // Configure popup to resize with keyboard
        setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE 
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
        // With adjust-resize this makes the popup's window shrink above the keyboard, so the
        // bottom of its visible frame marks the keyboard top.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the popup invisible, while its full height still follows the resize.
        setWidth(0);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        
        // Create layout observer
        layout.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (layout != null) {
                        KeyboardHeightPopup.this.handleOnGlobalLayout();
                    }
                }
            }
        );
    }

    /**
     * Gets the current screen orientation.
     * @return Orientation constant
     */
    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Handles global layout changes to detect keyboard visibility.
     */
    private void handleOnGlobalLayout() {
        // Get screen dimensions
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        
        // Get visible area
        Rect r = new Rect();
        layout.getWindowVisibleDisplayFrame(r);
        
        // Calculate orientation and dimensions
        int orientation = getScreenOrientation();
        // The display height below the visible frame. For example, height 2000 and frame bottom
        // 1200 give 800.
        int keyboardHeight = height - r.bottom;
        int x = r.left;
        // Left plus right inset. For example, width 1080, left 40, right 1000 give 80 + 40 = 120.
        int y = Math.abs((width - r.right) + r.left);
        
        // Notify about keyboard state changes
        if (keyboardHeight == 0) {
            notifyKeyboardHeightChanged(0, x, y, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitHeight = keyboardHeight;
            notifyKeyboardHeightChanged(keyboardHeight, x, y, orientation);
        } else {
            // Every non-portrait value, including undefined, is stored as landscape.
            landscapeHeight = keyboardHeight;
            notifyKeyboardHeightChanged(keyboardHeight, x, y, orientation);
        }
    }

    /**
     * Notifies the observer about keyboard changes.
     */
    private void notifyKeyboardHeightChanged(int height, int x, int y, int orientation) {
        if (observer != null) {
            observer.onKeyboardHeightChanged(height, x, y, orientation);
        }
    }

    /**
     * Closes the popup and cleans up resources.
     */
    @Override
    public void close() {
        // Clearing the observer first means layout passes during dismissal notify nobody.
        observer = null;
        dismiss();
    }

    /**
     * Gets the last known keyboard height in landscape orientation.
     * @return Keyboard height in pixels
     */
    @Override
    public int getKeyboardLandscapeHeight() {
        return landscapeHeight;
    }

    /**
     * Gets the last known keyboard height in portrait orientation.
     * @return Keyboard height in pixels
     */
    @Override
    public int getKeyboardPortraitHeight() {
        return portraitHeight;
    }

    /**
     * Sets the observer to notify about keyboard height changes.
     * @param observer The observer instance
     */
    @Override
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /**
     * Starts the keyboard height monitoring.
     * Shows the transparent popup window.
     */
    @Override
    public void start() {
        contentView = activity.findViewById(android.R.id.content);
        
        // Shows only once, and only after the content view is attached to a window. A call before
        // that shows nothing and is not retried here.
        if (!isShowing() && contentView.getWindowToken() != null) {
            // ColorDrawable(0) is fully transparent, so the popup draws nothing.
            setBackgroundDrawable(new ColorDrawable(0));
            // Anchored at 0,0 in the activity window, so its frame lines up with the screen.
            showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
