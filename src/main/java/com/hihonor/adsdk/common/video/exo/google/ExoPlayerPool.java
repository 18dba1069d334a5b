/*
 * Keeps one shared pool of GoogleExoPlayer instances in three lists: idle players ready to hand
 * out, occupied players already handed out, and recycled players that can be matched again by URI.
 * The getPlayer, obtainPlayer and getPlayerFor calls first look for a recycled player whose URI
 * equals the key, then take an idle one, and otherwise create a new player. A new player is
 * counted and tracked only while playerCount is below maxPoolSize and the player reports ready.
 * releasePlayer resets a player and returns an occupied one to idle. The first application context
 * supplied is cached for later creations.
 */
package com.hihonor.adsdk.common.video.exo.google;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.AppContextProvider;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.config.AdConfig;

import java.util.LinkedList;

/**
 * ExoPlayerPool
 */
public class ExoPlayerPool {

    private static final String TAG = "ExoPlayerPool";

    /**
     * 最大使用池大小
     */
    private int maxPoolSize = AdConfig.INSTANCE.getConfig().poolSize;

    /**
     * 使用池当前大小
     */
    private int playerCount = 0;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 已回收播放器池
     */
    private LinkedList<GoogleExoPlayer> recycledPlayers = new LinkedList<>();
    /**
     * 已进行页面播放台
     */
    private LinkedList<GoogleExoPlayer> occupiedPlayers = new LinkedList<>();

    /**
     * 空闲播放池
     */
    private LinkedList<GoogleExoPlayer> idlePlayers = new LinkedList<>();

    /**
     * 获取单例
     *
     * @return ExoPlayerPool
     */
    public static ExoPlayerPool getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final ExoPlayerPool INSTANCE = new ExoPlayerPool();
    }

    /**
     * 获取播放器
     *
     * @param key
     * @return GoogleExoPlayer
     */
    @NonNull
    public GoogleExoPlayer getPlayer(String key) {
        // Uses the cached context if there is one, else the app-wide context; getPlayerFor caches
        // whichever it receives if none was cached yet.
        Context ctx = (context != null) ? context : AppContextProvider.getInstance().getContext();
        return getPlayerFor(key, ctx);
    }

    /**
     * 获取可用的播放器
     *
     * @param key
     * @return 播放器
     */
    @Nullable
    private GoogleExoPlayer findAvailablePlayer(String key) {
        GoogleExoPlayer player;
        // A null or empty key skips URI matching and just takes the head of the idle list, which
        // may be null.
        if (TextUtils.isEmpty(key)) {
            player = idlePlayers.poll();
        } else {
            // A recycled player matching the key takes priority over any idle player.
            player = takeRecycledPlayer(key);
            AdLogger.i(TAG, "getAvaliablePlayer:" + player);
            if (player == null) {
                player = idlePlayers.poll();
            }
        }
        return player;
    }

    /**
     * 轮询播放器
     *
     * @return GoogleExoPlayer
     */
    @Nullable
    public synchronized GoogleExoPlayer pollPlayer() {
        // Moves the head idle player into the recycled list and returns it without marking it
        // occupied. When nothing is idle, it returns the first recycled player but leaves it in
        // that list, so repeated calls can return the same instance.
        GoogleExoPlayer player = idlePlayers.poll();
        if (player == null) {
            player = recycledPlayers.peekFirst();
        } else {
            recyclePlayer(player);
        }
        return player;
    }

    /**
     * 获取播放器
     *
     * @return GoogleExoPlayer
     */
    public synchronized GoogleExoPlayer obtainPlayer() {
        Context ctx = (context != null) ? context : AppContextProvider.getInstance().getContext();
        return getPlayerFor(null, ctx);
    }

    /**
     * 获取播放器
     *
     * @param ctx
     * @return 播放器
     */
    public synchronized GoogleExoPlayer obtainPlayer(Context ctx) {
        if (ctx != null) {
            // Unlike getPlayerFor, this replaces the cached context on every call with a non-null
            // ctx.
            context = ctx.getApplicationContext();
        }
        Context finalCtx = (context != null) ? context : AppContextProvider.getInstance().getContext();
        return getPlayerFor(null, finalCtx);
    }

    /**
     * 确保有播放器可用
     *
     * @param ctx
     */
    public synchronized void insurePlayerAvailable(Context ctx) {
        AdLogger.i(TAG, "insurePlayerAvailable, poolSize = " + playerCount);
        // 如果播放池为空，且使用池大小小于最大使用池大小
        if (this.idlePlayers.isEmpty() && playerCount < maxPoolSize && ctx != null) {
            // 创建新的播放器
            GoogleExoPlayer player = createPlayer(ctx);
            // 如果播放器不可用，则直接返回
            if (!player.isReady()) {
                // A player that is not ready is dropped without being counted, so a later call
                // tries again.
                return;
            }
            // 将新的播放器添加到播放池中
            idlePlayers.add(player);
            // 使用池大小自增
            playerCount++;
            AdLogger.i(TAG, "insurePlayerAvailable, create new player, poolSize = " + playerCount);
        }
    }

    /**
     * 获取播放器
     *
     * @param key
     * @param ctx
     * @return GoogleExoPlayer
     */
    public synchronized GoogleExoPlayer getPlayerFor(String key, @NonNull Context ctx) {
        if (context == null) {
            // Only the first caller's application context is kept; later contexts are ignored
            // here.
            context = ctx.getApplicationContext();
        }
        // 查找可用的播放器
        GoogleExoPlayer player = findAvailablePlayer(key);
        // 如果找到可用的播放器
        if (player != null) {
            // 标记该播放器已使用
            markOccupied(player);
            // 返回该播放器
            return player;
        }
        // 如果没有找到可用的播放器，则创建一个新的播放器
        GoogleExoPlayer newPlayer = createPlayer(context != null ? context : ctx);
        // 如果播放器大小小于最大播放器大小，并且播放器可用
        if (playerCount < maxPoolSize && newPlayer.isReady()) {
            // 增加播放器大小
            playerCount++;
            // 标记该播放器已使用
            markOccupied(newPlayer);
        }
        // 返回新的播放器
        AdLogger.log(TAG, (Object) ("return player2:" + newPlayer));
        // When the cap is reached or the player is not ready, it is returned untracked. For
        // example, with maxPoolSize 2, playerCount 2 and no idle player, the third player is in no
        // list, so releasePlayer will fully release it.
        return newPlayer;
    }

    /**
     * 创建播放器
     *
     * @param ctx Context
     * @return 播放器对象
     */
    private synchronized GoogleExoPlayer createPlayer(@NonNull Context ctx) {
        AdLogger.d(TAG, "createPlayer");
        return new GoogleExoPlayer(ctx);
    }

    /**
     * 回收播放器
     *
     * @param player 播放器对象
     */
    private synchronized void recyclePlayer(@NonNull GoogleExoPlayer player) {
        AdLogger.d(TAG, "recycle:" + player);
        // Prevents duplicate entries, so one player is never listed twice.
        if(recycledPlayers.contains(player)) {
            return;
        }
        recycledPlayers.add(player);
    }

    /**
     * 根据key从recycledPlayers中取出对应的视频播放器
     *
     * @param key 视频播放器的key
     * @return 对应的视频播放器对象
     */
    private GoogleExoPlayer takeRecycledPlayer(String key) {
        for (GoogleExoPlayer player : recycledPlayers) {
            // The key is the receiver, so a player with a null URI simply never matches.
            if (key.equals(player.getUri())) {
                // Returning right after the remove ends the iteration, so the list is never
                // modified while it is still being iterated.
                recycledPlayers.remove(player);
                return player;
            }
        }
        return null;
    }

    /**
     * 标记播放器为已占用
     *
     * @param player 播放器
     */
    private void markOccupied(@NonNull GoogleExoPlayer player) {
        AdLogger.d(TAG, "occupied:" + player);
        if(occupiedPlayers.contains(player)) {
            return;
        }
        occupiedPlayers.add(player);
    }

    /**
     * 释放播放器
     *
     * @param player GoogleExoPlayer对象
     */
    public synchronized void releasePlayer(@NonNull GoogleExoPlayer player) {
        // The reset happens for every released player, including ones kept in the pool.
        player.reset();
        // remove returns true only if the player was occupied, and only that case sends it back to
        // idle.
        if (occupiedPlayers.remove(player)) {
            addToIdle(player);
        } else if (!idlePlayers.contains(player) && !recycledPlayers.contains(player)) {
            // Players still held in the idle or recycled lists stay alive. Only a player in none
            // of the lists is actually freed.
            AdLogger.d(TAG, "realRelease:" + player);
            player.releasePlayer();
        }
    }

    /**
     * 将播放器添加到空闲播放器列表中
     *
     * @param player 播放器对象
     */
    private synchronized void addToIdle(@NonNull GoogleExoPlayer player) {
        AdLogger.d(TAG, "idel:" + player);
        // Guards against a player being added to the idle list twice if releasePlayer is called
        // twice.
        if(idlePlayers.contains(player)) {
            return;
        }
        idlePlayers.add(player);
    }

 }
