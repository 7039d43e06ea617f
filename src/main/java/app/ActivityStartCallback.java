/*
 * Resumes an activity launch that was held back while a bundle installed. When the install reports
 * back, a success starts the stored intent and a failure starts nothing; either way the loading
 * dialog is closed through the matching LoadingDialog helper.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iflytek.figi.BundleInstallCallback;
import com.iflytek.figi.InstallResult;
import com.iflytek.figi.hook.android.DelegateInstrumentation;

public class ActivityStartCallback implements BundleInstallCallback {

  final DelegateInstrumentation instrumentation;

  final Intent intent;

  final Activity activity;
  final int requestCode;

  final Context context;
  final LoadingDialog installRequest;

  public ActivityStartCallback(DelegateInstrumentation instrumentation, Intent intent,
      Activity activity,
      int requestCode, Context context, LoadingDialog installRequest) {
    this.instrumentation = instrumentation;
    this.intent = intent;
    this.activity = activity;
    this.requestCode = requestCode;
    this.context = context;
    this.installRequest = installRequest;
  }

  @Override
  public void onFinish(InstallResult result) {
    if (result.isSuccess()) {
      // Tags the intent with a boolean extra before it is started again.
      intent.putExtra("figi_async_start_activity", true);
      // With an activity the launch keeps its request code, so a result can come back. Otherwise
      // the stored context starts it, which delivers no result.
      if (activity != null) {
        activity.startActivityForResult(intent, requestCode);
      } else {
        context.startActivity(intent);
      }
      LoadingDialog.dismissOnSuccess(installRequest);
    } else {
      LoadingDialog.dismissOnFailure(installRequest);
    }
  }
}
