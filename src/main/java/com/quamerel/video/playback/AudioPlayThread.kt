/*
 * Plays the audio track of the playlist's current item on its own thread: MediaExtractor samples
 * go through a CodecWrapper, and the decoded PCM goes to a streaming AudioTrack. startPlay must
 * run first; it finds the track, builds the codec and AudioTrack, sets isPlaying and starts the
 * thread. The run loop waits on PAUSE_LOCK while the player is paused, and it holds back the first
 * output until the video thread reports rendering. Only after that does it copy and write each
 * buffer. stopPlay clears isPlaying and wakes both locks, and run then releases everything once.
 */
package com.quamerel.video.playback

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Process
import com.quamerel.video.codec.CodecFactory
import com.quamerel.video.codec.CodecWrapper
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import java.nio.ByteBuffer

class AudioPlayThread(
    @JvmField val playerManager: PlayerManager,
    private var singleLoop: Boolean,
    private val videoThread: VideoPlayThread
) :
    Thread("AudioPlay") {
    /**
     * Includes the player's prefix so logs from several players can be told apart.
     */
    private val tag: String = "${playerManager.logTagPrefix}:AudioPlayThread"
    private var extractor: MediaExtractor? = null
    private var codec: CodecWrapper? = null
    /**
     * Set by parseMediaAudioTrackFormat and read by readAudioParamsInt and startPlay.
     */
    private lateinit var trackFormat: MediaFormat

    /**
     * Written by stopPlay and startPlay from other threads and read by the run loop, so it is
     * volatile.
     */
    @Volatile
    private var isPlaying = false
    private var audioTrack: AudioTrack? = null
    private var channel = AudioFormat.CHANNEL_OUT_MONO
    private var sampleRate = 44100
    private var pcmEncodingBit = AudioFormat.ENCODING_PCM_16BIT
    /**
     * Sized from the AudioTrack's minimum buffer and only ever grown in run.
     */
    private var outTempBuf: ShortArray? = null
    /**
     * Makes release run its work once, whether it is reached from startPlay failure or the end of
     * run.
     */
    private var released = false

    // 用于切换媒体
    @Volatile
    private var pendingExtractor: MediaExtractor? = null

    @Volatile
    private var pendingChangeMedia = false

    // 开始时间
    private var startTimeForSync = -1L

    /**
     * 查找音轨
     */
    private fun parseMediaAudioTrackFormat(): Int? {
        // Unselects every track, then selects the first whose MIME contains "audio/" and returns
        // its index; no audio track or any exception gives null.
        try {
            val mediaUri = playerManager.playlistManager.getCurrent().mediaUri
            extractor =
                mediaUri.createMediaExtractor(ModuleSharedComponents.appContext)
            val trackCount = extractor!!.trackCount
            // Clearing all selections first keeps video or other samples out of the audio codec's
            // input.
            for (i in 0 until trackCount) {
                extractor!!.unselectTrack(i)
            }
            // 查找音频信息并进行选中以读取内容
            for (i in 0 until trackCount) {
                trackFormat = extractor!!.getTrackFormat(i)
                val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                if (mime != null && mime.contains("audio/")) {
                    logger.i(tag, "selectAudioTrack: " + i + ",mime=" + mime + ",format=" + trackFormat)
                    extractor!!.selectTrack(i)
                    return i
                }
            }
            logger.i(tag, "findFirstAudioTrackFormat: audio track not found!")
        } catch (th: Throwable) {
            logger.e(tag, "findFirstAudioTrackFormat: ", th)
        }
        return null
    }

    /**
     * 读取Audio类型媒体参数
     */
    private fun readAudioParamsInt(key: String, defaultValue: Int): Int {
        // Falls back to defaultValue when the key is missing or getInteger throws; if
        // KEY_PCM_ENCODING is absent, for example, 16-bit PCM is used.
        try {
            if (trackFormat!!.containsKey(key)) {
                val ret = trackFormat!!.getInteger(key)
                logger.i(tag, "readAudioParamsInt: $key = $ret")
                return ret
            }
            logger.w(tag, "readAudioParamsInt: not found key=$key")
        } catch (th: Throwable) {
            logger.e(tag, "readAudioParamsInt failed, key=$key ", th)
        }
        return defaultValue
    }

    /**
     * 释放播放音频时的变量
     */
    private fun release() {
        if (released) {
            return
        }
        released = true
        // Each resource is freed in its own try, so a failing AudioTrack stop still lets the
        // extractor and codec be released.
        try {
            if (audioTrack != null) {
                audioTrack!!.stop()
                audioTrack!!.release()
            }
        } catch (th: Throwable) {
            logger.e(tag, "stopPlay: ", th)
        }
        try {
            if (extractor != null) {
                extractor!!.release()
            }
        } catch (th: Throwable) {
            logger.w(tag, "release: ", th)
        }
        codec?.release()
    }

    private fun waitDecoder(millis: Long) {
        try {
            sleep(millis)
        } catch (e: Throwable) {
            logger.w(tag, "wait: ", e)
        }
    }

    /**
     * 切换媒体
     */
    fun changeMedia(extractor: MediaExtractor) {
        // The extractor is stored before the flag is set, so run, on seeing the flag, also sees
        // the new extractor.
        pendingExtractor = extractor
        pendingChangeMedia = true
    }

    internal fun playOnVideoStartRendering() {
        // Wakes the run loop's wait for video rendering; stopPlay also calls it so that wait ends
        // when playback stops.
        synchronized(WAIT_VIDEO_LOCK) {
            WAIT_VIDEO_LOCK.notifyAll()
        }
    }

    override fun run() {
        // Thread.run without a Runnable does nothing; the loop below is the thread's work.
        super.run()

        // 调整优先级
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
        // Reused for every output buffer; its presentationTimeUs feeds the resync after a pause.
        val info = MediaCodec.BufferInfo()
        while (isPlaying) {

            if (playerManager.isPaused) {
                synchronized(PAUSE_LOCK) {
                    try {
                        // The pause and playing state are checked again under the lock, so a
                        // stopPauseWaitLock notify that already happened does not leave the thread
                        // waiting forever.
                        if (playerManager.isPaused && isPlaying) (PAUSE_LOCK as Object).wait()
                    } catch (e: InterruptedException) {
                    }
                }
                // 停顿后需要重新计时
                startTimeForSync = System.currentTimeMillis() - info.presentationTimeUs / 1000
            }

            if (!isPlaying) {
                break
            }

            try {
                // 输入
                codec!!.writeSample(extractor!!)

                // isPlaying is checked after each step that can take time, so a stopPlay arriving
                // mid-sample ends the loop before the next AudioTrack write.
                if (!isPlaying) {
                    logger.i(tag, "[AUDIO_STOPPED] after writeSample isPlaying false")
                    break
                }
                // 输出
                val outPutBufIndex: Int = codec!!.peekSample(info)

                // A negative index means no output yet: the loop retries while the extractor has
                // input and stops when it has reached the end.
                if (outPutBufIndex >= 0) {

                    // 等待视频渲染开始
                    if (!videoThread.codecRendering) {
                        logger.i(tag, "run: 等待视频开始渲染")
                        synchronized(WAIT_VIDEO_LOCK) {
                            // The while loop rechecks after every wake, and isPlaying in the
                            // condition lets stopPlay's notify end the wait.
                            while (!videoThread.codecRendering && isPlaying) {
                                (WAIT_VIDEO_LOCK as Object).wait()
                            }
                        }
                        logger.i(tag, "run: 等待视频渲染结束，开始播放音频")
                    }

                    if (!isPlaying) {
                        logger.i(tag, "[AUDIO_STOPPED] after peekSample isPlaying false")
                        break
                    }
                    //找到空余数据还给codec
                    val outputBuffer: ByteBuffer = codec!!.popSample(outPutBufIndex)

                    //写到缓冲区
                    val shortArraySize = info.size / 2
                    // info.size counts bytes, read as 16-bit samples: 4096 bytes become 2048
                    // shorts, and the array is regrown if it is smaller.
                    if (outTempBuf!!.size < shortArraySize) {
                        //创建临时缓冲区
                        outTempBuf = ShortArray(shortArraySize)
                    }
                    // 从 ByteBuffer 读取到缓存区
                    outputBuffer.position(0)
                    outputBuffer.asShortBuffer()[outTempBuf!!, 0, shortArraySize]
                    if (!isPlaying) {
                        logger.i(tag, "[AUDIO_STOPPED] after copy buffer isPlaying false")
                        break
                    }
                    logger.i(tag, "run: audioTrack write size=$shortArraySize")
                    // In streaming mode this write blocks until the samples are queued, which
                    // paces the loop to the audio clock.
                    audioTrack!!.write(
                        outTempBuf!!,
                        0,
                        shortArraySize
                    )
                    if (!isPlaying) {
                        logger.i(
                            tag,
                            "[AUDIO_STOPPED] after write buffer to audio track. isPlaying false"
                        )
                        break
                    }
                    // The output buffer goes back to the codec only after its data has been copied
                    // and written.
                    codec!!.consumeBuffer(outPutBufIndex)

                    // 判断更换视频
                    if (pendingChangeMedia) {
                        pendingChangeMedia = false
                        extractor?.release()
                        extractor = pendingExtractor!!
                    }
                } else if (!codec!!.isExtractorReachEnd()) {
                    continue
                } else {
                    logger.i(tag, "run: play finished")
                    break
                }
            } catch (th: Throwable) {
                // An error is reported to the player and stops playback; continue then fails the
                // loop condition, so run falls through to release.
                val reason = "[AUDIO_STOPPED] Audio Thread Play Error:${th.message}"
                logger.e(tag, reason, th)
                playerManager.onAudioPlaybackError(th)
                stopPlay(reason)
                continue
            }
        }
        logger.i(tag, "run: end play")
        release()
    }

    fun setLooping(value: Boolean) {
        // Stored so a startPlay that creates the codec later still applies it.
        singleLoop = value
        codec?.setLooping(value)
    }

    fun setMute(mute: Boolean) {
        // Before startPlay creates the AudioTrack, mute and volume calls have no effect.
        if (audioTrack != null) {
            audioTrack!!.setVolume(if (mute) 0f else 1f)
        }
    }

    fun setVolume(volume: Float) {
        if (audioTrack != null) {
            audioTrack!!.setVolume(volume)
        }
    }

    fun startPlay() {
        logger.i(tag, "startPlay: ")
        // Steps run in order: track, codec, format parameters, buffer size, AudioTrack, play,
        // isPlaying, thread start. Any throw stops and releases.
        val trackIndex = parseMediaAudioTrackFormat()
        if (trackIndex == null) {
            release()
            return
        }
        try {
            // 使用工厂方法创建编解码器。
            codec = CodecFactory.startFromAudioFormat(trackFormat)
            codec!!.setLooping(singleLoop)
            // 读取Audio参数
            channel = if (readAudioParamsInt(
                    MediaFormat.KEY_CHANNEL_COUNT,
                    1
                ) == 1
            ) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
            sampleRate = readAudioParamsInt(MediaFormat.KEY_SAMPLE_RATE, 44100)
            pcmEncodingBit =
                readAudioParamsInt(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT)
            logger.i(
                tag, "startPlay sampleRate: " + sampleRate
                        + ", channel: " + channel +
                        ", pcmEncodingBit: " + pcmEncodingBit
            )
            // The result is in bytes, hence the halving into shorts; a negative error code would
            // make the array allocation throw into the catch below.
            val minBuffSize = AudioTrack.getMinBufferSize(
                sampleRate,
                channel, pcmEncodingBit
            )
            // 创建缓存区
            outTempBuf = ShortArray(minBuffSize / 2)

            // 创建AudioTrack
            val audioManager =
                playerManager.context.getSystemService(AudioManager::class.java)
            val audioTrackFormat = AudioFormat.Builder()
                .setEncoding(pcmEncodingBit)
                .setSampleRate(sampleRate)
                .setChannelMask(channel)
                .build()
            val audioTrackAttributes = AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
            audioTrack = AudioTrack.Builder()
                .setAudioFormat(audioTrackFormat)
                .setAudioAttributes(audioTrackAttributes)
                .setBufferSizeInBytes(minBuffSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setSessionId(audioManager.generateAudioSessionId()) // 生成跟AudioManager一样的sessionId
                .build()

            // 开始播放
            audioTrack!!.play()
            // isPlaying must be true before start, or run would exit at once and release.
            isPlaying = true
            logger.i(tag, "startPlay: audio track start play")
            this.start()
        } catch (he: Throwable) {
            logger.e(tag, "startPlay: ", he)
            stopPlay("start play error:" + he.message)
            release()
        }
    }

    fun stopPauseWaitLock() {
        // PAUSE_LOCK is shared, so this wakes the paused threads of every player, and each
        // rechecks its own state.
        synchronized(PAUSE_LOCK) { (PAUSE_LOCK as Object).notifyAll() }
    }

    fun stopPlay(reason: String) {
        logger.i(tag, "stopPlay: $reason")
        isPlaying = false
        if (playerManager.isPaused) {
            stopPauseWaitLock()
        }
        playOnVideoStartRendering()
    }

    companion object {
        /**
         * Held in the companion object, so both locks are shared by all AudioPlayThread instances.
         */
        @JvmField
        val PAUSE_LOCK: Object = Object()
        val WAIT_VIDEO_LOCK: Object = Object()
    }

}
