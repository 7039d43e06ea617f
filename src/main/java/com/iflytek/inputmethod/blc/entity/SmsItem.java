package com.iflytek.inputmethod.blc.entity;

/**
 * One greeting message; its text is the content.
 */
public class SmsItem extends SmsCategoryItem {

    public SmsItem() {
    }
}
