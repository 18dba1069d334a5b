/*
 * Describes one drawn card as a mutable model whose fields all have defaults, so a card can be
 * built with any subset set; the comments on count, isDrawCardGua, adPriority and drawPriority
 * govern how it shows.
 */
package com.wx.desktop.core.httpapi.model

data class LuckyCardResponse(
    var adChannelResource: AdChannelResource? = null,
    var drawCardID: Int = 0,
    var cardLevel: Int = 0,
    var cardType: Int = 0,
    var cardWord: String = "",
    var createTime: Long = 0,
    var detailCardUrl: String = "",
    var itemRewardCount: Int = 0,
    var itemRewardID: Int = 0,
    var levelCardUrl: String = "",
    var count: String = "", // 如果后台卡不足2张，count 表示单独用抽卡次数以填充卡列表的大小,大于1显示
    var isDrawCardGua: Boolean = true, // 看广告补抽免费卡时显示感叹号，不显示抽卡次数。isDrawCardGua = false时该值表示是否为动态图牌
    var adPriority: Int = 0, // >0 表示看广告获得，0 表示免费次数抽到
    var drawPriority: Int = 0 // ad优先级大于0时，该值为看广告优先级，否则为免费卡优先级
)
