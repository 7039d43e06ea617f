package com.iflytek.inputmethod.smart.api.decoder;

public class AbsCloudDecoder {
}
