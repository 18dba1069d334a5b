/*
 * Builds a command made of a key, a target and an ordered list of typed parameters, and serializes
 * it to JSON with short keys. Each parameter value keeps a type tag next to its object, and toJson
 * writes "t" as the tag's ordinal and "v" as the value converted for that type.
 * MAGEGenericApiFeature holds one command, passes addParameter through to it, and returns that
 * command's JSON for the COMMAND type. Callers set commandKey and commandTarget through
 * getApiCommand before calling toJson. Every serialization error is logged and gives null.
 */
package com.dorbebex.mage;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MAGEGenericApiFeature {
    static final String TAG = "MAGEGenericApiFeature";

    public static enum MAGEGenericApiFeatureType {
        COMMAND
    }

    /**
     * The ordinal is written as "t", so the order of these constants is part of the output:
     * UNKNOWN 0, BOOL 1, INT 2, FLOAT 3, STRING 4, ARRAY_FLOAT 5, ARRAY_STRING 6,
     * MAP_STRING_STRING 7. Inserting or reordering constants changes the emitted numbers.
     */
    public static enum MAGEApiParameterType {
        UNKNOWN,

        BOOL,
        INT,
        FLOAT,
        STRING,

        ARRAY_FLOAT,
        ARRAY_STRING,

        MAP_STRING_STRING
    }

    /**
     * Only the constructors assign the fields, so the type tag always matches the overload that
     * was used. Arrays and maps are held by reference, so later changes to them show up in toJson.
     */
    public static class MAGEApiParameterValue {
        private MAGEApiParameterType parameterType = MAGEApiParameterType.UNKNOWN;
        private Object parameterObject = null;

        public MAGEApiParameterValue(boolean valueBool) {
            this.parameterType = MAGEApiParameterType.BOOL;
            this.parameterObject = valueBool;
        }

        public MAGEApiParameterValue(int valueInt) {
            this.parameterType = MAGEApiParameterType.INT;
            this.parameterObject = valueInt;
        }

        public MAGEApiParameterValue(float valueFloat) {
            this.parameterType = MAGEApiParameterType.FLOAT;
            this.parameterObject = valueFloat;
        }

        public MAGEApiParameterValue(String valueString) {
            this.parameterType = MAGEApiParameterType.STRING;
            this.parameterObject = valueString;
        }

        public MAGEApiParameterValue(float[] arrayFloat) {
            this.parameterType = MAGEApiParameterType.ARRAY_FLOAT;
            this.parameterObject = arrayFloat;
        }

        public MAGEApiParameterValue(String[] arrayString) {
            this.parameterType = MAGEApiParameterType.ARRAY_STRING;
            this.parameterObject = arrayString;
        }

        public MAGEApiParameterValue(HashMap<String, String> mapStringString) {
            this.parameterType = MAGEApiParameterType.MAP_STRING_STRING;
            this.parameterObject = mapStringString;
        }

        /**
         * Callers must cast the result according to getParameterType.
         */
        public Object getParameterObject() {
            return parameterObject;
        }

        public MAGEApiParameterType getParameterType() {
            return parameterType;
        }

        /**
         * Writes the tag and then the value under "v". For example, new
         * MAGEApiParameterValue(2.5f) gives {"t":3,"v":2.5}.
         */
        public JSONObject toJson() {
            try {
                JSONObject parameter = new JSONObject();
                parameter.put( "t", parameterType.ordinal());
                switch (parameterType) {
                    case BOOL:
                        parameter.put("v", (boolean) parameterObject);
                        break;
                    case INT:
                        parameter.put("v", (int) parameterObject);
                        break;
                    case FLOAT:
                        parameter.put("v", (float) parameterObject);
                        break;
                    case STRING:
                        parameter.put("v", parameterObject.toString());
                        break;
                    case ARRAY_FLOAT: {
                        // Copies the elements into a JSON array in index order, so {1f, 2f}
                        // becomes [1,2] under "v".
                        float[] array = (float[]) parameterObject;
                        JSONArray jsonArray = new JSONArray();
                        int i = 0;
                        for (float v : array) {
                            jsonArray.put(i++, v);
                        }
                        parameter.put("v", jsonArray);
                    }
                    break;
                    case ARRAY_STRING:{
                        String[] array = (String[]) parameterObject;
                        JSONArray jsonArray = new JSONArray();
                        int i = 0;
                        for (String v : array) {
                            jsonArray.put(i++, v);
                        }
                        parameter.put("v", jsonArray);
                    }
                    break;
                    case MAP_STRING_STRING: {
                        // On each pass, both the key set and the values are turned into arrays,
                        // and the i-th key is paired with the i-th value. Every entry becomes a
                        // string field of the nested object.
                        HashMap<String, String> map = (HashMap<String, String>) parameterObject;
                        JSONObject jsonMap = new JSONObject();
                        for (int i = 0; i < map.size(); i++) {
                            jsonMap.put((String) map.keySet().toArray()[i], (String) map.values().toArray()[i]);
                        }
                        parameter.put("v", jsonMap);
                    }
                    break;
                }

                return parameter;
            }
            catch (JSONException e) {
                // org.json rejects NaN and infinite numbers, so a FLOAT value of NaN ends here and
                // the method returns null.
                Log.e(TAG, "[MAGEApiParameterValue] toJson failed !!!" + e.getLocalizedMessage());
            }

            return null;
        }
    }

    /**
     * Serializes as {"k":key,"v":{"t":...,"v":...}}. If the value's toJson returns null, put drops
     * the "v" entry, leaving only "k".
     */
    public static class MAGEApiParameter {
        public String parameterKey;
        public MAGEApiParameterValue parameterValue;

        public MAGEApiParameter(String key, MAGEApiParameterValue value) {
            parameterKey = key;
            parameterValue = value;
        }

        public JSONObject toJson() {
            try {
                JSONObject parameter = new JSONObject();
                parameter.put("k", parameterKey);
                parameter.put("v", parameterValue.toJson());
                return parameter;
            }
            catch (JSONException e) {
                Log.e(TAG, "[MAGEApiParameter] toJson failed !!!" + e.getLocalizedMessage());
            }

            return null;
        }
    }

    /**
     * This is an inner class, so each command belongs to an enclosing feature. The feature creates
     * one in its field initializer. Key and target stay "default" unless they are set.
     */
    public class MAGEApiCommand {
        public String commandKey = "default";
        public String commandTarget = "default";
        private ArrayList<MAGEApiParameter> parameters;

        public MAGEApiCommand() {
            parameters = new ArrayList<>();
        }

        public void addParameter(MAGEApiParameter parameter) {
            parameters.add(parameter);
        }

        /**
         * Parameters are written in the order they were added. One BOOL parameter gives
         * {"k":"default","t":"default","params":[{"k":"on","v":{"t":1,"v":true}}]}.
         */
        public JSONObject toJson()
        {
            try {
                JSONObject command = new JSONObject();
                command.put("k", commandKey);
                command.put("t", commandTarget);

                JSONArray jsonParameters = new JSONArray();
                int i = 0;
                Iterator<MAGEApiParameter> iterator = parameters.iterator();
                while (iterator.hasNext()) {
                    jsonParameters.put(i++, iterator.next().toJson());
                }
                command.put("params", jsonParameters);
                return command;
            } catch (JSONException e) {
                Log.e(TAG, "[MAGEApiCommand] toJson failed !!!" + e.getLocalizedMessage());
            }

            return null;
        }
    }

    private MAGEGenericApiFeatureType apiFeatureType;
    private MAGEApiCommand apiCommand = new MAGEApiCommand();

    /**
     * The feature type affects only which branch toJson takes.
     */
    public MAGEGenericApiFeature(MAGEGenericApiFeatureType featureType) {
        apiFeatureType = featureType;
    }

    public void addParameter(MAGEApiParameter parameter) {
        apiCommand.addParameter(parameter);
    }

    public MAGEApiCommand getApiCommand() {
        return apiCommand;
    }

    /**
     * COMMAND is the only type and returns the command's JSON. The default path, which returns
     * null, covers no existing constant.
     */
    public JSONObject toJson() {
        switch (apiFeatureType) {
            case COMMAND:
                return apiCommand.toJson();
            default:
                break;
        }

        return null;
    }
}
