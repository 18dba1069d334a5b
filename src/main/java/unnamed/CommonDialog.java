/*
 * Modal dialog built from one fixed layout with an optional title, message, and positive and
 * negative buttons. The Builder collects texts and listeners, either as strings or as resource IDs
 * resolved through its context. Its create method inflates the layout, shows or hides each part,
 * and wires button clicks to the stored listeners, passing the dialog and the standard button
 * codes. Once created, the dialog ignores outside touches and back-key cancel. After
 * setBackPressDismiss(true), a back press still closes it through an explicit dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wx.desktop.core.R;

public class CommonDialog extends Dialog {
    /**
     * Changed only through setBackPressDismiss. It is false by default, so a back press leaves the
     * dialog open.
     */
    private boolean backPressDismiss = false;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    private void fullScreenImmersive(View view) {
        // Combines the layout-stable, hide-navigation, fullscreen and sticky immersive flags.
        // Content draws behind the system bars, and the bars reappear only briefly after a swipe.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onCreate makes the dialog non-cancelable, so the base call does not close it. This
        // explicit dismiss is the only way a back press closes it.
        if (this.backPressDismiss) {
            dismiss();
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These calls run when the dialog is first created, so any cancelable settings a caller
        // made before the first show are overridden here.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setBackPressDismiss(boolean backPressDismiss) {
        this.backPressDismiss = backPressDismiss;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Collects dialog content before create. Each setter returns the builder for chaining, and a
     * later call overwrites an earlier one.
     */
    public static class Builder {
        private DialogInterface.OnClickListener negativeListener;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private String positiveText;
        private String title;
        private Context context = null;
        private View contentView = null;
        private String message = null;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The click listeners use these static accessors to read the listener fields when a click
         * happens, not at create time, so later setter calls change what a click invokes.
         */
        static DialogInterface.OnClickListener getNegativeListener(Builder builder) {
            return builder.negativeListener;
        }

        static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }

        public CommonDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            Context context = this.context;
            // The dialog always uses the Dialog style, so its look comes from that resource rather
            // than from the caller's theme.
            final CommonDialog commonDialog = new CommonDialog(context, R.style.Dialog);
            View view = layoutInflater.inflate(R.layout.new_common_dialog, null);
            View divideLine = view.findViewById(R.id.divide_line);
            // The title view is made visible only for a non-empty title. Otherwise it keeps the
            // visibility set in the layout.
            if (!TextUtils.isEmpty(this.title)) {
                TextView textView = (TextView) view.findViewById(R.id.title);
                textView.setText(this.title);
                textView.setVisibility(View.VISIBLE);
            }
            String positiveLabel = this.positiveText;
            // The divider between the buttons is shown only when both button texts are set. For
            // example, setting only a positive button hides it.
            if (positiveLabel == null || this.negativeText == null) {
                divideLine.setVisibility(View.GONE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
            }
            String positiveButtonText = this.positiveText;
            // A button with no text is hidden. A button with text is labelled and wired only when
            // a listener is also set.
            if (positiveButtonText != null) {
                if (this.positiveListener != null) {
                    TextView textView2 = (TextView) view.findViewById(R.id.yes_ll);
                    textView2.setText(positiveButtonText);
                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            NBSActionInstrumentation.onClickEventEnter(clicked);
                            // -1 is DialogInterface.BUTTON_POSITIVE. The dialog is not dismissed
                            // here, so the listener must close it if needed.
                            Builder.getPositiveListener(Builder.this).onClick(commonDialog, -1);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                view.findViewById(R.id.yes_ll).setVisibility(View.GONE);
            }
            if (this.negativeText != null) {
                if (this.negativeListener != null) {
                    TextView cancelView = (TextView) view.findViewById(R.id.cancel_ll);
                    cancelView.setText(this.negativeText);
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            NBSActionInstrumentation.onClickEventEnter(clicked);
                            // -2 is DialogInterface.BUTTON_NEGATIVE. As with the positive button,
                            // closing the dialog is left to the listener.
                            Builder.getNegativeListener(Builder.this).onClick(commonDialog, -2);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                view.findViewById(R.id.cancel_ll).setVisibility(View.GONE);
            }
            String messageText = this.message;
            // Without a message, the message view keeps whatever text the layout gives it.
            if (messageText != null) {
                ((TextView) view.findViewById(R.id.message)).setText(messageText);
            }
            commonDialog.setContentView(view);
            return commonDialog;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener onClickListener) {
            // Context.getText returns a CharSequence. The String cast works for plain string
            // resources but throws ClassCastException for styled text.
            this.negativeText = (String) this.context.getText(resId);
            this.negativeListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener onClickListener) {
            this.positiveText = (String) this.context.getText(resId);
            this.positiveListener = onClickListener;
            return this;
        }

        public Builder setTitle(int resId) {
            // Uses the same String cast as the button setters, so the title resource must be
            // unstyled text.
            this.title = (String) this.context.getText(resId);
            return this;
        }

        public Builder setMessage(int resId) {
            this.message = (String) this.context.getText(resId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
            this.positiveText = text;
            this.positiveListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener onClickListener) {
            this.negativeText = text;
            this.negativeListener = onClickListener;
            return this;
        }
    }
}
