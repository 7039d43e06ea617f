/*
 * Holds the arguments of a fragment-initiated activity start that carries an options Bundle.
 * getResult replays them through the Fragment overload of execStartActivity, obtained from
 * HookPool and invoked on the wrapped base Instrumentation.
 */
package app;

import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.iflytek.figi.hook.android.DelegateInstrumentation;

import java.lang.reflect.InvocationTargetException;

public class FragmentStarterWithBundle implements ActivityStarter {
  final DelegateInstrumentation instrumentation;

  final Bundle options;
  final Context context;
  final IBinder token;
  final IBinder resultToken;
  final Fragment fragment;
  final Intent intent;
  final int requestCode;

  public FragmentStarterWithBundle(DelegateInstrumentation instrumentation,
                                 Context context, IBinder token, IBinder resultToken,
                                 Fragment fragment,
                                 Intent intent,
                                 int requestCode,
                                 Bundle options) {
    this.instrumentation = instrumentation;
    this.context = context;
    this.token = token;
    this.resultToken = resultToken;
    this.fragment = fragment;
    this.intent = intent;
    this.requestCode = requestCode;
    this.options = options;
  }

  @Override
  public Instrumentation.ActivityResult getResult() throws InvocationTargetException, IllegalAccessException {
    // Passes the options as the seventh argument. This matches the overload HookPool resolves
    // above SDK 15.
    return (Instrumentation.ActivityResult) instrumentation.mHackPool.getExecStartFragmentMethod().invoke(
            instrumentation.mBase, this.context,
            this.token, this.resultToken, this.fragment, this.intent, this.requestCode,
            this.options);
  }
}
