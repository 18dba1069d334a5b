package com.hihonor.hnanimscene;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.hihonor.android.content.res.AnimSceneEx;

import java.security.InvalidParameterException;
import java.util.Map;

import unnamed.AnimSceneParser;
import unnamed.SceneConfig;

/**
 * set scene name and parse xml to data collection, get the parameter
 */
public class AnimScene {
    private static final String TAG = "AnimScene";

    // record the entire container of xml
    private Map<SceneConfig, String> parameterMap;

    // record level, scene, target, animator and parameter
    private SceneConfig parameterKey;

    // whether the scene xml is provided by the framework
    private boolean inHonorProduct;

    private String sceneName;

    private Context context;

    /**
     * Constructor
     *
     * @param context context
     * @param sceneName the scene name
     */
    public AnimScene(Context context, String sceneName) throws ParameterInvalidException {
        this.context = context;
        this.sceneName = sceneName;
        // Parsing runs in the constructor, so a missing or empty app scene fails construction
        // rather than the first lookup.
        parseXML();
    }

    /**
     * get parameter from the xml parsed in the app
     *
     * @param target The target of parameter
     * @param animator The animator of parameter
     * @param parameter The parameter
     * @param typeEnum The type of parameter
     * @param <T> The type of object
     * @return parameter The parameter from xml file in APPS
     */
    private <T> T getParameterFromApp(String target, String animator, String parameter,
                                      TypeValue typeEnum) throws ParameterInvalidException {
        // update parameterKey
        refreshParameter(target, animator, parameter);

        // parameterKey is one shared object that refreshParameter mutated just above. Calls on one
        // instance must therefore not interleave.
        if (!parameterMap.containsKey(parameterKey)) {
            throw new ParameterInvalidException("No such parameters.");
        }

        // A value containing ":" is a resource reference of the form "package:type/name".
        // Interpolators always take this path because getParameterFromValue has no interpolator
        // case.
        boolean isQuote = (parameterMap.get(parameterKey).contains(":")
                || typeEnum == TypeValue.TYPE_INTERPOLATOR);
        return isQuote ? getParameterFromQuote(typeEnum) : getParameterFromValue(typeEnum);
    }

    /**
     * get parameter from frameworks
     *
     * @param target The target of parameter
     * @param animator The animator of parameter
     * @param parameter The parameter
     * @param typeEnum The type of parameter
     * @param <T> The type of object
     * @return parameter The parameter from xml file in Frameworks
     */
    private <T> T getParameterFromFwk(String target, String animator, String parameter,
                                      TypeValue typeEnum) throws ParameterInvalidException {
        switch (typeEnum) {
            case TYPE_STRING:
                // The last argument equals TypeValue.getValue() for each case: 0 string, 1 int, 2
                // float, 3 boolean, 4 interpolator.
                return (T) AnimSceneEx.getParameter(context, sceneName, target, animator, parameter,
                        0);
            case TYPE_INT:
                return (T) AnimSceneEx.getParameter(context, sceneName, target, animator, parameter,
                        1);
            case TYPE_FLOAT:
                return (T) AnimSceneEx.getParameter(context, sceneName, target, animator, parameter,
                        2);
            case TYPE_BOOLEAN:
                return (T) AnimSceneEx.getParameter(context, sceneName, target, animator, parameter,
                        3);
            case TYPE_INTERPOLATOR:
                return (T) AnimSceneEx.getParameter(context, sceneName, target, animator, parameter,
                        4);
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    /**
     * Get parameter from resource
     *
     * @param typeEnum type object
     * @param <T> type
     * @return parameter The parameter
     */
    private <T> T getParameterFromQuote(TypeValue typeEnum) throws ParameterInvalidException {
        int resId = getResId();
        // getIdentifier returns 0 when nothing matches, so 0 is reported as a malformed reference
        // instead of being passed to the resource lookups.
        if (resId == 0) {
            throw new ParameterInvalidException(
                    "get error resId = 0, please check parameter format");
        }

        switch (typeEnum) {
            case TYPE_STRING:
                try {
                    return (T) context.getResources().getString(resId);
                } catch (Resources.NotFoundException nfe) {
                    throw new ParameterInvalidException(nfe.getMessage());
                }
            case TYPE_INT:
                int intParameter;
                try {
                    intParameter = context.getResources().getInteger(resId);
                    return (T) new Integer(intParameter);
                } catch (Resources.NotFoundException nfe) {
                    throw new ParameterInvalidException(nfe.getMessage());
                }
            case TYPE_FLOAT:
                float floatParameter;
                try {
                    floatParameter = context.getResources().getFloat(resId);
                } catch (Resources.NotFoundException | NumberFormatException nfe) {
                    throw new ParameterInvalidException(nfe.getMessage());
                }
                return (T) new Float(floatParameter);
            case TYPE_BOOLEAN:
                try {
                    return (T) new Boolean(context.getResources().getBoolean(resId));
                } catch (Resources.NotFoundException nfe) {
                    throw new ParameterInvalidException(nfe.getMessage());
                }
            case TYPE_INTERPOLATOR:
                try {
                    return (T) AnimationUtils.loadInterpolator(context, resId);
                } catch (Resources.NotFoundException nfe) {
                    throw new ParameterInvalidException(nfe.getMessage());
                }
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    /**
     * get parameter from xml container according to the level, scene, target, animator and parameter
     *
     * @param typeEnum type object
     * @param <T> type of parameter
     * @return parameter The parameter from container
     */
    private <T> T getParameterFromValue(TypeValue typeEnum) throws ParameterInvalidException {
        String valueStr = parameterMap.get(parameterKey);
        switch (typeEnum) {
            case TYPE_STRING:
                return (T) valueStr;
            case TYPE_INT:
                try {
                    // Values with a "0x" prefix are parsed in base 16 after the prefix is
                    // stripped, so "0x1F" gives 31. Anything above 0x7FFFFFFF fails parseInt and
                    // surfaces as ParameterInvalidException.
                    if (valueStr.startsWith("0x")) {
                        String tmp = parameterMap.get(parameterKey).substring(2);
                        int tmp_int = Integer.parseInt(tmp, 16);
                        return (T) new Integer(tmp_int);
                    }
                    // Without the prefix the value is parsed as decimal, so "120" gives 120.
                    return (T) new Integer(parameterMap.get(parameterKey));
                } catch (Resources.NotFoundException nfe) {
                    throw new ParameterInvalidException(nfe.getMessage());
                } catch (NumberFormatException nfe) {
                    throw new ParameterInvalidException("NumberFormatException: " + nfe.getMessage());
                } catch (ClassCastException cce) {
                    throw new ParameterInvalidException("ClassCastException: " + cce.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    return (T) new Float(parameterMap.get(parameterKey));
                } catch (NumberFormatException nfe) {
                    throw new ParameterInvalidException("NumberFormatException: " + nfe.getMessage());
                } catch (ClassCastException cce) {
                    throw new ParameterInvalidException("ClassCastException: " + cce.getMessage());
                } catch (Resources.NotFoundException nfe) {
                    throw new ParameterInvalidException(nfe.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    // Only the exact lowercase "true" or "false" is accepted. The Boolean
                    // constructor would otherwise turn any other text, such as "yes", into false
                    // without complaint.
                    if (!parameterMap.get(parameterKey).equals("true")
                            && !parameterMap.get(parameterKey).equals("false")) {
                        throw new ParameterInvalidException(
                                "parameter is not a boolean value, please check.");
                    }
                    return (T) new Boolean(parameterMap.get(parameterKey));
                } catch (Resources.NotFoundException nfe) {
                    throw new ParameterInvalidException(nfe.getMessage());
                }
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    /**
     * Get resource id
     */
    private int getResId() throws ParameterInvalidException {
        String value = parameterMap.get(parameterKey);
        // Splitting on ':' and '/' turns "android:anim/linear_interpolator" into ["android",
        // "anim", "linear_interpolator"]. Any value that does not give exactly three parts is
        // rejected.
        String[] splitValue = value.split("[:/]");
        if (splitValue == null || splitValue.length != 3) {
            throw new ParameterInvalidException("Incorrect parameter name.");
        }
        // The resource is resolved in the package named in the value.
        return context.getResources().getIdentifier(splitValue[2], splitValue[1], splitValue[0]);
    }

    /**
     * check the xml file is in frameworks or APPs
     */
    private void isInHonorProduct() {
        try {
            // A scene counts as framework-provided when the "androidhnext" package has an xml
            // resource with this name.
            int resId = context.getResources().getIdentifier(sceneName, "xml", "androidhnext");
            inHonorProduct = (resId != 0);

        } catch (InvalidParameterException ipe) {
            Log.d(TAG, "invalid parameters: " + ipe.getMessage());
            inHonorProduct = false;
        }
    }

    /**
     * Parse xml according to the scene
     */
    private void parseXML() throws ParameterInvalidException {
        // Level and scene are fixed for the life of this instance. Target, animator and parameter
        // are overwritten on every lookup.
        parameterKey = new SceneConfig();
        parameterKey.setLevel("0");
        parameterKey.setScene(sceneName);

        try {
            isInHonorProduct();
            // parameterMap is filled only for app scenes. For framework scenes it stays null, and
            // getParameter never reads it because it routes to getParameterFromFwk.
            if (!inHonorProduct) {
                parameterMap = AnimSceneParser.getMapFromApp(context, sceneName);
                if (parameterMap == null) {
                    throw new ParameterInvalidException("The parsed xml content is empty!");
                }
            }
        } catch (ParameterInvalidException | Resources.NotFoundException nfe) {
            // NotFoundException is rewrapped so constructor callers only need to handle
            // ParameterInvalidException.
            throw new ParameterInvalidException(nfe.getMessage());
        }
    }

    /**
     * Refresh the parameter
     *
     * @param target The target of parameter
     * @param animator The animator of parameter
     * @param parameter The parameter
     */
    private void refreshParameter(String target, String animator, String parameter) {
        parameterKey.setTarget(target);
        parameterKey.setAnimator(animator);
        parameterKey.setParameter(parameter);
    }

    /**
     * Get parameter
     *
     * @param target The target of parameter
     * @param animator The animator of parameter
     * @param parameter The parameter
     * @param typeEnum The type of parameter
     * @return The parameter
     */
    public <T> T getParameter(String target, String animator, String parameter, TypeValue typeEnum)
            throws ParameterInvalidException {
        // inHonorProduct is decided once during construction, so every lookup on this instance
        // uses the same source.
        return inHonorProduct ? getParameterFromFwk(target, animator, parameter, typeEnum)
                : getParameterFromApp(target, animator, parameter, typeEnum);
    }

    /**
     * Type value enumeration
     */
    public enum TypeValue {
        /**
         * return String type
         */
        TYPE_STRING(0),

        /**
         * return int type
         */
        TYPE_INT(1),

        /**
         * return float type
         */
        TYPE_FLOAT(2),

        /**
         * return boolean type
         */
        TYPE_BOOLEAN(3),

        /**
         * return interpolator type
         */
        TYPE_INTERPOLATOR(4);

        /**
         * These codes must stay in step with the literals passed to AnimSceneEx in
         * getParameterFromFwk.
         */
        private int value = 0;

        private TypeValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
