package com.iflytek.inputmethod.depend.smart.api.entity;

public class ClassDictInfo {
}
