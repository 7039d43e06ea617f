package com.iflytek.vad;

/**
 * VAD for long speech: the recording is cut into segments, and detection of the next segment
 * starts right after each end.
 */
public class MetaVadAdapter extends EnergyVad {

    @Override
    protected boolean continueAfterEnd() {
        return true;
    }
}
