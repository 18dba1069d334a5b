/*
 * Immutable pair of an atlas path and a skeleton path, set once in the constructor and rendered as
 * text by toString.
 */
package unnamed;

/**
 * 存放Spine动画文件的多个路径，包括Atlas和Skeleton文件路径。
 */
public class SpineFilePaths {
    public final String atlasPath; // Atlas文件的路径
    public final String skeletonPath; // Skeleton文件的路径

    /**
     * 构造函数，初始化Atlas和Skeleton文件的路径。
     *
     * @param atlasPath    Atlas文件路径
     * @param skeletonPath Skeleton文件路径
     */
    public SpineFilePaths(String atlasPath, String skeletonPath) {
        this.atlasPath = atlasPath;
        this.skeletonPath = skeletonPath;
    }

    /**
     * 将该对象的属性值转换为可读字符串形式。
     *
     * @return 包含文件路径的字符串表示形式
     */
    @Override
    public String toString() {
        // The printed labels are atlasPath01 and skeletonPath01 rather than the field names, and a
        // null path prints as the text null.
        return "SpineFilePaths{" +
                "atlasPath01='" + atlasPath + '\'' +
                ", skeletonPath01='" + skeletonPath + '\'' +
                '}';
    }
}
