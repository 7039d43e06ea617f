/*
 * Holds the arguments of an activity start that carries an options Bundle and replays them on
 * demand. The replay calls the framework's hidden execStartActivity through the instrumentation's
 * HookPool, against the wrapped base Instrumentation. Construction only stores values; the start
 * happens inside getResult.
 */
package app;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.iflytek.figi.hook.android.DelegateInstrumentation;

import java.lang.reflect.InvocationTargetException;

public class ActivityStarterWithBundle implements ActivityStarter {
  final DelegateInstrumentation instrumentation;

  final Bundle options;
  final Context context;
  final IBinder token;
  final IBinder resultToken;
  final Activity activity;
  final Intent intent;
  final int requestCode;

  public ActivityStarterWithBundle(DelegateInstrumentation instrumentation,
                                   Context context, IBinder token, IBinder resultToken,
                                   Activity activity,
                                   Intent intent,
                                   int requestCode,
                                   Bundle options) {
    this.instrumentation = instrumentation;
    this.context = context;
    this.token = token;
    this.resultToken = resultToken;
    this.activity = activity;
    this.intent = intent;
    this.requestCode = requestCode;
    this.options = options;
  }

  @Override
  public Instrumentation.ActivityResult getResult() throws InvocationTargetException, IllegalAccessException {
    // Passes the stored options as the seventh argument. This matches the overload HookPool
    // resolves above SDK 15.
    return (Instrumentation.ActivityResult) instrumentation.mHackPool.getExecStartActivityMethod().invoke(
            instrumentation.mBase, this.context,
            this.token, this.resultToken, this.activity, this.intent, this.requestCode,
            this.options);
  }
}
