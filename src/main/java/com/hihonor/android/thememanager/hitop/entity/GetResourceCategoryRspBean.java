/*
 * Gson response model listing resource categories, together with a file host and a count, on top
 * of the fields of BaseResponse. Several Java names differ from their JSON keys: list reads
 * categoryList, and in ListBean icon reads picUrl and name reads categoryName. The annotation, not
 * the field name, is what must match the server.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetResourceCategoryRspBean extends BaseResponse {

    /**
     * Null when the categoryList key is absent.
     */
    @SerializedName("categoryList")
    private List<ListBean> list;

    @SerializedName("fileHost")
    private String fileHost;

    /**
     * Taken as sent; nothing here checks it against the size of list.
     */
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }

    public String getFileHost() {
        return fileHost;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFileHost(String fileHost) {
        this.fileHost = fileHost;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        @SerializedName("picUrl")
        private String icon;

        @SerializedName("categoryId")
        private String categoryId;

        @SerializedName("categoryName")
        private String name;

        public String getCategoryId() {
            return categoryId;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
