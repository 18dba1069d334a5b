package com.hihonor.mcs.intelligence.visionkit.data.imagetoimage;

import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.data.texttoimage.TuningParam;

/**
 * Image To Image请求封装类
 */
public class ImageToImageReq {
    /**
     * 合作伙伴CP ID
     */
    private String cpId;

    /**
     * 用户输入问题
     */
    private String query;

    /**
     * 微调参数
     */
    private TuningParam tuningParam;

    /**
     * 图像数据
     */
    private Bitmap imageData;

    /**
     * 获取合作伙伴CP ID
     *
     * @return cp id
     */
    public String getCpId() {
        // This is a plain holder with no validation. Every getter returns null until its setter is
        // called, and each setter stores the reference it is given.
        return cpId;
    }

    /**
     * 获取图像数据
     *
     * @return bitmap对象
     */
    public Bitmap getImageData() {
        return imageData;
    }

    /**
     * 获取用户提出的问题
     *
     * @return 用户问题字符串
     */
    public String getQuery() {
        return query;
    }

    /**
     * 获取微调参数的封装
     *
     * @return 微调参数封装对象
     */
    public TuningParam getTuningParam() {
        return tuningParam;
    }

    /**
     * 设置cp id
     *
     * @param cpId cp id 值
     */
    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    /**
     * 设置图像位图数据
     *
     * @param imageData 图像数据bitmap对象
     */
    public void setImageData(Bitmap imageData) {
        // The bitmap reference is stored as given. Changes the caller makes to that bitmap later
        // are seen through getImageData.
        this.imageData = imageData;
    }

    /**
     * 设置用户提出的问题
     *
     * @param query 用户提出的问题
     */
    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * 设置微调参数
     *
     * @param tuningParam 微调参数对象
     */
    public void setTuningParam(TuningParam tuningParam) {
        this.tuningParam = tuningParam;
    }
}
