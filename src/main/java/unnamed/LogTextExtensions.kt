package unnamed

/**
 * Info logs whose message is the receiver text followed by a value, under a tag (LogUtil).
 */
fun String.logWithFlag(tag: String, flag: Boolean) {
    LogUtil.info(tag, this + flag)
}

fun String.logWithDetail(detail: String?, tag: String) {
    LogUtil.info(tag, this + detail)
}
