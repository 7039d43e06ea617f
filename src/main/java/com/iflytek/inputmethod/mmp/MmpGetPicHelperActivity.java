/*
 * Asks the system for an image through ACTION_GET_CONTENT. On a successful pick it hands the
 * returned intent and this activity to MmpPicTask on AsyncExecutor; a missing picker, a cancel or
 * an empty result closes the screen at once. The extras read in onCreate are exposed through
 * static getters that take the activity.
 */
package com.iflytek.inputmethod.mmp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.sdk.thread.AsyncExecutor;

import app.MmpPicTask;

/**
 * Lets a web page of the app take a picture from the gallery: picks one, then MmpPicTask sends it
 * (with a thumbnail of the asked size) back to the page given by the extras, and this closes.
 */
public class MmpGetPicHelperActivity extends Activity {
    public static final String EXTRA_URL = "extra_mmp_url";
    public static final String EXTRA_TITLE = "extra_mmp_title";
    public static final String EXTRA_THUMBNAIL_WIDTH = "extra_thumbnail_width";
    public static final String EXTRA_THUMBNAIL_HEIGHT = "extra_thumbnail_height";

    /**
     * Checked in onActivityResult, so only this pick's result starts the task.
     */
    private static final int REQUEST_PICK = 1;

    private String mmpUrl;
    private String mmpTitle;
    private int thumbnailWidth;
    private int thumbnailHeight;

    /**
     * The static getters return the values read from the extras in onCreate to code that holds the
     * activity.
     */
    public static String getMmpUrl(MmpGetPicHelperActivity activity) {
        return activity.mmpUrl;
    }

    public static String getMmpTitle(MmpGetPicHelperActivity activity) {
        return activity.mmpTitle;
    }

    public static int getThumbnailWidth(MmpGetPicHelperActivity activity) {
        return activity.thumbnailWidth;
    }

    public static int getThumbnailHeight(MmpGetPicHelperActivity activity) {
        return activity.thumbnailHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mmpUrl = intent.getStringExtra(EXTRA_URL);
        mmpTitle = intent.getStringExtra(EXTRA_TITLE);
        // Both thumbnail sides default to 120 when their extras are absent.
        thumbnailWidth = intent.getIntExtra(EXTRA_THUMBNAIL_WIDTH, 120);
        thumbnailHeight = intent.getIntExtra(EXTRA_THUMBNAIL_HEIGHT, 120);
        // The picker opens only on first creation. After a recreation the earlier pick is still
        // outstanding and its result arrives in onActivityResult, so picking again would open a
        // second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                // Without an app that handles GET_CONTENT there is no result to wait for, so the
                // activity closes.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request code or a result without a Uri closes the screen. On success
        // the activity stays open while the task runs on the executor.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            AsyncExecutor.execute(new MmpPicTask(this, data));
        } else {
            finish();
        }
    }
}
