package unnamed;

import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.base.widget.web.b;

/**
 * The cases of ButtonClickListener that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); ButtonClickListener keeps the cases the app reaches (4, default).
 */
final class ButtonClickListenerOtherCases implements View.OnClickListener {

    public final int action;

    public final TextView textView;

    ButtonClickListenerOtherCases(TextView textView, int action) {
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

        }
    }
}
