package app;

import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;

/**
 * The views' side of the location log (LocationLogUtils, off by default): records where the
 * panels' buttons, tabs, candidate cells and menu items are drawn, while a window is collected
 * (startCollect ... stopCollect). Every call does nothing while the log is closed.
 */
public class LocationLogger extends LocationLogUtils {

    /** a view under a name; its text when it shows one */
    public static void log(String name, View view) {
        if (isOpen()) {
            collect("normal", name, textOf(view), view);
        }
    }

    /** a grid element (candidate result) with the text it shows */
    public static void log(String text, Grid grid) {
        if (isOpen()) {
            addGrid("cell", grid, text);
        }
    }

    public static void log(String name, View view, View root) {
        log(name, view);
    }

    /** a view, named by its id */
    public static void collectView(View view, View root) {
        if (isOpen() && view != null) {
            collect("normal", nameOf(view), textOf(view), view);
        }
    }

    public static void collectView(String name, View view, View root) {
        log(name, view);
    }

    /** a key of the user phrase menu (add, back, settings) under its name */
    public static void collectUserPhraseNormalKey(String name, View view, View root) {
        log(name, view);
    }

    public static void logButtonClick(String name, View button, View root) {
        if (isOpen()) {
            collect("button", name, textOf(button), button);
        }
    }

    /** a tab or label with its text */
    public static void logLocation(String text, View view, View root) {
        if (isOpen()) {
            collect("tab", text, text, view);
        }
    }

    /** an item of a list or grid, named by the file it shows */
    public static void logLocation(View item, String fileName, View root) {
        if (isOpen()) {
            collect("item", fileName, null, item);
        }
    }

    /** a picture with its collect button, and whether the picture is collected */
    public static void logLocation(String id, View item, View collectView, boolean collected, View root) {
        if (isOpen()) {
            collect("item", id, null, item);
            collect("collect", id, String.valueOf(collected), collectView);
        }
    }

    /** the input state the keyboard is drawn for: layout and panel */
    public static void logLocation(AnimationDrawableSource inputState) {
        if (isOpen() && inputState != null) {
            collectBounds("state", "layout", String.valueOf(inputState.getLayout()), 0, 0, 0, 0, true);
        }
    }

    /** a cell of a candidate or key grid */
    public static void logLocation(Grid grid) {
        if (isOpen()) {
            addGrid("cell", grid, null);
        }
    }

    public static void printLocation(Grid grid) {
        logLocation(grid);
    }

    public static void recordItemLocation(Grid grid, boolean selectable) {
        if (isOpen()) {
            addGrid("menu", grid, "selectable=" + selectable);
        }
    }

    public static void recordMenuItemLocation(Grid grid, boolean checked, boolean hidden) {
        if (isOpen()) {
            addGrid("menu", grid, "checked=" + checked + ",hidden=" + hidden);
        }
    }

    private static void addGrid(String kind, Grid grid, String text) {
        if (grid == null) {
            return;
        }
        collectBounds(kind, String.valueOf(grid.getID()), text, grid.getLeft(), grid.getTop(),
                grid.getWidth(), grid.getHeight(), true);
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? null : text.toString();
        }
        return null;
    }

    private static String nameOf(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // an id made in code has no name
            }
        }
        return view.getClass().getSimpleName();
    }
}
