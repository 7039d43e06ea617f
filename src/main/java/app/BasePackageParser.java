/*
 * Reads an APK file through the hidden android.content.pm.PackageParser by reflection and turns
 * its parsed parts into public info objects. The constructor resolves the hidden classes once and
 * chooses a per-user state object. parsePackage must run before generateApplicationInfo and
 * generatePackageInfo, because those two use the package stored by the last parse and look up
 * their method by its runtime class. Each generate method looks up a static PackageParser method
 * by name and parameter types on every call, then invokes it with a null receiver.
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

import java.io.File;
import java.util.HashSet;

/**
 * Parses an APK with the system's hidden PackageParser, called by reflection, and turns the parsed
 * package and its components into the public PackageInfo, ActivityInfo... objects. This base class
 * uses the signatures of the newer systems (a PackageUserState and a user id after the flags);
 * the ApiLevel subclasses replace the calls whose signatures differ on older ones.
 */
public abstract class BasePackageParser {

    protected Context context;
    protected Class<?> packageParserClass;
    protected Class<?> activityClass;
    protected Class<?> serviceClass;
    protected Class<?> providerClass;
    protected Class<?> instrumentationClass;
    protected Class<?> permissionClass;
    protected Class<?> permissionGroupClass;
    /** android.content.pm.PackageUserState, null on systems that have none. */
    protected Class<?> userStateClass;
    /**
     * Handed to every generate call that takes a user state: a fresh PackageUserState, the shared
     * DEFAULT instance, or null when neither class exists.
     */
    protected Object userState;
    /** The collection type of the granted permissions on API 22 (android.util.ArraySet). */
    protected Class<?> collectionClass;
    /** The user id passed after the user state: the owner, 0. */
    protected int stateFlags;
    /** The PackageParser instance of the last parse. */
    protected Object mPackageParser;
    /** The PackageParser.Package of the last parse, which the generate methods read. */
    protected Object packageObject;

    public BasePackageParser(Context context) throws Exception {
        this.context = context;
        // Class.forName throws when a class is absent, so construction fails as a whole on a
        // system without any of these seven hidden classes.
        packageParserClass = Class.forName("android.content.pm.PackageParser");
        activityClass = Class.forName("android.content.pm.PackageParser$Activity");
        serviceClass = Class.forName("android.content.pm.PackageParser$Service");
        providerClass = Class.forName("android.content.pm.PackageParser$Provider");
        instrumentationClass = Class.forName("android.content.pm.PackageParser$Instrumentation");
        permissionClass = Class.forName("android.content.pm.PackageParser$Permission");
        permissionGroupClass = Class.forName("android.content.pm.PackageParser$PermissionGroup");
        try {
            userStateClass = Class.forName("android.content.pm.PackageUserState");
            // newInstance needs an accessible no-argument constructor. If that fails, or the class
            // is missing, the code falls through to the newer interface.
            userState = userStateClass.newInstance();
        } catch (Exception e) {
            // Newer systems pass the interface FrameworkPackageUserState and its DEFAULT state.
            try {
                userStateClass = Class.forName("android.content.pm.pkg.FrameworkPackageUserState");
                userState = userStateClass.getField("DEFAULT").get(null);
            } catch (Exception e2) {
                // Both are cleared together, so each generate call gets a null parameter type and
                // a null state argument.
                userStateClass = null;
                userState = null;
            }
        }
        try {
            collectionClass = Class.forName("android.util.ArraySet");
        } catch (Exception e) {
            // Falls back to HashSet when android.util.ArraySet cannot be loaded.
            collectionClass = HashSet.class;
        }
        stateFlags = 0;
    }

    public void parsePackage(File file, int flags) throws Exception {
        // A new parser is made on each call, so every parse replaces mPackageParser and
        // packageObject, and info generated afterwards describes only the latest file.
        mPackageParser = MethodUtils.invokeConstructor(packageParserClass, new Object[0]);
        // flags is passed boxed as an Integer. The parsed package comes back as an untyped Object,
        // and any parse error propagates as the reflective call's exception.
        packageObject = MethodUtils.invokeMethod(mPackageParser, "parsePackage", new Object[] { file, flags });
    }

    public ActivityInfo generateActivityInfo(Object activity, int flags) throws Exception {
        // The method is looked up again on each call with no caching, and stateFlags is passed
        // last as the user id.
        return (ActivityInfo) MethodUtils.getAccessibleMethod(packageParserClass, "generateActivityInfo",
                activityClass, int.class, userStateClass, int.class)
                .invoke(null, activity, flags, userState, stateFlags);
    }

    public ServiceInfo generateServiceInfo(Object service, int flags) throws Exception {
        return (ServiceInfo) MethodUtils.getAccessibleMethod(packageParserClass, "generateServiceInfo",
                serviceClass, int.class, userStateClass, int.class)
                .invoke(null, service, flags, userState, stateFlags);
    }

    public ProviderInfo generateProviderInfo(Object provider, int flags) throws Exception {
        return (ProviderInfo) MethodUtils.getAccessibleMethod(packageParserClass, "generateProviderInfo",
                providerClass, int.class, userStateClass, int.class)
                .invoke(null, provider, flags, userState, stateFlags);
    }

    public InstrumentationInfo generateInstrumentationInfo(Object instrumentation, int flags) throws Exception {
        // Instrumentation info takes no user state, so only the component and the flags are
        // passed; the same holds for permission and permission group info below.
        return (InstrumentationInfo) MethodUtils.getAccessibleMethod(packageParserClass,
                "generateInstrumentationInfo", instrumentationClass, int.class)
                .invoke(null, instrumentation, flags);
    }

    public ApplicationInfo generateApplicationInfo(int flags) throws Exception {
        // The lookup uses packageObject's runtime class, so calling this before parsePackage
        // throws a NullPointerException.
        return (ApplicationInfo) MethodUtils.getAccessibleMethod(packageParserClass, "generateApplicationInfo",
                packageObject.getClass(), int.class, userStateClass, int.class)
                .invoke(null, packageObject, flags, userState, stateFlags);
    }

    public PermissionGroupInfo generatePermissionGroupInfo(Object permissionGroup, int flags) throws Exception {
        return (PermissionGroupInfo) MethodUtils.getAccessibleMethod(packageParserClass,
                "generatePermissionGroupInfo", permissionGroupClass, int.class)
                .invoke(null, permissionGroup, flags);
    }

    public PermissionInfo generatePermissionInfo(Object permission, int flags) throws Exception {
        return (PermissionInfo) MethodUtils.getAccessibleMethod(packageParserClass, "generatePermissionInfo",
                permissionClass, int.class)
                .invoke(null, permission, flags);
    }

    public PackageInfo generatePackageInfo(int[] gids, int flags, long firstInstallTime, long lastUpdateTime,
                                           HashSet<String> grantedPermissions) throws Exception {
        // The method has eight parameters, in this order: package, gids, flags, first install
        // time, last update time, granted permissions, user state and user id. The argument list
        // in invoke must follow the same order.
        return (PackageInfo) MethodUtils.getAccessibleMethod(packageParserClass, "generatePackageInfo",
                packageObject.getClass(), int[].class, int.class, long.class, long.class, HashSet.class,
                userStateClass, int.class)
                .invoke(null, packageObject, gids, flags, firstInstallTime, lastUpdateTime, grantedPermissions,
                        userState, stateFlags);
    }
}
