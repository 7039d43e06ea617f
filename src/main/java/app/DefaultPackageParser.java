/*
 * Builds PackageInfo through the parent's generatePackageInfo; when that throws, it retries
 * reflectively against an overload whose permissions parameter is declared as Set and which also
 * takes the inherited user-state object and stateFlags. The granted HashSet is passed unchanged,
 * since a HashSet satisfies a Set parameter.
 */
package app;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.common.utils.reflect.MethodUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * 默认的包解析类。 generatePackageInfo失败时，改用Set类型参数的签名重试。
 */
public class DefaultPackageParser extends BasePackageParser {
  private static final String TAG = DefaultPackageParser.class.getSimpleName();

  public DefaultPackageParser(Context context) throws Exception {
    super(context);
  }

  @Override
  public PackageInfo generatePackageInfo(int[] gids, int flags, long firstInstallTime,
      long lastUpdateTime, HashSet<String> grantedPermissions) throws Exception {
    PackageInfo packageInfo = null;
    try {
      packageInfo =
          super.generatePackageInfo(gids, flags, firstInstallTime, lastUpdateTime,
              grantedPermissions);
    } catch (Exception e) {
      DebugLog.i(TAG, "generatePackageInfo 1 fail");
      // The first failure is only logged. If this lookup or the invoke below fails as well, that
      // exception propagates to the caller.
      Method method =
          MethodUtils.getAccessibleMethod(packageParserClass, "generatePackageInfo",
              new Class[] { packageObject.getClass(), int[].class, int.class, long.class,
                  long.class, Set.class, userStateClass, int.class });
      
      packageInfo =
          (PackageInfo) method.invoke(null, packageObject, gids, flags, firstInstallTime,
              lastUpdateTime, grantedPermissions, userState, this.stateFlags);
    }
    return packageInfo;
  }
}
