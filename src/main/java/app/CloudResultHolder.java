/*
 * Bundles one cloud recognition result with its decoder and sequence number so it can travel as a
 * handler message.
 */
package app;

import com.iflytek.inputmethod.smart.api.entity.HcrResult;

final class CloudResultHolder {
    public HcrResult result;
    public int sequence;
	final HcrDecoderImpl decoder;

    CloudResultHolder(HcrDecoderImpl hcrDecoderImpl, HcrResult hcrResult, int i) {
        decoder = hcrDecoderImpl;
        result = hcrResult;
        sequence = i;
    }
}
