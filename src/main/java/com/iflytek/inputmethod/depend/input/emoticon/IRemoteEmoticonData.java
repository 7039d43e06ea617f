package com.iflytek.inputmethod.depend.input.emoticon;

public interface IRemoteEmoticonData extends android.os.IInterface {
}
