package unnamed

import java.net.URLEncoder

/**
 * Encodes a JSON text for a JS callback argument (URL encoding, UTF-8, as the module's other
 * encoded payloads); the page decodes it with decodeURIComponent.
 */
fun String.toEncode(): String = URLEncoder.encode(this, "utf-8").replace("+", "%20")
