package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

/**
 * Told of collected expression pictures added or deleted, and of the collection once loaded.
 */
public interface OnExpPictureOperationListener {

    void onExpPictureAdd(ExpPictureData picture);

    void onExpPictureDelete(List<ExpPictureData> deleted, int status);

    void onExpPictureLoadFinish(List<ExpPictureData> pictures);
}
