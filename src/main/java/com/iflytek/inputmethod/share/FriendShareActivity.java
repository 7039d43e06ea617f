/*
 * Shows a dialog-sized share picker. It reads the share content and options from the launching
 * intent, asks ShareAppInfos for the matching apps, and closes with a toast when none are found.
 * setView picks one of three FriendShareView layouts (QR image, share-case text or plain) and
 * sizes the window as a fraction of the screen. A QR image given by path is loaded by
 * QrCodeImageLoadTask and delivered through AsynImageHandler, which drops results that arrive
 * after onDestroy. A tap in onItemClick hands the content to ShareUtils or QQShareUtils and then
 * finishes the activity.
 */
package com.iflytek.inputmethod.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.QQShareCallback;
import app.QrCodeImageLoadTask;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.inputmethod.common.tencent.connect.QQShareItem;
import com.iflytek.inputmethod.common.tencent.connect.QQShareUtils;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.main.R;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.List;

import android.os.Handler;
import android.os.Message;
import java.lang.ref.WeakReference;


/**
 * 分享弹窗Activity
 */
public class FriendShareActivity extends FlytekActivity implements View.OnClickListener,
        FriendShareAdapter.OnShareItemClickListener {
    /**
     * Created in init; AsynImageHandler reads this field directly to find the QR image view.
     */
    FriendShareView mView;

    private Bitmap mPreviewBitmap;
    private String mPreviewPath;
    /**
     * Receives MSG_IMAGE_LOAD_FINISH from QrCodeImageLoadTask; it is created in init, before
     * setView can start that task.
     */
    private AsynImageHandler mHandler;

    protected static final int MSG_IMAGE_LOAD_FINISH = 1;
    private ImageView mQrcodeImageView;
    private Uri mImageUri;

    /**
     * Intent types from the share_intent_types extra; ShareAppInfos uses them to choose which apps
     * are offered.
     */
    private String[] mIntentTypes;

    private CharSequence mTopTitle;
    private CharSequence mBottomTitle;
    private int mQrcodeDrawableId;
    private CharSequence mShareCase;
    private String mDefaultShowStr;
    private String mWXShowStr;
    private String mShareUrl;
    private String mWXShowTitle;

    /**
     * Set in onDestroy; AsynImageHandler checks it so a bitmap arriving after destruction is not
     * applied.
     */
    boolean mCancel;

    /**
     * 分享最终的响应目标
     */
    private String[] mPackageNameArray;

    /**
     * Apps bound to the grid, as returned by getSpecifiedAppInfData; null or empty makes onCreate
     * finish at once.
     */
    private List<AppInfo> mSpecifiedShareApps;

    /**
     * Starts from the should_listen_result extra and is forced true when the chosen package
     * matches setting_qq_package; while true the QQShareUtils path is skipped and the flag goes to
     * ShareUtils.shareByNamedApp.
     */
    private boolean mShouldListenResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because it reads the intent fields the app lookup below depends on,
        // such as mIntentTypes and mImageUri.
        init();
        ShareAppInfos infos = new ShareAppInfos(this);
        // hasImage is true only when an image Uri came with the intent; the current-window entry
        // is never requested here.
        mSpecifiedShareApps = infos.getSpecifiedAppInfData(mIntentTypes, mImageUri != null, false);
        if (mSpecifiedShareApps == null || mSpecifiedShareApps.size() <= 0) {
            ToastUtils.show(this, R.string.setting_recommend_error_toast, true);
            finish();
            return;
        } else {
            setView();
        }
    }

    /**
     * 初始化弹窗界面
     */
    private void init() {
        // Must come before setContentView, since the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = new FriendShareView(this);
        mView.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_dialog_background));
        setContentView(mView);
        mQrcodeImageView = (ImageView) mView.getQrcodeImageView();
        mView.setOnShareItemClickListener(this);
        mView.setCancelBtnClickListener(this);
        mHandler = new AsynImageHandler(this);
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mPackageNameArray = intent.getStringArrayExtra("share_destination");

        mQrcodeDrawableId = intent.getIntExtra("qr_code_image_id", 0);
        mDefaultShowStr = intent.getStringExtra("friend_share_content");
        mShareUrl = intent.getStringExtra("friend_share_url");
        mWXShowStr = intent.getStringExtra("wx_friend_share_content");
        mWXShowTitle = intent.getStringExtra("wx_friend_share_title");
        mImageUri = intent.getParcelableExtra("theme_share_image_path_uri");
        mIntentTypes = intent.getStringArrayExtra("share_intent_types");
        mPreviewPath = intent.getStringExtra("share_image_path");
        mTopTitle = intent.getStringExtra("share_top_title");
        mBottomTitle = intent.getStringExtra("share_bottom_title");
        mShareCase = intent.getStringExtra("share_case");

        mShouldListenResult = intent.getBooleanExtra("should_listen_result", false);
    }

    private void setView() {
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        int finalHeight = 0;
        int finalWidth = 0;
        // Either a drawable id or a preview path selects the QR layout; the id wins when both are
        // given.
        if (mQrcodeDrawableId != 0 || !TextUtils.isEmpty(mPreviewPath)) { // 分享二维码图
            mView.switchView(FriendShareView.ViewType.QR_CODE);
            mView.setTopTitleText(mTopTitle);
            mView.setBottomTitleText(mBottomTitle);
            if (mQrcodeDrawableId != 0) {
                mQrcodeImageView.setImageResource(mQrcodeDrawableId);
            } else {
                // Passes -1 when there is no image view, otherwise the view's current width times
                // height.
                int memorySizeRange = -1;
                if (mQrcodeImageView != null)
                    memorySizeRange = mQrcodeImageView.getHeight() * mQrcodeImageView.getWidth();
                AsyncExecutor.execute(new QrCodeImageLoadTask(mPreviewPath, mHandler, memorySizeRange));
            }
            // Adding 0.5 before the int cast rounds to nearest: a 1920 by 1080 screen gives
            // 1920*0.82+0.5=1574.9, so 1574, and 1080*0.92+0.5=994.1, so 994.
            finalHeight = (int) (screenHeight * 0.82 + 0.5);
            finalWidth = (int) (screenWidth * 0.92 + 0.5);
        } else if (!TextUtils.isEmpty(mShareCase)) { // 分享案例文字
            mView.switchView(FriendShareView.ViewType.SHARE_CASE);
            mView.setTopTitleText(mTopTitle);
            mView.setBottomTitleText(mBottomTitle);
            mView.setShareCaseText(mShareCase);
            finalHeight = (int) (screenHeight * 0.82 + 0.5);
            finalWidth = (int) (screenWidth * 0.92 + 0.5);
        } else {                                        // 普通分享文字
            mView.switchView(FriendShareView.ViewType.OTHER);
            mView.setTopTitleText(mTopTitle);
            mView.setBottomTitleText(mBottomTitle);
            // The plain layout has no image or case text, so it takes 53% of the height: 1920
            // gives 1018.
            finalHeight = (int) (screenHeight * 0.53 + 0.5);
            finalWidth = (int) (screenWidth * 0.92 + 0.5);
        }

        mView.setAppInfo(mSpecifiedShareApps);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.height = finalHeight;
        p.width = finalWidth;
        // The new size takes effect only once the changed params are written back.
        getWindow().setAttributes(p);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the picker whenever it leaves the screen, including when the chosen app opens
        // over it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCancel = true;
        if (mPreviewBitmap != null) {
            mPreviewBitmap.recycle();
            mPreviewBitmap = null;
        }
        // Drops a load result still queued; one posted later is ignored through mCancel.
        if (mHandler != null)
            mHandler.removeMessages(MSG_IMAGE_LOAD_FINISH);
    }

    @Override
    public void onItemClick(int position, AppInfo appInfo) {
        // Matched by display name against the more-button string; that entry rebinds the list
        // instead of sharing.
        if (appInfo.getName().equals(this.getString(R.string.share_more_button_text))) {

            mView.setAppInfo(mSpecifiedShareApps);

        } else {

            LogAgent.collectStatLog(appInfo.getPackageName(), 1);

            // Choosing this package forces the ShareUtils path below, with result listening on.
            if (appInfo.getPackageName().equalsIgnoreCase(getString(R.string.setting_qq_package))) {
                mShouldListenResult = true;
            }
            if (appInfo.getPackageName().equalsIgnoreCase(getString(R.string.setting_tencent_mm_package))) {
                // Falls back to the common text when no separate text was supplied for this
                // package.
                mWXShowStr = (mWXShowStr == null) ? mDefaultShowStr : mWXShowStr;
                ShareUtils.shareByNamedApp(this, appInfo.getPackageName(), appInfo.getClassName(),
                        appInfo.getIntentType(), mWXShowTitle, mWXShowStr, mShareUrl,
                        mImageUri != null ? mImageUri.getPath() : null);
            } else {
                // isShareToQQ is consulted only while listening is off, and QQShareUtils is used
                // only if isOurPackageHasAppid also holds.
                boolean isShareToQQ = mShouldListenResult ? false : QQShareUtils.isShareToQQ(getApplicationContext(), appInfo);
                if (isShareToQQ && QQShareUtils.isOurPackageHasAppid(getApplicationContext())) {
                    String imagePath = mImageUri != null ? mImageUri.getPath() : null;
                    QQShareItem shareItem =
                            QQShareUtils.obtainQQShareItem(getApplicationContext(), mWXShowTitle, mDefaultShowStr,
                                    mShareUrl, imagePath);
                    // Returns without finish, so the dialog stays open when no share item can be
                    // built.
                    if (shareItem == null || shareItem.toBundle() == null) {
                        return;
                    }
                    QQShareUtils.shareToQQ(this, shareItem, new QQShareCallback(this));
                } else {
                    ShareUtils.shareByNamedApp(this, appInfo.getPackageName(), appInfo.getClassName(),
                            appInfo.getIntentType(), mWXShowTitle, mDefaultShowStr, mShareUrl,
                            mImageUri != null ? mImageUri.getPath() : null, mShouldListenResult);
                }
            }
            // Reached by every share path except the early return above.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so any click here closes the
        // dialog.
        finish();
    }

    /**
     * 异步读取图片Handler
     */
    public static class AsynImageHandler extends Handler {

        /**
         * A weak reference, so a queued message does not keep a finished activity reachable;
         * handleMessage does nothing once it is cleared.
         */
        WeakReference<FriendShareActivity> mActivity;

        public AsynImageHandler(FriendShareActivity activity) {
            mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            FriendShareActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case FriendShareActivity.MSG_IMAGE_LOAD_FINISH: {
                        // A null bitmap or missing image view leaves the current image in place.
                        if (!activity.mCancel && activity.mView != null) {
                            Bitmap bitmap = (Bitmap) msg.obj;
                            ImageView qrcodeImageView = (ImageView) activity.mView.getQrcodeImageView();
                            if (qrcodeImageView != null && bitmap != null) {
                                qrcodeImageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
