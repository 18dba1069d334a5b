/*
 * Gives static shortcuts to parsed configuration tables. Global tables come from the
 * GameIniDataManager singleton, and per-role tables come from the GameRoleDataManager singleton,
 * keyed by role id. Each accessor asks the manager for a table of the given IniTable class and
 * returns its datalist, or null when the manager has no such table. The two lookup helpers scan a
 * global table on each call and return the text of the matched entry.
 */
package com.wx.desktop.bathmos.cachedata

import com.wx.desktop.bathmos.bean.GlobalStringData
import com.wx.desktop.bathmos.bean.GlobalStringItemData
import com.wx.desktop.bathmos.bean.GlobalTipsData
import com.wx.desktop.bathmos.bean.GlobalTipsItemData
import com.wx.desktop.bathmos.bean.ItemBaseData
import com.wx.desktop.bathmos.bean.ItemBaseItemData
import com.wx.desktop.bathmos.bean.ItemUseData
import com.wx.desktop.bathmos.bean.ItemUseItemData
import com.wx.desktop.bathmos.bean.KeepCollectData
import com.wx.desktop.bathmos.bean.KeepCollectItemData
import com.wx.desktop.bathmos.bean.PaperCollectData
import com.wx.desktop.bathmos.bean.PaperCollectItemData
import com.wx.desktop.bathmos.bean.RoleBaseData
import com.wx.desktop.bathmos.bean.RoleBaseItemData
import com.wx.desktop.bathmos.bean.RoleWallpaperData
import com.wx.desktop.bathmos.bean.RoleWallpaperItemData

class GameIniTableManager {
    companion object {
        /**
         * 获取StringList列表
         */
        fun getGlobalStringTable(): List<GlobalStringItemData>? {
            // Nothing is cached in this class; every call goes back to the manager for the table.
            return GameIniDataManager.getInstance().getTable(GlobalStringData::class.java)?.datalist
        }

        /**
         * 根据keyId获取GlobalString对应的value
         */
        fun getGlobalString(keyId: String): String? {
            // Linear search on every call. The first entry whose keyID equals keyId wins, and null
            // comes back both when the table is missing and when no entry matches.
            val globalStringTableList = getGlobalStringTable()
            return globalStringTableList?.find {
                it.keyID == keyId
            }?.value
        }

        /**
         * 获取GlobalTips列表
         */
        fun getGlobalTipsTable(): List<GlobalTipsItemData>? {
            return GameIniDataManager.getInstance().getTable(GlobalTipsData::class.java)?.datalist
        }

        /**
         * 根据code获取GlobalTips对应的desc
         */
        fun getGlobalTip(code: Int): String? {
            // Same first-match scan as getGlobalString, matching on the integer code and returning
            // desc.
            val globalStringTableList = getGlobalTipsTable()
            return globalStringTableList?.find {
                it.code == code
            }?.desc
        }

        /**
         * 获取RoleBase 角色基础数据列表
         */
        fun getRoleBaseTable(): List<RoleBaseItemData>? {
            return GameIniDataManager.getInstance().getTable(RoleBaseData::class.java)?.datalist
        }

        /**
         * 获取ItemBase列表
         */
        fun getItemBaseTable(): List<ItemBaseItemData>? {
            return GameIniDataManager.getInstance().getTable(ItemBaseData::class.java)?.datalist
        }

        /**
         * 获取Item使用
         */
        fun getItemUseTable(roleId: Int): List<ItemUseItemData>? {
            // Role tables are loaded per role, so a role whose JSON file is absent or failed to
            // parse yields null here rather than an empty list.
            return GameRoleDataManager.getInstance().getTable(roleId, ItemUseData::class.java)?.datalist
        }

        /**
         * 获取KeepCollect收集
         */
        fun getKeepCollectTable(roleId: Int): List<KeepCollectItemData>? {
            return GameRoleDataManager.getInstance().getTable(roleId, KeepCollectData::class.java)?.datalist
        }

        /**
         * 获取PagerCollectTable 收集纸相关
         */
        fun getPagerCollectTable(roleId: Int): List<PaperCollectItemData>? {
            return GameRoleDataManager.getInstance().getTable(roleId, PaperCollectData::class.java)?.datalist
        }

        /**
         * 获取角色的RoleWallPaperTable 壁纸列表
         */
        fun getRoleWallPaperTable(roleId: Int): List<RoleWallpaperItemData>? {
            return GameRoleDataManager.getInstance().getTable(roleId, RoleWallpaperData::class.java)?.datalist
        }
    }
}
