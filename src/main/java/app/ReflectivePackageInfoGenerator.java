/*
 * Builds ActivityInfo, ServiceInfo, ProviderInfo, ApplicationInfo and PackageInfo by calling
 * static generate methods on packageParserClass through reflection. It relies on the parser class,
 * component classes and parsed packageObject set up by ApiLevel17PackageParser. Instrumentation,
 * permission and permission group info are passed to the superclass unchanged. Each call looks up
 * its method again, and lookup or invoke errors are thrown to the caller.
 */
package app;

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
 * 通过反射调用 PackageParser 的静态 generate 方法生成组件信息
 */
public class ReflectivePackageInfoGenerator extends ApiLevel17PackageParser {

    /**
     * Throws if the superclass cannot set up its reflective state.
     */
    public ReflectivePackageInfoGenerator(Context context) throws Exception {
        super(context);
    }

    @Override
    public ActivityInfo generateActivityInfo(Object activity, int flags) throws Exception {
        // The target is null because the method is static; the activity argument must be an
        // instance of activityClass.
        return (ActivityInfo) MethodUtils
                        .getAccessibleMethod(packageParserClass, "generateActivityInfo", activityClass, Integer.TYPE)
                        .invoke(null, activity, flags);
    }

    @Override
    public ServiceInfo generateServiceInfo(Object p, int flags) throws Exception {
        return (ServiceInfo) MethodUtils
                        .getAccessibleMethod(packageParserClass, "generateServiceInfo", serviceClass, Integer.TYPE)
                        .invoke(null, p, flags);
    }

    @Override
    public ProviderInfo generateProviderInfo(Object p, int flags) throws Exception {
        return (ProviderInfo) MethodUtils
                        .getAccessibleMethod(packageParserClass, "generateProviderInfo", providerClass, Integer.TYPE)
                        .invoke(null, p, flags);
    }

    @Override
    public InstrumentationInfo generateInstrumentationInfo(Object i, int flags) throws Exception {
        return super.generateInstrumentationInfo(i, flags);
    }

    @Override
    public ApplicationInfo generateApplicationInfo(int flags) throws Exception {
        // The lookup uses the runtime class of packageObject as the parameter type.
        return (ApplicationInfo) MethodUtils
                        .getAccessibleMethod(packageParserClass, "generateApplicationInfo", packageObject.getClass(),
                                        Integer.TYPE)
                        .invoke(null, packageObject, flags);
    }

    @Override
    public PermissionGroupInfo generatePermissionGroupInfo(Object g, int flags) throws Exception {
        return super.generatePermissionGroupInfo(g, flags);
    }

    @Override
    public PermissionInfo generatePermissionInfo(Object p, int flags) throws Exception {
        return super.generatePermissionInfo(p, flags);
    }

    @Override
    public PackageInfo generatePackageInfo(int[] gpermissions, int flags, long firstInstallTime,
                    long lastUpdateTime,
                    HashSet<String> grantedPermissions)
                    throws Exception {
        // The method is looked up with the signature (package, int[], int, long, long), and the
        // arguments are passed in that order.
        return (PackageInfo) MethodUtils
                        .getAccessibleMethod(packageParserClass, "generatePackageInfo", packageObject.getClass(),
                                        int[].class, Integer.TYPE, long.class, long.class)
                        .invoke(null, packageObject, gpermissions, flags, firstInstallTime, lastUpdateTime);

    }
}
