/*
 * A BaseTask subclass that adds nothing beyond a public no-argument constructor.
 */
package unnamed;

final class EmptyTaskStub extends BaseTask {
  public EmptyTaskStub() {}
}
