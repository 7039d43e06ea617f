package com.iflytek.inputmethod.depend.input.customphrase;

public interface IRemoteCustomPhraseDataObserver extends android.os.IInterface {
}
