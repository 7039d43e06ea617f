/*
 * Turns two EdgeValues holders into drawable and color configuration objects for a themed view.
 * The pressedStates holder feeds the drawable factories, which read each StateColorInfo's image
 * name (looked up in the caller's imageInfo map) or its pressed color. The normalStates holder
 * feeds the palette, text-style and solid-color factories, which read the normal color. In the
 * full-state fills, the five slots map start to normal, end to pressed, bottom to focused, top to
 * selected and center to disabled. The setters must run before the factories, because every
 * factory returns null while its holder is null, and a color equal to AbsDrawable.UNSET_COLOR
 * counts as absent.
 */
package app;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.HashMap;

/**
 * 颜色值 4178531 表示未设置
 */
public class BackgroundBuilder {
    /**
     * Supplies normal colors (getNormalColor) to the palette, text and solid-color factories;
     * while it is null they all return null.
     */
    private EdgeValues normalStates;
    /**
     * Supplies image names and pressed colors (getPressedColor) to the drawable factories; while
     * it is null they all return null.
     */
    private EdgeValues pressedStates;
    
    public void setNormalStates(EdgeValues stateList){
        normalStates = stateList;
    }
    
    public void setPressedStates(EdgeValues stateList){
        pressedStates = stateList;
    }
    
    /**
     * Builds a single-state drawable from the start slot of pressedStates. It gives an image layer
     * when the slot has a name and imageInfo is given, otherwise a solid color when the pressed
     * color is set, otherwise null. A named slot with a null imageInfo falls through to the color
     * check.
     */
    public DrawableConfig createPrimaryDrawable(int colorMode, HashMap<String, DrawableSpec> imageInfo){
        StateColorInfo emptyState;
        DrawableSpec colorInfo;
        DrawableConfig ci = null;
        if(pressedStates != null){
            emptyState = pressedStates.getStartValue();
            if(emptyState != null){
                if(emptyState.getName() != null && imageInfo != null){
                    ci = new ImageNameData();
                    // A name missing from the map yields an image config with a null layer, not a
                    // null result.
                    colorInfo = imageInfo.get(emptyState.getName());  
                    ((ImageNameData) ci).setLayer(colorInfo);
                }else if(emptyState.getPressedColor() != AbsDrawable.UNSET_COLOR){
                    ci = new NmColorData(emptyState.getPressedColor());
                }
                // Width is applied only once a branch has created a config, so the unset case
                // still returns null.
                if(ci != null)
                    ci.setWidth(colorMode);
            }
        }
        return ci;
    }   
    
    /**
     * Builds a full state-list drawable from all five pressedStates slots, choosing images or
     * colors by majority through classifyStates. It returns null when no slot has either.
     */
    public DrawableConfig createStateDrawable(int colorMode, HashMap<String, DrawableSpec> imageInfo){
        DrawableConfig ci = null;
        int type;
        if(pressedStates != null){
            type = classifyStates(pressedStates);
            if(type == 4){
                ci = new ImageSetStateData();
                // With a null imageInfo the image config is still returned, just with no layers
                // set.
                fillImageStates((ImageSetStateData)ci, pressedStates, imageInfo); 
            }else if(type == 5){
                ci = new ColorSetData();
                // Slots whose pressed color is unset are skipped, so in a mixed list a named slot
                // contributes only if it also carries a color.
                fillColorStates((ColorSetData)ci, pressedStates); 
            }
        }
        if(ci != null)
            ci.setWidth(colorMode);
        return ci;
    }   
    
    /**
     * Builds a drawable that fills only the pressed and selected states, from the end and top
     * slots, each standing in for the other when missing. The image-or-color choice is still made
     * by classifyStates over all five slots.
     */
    public DrawableConfig createLayeredDrawable(int colorMode, HashMap<String, DrawableSpec> imageInfo){
        StateColorInfo emptyState, topState;
        DrawableSpec colorInfo;
        DrawableConfig ci = null;
        int type;
        if(pressedStates != null){
            type = classifyStates(pressedStates);
            if(type == 4){
                ci = new ImageSetStateData();
                emptyState = pressedStates.getEndValue();
                topState = pressedStates.getTopValue();
                // Pressed prefers the end slot and falls back to top; with only top named, pressed
                // and selected both get the top image.
                if(emptyState != null && emptyState.getName() != null && imageInfo != null){                  
                    colorInfo = imageInfo.get(emptyState.getName());                
                    ((ImageSetStateData)ci).setPressedLayer(colorInfo); 
                }else if(topState != null && topState.getName() != null && imageInfo != null){                  
                    colorInfo = imageInfo.get(topState.getName());                
                    ((ImageSetStateData)ci).setPressedLayer(colorInfo); 
                }
                // Selected prefers top and falls back to end, mirroring the pressed choice above.
                if(topState != null && topState.getName() != null && imageInfo != null){                  
                    colorInfo = imageInfo.get(topState.getName());                
                    ((ImageSetStateData)ci).setSelectedLayer(colorInfo); 
                }else if(emptyState != null && emptyState.getName() != null && imageInfo != null){                  
                    colorInfo = imageInfo.get(emptyState.getName());                
                    ((ImageSetStateData)ci).setSelectedLayer(colorInfo); 
                }
            }else if(type == 5){
                // If neither end nor top has a pressed color, an empty ColorSetData is still
                // returned rather than null.
                ci = new ColorSetData();
                emptyState = pressedStates.getEndValue();
                topState = pressedStates.getTopValue();
                if(emptyState != null && emptyState.getPressedColor() != AbsDrawable.UNSET_COLOR){
                    ((ColorSetData)ci).setPressedColor(emptyState.getPressedColor()); 
                }else if(topState != null && topState.getPressedColor() != AbsDrawable.UNSET_COLOR){
                    ((ColorSetData)ci).setPressedColor(topState.getPressedColor()); 
                }
                if(topState != null && topState.getPressedColor() != AbsDrawable.UNSET_COLOR){
                    ((ColorSetData)ci).setSelectedColor(topState.getPressedColor()); 
                }else if(emptyState != null && emptyState.getPressedColor() != AbsDrawable.UNSET_COLOR){
                    ((ColorSetData)ci).setSelectedColor(emptyState.getPressedColor()); 
                }
            }
        }
        if(ci != null)
            ci.setWidth(colorMode);
        return ci;
    } 
    
    /**
     * Builds text colors for five states from the normal colors in normalStates, filling some
     * defaults where a slot is unset. It returns null only when normalStates is null.
     */
    public ColorPropertiesData createColorPalette(int mode){
        ColorPropertiesData cp = null;
        StateColorInfo ci, startInfo;
        if(normalStates != null){
            cp = new ColorPropertiesData();
            cp.setWidth(mode);
            ci = normalStates.getStartValue();
            // The start slot is kept aside because ci is reused for the later slots, and the
            // disabled fallback below still needs it.
            startInfo = ci;
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){									
                cp.setTextColor(ci.getNormalColor());								
            }else{
                // 默认常态颜色
                cp.setTextColor(-14408668);
            }
            ci = normalStates.getEndValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){									
                cp.setPressedColor(ci.getNormalColor());								
            }else{
                cp.setPressedColor(-1);
            }
            ci = normalStates.getTopValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){									
                cp.setSelectedColor(ci.getNormalColor());								
            }else{
                cp.setSelectedColor(-1);
            }
            ci = normalStates.getBottomValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){									
                // Focused has no fallback, so this method leaves it unset when the bottom slot has
                // no color.
                cp.setFocusedColor(ci.getNormalColor());								
            }
            // Disabled falls back to the start color passed through
            // ColorUtils.getDefaultFilteredColor. If the start slot is unset too, disabled is left
            // untouched; it is not derived from the default text color.
            ci = normalStates.getCenterValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){									
                cp.setDisabledColor(ci.getNormalColor());								
            }else if(startInfo != null && startInfo.getNormalColor() != AbsDrawable.UNSET_COLOR){
                cp.setDisabledColor(ColorUtils.getDefaultFilteredColor(startInfo.getNormalColor()));
            }
        }
        return cp;
    }   
    
    /**
     * Mirrors createPrimaryDrawable but reads the end slot, and sets the color through setColor
     * after construction instead of through the constructor.
     */
    public DrawableConfig createFirstBitmapDrawable(int colorMode, HashMap<String, DrawableSpec> imageInfo){
        StateColorInfo emptyState;
        DrawableSpec colorInfo;
        DrawableConfig ci = null;
        if(pressedStates != null){ 
            emptyState = pressedStates.getEndValue();
            if(emptyState != null){
                if(emptyState.getName() != null && imageInfo != null){
                    ci = new ImageNameData();
                    colorInfo = imageInfo.get(emptyState.getName());  
                    ((ImageNameData) ci).setLayer(colorInfo);
                }else if(emptyState.getPressedColor() != AbsDrawable.UNSET_COLOR){
                    ci = new NmColorData();
                    ((NmColorData) ci).setColor(emptyState.getPressedColor());
                }
                if(ci != null)
                    ci.setWidth(colorMode);
            }
        }
        return ci;
    }
	
    /**
     * Colors the text by the normal color of the end slot and returns null when that color is
     * unset.
     */
    public TextPropertiesData createTextStyle(int mode){
        StateColorInfo ci;
        TextPropertiesData tp = null;
        if(normalStates != null){
            ci = normalStates.getEndValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){
                tp = new TextPropertiesData();					
                tp.setTextColor(ci.getNormalColor());
            }
        }
        return tp;
    }
    
    /**
     * Like createColorPalette, but every set slot passes through
     * ColorUtils.getDefaultFilteredColor and unset slots get no default. A normalStates with all
     * slots unset therefore still yields a non-null palette with nothing set.
     */
    public ColorPropertiesData createFilteredPalette(int mode){
        ColorPropertiesData cp = null;
        StateColorInfo ci;
        if(normalStates != null){
            cp = new ColorPropertiesData();
            cp.setWidth(mode);
            ci = normalStates.getStartValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){									
                cp.setTextColor(ColorUtils.getDefaultFilteredColor(ci.getNormalColor()));								
            } 
            ci = normalStates.getEndValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){									
                cp.setPressedColor(ColorUtils.getDefaultFilteredColor(ci.getNormalColor()));								
            }
            ci = normalStates.getTopValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){									
                cp.setSelectedColor(ColorUtils.getDefaultFilteredColor(ci.getNormalColor()));								
            }
            ci = normalStates.getBottomValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){									
                cp.setFocusedColor(ColorUtils.getDefaultFilteredColor(ci.getNormalColor()));								
            }
            ci = normalStates.getCenterValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){									
                cp.setDisabledColor(ColorUtils.getDefaultFilteredColor(ci.getNormalColor()));								
            }
        }
        return cp;
    }   
    
    /**
     * Builds a rounded solid color from the filtered start color, or returns null when the start
     * color is unset; createSolidColorDrawable below differs only in using the raw color.
     */
    public NmColorData createColorDrawable(int mode){
        StateColorInfo ci;
        NmColorData ncd = null;
        if(normalStates != null){
            ci = normalStates.getStartValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){
                ncd = new NmColorData(ColorUtils.getDefaultFilteredColor(ci.getNormalColor()));
                ncd.setWidth(mode);
                ncd.setRadius(11);
            }
        }
        return ncd;
    }
    
    /**
     * Unfiltered counterpart of createColorDrawable, setting the color after construction.
     */
    public NmColorData createSolidColorDrawable(int mode){
        StateColorInfo ci;
        NmColorData ncd = null;
        if(normalStates != null){
            ci = normalStates.getStartValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){
                ncd = new NmColorData();
                ncd.setWidth(mode);
                ncd.setColor(ci.getNormalColor());                
                ncd.setRadius(11);
            }
        }
        return ncd;
    }
    
    /**
     * Builds a text style from the raw normal color of the start slot and applies the width,
     * whereas createTextStyle reads the end slot.
     */
    public TextPropertiesData createSizedTextStyle(int mode){
        StateColorInfo ci;
        TextPropertiesData ncd = null;
        if(normalStates != null){
            ci = normalStates.getStartValue();
            if(ci != null && ci.getNormalColor() != AbsDrawable.UNSET_COLOR){
                ncd = new TextPropertiesData();
                ncd.setTextColor(ci.getNormalColor());
                ncd.setWidth(mode);
            }
        }
        return ncd;
    }
    
    /**
     * Uses the end slot for both the normal and the pressed state, so the result looks the same
     * pressed or not. As in createPrimaryDrawable, an image wins over a color.
     */
    public DrawableConfig createStateImageDrawable(int mode, HashMap<String, DrawableSpec> imageInfo){
        StateColorInfo ci;
        DrawableConfig hd = null;
        DrawableSpec dri = null;
        if(pressedStates != null){ 
            ci = pressedStates.getEndValue();
            if(ci != null){
                if(ci.getName() != null && imageInfo != null){
                    hd = new ImageSetStateData();
                    dri = imageInfo.get(ci.getName());                
                    ((ImageSetStateData)hd).setLayer(dri); 
                    ((ImageSetStateData)hd).setPressedLayer(dri); 
                }else if(ci.getPressedColor() != AbsDrawable.UNSET_COLOR){
                    hd = new ColorSetData();			
                    ((ColorSetData)hd).setNormalColor(ci.getPressedColor());				
                    ((ColorSetData)hd).setPressedColor(ci.getPressedColor());
                }
                if(hd != null)
                    hd.setWidth(mode);
            }
        }
        return hd;
    }
	
    // 返回 4 表示图片为主，5 表示颜色为主，-1 表示都没有
    private int classifyStates(EdgeValues k){
        // Counts slots that carry an image name and slots that carry only a pressed color; a slot
        // with both counts as an image. Ties go to color, so two images and two colors give 5, and
        // a list with every slot empty gives -1, for which no drawable is built.
        int res = -1, colorNum = 0, imageNum = 0;
        StateColorInfo ci = null;
        for(int i = 0; i < 5; i ++){
            if(i == 0)
                ci = k.getStartValue();
            else if(i == 1)
                ci = k.getEndValue();
            else if(i == 2)
                ci = k.getBottomValue();
            else if(i == 3)
                ci = k.getTopValue();
            else if(i == 4)
                ci = k.getCenterValue();
            if(ci != null){
                if(ci.getName() != null){
                    imageNum ++;
                }else if(ci.getPressedColor() != AbsDrawable.UNSET_COLOR){
                    colorNum ++;
                }
            }
        }
        if(imageNum > 0 || colorNum > 0){
            res = imageNum > colorNum ? 4 : 5;
        }
        return res;   
    }
    
    /**
     * Sets each state layer from its slot's image name. Nothing is set when imageInfo is null, and
     * a name absent from the map sets a null layer.
     */
    private void fillImageStates(ImageSetStateData ci, EdgeValues esl, HashMap<String, DrawableSpec> imageInfo){
        StateColorInfo esi;
        DrawableSpec iri;
        if(imageInfo != null){
            esi = esl.getStartValue();
            if(esi != null && esi.getName() != null){
                iri = imageInfo.get(esi.getName());                
                ci.setLayer(iri);           
            }
            esi = esl.getEndValue();
            if(esi != null && esi.getName() != null){
                iri = imageInfo.get(esi.getName());                
                ci.setPressedLayer(iri); 
            }
            esi = esl.getBottomValue();
            if(esi != null && esi.getName() != null){
                iri = imageInfo.get(esi.getName());                
                ci.setFocusedLayer(iri); 
            }
            esi = esl.getTopValue();
            if(esi != null && esi.getName() != null){
                iri = imageInfo.get(esi.getName());                
                ci.setSelectedLayer(iri); 
            }
            esi = esl.getCenterValue();
            if(esi != null && esi.getName() != null){
                iri = imageInfo.get(esi.getName());                
                ci.setDisabledLayer(iri); 
            }
        }
    }
    
    /**
     * Color counterpart of fillImageStates: each slot's pressed color, when set, goes to the
     * matching state, and unset slots leave that state untouched.
     */
    private void fillColorStates(ColorSetData ci, EdgeValues esl){
        StateColorInfo esi;
        esi = esl.getStartValue();
        if(esi != null && esi.getPressedColor() != AbsDrawable.UNSET_COLOR){			
            ci.setNormalColor(esi.getPressedColor());				
        }
        esi = esl.getEndValue();
        if(esi != null && esi.getPressedColor() != AbsDrawable.UNSET_COLOR){			
            ci.setPressedColor(esi.getPressedColor());				
        }
        esi = esl.getBottomValue();
        if(esi != null && esi.getPressedColor() != AbsDrawable.UNSET_COLOR){			
            ci.setFocusedColor(esi.getPressedColor());				
        }
        esi = esl.getTopValue();
        if(esi != null && esi.getPressedColor() != AbsDrawable.UNSET_COLOR){			
            ci.setSelectedColor(esi.getPressedColor());				
        }
        esi = esl.getCenterValue();
        if(esi != null && esi.getPressedColor() != AbsDrawable.UNSET_COLOR){			
            ci.setDisabledColor(esi.getPressedColor());				
        }
    }
}
