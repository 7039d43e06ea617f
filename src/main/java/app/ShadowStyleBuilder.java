/*
 * Turns a StateValues into one ColorStateConfig, reading the normal color of each state's info.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

public class ShadowStyleBuilder extends StyleBuilder {
    private StateValues values;

    public void setValues(StateValues values) {
        this.values = values;
    }
    
    /**
     * Returns null only when no StateValues is set. Otherwise it always returns a config, even
     * when every state is null. The pressed state gives the fill color, the disabled state the
     * stroke color and the normal state the text color, each only when it is not UNSET_COLOR.
     * stateIdx is passed to setWidth.
     */
    public ColorStateConfig createShadowElement(int stateIdx) {
        ColorStateConfig cnp = null;
        if (values != null) {
            cnp = new ColorStateConfig();
            StateColorInfo sci = values.getPressed();
            if (sci != null) {
                int color = sci.getNormalColor();
                if (color != AbsDrawable.UNSET_COLOR) {
                    cnp.setFillColor(color);
                }
            }
            sci = values.getDisabled();
            if (sci != null) {
                int color = sci.getNormalColor();
                if (color != AbsDrawable.UNSET_COLOR) {
                    cnp.setStrokeColor(color);
                }
            }
            sci = values.getNormal();
            if (sci != null) {
                int color = sci.getNormalColor();
                if (color != AbsDrawable.UNSET_COLOR) {
                    cnp.setTextColor(color);
                }
            }
            cnp.setWidth(stateIdx);
        }
        return cnp;
    }
}
