package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * What PreInstallAppCollector found out about the pre-install (recall type "0") packages of the
 * resources: whether each can be recalled, and whether it is installed. Real pre-installed apps are
 * the recallable ones not installed yet; fake ones are neither installed nor recallable.
 */
object PreInstallAppManager {
    val isPreInstallAppMap: MutableMap<String, Boolean> = ConcurrentHashMap()
    val notInstalledNotRecall: MutableSet<String> = CopyOnWriteArraySet()
    val notInstalledRecall: MutableSet<String> = CopyOnWriteArraySet()
    val installed: MutableSet<String> = CopyOnWriteArraySet()

    /** Package name to whether its pre-install module can be recalled (a copy; null keys allowed). */
    val moduleSupportedMap: Map<String?, Boolean>
        get() = HashMap<String?, Boolean>(isPreInstallAppMap)

    fun getFakePreApps(): Set<String> = notInstalledNotRecall

    fun getRealPreApps(): Set<String> = notInstalledRecall
}
