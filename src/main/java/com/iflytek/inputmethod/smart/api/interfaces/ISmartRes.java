package com.iflytek.inputmethod.smart.api.interfaces;

public interface ISmartRes {
}
