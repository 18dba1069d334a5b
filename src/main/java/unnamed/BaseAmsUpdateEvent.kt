/*
 * Names the kinds of event that a base agreement update check can produce.
 */
package unnamed

enum class BaseAmsUpdateEvent {
    EVENT_BASE_NOTHING,
    EVENT_BASE_SIGN,
    EVENT_BASE_AMS,
    EVENT_BASE_PRIVACY,
    EVENT_BASE_USER,
}
