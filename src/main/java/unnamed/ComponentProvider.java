/*
 * Supplies a primary ScheduledTask and a secondary ComponentBuilder3.
 */
package unnamed;

public interface ComponentProvider {
    ScheduledTask getPrimary();

    ComponentBuilder3 getSecondary();
}
