/*
 * Holds one page of a paged knowledge response: a return code and message, the paging counters and
 * the item list for that page. It is a plain bean with no validation, so every value is whatever
 * was set or deserialized. @Keep stops code shrinking from removing or renaming it, and
 * Serializable lets it be passed or stored whole.
 */
package com.hihonor.android.support.net.knowledge;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 分页响应基类
 * @param <T> 泛型
 */
@Keep
public class BaseResp<T> implements Serializable {

    /** 返回码 */
    private String returnCode;

    /** 返回消息 */
    private String returnMessage;

    /** 总数据条数 */
    private int totalCount;

    /** 当前页 */
    private int curPage;

    /** 每页的数据量 */
    private int pageSize;

    /** 总页数 */
    private int totalPage;

    /**
     * Items of the current page. They are reached only through getrList and setrList, and stay
     * null until set.
     */
    private List<T> rList;

    public int getCurPage() {
        return curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * AbstractRequestTask.getTotalPage returns this value, or -1 when no response has been set.
     */
    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getrList() {
        return rList;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setrList(List<T> rList) {
        this.rList = rList;
    }

    @Override
    public String toString() {
        // The numeric paging fields are printed inside single quotes like strings, so totalPage=3
        // appears as totalPage='3'. rList is printed through its own toString.
        return "BaseResp{" +
                "returnCode='" + returnCode + '\''
                + ", returnMessage='" + returnMessage + '\''
                + ", rList=" + rList
                + ", totalPage='" + totalPage + '\''
                + ", curPage='" + curPage + '\''
                + ", pageSize='" + pageSize + '\''
                + ", totalCount='" + totalCount + '\''
                + '}';
    }
}
