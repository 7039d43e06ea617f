/*
 * Defines the Binder contract for the plugin manager together with both of its ends. A caller gets
 * an IPluginManager from Stub.asInterface: within the serving process that is the Stub subclass
 * itself, elsewhere a Proxy that writes the interface token and arguments into a Parcel, calls
 * transact with a fixed code and reads the reply. Stub.onTransact checks the token, reads the
 * arguments in the same order, runs the matching abstract method and writes the no-exception
 * marker followed by the result. Codes 1 to 50 each name one method on both sides, so codes,
 * argument order and encodings must always change together in Proxy and Stub.
 */
package com.iflytek.greenplug.server.service.aidl;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * The plugin package manager that PluginManagerService serves to every process of the app: install, delete and query APK plugins, resolve their components, and bind them to stub components.
 */
public interface IPluginManager extends IInterface {

    /**
     * Transaction code 1; nothing is sent after the token and nothing comes back but the exception
     * marker.
     */
    void uninit() throws RemoteException;

    /**
     * Code 2; the file path travels as a plain string and the int result is returned exactly as
     * the implementation produced it.
     */
    int installPackage(String srcPackageFile) throws RemoteException;

    /**
     * Code 3; the boolean result crosses the process boundary as an int, 1 for true and 0 for
     * false.
     */
    boolean isPluginRunning(String pkgName) throws RemoteException;

    /**
     * Code 4; the package name goes out as a string and an int result comes back.
     */
    int deletePackage(String packageName) throws RemoteException;

    /**
     * Code 5; a null PackageInfo is sent back as a lone 0 marker and reaches the caller as null.
     */
    PackageInfo getPackageInfo(String packageName, int flags) throws RemoteException;

    /**
     * Code 6; the boolean result is carried as an int, like code 3.
     */
    boolean isPluginPackage(String packageName) throws RemoteException;

    /**
     * Code 7; the component and the result may each be null, each preceded by an int marker
     * telling whether the object follows.
     */
    ActivityInfo getActivityInfo(ComponentName component, int flags) throws RemoteException;

    /**
     * Code 8; encoded exactly like getActivityInfo, with the receiver's ActivityInfo as the
     * result.
     */
    ActivityInfo getReceiverInfo(ComponentName component, int flags) throws RemoteException;

    /**
     * Code 9; same null-marker encoding for component and result, with a ServiceInfo coming back.
     */
    ServiceInfo getServiceInfo(ComponentName component, int flags) throws RemoteException;

    /**
     * Code 10; same null-marker encoding, with a ProviderInfo coming back.
     */
    ProviderInfo getProviderInfo(ComponentName component, int flags) throws RemoteException;

    /**
     * Code 11; the intent carries a null marker, while resolvedType goes as a plain string that
     * may itself be null.
     */
    ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags) throws RemoteException;

    /**
     * Code 12; the result travels as a typed list, so a null list arrives as null and an empty one
     * as empty.
     */
    List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags) throws RemoteException;

    /**
     * Code 13; arguments and list result are encoded like queryIntentActivities.
     */
    List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flags) throws RemoteException;

    /**
     * Code 14; a single ResolveInfo with a null marker, laid out like resolveIntent.
     */
    ResolveInfo resolveService(Intent intent, String resolvedType, int flags) throws RemoteException;

    /**
     * Code 15; intent, type and flags in, typed list of ResolveInfo out.
     */
    List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags) throws RemoteException;

    /**
     * Code 16; encoded like the other query methods, with a typed list result.
     */
    List<ResolveInfo> queryIntentContentProviders(Intent intent, String resolvedType, int flags) throws RemoteException;

    /**
     * Code 17; only the flags are sent, and a typed list of PackageInfo comes back.
     */
    List<PackageInfo> getAllPackageInfos(int flags) throws RemoteException;

    /**
     * Code 18; only the flags are sent, and a typed list of ApplicationInfo comes back.
     */
    List<ApplicationInfo> getInstalledApplications(int flags) throws RemoteException;

    /**
     * Code 19; the authority goes out as a string and a null-marked ProviderInfo comes back.
     */
    ProviderInfo resolveContentProvider(String authority, int flags) throws RemoteException;

    /**
     * Code 20; the observer crosses as its binder, or as a null binder when absent, and nothing is
     * returned.
     */
    void deleteApplicationCacheFiles(String packageName, IPackageDataObserver observer) throws RemoteException;

    /**
     * Code 21; encoded like deleteApplicationCacheFiles, name then observer binder.
     */
    void clearApplicationUserData(String packageName, IPackageDataObserver observer) throws RemoteException;

    /**
     * Code 22; name and flags in, null-marked ApplicationInfo out.
     */
    ApplicationInfo getApplicationInfo(String packageName, int flags) throws RemoteException;

    /**
     * Code 23; name and flags in, typed list of ActivityInfo out.
     */
    List<ActivityInfo> getReceivers(String packageName, int flags) throws RemoteException;

    /**
     * Code 24; the whole ActivityInfo is parceled, not only its component name, and a typed list
     * of IntentFilter comes back.
     */
    List<IntentFilter> getReceiverIntentFilter(ActivityInfo info) throws RemoteException;

    /**
     * Code 25; two names are written in argument order and an int result comes back.
     */
    int checkSignatures(String pkgName1, String pkgName2) throws RemoteException;

    /**
     * Code 26; name and flags in, null-marked PermissionInfo out.
     */
    PermissionInfo getPermissionInfo(String name, int flags) throws RemoteException;

    /**
     * Code 27; group and flags in, typed list of PermissionInfo out.
     */
    List<PermissionInfo> queryPermissionsByGroup(String group, int flags) throws RemoteException;

    /**
     * Code 28; name and flags in, null-marked PermissionGroupInfo out.
     */
    PermissionGroupInfo getPermissionGroupInfo(String name, int flags) throws RemoteException;

    /**
     * Code 29; flags only, typed list of PermissionGroupInfo out.
     */
    List<PermissionGroupInfo> getAllPermissionGroups(int flags) throws RemoteException;

    /**
     * Code 30; the pid goes as an int and the names come back as a string list, where a null list
     * stays null.
     */
    List<String> getPackageNamesByPid(int pid) throws RemoteException;

    /**
     * Code 31; the pid goes as an int and a plain string, possibly null, comes back.
     */
    String getProcessNameByPid(int pid) throws RemoteException;

    /**
     * Code 32; the callback is sent as its binder and rewrapped on the receiving side with
     * IApplicationCallback.Stub.asInterface.
     */
    boolean registerApplicationCallback(String packageName, IApplicationCallback callback) throws RemoteException;

    /**
     * Code 33; name in, boolean as int out.
     */
    boolean killBackgroundProcesses(String packageName) throws RemoteException;

    /**
     * Code 34; name in, boolean as int out.
     */
    boolean killApplicationProcess(String packageName) throws RemoteException;

    /**
     * Code 35; name in, boolean as int out.
     */
    boolean forceStopPackage(String packageName) throws RemoteException;

    /**
     * Code 36; the key goes as a string and the binder comes back as written, null included.
     */
    IBinder getService(String key) throws RemoteException;

    /**
     * Code 37; the binder itself is sent, so across processes the receiving side holds a reference
     * to an object living in the caller.
     */
    void addService(String key, IBinder service) throws RemoteException;

    /**
     * Code 38; the ActivityInfo goes whole behind a null marker and a plain string comes back.
     */
    String bindStubActivity(ActivityInfo activityInfo) throws RemoteException;

    /**
     * Code 39; same encoding as bindStubActivity.
     */
    String getBindingStubActivityName(ActivityInfo activityInfo) throws RemoteException;

    /**
     * Code 40; the ActivityInfo goes whole behind a null marker and nothing is returned.
     */
    void unBindStubActivity(ActivityInfo activityInfo) throws RemoteException;

    /**
     * Code 41; the ServiceInfo goes whole and a null-marked ComponentName comes back.
     */
    ComponentName bindStubService(ServiceInfo serviceInfo) throws RemoteException;

    /**
     * Code 42; encoded like bindStubService.
     */
    ComponentName getBindingPluginServiceComponent(ServiceInfo serviceInfo) throws RemoteException;

    /**
     * Code 43; the ServiceInfo goes whole and nothing is returned.
     */
    void unBindStubService(ServiceInfo serviceInfo) throws RemoteException;

    /**
     * Code 44; the receiver's ActivityInfo goes whole and a plain string comes back.
     */
    String bindStubReceiver(ActivityInfo receiverInfo) throws RemoteException;

    /**
     * Code 45; a null-marked Intent goes out and the int result is returned unchanged.
     */
    int startActivity(Intent intent) throws RemoteException;

    /**
     * Code 46; encoded like startActivity.
     */
    int startService(Intent intent) throws RemoteException;

    /**
     * Code 47; the name goes as a string and a null-marked Intent comes back.
     */
    Intent getLaunchIntentForPackage(String packageName) throws RemoteException;

    /**
     * Code 48; the map is written with writeMap and read back as a HashMap.
     */
    Map<String, String> getCurrentProcessInfo() throws RemoteException;

    /**
     * Code 49; no arguments, boolean as int out.
     */
    boolean isShowInRecents() throws RemoteException;

    /**
     * Code 50, the highest code in use; a method added here needs a new code in both onTransact
     * and Proxy.
     */
    boolean isShowInHistory() throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IPluginManager {

        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact, so both sides must hold this exact string or every call fails its token
         * check.
         */
        static final String DESCRIPTOR = "com.iflytek.greenplug.server.service.aidl.IPluginManager";

        /**
         * attachInterface registers this object under DESCRIPTOR, which is what lets
         * queryLocalInterface in asInterface find it from the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder lives in this process,
         * and otherwise a new Proxy. Local calls then skip parceling entirely, so arguments and
         * results are shared objects rather than copies rebuilt from a Parcel.
         */
        public static IPluginManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPluginManager) {
                return (IPluginManager) local;
            }
            return new Proxy(binder);
        }

        /**
         * A Stub is its own binder, which is what gets handed to other processes.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case follows one order: enforceInterface, read arguments in the order Proxy wrote
         * them, call the method, writeNoException, then write the result. If the method throws,
         * writeNoException is never reached and the exception leaves onTransact.
         */
        @Override
        public boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
            switch (_code) {
                // Answers the platform's descriptor query with DESCRIPTOR before any token check,
                // since that query carries no token.
                case INTERFACE_TRANSACTION:
                    _reply.writeString(DESCRIPTOR);
                    return true;
                // Code 1: nothing to read after the token; the reply holds only the no-exception
                // marker.
                case 1: {
                    _data.enforceInterface(DESCRIPTOR);
                    uninit();
                    _reply.writeNoException();
                    return true;
                }
                // Code 2: one string in; the int result is written right after the marker.
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    String srcPackageFile = _data.readString();
                    int result = installPackage(srcPackageFile);
                    _reply.writeNoException();
                    _reply.writeInt(result);
                    return true;
                }
                // Code 3: the boolean is written as 1 or 0, and Proxy treats any nonzero value as
                // true.
                case 3: {
                    _data.enforceInterface(DESCRIPTOR);
                    String pkgName = _data.readString();
                    boolean result = isPluginRunning(pkgName);
                    _reply.writeNoException();
                    _reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Code 4: package name in, int result out, in the same layout as code 2.
                case 4: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    int result = deletePackage(packageName);
                    _reply.writeNoException();
                    _reply.writeInt(result);
                    return true;
                }
                // Code 5: string then int, the order Proxy writes them; a non-null PackageInfo is
                // preceded by 1, while null is replaced by a lone 0.
                case 5: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    int flags = _data.readInt();
                    PackageInfo result = getPackageInfo(packageName, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 6: package name in, boolean written as 1 or 0.
                case 6: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    boolean result = isPluginPackage(packageName);
                    _reply.writeNoException();
                    _reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Code 7: a leading int decides whether a ComponentName follows, 0 giving a null
                // component. The flags int comes after the component data, so the two reads cannot
                // be reordered.
                case 7: {
                    _data.enforceInterface(DESCRIPTOR);
                    ComponentName component = _data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(_data) : null;
                    int flags = _data.readInt();
                    ActivityInfo result = getActivityInfo(component, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 8: same layout as code 7, dispatched to getReceiverInfo.
                case 8: {
                    _data.enforceInterface(DESCRIPTOR);
                    ComponentName component = _data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(_data) : null;
                    int flags = _data.readInt();
                    ActivityInfo result = getReceiverInfo(component, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 9: same layout as code 7, with a ServiceInfo result behind its marker.
                case 9: {
                    _data.enforceInterface(DESCRIPTOR);
                    ComponentName component = _data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(_data) : null;
                    int flags = _data.readInt();
                    ServiceInfo result = getServiceInfo(component, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 10: same layout as code 7, with a ProviderInfo result behind its marker.
                case 10: {
                    _data.enforceInterface(DESCRIPTOR);
                    ComponentName component = _data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(_data) : null;
                    int flags = _data.readInt();
                    ProviderInfo result = getProviderInfo(component, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 11: null-marked Intent, then resolvedType as a string, then flags; the
                // result uses the same 1 or 0 marker.
                case 11: {
                    _data.enforceInterface(DESCRIPTOR);
                    Intent intent = _data.readInt() != 0 ? Intent.CREATOR.createFromParcel(_data) : null;
                    String resolvedType = _data.readString();
                    int flags = _data.readInt();
                    ResolveInfo result = resolveIntent(intent, resolvedType, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 12: same arguments as code 11; writeTypedList writes the list size first,
                // or -1 for a null list, followed by each element.
                case 12: {
                    _data.enforceInterface(DESCRIPTOR);
                    Intent intent = _data.readInt() != 0 ? Intent.CREATOR.createFromParcel(_data) : null;
                    String resolvedType = _data.readString();
                    int flags = _data.readInt();
                    List<ResolveInfo> result = queryIntentActivities(intent, resolvedType, flags);
                    _reply.writeNoException();
                    _reply.writeTypedList(result);
                    return true;
                }
                // Code 13: receiver matches, encoded like code 12.
                case 13: {
                    _data.enforceInterface(DESCRIPTOR);
                    Intent intent = _data.readInt() != 0 ? Intent.CREATOR.createFromParcel(_data) : null;
                    String resolvedType = _data.readString();
                    int flags = _data.readInt();
                    List<ResolveInfo> result = queryIntentReceivers(intent, resolvedType, flags);
                    _reply.writeNoException();
                    _reply.writeTypedList(result);
                    return true;
                }
                // Code 14: a single ResolveInfo behind a null marker, like code 11.
                case 14: {
                    _data.enforceInterface(DESCRIPTOR);
                    Intent intent = _data.readInt() != 0 ? Intent.CREATOR.createFromParcel(_data) : null;
                    String resolvedType = _data.readString();
                    int flags = _data.readInt();
                    ResolveInfo result = resolveService(intent, resolvedType, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 15: service matches as a typed list, like code 12.
                case 15: {
                    _data.enforceInterface(DESCRIPTOR);
                    Intent intent = _data.readInt() != 0 ? Intent.CREATOR.createFromParcel(_data) : null;
                    String resolvedType = _data.readString();
                    int flags = _data.readInt();
                    List<ResolveInfo> result = queryIntentServices(intent, resolvedType, flags);
                    _reply.writeNoException();
                    _reply.writeTypedList(result);
                    return true;
                }
                // Code 16: provider matches as a typed list, like code 12.
                case 16: {
                    _data.enforceInterface(DESCRIPTOR);
                    Intent intent = _data.readInt() != 0 ? Intent.CREATOR.createFromParcel(_data) : null;
                    String resolvedType = _data.readString();
                    int flags = _data.readInt();
                    List<ResolveInfo> result = queryIntentContentProviders(intent, resolvedType, flags);
                    _reply.writeNoException();
                    _reply.writeTypedList(result);
                    return true;
                }
                // Code 17: flags only; each PackageInfo in the list is written through its own
                // writeToParcel.
                case 17: {
                    _data.enforceInterface(DESCRIPTOR);
                    int flags = _data.readInt();
                    List<PackageInfo> result = getAllPackageInfos(flags);
                    _reply.writeNoException();
                    _reply.writeTypedList(result);
                    return true;
                }
                // Code 18: flags only; a typed list of ApplicationInfo goes back.
                case 18: {
                    _data.enforceInterface(DESCRIPTOR);
                    int flags = _data.readInt();
                    List<ApplicationInfo> result = getInstalledApplications(flags);
                    _reply.writeNoException();
                    _reply.writeTypedList(result);
                    return true;
                }
                // Code 19: authority string then flags; null-marked ProviderInfo result.
                case 19: {
                    _data.enforceInterface(DESCRIPTOR);
                    String authority = _data.readString();
                    int flags = _data.readInt();
                    ProviderInfo result = resolveContentProvider(authority, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 20: the observer arrives as a raw binder and is wrapped by
                // IPackageDataObserver.Stub.asInterface before the call; no result follows the
                // marker.
                case 20: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    IPackageDataObserver observer = IPackageDataObserver.Stub.asInterface(_data.readStrongBinder());
                    deleteApplicationCacheFiles(packageName, observer);
                    _reply.writeNoException();
                    return true;
                }
                // Code 21: same layout as code 20, dispatched to clearApplicationUserData.
                case 21: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    IPackageDataObserver observer = IPackageDataObserver.Stub.asInterface(_data.readStrongBinder());
                    clearApplicationUserData(packageName, observer);
                    _reply.writeNoException();
                    return true;
                }
                // Code 22: name then flags; null-marked ApplicationInfo result.
                case 22: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    int flags = _data.readInt();
                    ApplicationInfo result = getApplicationInfo(packageName, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 23: name then flags; typed list of ActivityInfo.
                case 23: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    int flags = _data.readInt();
                    List<ActivityInfo> result = getReceivers(packageName, flags);
                    _reply.writeNoException();
                    _reply.writeTypedList(result);
                    return true;
                }
                // Code 24: the implementation receives a new ActivityInfo rebuilt from the parcel,
                // not the caller's object, and a null marker gives null.
                case 24: {
                    _data.enforceInterface(DESCRIPTOR);
                    ActivityInfo info = _data.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(_data) : null;
                    List<IntentFilter> result = getReceiverIntentFilter(info);
                    _reply.writeNoException();
                    _reply.writeTypedList(result);
                    return true;
                }
                // Code 25: the two names are read in the order Proxy wrote them; the int result
                // follows the marker.
                case 25: {
                    _data.enforceInterface(DESCRIPTOR);
                    String pkgName1 = _data.readString();
                    String pkgName2 = _data.readString();
                    int result = checkSignatures(pkgName1, pkgName2);
                    _reply.writeNoException();
                    _reply.writeInt(result);
                    return true;
                }
                // Code 26: name then flags; null-marked PermissionInfo result.
                case 26: {
                    _data.enforceInterface(DESCRIPTOR);
                    String name = _data.readString();
                    int flags = _data.readInt();
                    PermissionInfo result = getPermissionInfo(name, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 27: group then flags; typed list of PermissionInfo.
                case 27: {
                    _data.enforceInterface(DESCRIPTOR);
                    String group = _data.readString();
                    int flags = _data.readInt();
                    List<PermissionInfo> result = queryPermissionsByGroup(group, flags);
                    _reply.writeNoException();
                    _reply.writeTypedList(result);
                    return true;
                }
                // Code 28: name then flags; null-marked PermissionGroupInfo result.
                case 28: {
                    _data.enforceInterface(DESCRIPTOR);
                    String name = _data.readString();
                    int flags = _data.readInt();
                    PermissionGroupInfo result = getPermissionGroupInfo(name, flags);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 29: flags only; typed list of PermissionGroupInfo.
                case 29: {
                    _data.enforceInterface(DESCRIPTOR);
                    int flags = _data.readInt();
                    List<PermissionGroupInfo> result = getAllPermissionGroups(flags);
                    _reply.writeNoException();
                    _reply.writeTypedList(result);
                    return true;
                }
                // Code 30: pid as int; writeStringList also writes -1 for a null list, which Proxy
                // turns back into null.
                case 30: {
                    _data.enforceInterface(DESCRIPTOR);
                    int pid = _data.readInt();
                    List<String> result = getPackageNamesByPid(pid);
                    _reply.writeNoException();
                    _reply.writeStringList(result);
                    return true;
                }
                // Code 31: pid as int in, a string that may be null out.
                case 31: {
                    _data.enforceInterface(DESCRIPTOR);
                    int pid = _data.readInt();
                    String result = getProcessNameByPid(pid);
                    _reply.writeNoException();
                    _reply.writeString(result);
                    return true;
                }
                // Code 32: package name then callback binder, wrapped before the call; boolean
                // result as 1 or 0.
                case 32: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    IApplicationCallback callback = IApplicationCallback.Stub.asInterface(_data.readStrongBinder());
                    boolean result = registerApplicationCallback(packageName, callback);
                    _reply.writeNoException();
                    _reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Code 33: package name in, boolean result as 1 or 0.
                case 33: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    boolean result = killBackgroundProcesses(packageName);
                    _reply.writeNoException();
                    _reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Code 34: package name in, boolean result as 1 or 0.
                case 34: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    boolean result = killApplicationProcess(packageName);
                    _reply.writeNoException();
                    _reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Code 35: package name in, boolean result as 1 or 0.
                case 35: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    boolean result = forceStopPackage(packageName);
                    _reply.writeNoException();
                    _reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Code 36: the returned binder is written as is, and a null binder is allowed.
                case 36: {
                    _data.enforceInterface(DESCRIPTOR);
                    String key = _data.readString();
                    IBinder result = getService(key);
                    _reply.writeNoException();
                    _reply.writeStrongBinder(result);
                    return true;
                }
                // Code 37: when the caller is another process, the binder read here is a proxy to
                // the caller's object; nothing is returned.
                case 37: {
                    _data.enforceInterface(DESCRIPTOR);
                    String key = _data.readString();
                    IBinder service = _data.readStrongBinder();
                    addService(key, service);
                    _reply.writeNoException();
                    return true;
                }
                // Code 38: null-marked ActivityInfo in, plain string out.
                case 38: {
                    _data.enforceInterface(DESCRIPTOR);
                    ActivityInfo activityInfo = _data.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(_data) : null;
                    String result = bindStubActivity(activityInfo);
                    _reply.writeNoException();
                    _reply.writeString(result);
                    return true;
                }
                // Code 39: same layout as code 38, dispatched to getBindingStubActivityName.
                case 39: {
                    _data.enforceInterface(DESCRIPTOR);
                    ActivityInfo activityInfo = _data.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(_data) : null;
                    String result = getBindingStubActivityName(activityInfo);
                    _reply.writeNoException();
                    _reply.writeString(result);
                    return true;
                }
                // Code 40: null-marked ActivityInfo in, no result after the marker.
                case 40: {
                    _data.enforceInterface(DESCRIPTOR);
                    ActivityInfo activityInfo = _data.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(_data) : null;
                    unBindStubActivity(activityInfo);
                    _reply.writeNoException();
                    return true;
                }
                // Code 41: null-marked ServiceInfo in, null-marked ComponentName out.
                case 41: {
                    _data.enforceInterface(DESCRIPTOR);
                    ServiceInfo serviceInfo = _data.readInt() != 0 ? ServiceInfo.CREATOR.createFromParcel(_data) : null;
                    ComponentName result = bindStubService(serviceInfo);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 42: same layout as code 41, dispatched to getBindingPluginServiceComponent.
                case 42: {
                    _data.enforceInterface(DESCRIPTOR);
                    ServiceInfo serviceInfo = _data.readInt() != 0 ? ServiceInfo.CREATOR.createFromParcel(_data) : null;
                    ComponentName result = getBindingPluginServiceComponent(serviceInfo);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 43: null-marked ServiceInfo in, no result after the marker.
                case 43: {
                    _data.enforceInterface(DESCRIPTOR);
                    ServiceInfo serviceInfo = _data.readInt() != 0 ? ServiceInfo.CREATOR.createFromParcel(_data) : null;
                    unBindStubService(serviceInfo);
                    _reply.writeNoException();
                    return true;
                }
                // Code 44: null-marked receiver ActivityInfo in, plain string out.
                case 44: {
                    _data.enforceInterface(DESCRIPTOR);
                    ActivityInfo receiverInfo = _data.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(_data) : null;
                    String result = bindStubReceiver(receiverInfo);
                    _reply.writeNoException();
                    _reply.writeString(result);
                    return true;
                }
                // Code 45: null-marked Intent in, int result out.
                case 45: {
                    _data.enforceInterface(DESCRIPTOR);
                    Intent intent = _data.readInt() != 0 ? Intent.CREATOR.createFromParcel(_data) : null;
                    int result = startActivity(intent);
                    _reply.writeNoException();
                    _reply.writeInt(result);
                    return true;
                }
                // Code 46: same layout as code 45, dispatched to startService.
                case 46: {
                    _data.enforceInterface(DESCRIPTOR);
                    Intent intent = _data.readInt() != 0 ? Intent.CREATOR.createFromParcel(_data) : null;
                    int result = startService(intent);
                    _reply.writeNoException();
                    _reply.writeInt(result);
                    return true;
                }
                // Code 47: package name in, null-marked Intent out.
                case 47: {
                    _data.enforceInterface(DESCRIPTOR);
                    String packageName = _data.readString();
                    Intent result = getLaunchIntentForPackage(packageName);
                    _reply.writeNoException();
                    if (result != null) {
                        _reply.writeInt(1);
                        result.writeToParcel(_reply, 0);
                    } else {
                        _reply.writeInt(0);
                    }
                    return true;
                }
                // Code 48: no arguments; writeMap records each key and value with its own type
                // tag, which readHashMap on the calling side relies on.
                case 48: {
                    _data.enforceInterface(DESCRIPTOR);
                    Map<String, String> result = getCurrentProcessInfo();
                    _reply.writeNoException();
                    _reply.writeMap(result);
                    return true;
                }
                // Code 49: no arguments, boolean result as 1 or 0.
                case 49: {
                    _data.enforceInterface(DESCRIPTOR);
                    boolean result = isShowInRecents();
                    _reply.writeNoException();
                    _reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Code 50: no arguments, boolean result as 1 or 0.
                case 50: {
                    _data.enforceInterface(DESCRIPTOR);
                    boolean result = isShowInHistory();
                    _reply.writeNoException();
                    _reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Unknown codes, and system codes other than INTERFACE_TRANSACTION, fall through
                // to Binder's default handling.
                default:
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }

        /**
         * The calling side: packs each call and waits for the reply.
         */
        static class Proxy implements IPluginManager {

            /**
             * The serving side's binder; every call below is a transact on it.
             */
            private final IBinder remote;

            /**
             * Created only by asInterface, when the binder does not belong to this process.
             */
            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote binder, so passing this Proxy into another call sends the
             * original service binder, not a new object.
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every Proxy method has this shape: obtain two pooled parcels, write the token and
             * arguments, transact with the method's code, let readException rethrow any exception
             * reported in the reply, read the result, and recycle both parcels.
             */
            @Override
            public void uninit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, so the thread blocks here until
                    // onTransact has written the reply.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling sits in finally so the parcels go back to the pool even when
                    // transact or readException throws; the result has already been read by then.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the path, sends code 2 and returns the int that follows the marker.
             */
            @Override
            public int installPackage(String srcPackageFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(srcPackageFile);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 3; any nonzero int in the reply reads as true.
             */
            @Override
            public boolean isPluginRunning(String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 4; the int result is returned as Stub wrote it.
             */
            @Override
            public int deletePackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the name and then the flags, the order Stub reads them; a leading 0 in the
             * reply yields null, otherwise the PackageInfo is rebuilt from the reply.
             */
            @Override
            public PackageInfo getPackageInfo(String packageName, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(flags);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? PackageInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 6; the boolean comes back as an int.
             */
            @Override
            public boolean isPluginPackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A null component is sent as a single 0 so Stub passes null on; the flags always
             * follow the component data.
             */
            @Override
            public ActivityInfo getActivityInfo(ComponentName component, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (component != null) {
                        _data.writeInt(1);
                        component.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(flags);
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 8; same layout as getActivityInfo.
             */
            @Override
            public ActivityInfo getReceiverInfo(ComponentName component, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (component != null) {
                        _data.writeInt(1);
                        component.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(flags);
                    remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 9; same layout, with a ServiceInfo rebuilt from the reply when its marker is 1.
             */
            @Override
            public ServiceInfo getServiceInfo(ComponentName component, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (component != null) {
                        _data.writeInt(1);
                        component.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(flags);
                    remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ServiceInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 10; same layout, with a ProviderInfo rebuilt from the reply when its marker is
             * 1.
             */
            @Override
            public ProviderInfo getProviderInfo(ComponentName component, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (component != null) {
                        _data.writeInt(1);
                        component.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(flags);
                    remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ProviderInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes the intent behind its marker, then resolvedType, which writeString accepts as
             * null, then the flags.
             */
            @Override
            public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(resolvedType);
                    _data.writeInt(flags);
                    remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ResolveInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * createTypedArrayList returns null when Stub wrote a null list, so callers can get
             * null as well as an empty list.
             */
            @Override
            public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(resolvedType);
                    _data.writeInt(flags);
                    remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(ResolveInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 13; same arguments and list handling as queryIntentActivities.
             */
            @Override
            public List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(resolvedType);
                    _data.writeInt(flags);
                    remote.transact(13, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(ResolveInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 14; same arguments as resolveIntent, single result behind a marker.
             */
            @Override
            public ResolveInfo resolveService(Intent intent, String resolvedType, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(resolvedType);
                    _data.writeInt(flags);
                    remote.transact(14, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ResolveInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 15; the typed list may come back null.
             */
            @Override
            public List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(resolvedType);
                    _data.writeInt(flags);
                    remote.transact(15, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(ResolveInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 16; the typed list may come back null.
             */
            @Override
            public List<ResolveInfo> queryIntentContentProviders(Intent intent, String resolvedType, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(resolvedType);
                    _data.writeInt(flags);
                    remote.transact(16, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(ResolveInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 17; only the flags are written, and each PackageInfo is rebuilt with
             * PackageInfo.CREATOR.
             */
            @Override
            public List<PackageInfo> getAllPackageInfos(int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(flags);
                    remote.transact(17, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(PackageInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 18; only the flags are written, and the list is rebuilt with
             * ApplicationInfo.CREATOR.
             */
            @Override
            public List<ApplicationInfo> getInstalledApplications(int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(flags);
                    remote.transact(18, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(ApplicationInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 19; authority then flags, null-marked ProviderInfo back.
             */
            @Override
            public ProviderInfo resolveContentProvider(String authority, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(authority);
                    _data.writeInt(flags);
                    remote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ProviderInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A null observer is sent as a null binder; otherwise its binder goes across.
             */
            @Override
            public void deleteApplicationCacheFiles(String packageName, IPackageDataObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    remote.transact(20, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 21; encoded like deleteApplicationCacheFiles.
             */
            @Override
            public void clearApplicationUserData(String packageName, IPackageDataObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    remote.transact(21, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 22; name then flags, null-marked ApplicationInfo back.
             */
            @Override
            public ApplicationInfo getApplicationInfo(String packageName, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(flags);
                    remote.transact(22, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ApplicationInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 23; the list is rebuilt with ActivityInfo.CREATOR and may be null.
             */
            @Override
            public List<ActivityInfo> getReceivers(String packageName, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(flags);
                    remote.transact(23, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(ActivityInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The ActivityInfo is written whole behind its null marker, and the reply list is
             * rebuilt with IntentFilter.CREATOR.
             */
            @Override
            public List<IntentFilter> getReceiverIntentFilter(ActivityInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(24, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(IntentFilter.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 25; the two names are written in argument order, which Stub reads in the same
             * order.
             */
            @Override
            public int checkSignatures(String pkgName1, String pkgName2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName1);
                    _data.writeString(pkgName2);
                    remote.transact(25, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 26; name then flags, null-marked PermissionInfo back.
             */
            @Override
            public PermissionInfo getPermissionInfo(String name, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeInt(flags);
                    remote.transact(26, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? PermissionInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 27; group then flags, list rebuilt with PermissionInfo.CREATOR.
             */
            @Override
            public List<PermissionInfo> queryPermissionsByGroup(String group, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(group);
                    _data.writeInt(flags);
                    remote.transact(27, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(PermissionInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 28; name then flags, null-marked PermissionGroupInfo back.
             */
            @Override
            public PermissionGroupInfo getPermissionGroupInfo(String name, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeInt(flags);
                    remote.transact(28, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? PermissionGroupInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 29; flags only, list rebuilt with PermissionGroupInfo.CREATOR.
             */
            @Override
            public List<PermissionGroupInfo> getAllPermissionGroups(int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(flags);
                    remote.transact(29, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(PermissionGroupInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 30; createStringArrayList turns the -1 written for a null list back into null.
             */
            @Override
            public List<String> getPackageNamesByPid(int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    remote.transact(30, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 31; the string is read as is and may be null.
             */
            @Override
            public String getProcessNameByPid(int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    remote.transact(31, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A null callback is sent as a null binder; otherwise the callback's binder goes
             * across so Stub can rewrap it.
             */
            @Override
            public boolean registerApplicationCallback(String packageName, IApplicationCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(32, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 33; the boolean comes back as an int.
             */
            @Override
            public boolean killBackgroundProcesses(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(33, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 34; the boolean comes back as an int.
             */
            @Override
            public boolean killApplicationProcess(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(34, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 35; the boolean comes back as an int.
             */
            @Override
            public boolean forceStopPackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(35, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 36; the binder is returned as read and may be null.
             */
            @Override
            public IBinder getService(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    remote.transact(36, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 37; the binder is written directly, with no null marker.
             */
            @Override
            public void addService(String key, IBinder service) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeStrongBinder(service);
                    remote.transact(37, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 38; the ActivityInfo goes behind its null marker and the string reply may be
             * null.
             */
            @Override
            public String bindStubActivity(ActivityInfo activityInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (activityInfo != null) {
                        _data.writeInt(1);
                        activityInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(38, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 39; same layout as bindStubActivity.
             */
            @Override
            public String getBindingStubActivityName(ActivityInfo activityInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (activityInfo != null) {
                        _data.writeInt(1);
                        activityInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(39, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 40; same request layout as bindStubActivity, with nothing read after
             * readException.
             */
            @Override
            public void unBindStubActivity(ActivityInfo activityInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (activityInfo != null) {
                        _data.writeInt(1);
                        activityInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(40, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 41; the ComponentName is rebuilt from the reply only when its marker is
             * nonzero.
             */
            @Override
            public ComponentName bindStubService(ServiceInfo serviceInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (serviceInfo != null) {
                        _data.writeInt(1);
                        serviceInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(41, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 42; same layout as bindStubService.
             */
            @Override
            public ComponentName getBindingPluginServiceComponent(ServiceInfo serviceInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (serviceInfo != null) {
                        _data.writeInt(1);
                        serviceInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(42, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 43; the ServiceInfo goes behind its marker and nothing is read back.
             */
            @Override
            public void unBindStubService(ServiceInfo serviceInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (serviceInfo != null) {
                        _data.writeInt(1);
                        serviceInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(43, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 44; the receiver info goes behind its marker and a plain string comes back.
             */
            @Override
            public String bindStubReceiver(ActivityInfo receiverInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (receiverInfo != null) {
                        _data.writeInt(1);
                        receiverInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(44, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 45; the intent goes behind its marker and the int result is returned unchanged.
             */
            @Override
            public int startActivity(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(45, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 46; same layout as startActivity.
             */
            @Override
            public int startService(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(46, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 47; the Intent is rebuilt from the reply only when its marker is nonzero.
             */
            @Override
            public Intent getLaunchIntentForPackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(47, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * readHashMap uses the Proxy's class loader for values that need one; the cast to
             * Map<String, String> is not checked when made, and the entries keep whatever types
             * writeMap recorded.
             */
            @Override
            public Map<String, String> getCurrentProcessInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(48, _data, _reply, 0);
                    _reply.readException();
                    return (Map<String, String>) _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 49; any nonzero int reads as true.
             */
            @Override
            public boolean isShowInRecents() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(49, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Code 50; any nonzero int reads as true.
             */
            @Override
            public boolean isShowInHistory() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(50, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
