package com.iflytek.greenplug.client;

public class PluginManager {
}
