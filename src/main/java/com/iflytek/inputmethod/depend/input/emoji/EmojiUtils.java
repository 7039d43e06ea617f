package com.iflytek.inputmethod.depend.input.emoji;

public class EmojiUtils {
}
