package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.hihonor.hnanimscene.ParameterInvalidException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * parser XML file in the res and application to {@link Map}
 */

public class AnimSceneParser {

    /**
     * Static utility; not instantiable.
     */
    private AnimSceneParser() {
    }

    /**
     * Parser the scene XML with the given name from the application's resources
     *
     * @param context app context
     * @param sceneName name of the scene XML resource
     * @return map of the scene's parameters, or null if it has none
     */
    public static Map<SceneConfig, String> getMapFromApp(Context context, String sceneName)
            throws ParameterInvalidException, Resources.NotFoundException {
        final int resId;
        final String packageName;
        packageName = context.getPackageName();
        // getIdentifier returns 0 for an unknown name, and getXml(0) then throws
        // Resources.NotFoundException.
        resId = context.getResources().getIdentifier(sceneName, "xml", packageName);
        try {
            return getMapFromResource(context, sceneName, resId);
        } catch (XmlPullParserException | IOException e) {
            // Parse and I/O failures are reported as NotFoundException, so callers handle a single
            // exception type.
            throw new Resources.NotFoundException("Can't load animation scene " + sceneName);
        }
    }

    /**
     * Parser a XML file in the resource path.
     *
     * @param context app's context
     * @param nameId  name or content of the scene
     * @param resId   resource id of the XML file
     * @return map of one XML file
     */
    private static Map<SceneConfig, String> getMapFromResource(Context context, String nameId, int resId)
            throws ParameterInvalidException, XmlPullParserException, IOException {
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            return getMapFromSceneInner(parser, nameId);
        } finally {
            parser.close();
        }
    }

    /**
     * Parser a scene XML from the given parser.
     *
     * @param parser parser positioned on the scene XML
     * @param nameId name of the scene
     * @return map of one XML file, or null if it has no parameters
     */
    private static Map<SceneConfig, String> getMapFromSceneInner(XmlPullParser parser, String nameId)
            throws IOException, XmlPullParserException, ParameterInvalidException {
        int type;
        // A parser fresh from getXml is at depth 0, so in practice the loop ends at END_DOCUMENT.
        int outerDepth = parser.getDepth();
        // Each tag is checked against the previous start tag, not its real parent. After a
        // parameter, a new level, target or animator may start a sibling group.
        String preTag = "scene";
        String curTag;
        Map<SceneConfig, String> paramMap = new HashMap<>();
        // One mutable config holds the current path. Each tag overwrites only its own field, so
        // outer fields carry over to later siblings.
        SceneConfig sceneConfig = new SceneConfig();
        while (true) {
            type = parser.next();
            // if the element is the end tag which's depth is not greater than the start one, jump out of the loop.
            if ((type == XmlPullParser.END_TAG && parser.getDepth() <= outerDepth) || type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            // only when the element is the start tag, we parse its info.
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            curTag = parser.getName();
            switch (curTag) {
                case "scene":
                    // add scene info to sceneConfig
                    sceneConfig.setScene(nameId);
                    break;
                case "level":
                    if (!preTag.equals("scene") && !preTag.equals("parameter")) {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    String levelName = getNameFromAttrs(parser);
                    if (levelName == null) {
                        throw new ParameterInvalidException("parser error, lack of level name attr");
                    }
                    sceneConfig.setLevel(levelName);
                    break;
                case "target":
                    if (!preTag.equals("level") && !preTag.equals("parameter")) {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    String targetName = getNameFromAttrs(parser);
                    if (targetName == null) {
                        throw new ParameterInvalidException("parser error, lack of target name attr");
                    }
                    sceneConfig.setTarget(targetName);
                    break;
                case "animator":
                    if (!preTag.equals("target") && !preTag.equals("parameter")) {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    String animatorName = getNameFromAttrs(parser);
                    if (animatorName == null) {
                        throw new ParameterInvalidException("parser error, lack of animator name attr");
                    }
                    sceneConfig.setAnimator(animatorName);
                    break;
                case "parameter":
                    if (!preTag.equals("animator") && !preTag.equals("parameter")) {
                        throw new ParameterInvalidException("parser error, invalid structure");
                    }
                    String paramName = getNameFromAttrs(parser);
                    String paramVal = getValueFromAttrs(parser);
                    if (paramName == null || paramVal == null) {
                        throw new ParameterInvalidException("parser error, lack of parameter name or value attr");
                    }
                    sceneConfig.setParameter(paramName);
                    // A complete config is available now; store a copy so 'sceneConfig' can be reused
                    // for the next element.
                    paramMap.put(new SceneConfig(sceneConfig.getScene(), sceneConfig.getLevel(), sceneConfig.getTarget(),
                            sceneConfig.getAnimator(), sceneConfig.getParameter()), paramVal);
                    break;
                default:
                    // Any unknown tag name rejects the whole scene.
                    throw new ParameterInvalidException("parser error, invalid tag");
            }
            // Only start tags reach here, so end tags never change preTag.
            preTag = curTag;
        }
        // The last start tag must be a parameter. A scene with no tags, or one ending in level,
        // target or animator, is rejected.
        if (!preTag.equals("parameter")) {
            throw new ParameterInvalidException("parser error, invalid structure");
        }
        if (paramMap.isEmpty()) {
            return null;
        } else {
            return paramMap;
        }
    }

    private static String getNameFromAttrs(XmlPullParser parser) {
        // A null namespace matches the attribute by plain name. Callers turn a null result into
        // ParameterInvalidException.
        String rst = parser.getAttributeValue(null, "name");
        if (rst == null) {
            Log.e("AnimSceneUtil", "parser incorrectly, the name attr doesn't exist in this tag " + parser.getName());
        }
        return rst;
    }

    private static String getValueFromAttrs(XmlPullParser parser) {
        String rst = parser.getAttributeValue(null, "val");
        if (rst == null) {
            Log.e("AnimSceneUtil", "parser incorrectly, the val attr doesn't exist in this tag " + parser.getName());
        }
        return rst;
    }
}
