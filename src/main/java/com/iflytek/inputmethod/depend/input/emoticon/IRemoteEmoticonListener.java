package com.iflytek.inputmethod.depend.input.emoticon;

public interface IRemoteEmoticonListener extends android.os.IInterface {
}
