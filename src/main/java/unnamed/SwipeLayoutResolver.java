package unnamed;

/**
 * 解析 SwipeLayout 的资源 Id。
 */
public interface SwipeLayoutResolver {
    /**
     * 提供 SwipeLayout 的资源 Id。
     *
     * @param position 当前子项的位置。
     * @return SwipeLayout ResId。
     */
    int getSwipeLayoutResourceId(int position);
}
