package com.iflytek.inputmethod.blc.entity;

public class NetworkClassDictInfoItem {
}
