package unnamed

import com.hihonor.hos.confusion.HosGlobal2
import com.hihonor.hos.confusion.OperationResUtil

/**
 * Whether the HOS manager service can download and install apps for the resources (checked by
 * OperationResUtil.checkDownOrRecallAbility). helper names this one object.
 */
object DownloadInstallHolder {
    val helper: DownloadInstallHolder get() = this

    /** A HOS manager service is installed that this SDK can talk to. */
    fun isVersionSupported(): Boolean {
        val context = HosGlobal2.instance.context ?: return false
        return HosSdkUtil.instance.resolveHosService(context).second.isNotBlank()
    }

    /** The service declares the download-or-recall ability in its meta-data. */
    fun isDownloadInstallEnabled(): Boolean = OperationResUtil.hasHosManagerAbility("support_down_or_recall_app")
}
