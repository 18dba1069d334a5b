/*
 * Records mono 16-bit microphone audio at 8000 Hz on its own thread and posts a message to a
 * Handler when a buffer's loudness jumps above the recent average plus a margin. The constructor
 * sizes the buffer, creates the AudioRecord and starts recording before run is ever called. run
 * reads buffers in a loop and hands each to doProcessRecordBuffer, which turns the samples into
 * decibels, compares them with getDbThresHold over a sliding history of up to 12 values, then
 * appends the new value. pause sets a volatile flag that run checks after each read, after which
 * the recorder is stopped and released.
 */
package com.dorbebex.mage;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Thread that records audio and reports sudden loudness increases.
 */
public class MAGERecordThread extends Thread {

    private static final String TAG = MAGERecordThread.class.getSimpleName();

    private static final int MSG_ARG = 55;

    private static final int SIMPLE_RATE = 8000;

    private static final int MIN_BUFFER_SIZE = 6400;

    private static final int DB_CHANGE = 10;

    /**
     * Multiplier applied to the platform minimum buffer size to get the smallest buffer
     * getBufferSize allows.
     */
    private static final float DEFAULT = 3.0f;

    private static final int SLEEP_TIME = 1000;

    /**
     * History data.
     */
    private static final int DB_STATE_LENTH = 12;

    /**
     * db threshold value.
     */
    private static final int DB_STATE_CHANGE_THRESHOLD = 10;

    private int bufferSize;

    private AudioRecord audioRecord;

    private Handler handler;

    private short[] recordShortBuffer;

    private volatile boolean isCancel = false;

    /**
     * Sliding window of recent dB values, oldest at index 0, capped at DB_STATE_LENTH by
     * changeDbStatValue and emptied after each reported jump.
     */
    private List<Float> dbStatList = new ArrayList<Float>(DB_STATE_LENTH);

    private int threshold = DB_STATE_CHANGE_THRESHOLD;

    /**
     * Set to false when startRecording fails, so run skips the read loop and goes straight to stop
     * and release.
     */
    private boolean isRecordStarted = true;

    /**
     * Constructor.
     *
     * @param handler Handler used to receive message.
     */
    public MAGERecordThread(Handler handler) {
        int simpleRate = getSimpleRate();
        int minBufferSize = AudioRecord.getMinBufferSize(getSimpleRate(), AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        bufferSize = getBufferSize(minBufferSize, simpleRate);
        recordShortBuffer = new short[bufferSize];
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, simpleRate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "AudioRecord construction Exception");
        }
        // If construction threw, audioRecord is still null here and the call throws
        // NullPointerException, which the general catch turns into isRecordStarted = false.
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Log.e(TAG, "AudioRecord startRecording Exception:" + e.getLocalizedMessage());
            isRecordStarted = false;
        } catch (Exception e) {
            isRecordStarted = false;
        }
        this.handler = handler;
    }

    private void changeDbStatValue(float db) {
        if (dbStatList.size() < DB_STATE_LENTH) {
            dbStatList.add(db);
        } else {
            dbStatList.remove(0);
            dbStatList.add(db);
        }
    }

    /**
     * Rounds 6400 down to a multiple of the minimum, then enforces at least three times the
     * minimum; for a minimum of 1000 this gives 6000, for 4000 it gives 4000 and then 12000.
     */
    private int getBufferSize(int minBufferSize, int sampleRate) {
        int bufferSize;
        if (minBufferSize > MIN_BUFFER_SIZE) {
            bufferSize = minBufferSize;
        } else {
            bufferSize = MIN_BUFFER_SIZE / minBufferSize * minBufferSize;
        }

        int minSize = (int) (DEFAULT * minBufferSize);
        if (bufferSize < minSize) {
            bufferSize = minSize;
        }
        return bufferSize;
    }

    /**
     * Average of the stored history plus threshold; history [40, 50] gives 45 + 10 = 55, and an
     * empty history gives 0.
     */
    private float getDbThresHold() {
        float sum = 0.0f;
        if (dbStatList.size() == 0) {
            return sum;
        }
        int size = DB_STATE_LENTH;
        if (dbStatList.size() < DB_STATE_LENTH) {
            size = dbStatList.size();
        }
        for (int i = 0; i < size; i++) {
            sum = sum + dbStatList.get(i);
        }
        float avg = sum / size;
        return avg + threshold;
    }

    /**
     * Computes power (dB) from the recorded audio buffer which is then compared to the threshold.
     *
     * @param buffer Buffer to record data.
     *
     * @return float Value of db.
     *
     */
    private float getDbValueFromBuffer(short[] buffer) {
        float db = 0.0f;
        if (buffer.length == 0) {
            return db;
        }
        long volume = 0L;
        // Sums the squares of every second sample but divides by the full length; for [100, x,
        // 100, y] that is 20000 / 4 = 5000, or about 37 dB, and a silent buffer yields 0.
        for (int i = 0; i < buffer.length; i += 2) {
            volume += Math.abs(buffer[i]) * Math.abs(buffer[i]);
        }
        if (volume > 0) {
            db = (float) Math.log10(((float) volume) / buffer.length) * 10.0f;
        }
        return db;
    }

    private int getSimpleRate() {
        return SIMPLE_RATE;
    }

    private void handleVoiceCapture(float dbStat) {
        // Clearing the history makes the next comparison start from a fresh baseline.
        dbStatList.clear();
        Message msg = Message.obtain();
        // Receivers get what = 1, arg1 = MSG_ARG and the relative jump as a boxed Float in obj.
        msg.what = 1;
        msg.arg1 = MSG_ARG;
        msg.obj = dbStat;
        handler.sendMessage(msg);
    }

    /**
     * Compares the buffer's decibel value with the recent average and notifies the handler on a jump.
     *
     * @param buffer The buffer holding the recorded samples.
     * @param readSize The number of samples read into the buffer.
     *
     */
    public void doProcessRecordBuffer(short[] buffer, int readSize) {
        // Copying to readSize keeps stale samples from a previous, longer read out of the
        // calculation.
        float db = getDbValueFromBuffer(Arrays.copyOf(buffer, readSize));
        float avgDb = getDbThresHold();
        Log.i(TAG, "doProcessRecordBuffer, dbValue: " + db + ", getDbThresHold: " + avgDb);
        if (db > avgDb) {
            // With an empty history avgDb is 0, so any sound would count as a jump and the ratio
            // would divide by zero; this check reports nothing until a baseline exists.
            if (dbStatList.size() != 0) {
                // Relative rise over the baseline, for example db 66 against avgDb 55 gives 11 /
                // 55 = 0.2.
                float stat = (db - avgDb) / avgDb;
                handleVoiceCapture(stat);
                try {
                    // Reading stops for this second, so one loud event is reported once rather
                    // than on every following buffer.
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    Log.d(TAG, " doProcessRecordBuffer exception " + e.getMessage());
                } catch (Exception e) {
                    Log.d(TAG, " doProcessRecordBuffer exception");
                }
            }
        }
        changeDbStatValue(db);
    }

    public void pause() {
        isCancel = true;
    }

    @Override
    public void run() {
        boolean isStart = false;
        int readSize = 0;
        boolean enableReadSuccess = true;
        while (isRecordStarted) {
            try {
                long startTime = System.currentTimeMillis();
                readSize = audioRecord.read(recordShortBuffer, 0, bufferSize);
                // read can block, so cancellation is checked right after it returns, before the
                // buffer is processed.
                if (isCancel) {
                    break;
                }
                if (readSize > 0) {
                    if (!isStart) {
                        isStart = true;
                        if (isCancel) {
                            break;
                        }
                    }
                    if (isCancel) {
                        break;
                    }
                    enableReadSuccess = true;
                    doProcessRecordBuffer(recordShortBuffer, readSize);
                } else {
                    // A single failed read is tolerated, two in a row stop the loop.
                    if (!enableReadSuccess) {
                        break;
                    }
                    enableReadSuccess = false;
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "run:" + e.getLocalizedMessage());
            } catch (Throwable e) {
                Log.e(TAG, "run exception");
            }
            if (isCancel) {
                break;
            }
        }
        // Runs however the loop ended, so the recorder is released whenever run returns.
        try {
            audioRecord.stop();
            audioRecord.release();
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop&release:" + e.getLocalizedMessage());
        } catch (Exception e) {
            Log.e(TAG, "stop audioRecord failed " + e.getLocalizedMessage());
        }
    }
}
