package com.iflytek.httplib;

public final class R {}
