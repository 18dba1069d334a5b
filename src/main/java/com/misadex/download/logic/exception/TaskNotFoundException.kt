/*
 * Declares an Exception subclass that adds nothing beyond the given message text.
 */
package com.misadex.download.logic.exception

class TaskNotFoundException(errorMessage: String) :  Exception(errorMessage)
