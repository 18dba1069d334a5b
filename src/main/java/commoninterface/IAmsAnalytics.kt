/*
 * Callback the host supplies so AMS operations can report analytics outcomes.
 */
package commoninterface

interface IAmsAnalytics {

    /**
     * 埋点上报日志
     */
    fun reportAmsServiceOperation(
        operationType: String,
        operationResult: String,
        resultReason: String?
    )
}
