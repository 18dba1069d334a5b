package unnamed;

import com.hihonor.adsdk.reward.PictureTextViewFactory;

import android.view.View;
import android.widget.TextView;

/**
 * One listener class serves several buttons, and action picks the handler.
 */
// The cases that nothing of the tree constructs this class for stand in ButtonClickListenerOtherCases.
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

        // Value 4 has its own handler; any other value takes the default branch. Every handler gets
        // the stored text view and the clicked view.
        switch (action) {
            case 4:
                PictureTextViewFactory.invokeShowIntroNotProvidedTip(textView, v);
                break;

            default:
                PictureTextViewFactory.invokeShowReserveIntroNotProvidedTip(textView, v);
                break;
        }
    }
}
