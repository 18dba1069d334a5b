/*
 * Read-only data holder for a named entry with a routeBy string and a list of servings, each
 * giving a country group name and an addresses object with one Root string.
 */
package com.hihonor.android.thememanager.grs;

import java.util.List;

public class GrsHcsBean {
    private String name;

    private String routeBy;

    private List<Servings> servings;

    public String getName() {
        return name;
    }

    public String getRouteBy() {
        return routeBy;
    }

    public List<Servings> getServings() {
        return servings;
    }

    public static class Addresses {
        /**
         * Nothing in these classes assigns a field, so values must be set reflectively, for
         * instance by a JSON parser.
         */
        private String Root;

        public String getRoot() {
            return Root;
        }
    }

    public static class Servings {
        private Addresses addresses;

        private String countryGroup;

        public Addresses getAddresses() {
            return addresses;
        }

        public String getCountryGroup() {
            return countryGroup;
        }
    }
}
