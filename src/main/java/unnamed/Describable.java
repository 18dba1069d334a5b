package unnamed;

/**
 * A reason or item that the user reads by its description (AdMob's mute-this-ad reason).
 */
public interface Describable {

    String getDescription();
}
