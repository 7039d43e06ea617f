/*
 * Builds PackageInfo first through the parent's generatePackageInfo; if that throws, it retries by
 * reflection with an overload that takes a collection type and a user-state object. For the retry
 * it copies the granted permissions into a new instance of collectionClass. When that copy cannot
 * be made, it falls back to passing the original HashSet.
 */
package app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.common.utils.reflect.MethodUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;

/**
 * 专门为 API LEVEL 22 的系统写的包解析类。 generatePackageInfo失败时，改用集合类型参数的签名重试。
 */
@TargetApi(22)
public class ApiLevel22PackageParser extends BasePackageParser {
  /**
   * The tag is built from DefaultPackageParser's simple name, so log lines from this class appear
   * under that tag.
   */
  private static final String TAG = DefaultPackageParser.class.getSimpleName();

  public ApiLevel22PackageParser(Context context) throws Exception {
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
      Method method =
          MethodUtils.getAccessibleMethod(packageParserClass, "generatePackageInfo",
              new Class[] { packageObject.getClass(), int[].class, int.class, long.class,
                  long.class, collectionClass, userStateClass, int.class });

      // 用权限集合构造目标集合类型的实例，失败时退回原集合
      Object permissions = null;
      try {
        // This needs a public constructor that takes one Collection. If collectionClass has none,
        // the exception is printed and permissions stays null until the fallback below.
        Constructor constructor = collectionClass.getConstructor(Collection.class);
        permissions = constructor.newInstance(grantedPermissions);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      if (permissions == null) {
        permissions = grantedPermissions;
      }
      packageInfo =
          (PackageInfo) method.invoke(null, packageObject, gids, flags, firstInstallTime,
              lastUpdateTime, permissions, userState, this.stateFlags);
    }
    return packageInfo;
  }
}
