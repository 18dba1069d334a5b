/*
 * A mutable request bean for text-to-image generation. It carries the prompt, the unwanted
 * content, the output size and ratio, a style parameter, a revise mode, a channel id and an image
 * count. The nested Resolution holds height, width, ratio and super-resolution settings. Nothing
 * here validates the values or checks that they agree with each other. Callers fill the bean
 * through setters and read it back through getters.
 */
package com.hihonor.mcs.intelligence.visionkit.data.texttoimage;

public class TextToImageReq {
    /**
     * 图片描述
     */
    private String query;
    /**
     * 图片输出尺寸，参考分辨率参数
     */
    private Resolution resolution;
    /**
     * 生成风格
     */
    private TuningParam tuningParam;

    /**
     * 调优模式
     */
    private String revise;
    /**
     * 请求生成图片的张数；默认1
     */
    private Integer num = 1;
    /**
     * 渠道号
     */
    private String cpId;
    /**
     * 不想要的内容
     */
    private String negativePrompt;

    // Getters and Setters

    public String getCpId() {
        return cpId;
    }

    public String getNegativePrompt() {
        return negativePrompt;
    }

    /**
     * Returns 1 unless setNum was called. It can return null, because setNum accepts a null
     * Integer.
     */
    public Integer getNum() {
        return num;
    }

    public String getQuery() {
        return query;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public String getRevise() {
        return revise;
    }

    public TuningParam getTuningParam() {
        return tuningParam;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setNegativePrompt(String negativePrompt) {
        this.negativePrompt = negativePrompt;
    }

    /**
     * No range check is applied, so 0, negative counts and null are all stored as given.
     */
    public void setNum(Integer num) {
        this.num = num;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public void setRevise(String revise) {
        this.revise = revise;
    }

    public void setTuningParam(TuningParam tuningParam) {
        this.tuningParam = tuningParam;
    }

    /**
     * Width, height and ratio are stored independently. A request may set a 1024 by 512 size
     * together with a ratio string that does not match it.
     */
    public static class Resolution {
        /**
         * 用户期望的生成图片高度
         */
        private Integer height;
        /**
         * 期望的生图比例
         */
        private String ratio;
        /**
         * 用户调用超分的倍率
         */
        private String srFactor;
        /**
         * 指示是否需要超分
         */
        private String usesr;
        /**
         * 用户期望的生成图片宽度
         */
        private Integer width;

        // Getters and Setters

        public Integer getHeight() {
            return height;
        }

        public String getUsesr() {
            return usesr;
        }

        public Integer getWidth() {
            return width;
        }

        /**
         * Returns the ratio. Like srFactor(), it is named without the get prefix used by the other
         * accessors.
         */
        public String ratio() {
            return ratio;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        /**
         * srFactor and usesr are both free-form strings, so no link between them is enforced here.
         */
        public void setSrFactor(String srFactor) {
            this.srFactor = srFactor;
        }

        public void setUsesr(String usesr) {
            this.usesr = usesr;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

        public String srFactor() {
            return srFactor;
        }
    }
}
