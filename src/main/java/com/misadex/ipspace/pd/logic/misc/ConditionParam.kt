/*
 * Holds an integer type code with an optional, read-only string parameter.
 */
package com.misadex.ipspace.pd.logic.misc

class ConditionParam(val type: Int, val param: String?)
