package com.iflytek.vad;

/**
 * VAD for short speech: one segment per recording; after its end the VAD drops the input unless
 * the listener asks for a reset.
 */
public class VadAdapter extends EnergyVad {

    @Override
    protected boolean continueAfterEnd() {
        return false;
    }
}
