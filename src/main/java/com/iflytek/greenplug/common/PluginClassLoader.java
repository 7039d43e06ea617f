package com.iflytek.greenplug.common;

public class PluginClassLoader {
}
