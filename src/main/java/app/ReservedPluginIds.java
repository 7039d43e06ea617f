/*
 * Reports whether an id is one of two fixed reserved ids; null gives false.
 */
package app;

public class ReservedPluginIds {

    public static boolean isReservedId(String id) {
        return "1234567".equals(id) || "e0b1bba0-922f-11e4-b4a9-0800200c9a66".equals(id);
    }

}
