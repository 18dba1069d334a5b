package unnamed;

import android.content.Context;

/**
 * 音频数据播放接口
 */
public interface MusicPlayer {

    /**
     * 更新音频 context
     */
    void setContext(Context activityContext, Context context);

    /**
     * 注册上层回调
     *
     * @param callback IMusic
     */
    void registerIMusic(MediaInterface callback);

    /**
     * 解注册上层回调
     *
     * @param callback IMusic
     */
    void unregisterIMusic(MediaInterface callback);

    /**
     * 播放音乐
     */
    void play();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 上一首
     */
    void prevMusic();

    /**
     * 下一首
     */
    void nextMusic();

    /**
     * 设置音乐进度
     */
    void setProgressMsg();

    /**
     * Lifecycle callbacks forwarded from the host. They are separate from play and pause, which
     * control playback.
     */
    void onResume();

    void onPause();

    void onDestroy();
}
