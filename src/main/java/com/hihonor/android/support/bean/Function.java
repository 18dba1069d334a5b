package com.hihonor.android.support.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One function of the support config (yoyo, log, search, online_service, kb_base_url, ...): its
 * name, whether it is on, and its properties (urls and the like).
 */
public class Function {
    private String name;
    private boolean enable;
    private Map<String, String> props = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Map<String, String> getProps() {
        return props;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    /** A property of the function, null when it has none. */
    public String getProp(String key) {
        return props == null ? null : props.get(key);
    }
}
