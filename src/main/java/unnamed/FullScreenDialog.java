/*
 * Shows an AlertDialog with no title, content inflated from a fixed layout, and a window that
 * fills the screen over a transparent background.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.common.ThemeHelper;

/**
 * 全屏透明背景对话框
 */
public class FullScreenDialog extends AlertDialog {
    public FullScreenDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // This dialog no title
        Window window = getWindow();
        // Feature 1 is the no-title window feature. It must be requested before super.onCreate and
        // setContentView add content, or Android throws.
        window.requestFeature(1);// 设置无标题
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        setContentView(layoutInflater.inflate(R.layout.alpha_dialog_bg, null));
        window.setAttributes(ThemeHelper.getFullScreenParams());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs after setAttributes, so the match-parent size replaces any width and height carried
        // by the full-screen params.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
