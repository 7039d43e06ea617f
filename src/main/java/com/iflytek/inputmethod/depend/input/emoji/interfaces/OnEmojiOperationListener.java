package com.iflytek.inputmethod.depend.input.emoji.interfaces;

public interface OnEmojiOperationListener {
}
