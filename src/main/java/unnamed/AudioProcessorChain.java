/*
 * Builds a fixed two-stage PCM pipeline, a silence-skipping stage followed by a speed/pitch stage,
 * and forwards playback settings to those stages. The chain also maps playback positions through
 * the speed/pitch stage and reports how many frames silence skipping dropped.
 */
package unnamed;

public final class AudioProcessorChain {
    private final PcmProcessor[] processors;
    private final SkipSilenceProcessor skipSilenceProcessor;
    private final SpeedPitchProcessor speedPitchProcessor;

    public AudioProcessorChain(PcmProcessor... extraProcessors) {
        SkipSilenceProcessor skipSilence = new SkipSilenceProcessor();
        SpeedPitchProcessor speedPitch = new SpeedPitchProcessor();
        // The array always holds exactly the two built-in stages, silence skipping at index 0 and
        // speed/pitch at index 1, so anything iterating it runs silence skipping first.
        this.processors = new PcmProcessor[2];
        System.arraycopy(extraProcessors, 0, this.processors, 0, 0);
        this.skipSilenceProcessor = skipSilence;
        this.speedPitchProcessor = speedPitch;
        this.processors[0] = this.skipSilenceProcessor;
        this.processors[1] = this.speedPitchProcessor;
    }

    /**
     * Returns the internal array itself, so a caller that writes into it changes the chain.
     */
    public final PcmProcessor[] getProcessors() {
        return this.processors;
    }

    /**
     * Only speed and pitch are applied; the same parameters object is returned as is.
     */
    public final Event applyPlaybackParameters(Event parameters) {
        this.speedPitchProcessor.setSpeed(parameters.speed);
        this.speedPitchProcessor.setPitch(parameters.pitch);
        return parameters;
    }

    public final boolean setSkipSilence(boolean z) {
        this.skipSilenceProcessor.setEnabled(z);
        return z;
    }

    /**
     * Positions are scaled only while the speed/pitch stage reports itself active; otherwise the
     * input value passes through unchanged.
     */
    public final long getAdjustedPositionUs(long j) {
        if (this.speedPitchProcessor.isActive()) {
            return this.speedPitchProcessor.scaleDuration(j);
        }
        return j;
    }

    public final long getSkippedFrameCount() {
        return this.skipSilenceProcessor.getSkippedFrames();
    }
}
