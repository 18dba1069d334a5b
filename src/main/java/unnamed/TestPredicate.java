/*
 * Predicate interface mirroring java.util.function.Predicate. Composed predicates delegate to the
 * static apply methods, which call the private helpers at the end of the interface.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.Objects;

@SuppressLint("UnknownNullness")
public interface TestPredicate<T> {

    boolean test(T t);

    // Static entry points used by the generated lambda classes.
    static boolean applyAnd(TestPredicate first, TestPredicate second, Object value) {
        // Called with the receiver as first, so the receiver's test runs before the other
        // predicate's test.
        return first.andPredicate(second, value);
    }

    static boolean applyNegate(TestPredicate testPredicate, Object value) {
        return testPredicate.negatePredicate(value);
    }

    static boolean applyIsEqual(Object targetRef, Object value) {
        return isEqualValue(targetRef, value);
    }

    static boolean applyIsNull(Object value) {
        return isNullValue(value);
    }

    static boolean applyOr(TestPredicate first, TestPredicate second, Object value) {
        return first.orPredicate(second, value);
    }

    @SuppressLint("MissingNullability")
    default TestPredicate<T> and(@SuppressLint("MissingNullability") TestPredicate<? super T> testPredicate) {
        Objects.requireNonNull(testPredicate);
        // The argument is checked when the predicate is composed, not on each test.
        return value -> applyAnd(this, testPredicate, value);
    }

    @SuppressLint("MissingNullability")
    default TestPredicate<T> negate() {
        // Returns a predicate object built from this instance and the code 25.
        return new ListenerDispatcher2(this, 25);
    }

    @SuppressLint("MissingNullability")
    default TestPredicate<T> or(@SuppressLint("MissingNullability") TestPredicate<? super T> testPredicate) {
        Objects.requireNonNull(testPredicate);
        // The argument is null-checked here. The combined predicate is built from code 7, this
        // instance and the argument.
        return new ForwardingCallback2(7, this, testPredicate);
    }

    @SuppressLint("MissingNullability")
    static <T> TestPredicate<T> not(@SuppressLint("MissingNullability") TestPredicate<? super T> testPredicate) {
        Objects.requireNonNull(testPredicate);
        // Delegates to the argument's negate, so an override of negate changes what not returns.
        return (TestPredicate<T>) testPredicate.negate();
    }

    @SuppressLint("MissingNullability")
    static <T> TestPredicate<T> isEqual(@SuppressLint("MissingNullability") Object targetRef) {
        // A null target cannot have equals called on it, so it yields a predicate that matches
        // only null values.
        if (targetRef == null) {
            return value -> isNullValue(value);
        }
        return new ListenerDispatcher2(targetRef, 24);
    }

    private static boolean isNullValue(Object value) {
        return Objects.isNull(value);
    }

    private static boolean isEqualValue(Object targetRef, Object value) {
        // Under the equals contract a non-null target never equals null, so a null value tests
        // false here.
        return targetRef.equals(value);
    }

    private boolean andPredicate(TestPredicate other, Object value) {
        // Short-circuits: when this test is false, the other predicate is not evaluated.
        return test((T) value) && other.test(value);
    }

    private boolean negatePredicate(Object value) {
        return !test((T) value);
    }

    private boolean orPredicate(TestPredicate other, Object value) {
        // Short-circuits: when this test is true, the other predicate is not evaluated.
        return test((T) value) || other.test(value);
    }
}
