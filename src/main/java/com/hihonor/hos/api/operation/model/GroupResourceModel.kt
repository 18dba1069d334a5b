/*
 * Mutable holder of a space code and its query error code, recall source types, group info and
 * operation resources, each nullable and null by default.
 */
package com.hihonor.hos.api.operation.model

import com.hihonor.hos.api.operation.OperationResource

data class GroupResourceModel(
    var spaceCode: String? = null,
    var spaceQueryErrorCode: String? = null,
    var recallSourceTypes: List<String>? = null,
    var groupInfo: GroupInfo? = null,
    var resources: List<OperationResource>? = null
)
