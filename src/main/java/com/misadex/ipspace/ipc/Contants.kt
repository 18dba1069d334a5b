/*
 * Status values for IPC results: 1 is an intermediate notification, 0 the final answer.
 */
package com.misadex.ipspace.ipc

//core chain:返回结果为通知，没有最后的结果
const val IPC_RESULT_CODE_NEXT = 1
const val IPC_RESULT_CODE_DONE = 0
