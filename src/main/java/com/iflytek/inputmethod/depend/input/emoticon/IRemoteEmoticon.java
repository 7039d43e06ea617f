package com.iflytek.inputmethod.depend.input.emoticon;

public interface IRemoteEmoticon extends android.os.IInterface {
}
