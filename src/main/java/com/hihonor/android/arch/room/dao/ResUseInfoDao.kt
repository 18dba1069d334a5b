/*
 * Keeps per-user resource usage rows in res_use_info, addressed by userId and resControlType, and
 * edits the JSON text held in hitopIdList in place.
 */
package com.hihonor.android.arch.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.hihonor.android.arch.room.mate.ResUseInfo

@Dao
interface ResUseInfoDao {

    @Query("DELETE FROM res_use_info WHERE userId = :uid AND resControlType = :controlType")
    suspend fun deleteByKeys(uid: String, controlType: String)

    @Query("SELECT * FROM res_use_info WHERE userId = :uid AND resControlType = :controlType")
    suspend fun getResByControlType(uid: String, controlType: String): ResUseInfo?

    @Query("SELECT * FROM res_use_info WHERE userId = :uid LIMIT 1")
    suspend fun getResByUid(uid: String): ResUseInfo?

    @Query(
        """
        UPDATE res_use_info
        SET hitopIdList = json_set(hitopIdList, '$.theme.hitopId',:newHitopId)
        WHERE userId = :uid
    """
    )
    /**
     * json_set stores newHitopId as a JSON string at theme.hitopId, in every row for uid whatever
     * its resControlType.
     */
    suspend fun updateThemeHitopId(uid: String, newHitopId: String)

    @Upsert
    suspend fun insertResUseInfo(entity: ResUseInfo)
}
