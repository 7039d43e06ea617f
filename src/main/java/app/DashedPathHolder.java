/*
 * Mutable holder pairing a Path with a DashPathEffect; no behaviour of its own.
 */
package app;

import android.graphics.DashPathEffect;
import android.graphics.Path;

public class DashedPathHolder {
    public DashPathEffect dashEffect;
    public Path path;
}
