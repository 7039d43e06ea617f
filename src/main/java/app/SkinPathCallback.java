/*
 * Turns path use on or off and sets or reads the list of paths.
 */
package app;

import java.util.List;

public interface SkinPathCallback {
    void setEnabled(boolean isEnabled);
    void setPaths(String[] array, boolean flag2);
    List<String> getPaths(boolean needModify);
}
