/*
 * Holds the binding details of one process: pid, uid, stub process name, plugin process name and a
 * package list. A pid or uid of -1 means not yet set. reset clears everything except the stub
 * process name, so a key built from that name keeps the same identity.
 */
package app;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 封装Process绑定信息
 */
public class ProcessBindingInfo {

    private int mPid = -1;

    private int mUid = -1;

    private String mProcessName;

    private String mPluginProcessName;

    /**
     * Created on demand by getPackageNames and set back to null by reset.
     */
    private CopyOnWriteArrayList<String> mPkgs;

    ProcessBindingInfo() {
    }

    /**
     * @return the mPid
     */
    public int getPid() {
        return mPid;
    }

    /**
     * @param mPid
     *            the mPid to set
     */
    public void setPid(int mPid) {
        this.mPid = mPid;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    /**
     * @return the mProcessName
     */
    public String getStubProcessName() {
        return mProcessName;
    }

    /**
     * @param mProcessName
     *            the mProcessName to set
     */
    public void setStubProcessName(String mProcessName) {
        this.mProcessName = mProcessName;
    }

    /**
     * @return the mPluginProcessName
     */
    public String getPluginProcessName() {
        return mPluginProcessName;
    }

    /**
     * @param processName
     *            the mPluginProcessName to set
     */
    public void setPluginProcessName(String processName) {
        this.mPluginProcessName = processName;
    }

    /**
     * @return the packageNames
     */
    public CopyOnWriteArrayList<String> getPackageNames() {
        // Lazy creation lets callers add packages without a null check.
        if (mPkgs == null) {
            mPkgs = new CopyOnWriteArrayList<String>();
        }
        return mPkgs;
    }

    /**
     * 重置
     */
    public void reset() {
        // mProcessName is left alone on purpose: it is the stub identity that
        // ProcessBindingInfoComparator orders by.
        mPid = -1;
        mUid = -1;
        mPluginProcessName = null;
        mPkgs = null;
    }

    @Override
    public String toString() {
        return super.toString() + "=[mPid:" + mPid + ",mUid:" + mUid +
                        ",mStubProcessName:" + mProcessName +
                        ",mPluginProcessName:" + mPluginProcessName +
                        ",mPkgs:"
                        + mPkgs + "]";
    }

    /**
     * Comma-joined summary that uses only the first package, or an empty string when there is
     * none; null names appear as "null", for example "-1,-1,null,null,".
     */
    public String toKeyString() {
        return mPid + "," + mUid + "," + mProcessName + "," + mPluginProcessName + ","
                        + (mPkgs == null || mPkgs.isEmpty() ? "" : mPkgs.get(0));
    }

}
