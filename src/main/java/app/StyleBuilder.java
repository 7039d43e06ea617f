/*
 * A base builder that turns one StateColorInfo into drawable configs. createElementWithMap gives
 * an image or color element, and createTextElement gives a text element. Both return null when
 * there is nothing to apply.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.HashMap;

public class StyleBuilder {
    protected StateColorInfo value;
    protected int index;

    public void setValue(StateColorInfo value) {
        this.value = value;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    /**
     * An image name with a non-null map wins and sets the layer to map.get(name), which is null
     * for an unknown name. Otherwise the pressed color gives an NmColorData, or the result is null
     * when that color is UNSET_COLOR.
     */
    public DrawableConfig createElementWithMap(int stateIdx,
            HashMap<String, DrawableSpec> map) {
        DrawableConfig result = null;
        if (value != null) {
            if (value.getName() != null && map != null) {
                ImageNameData rnd = new ImageNameData();
                rnd.setWidth(stateIdx);
                rnd.setLayer(map.get(value.getName()));
                result = rnd;
            } else {
                int color = value.getPressedColor();
                if (color != AbsDrawable.UNSET_COLOR) {
                    NmColorData nnp = new NmColorData(color);
                    nnp.setWidth(stateIdx);
                    result = nnp;
                }
            }
        }
        return result;
    }
    
    /**
     * Uses the normal color, not the pressed color that createElementWithMap reads.
     */
    public TextPropertiesData createTextElement(int stateIdx) {
        TextPropertiesData ret = null;

        if (value != null) {
            int color = value.getNormalColor();
            if (color != AbsDrawable.UNSET_COLOR) {
                TextPropertiesData textData = new TextPropertiesData();
                textData.setTextColor(color);
                textData.setWidth(stateIdx);
                ret = textData;
            }
        }

        return ret;
    }
};
