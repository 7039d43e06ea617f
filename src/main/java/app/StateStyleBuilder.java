/*
 * Builds drawable configs for each state from separate normal, pressed and disabled StateColorInfo
 * values. The normal and pressed values yield an NmColorData with radius 11. The disabled value
 * may instead yield an ImageNameData, looked up by name in a map.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.HashMap;

public class StateStyleBuilder extends StyleBuilder {
    private StateColorInfo normalValue;
    private StateColorInfo pressedValue;
    private StateColorInfo disabledValue;
    
    public void setNormalValue(StateColorInfo normalValue) {
        this.normalValue = normalValue;
    }
    
    public void setPressedValue(StateColorInfo pressedValue) {
        this.pressedValue = pressedValue;
    }
    
    public void setDisabledValue(StateColorInfo disabledValue) {
        this.disabledValue = disabledValue;
    }

    /**
     * Reads the pressed color of the normal value, and returns null when the value is missing or
     * that color is UNSET_COLOR. stateIdx is passed to setWidth.
     */
    public NmColorData createNormalElement(int stateIdx){
        NmColorData nnp = null;
        if(normalValue != null ){
            int color = normalValue.getPressedColor();
            if(color!=AbsDrawable.UNSET_COLOR){                
                nnp = new NmColorData(color);
                nnp.setWidth(stateIdx);
                nnp.setRadius(11);
            }
        }
        return nnp;
    }
    
    /**
     * Follows the same rule as createNormalElement, but reads pressedValue.
     */
    public NmColorData createPressedElement(int stateIdx){
        NmColorData nmColor = null;
        if(pressedValue != null){
            int color = pressedValue.getPressedColor();
            if(color!=AbsDrawable.UNSET_COLOR){                
                nmColor = new NmColorData(color);
                nmColor.setWidth(stateIdx);
                nmColor.setRadius(11);
            }
        }
        return nmColor;
    }
    
    /**
     * A name wins over a color only when a map is also given. The layer is then whatever map.get
     * returns, which is null for an unknown name, and there is no fallback to the color. Without a
     * name or a map, the pressed color is used and no radius is set.
     */
    public DrawableConfig createMappedElement(int stateIdx,HashMap<String, DrawableSpec> map){
        DrawableConfig holder = null;
        if(disabledValue != null){
            if(disabledValue.getName()!=null && map!=null){
                ImageNameData rnd = new ImageNameData();
                rnd.setWidth(stateIdx);
                rnd.setLayer(map.get(disabledValue.getName()));
                holder = rnd;
            }else{
                int color = disabledValue.getPressedColor();
                if(color!=AbsDrawable.UNSET_COLOR){                    
                    NmColorData nnp = new NmColorData(color);
                    nnp.setWidth(stateIdx);
                    holder = nnp;
                } 
            }
        }
        return holder;
    }
}
