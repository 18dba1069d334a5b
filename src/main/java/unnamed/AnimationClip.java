/*
 * Holds a named clip's start frame and length in frames, and matches its name against others
 * without regard to case.
 */
package unnamed;

public class AnimationClip {
    private final String name;
    public final float startFrame;
    public final float durationFrames;

    public AnimationClip(String name, float startFrame, float durationFrames) {
        this.name = name;
        this.durationFrames = durationFrames;
        this.startFrame = startFrame;
    }

    public float getDurationFrames() {
        return this.durationFrames;
    }

    public String getName() {
        return this.name;
    }

    public float getStartFrame() {
        return this.startFrame;
    }

    /**
     * A stored name ending in a carriage return also matches the same text without it, so a stored
     * "Run" plus carriage return matches "RUN"; a null argument never matches.
     */
    public boolean matchesName(String otherName) {
        if (this.name.equalsIgnoreCase(otherName)) {
            return true;
        }
        String name = this.name;
        return name.endsWith("\r") && name.substring(0, name.length() - 1).equalsIgnoreCase(otherName);
    }
}
