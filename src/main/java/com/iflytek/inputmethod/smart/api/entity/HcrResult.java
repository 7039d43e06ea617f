package com.iflytek.inputmethod.smart.api.entity;

public class HcrResult {
}
