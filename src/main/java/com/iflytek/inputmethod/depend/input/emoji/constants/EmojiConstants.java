package com.iflytek.inputmethod.depend.input.emoji.constants;

public class EmojiConstants {
}
