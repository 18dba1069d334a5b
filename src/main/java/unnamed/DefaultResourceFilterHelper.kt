package unnamed

import com.hihonor.hos.core.operation.resource.OperationResourceImpl

/**
 * Decides which delivered resources HosJsonUtils hands on; the rejected ones are reported as a
 * failed exposure. A resource is kept when its JSON parses into a model, unless it recommends
 * downloading an app that is already installed.
 */
object DefaultResourceFilterHelper {
    /** Called once before a batch is filtered; the checks below read the device state afresh. */
    fun initFilterCondition() {
        HosLogger.logInfo("DefaultResourceFilterHelper->initFilterCondition")
    }

    fun resourceFilter(resource: OperationResourceImpl): Boolean {
        if (resource.resourceModel == null) {
            return false
        }
        return !(resource.isDownloadRecommend() && resource.isDownloadAppInstalled())
    }
}
