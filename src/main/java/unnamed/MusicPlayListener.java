package unnamed;

/**
 * 音频播放相关监听
 *
 */
public interface MusicPlayListener {
    /**
     * 资源销毁
     * @param audioId audio id
     */
    void onMusicDestroy(String audioId);

    /**
     * 音频被播放
     * @param audioId audio id
     */
    void onMusicPlay(String audioId);
}
