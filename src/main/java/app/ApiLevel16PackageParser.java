/*
 * Parses an APK through the inherited ApiLevel17 parsePackage, then builds framework info objects
 * by reflectively calling static PackageParser.generateXxxInfo methods whose signatures end with a
 * boolean, an int and another int. The fields strictMode and userId fill the first two of those,
 * and the inherited stateFlags fills the third. Activity, service, provider, application and
 * package info use this longer signature, while instrumentation and permission info keep the
 * parent's behaviour. parsePackage has to run before the application and package methods, because
 * those read packageObject.
 */
package app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import com.iflytek.greenplug.common.utils.reflect.MethodUtils;

import java.util.HashSet;

/**
 * 专门为 API LEVEL 16 的系统写的包解析类。 这些版本的特点是:PackageParser类的generateXxxInfo方法需要额外传递一个boolean和两个int参数。
 */
@TargetApi(16)
public class ApiLevel16PackageParser extends ApiLevel17PackageParser
{
    /**
     * Passed as the boolean argument of each reflective call here and never set to anything but
     * false in this class.
     */
    private boolean strictMode = false;
    /**
     * Passed as the first of the trailing ints and stays 0 in this class.
     */
    private int userId = 0;

    public ApiLevel16PackageParser(Context context) throws Exception
    {
        super(context);
    }

	@Override
	public ActivityInfo generateActivityInfo(Object activity, int flags) throws Exception
	{
	     // invoke(null, ...) calls a static method, so no parser instance is needed. The Class
	     // array has to list the parameter types in the framework's order: component, flags,
	     // boolean, int, int.
	     return (ActivityInfo) MethodUtils.getAccessibleMethod(packageParserClass,
	     "generateActivityInfo", new Class[]
	     { activityClass, int.class, boolean.class, int.class, int.class })
	     .invoke(null, activity, flags, strictMode, userId, stateFlags);
	}



  @Override
  public ServiceInfo generateServiceInfo(Object service, int flags) throws Exception {
    return (ServiceInfo) MethodUtils
        .getAccessibleMethod(
            packageParserClass,
            "generateServiceInfo",
            new Class[] { serviceClass, int.class, boolean.class, int.class, int.class })
        .invoke(null, service, flags, strictMode, userId, stateFlags);
  }

  @Override
  public ProviderInfo generateProviderInfo(Object provider, int flags) throws Exception {
    return (ProviderInfo) MethodUtils
        .getAccessibleMethod(
            packageParserClass,
            "generateProviderInfo",
            new Class[] { providerClass, int.class, boolean.class, int.class, int.class })
        .invoke(null, provider, flags, strictMode, userId, stateFlags);
  }

  @Override
  public InstrumentationInfo generateInstrumentationInfo(Object instrument, int flags)
      throws Exception {
    return super.generateInstrumentationInfo(instrument, flags);
  }

  @Override
  public ApplicationInfo generateApplicationInfo(int flags) throws Exception {

    // packageObject.getClass() supplies the first parameter type, so packageObject must already be
    // non-null; if it is null, this throws NullPointerException before any method lookup.
    return (ApplicationInfo) MethodUtils.getAccessibleMethod(packageParserClass,
        "generateApplicationInfo",
        new Class[] { packageObject.getClass(), int.class, boolean.class, int.class, int.class })
        .invoke(null, packageObject, flags, strictMode, userId, stateFlags);
  }

  @Override
  public PermissionGroupInfo generatePermissionGroupInfo(Object permissionGroup, int flags)
      throws Exception {
    return super.generatePermissionGroupInfo(permissionGroup, flags);
  }

  @Override
  public PermissionInfo generatePermissionInfo(Object permission, int flags) throws Exception {
    return super.generatePermissionInfo(permission, flags);
  }

  @Override
  public PackageInfo generatePackageInfo(int[] gids, int flags, long firstInstallTime,
      long lastUpdateTime, HashSet<String> grantedPermissions) throws Exception {
    // Follows the same pattern, with the three extra arguments appended after the granted
    // permissions. The Class array names HashSet.class, so the lookup targets an overload declared
    // with that parameter type.
    return (PackageInfo) MethodUtils.getAccessibleMethod(
        packageParserClass,
        "generatePackageInfo",
        new Class[] { packageObject.getClass(), int[].class, int.class, long.class, long.class,
            HashSet.class, boolean.class, int.class, int.class }).invoke(null, packageObject, gids,
        flags, firstInstallTime, lastUpdateTime, grantedPermissions, strictMode, userId,
        this.stateFlags);
  }
}
