package unnamed;

import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.base.widget.web.b;

/**
 * One listener class serves several buttons, and action picks the handler.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final int action;

    public final TextView textView;

    public ButtonClickListener(TextView textView, int action) {
        super();

        this.action = action;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {

        // Values 0 to 4 each pick a handler. Any other value, including a negative one, takes the
        // default branch. Every handler gets the stored text view and the clicked view.
        switch (action) {
            case 0:
                b.k(textView, v);
                break;

            case 1:
                b.i(textView, v);
                break;

            case 2:
                com.hihonor.adsdk.oversea.reward.b.e(textView, v);
                break;

            case 3:
                com.hihonor.adsdk.base.widget.web.b.e(textView, v);
                break;

            case 4:
                com.hihonor.adsdk.reward.c.j(textView, v);
                break;

            default:
                com.hihonor.adsdk.reward.c.g(textView, v);
                break;
        }
    }
}
