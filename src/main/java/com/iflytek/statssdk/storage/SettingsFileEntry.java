/*
 * Pairs a settings file path on the SD card with the key used to encrypt it.
 */
package com.iflytek.statssdk.storage;

/**
 * SD卡上的一份设置文件：路径，以及加解密所用的密钥（文件夹名）
 */
final class SettingsFileEntry {
    String path;
    String key;
}
