/*
 * Runtime exception whose message records total and available space, whether system space is low,
 * and where it was raised.
 */
package app;

/**
 * 存储空间异常
 */
public class StorageSpaceException extends RuntimeException {

    public StorageSpaceException(String where) {
        super("all space:" + StorageUtils.getTotalSpace(false) + ",avail:" + StorageUtils.getAvailableSpace(false) + ",issysspacelow:"
                + StorageUtils.isSystemSpaceLow() + ",where:" + where);
    }

}
