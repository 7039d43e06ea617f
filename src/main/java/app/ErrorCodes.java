/*
 * Tells whether an error code is one of eight fixed recoverable codes.
 */
package app;

public class ErrorCodes {
    public static boolean isRecoverableCode(int code) {
        return -2006 == code || -2005 == code || -1200 == code || -2003 == code || -2004 == code || -2001 == code|| -2007 == code || -1064 == code;
    }
}
