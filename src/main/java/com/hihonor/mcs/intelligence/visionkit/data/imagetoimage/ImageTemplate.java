/*
 * Holds one image-to-image template (high-quality image URL, thumbnail URL, name, prompt) and
 * builds a VisionResult holding a list of such templates from a Bundle. The list arrives as a JSON
 * array under the template_data key and is parsed through GsonUtil.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imagetoimage;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.imagestylize.TemplateItem;
import com.hihonor.mcs.intelligence.visionkit.utils.GsonUtil;

import java.util.List;
import java.util.Optional;

import unnamed.CommonHelper;

/**
 * Image To Image API 模板封装类
 */
public class ImageTemplate extends TemplateItem {
    /**
     * 日志标签
     */
    private static final String TAG = "SkyEditTemplate";

    /**
     * 模板数据标签
     */
    private static final String TEMPLATE_DATA = "template_data";

    /**
     * 高质量图片URL
     */
    public String highQualityImageUrl;

    /**
     * 缩略图URL
     */
    public String thumbnailUrl;

    /**
     * 模板名称
     */
    public String name;

    /**
     * 模板提示词
     */
    public String prompt;

    /**
     * 解析模板数据
     *
     * @param bundle 模板bundle数据
     * @return 模板封装的数据
     */
    public VisionResult<List<ImageTemplate>> convertToVisionResult(Bundle bundle) {
        // A missing template_data entry falls back to an empty string. The anonymous TypeToken
        // subclass keeps the generic type List<ImageTemplate> visible to Gson, so each element is
        // built as an ImageTemplate.
        Optional<List<ImageTemplate>> result = GsonUtil.fromJson(bundle.getString(TEMPLATE_DATA, ""),
                new TypeToken<List<ImageTemplate>>() {
                }.getType());
        // A present Optional gives status 0 with the parsed list.
        if (result.isPresent()) {
            return new VisionResult<>(0, result.get());
        }
        // An empty Optional gives an error result built by CommonHelper with this tag, a message
        // and code 2119.
        return CommonHelper.errorResult(TAG, "convertToVisionResult: "
                + "fromJson is null", 2119, null);
    }
}
