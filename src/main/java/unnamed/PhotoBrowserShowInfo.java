/*
 * Carries what a photo preview is opened with: the current image position, the list of preview
 * entries, the source ImageView, a header height, an elf URL with its show flag and a map of
 * masked bitmap pairs keyed by integer. All of these are set once in the constructor and read
 * through getters; the multi-video flag is the only field with a setter.
 */
package unnamed;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

//图片预览信息
public class PhotoBrowserShowInfo {
    private int position; //当前图片位置
    private List<String> previewList; //预览列表
    /**
     * Defaults to false and is not a constructor argument, so callers must set it afterwards if
     * needed.
     */
    private boolean supportMultiVideo = false; //是否支持多视频
    private final ImageView view; //当前图片控件
    private int topBarHeight; //头部高度
    private String elfUrl;
    private boolean elfShowOrHide;
    /**
     * The constructor keeps the caller's map and list references, so later changes the caller
     * makes to them show through here.
     */
    private Map<Integer, MaskedBitmapPair> attachMask;

    public PhotoBrowserShowInfo(int position, List<String> previewList, ImageView view, int topBarHeight, String elfUrl, boolean elfShowOrHide, Map<Integer, MaskedBitmapPair> attachMask) {
        this.position = position;
        this.previewList = previewList;
        this.view = view;
        this.topBarHeight = topBarHeight;
        this.elfUrl = elfUrl;
        this.elfShowOrHide = elfShowOrHide;
        this.attachMask = attachMask;
    }

    public Map<Integer, MaskedBitmapPair> getAttachMask() {
        return attachMask;
    }

    public String getElfUrl() {
        return elfUrl;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getPreviewList() {
        return previewList;
    }

    public boolean getSupportMultiVideo() {
        return supportMultiVideo;
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    public ImageView getView() {
        return view;
    }

    public boolean isElfShowOrHide() {
        return elfShowOrHide;
    }

    public void setSupportMultiVideo(boolean supportMultiVideo) {
        this.supportMultiVideo = supportMultiVideo;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only position, header height and the two elf fields; the list, view, map and
        // multi-video flag are left out.
        return "PhotoBrowserShowInfo{" +
                "position=" + position +
                ", topBarHeight=" + topBarHeight +
                ", elfUrl='" + elfUrl + '\'' +
                ", elfShowOrHide=" + elfShowOrHide +
                '}';
    }
}
