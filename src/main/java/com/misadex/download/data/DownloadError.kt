package com.misadex.download.data

/**
 * Callers should rely on code (1 to 6), which stays fixed per constant even if entries are
 * reordered.
 */
enum class DownloadError(val code: Int) {
    /** File-related errors */
    FILE_ERROR(1),
    /** Server-related errors */
    SERVER_ERROR(2),
    /** Timeout errors */
    TIMEOUT_ERROR(3),
    /** Unknown errors */
    UNKNOWN_ERROR(4),
    /** Network errors */
    NETWORK_ERROR(5),
    /** Storage errors */
    STORAGE_ERROR(6)
}
