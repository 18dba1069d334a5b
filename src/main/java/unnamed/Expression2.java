/*
 * Evaluates a scene expression by splitting its text into tokens in parse, then running a
 * recursive-descent parser over those tokens on every getValue call. The parse methods share the
 * pos cursor: getValue resets it to 0 and requires it to reach the end, so leftover tokens make
 * the whole expression fall back to the default. parse also collects the variable names the tokens
 * read into text. register subscribes this object to each of those names in the variable store. A
 * change then clears any override and pushes the recomputed value to the listener.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.quadetia.engine.EngineUtil;
import com.quadetia.variable.VariableChangeListener;
import com.quadetia.variable.VariableStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A numeric expression of a scene file (positions, sizes, conditions, timings): numbers, scene
 * variables written #name or @name, + - * / %, comparisons, && || !, parentheses and the functions
 * abs, min, max, sin, cos, tan, sqrt, pow, int, round, floor, ceil, rand, ifelse, eq, ne, gt, ge,
 * lt, le, not, and, or. Comparisons give 1 or 0. With scaled set the value is in design units and
 * is multiplied by the engine's scale. An empty or unreadable expression gives the default value.
 * The listener hears the new value each time a variable the expression reads changes.
 */
public class Expression2 implements VariableChangeListener {
    private static final String TAG = "Expression2";
    /**
     * One generator shared by every expression; only rand draws from it.
     */
    private static final Random RANDOM = new Random();
    /**
     * Checked before single characters in tokenize, so ">=" stays one token and is not split into
     * ">" and "=".
     */
    private static final List<String> TWO_CHAR_OPERATORS = Arrays.asList("==", "!=", ">=", "<=", "&&", "||");

    /**
     * Hears an expression's value when the variables it reads change.
     */
    public interface ExpressionListener {
        void onExpressionChange(String name, float value);

        /**
         * The name to report the expression under; null keeps the expression's own name.
         */
        String getExpressionName(Expression2 expression, String name);

        /**
         * The name of the element the listener belongs to; null where it is no named element.
         */
        default String getElementName() {
            return null;
        }
    }

    /**
     * Passed to the listener's getExpressionName, and reported as is when that returns null.
     */
    public final String name;
    /** Names of the variables the expression reads. */
    public final HashSet<String> text = new HashSet<>();

    private final EngineUtil engine;
    private final float defaultValue;
    private final boolean scaled;
    public String expressionText;
    private List<String> tokens = new ArrayList<>();
    private ExpressionListener listener;
    /**
     * Guards against subscribing twice. It stays false while the engine or its variable store is
     * null, so a later register call can still subscribe.
     */
    private boolean registered;
    /** A value set from outside, kept until a variable changes. */
    private Float overrideValue;
    /**
     * Token cursor shared by all parse methods; each of them consumes tokens from here.
     */
    private int pos;

    public Expression2(EngineUtil engine, String name, String expression, float defaultValue,
                       ExpressionListener listener, boolean scaled) {
        this.engine = engine;
        this.name = name;
        this.defaultValue = defaultValue;
        this.scaled = scaled;
        // Runs before register so that text already holds the variable names to subscribe to.
        parse(expression);
        this.listener = listener;
        if (listener != null) {
            // Without a listener nothing subscribes here; setExpressionChangeListener subscribes
            // later.
            register();
        }
    }

    /**
     * Starts listening and reports the current value once.
     */
    public void setExpressionChangeListener(ExpressionListener listener) {
        this.listener = listener;
        register();
        notifyListener();
    }

    public float getValue() {
        if (overrideValue != null) {
            // An override is returned exactly as set, without the scale multiplication at the end.
            return overrideValue;
        }
        float value = defaultValue;
        if (!tokens.isEmpty()) {
            try {
                pos = 0;
                value = (float) parseOr();
                // Catches trailing input: for "1 2", parseOr stops after "1" with pos 1 of 2, so
                // the default is used.
                if (pos != tokens.size()) {
                    throw new IllegalArgumentException("unexpected " + tokens.get(pos));
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "bad expression '" + expressionText + "': " + e.getMessage());
                value = defaultValue;
            }
        }
        // For example, 10 with scale 1.5 gives 15; with no engine the value is left unscaled.
        return scaled && engine != null ? value * engine.scale : value;
    }

    public void setValue(float value) {
        // Kept until the next variable change; the listener is not notified.
        overrideValue = value;
    }

    @Override
    public void onVariableChange(String variableName, String value) {
        // Cleared first so notifyListener reports the recomputed value rather than the override.
        overrideValue = null;
        notifyListener();
    }

    @Override
    public void replaceExpression(String variableName, String value) {
        // The contains test is a cheap filter before the regex rewrite.
        if (expressionText != null && variableName != null && expressionText.contains(variableName)) {
            HashSet<String> before = new HashSet<>(text);
            // The lookarounds replace only whole words: the name must not be touched by a letter,
            // digit or underscore on either side. quoteReplacement makes $ and \ in the value
            // literal.
            parse(expressionText.replaceAll("(?<![A-Za-z0-9_])" + Pattern.quote(variableName) + "(?![A-Za-z0-9_])",
                    Matcher.quoteReplacement(value)));
            if (registered) {
                // Only names that are new after the rewrite are subscribed; those read before were
                // subscribed already.
                for (String var : text) {
                    if (!before.contains(var)) {
                        engine.variables.addVariableChangeListener(var, this);
                    }
                }
            }
        }
    }

    private void notifyListener() {
        // Read once into a local so getExpressionName and onExpressionChange use the same
        // listener.
        ExpressionListener l = listener;
        if (l != null) {
            String reported = l.getExpressionName(this, name);
            l.onExpressionChange(reported != null ? reported : name, getValue());
        }
    }

    private void register() {
        if (registered || engine == null || engine.variables == null) {
            return;
        }
        registered = true;
        for (String var : text) {
            engine.variables.addVariableChangeListener(var, this);
        }
    }

    private void parse(String expression) {
        expressionText = expression;
        tokens = tokenize(expression);
        // Cleared first so that names dropped by a rewrite disappear from text.
        text.clear();
        for (String token : tokens) {
            if (token.charAt(0) == '#' || token.charAt(0) == '@') {
                text.add(token.substring(1));
            }
        }
    }

    /**
     * For example, "#w/2>=10" becomes "#w", "/", "2", ">=", "10".
     */
    static List<String> tokenize(String s) {
        List<String> out = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {
            return out;
        }
        int i = 0;
        int n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (Character.isDigit(c) || c == '.') {
                int start = i;
                while (i < n && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) {
                    i++;
                }
                out.add(s.substring(start, i));
            } else if (c == '#' || c == '@' || Character.isLetter(c) || c == '_') {
                int start = i++;
                while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) {
                    i++;
                }
                out.add(s.substring(start, i));
            } else if (i + 1 < n && TWO_CHAR_OPERATORS.contains(s.substring(i, i + 2))) {
                out.add(s.substring(i, i + 2));
                i += 2;
            } else {
                out.add(String.valueOf(c));
                i++;
            }
        }
        return out;
    }

    private String peek() {
        // Null past the end, so take and the operator checks simply fail there.
        return pos < tokens.size() ? tokens.get(pos) : null;
    }

    private boolean take(String token) {
        if (token.equals(peek())) {
            pos++;
            return true;
        }
        return false;
    }

    /**
     * Lowest precedence first: || then &&, comparisons, + -, * / %, unary, primary. Both operands
     * are always parsed, because their tokens must be consumed.
     */
    private double parseOr() {
        double v = parseAnd();
        while (take("||")) {
            double r = parseAnd();
            // Only values above 0 count as true, so -1 || 0 gives 0.
            v = (v > 0 || r > 0) ? 1 : 0;
        }
        return v;
    }

    private double parseAnd() {
        double v = parseCompare();
        while (take("&&")) {
            double r = parseCompare();
            v = (v > 0 && r > 0) ? 1 : 0;
        }
        return v;
    }

    /**
     * Comparisons chain left to right: "1<2<3" is (1<2)=1, then 1<3, giving 1.
     */
    private double parseCompare() {
        double v = parseSum();
        while (true) {
            String op = peek();
            if (!"==".equals(op) && !"!=".equals(op) && !">".equals(op) && !"<".equals(op)
                    && !">=".equals(op) && !"<=".equals(op)) {
                return v;
            }
            pos++;
            v = compare(op, v, parseSum()) ? 1 : 0;
        }
    }

    private static boolean compare(String op, double a, double b) {
        switch (op) {
            case "==": return a == b;
            case "!=": return a != b;
            case ">": return a > b;
            case "<": return a < b;
            case ">=": return a >= b;
            // Only "<=" reaches here, since parseCompare passes just the six operators.
            default: return a <= b;
        }
    }

    /**
     * Left-associative: "10-4-3" gives 3.
     */
    private double parseSum() {
        double v = parseProduct();
        while (true) {
            if (take("+")) {
                v += parseProduct();
            } else if (take("-")) {
                v -= parseProduct();
            } else {
                return v;
            }
        }
    }

    private double parseProduct() {
        double v = parseUnary();
        while (true) {
            if (take("*")) {
                v *= parseUnary();
            } else if (take("/")) {
                v /= parseUnary();
            } else if (take("%")) {
                v %= parseUnary();
            } else {
                return v;
            }
        }
    }

    private double parseUnary() {
        if (take("-")) {
            // Recursion allows stacked signs: "--3" gives 3.
            return -parseUnary();
        }
        if (take("+")) {
            return parseUnary();
        }
        if (take("!")) {
            // Maps any value at or below 0 to 1: !0 and !-2 both give 1.
            return parseUnary() > 0 ? 0 : 1;
        }
        return parsePrimary();
    }

    private double parsePrimary() {
        String token = peek();
        if (token == null) {
            throw new IllegalArgumentException("missing operand");
        }
        pos++;
        // A "(" token is handled before the first-character checks, since it is neither a number
        // nor a name.
        if (token.equals("(")) {
            double v = parseOr();
            expect(")");
            return v;
        }
        char c = token.charAt(0);
        if (Character.isDigit(c) || c == '.') {
            return Double.parseDouble(token);
        }
        if (c == '#' || c == '@') {
            return variable(token.substring(1));
        }
        // A bare name is valid only as a call; "abs" without "(" throws "unknown abs".
        if (take("(")) {
            List<Double> args = new ArrayList<>();
            // An empty list such as rand() yields no arguments.
            if (!take(")")) {
                do {
                    args.add(parseOr());
                } while (take(","));
                expect(")");
            }
            return call(token, args);
        }
        throw new IllegalArgumentException("unknown " + token);
    }

    private void expect(String token) {
        if (!take(token)) {
            throw new IllegalArgumentException("expected " + token);
        }
    }

    private double variable(String var) {
        VariableStore store = engine != null ? engine.variables : null;
        String value = store != null ? store.getValue(var) : null;
        if (TextUtils.isEmpty(value)) {
            // A missing, empty or non-numeric value reads as 0; " 12 " reads as 12 after trim.
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double call(String function, List<Double> a) {
        switch (function) {
            case "abs": return Math.abs(a.get(0));
            case "sin": return Math.sin(a.get(0));
            case "cos": return Math.cos(a.get(0));
            case "tan": return Math.tan(a.get(0));
            case "sqrt": return Math.sqrt(a.get(0));
            case "pow": return Math.pow(a.get(0), a.get(1));
            // Truncates toward zero: int(-2.7) gives -2, while floor(-2.7) gives -3.
            case "int": return (long) a.get(0).doubleValue();
            // Math.round rounds halves up: round(-2.5) gives -2.
            case "round": return Math.round(a.get(0));
            case "floor": return Math.floor(a.get(0));
            case "ceil": return Math.ceil(a.get(0));
            // Arguments are ignored; the result lies in [0, 1).
            case "rand": return RANDOM.nextDouble();
            case "not": return a.get(0) > 0 ? 0 : 1;
            case "eq": return a.get(0).doubleValue() == a.get(1) ? 1 : 0;
            case "ne": return a.get(0).doubleValue() != a.get(1) ? 1 : 0;
            case "gt": return a.get(0) > a.get(1) ? 1 : 0;
            case "ge": return a.get(0) >= a.get(1) ? 1 : 0;
            case "lt": return a.get(0) < a.get(1) ? 1 : 0;
            case "le": return a.get(0) <= a.get(1) ? 1 : 0;
            case "min": {
                double v = a.get(0);
                // The loop revisits a.get(0), which leaves the result unchanged.
                for (double x : a) {
                    v = Math.min(v, x);
                }
                return v;
            }
            case "max": {
                double v = a.get(0);
                for (double x : a) {
                    v = Math.max(v, x);
                }
                return v;
            }
            // With no arguments, and gives 1 and or gives 0.
            case "and": {
                for (double x : a) {
                    if (x <= 0) {
                        return 0;
                    }
                }
                return 1;
            }
            case "or": {
                for (double x : a) {
                    if (x > 0) {
                        return 1;
                    }
                }
                return 0;
            }
            case "ifelse": {
                // ifelse(c1, v1, c2, v2, ..., otherwise): the value after the first condition above 0.
                int i = 0;
                for (; i + 1 < a.size(); i += 2) {
                    if (a.get(i) > 0) {
                        return a.get(i + 1);
                    }
                }
                // With an odd count the last value is the fallback: ifelse(0,5,9) exits with i=2
                // and returns 9. ifelse(0,5) returns 0.
                return i < a.size() ? a.get(i) : 0;
            }
            default:
                throw new IllegalArgumentException("unknown function " + function);
        }
    }
}
