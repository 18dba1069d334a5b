package unnamed

/**
 * Result codes of the desktop SDK's call() API (sdkservice): SdkResponse passes every code through
 * translate before it is sent. The codes the app raises (0 ok, 10007 no such method, 30007 internal
 * error, CodedException codes) are already the SDK's own codes, so each is sent as it is.
 */
object ResultCodeTranslator {
    @JvmStatic
    fun translate(code: Int): Int = code
}
