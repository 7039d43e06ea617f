package com.iflytek.inputmethod.depend.input.emoji.interfaces;

public interface IEmojiPictureOperationListener extends android.os.IInterface {
}
