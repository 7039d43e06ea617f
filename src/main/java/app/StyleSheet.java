/*
 * Keeps a theme style's named builders in four maps: bitmaps, state lists, gradients and
 * backgrounds. It also holds one selector builder, one layout builder, a name, and a few color,
 * enabled and alpha values. Each map is created on its first put, so a lookup returns null both
 * before any put and for an unknown name, and a repeated name replaces the earlier entry. Colors
 * start as AbsDrawable.UNSET_COLOR, enabled starts as true and alpha as 1.
 */
package app;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

import java.util.HashMap;

public class StyleSheet {
	private HashMap<String, RegionGridItem> bitmaps;
	private HashMap<String, StyleBuilder> stateLists;
	private HashMap<String, StateStyleBuilder> gradients;
	private HashMap<String, BackgroundBuilder> backgrounds;
	private ShadowStyleBuilder selector;
	private SolidColorBuilder layout;
	private String name;
	/**
	 * Supplies the pressed color in createColorState when no stroke color was set.
	 */
	private int baseColor = AbsDrawable.UNSET_COLOR;
	private int textColor = AbsDrawable.UNSET_COLOR;
	private int strokeColor = AbsDrawable.UNSET_COLOR;
	private boolean enabled = true;
	private float alpha = 1f;

	public void putBitmap(String name, RegionGridItem colorInfo){
		if(bitmaps == null)
			bitmaps = new HashMap<String, RegionGridItem>();
		bitmaps.put(name, colorInfo);
	}

	public void putStateList(String name, StyleBuilder colorSet){
		if(stateLists == null)
			stateLists = new HashMap<String, StyleBuilder>();
		stateLists.put(name, colorSet);
	}
	
	public void setLayout(SolidColorBuilder colorSet){
		layout = colorSet;
	}

	public void putGradient(String name, StateStyleBuilder colorSet){
		if(gradients == null)
			gradients = new HashMap<String, StateStyleBuilder>();
		gradients.put(name, colorSet);
	}

	public void putBackground(String name, BackgroundBuilder background){
		if(backgrounds == null)
			backgrounds = new HashMap<String, BackgroundBuilder>();
		backgrounds.put(name, background);
	}

	public void setSelector(ShadowStyleBuilder selector){
		this.selector = selector;
	}
	
	public SolidColorBuilder getLayout() {
		return layout;
	}
	
	public ShadowStyleBuilder getSelector(){		
		return this.selector;	
	}
		
	public RegionGridItem getBitmap(String name){				
		return bitmaps != null ? bitmaps.get(name) : null;		
	}
		
	public StyleBuilder getStateList(String name){			
		return stateLists != null ? stateLists.get(name) : null;	
	}
	
	public  BackgroundBuilder getBackground(String name){	
		return backgrounds != null ? backgrounds.get(name) : null;
	}
	
	public  StateStyleBuilder getGradient(String name){	
		return gradients != null ? gradients.get(name) : null;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setBaseColor(int baseColor) {
		this.baseColor = baseColor;
	}

	public int getBaseColor(){
		return this.baseColor;
	}
	
	public void setTextColor(int textColor){
		this.textColor = textColor;
	}
	
	public void setStrokeColor(int strokeColor){
		this.strokeColor = strokeColor;
	}
	
	/**
	 * Returns null when neither the text nor the stroke color is set. Otherwise a missing stroke
	 * color is taken from baseColor, and a missing text color is taken from the stroke color. For
	 * example, text A with no stroke and base B gives normal A and pressed B; if baseColor is
	 * unset too, pressed stays UNSET_COLOR. The fallback is written back into the fields, so later
	 * calls see the filled-in value.
	 */
	public ColorSetData createColorState(){
		ColorSetData ci = null;
		if(textColor != AbsDrawable.UNSET_COLOR || strokeColor != AbsDrawable.UNSET_COLOR){
			ci = new ColorSetData();
			if(strokeColor == AbsDrawable.UNSET_COLOR){
				strokeColor = baseColor;
			}else if(textColor == AbsDrawable.UNSET_COLOR){
				textColor = strokeColor;
			}
			ci.setNormalColor(textColor);
			ci.setPressedColor(strokeColor);
		}
		return ci;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public float getAlpha() {		
		return alpha;
	}
	
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
