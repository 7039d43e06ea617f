package com.iflytek.coreplugin;

/**
 * The app's side that a plugin calls back; each plugin kind extends it with its own calls.
 */
public interface ICallback {
}
