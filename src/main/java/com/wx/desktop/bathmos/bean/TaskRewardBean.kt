/*
 * Abstract BubbleBean subtype that hands a nullable TaskDetail to its parent constructor.
 */
package com.wx.desktop.bathmos.bean

import com.wx.desktop.common.bean.proto.TaskDetail

abstract class TaskRewardBean<T>
    (taskrewardDetail: TaskDetail?) : BubbleBean<T>(taskrewardDetail)
