package com.iflytek.inputmethod.smart.api.decoder;

import com.iflytek.inputmethod.smart.api.interfaces.CloudDecoder;

/**
 * Base of the cloud decoders the engine gets from SmartDecodeCallback.getCloudDecoder.
 */
public abstract class AbsCloudDecoder implements CloudDecoder {
}
