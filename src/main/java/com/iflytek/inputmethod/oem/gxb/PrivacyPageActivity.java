package com.iflytek.inputmethod.oem.gxb;

public class PrivacyPageActivity extends android.app.Activity {
}
