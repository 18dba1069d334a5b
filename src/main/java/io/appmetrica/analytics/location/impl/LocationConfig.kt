/*
 * Bundles a location filter and cache arguments into one value object whose equality and hash
 * cover exactly those two fields, so configs built from equal parts compare equal.
 */
package io.appmetrica.analytics.location.impl

import io.appmetrica.analytics.locationapi.internal.CacheArguments
import io.appmetrica.analytics.locationapi.internal.LocationFilter

class LocationConfig(
    val locationFilter: LocationFilter,
    val cacheArguments: CacheArguments,
) {
    /**
     * Builds each part with its own no-argument constructor.
     */
    constructor() : this(
        locationFilter = LocationFilter(),
        cacheArguments = CacheArguments(),
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so a subclass instance never equals a plain LocationConfig.
        if (javaClass != other?.javaClass) return false

        other as LocationConfig

        if (locationFilter != other.locationFilter) return false
        if (cacheArguments != other.cacheArguments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = locationFilter.hashCode()
        result = 31 * result + cacheArguments.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationConfig(locationFilter=$locationFilter, cacheArguments=$cacheArguments)"
    }
}
