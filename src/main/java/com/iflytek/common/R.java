package com.iflytek.common;

public final class R {
}
