package unnamed;

import android.annotation.SuppressLint;

import java.util.Objects;

@SuppressLint("UnknownNullness")
public interface TestPredicate<T> {

    boolean test(T t);

    // Static entry points used by the generated lambda classes.
    static boolean applyAnd(TestPredicate first, TestPredicate second, Object obj) {
        return first.andPredicate(second, obj);
    }

    static boolean applyNegate(TestPredicate testPredicate, Object obj) {
        return testPredicate.negatePredicate(obj);
    }

    static boolean applyIsEqual(Object obj, Object obj2) {
        return isEqualValue(obj, obj2);
    }

    static boolean applyIsNull(Object obj) {
        return isNullValue(obj);
    }

    static boolean applyOr(TestPredicate first, TestPredicate second, Object obj) {
        return first.orPredicate(second, obj);
    }

    @SuppressLint("MissingNullability")
    default TestPredicate<T> and(@SuppressLint("MissingNullability") TestPredicate<? super T> testPredicate) {
        // Fails fast on null instead of at the first test.
        Objects.requireNonNull(testPredicate);
        return obj -> applyAnd(this, testPredicate, obj);
    }

    @SuppressLint("MissingNullability")
    default TestPredicate<T> negate() {
        return new ListenerDispatcher2(this, 25);
    }

    @SuppressLint("MissingNullability")
    default TestPredicate<T> or(@SuppressLint("MissingNullability") TestPredicate<? super T> testPredicate) {
        Objects.requireNonNull(testPredicate);
        return new ForwardingCallback2(7, this, testPredicate);
    }

    @SuppressLint("MissingNullability")
    static <T> TestPredicate<T> not(@SuppressLint("MissingNullability") TestPredicate<? super T> testPredicate) {
        Objects.requireNonNull(testPredicate);
        return (TestPredicate<T>) testPredicate.negate();
    }

    @SuppressLint("MissingNullability")
    static <T> TestPredicate<T> isEqual(@SuppressLint("MissingNullability") Object obj) {
        // A null target takes a separate branch, since isEqualValue calls equals on the target.
        if (obj == null) {
            return value -> isNullValue(value);
        }
        return new ListenerDispatcher2(obj, 24);
    }

    private static boolean isNullValue(Object obj) {
        return Objects.isNull(obj);
    }

    private static boolean isEqualValue(Object obj, Object obj2) {
        // The target's equals decides, with the tested value as its argument.
        return obj.equals(obj2);
    }

    private boolean andPredicate(TestPredicate testPredicate, Object obj) {
        // Short-circuits: the second predicate runs only when this one passes.
        return test((T) obj) && testPredicate.test(obj);
    }

    private boolean negatePredicate(Object obj) {
        return !test((T) obj);
    }

    private boolean orPredicate(TestPredicate testPredicate, Object obj) {
        // Short-circuits: the second predicate runs only when this one fails.
        return test((T) obj) || testPredicate.test(obj);
    }
}
