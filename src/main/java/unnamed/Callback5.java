/*
 * Implementations supply a no-argument action; the caller decides when execute runs.
 */
package unnamed;

/**
 * 该接口只有一个方法，任何地方可以通过创建实现这个接口的Java对象，在需要这个接口的地方传入这个对象。
 */
public interface Callback5 {

    void execute();

}
