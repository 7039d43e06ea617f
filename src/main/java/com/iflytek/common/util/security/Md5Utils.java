package com.iflytek.common.util.security;

public final class Md5Utils {
}
