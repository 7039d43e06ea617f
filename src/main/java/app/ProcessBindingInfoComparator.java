/*
 * Orders ProcessBindingInfo objects by stub process name alone. Null objects sort before non-null
 * ones, and null names before non-null names.
 */
package app;

import java.util.Comparator;

/**
 * 比较映射实体
 */
public class ProcessBindingInfoComparator implements Comparator<ProcessBindingInfo> {

    @Override
    public int compare(ProcessBindingInfo lhs, ProcessBindingInfo rhs) {
        return compareProcessInfo(lhs, rhs);
    }

    /**
     * 根据进程名称比较
     * 默认null在前面
     */
    public int compareProcessInfo(ProcessBindingInfo lhs, ProcessBindingInfo rhs) {
        // Both null gives 0 through the final return.
        if (lhs != null || rhs != null) {
            if (lhs != null && rhs == null) {
                return 1;
            }
            if (lhs == null && rhs != null) {
                return -1;
            }

            if (lhs.getStubProcessName() == null && rhs.getStubProcessName() == null) {
                return 0;
            }
            if (lhs.getStubProcessName() != null && rhs.getStubProcessName() == null) {
                return 1;
            }
            if (lhs.getStubProcessName() == null && rhs.getStubProcessName() != null) {
                return -1;
            }
            // Plain String order, case-sensitive.
            return lhs.getStubProcessName().compareTo(rhs.getStubProcessName());

        }
        return 0;
    }

}
