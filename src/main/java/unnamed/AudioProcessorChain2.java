/*
 * Runs audio buffers through an ordered list of processors, where only the processors reporting
 * isActive after configuration take part. configure threads the input format through every
 * processor and returns what the last active one emits; start flushes all processors, records the
 * active ones in order and gives each a slot in outputBuffers. queueInput and getOutput both drive
 * feedProcessors, which moves data from each stage's slot into the next stage until a full pass
 * makes no progress. End of stream enters the first active stage and is handed on as each stage
 * finishes.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcn;
import com.google.android.gms.internal.ads.zzgvm;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AudioProcessorChain2 {
    /**
     * The full list as given, inactive processors included; equals and hashCode use it.
     */
    private final zzgvm processors;
    /**
     * Processors found active by the last start, in chain order; index i here pairs with
     * outputBuffers[i].
     */
    private final ArrayList activeProcessors;
    /**
     * Slot i holds active stage i's latest output, which is also stage i+1's input, so stage i is
     * fed again only once that slot is drained.
     */
    private ByteBuffer[] outputBuffers;
    /**
     * Set once end of stream has been forwarded; blocks further input until start or reset clears
     * it.
     */
    private boolean inputEnded;

    public AudioProcessorChain2(zzgvm processors) {
        this.processors = processors;
        this.activeProcessors = new ArrayList();
        this.outputBuffers = new ByteBuffer[0];
        AudioStreamFormat unset = AudioStreamFormat.NOT_SET;
        this.inputEnded = false;
    }

    /**
     * Example with two stages and a 100-byte buffer: stage 0 consumes 100 bytes and outputs 60,
     * then stage 1, whose slot is empty, takes those 60 in the same pass; bytes moved, so another
     * pass runs, and the loop ends only after a pass where no stage consumed or produced anything.
     */
    private final void feedProcessors(ByteBuffer buffer) {
        boolean passedData;
        do {
            passedData = false;

            // A stage whose output is still pending is skipped, so nothing more is pushed into it
            // until its consumer reads that output.
            for(int i = 0; i <= this.getLastOutputIndex(); ++i) {
                if (!this.outputBuffers[i].hasRemaining()) {
                    ArrayList processorList = this.activeProcessors;
                    AudioBufferProcessor processor = (AudioBufferProcessor)processorList.get(i);

                    // A finished stage with drained output passes end of stream on; the last stage
                    // has no successor, hence the index check.
                    if (processor.isEnded()) {
                        if (!this.outputBuffers[i].hasRemaining() && i < this.getLastOutputIndex()) {
                            processorList = this.activeProcessors;
                            ((AudioBufferProcessor)processorList.get(i + 1)).queueEndOfStream();
                        }
                    } else {
                        ByteBuffer input;
                        // Stage 0 reads the caller's buffer, or EMPTY_BUFFER once that is drained
                        // so the stage can still be polled; later stages read the previous slot.
                        if (i > 0) {
                            input = this.outputBuffers[i - 1];
                        } else if (buffer.hasRemaining()) {
                            input = buffer;
                        } else {
                            input = AudioBufferProcessor.EMPTY_BUFFER;
                        }

                        long remainingBefore = (long)input.remaining();
                        processor.queueInput(input);
                        this.outputBuffers[i] = processor.getOutput();
                        long remainingAfter = (long)input.remaining();
                        boolean madeProgress;
                        // Progress means input bytes were consumed or the new output holds data;
                        // without either the pass adds nothing.
                        madeProgress = remainingBefore - remainingAfter > 0L || this.outputBuffers[i].hasRemaining();
                        passedData |= madeProgress;

                    }
                }
            }
        } while(passedData);
    }

    /**
     * Returns -1 when no stage is active, so slot loops run zero times.
     */
    private final int getLastOutputIndex() {
        return this.outputBuffers.length - 1;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Equal when both lists have the same size and hold the same processor instances in the
        // same order, compared with != rather than equals.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof AudioProcessorChain2)) {
            return false;
        } else {
            AudioProcessorChain2 other = (AudioProcessorChain2)obj;
            zzgvm thisList = this.processors;
            if (thisList.size() != (other.processors).size()) {
                return false;
            } else {
                for(int i = 0; i < thisList.size(); ++i) {
                    if (thisList.get(i) != (other.processors).get(i)) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.processors.hashCode();
    }

    /**
     * Every processor is configured, but only an active one's result becomes the next input, so an
     * inactive one passes its input format on unchanged. NOT_SET input throws zzcn; an active
     * processor returning NOT_SET fails the state check.
     */
    public final AudioStreamFormat configure(AudioStreamFormat inputFormat) throws zzcn {
        AudioStreamFormat unset = AudioStreamFormat.NOT_SET;
        if (inputFormat.equals(unset)) {
            throw new zzcn("Unhandled input format:", inputFormat);
        } else {
            for(int i = 0; i < this.processors.size(); ++i) {
                AudioBufferProcessor processor = (AudioBufferProcessor)this.processors.get(i);
                AudioStreamFormat nextFormat = processor.configure(inputFormat);
                if (processor.isActive()) {
                    Assertions.checkState(!nextFormat.equals(unset));
                    inputFormat = nextFormat;
                }
            }

            return inputFormat;
        }
    }

    /**
     * The position is handed along the active stages: if one maps 1000 to 500, the next is flushed
     * at 500; a negative result fails the state check.
     */
    public final void start(NonNegativeLong startPositionUs) {
        this.activeProcessors.clear();
        this.inputEnded = false;
        long inputPositionUs = startPositionUs.value;

        for(int i = 0; i < this.processors.size(); ++i) {
            AudioBufferProcessor processor = (AudioBufferProcessor)this.processors.get(i);
            processor.flush(new NonNegativeLong(inputPositionUs));
            if (processor.isActive()) {
                inputPositionUs = processor.adjustPosition(inputPositionUs);
                Assertions.checkState(inputPositionUs >= 0L);
                ArrayList processorList = this.activeProcessors;
                processorList.add(processor);
            }
        }

        // Slots are seeded from each stage's getOutput after the flush, so feedProcessors never
        // meets a null slot.
        this.outputBuffers = new ByteBuffer[this.activeProcessors.size()];

        for(int i = 0; i <= this.getLastOutputIndex(); ++i) {
            ArrayList processorList = this.activeProcessors;
            this.outputBuffers[i] = ((AudioBufferProcessor)processorList.get(i)).getOutput();
        }
    }

    public final boolean isActive() {
        return !this.activeProcessors.isEmpty();
    }

    /**
     * Input is dropped when no stage is active or after end of stream; bytes the first stage
     * leaves stay in inputBuffer.
     */
    public final void queueInput(ByteBuffer inputBuffer) {
        if (this.isActive()) {
            if (!this.inputEnded) {
                this.feedProcessors(inputBuffer);
            }
        }
    }

    /**
     * When the last slot is drained, the chain is pumped with an empty buffer so data held in
     * earlier stages can reach it; inactive chains return EMPTY_BUFFER.
     */
    public final ByteBuffer getOutput() {
        ByteBuffer ret;
        if (this.isActive()) {
            ret = this.outputBuffers[this.getLastOutputIndex()];
            if (ret.hasRemaining()) {
                return ret;
            } else {
                this.feedProcessors(AudioBufferProcessor.EMPTY_BUFFER);
                return this.outputBuffers[this.getLastOutputIndex()];
            }
        } else {
            ret = AudioBufferProcessor.EMPTY_BUFFER;
            return ret;
        }
    }


    /**
     * Signals only the first stage; repeated calls are ignored.
     */
    public final void queueEndOfStream() {
        if (this.isActive() && !this.inputEnded) {
            this.inputEnded = true;
            ArrayList processorList = this.activeProcessors;
            ((AudioBufferProcessor)processorList.get(0)).queueEndOfStream();
        }
    }

    /**
     * inputEnded is only set while a stage is active, so the short-circuit keeps index -1 from
     * being read.
     */
    public final boolean isEnded() {
        return inputEnded
                && ((AudioBufferProcessor)activeProcessors.get(getLastOutputIndex())).isEnded()
                && !outputBuffers[getLastOutputIndex()].hasRemaining();
    }


    /**
     * Flushes to zero and resets every processor, active or not; isActive stays false until the
     * next start.
     */
    public final void reset() {
        for(int i = 0; i < this.processors.size(); ++i) {
            AudioBufferProcessor processor = (AudioBufferProcessor)this.processors.get(i);
            processor.flush(NonNegativeLong.ZERO);
            processor.reset();
        }

        this.activeProcessors.clear();
        this.outputBuffers = new ByteBuffer[0];
        AudioStreamFormat unset = AudioStreamFormat.NOT_SET;
        this.inputEnded = false;
    }

}
