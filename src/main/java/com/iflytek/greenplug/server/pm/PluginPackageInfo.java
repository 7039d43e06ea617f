package com.iflytek.greenplug.server.pm;

public class PluginPackageInfo {
}
