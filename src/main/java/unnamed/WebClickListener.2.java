/*
 * Dispatches a click to one of two static handlers on the web activity, chosen by clickType. A
 * clickType of 0 goes to the default bar handler, and any other value goes to the camera chooser
 * handler. The clicked view is passed through to the handler.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.logic.web.ac.WebAC;

public final class WebClickListener implements android.view.View.OnClickListener {
    public final int clickType;
    public final WebAC webAc;

    public WebClickListener(WebAC webAc, int clickType) {
        this.clickType = clickType;
        this.webAc = webAc;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int nInt = this.clickType;
        WebAC webAc1 = this.webAc;
        switch (nInt) {
            case 0: {
                WebAC.onDefaultBarClick(webAc1, view);
                break;
            }
            default: {
                WebAC.onCameraChooseClick(webAc1, view);
                break;
            }
        }
    }
}
