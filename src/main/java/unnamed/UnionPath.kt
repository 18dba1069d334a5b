package unnamed

import java.io.File

/**
 * This path with child appended, joined by exactly one separator: "/data/skin/".unionPath("a.xml")
 * and "/data/skin".unionPath("/a.xml") both give "/data/skin/a.xml".
 */
fun String.unionPath(child: String): String {
    val parent = trimEnd(File.separatorChar)
    return parent + File.separator + child.trimStart(File.separatorChar)
}
