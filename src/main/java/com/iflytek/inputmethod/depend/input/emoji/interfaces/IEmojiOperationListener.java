package com.iflytek.inputmethod.depend.input.emoji.interfaces;

public interface IEmojiOperationListener extends android.os.IInterface {
}
