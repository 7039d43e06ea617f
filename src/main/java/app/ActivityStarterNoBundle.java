/*
 * Captures the arguments of an activity start that has no options Bundle and replays them later.
 * The replay goes through the framework's hidden execStartActivity, fetched from the
 * instrumentation's HookPool, and runs on the wrapped base Instrumentation. The constructor only
 * stores values; nothing happens until getResult is called.
 */
package app;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.iflytek.figi.hook.android.DelegateInstrumentation;

import java.lang.reflect.InvocationTargetException;

public class ActivityStarterNoBundle implements ActivityStarter {
  final DelegateInstrumentation instrumentation;

  final Context context;
  final IBinder token;
  final IBinder resultToken;
  final Activity activity;
  final Intent intent;
  final int requestCode;

  public ActivityStarterNoBundle(DelegateInstrumentation instrumentation,
                                 Context context, IBinder token, IBinder resultToken,
                                 Activity activity,
                                 Intent intent,
                                 int requestCode) {
    this.instrumentation = instrumentation;
    this.context = context;
    this.token = token;
    this.resultToken = resultToken;
    this.activity = activity;
    this.intent = intent;
    this.requestCode = requestCode;
  }

  @Override
  public Instrumentation.ActivityResult getResult() throws InvocationTargetException, IllegalAccessException {
    // HookPool looks this invoker up once and caches it, so repeated starts reuse it.
    MethodInvoker methodInvoker = instrumentation.mHackPool.getExecStartActivityMethod();
    // HookPool resolves the seven-parameter overload above SDK 15, so a null options Bundle fills
    // the last slot here. At SDK 16, for example, seven arguments follow the receiver; at SDK 15
    // there are six.
    if (Build.VERSION.SDK_INT > 15) {
      return (Instrumentation.ActivityResult) methodInvoker.invoke(instrumentation.mBase, this.context,
              this.token, this.resultToken, this.activity, this.intent, this.requestCode,
              null);
    } else {
      return (Instrumentation.ActivityResult) methodInvoker.invoke(instrumentation.mBase, this.context,
              this.token, this.resultToken, this.activity, this.intent, this.requestCode);
    }
  }
}
