package com.iflytek.inputmethod.main;

public final class R
{
}
