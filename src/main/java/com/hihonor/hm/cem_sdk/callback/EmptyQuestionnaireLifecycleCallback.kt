package com.hihonor.hm.cem_sdk.callback

/**
 * 缺省回调版本
 *
 */

class EmptyQuestionnaireLifecycleCallback: QuestionnaireLifecycleCallback()
