/*
 * Declares Room access to the DynamicTemplate table: reads by ad type or template id, upserts,
 * updates and deletes, plus a summary string of template ids and versions.
 */
package com.hihonor.adsdk.base.persistence.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;

import java.util.List;

@Dao
public interface DynamicTemplateDao {
    @Query("SELECT * FROM DynamicTemplate")
    List<DynamicTemplateInfo> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DynamicTemplateInfo template);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<DynamicTemplateInfo> templates);

    @Update
    int updateTemplate(DynamicTemplateInfo template);

    @Delete
    int deleteTemplate(DynamicTemplateInfo template);

    /**
     * Joins each row as templateId:version, separated by commas, e.g. a:1,b:2; SQLite returns NULL
     * for an empty table and does not guarantee the order.
     */
    @Query("SELECT GROUP_CONCAT(templateId || ':' || version, ',') FROM DynamicTemplate")
    String getTemplateIdVersions();

    @Query("SELECT * FROM DynamicTemplate WHERE adType = :adType")
    List<DynamicTemplateInfo> getByAdType(int adType);

    @Query("SELECT * FROM DynamicTemplate WHERE templateId = :templateId")
    DynamicTemplateInfo getByTemplateId(String templateId);
    
    @Query("DELETE FROM DynamicTemplate")
    int deleteAll();

    @Query("DELETE FROM DynamicTemplate WHERE templateId IN (:templateIds)")
    int deleteByTemplateIds(List<String> templateIds);
    
    @Query("DELETE FROM DynamicTemplate WHERE templateId = :templateId")
    int deleteByTemplateId(String templateId);

    @Query("SELECT COUNT(*) FROM DynamicTemplate")
    int count();

    @Query("SELECT EXISTS(SELECT 1 FROM DynamicTemplate WHERE templateId = :templateId)")
    boolean existsByTemplateId(String templateId);
}
