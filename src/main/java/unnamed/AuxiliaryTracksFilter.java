/*
 * Matches only objects whose name equals "auxiliary.tracks.map", through one shared instance; any
 * argument that is not a NamedEntry fails the cast.
 */
package unnamed;

final class AuxiliaryTracksFilter implements ObjectFilter {
    static final AuxiliaryTracksFilter INSTANCE = new AuxiliaryTracksFilter();

    private AuxiliaryTracksFilter() {
    }

    @Override
    public final boolean matches(Object obj) {
        // value is not used
        int state = HeicTrackReader.state;
        return ((NamedEntry) obj).name.equals("auxiliary.tracks.map");
    }
}
