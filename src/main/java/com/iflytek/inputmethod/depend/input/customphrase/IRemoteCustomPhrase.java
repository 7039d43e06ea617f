package com.iflytek.inputmethod.depend.input.customphrase;

public interface IRemoteCustomPhrase extends android.os.IInterface {
}
