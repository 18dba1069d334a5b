package com.hihonor.hm.cem_sdk.track

/**
 * What the user did with a questionnaire, as the exposure tracking event reports it (its value
 * goes into the event's "action" field; DEFAULT means nothing yet).
 */
enum class Action(val value: Int) {
    DEFAULT(-1),
    EXPOSURE(0),
    SUBMIT(1),
    CLOSURE(2)
}
