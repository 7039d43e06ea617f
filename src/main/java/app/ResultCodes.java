/*
 * Sorts integer result codes into cloud, network, local and service groups using fixed membership
 * lists. The groups overlap: every cloud code (4000 to 4003) is also a network code, while the
 * local codes are all negative and the service codes lie between 4994 and 4999.
 */
package app;

/**
 * 
 * 错误码
 */
public class ResultCodes {

    /**
     * 是否为云错误码
     */
    public static final boolean isCloudErrorCode(int code) {
        // Any code accepted here also passes isNetworkErrorCode.
        return code == 4000
                || code == 4001
                || code == 4002
                || code == 4003;
    }

    /**
     * 是否为网络错误码
     */
    public static final boolean isNetworkErrorCode(int code) {
        // Equivalent to the inclusive range 4000 to 4012.
        return code == 4000
                || code == 4001
                || code == 4002
                || code == 4003
                || code == 4004
                || code == 4005
                || code == 4006
                || code == 4007
                || code == 4008
                || code == 4009
                || code == 4010
                || code == 4011
                || code == 4012;
    }

    /**
     * 是否为本地错误码
     */
    public static final boolean isLocalErrorCode(int code) {
        // Twelve negative codes; none of them belongs to another group.
        return code == -19
                || code == -1064
                || code == -1045
                || code == -1049
                || code == -6
                || code == -23
                || code == -20
                || code == -21
                || code == -34
                || code == -55
                || code == -22
                || code == -9988;
    }

    /**
     * 是否为服务的错误码
     */
    public static final boolean isServiceErrorCode(int code) {
        // Equivalent to the inclusive range 4994 to 4999.
        return code == 4999
                || code == 4998
                || code == 4997
                || code == 4996
                || code == 4995
                || code == 4994;
    }
}
