package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Copies the engine's dictionaries out of the assets.
 */
public interface ISmartRes {

    int copySmartDictFromAssets(String fileName, String dstFile);

    int copySmartBlackDictFromAssets(String fileName, String dstFile);

    int getSmartDictSize(String fileName);
}
