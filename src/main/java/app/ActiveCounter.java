/*
 * Process-wide count of active holders, changed and read under one shared lock so concurrent
 * increments, decrements and the positive check see a consistent value.
 */
package app;

public class ActiveCounter
{
    private static byte[] lock = new byte[1];
    private static volatile long count = 0;

    public static void increment()
    {
        synchronized (lock) {
            count++;
        }
    }

    public static void decrement()
    {
        synchronized (lock) {
            count--;
        }
    }

    public static boolean isActive()
    {
        synchronized (lock) {
            // Active means strictly above zero; a surplus decrement drives the count negative and
            // keeps it inactive until matching increments return.
            return (count > 0) ? true : false;
        }
    }
}
