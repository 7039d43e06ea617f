package com.iflytek.inputmethod.mmp;

public class MmpGetPicHelperActivity extends android.app.Activity {
}
