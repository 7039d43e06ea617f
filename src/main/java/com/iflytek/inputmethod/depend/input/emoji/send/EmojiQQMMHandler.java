package com.iflytek.inputmethod.depend.input.emoji.send;

public class EmojiQQMMHandler {
}
