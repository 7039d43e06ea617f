/*
 * Holds a head-image suggestion plan's data on top of the shared candidate fields, adding a
 * picture and the address it comes from. Unlike the inherited final fields, both can be replaced
 * after construction through their setters.
 */
package com.iflytek.inputmethod.api.search.data;

import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

import java.util.List;

/**
 * A head-image plan (type 3): the candidate bar shows the picture once it has been loaded.
 */
public class SearchSugCandidateImageData extends SearchSugCandidateData {

    /**
     * Nothing here checks the value given, so this may be null until setBitmap supplies one;
     * readers of getBitmap must handle null.
     */
    private Bitmap bitmap;
    private String bitmapUrl;

    public SearchSugCandidateImageData(String keyWord, String planId, String partenerId,
            List<SearchSugProtos.Item> sugItems, EditorInfo editorInfo, String pkgName, Bitmap bitmap,
            String bitmapUrl) {
        super(keyWord, planId, partenerId, sugItems, editorInfo, pkgName);
        this.bitmap = bitmap;
        this.bitmapUrl = bitmapUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }
}
