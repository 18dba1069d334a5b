/*
 * Serializable Gson response model that adds to BaseResponse a single list of SecondTabBean
 * entries read from the list key; it does no processing of its own.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean;

import java.io.Serializable;
import java.util.List;

public class GetSecondTabRepBean extends BaseResponse implements Serializable {

    @SerializedName("list")
    private List<SecondTabBean> list;

    public List<SecondTabBean> getList() {
        return list;
    }

    public void setList(List<SecondTabBean> list) {
        this.list = list;
    }
}
