/*
 * Package-private type whose constructor takes a MacInterface and an int but stores neither.
 */
package unnamed;

final class ObjectIntHolder {
    public ObjectIntHolder(MacInterface mac, int reference) {
    }
}
