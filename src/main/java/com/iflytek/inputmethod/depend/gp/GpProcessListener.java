package com.iflytek.inputmethod.depend.gp;

public interface GpProcessListener {
}
