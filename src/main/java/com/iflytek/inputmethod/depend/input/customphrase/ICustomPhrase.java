package com.iflytek.inputmethod.depend.input.customphrase;

public interface ICustomPhrase {
}
