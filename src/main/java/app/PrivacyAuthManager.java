/*
 * Static manager for the privacy consent flow. init stores the context, the privacy page url and a
 * sorted value list, then starts OemSettings. The query methods read OemSettings flags to decide
 * whether a dialog is due, whether a value is covered and whether the usage limit has been hit.
 * buildDialog wires the listener classes into an AlertDialog. scheduleDialogCheck and
 * cancelOrRetry queue or drop delayed message 12 on one shared main-looper handler, which builds
 * the second dialog. launchPrivacyPage needs init to have run, because it uses the stored context
 * and url.
 */
package app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.inputmethod.oem.gxb.PrivacyPageActivity;
import com.iflytek.inputmethod.oem.gxb.R;

import java.util.Arrays;

/**
 * 隐私授权管理
 */
public class PrivacyAuthManager {
    /**
     * Created by the first scheduleDialogCheck call and set to null by cancelOrRetry(true).
     */
    private static Handler handler;//操作handler
    private static Context appContext;//应用全局上下文
    private static String url;//隐私授权页地址
    private static int[] sortedValues;//排序后的value数组

    /**
     * 初始化授权信息
     * 包括全局上下文context，隐私授权页url，以及排序后的点击事件value
     * @param context 全局上下文
     * @param url url
     * @param sortedValues 排序后value
     */
    
    public static void init(Context context, String url, int[] sortedValues) {
        appContext = context;
        PrivacyAuthManager.url = url;
        // Sorts the caller's array in place, which the binary search in containsValue requires.
        if (sortedValues != null) {
            Arrays.sort(sortedValues);//排序
        }
        PrivacyAuthManager.sortedValues = sortedValues;
        // Runs after the fields are set, so launchPrivacyPage has its context and url as soon as
        // loading starts.
        OemSettings.init(context);//隐私授权管理
    }

    /** 是否需要展示第一个授权的弹窗,如果不需要再展示,则返回false*/
    public static boolean shouldShowAuthDecl() {
        return !OemSettings.isNotShowAnymore();
    }

    /**
     *检测是否需要继续记录打开时间以并调用回调
     *@param callback 回调
     **/
    public static boolean checkAndRecordUsage(UsageLimitListener callback) {
        // Returns true only on the first recorded use. For example, lastUsedTime 0 records the
        // current time and returns true. Later calls return false, either leaving everything
        // unchanged once background operation is on, or bumping the day count when more than a day
        // has passed.
        if (OemSettings.isNotShowAnymore()) return false;

        long lastUsedTime = OemSettings.getLastUsedTime();
        if (0 == lastUsedTime) {
            OemSettings.setLastUsedTime(System.currentTimeMillis());
            return true;
        } else if (OemSettings.isBackgroundOpEnabled()) {
            return false;
        } else {
            // 不是第一次使用，检查次数、时间，是否需要停止记录
            int count = OemSettings.getUsedDayCount();
            // The count starts at 0 and grows by at most one per call, so the limit fires on the
            // first call after it reaches 11. With count 10 and more than a day since the last
            // use, the count becomes 11, and the next call enables background operation and calls
            // onLimitReached.
            if (count > 10) {//第一次打开软件开始算,打开软件10天内
                OemSettings.setBackgroundOpEnabled(true);
                if (callback != null) {
                    callback.onLimitReached();
                }
            } else {
                long currentTime = System.currentTimeMillis();
                // 24 * 3600 * 1000 is 86,400,000 ms, which still fits in an int. Taking the
                // absolute value makes a clock set backwards by more than a day count too.
                if (Math.abs(currentTime - lastUsedTime) > 24 * 3600 * 1000) {
                    // 不是同一天
                    OemSettings.setUsedDayCount(count + 1);//更新打开天数
                    OemSettings.setLastUsedTime(currentTime);//更新上次使用时间
                }
            }
            return false;
        }
    }

    public static boolean containsValue(int value) {
        // Returns false once the user has confirmed, or before init has supplied values.
        if (OemSettings.isNotShowAnymore() || sortedValues == null) return false;

        // A non-negative index means a match. With values {5, 1, 3} sorted to {1, 3, 5}, value 3
        // is found at index 1 and gives true, while 4 gives a negative result and false.
        return Arrays.binarySearch(sortedValues, value) >= 0;
    }

    public static boolean isBackgroundOpEnabled() {
        return OemSettings.isBackgroundOpEnabled();
    }

    public static Dialog createFirstDialog(Context context, AuthDeclListener callback) {
        return buildDialog(context, callback, 1);//创建第一个隐私授权弹窗
    }

    public static Dialog createSecondDialog(Context context, AuthDeclListener callback) {
        return buildDialog(context, callback, 2);//创建第二个隐私授权弹窗
    }

    /**
     * 创建隐私授权弹窗
     * @param context 全局上下文
     * @param listener 回调接口
     * @param style 弹窗类型,第一次或者第二次弹窗
     */
    private static Dialog buildDialog(Context context, AuthDeclListener listener, int style) {
        // Style 1 and style 2 dialogs differ only in what a link click does: style 2 also
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(R.string.auth_decl_title);//隐私授权标题
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.oem_layout_auth_decl, null);
        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.oem_priv_auth_check);
        TextView authContent = (TextView) dialogView.findViewById(R.id.oem_auth_content);
        TextView mismatchText = (TextView) dialogView.findViewById(R.id.oem_priv_auth_decl);//隐私授权页链接文字
        mismatchText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        builder.setView(dialogView);//添加弹窗布局
        //添加确认按钮,并添加点击回调
        builder.setPositiveButton(R.string.oem_button_text_confirm, new AuthConfirmListener(listener));
        //取消按钮
        builder.setNegativeButton(R.string.oem_button_text_cancel, new AuthNegativeListener(listener));

        //点击弹窗外区域
        builder.setOnCancelListener(new AuthCancelListener(listener));
        // The dialog has to exist before the link and check-box listeners are made, because both
        // of them hold it.
        final AlertDialog dialog = builder.create();
        //点击隐私授权页内容超链接
        mismatchText.setOnClickListener(new AuthViewClickListener(style, dialog));
        //根据复选框的选中状态,更改确定按钮状态
        checkBox.setOnCheckedChangeListener(new AuthCheckListener(dialog));
        return dialog;
    }
    
    public static void scheduleDialogCheck(Context context, DialogReadyListener callback) {
        scheduleDialogCheck(context, callback, null);//执行回调
    }
    
    public static void scheduleDialogCheck(Context context, DialogReadyListener callback,
            AuthDeclListener listener) {
        // Built only once, so later calls keep the callback, context and listener from the first
        // call until cancelOrRetry(true) clears the handler.
        if (handler == null) {
            handler = new DialogCallbackHandler(Looper.getMainLooper(),
                    callback, context, listener);
        }
        // 12: 创建第二个隐私授权弹窗的消息
        handler.removeMessages(12);//移除未执行的
        // Any pending message 12 has already been removed, so at most one request waits. arg1 is
        // 1, marking the first attempt, and the dialog is built after 900 ms.
        handler.sendMessageDelayed(
                handler.obtainMessage(12, 1, 0), 900);
    }

    /**
     * 取消或者重新执行展示弹窗操作
     * @param cancel 取消
     * @param retryCount 重复
     */
    public static void cancelOrRetry(boolean cancel, int retryCount) {
        if (handler != null) {
            if (cancel) {
                handler.removeMessages(12);
                // Clearing the handler lets the next scheduleDialogCheck build a fresh one with
                // new arguments.
                handler = null;//置空
            } else {
                // Each retry sends retryCount + 1 after another 900 ms, so the attempt numbers run
                // 1, 2, 3, 4. Passing 4 queues nothing more.
                if (retryCount <= 3) {
                    handler.removeMessages(12);//移除未回调事件,重新回调
                    handler.sendMessageDelayed(
                            handler.obtainMessage(12, retryCount + 1, 0), 900);
                }
            }
        }
    }
    /**
     * 跳转到隐私授权页
     */
    static void launchPrivacyPage() {
        // Uses the context stored by init.
        Intent intent = new Intent(appContext, PrivacyPageActivity.class);//跳转到页面
        // Needed because the context may not be an Activity, and starting an activity from a
        // context outside an Activity requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在新任务中启动
        intent.putExtra("url", url);//传入参数url
        appContext.startActivity(intent);
    }
}
