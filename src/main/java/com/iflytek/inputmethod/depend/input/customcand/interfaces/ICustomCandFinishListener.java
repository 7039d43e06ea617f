package com.iflytek.inputmethod.depend.input.customcand.interfaces;

public interface ICustomCandFinishListener extends android.os.IInterface {
}
