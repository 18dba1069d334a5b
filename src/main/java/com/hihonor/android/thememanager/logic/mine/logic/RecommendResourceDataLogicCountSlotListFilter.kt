/*
 * Sorts one batch of recommendation slots into output lists by display type, trimming each slot's
 * entries to the ones this device and configuration can show. Each input slot's type is normalized
 * through SlotList.onSlotType and dispatched. Advertising slots are passed through untouched,
 * category and some single-entry slots go to the sort list, and most others are sized via
 * countSource, filtered, capped and appended to the collect list. A local slotIdList grows with
 * every accepted slot id in input order and is handed by reference to each SlotSort built. The
 * RecommendData argument is written only to remember the first accepted download/update slot.
 */
package com.hihonor.android.thememanager.logic.mine.logic

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import unnamed.MultiTypeHandler
import unnamed.ThemeEventReporter
import unnamed.KindDispatcher

/**
 * Mutates the three output lists, several fields of each accepted SlotList, and data.flowSlotList;
 * it returns nothing. Input order is kept within each output list. A slot whose id is empty, whose
 * entries filter down to nothing, or whose type-specific minimum is not met is dropped silently.
 * An empty slotList leaves every output unchanged.
 */
internal fun RecommendResourceDataLogic.filterSlotLists(
    slotList: List<SlotList>,
    slotListAD: MutableList<SlotList>,
    slotListSort: MutableList<SlotSort>,
    slotListCollect: MutableList<SlotList>,
    data: RecommendData
) {
    // Read once for the whole batch; the type 13/14, 4, 5 and default branches pick different
    // countSource sizing calls from it.
    val dType = DeviceBox.getDeviceType()
    // Shared across iterations. Every SlotSort created below receives this same instance, so later
    // acceptances keep appending to the list those SlotSort objects were given.
    val slotIdList = ArrayList<String>()
    for (item in slotList) {
        // The normalized value is kept in slotType for the 14 and 15 checks further down. The
        // default branch may later overwrite item.slotType, but this local value does not change.
        when (val slotType = SlotList.onSlotType(item.slotType)) {
            //  100	搜索栏
            100 -> {}

            // 101、102 广告位
            101, 102 -> {
                // Advertising slots skip the slotId and entry-list checks that every other branch
                // applies.
                slotListAD.add(item)
            }

            // 0 分类位
            0 -> {
                // Category slots are recorded without the empty list check the other types apply.
                if (Box.isEmpty(item.slotId).not()) {
                    // Appending before building SlotSort means the new SlotSort already sees its
                    // own id at the end of slotIdList.
                    slotIdList.add(item.slotId!!)
                    slotListSort.add(SlotSort(item, slotIdList))
                }
            }

            // 13 平铺位
            // 14 水爬
            13, 14 -> {
                // Tiled (13) and 14 slots follow the same steps: size the slot, filter its
                // entries, then record localMore and clamp localColumn.
                if (Box.isEmpty(item.slotId).not()) {
                    if (!item.list.isNullOrEmpty()) {
                        // The only difference between the two types is this column argument: 2 for
                        // type 14, 1 for type 13.
                        val column = if (slotType == 14) 2 else 1
                        when (dType) {
                            DeviceType.PhonePort, DeviceType.PhoneLand -> {
                                countSource.onCountRowColumn(item, 1, 1, column, 36)
                            }

                            else -> {
                                // Every non-phone device type takes this call, which adds the
                                // trailing true flag.
                                countSource.onCountRowColumn(item, 1, 1, column, 36, true)
                            }
                        }
                        // An entry survives only with a non-empty preview and either a targetUrl
                        // accepted by onCheckSlotUrlForConfig, or a pass from
                        // onCheckSlotForRollOrGrid plus both the type and the pay support checks.
                        item.list =
                            item.list!!.filter { slot ->
                                Box.isEmpty(slot.preview).not() && ((Box.isEmpty(slot.targetUrl)
                                    .not() && countSource.onCheckSlotUrlForConfig(
                                    slot.targetUrl!!
                                )) || (onCheckSlotForRollOrGrid(slot) && countSource.onCheckSlotForTypesSupport(
                                    slot.targetType
                                ) && countSource.onCheckSlotForPaySupport(
                                    slot.resType,
                                    slot.targetId
                                )))
                            }.toMutableList()
                        if (!item.list.isNullOrEmpty()) {
                            // Computed from localColumn and localRow as they stand after sizing.
                            // For example, localColumn 2 and localRow 1 with 3 surviving entries
                            // gives localMore true.
                            item.localMore =
                                item.list!!.size > (item.localColumn * item.localRow)
                            val slotMaxSize = item.list!!.size
                            // Runs after localMore, so clamping cannot change that flag. With 1
                            // survivor and localColumn 2, localColumn becomes 1.
                            item.localColumn = slotMaxSize.coerceAtMost(item.localColumn)
                            slotIdList.add(item.slotId!!)
                            slotListCollect.add(item)
                        }
                    }
                }
            }

            // 1 轮播位
            1 -> {
                if (Box.isEmpty(item.slotId).not()) {
                    if (!item.list.isNullOrEmpty()) {
                        // The same report call appears in the carousel (1), single-row (2) and
                        // double-row (3) branches, and only after the slot passes its id and
                        // entry-list checks.
                        ThemeEventReporter.loadTimeConsume("1", null, "1000", true)
                        countSource.onCountRowColumn(item, 1, 1, 1, Int.MAX_VALUE)
                        // Two filter rules. The first requires a non-null targetId; the other
                        // requires a non-empty targetId and also accepts entries with resType
                        // "1015" on advertisementEntityList alone, without any preview.
                        if (GrsHelper.isChina() || AgreeRepo.isAMGroup()) {
                            // 清空不符合数据
                            item.list =
                                item.list!!.filter { slot ->
                                    Box.isEmpty(slot.preview).not() && ((Box.isEmpty(slot.targetUrl)
                                        .not() && countSource.onCheckSlotUrlForConfig(
                                        slot.targetUrl!!
                                    )) || (Box.isNull(slot.targetId).not() && countSource.onCheckSlotForTypesSupport(
                                        slot.targetType
                                    ) && countSource.onCheckSlotForPaySupport(
                                        slot.resType,
                                        slot.targetId
                                    )))
                                }.toMutableList()
                        } else {
                            // 1015 为广告资源
                            item.list =
                                item.list!!.filter { slot ->
                                    (slot.resType == "1015"
                                            && !slot.advertisementEntityList.isNullOrEmpty())
                                            || (slot.resType != "1015"
                                            && !slot.preview.isNullOrEmpty()
                                            && ((!slot.targetUrl.isNullOrEmpty() && countSource.onCheckSlotUrlForConfig(
                                        slot.targetUrl!!
                                    )) || (!slot.targetId.isNullOrEmpty() && countSource.onCheckSlotForTypesSupport(
                                        slot.targetType
                                    ) && countSource.onCheckSlotForPaySupport(
                                        slot.resType,
                                        slot.targetId
                                    ))))
                                }.toMutableList()
                        }
                        // Keeps at most the first 10 surviving entries, so 14 survivors become 10,
                        // while 0 to 10 survivors are left as they are.
                        item.list = item.list!!.filterIndexed { index, _ -> index < 10 }
                            .toMutableList()
                        if (!item.list.isNullOrEmpty()) {
                            val slotMaxSize = item.list!!.size
                            // Never raises localColumn; it only lowers it to the survivor count
                            // when fewer entries remain than columns.
                            item.localColumn = slotMaxSize.coerceAtMost(item.localColumn)
                            slotIdList.add(item.slotId!!)
                            slotListCollect.add(item)
                        }
                    }
                }
            }

            // 2 单排滑动位
            2 -> {
                if (Box.isEmpty(item.slotId).not()) {
                    if (!item.list.isNullOrEmpty()) {
                        // At least 2 raw entries are needed before any sizing or filtering is
                        // attempted, and the count is checked again after filtering.
                        if (item.list!!.size >= 2) {
                            ThemeEventReporter.loadTimeConsume("1", null, "1000", true)
                            countSource.onCountRowColumn(item, 1, 1, 2, Int.MAX_VALUE, true)
                            if (GrsHelper.isChina() || AgreeRepo.isAMGroup()) {
                                // 清空不符合数据
                                item.list =
                                    item.list!!.filter { slot ->
                                        Box.isEmpty(slot.preview).not() && ((Box.isEmpty(slot.targetUrl)
                                            .not() && countSource.onCheckSlotUrlForConfig(
                                            slot.targetUrl!!
                                        )) || (Box.isNull(slot.targetId).not() && countSource.onCheckSlotForTypesSupport(
                                            slot.targetType
                                        ) && countSource.onCheckSlotForPaySupport(
                                            slot.resType,
                                            slot.targetId
                                        )))
                                    }.toMutableList()
                            } else {
                                // Same two-rule filter as the carousel branch: plain validation in
                                // the first case, "1015" advertisement entries allowed in the
                                // other.
                                item.list =
                                    item.list!!.filter { slot ->
                                        (slot.resType == "1015"
                                                && !slot.advertisementEntityList.isNullOrEmpty())
                                                || (slot.resType != "1015"
                                                && !slot.preview.isNullOrEmpty()
                                                && ((!slot.targetUrl.isNullOrEmpty() && countSource.onCheckSlotUrlForConfig(
                                            slot.targetUrl!!
                                        )) || (!slot.targetId.isNullOrEmpty() && countSource.onCheckSlotForTypesSupport(
                                            slot.targetType
                                        ) && countSource.onCheckSlotForPaySupport(
                                            slot.resType,
                                            slot.targetId
                                        ))))
                                    }.toMutableList()
                            }
                            // Applies the same 10-entry cap as the carousel branch.
                            item.list = item.list!!.filterIndexed { index, _ -> index < 10 }
                                .toMutableList()
                            if (!item.list.isNullOrEmpty()) {
                                if (item.list!!.size >= 2) {
                                    // Exactly 2 survivors are doubled in place, so [a, b] becomes
                                    // [a, b, a, b]. Any count from 3 to 10 is left unchanged.
                                    if (item.list!!.size < 3) {
                                        item.list!!.addAll(item.list!!)
                                    }
                                    val slotMaxSize = item.list!!.size
                                    // Runs after the doubling, so a doubled slot is clamped
                                    // against 4 entries, not 2.
                                    item.localColumn = slotMaxSize.coerceAtMost(item.localColumn)
                                    slotIdList.add(item.slotId!!)
                                    slotListCollect.add(item)
                                }
                            }
                        }
                    }
                }
            }

            // 3 双排滑动位
            3 -> {
                if (Box.isEmpty(item.slotId).not()) {
                    if (!item.list.isNullOrEmpty()) {
                        // The double-row slot needs at least 3 raw entries, one more than the
                        // single-row branch.
                        if (item.list!!.size >= 3) {
                            ThemeEventReporter.loadTimeConsume("1", null, "1000", true)
                            countSource.onCountRowColumn(item, 1, 1, 3, Int.MAX_VALUE, true)
                            if (GrsHelper.isChina() || AgreeRepo.isAMGroup()) {
                                // 清空不符合数据
                                item.list =
                                    item.list!!.filter { slot ->
                                        Box.isEmpty(slot.preview).not() && ((Box.isEmpty(slot.targetUrl)
                                            .not() && countSource.onCheckSlotUrlForConfig(
                                            slot.targetUrl!!
                                        )) || (Box.isNull(slot.targetId).not() && countSource.onCheckSlotForTypesSupport(
                                            slot.targetType
                                        ) && countSource.onCheckSlotForPaySupport(
                                            slot.resType,
                                            slot.targetId
                                        )))
                                    }.toMutableList()
                            } else {
                                // Identical filter to the single-row branch's second rule.
                                item.list =
                                    item.list!!.filter { slot ->
                                        (slot.resType == "1015"
                                                && !slot.advertisementEntityList.isNullOrEmpty())
                                                || (slot.resType != "1015"
                                                && !slot.preview.isNullOrEmpty()
                                                && ((!slot.targetUrl.isNullOrEmpty() && countSource.onCheckSlotUrlForConfig(
                                            slot.targetUrl!!
                                        )) || (!slot.targetId.isNullOrEmpty() && countSource.onCheckSlotForTypesSupport(
                                            slot.targetType
                                        ) && countSource.onCheckSlotForPaySupport(
                                            slot.resType,
                                            slot.targetId
                                        ))))
                                    }.toMutableList()
                            }
                            // Same 10-entry cap, applied before the minimum-count check below.
                            item.list = item.list!!.filterIndexed { index, _ -> index < 10 }
                                .toMutableList()
                            if (!item.list.isNullOrEmpty()) {
                                if (item.list!!.size >= 3) {
                                    // Exactly 3 survivors are doubled to 6, e.g. [a, b, c] becomes
                                    // [a, b, c, a, b, c]. Counts from 4 to 10 stay as they are.
                                    if (item.list!!.size < 4) {
                                        item.list!!.addAll(item.list!!)
                                    }
                                    val slotMaxSize = item.list!!.size
                                    item.localColumn = slotMaxSize.coerceAtMost(item.localColumn)
                                    slotIdList.add(item.slotId!!)
                                    slotListCollect.add(item)
                                }
                            }
                        }
                    }
                }
            }

            // 4 表格
            4 -> {
                // For table slots, the column count chosen here by device type also sets the entry
                // cap further down.
                if (Box.isEmpty(item.slotId).not()) {
                    if (!item.list.isNullOrEmpty()) {
                        // Only the four listed device types lead to a sizing call. Phones get 1
                        // column, folds and portrait pads 4, and landscape pads 5. Fold and
                        // landscape pad also pass the trailing true flag.
                        when (dType) {
                            DeviceType.PhonePort, DeviceType.PhoneLand -> {
                                countSource.onCountRowColumn(item, 1, 1, 1, Int.MAX_VALUE)
                            }

                            DeviceType.FoldPort, DeviceType.FoldLand -> {
                                countSource.onCountRowColumn(item, 1, 1, 4, Int.MAX_VALUE, true)
                            }

                            DeviceType.PadPort -> {
                                countSource.onCountRowColumn(item, 1, 1, 4, Int.MAX_VALUE)
                            }

                            DeviceType.PadLand -> {
                                countSource.onCountRowColumn(item, 1, 1, 5, Int.MAX_VALUE, true)
                            }
                        }
                        // Same acceptance rule as the tiled branch, except that a non-null
                        // targetId stands in for onCheckSlotForRollOrGrid.
                        item.list =
                            item.list!!.filter { slot ->
                                Box.isEmpty(slot.preview).not() && ((Box.isEmpty(slot.targetUrl)
                                    .not() && countSource.onCheckSlotUrlForConfig(
                                    slot.targetUrl!!
                                )) || (Box.isNull(slot.targetId).not() && countSource.onCheckSlotForTypesSupport(
                                    slot.targetType
                                ) && countSource.onCheckSlotForPaySupport(
                                    slot.resType,
                                    slot.targetId
                                )))
                            }.toMutableList()
                        // Caps entries at localColumn as set by the sizing call. For example, 7
                        // survivors with localColumn 4 leave the first 4.
                        item.list = item.list!!.filterIndexed { index, _ ->
                            index < item.localColumn
                        }.toMutableList()
                        if (!item.list.isNullOrEmpty()) {
                            val slotMaxSize = item.list!!.size
                            // After the cap, the survivor count is at most localColumn, so this
                            // only lowers it when fewer entries survived.
                            item.localColumn = slotMaxSize.coerceAtMost(item.localColumn)
                            slotIdList.add(item.slotId!!)
                            slotListCollect.add(item)
                        }
                    }
                }
            }

            // 5 下载&更新
            5 -> {
                // 目前只支持第一个
                if (data.flowSlotList == null) {
                    if (Box.isEmpty(item.slotId).not()) {
                        if (!item.list.isNullOrEmpty()) {
                            // Only the first entry is validated. The whole list, including
                            // unvalidated later entries, stays on the slot.
                            if (onCheckSlotForFlow(item.list!!.first())
                                && countSource.onCheckSlotForTypesSupport(item.list!!.first().targetType)
                                && countSource.onCheckSlotForPaySupport(
                                    item.list!!.first().resType,
                                    item.list!!.first().targetId
                                )
                            ) {
                                // Sizing here passes Int.MAX_VALUE as the third argument. The
                                // remaining pair varies by device: 2,2 on phones, 3,5 with the
                                // flag on folds and landscape pads, and 2,4 on portrait pads.
                                when (dType) {
                                    DeviceType.PhonePort, DeviceType.PhoneLand -> {
                                        countSource.onCountRowColumn(item, 1, Int.MAX_VALUE, 2, 2)
                                    }

                                    DeviceType.FoldPort, DeviceType.FoldLand -> {
                                        countSource.onCountRowColumn(item, 1, Int.MAX_VALUE, 3, 5, true)
                                    }

                                    DeviceType.PadPort -> {
                                        countSource.onCountRowColumn(item, 1, Int.MAX_VALUE, 2, 4)
                                    }

                                    DeviceType.PadLand -> {
                                        countSource.onCountRowColumn(item, 1, Int.MAX_VALUE, 3, 5, true)
                                    }
                                }
                                // Type-5 slots are recorded both on data and in slotListCollect,
                                // but their id is never appended to slotIdList.
                                data.flowSlotList = item
                                slotListCollect.add(item)
                            }
                        }
                    }
                }
            }

            // 6 特色应用
            6 -> {
                // The whole type-6 branch is gated on onCheckWaistSupport. When it returns false,
                // these slots are dropped regardless of their content.
                if (onCheckWaistSupport()) {
                    if (Box.isEmpty(item.slotId).not()) {
                        if (!item.list.isNullOrEmpty()) {
                            if (Box.isEmpty(item.list!!.first().preview).not()) {
                                // The first entry passes either through a config-accepted
                                // targetUrl or through both support checks. The second route does
                                // not test targetId for emptiness first.
                                if ((Box.isEmpty(item.list!!.first().targetUrl).not() && countSource.onCheckSlotUrlForConfig(
                                        item.list!!.first().targetUrl!!
                                    ))
                                    || (countSource.onCheckSlotForTypesSupport(item.list!!.first().targetType)
                                            && countSource.onCheckSlotForPaySupport(
                                        item.list!!.first().resType,
                                        item.list!!.first().targetId
                                    ))
                                ) {
                                    // The slot is forced to a single cell in every dimension
                                    // field, with no countSource sizing call.
                                    item.row = 1
                                    item.column = 1
                                    item.padRowNum = 1
                                    item.padColumnNum = 1
                                    item.localRow = 1
                                    item.localColumn = 1
                                    // Keeps only the first entry, even when more were supplied.
                                    item.list = mutableListOf(
                                        item.list!!.first()
                                    )
                                    slotIdList.add(item.slotId!!)
                                    slotListCollect.add(item)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                if (Box.isEmpty(item.slotId).not()) {
                    if (!item.list.isNullOrEmpty()) {
                        // Single-entry slots go to one of two destinations depending on which
                        // check the entry passes. The URL route ends in slotListCollect, and the
                        // other route in slotListSort.
                        if (item.list!!.size == 1) {
                            val resTemp = item.list!!.first()
                            // Unlike the multi-entry filter, this test checks the targetUrl first
                            // and the preview last, and it requires both to pass.
                            if (Box.isEmpty(resTemp.targetUrl).not()
                                && countSource.onCheckSlotUrlForConfig(resTemp.targetUrl!!)
                                && Box.isEmpty(resTemp.preview).not()
                            ) {
                                countSource.onCorrectionRowColumn(dType, item)
                                item.list = mutableListOf(item.list!!.first())
                                slotIdList.add(item.slotId!!)
                                slotListCollect.add(item)
                            } else {
                                if (onCheckSlotForRollOrGrid(resTemp)
                                    && countSource.onCheckSlotForTypesSupport(resTemp.targetType)
                                    && countSource.onCheckSlotForPaySupport(
                                        resTemp.resType,
                                        resTemp.targetId
                                    )
                                ) {
                                    // Only on this route is item.slotType rewritten, using the
                                    // device type and the entry's targetType. It happens before
                                    // onCorrectionRowColumn, so that call sees the corrected type.
                                    item.slotType = countSource.onCorrectionSlotType(
                                        dType,
                                        item.slotType,
                                        resTemp.targetType
                                    )
                                    countSource.onCorrectionRowColumn(dType, item)
                                    item.list = mutableListOf(resTemp)
                                    slotIdList.add(item.slotId!!)
                                    // Goes to the sort list, not the collect list, and is built
                                    // with the shared slotIdList like the category slots.
                                    slotListSort.add(SlotSort(item, slotIdList))
                                }
                            }
                        } else {
                            // Row and column correction runs before filtering, so localColumn and
                            // localRow below reflect the corrected layout.
                            countSource.onCorrectionRowColumn(dType, item)
                            // Same acceptance rule as the tiled branch.
                            item.list =
                                item.list!!.filter { slot ->
                                    Box.isEmpty(slot.preview).not() && ((Box.isEmpty(slot.targetUrl)
                                        .not() && countSource.onCheckSlotUrlForConfig(
                                        slot.targetUrl!!
                                    )) || (onCheckSlotForRollOrGrid(slot) && countSource.onCheckSlotForTypesSupport(
                                        slot.targetType
                                    ) && countSource.onCheckSlotForPaySupport(
                                        slot.resType,
                                        slot.targetId
                                    )))
                                }.toMutableList()
                            if (!item.list.isNullOrEmpty()) {
                                // 类型 15 至少需要 9 个
                                if (if (slotType == 15) {
                                        // Type 15 is dropped unless at least 9 entries survive, so
                                        // 8 survivors means the slot is discarded entirely. Every
                                        // other type in this branch passes this gate.
                                        item.list!!.size >= 9
                                    } else {
                                        true
                                    }
                                ) {
                                    // For example, localColumn 4 and localRow 2 with 9 survivors
                                    // gives localMore true; with 8 survivors it gives false.
                                    item.localMore =
                                        item.list!!.size > (item.localColumn * item.localRow)
                                    // localMore was assigned just above, so the non-null assertion
                                    // cannot fail here. onCorrectionLast runs only when every
                                    // survivor fits in the grid.
                                    if (item.localMore!!.not()) {
                                        onCorrectionLast(item)
                                    }
                                    slotIdList.add(item.slotId!!)
                                    slotListCollect.add(item)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
