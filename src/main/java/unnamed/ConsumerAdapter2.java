/*
 * Forwards each value, cast to kd, with the stored id and flag to a static method on za0: mode 0
 * selects c, and any other mode selects a.
 */
package unnamed;

public final class ConsumerAdapter2 implements yads.fe1 {
  public final int mode;
  public final yads.id id;
  public final boolean enabled;

  public ConsumerAdapter2(yads.id id, boolean enabled, int mode) {
    this.mode = mode;
    this.id = id;
    this.enabled = enabled;
  }

  @Override
  public final void invoke(Object value) {
    switch (this.mode) {
      case 0:
        yads.za0.c(this.id, this.enabled, (yads.kd)value);
        break;
      default:
        yads.za0.a(this.id, this.enabled, (yads.kd)value);
    }
  }
}
