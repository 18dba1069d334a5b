/*
 * Wraps the template DAO so that callers can read and write stored DynamicTemplateInfo rows
 * without handling exceptions. Each method fetches the DAO again and makes one call. On any
 * exception it logs the error and returns a fallback instead of throwing: null, an empty list, an
 * empty string, false or 0. All callers share one lazily created instance.
 */
package com.hihonor.adsdk.base.template.cache;

import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.base.dp.TemplateDatabase;
import com.hihonor.adsdk.base.persistence.dao.DynamicTemplateDao;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonHelper;
import unnamed.ComponentAdapter;

class TemplateRepository {
    private static final String TAG = "TemplateRepository";
    /**
     * volatile makes the instance built inside the lock visible to threads that pass the unlocked
     * first check.
     */
    private static volatile TemplateRepository sInstance;

    private TemplateRepository() {
    }

    public static TemplateRepository getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (TemplateRepository.class) {
                if (sInstance == null) {
                    sInstance = new TemplateRepository();
                }
            }
        }
        return sInstance;
    }

    private DynamicTemplateDao getDao() {
        // Resolved again on every call rather than cached, from the context that HnAds holds.
        return TemplateDatabase.getInstance(HnAds.get().getContext()).getTemplateDao();
    }

    public DynamicTemplateInfo queryTemplate(String templateId) {
        // A null or empty id returns null without touching the database, the same value a failed
        // query yields.
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        try {
            return getDao().getByTemplateId(templateId);
        } catch (Exception e) {
            Object[] objArr = {e};
            AdLogger.error(TAG, ComponentAdapter.concatStrings("queryByTemplateId error: ", templateId), objArr);
            return null;
        }
    }

    public List<DynamicTemplateInfo> queryAll() {
        try {
            return getDao().getAll();
        } catch (Exception e) {
            Object[] objArr = {e};
            AdLogger.error(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("queryAll error: ")), objArr);
            // Returns a fresh empty list, not null, so callers can iterate without a null check.
            return new ArrayList();
        }
    }

    public String getVersions() {
        try {
            return getDao().getTemplateIdVersions();
        } catch (Exception e) {
            Object[] objArr = {e};
            AdLogger.error(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("getTemplateVersions error: ")), objArr);
            return "";
        }
    }

    public boolean saveTemplate(DynamicTemplateInfo dynamicTemplateInfo) {
        // A null info or one without a template id is refused before any insert and reported as
        // false.
        if (dynamicTemplateInfo == null || TextUtils.isEmpty(dynamicTemplateInfo.getTemplateId())) {
            return false;
        }
        try {
            getDao().insert(dynamicTemplateInfo);
            AdLogger.info(TAG, "Template saved to db: " + dynamicTemplateInfo.getTemplateId());
            return true;
        } catch (Exception e) {
            Object[] objArr = {e};
            AdLogger.error(TAG, "save error: " + dynamicTemplateInfo.getTemplateId(), objArr);
            return false;
        }
    }

    public boolean deleteTemplate(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return false;
        }
        try {
            int deleteByTemplateId = getDao().deleteByTemplateId(templateId);
            AdLogger.info(TAG, "Template deleted from db: " + templateId + ", rows: " + deleteByTemplateId);
            // Returns true only when at least one row matched, so an id with no stored row gives
            // false, just as an error does.
            return deleteByTemplateId > 0;
        } catch (Exception e) {
            Object[] objArr = {e};
            AdLogger.error(TAG, ComponentAdapter.concatStrings("delete error: ", templateId), objArr);
            return false;
        }
    }

    public int getCount() {
        try {
            return getDao().count();
        } catch (Exception e) {
            Object[] objArr = {e};
            AdLogger.error(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("getCount error: ")), objArr);
            // A 0 here cannot be told apart from an empty table.
            return 0;
        }
    }

    public void clearAll() {
        try {
            getDao().deleteAll();
            AdLogger.info(TAG, "All templates cleared from db");
        } catch (Exception e) {
            Object[] objArr = {e};
            AdLogger.error(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("clearAll error: ")), objArr);
        }
    }
}
