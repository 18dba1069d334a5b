/*
 * Action filter whose test is a boolean check on one string.
 */
package unnamed;

public interface StringPredicate2 extends ActionFilter {
    boolean apply(String str);
}
