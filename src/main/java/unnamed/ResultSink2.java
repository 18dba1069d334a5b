/*
 * Declares delivery of a value to an Observer3, plus status queries.
 */
package unnamed;

public interface ResultSink2<T, U> {

    void accept(Observer3<? super U> downstream, T value);

    boolean enter();

    int leave(int m);

    boolean cancelled();

    boolean done();

    Throwable error();
}
