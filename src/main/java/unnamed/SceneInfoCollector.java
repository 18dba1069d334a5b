/*
 * Opens and closes information collection for a scene event; closing also passes a name and end
 * time.
 */
package unnamed;

public interface SceneInfoCollector {
    /**
     * 开始从场景收集信息.
     */
    void openSceneInfoCollection(String event);

    /**
     * 结束从场景收集信息.
     */
    void closeSceneInfoCollection(String event, String name, long endTime);
}
