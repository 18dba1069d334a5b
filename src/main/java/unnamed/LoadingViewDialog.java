/*
 * Modal dialog that cannot be dismissed by touching outside it or by pressing back, because both
 * constructors turn cancellation off. show and hide log each call. show catches any exception
 * thrown while showing and logs it instead of passing it on. A progress bar can be attached and
 * read back, but it is only stored and returned here.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class LoadingViewDialog extends Dialog {
    private ProgressBar progressBar;


    public LoadingViewDialog(Context context) {
        super(context);
        initDefaults();
    }

    public LoadingViewDialog(Context context, int i) {
        super(context, i);
        initDefaults();
    }

    private void fullScreenImmersive(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void initDefaults() {
        // Both calls are needed: the first covers taps outside the window and the second covers
        // the back key.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Logs the call and then dismisses the dialog, instead of only hiding its window.
     */
    public void hide() {
        ModuleSharedComponents.logger.i("LoadingViewDialog", "----------- hide");
        dismiss();
    }


    @Override // android.app.Dialog
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void show() {
        // Failures are logged and swallowed, so a caller cannot tell whether the dialog actually
        // appeared.
        try {
            super.show();
            ModuleSharedComponents.logger.i("LoadingViewDialog", "----------- show");
        } catch (Exception e10) {
            ModuleSharedComponents.logger.e("LoadingViewDialog", "show", e10);
        }
    }

}
