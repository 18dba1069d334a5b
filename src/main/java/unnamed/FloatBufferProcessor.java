/*
 * Holds interleaved float samples for a frame-based processor driven through the vb8 interface.
 * zzn copies floats from a ByteBuffer into prevAux, the processing steps read prevAux or newAux
 * and write redistributed, and zzo copies redistributed back out. Every array is indexed as frame
 * * bufferState.a() + lane, so a() is the stride throughout. zzd averages prevAux into the
 * single-lane unapplied array, and zzf or zze run the same difference search over one of them.
 * That search leaves best and worst scores that zzc and zzi read. Callers grow an array with zzj,
 * zzk or zzl before writing more frames into it.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

final class FloatBufferProcessor implements vb8 {

    /**
     * Input frames: zzn writes them starting at frame bufferState.c(), zzm zeroes ranges, and zzd,
     * zzf and zzh read them.
     */
    private float[] prevAux;

    /**
     * Source frames for zzb's interpolation; zzl grows it against bufferState.e().
     */
    private float[] newAux;

    /**
     * Output frames written by zzb and zzh and drained by zzo; zzk grows it against
     * bufferState.d().
     */
    private float[] redistributed;

    /**
     * Per-step average difference of the best and the worst candidate from the latest searchSplit,
     * read by zzc.
     */
    private double intervalMinEnergy;
    private double intervalMaxResistance;

    /**
     * One value per block, sized from bufferState.b() once and never resized.
     */
    private final float[] unapplied;

    final ae8 bufferState;

    /**
     * Value of intervalMinEnergy saved by zzi, so zzc can compare the newest search with the one
     * before; zzg zeroes it together with both interval values.
     */
    private double previousMinEnergy;

    FloatBufferProcessor(ae8 floatBufferState) {
        // A null state throws NullPointerException here, before any array is sized from it.
        this.bufferState = Objects.requireNonNull(floatBufferState);
        this.unapplied = new float[floatBufferState.b()];
        this.prevAux = new float[floatBufferState.b() * floatBufferState.a()];
        this.newAux = new float[floatBufferState.b() * floatBufferState.a()];
        this.redistributed = new float[floatBufferState.b() * floatBufferState.a()];
    }

    @Override
    public final void zzg() {
        intervalMinEnergy = 0.0;
        intervalMaxResistance = 0.0;
        this.previousMinEnergy = 0.0;
    }

    @Override
    public final void zzi() {
        previousMinEnergy = intervalMinEnergy;
    }

    /**
     * zzd fills unapplied[i] for i < b()/factor with the mean of factor*a() prevAux values,
     * dividing by exactly that count. With factor 2 and a() of 2, each entry averages 4 values.
     * Integer division drops a trailing partial block.
     */
    @Override
    public final void zzd(int position, int factor) {
        int frame = 0;
        while (true) {
            ae8 floatBufferState = this.bufferState;
            if (frame < floatBufferState.b() / factor) {
                double sum = 0.0;
                for (int sample = 0; sample < floatBufferState.a() * factor; sample++) {
                    sum += this.prevAux[ComponentAdapter.multiplyAdd(frame, floatBufferState.a() * factor,
                            floatBufferState.a() * position, sample)];
                }
                this.unapplied[frame] = (float) (sum / (factor * floatBufferState.a()));
                frame++;
            } else {
                return;
            }
        }
    }

    /**
     * zzc answers false when no best score was recorded or when h() is 0, and false when the worst
     * score exceeds three times the best. Otherwise it answers true only when twice the best
     * exceeds three times the saved one. For example, saved 0.2 and new 0.31 give 0.62 > 0.6,
     * which is true.
     */
    @Override
    public final boolean zzc() {
        double minEnergy = intervalMinEnergy;
        if (minEnergy == 0.0 || this.bufferState.h() == 0) {
            return false;
        }
        if (intervalMaxResistance > minEnergy * 3.0) {
            return false;
        }
        return !(minEnergy + minEnergy <= this.previousMinEnergy * 3.0);
    }

    @Override
    public final int zzf(int channel, int start, int end) {
        return searchSplit(this.prevAux, channel, start, end);
    }

    /**
     * The channel argument is ignored because unapplied holds a single lane, so the offset is
     * always 0.
     */
    @Override
    public final int zze(int channel, int start, int end) {
        return searchSplit(this.unapplied, 0, start, end);
    }

    // Picks the period in [start, end] with the lowest normalised difference and also tracks the highest one.
    private final int searchSplit(float[] data, int channelOffset, int start, int end) {
        // Starting minEnergy at 1.0 with bestSplitEnd 0 makes the first period above 0 win the
        // minimum test, since 0 * energy < 1.0 * splitPoint.
        double minEnergy = 1.0;
        double maxResistance = 0.0;
        // Starting at 255 with maxResistance 0 makes the first positive energy win the maximum
        // test.
        int bestSplitStart = 255;
        int bestSplitEnd = 0;
        for (int splitPoint = start; splitPoint <= end; splitPoint++) {
            double energy = 0.0;
            int baseIndex = channelOffset * this.bufferState.a();
            // Compares the first splitPoint values with the next splitPoint values, so data must
            // hold at least baseIndex + 2 * end values.
            for (int j = 0; j < splitPoint; j++) {
                energy += Math.abs(
                        data[baseIndex + j] - data[baseIndex + splitPoint + j]);
            }
            // Compares energy/splitPoint with minEnergy/bestSplitEnd by cross-multiplying, so no
            // division is needed. For example, best 6.0 at period 3 against 10.0 at period 4 gives
            // 30 < 24, which is false, so the best stays.
            boolean belowMin = bestSplitEnd * energy < minEnergy * splitPoint;
            if (belowMin) {
                minEnergy = energy;
            }
            if (belowMin) {
                bestSplitEnd = splitPoint;
            }
            boolean aboveMax = bestSplitStart * energy > maxResistance * splitPoint;
            if (aboveMax) {
                maxResistance = energy;
            }
            if (aboveMax) {
                bestSplitStart = splitPoint;
            }
        }
        // The raw sums are divided by their periods here, so zzc compares per-step averages.
        intervalMinEnergy = minEnergy / bestSplitEnd;
        intervalMaxResistance = maxResistance / bestSplitStart;
        return bestSplitEnd;
    }

    @Override
    public final int zza() {
        // The same 4 that zzn and zzo use to convert between byte counts and float counts.
        return 4;
    }

    @Override
    public final void zzn(ByteBuffer byteBuffer, int byteCount) {
        // Copying starts after the c() frames already held, at array index c() * a().
        int offsetFrames = this.bufferState.c();
        ae8 floatBufferState = this.bufferState;
        int channelCount = floatBufferState.a();
        // Reading through the float view leaves the byte buffer's position unchanged, so the next
        // statement advances it by byteCount by hand.
        byteBuffer.asFloatBuffer().get(this.prevAux, offsetFrames * channelCount, byteCount / 4);
        ((Buffer) byteBuffer)
                .position(byteBuffer.position() + byteCount);
    }

    /**
     * For each lane, zzb blends frame and frame+1 of newAux into output frame d(). span works out
     * to outputPosition, and weight is (f()+1)*outputPosition - g()*inputPosition. For example, f
     * 1, g 2, outputPosition 3 and inputPosition 2 give weight 2 and span 3, so the result is
     * (2*current + next)/3.
     */
    @Override
    public final void zzb(int frame, long inputPosition, long outputPosition) {
        int channel = 0;
        while (true) {
            ae8 floatBufferState = this.bufferState;
            if (channel >= floatBufferState.a()) {
                return;
            }
            int channelCount = floatBufferState.a();
            int outputFrame = floatBufferState.d();
            float current = this.newAux[(floatBufferState.a() * frame) + channel];
            float next = this.newAux[(floatBufferState.a() * frame) + channel + floatBufferState.a()];
            long scaledInput = floatBufferState.g() * inputPosition;
            long scaledOutput = floatBufferState.f() * outputPosition;
            long nextFactor = floatBufferState.f() + 1;
            long nextScaledOutput = nextFactor * outputPosition;
            long weight = nextScaledOutput - scaledInput;
            long span = nextScaledOutput - scaledOutput;
            this.redistributed[(outputFrame * channelCount) + channel] =
                    (((float) weight) * current + ((float) (span - weight)) * next) / ((float) span);
            channel++;
        }
    }

    /**
     * zzh cross-fades frameCount frames from firstFrame into secondFrame. Step s is (first*(n-s) +
     * second*s)/n, so with n = 4, step 1 is 0.75 first plus 0.25 second, and step 0 is pure first.
     */
    @Override
    public final void zzh(int frameCount, int channelCount, int outFrame, int firstFrame, int secondFrame) {
        float[] output = this.redistributed;
        float[] input = this.prevAux;
        for (int channel = 0; channel < channelCount; channel++) {
            int firstIndex = (firstFrame * channelCount) + channel;
            int secondIndex = (secondFrame * channelCount) + channel;
            int outIndex = (outFrame * channelCount) + channel;
            for (int step = 0; step < frameCount; step++) {
                float firstPart = input[firstIndex] * (frameCount - step);
                output[outIndex] = (input[secondIndex] * step + firstPart) / frameCount;
                outIndex += channelCount;
                firstIndex += channelCount;
                secondIndex += channelCount;
            }
        }
    }

    @Override
    public final void zzj(int frames) {
        this.prevAux = resizeArray(this.prevAux, this.bufferState.c(), frames);
    }

    @Override
    public final void zzm(int start, int frames) {
        // start is an absolute array index, not a frame number, while frames is scaled by a().
        for (int index = 0; index < this.bufferState.a() * frames; index++) {
            this.prevAux[start + index] = 0.0f;
        }
    }

    @Override
    public final void zzo(ByteBuffer byteBuffer, int frames) {
        // Writes frames*a() floats from the start of redistributed; the view does not move the
        // byte buffer, so its position is advanced by 4 bytes per float.
        byteBuffer.asFloatBuffer().put(this.redistributed, 0, this.bufferState.a() * frames);
        ((Buffer) byteBuffer).position((frames * 4 * this.bufferState.a()) + byteBuffer.position());
    }

    @Override
    public final void zzk(int frames) {
        this.redistributed = resizeArray(this.redistributed, this.bufferState.d(), frames);
    }

    @Override
    public final void zzl(int frames) {
        this.newAux = resizeArray(this.newAux, this.bufferState.e(), frames);
    }

    /**
     * Returns the same array when usedFrames + extraFrames still fit. Otherwise Arrays.copyOf
     * keeps the existing values and zero-pads to the frame capacity given by
     * MultiTypeHandler.scaledDivideAdd(capacity, 3, 2, extraFrames). Callers must store the
     * result.
     */
    private final float[] resizeArray(float[] array, int usedFrames, int extraFrames) {
        ae8 floatBufferState = this.bufferState;
        int capacity = array.length / floatBufferState.a();
        if (usedFrames + extraFrames <= capacity) {
            return array;
        }
        int newCapacity = MultiTypeHandler.scaledDivideAdd(capacity, 3, 2, extraFrames);
        return Arrays.copyOf(array, newCapacity * floatBufferState.a());
    }

    /**
     * The getters below return the live arrays, so a later resize replaces the array while an
     * earlier reference keeps pointing at the old one.
     */
    @Override
    public final Object zzp() {
        return this.newAux;
    }

    @Override
    public final Object zzq() {
        return this.redistributed;
    }

    @Override
    public final Object zzr() {
        return this.prevAux;
    }
}
