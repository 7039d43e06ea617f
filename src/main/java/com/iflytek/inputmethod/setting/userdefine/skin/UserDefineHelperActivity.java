package com.iflytek.inputmethod.setting.userdefine.skin;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.main.R;

import java.io.File;

import app.ScanSdFilesReceiver;
import app.SkinFeedbackClickListener;
import app.UserDefineHelperCancelListener;
import app.UserDefineHelperDismissFifthListener;
import app.UserDefineHelperDismissFirstListener;
import app.UserDefineHelperDismissFourthListener;
import app.UserDefineHelperDismissSecondListener;
import app.UserDefineHelperDismissThirdListener;
import app.UserDefineHelperHandler;

/**
 * Gets the picture of a user-defined skin: a photo from the camera or a picture from the gallery,
 * cropped to the asked size, returned as the data Uri of RESULT_OK. A camera photo is scanned into
 * the media store before it is cropped; UserDefineHelperHandler shows the scan dialog, then starts
 * the crop. Every failure shows an error dialog (with a feedback button) that closes this screen.
 */
public class UserDefineHelperActivity extends FlytekActivity implements BundleServiceListener,
        MediaScannerConnection.OnScanCompletedListener {
    private static final String TAG = "UserDefineHelperActivity";

    /** Where the picture comes from: {@link #SOURCE_CAMERA} or {@link #SOURCE_GALLERY}. */
    public static final String EXTRA_SOURCE = "user_define_photo_source";
    /** Size of the cropped picture in pixels; 0 keeps the size the user chose. */
    public static final String EXTRA_CROP_WIDTH = "user_define_crop_width";
    public static final String EXTRA_CROP_HEIGHT = "user_define_crop_height";
    public static final int SOURCE_CAMERA = 1;
    public static final int SOURCE_GALLERY = 2;

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;

    // Error codes, also the feedback source of the error dialog's feedback button.
    private static final int ERROR_NO_SDCARD = 900001;
    private static final int ERROR_OPEN_CAMERA = 900002;
    private static final int ERROR_OPEN_GALLERY = 900003;
    private static final int ERROR_CROP_OUTPUT = 900005;
    private static final int ERROR_NO_PICTURE = 900006;

    private static final long CROP_RETRY_DELAY = 500;
    /** Hands the photo folder's files to the camera and the crop screen. */
    private static final String FILE_AUTHORITY = "com.iflytek.inputmethod.userdefine.fileprovider";

    private UserDefineHelperHandler mHandler;
    private ScanSdFilesReceiver mScanReceiver;
    private Dialog mScanDialog;
    private AssistProcessService mAssistService;
    private File mPhotoFile;
    private File mCropFile;
    private boolean mExiting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new UserDefineHelperHandler(Looper.getMainLooper(), this);
        File dir = new File(Environment.getSdcardFlyImePath() + "userdefine");
        mPhotoFile = new File(dir, "photo.jpg");
        mCropFile = new File(dir, "crop.png");
        getBundleContext().bindService(AssistProcessService.class.getName(), this);
        if (savedInstanceState != null) {
            return;
        }
        if (!SdCardUtils.checkSDCardStatus() || (!dir.isDirectory() && !dir.mkdirs())) {
            showErrorDialog(this, getString(R.string.error_sdcard_invalid), ERROR_NO_SDCARD,
                    new UserDefineHelperDismissFirstListener(this));
            return;
        }
        if (getIntent().getIntExtra(EXTRA_SOURCE, SOURCE_GALLERY) == SOURCE_CAMERA) {
            mPhotoFile.delete();
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, FILE_AUTHORITY, mPhotoFile));
            camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                startActivityForResult(camera, REQUEST_CAMERA);
            } catch (RuntimeException e) {
                showErrorDialog(this, getString(R.string.cannot_open_systemCamera), ERROR_OPEN_CAMERA,
                        new UserDefineHelperDismissSecondListener(this));
            }
        } else {
            mHandler.obtainMessage(UserDefineHelperHandler.MSG_GET_IMAGE,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI).sendToTarget();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                scanPhoto();
                break;
            case REQUEST_GALLERY:
                if (data != null && data.getData() != null) {
                    startCrop(this, data.getData(), REQUEST_CROP, null);
                } else {
                    showErrorDialog(this, getString(R.string.scan_photo_fail), ERROR_NO_PICTURE,
                            new UserDefineHelperDismissFifthListener(this));
                }
                break;
            case REQUEST_CROP:
                if (mCropFile.isFile() && mCropFile.length() > 0) {
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(mCropFile)));
                    finish();
                } else {
                    showErrorDialog(this, getString(R.string.open_crop_activity_fail), ERROR_CROP_OUTPUT,
                            new UserDefineHelperDismissFourthListener(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the camera photo into the media store: the scanner's start and end broadcasts reach
     * the handler through ScanSdFilesReceiver; the end of this file's own scan ends it too.
     */
    private void scanPhoto() {
        mScanReceiver = new ScanSdFilesReceiver(this, null);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addDataScheme("file");
        registerReceiver(mScanReceiver, filter);
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{mPhotoFile.getAbsolutePath()},
                null, this);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onScanCompleted " + path + " -> " + uri);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only while no scanner broadcast has ended the scan yet.
                if (mScanReceiver != null && !isExiting(UserDefineHelperActivity.this)) {
                    mHandler.dispatchMessage(mHandler.obtainMessage(UserDefineHelperHandler.MSG_END_SCAN));
                }
            }
        });
    }

    @Override
    public void onServiceConnected(String name, Object service, int reason) {
        mAssistService = (AssistProcessService) service;
    }

    @Override
    public void onServiceDisconnected(String name, int reason) {
        mAssistService = null;
    }

    @Override
    protected void onDestroy() {
        mExiting = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mScanReceiver != null) {
            unregisterReceiver(mScanReceiver);
            mScanReceiver = null;
        }
        if (mScanDialog != null && mScanDialog.isShowing()) {
            mScanDialog.dismiss();
        }
        getBundleContext().unBindService(this);
        super.onDestroy();
    }

    public static boolean isExiting(UserDefineHelperActivity activity) {
        return activity.mExiting || activity.isFinishing();
    }

    public static UserDefineHelperHandler getHandler(UserDefineHelperActivity activity) {
        return activity.mHandler;
    }

    public static Dialog getScanDialog(UserDefineHelperActivity activity) {
        return activity.mScanDialog;
    }

    public static void setScanDialog(UserDefineHelperActivity activity, Dialog dialog) {
        activity.mScanDialog = dialog;
    }

    public static ScanSdFilesReceiver getScanReceiver(UserDefineHelperActivity activity) {
        return activity.mScanReceiver;
    }

    public static void setScanReceiver(UserDefineHelperActivity activity, ScanSdFilesReceiver receiver) {
        activity.mScanReceiver = receiver;
    }

    /** The file the camera writes the photo to. */
    public static File getPhotoSource(UserDefineHelperActivity activity) {
        return activity.mPhotoFile;
    }

    /** The assist service, whose app config the feedback page needs; null until bound. */
    public static AssistProcessService getAppConfigSource(UserDefineHelperActivity activity) {
        return activity.mAssistService;
    }

    /** The photo's Uri, or null when the camera wrote nothing. */
    public static Uri resolveImageUri(File photo) {
        if (photo == null || !photo.isFile() || photo.length() <= 0) {
            return null;
        }
        return Uri.fromFile(photo);
    }

    /** The scan ended: its dialog goes. */
    public static void onScanFinished(UserDefineHelperActivity activity) {
        if (activity.mScanDialog != null && activity.mScanDialog.isShowing()) {
            activity.mScanDialog.dismiss();
        }
    }

    /**
     * The scan dialog is closed. Closed while the scan still runs (cancelled by the user), this
     * screen gives up.
     */
    public static void onScanDialogClosed(UserDefineHelperActivity activity) {
        activity.mScanDialog = null;
        if (activity.mScanReceiver != null) {
            activity.unregisterReceiver(activity.mScanReceiver);
            activity.mScanReceiver = null;
            activity.finish();
        }
    }

    /** Lets the user pick a picture of the given media collection. */
    public static void openGallery(UserDefineHelperActivity activity, Context context, String title, Uri images) {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(images, "image/*");
        try {
            activity.startActivityForResult(Intent.createChooser(pick, title), REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            showErrorDialog(activity, context.getString(R.string.cannot_open_systemAlbum), ERROR_OPEN_GALLERY,
                    new UserDefineHelperDismissThirdListener(activity));
        }
    }

    /**
     * Has the picture cropped into the given file (null: this screen's crop file); the handler
     * starts the crop screen and counts the attempts.
     */
    public static void startCrop(UserDefineHelperActivity activity, Uri image, int requestCode, Uri output) {
        if ("file".equals(image.getScheme())) {
            image = FileProvider.getUriForFile(activity, FILE_AUTHORITY, new File(image.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(image, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        int width = activity.getIntent().getIntExtra(EXTRA_CROP_WIDTH, 0);
        int height = activity.getIntent().getIntExtra(EXTRA_CROP_HEIGHT, 0);
        if (width > 0 && height > 0) {
            intent.putExtra("aspectX", width);
            intent.putExtra("aspectY", height);
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", height);
            intent.putExtra("scale", true);
        }
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "PNG");
        if (output == null) {
            activity.mCropFile.delete();
            output = FileProvider.getUriForFile(activity, FILE_AUTHORITY, activity.mCropFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The crop screen may write the output only through a granted clip.
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.mHandler.obtainMessage(UserDefineHelperHandler.MSG_RETRY_INTENT_CROP, requestCode, 0, intent)
                .sendToTarget();
    }

    /**
     * Starts the screen for a result; when it cannot start, the same start is tried again a little
     * later (the handler gives up after its retries).
     */
    public static boolean tryStartActivityForResult(UserDefineHelperActivity activity, Intent intent,
                                                    int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (RuntimeException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "start for result " + requestCode + " failed", e);
            }
            Message retry = activity.mHandler.obtainMessage(UserDefineHelperHandler.MSG_RETRY_INTENT_CROP,
                    requestCode, 0, intent);
            activity.mHandler.sendMessageDelayed(retry, CROP_RETRY_DELAY);
            return false;
        }
    }

    /**
     * Shows the error with its code, and a feedback button that opens the feedback page for it;
     * the listener hears the dialog close.
     */
    public static void showErrorDialog(UserDefineHelperActivity activity, String message, int errorCode,
                                       DialogInterface.OnDismissListener listener) {
        Dialog dialog = DialogUtils.createAlertDialog(activity, activity.getString(R.string.user_define_skin),
                message + " (" + errorCode + ")", activity.getString(R.string.button_text_confirm), null,
                activity.getString(R.string.button_text_feedback),
                new SkinFeedbackClickListener(activity, errorCode));
        dialog.setOnCancelListener(new UserDefineHelperCancelListener(activity));
        dialog.setOnDismissListener(listener);
        dialog.show();
    }
}
