/*
 * Turns a template JSON string into a TemplateDefinition made of a TemplateNode tree plus
 * variables, actions and an optional finish page. parseTemplate reads the top-level fields and
 * hands "root" and "finish_page" to parseNode. parseNode recurses through "children" and keeps
 * only attributes named in the static knownAttributes set. Both static sets are filled once by the
 * static initializer and can be extended through the register methods, which affects every parser
 * instance. Invalid input is logged and yields null instead of an exception.
 */
package com.hihonor.adsdk.base.template;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.hihonor.adsdk.common.log.AdLogger;

/**
 * Parser that converts a DSL JSON string into a parsed {@link TemplateDefinition}.
 *
 * The input JSON must contain a "root" object describing the top-level node.
 * Each node can contain a "type", optional "attrs" (layout/view attributes),
 * "events" (event handler names), and "children" (nested nodes).
 *
 */
public class DslParser {

    private static final String TAG = "DSLParser";
    /**
     * Static and shared by all instances; registerViewType adds names to it.
     */
    private static final Set<String> viewTypes = new HashSet<>();
    /**
     * Whitelist that parseNode checks; attribute keys not in it are dropped from nodes.
     */
    private static final Set<String> knownAttributes = new HashSet<>();

    static {
        // Runs once when the class loads, before any template can be parsed.
        initViewTypes();
        initKnownAttributes();
    }

    /**
     * Covers view, margin, padding, text, button state, corner, border, constraint and
     * relative-layout attributes. Names listed twice are stored once by the set.
     */
    private static void initKnownAttributes() {
        knownAttributes.addAll(Arrays.asList(
                "layout_width", "layout_height", "layout_margin",
                "layout_marginLeft", "layout_marginRight",
                "layout_marginTop", "layout_marginBottom",
                "layout_gravity", "layout_weight",
                "padding", "paddingLeft", "paddingRight",
                "paddingTop", "paddingBottom",
                "background", "visibility",
                "text", "textColor", "textSize", "src",
                "normalTextColor", "normalBgColor", "normalBgDrawable",
                "loadingTextColor", "loadingBgColor",
                "installedTextColor", "installedBgColor", "installedBgDrawable",
                "cornerRadius", "action", "appId", "packageName",
                "showCountdown", "countdownTime", "skipText", "closeText",
                "bgColor", "radius", "leftTopRadius", "rightTopRadius",
                "leftBottomRadius", "rightBottomRadius",
                "borderWidth", "borderColor", "scaleType",
                "solidColor", "strokeWidth", "strokeColor",
                "orientation", "format", "actionType", "sensitivity",
                "tipText",
                "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf",
                "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf",
                "layout_constraintTop_toTopOf", "layout_constraintTop_toBottomOf",
                "layout_constraintBottom_toTopOf", "layout_constraintBottom_toBottomOf",
                "layout_constraintStart_toStartOf", "layout_constraintStart_toEndOf",
                "layout_constraintEnd_toStartOf", "layout_constraintEnd_toEndOf",
                "layout_constraintHorizontal_bias", "layout_constraintVertical_bias",
                "layout_constraintDimensionRatio",
                "layout_constraintWidth_default", "layout_constraintHeight_default",
                "layout_constraintWidth_percent", "layout_constraintHeight_percent",
                "layout_constraintHorizontal_weight", "layout_constraintVertical_weight",
                "layout_constraintHorizontal_chainStyle", "layout_constraintVertical_chainStyle",
                "layout_goneMarginLeft", "layout_goneMarginRight",
                "layout_goneMarginTop", "layout_goneMarginBottom",
                "layout_goneMarginStart", "layout_goneMarginEnd",
                "layout_centerInParent", "layout_centerHorizontal", "layout_centerVertical",
                "layout_alignParentLeft", "layout_alignParentRight",
                "layout_alignParentTop", "layout_alignParentBottom",
                "layout_alignParentStart", "layout_alignParentEnd",
                "layout_toLeftOf", "layout_toRightOf", "layout_toStartOf", "layout_toEndOf",
                "layout_above", "layout_below",
                "layout_alignLeft", "layout_alignRight", "layout_alignTop", "layout_alignBottom",
                "layout_alignStart", "layout_alignEnd",
                "ellipsize", "maxLines", "lines", "gravity",
                "layout_marginStart", "layout_marginEnd",
                "layout_marginHorizontal", "layout_marginVertical",
                "paddingStart", "paddingEnd", "paddingHorizontal", "paddingVertical",
                "minHeight", "minWidth", "maxLines", "lines",
                "textAlignment", "ellipsize", "fontFamily",
                "orientation", "scaleType", "style",
                "layout_constrainedWidth", "layout_constraintWidth_min",
                "layout_constraintWidth_max", "layout_constraintHeight_min",
                "layout_constraintHeight_max", "layout_goneMarginStart", "layout_goneMarginEnd",
                "shadowColor", "shadowDx", "shadowDy", "shadowRadius"
        ));
    }

    private static void initViewTypes() {
        viewTypes.addAll(Arrays.asList(
                "TextView", "ImageView", "LinearLayout", "FrameLayout",
                "RelativeLayout", "ConstraintLayout",
                "androidx.constraintlayout.widget.ConstraintLayout",
                "View", "HnDownloadButton", "HnProgressButton",
                "AdFlagCloseView", "CountdownView", "SensorActionView",
                "RoundImageView", "RadiusLinearLayout", "RadiusFrameLayout",
                "RadiusConstrainLayout", "AdPlayerView"
        ));
    }

    /**
     * Must be called before parsing the templates that use the name, because nodes parsed earlier
     * have already dropped it.
     */
    public static void registerAttribute(String attrName) {
        knownAttributes.add(attrName);
    }

    /**
     * Returns null for a null object, a missing or empty type, or any exception. The caller then
     * drops the node together with its whole subtree.
     */
    private TemplateNode parseNode(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            // optString converts non-string values, so "type": 5 is read as "5" and accepted.
            String type = json.optString("type", "");
            if (TextUtils.isEmpty(type)) {
                AdLogger.e(TAG, "Node type is empty");
                return null;
            }

            TemplateNode node = new TemplateNode();
            node.setViewType(type);

            // A missing id becomes the empty string, not null.
            String id = json.optString("id", "");
            node.setViewId(id);
            AdLogger.d(TAG, (Object) ("id:" + id));

            Map<String, String> attrs = new HashMap<>();
            JSONObject attrsJson = json.optJSONObject("attrs");
            if (attrsJson != null) {
                Iterator<String> keys = attrsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Numbers and booleans become strings; for example, "maxLines": 2 is stored as
                    // "2". Expressions are kept raw.
                    String value = attrsJson.optString(key, "");
                    // Unknown keys are logged and dropped, so the node holds only whitelisted
                    // attributes.
                    if (knownAttributes.contains(key)) {
                        attrs.put(key, value);
                    } else {
                        AdLogger.e(TAG, "Unknown attribute: " + key);
                    }
                }
            }
            node.setProperties(attrs);

            Map<String, String> events = new HashMap<>();
            JSONObject eventsJson = json.optJSONObject("events");
            if (eventsJson != null) {
                // Event names are not checked; every key is kept with its action string.
                Iterator<String> keys = eventsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String actionString = eventsJson.optString(key, "");
                    events.put(key, actionString);
                }
            }
            node.setEvents(events);

            List<TemplateNode> children = new ArrayList<>();
            JSONArray childrenJson = json.optJSONArray("children");
            if (childrenJson != null) {
                for (int i = 0; i < childrenJson.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, and parseNode
                    // returns null for them, so the loop skips them. A bad child is dropped
                    // without failing its parent.
                    JSONObject childJson = childrenJson.optJSONObject(i);
                    TemplateNode child = parseNode(childJson);
                    if (child != null) {
                        children.add(child);
                    }
                }
            }
            // Children keep their JSON order.
            node.setChildren(children);

            return node;
        } catch (Exception e) {
            AdLogger.e(TAG, "Parse node error", e);
            return null;
        }
    }

    /**
     * Returns null for empty input, malformed JSON, a missing root or a root that fails to parse.
     * A finish page that fails to parse leaves the fallback null without failing the template.
     */
    public TemplateDefinition parseTemplate(String json) {
        if (TextUtils.isEmpty(json)) {
            AdLogger.e(TAG, "JSON is empty");
            return null;
        }

        try {
            JSONObject templateJson = new JSONObject(json);
            String templateId = templateJson.optString("templateId", "");
            // version defaults to "1.0.0" when absent; the other top-level strings default to
            // empty.
            String version = templateJson.optString("version", "1.0.0");
            String minSdkVersion = templateJson.optString("minSdkVersion", "");
            String maxSdkVersion = templateJson.optString("maxSdkVersion", "");

            JSONObject rootJson = templateJson.optJSONObject("root");
            if (rootJson == null) {
                AdLogger.e(TAG, "Root node is null");
                return null;
            }

            TemplateNode rootNode = parseNode(rootJson);
            if (rootNode == null) {
                AdLogger.e(TAG, "Failed to parse root node");
                return null;
            }

            Map<String, String> variables = new HashMap<>();
            JSONObject variablesJson = templateJson.optJSONObject("variables");
            // Variable values are stored as strings, so numbers and booleans are converted to
            // text.
            if (variablesJson != null) {
                Iterator<String> keys = variablesJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    variables.put(key, variablesJson.optString(key, ""));
                }
            }

            Map<String, ActionData> actions = new HashMap<>();
            JSONObject actionsJson = templateJson.optJSONObject("actions");
            if (actionsJson != null) {
                Iterator<String> keys = actionsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject actionJson = actionsJson.optJSONObject(key);
                    // Entries whose value is not a JSON object are skipped.
                    if (actionJson != null) {
                        actions.put(key, parseAction(actionJson));
                    }
                }
            }

            TemplateNode finishPageNode = null;
            JSONObject finishPageJson = templateJson.optJSONObject("finish_page");
            if (finishPageJson != null) {
                finishPageNode = parseNode(finishPageJson);
                if (finishPageNode != null) {
                    AdLogger.i(TAG, "Finish page node parsed successfully");
                }
            }

            // Fields map as follows: templateId to templateName, version to templateCode, root to
            // contentNode, finish_page to fallbackNode, variables to extras, actions to
            // eventHandlers, minSdkVersion to description and maxSdkVersion to templateTitle.
            TemplateDefinition definition = new TemplateDefinition();
            definition.setTemplateName(templateId);
            definition.setTemplateCode(version);
            definition.setContentNode(rootNode);
            definition.setFallbackNode(finishPageNode);
            definition.setExtras(variables);
            definition.setEventHandlers(actions);
            definition.setDescription(minSdkVersion);
            definition.setTemplateTitle(maxSdkVersion);

            return definition;
        } catch (JSONException e) {
            AdLogger.e(TAG, "JSON parse error", e);
            return null;
        }
    }

    /**
     * A missing type becomes the empty string and missing params an empty map. Param values are
     * kept as org.json returns them: nested objects stay JSONObject or JSONArray, and a JSON null
     * becomes JSONObject.NULL rather than Java null.
     */
    private ActionData parseAction(JSONObject json) {
        ActionData action = new ActionData();
        String typeString = json.optString("type", "");
        action.setAction(typeString);

        Map<String, Object> params = new HashMap<>();
        JSONObject paramsJson = json.optJSONObject("params");
        if (paramsJson != null) {
            Iterator<String> keys = paramsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = paramsJson.opt(key);
                params.put(key, value);
            }
        }
        action.setParams(params);
        return action;
    }

    /**
     * Adds a name to the shared static viewTypes set, which every parser instance sees.
     */
    public static void registerViewType(String type) {
        viewTypes.add(type);
    }
}
