package unnamed;

import java.util.Map;

/**
 * The colour tables that convert one app's theme XML (ThemeXmlPaths): which framework names map to
 * local names, local to local, framework to framework and local to framework. A null table means
 * that direction is not converted.
 */
public final class ColorConvertRule {
    private final Map<String, String> fwkConvert2LocalMap;
    private final Map<String, String> localConvert2LocalMap;
    private final Map<String, String> fwkConvert2FwkMap;
    private final Map<String, String> localConvert2FwkMap;

    public ColorConvertRule(Map<String, String> fwkConvert2LocalMap, Map<String, String> localConvert2LocalMap,
            Map<String, String> fwkConvert2FwkMap, Map<String, String> localConvert2FwkMap) {
        this.fwkConvert2LocalMap = fwkConvert2LocalMap;
        this.localConvert2LocalMap = localConvert2LocalMap;
        this.fwkConvert2FwkMap = fwkConvert2FwkMap;
        this.localConvert2FwkMap = localConvert2FwkMap;
    }

    public Map<String, String> getFwkConvert2LocalMap() {
        return fwkConvert2LocalMap;
    }

    public Map<String, String> getLocalConvert2LocalMap() {
        return localConvert2LocalMap;
    }

    public Map<String, String> getFwkConvert2FwkMap() {
        return fwkConvert2FwkMap;
    }

    public Map<String, String> getLocalConvert2Fwkmap() {
        return localConvert2FwkMap;
    }
}
