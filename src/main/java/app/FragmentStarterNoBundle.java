/*
 * Holds the arguments of a fragment-initiated activity start that has no options Bundle. getResult
 * replays them through the Fragment overload of execStartActivity, obtained from HookPool and run
 * on the wrapped base Instrumentation.
 */
package app;

import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.iflytek.figi.hook.android.DelegateInstrumentation;

import java.lang.reflect.InvocationTargetException;

public class FragmentStarterNoBundle implements ActivityStarter {
  final DelegateInstrumentation instrumentation;
  final Context context;
  final IBinder token;
  final IBinder resultToken;
  final Fragment fragment;
  final Intent intent;
  final int requestCode;

  public FragmentStarterNoBundle(DelegateInstrumentation instrumentation,
                                 Context context, IBinder token, IBinder resultToken,
                                 Fragment fragment,
                                 Intent intent,
                                 int requestCode) {
    this.instrumentation = instrumentation;
    this.context = context;
    this.token = token;
    this.resultToken = resultToken;
    this.fragment = fragment;
    this.intent = intent;
    this.requestCode = requestCode;
  }

  @Override
  public Instrumentation.ActivityResult getResult() throws InvocationTargetException, IllegalAccessException {
      // Passes six arguments after the receiver. This matches the overload HookPool resolves at
      // SDK 15 and below.
      return (Instrumentation.ActivityResult) instrumentation.mHackPool.getExecStartFragmentMethod().invoke(
              instrumentation.mBase, this.context,
              this.token, this.resultToken, this.fragment, this.intent, this.requestCode);
  }
}
