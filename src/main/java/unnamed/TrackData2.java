/*
 * Plain holder for a named track's segments, points and float weights.
 */
package unnamed;

public class TrackData2 {
    public DataBlock[] segments;

    public TrackPoint[] points;

    public String name;

    public float[] weights;
}
