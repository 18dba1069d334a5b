/*
 * Click listener that routes a click, with the clicked view, to one of two static handlers on
 * AiGenerateInputImageDialog. Kind 0 goes to onPickClick and any other value goes to
 * onGenerateClick.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.aimagic.dialog.AiGenerateInputImageDialog;

public final class ImageDialogClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every nonzero value behaves the same.
     */
    public final int kind;

    public final AiGenerateInputImageDialog dialog;

    public ImageDialogClickListener(AiGenerateInputImageDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        AiGenerateInputImageDialog dialog = this.dialog;
        switch (i) {
            case 0 -> AiGenerateInputImageDialog.onPickClick(dialog, v);
            default -> AiGenerateInputImageDialog.onGenerateClick(dialog, v);
        }
    }
}
