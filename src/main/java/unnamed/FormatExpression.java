/*
 * Builds a text element's string by filling a java.util format with the values of parameter
 * expressions. The string goes to a listener once at construction and again on every parameter
 * change. getValue scans the format's conversions in order, turning each parameter's float into
 * the argument type its conversion needs. When String.format rejects the result, it falls back to
 * the raw format.
 */
package unnamed;

import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text element's formatted text: a format ("%02d:%02d") filled with the values of its
 * comma-separated parameter expressions ("#hour,#minute"); the listener hears the text again
 * whenever a parameter changes.
 */
public class FormatExpression implements Expression2.ExpressionListener {
    private static final String TAG = "FormatExpression";

    /**
     * Group 1 is the conversion letter, or '%' for a literal percent sign.
     */
    private static final Pattern CONVERSION = Pattern.compile("%[-#+ 0,(]*\\d*(?:\\.\\d+)?([a-zA-Z%])");

    private final String format;

    private final List<Expression2> paras = new ArrayList<>();

    private final StringExpression.ExpressionListener listener;

    public FormatExpression(EngineUtil engine, String format, String paras,
                            StringExpression.ExpressionListener listener) {
        this.format = format;
        this.listener = listener;
        if (!TextUtils.isEmpty(paras)) {
            for (String para : paras.split(",")) {
                // Parameters watch for changes only when something listens for the text.
                this.paras.add(new Expression2(engine, null, para.trim(), 0f, listener != null ? this : null, false));
            }
        }
        notifyText();
    }

    @Override
    public void onExpressionChange(String name, float value) {
        notifyText();
    }

    @Override
    public String getExpressionName(Expression2 expression, String name) {
        return null;
    }

    /** The format filled in: integer conversions get whole numbers, the others the values. */
    public String getValue() {
        Object[] args = new Object[paras.size()];
        Matcher matcher = CONVERSION.matcher(format);
        int i = 0;
        // For "%02d:%02d" with values 9.0 and 5.0, both conversions are 'd', the args become 9 and
        // 5, and Locale.ROOT formatting gives "09:05".
        while (i < args.length && matcher.find()) {
            char conversion = Character.toLowerCase(matcher.group(1).charAt(0));
            // %% and %n take no argument, so i stays put while the matcher moves on.
            if (conversion == '%' || conversion == 'n') {
                continue;
            }
            float value = paras.get(i).getValue();
            if (conversion == 'd' || conversion == 'x' || conversion == 'o' || conversion == 'c') {
                args[i] = (int) value;
            } else if (conversion == 's') {
                // A value of 3.0 gives "3", and 2.5 gives "2.5".
                args[i] = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
            } else {
                args[i] = value;
            }
            i++;
        }
        // Parameters beyond the conversions found keep their floats, and String.format ignores
        // extra arguments.
        for (; i < args.length; i++) {
            args[i] = paras.get(i).getValue();
        }
        try {
            return String.format(Locale.ROOT, format, args);
        } catch (IllegalFormatException e) {
            AbstractLogger.getInstance().w(TAG, "bad format '" + format + "': " + e.getMessage());
            return format;
        }
    }

    private void notifyText() {
        if (listener != null) {
            listener.onStringExpressionChange(getValue());
        }
    }
}
