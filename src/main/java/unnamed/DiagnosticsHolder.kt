/*
 * copyForWarnings returns a new holder in which every qualifier has warnings set true.
 */
package unnamed

class DiagnosticsHolder(val map: Map<Int, TypeQualifiers>) {
    fun copyForWarnings(): DiagnosticsHolder {
        return DiagnosticsHolder(
            map.mapValues { it.value.copy(warnings = true) }
        )
    }
}
