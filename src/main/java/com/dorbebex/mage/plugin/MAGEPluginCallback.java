/*
 * Receives the named result parameters of a plugin call as a map.
 */
package com.dorbebex.mage.plugin;

import java.util.HashMap;

public interface MAGEPluginCallback {

    void onResult(HashMap<String, MAGEPluginParameter> result);
}
