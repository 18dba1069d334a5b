package unnamed;

/**
 * One key frame of an engine animation layer: the image shown from startTime (milliseconds from
 * the layer's start) on.
 */
public class FrameInfo {
    public long startTime;
    public String path;

    public FrameInfo(long startTime, String path) {
        this.startTime = startTime;
        this.path = path;
    }
}
