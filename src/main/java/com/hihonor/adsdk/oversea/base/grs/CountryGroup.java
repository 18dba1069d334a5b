/*
 * Plain data holder for one country group: an id, a name, a description and the country codes in
 * it, all filled through setters after the group JSON is parsed.
 */
package com.hihonor.adsdk.oversea.base.grs;

import java.util.List;

public class CountryGroup {


    private String id;

    /**
     * Stays null until setCountries is called; CountryGroupsUtils only keeps groups whose
     * countries were set.
     */
    private List<String> countries;

    private String description;

    private String name;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<String> getCountries() {
        return countries;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCountries(List<String> countries) {
        this.countries = countries;
    }
}
