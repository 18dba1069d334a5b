/*
 * Holds a parsed configuration document as a tree of plain data holders: the root keeps lists of
 * applications, country groups and untyped services; each application keeps custom services; each
 * custom service keeps its own country groups and a list of servings; each serving points to one
 * addresses object of named URL strings. Gson, whose annotation is used on the address fields,
 * fills the tree by reflection, so field names and annotations alone decide which JSON keys are
 * read. Nothing here validates, links or copies data, and a missing key leaves its field null, or
 * 0 for the int.
 */
package com.hihonor.android.thememanager.grs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrsBean {
    /**
     * Each element is a typed ApplicationsDTO; a missing or null key leaves this field null rather
     * than an empty list, so callers must null-check before iterating.
     */
    private List<ApplicationsDTO> applications;

    private List<CountryGroupsDTO> countryGroups;

    /**
     * Declared with a wildcard, so Gson builds each element as a generic value (a map for an
     * object, a list for an array, a Double for a number, a String or a Boolean); read elements as
     * Object and check their runtime type.
     */
    private List<?> services;

    public List<ApplicationsDTO> getApplications() {
        return applications;
    }

    public List<CountryGroupsDTO> getCountryGroups() {
        return countryGroups;
    }

    public List<?> getServices() {
        return services;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to the caller's list show through
     * getApplications.
     */
    public void setApplications(List<ApplicationsDTO> applications) {
        this.applications = applications;
    }

    public void setCountryGroups(List<CountryGroupsDTO> countryGroups) {
        this.countryGroups = countryGroups;
    }

    public void setServices(List<?> services) {
        this.services = services;
    }

    /**
     * Top-level country group; it has the same four fields as the group type nested in
     * CustomservicesDTO, but the two are distinct classes and neither can be passed where the
     * other is expected.
     */
    public static class CountryGroupsDTO {
        private List<String> countries;

        private String description;

        private String id;

        private String name;

        public List<String> getCountries() {
            return countries;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCountries(List<String> countries) {
            this.countries = countries;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ApplicationsDTO {
        /**
         * Primitive int, so an absent or null key reads as 0, the same as an explicit 0; a value
         * with a fraction, such as 1.5, makes Gson fail the whole parse, while 1.0 is accepted as
         * 1.
         */
        private int cacheControl;

        private List<CustomservicesDTO> customservices;

        private String name;

        private PublicToCustomServiceDTO publicToCustomService;

        /**
         * Plain service names as strings, unlike customservices, which carries nested objects with
         * their own servings.
         */
        private List<String> services;

        public int getCacheControl() {
            return cacheControl;
        }

        public List<CustomservicesDTO> getCustomservices() {
            return customservices;
        }

        public String getName() {
            return name;
        }

        public PublicToCustomServiceDTO getPublicToCustomService() {
            return publicToCustomService;
        }

        public List<String> getServices() {
            return services;
        }

        public void setCacheControl(int cacheControl) {
            this.cacheControl = cacheControl;
        }

        public void setCustomservices(List<CustomservicesDTO> customservices) {
            this.customservices = customservices;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPublicToCustomService(PublicToCustomServiceDTO publicToCustomService) {
            this.publicToCustomService = publicToCustomService;
        }

        public void setServices(List<String> services) {
            this.services = services;
        }

        /**
         * Declares no fields, so Gson skips every key inside this JSON object; the field holding
         * it is an empty instance when the object is present and null when the key is absent or
         * null.
         */
        public static class PublicToCustomServiceDTO {}

        public static class CustomservicesDTO {
            /**
             * This CountryGroupsDTO is the one nested in this class, because the inner declaration
             * shadows GrsBean.CountryGroupsDTO; moving or renaming either class changes which type
             * this list holds.
             */
            private List<CountryGroupsDTO> countryGroups;

            private String name;

            /**
             * Kept as a raw string with no parsing or check of allowed values.
             */
            private String routeBy;

            /**
             * Each serving pairs one country group name with one addresses object; the group is
             * named by string, and nothing in these classes checks it against the countryGroups
             * list.
             */
            private List<ServingsDTO> servings;

            public List<CountryGroupsDTO> getCountryGroups() {
                return countryGroups;
            }

            public String getName() {
                return name;
            }

            public String getRouteBy() {
                return routeBy;
            }

            public List<ServingsDTO> getServings() {
                return servings;
            }

            public void setCountryGroups(List<CountryGroupsDTO> countryGroups) {
                this.countryGroups = countryGroups;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRouteBy(String routeBy) {
                this.routeBy = routeBy;
            }

            public void setServings(List<ServingsDTO> servings) {
                this.servings = servings;
            }

            public static class CountryGroupsDTO {
                private List<String> countries;

                private String description;

                private String id;

                private String name;

                public List<String> getCountries() {
                    return countries;
                }

                public String getDescription() {
                    return description;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setCountries(List<String> countries) {
                    this.countries = countries;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class ServingsDTO {
                private AddressesDTO addresses;

                /**
                 * A single group reference as text, not a CountryGroupsDTO object.
                 */
                private String countryGroup;

                public AddressesDTO getAddresses() {
                    return addresses;
                }

                public String getCountryGroup() {
                    return countryGroup;
                }

                public void setAddresses(AddressesDTO addresses) {
                    this.addresses = addresses;
                }

                public void setCountryGroup(String countryGroup) {
                    this.countryGroup = countryGroup;
                }

                public static class AddressesDTO {
                    @SerializedName("AMS_SDK_URL")
                    private String amsSdkUrl;

                    @SerializedName("AnalyticsUrl")
                    private String analyticsUrl;

                    @SerializedName("Area")
                    private String area;

                    /**
                     * The Java name shapes only the accessor names getBASEURL and setBASEURL; the
                     * JSON key is fixed by the annotation.
                     */
                    @SerializedName("BASEURL")
                    private String bASEURL;

                    /**
                     * TING_YUN_NEW and TING_YUN are separate keys in separate fields; neither
                     * falls back to the other when missing.
                     */
                    @SerializedName("TING_YUN_NEW")
                    private String tingYunNewUrl;

                    @SerializedName("TING_YUN")
                    private String tingYunUrl;

                    public String getAmsSdkUrl() {
                        return amsSdkUrl;
                    }

                    public String getAnalyticsUrl() {
                        return analyticsUrl;
                    }

                    public String getArea() {
                        return area;
                    }

                    public String getBASEURL() {
                        return bASEURL;
                    }

                    public String getTingYunNewUrl() {
                        return tingYunNewUrl;
                    }

                    public String getTingYunUrl() {
                        return tingYunUrl;
                    }

                    public void setAmsSdkUrl(String amsSdkUrl) {
                        this.amsSdkUrl = amsSdkUrl;
                    }

                    public void setAnalyticsUrl(String analyticsUrl) {
                        this.analyticsUrl = analyticsUrl;
                    }

                    public void setArea(String area) {
                        this.area = area;
                    }

                    public void setBASEURL(String bASEURL) {
                        this.bASEURL = bASEURL;
                    }

                    public void setTingYunNewUrl(String tingYunNewUrl) {
                        this.tingYunNewUrl = tingYunNewUrl;
                    }

                    public void setTingYunUrl(String tingYunUrl) {
                        this.tingYunUrl = tingYunUrl;
                    }
                }
            }
        }
    }
}
