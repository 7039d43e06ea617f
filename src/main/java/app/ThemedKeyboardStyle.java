/*
 * Implements EmoticonDataSource by reading colours and drawables from the current skin's views.
 * These are a LayoutArea panel, whose secondary grid holds elements found by numeric id, and a
 * LayoutContainer that supplies the background. Skin package ids compared in the constructor pick
 * between two paths. Ordinary skins read the live skin drawables, while the special skins, and a
 * missing panel, fall back to fixed app or system resources. The three private lookups walk panel,
 * secondary grid, element and drawable, and return 0 when any link is missing; the public getters
 * choose the element id and state set.
 */
package app;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.iflytek.common.util.display.ColorUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.main.R;

public class ThemedKeyboardStyle implements EmoticonDataSource
{
	/**
	 * Used for resource fallbacks; loadIcon uses its own context argument instead.
	 */
	private Context               context;	
	private LayoutArea            panel;	
	private LayoutContainer       backgroundHolder;
	private boolean               isSpecialSkin;
	private boolean               isDarkSkin;
	/**
	 * Created on the first getBackgroundIcon() call and shared by every state list built
	 * afterwards.
	 */
	private ColorDrawable         normalDrawable;
	private ColorDrawable         pressedDrawable;
	private ColorDrawable         disabledDrawable;
	
	
	public ThemedKeyboardStyle(Context context, LayoutContainer backgroundHolder, LayoutArea panel, String skinPackageId)
	{
		this.context          = context;	
		this.panel            = panel;	
		this.backgroundHolder = backgroundHolder;
		// Exact string matches against fixed skin package ids. A null id matches neither, so both
		// flags stay false.
		this.isSpecialSkin    = "363bef81-46b5-11e4-916c-0800200c9a66".equals(skinPackageId) || "fb8f9b60-b83c-11e6-9598-0800200c9a66".equals(skinPackageId);
		this.isDarkSkin       = "363bef80-46b5-11e4-916c-0800200c9a66".equals(skinPackageId);
	}
	
	/**
	 * Overloads the public getTextColor. It reads the text drawable held as the second item of the
	 * anchor element's drawable pair, for the given states, and yields 0 when any step is absent.
	 */
	private int getTextColor(LayoutArea layoutArea, int elementId, int[] states)
	{
		int textColor = 0;	
		if(layoutArea != null)
		{
			CandidateView3 candidateView = layoutArea.getSecondaryGrid();	
			if(candidateView!=null)
			{		
				AnchorView anchorView = (AnchorView) candidateView.findViewById(elementId);	
				if(anchorView!=null)
				{		
					Pair pair = anchorView.getDrawablePair();	
					if(pair!=null)
					{
						MultiColorTextDrawable drawable = (MultiColorTextDrawable) pair.second ;
						if(drawable!=null)
						{
							textColor = drawable.getColor(states);
						}
					}					
				}		
			}						
		}
		return textColor;
	}
	
	/**
	 * Same walk as getTextColor, but reads the key foreground of a GridGroup element.
	 */
	public int getForegroundColor(LayoutArea layoutArea, int elementId, int[] states)
	{		
		int textColor = 0;	
		if(layoutArea != null)
		{
			CandidateView3 candidateView = layoutArea.getSecondaryGrid();	
			if(candidateView!=null)
			{		
				GridGroup gridGroup = ( GridGroup ) candidateView.findViewById(elementId);	
				if(gridGroup!=null)
				{	
					MultiColorTextDrawable drawable = gridGroup.getKeyForeground();	
					if(drawable!=null)
					{
						textColor = drawable.getColor(states);
					}	
				}		
			}						
		}
		return textColor;
	}

	/**
	 * setState is applied to the grid's own key background before the read, so the colour returned
	 * matches the requested state set.
	 */
	public int getBackgroundColor(LayoutArea layoutArea, int elementId, int[] states)
	{		
		int backgroundColor = 0;
		if(layoutArea != null)
		{
			CandidateView3 candidateView = layoutArea.getSecondaryGrid();	
			if(candidateView!=null)
			{		
				GridGroup gridGroup = ( GridGroup ) candidateView.findViewById(elementId);	
				if(gridGroup!=null)
				{	
					MultiColorDrawable drawable = (MultiColorDrawable) gridGroup.getKeyBackground();	
					if(drawable!=null)
					{
						drawable.setState(states); 
						backgroundColor = drawable.getColor();
					}	
				}		
			}						
		}
		return backgroundColor;
	}
	
	/**
	 * Returns the panel's width, or 0 when there is no panel.
	 */
	@Override
	public int getCount()
	{
		int width = 0;
		if(panel!=null)
		{
			width = panel.getWidth(); 
		}		
		return width;
	}

	/**
	 * Returns the panel's height, or 0 when there is no panel.
	 */
	@Override
	public int getRowCount()
	{
		int height = 0;
		if(panel!=null)
		{
			height = panel.getHeight(); 
		}		
		return height;
	}
	
	/**
	 * True only for the two special skins. ExpressionContainerView applies the pressed icon and a
	 * blur only when this is false.
	 */
	@Override
	public boolean hasNextPage()
	{
		return this.isSpecialSkin;
	}

	/**
	 * True only for the one dark-skin id.
	 */
	@Override
	public boolean hasPreviousPage()
	{
		return this.isDarkSkin;
	}
	
	@Override
	public Drawable getNormalIcon()
	{
		// A custom background on the secondary grid takes precedence over its plain background.
		Drawable background = null;
		if(panel!=null)
		{
			if(panel.getSecondaryGrid().getCustomBackground()!=null)
			{
				background = panel.getSecondaryGrid().getCustomBackground();	
			}
			else
			{
				background = panel.getSecondaryGrid().getBackground();
			}				
		}
		return background;
	}

	@Override
	public Drawable getPressedIcon()
	{
		AbsDrawable backgroundDrawable = null;
		if(backgroundHolder!=null)
		{
			backgroundDrawable = backgroundHolder.getBackground();
			if(null != backgroundDrawable){
				Rect rect = new Rect();
				// The holder's bounds are copied onto the drawable so that it carries the holder's
				// size when used elsewhere.
				backgroundHolder.getBounds(rect);
				backgroundDrawable.setBounds(rect);
			}
			backgroundDrawable = backgroundHolder.getBackground();
		}
		return backgroundDrawable;
	}

	@Override
	public Drawable getDisabledIcon()
	{
		Drawable background = null;
		if(panel!=null)
		{
			background =  panel.getSecondaryGrid().getBackground();
		}		
		return background;
	}
	
	@Override
	public Drawable getSelectedIcon()
	{
		Drawable background = null;
		if(panel!=null)
		{
			CandidateView3 candidateView = panel.getSecondaryGrid();
			if(candidateView!=null)
			{
				Grid grid = candidateView.findViewById(1015);
				if(grid!=null)
				{
					background =  grid.getBackground();
				}				
			}			
		}
		return background;
	}
	
	@Override
	public Drawable getFocusedIcon()
	{
		Drawable background = null;
		if(panel!=null)
		{
			CandidateView3 candidateView = panel.getSecondaryGrid();
			if(candidateView!=null)
			{
				Grid grid = candidateView.findViewById(1016);
				if(grid!=null)
				{
					background =  grid.getBackground();
				}				
			}			
		}
	    return background;
	}

	
	/**
	 * A new StateListDrawable is built on each call, but the colour drawables come from the cache,
	 * so their colours are the ones read on the first call. The disabled state reuses the pressed
	 * colour.
	 */
	@Override
	public Drawable getBackgroundIcon()
	{
		Drawable drawable;
		if(panel!=null && !isSpecialSkin)
		{
			StateListDrawable stateListDrawable = new StateListDrawable();
			if(normalDrawable == null)
			{
				normalDrawable   = new ColorDrawable(getKeyColor(KeyState.NORMAL_SET));
				int pressedColor = getKeyColor(KeyState.PRESSED_SET);
				pressedDrawable  = new ColorDrawable(pressedColor);
				disabledDrawable = new ColorDrawable(pressedColor);
			}
	 
			// Order matters, because the first matching entry wins. A not-enabled view gets the
			// disabled entry even when pressed, and the empty set matches everything else.
			// Example: {enabled, pressed} skips the first entry and takes the pressed one.
			stateListDrawable.addState(new int[] {   - android.R.attr.state_enabled  }, disabledDrawable);
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
			stateListDrawable.addState(new int[] {},    normalDrawable);
			drawable = stateListDrawable;
		}
		else
		{
			// Special skins and a missing panel get the bundled tab button drawable.
			drawable = this.context.getResources().getDrawable(R.drawable.btn_emoticon_tab) ;
		}
		return drawable;
	}
	
	/**
	 * Ordinary skins read the text colour of anchor 1190. The fallback is white for pressed or
	 * selected states, and black otherwise, including for null or empty states.
	 */
	@Override
	public int getStartIndex(int[] states)
	{
		int result;
		if(panel!=null && !isSpecialSkin)
		{
			result = getTextColor(panel, 1190, states);
		}
		else
		{
			if(states!=null && states.length>0)
			{
				if(isPressedOrSelected(states))
				{
					result = context.getResources().getColor(android.R.color.white);
				}
				else
				{
					result = context.getResources().getColor(android.R.color.black);
				}
			}
			else
			{
				result = context.getResources().getColor(android.R.color.black);
			}
		}
		return result;
	}
	
	/**
	 * Foreground of grid 1015, with the same white or black fallback as getStartIndex.
	 */
	@Override
	public int getTextColor(int[] states)
	{
		int result;
		if(panel!=null && !isSpecialSkin)
		{
			result = getForegroundColor(panel, 1015, states);			
		}
		else
		{
			if(states!=null && states.length>0)
			{
				if(isPressedOrSelected(states))
				{
					result = context.getResources().getColor(android.R.color.white);
				}
				else
				{
					result = context.getResources().getColor(android.R.color.black);
				}
			}
			else
			{
				result = context.getResources().getColor(android.R.color.black);
			}
		}
		return result;
	}

	/**
	 * Foreground of grid 1016, with the same white or black fallback.
	 */
	@Override
	public int getCategoryIndex(int[] states)
	{
		int result;
		if(panel!=null && !isSpecialSkin)
		{
			result = getForegroundColor(panel, 1016, states);	
		}
		else
		{
			if(states!=null && states.length>0)
			{
				if(isPressedOrSelected(states))
				{
					result = context.getResources().getColor(android.R.color.white);
				}
				else
				{
					result = context.getResources().getColor(android.R.color.black);
				}
			}
			else
			{
				result = context.getResources().getColor(android.R.color.black);
			}
		}
		return result;
	}
	
	/**
	 * Anchor 1240 text colour. For states that are neither pressed nor selected, the fallback is
	 * black passed through changeColorAlpha with 64.
	 */
	@Override
	public int getColorFilter(int[] states)
	{
		int result;
		if(panel!=null && !isSpecialSkin)
		{
			result = getTextColor(panel, 1240, states);	
		}
		else
		{
			if(states!=null && states.length>0)
			{
				if(isPressedOrSelected(states))
				{
					result = context.getResources().getColor(android.R.color.white);
				}
				else
				{
					result = ColorUtils.changeColorAlpha(context.getResources().getColor(android.R.color.black), 64);
				}
			}
			else
			{
				result = ColorUtils.changeColorAlpha(context.getResources().getColor(android.R.color.black), 64);
			}
		}
		return result;
	}

	/**
	 * Always reads anchor 1241 in the normal state set; the fallback is black passed through
	 * changeColorAlpha with 16.
	 */
	@Override
	public int getColumnCount()
	{
		int result;
		if(panel!=null && !isSpecialSkin)
		{
			result = getTextColor(panel, 1241, KeyState.NORMAL_SET);	
		}
		else
		{
			result = ColorUtils.changeColorAlpha(context.getResources().getColor(android.R.color.black), 16);
		}		
		return result;
	}
	
	/**
	 * The states argument is not used: anchor 1242 is read in the normal state set, and the
	 * fallback is black passed through changeColorAlpha with 48.
	 */
	@Override
	public int getSeparatorColor(int[] states)
	{
		int result;
		if(panel!=null && !isSpecialSkin)
		{
			result = getTextColor(panel, 1242, KeyState.NORMAL_SET);	
		}
		else
		{
			result = ColorUtils.changeColorAlpha(context.getResources().getColor(android.R.color.black), 48);
		}
		return result;
	}	
	
	
	/**
	 * Reads the background of anchor 1190 as a MultiColorDrawable for the given states. Every
	 * missing link falls back to emoticon_cand_bg_press_color, and getBackgroundIcon builds its
	 * normal and pressed colours from this.
	 */
	@Override
	public int getKeyColor(int[] states)
	{
		int result;
		if(panel!=null && !isSpecialSkin)
		{
			CandidateView3 candidateView = panel.getSecondaryGrid();
			if(candidateView!=null)
			{
				AnchorView anchorView =  ( AnchorView ) candidateView.findViewById(1190);
				if(anchorView!=null)
				{
					MultiColorDrawable drawable = (MultiColorDrawable) anchorView.getBackground();
					if(drawable!=null)
					{
						drawable.setState(states); 
						result = drawable.getColor();
					}
					else
					{
						result = context.getResources().getColor(R.color.emoticon_cand_bg_press_color);
					}
				}
				else
				{
					result = context.getResources().getColor(R.color.emoticon_cand_bg_press_color);
				}
			}
			else
			{
				result = context.getResources().getColor(R.color.emoticon_cand_bg_press_color);
			}
		}
		else
		{
			result = context.getResources().getColor(R.color.emoticon_cand_bg_press_color);
		}		
		return result;
	}
	
	/**
	 * Same lookup as getKeyColor, with each result passed through changeColorAlpha with 255.
	 */
	@Override
	public int getSpanIndex(int[] states)
	{
		int result;
		if(panel!=null && !isSpecialSkin)
		{
			CandidateView3 candidateView = panel.getSecondaryGrid();
			if(candidateView!=null)
			{
				AnchorView anchorView = (AnchorView) candidateView.findViewById(1190);
				if(anchorView!=null)
				{
					MultiColorDrawable drawable = (MultiColorDrawable) anchorView.getBackground();
					if(drawable!=null)
					{
						drawable.setState(states); 
						result = ColorUtils.changeColorAlpha(drawable.getColor(), 255);
					}
					else
					{
						result = ColorUtils.changeColorAlpha(context.getResources().getColor(R.color.emoticon_cand_bg_press_color), 255);
					}
				}
				else
				{
					result = ColorUtils.changeColorAlpha(context.getResources().getColor(R.color.emoticon_cand_bg_press_color), 255);
				}
			}
			else
			{
				result = ColorUtils.changeColorAlpha(context.getResources().getColor(R.color.emoticon_cand_bg_press_color), 255);
			}		
		}
		else
		{
			result = ColorUtils.changeColorAlpha(context.getResources().getColor(R.color.emoticon_cand_bg_press_color), 255);
		}		
		return result;
	}

	/**
	 * Ordinary skins use the foreground of grid 1017. In the fallback every branch returns the
	 * same header text colour, whatever the state.
	 */
	@Override
	public int getForegroundColor(int[] states)
	{
		int result;
		if(panel!=null && !isSpecialSkin)
		{	
			result = getForegroundColor(panel, 1017, states);
		}
		else
		{
			if(states!=null && states.length>0)
			{	
				if(isPressedOrSelected(states))
				{
					result = context.getResources().getColor(R.color.expression_header_item_text_color);
				}
				else
				{
					result = context.getResources().getColor(R.color.expression_header_item_text_color);
				}
			}
			else
			{
				result = context.getResources().getColor(R.color.expression_header_item_text_color);
			}
			
		}
		return result;
	}
	
	/**
	 * Ordinary skins use the background of grid 1017. The fallback gives the header item colour
	 * for pressed or selected states, and transparent otherwise.
	 */
	@Override
	public int getBackgroundColor(int[] states)
	{
		int result;
		if(panel!=null && !isSpecialSkin)
		{	
			result = getBackgroundColor(panel, 1017, states);
		}
		else
		{
			if(states!=null && states.length>0)
			{
				if(isPressedOrSelected(states))
				{
					result = context.getResources().getColor(R.color.expression_header_item_bg_color);
				}
				else
				{
					result = context.getResources().getColor(android.R.color.transparent);
				}
			}
			else
			{
				result = context.getResources().getColor(android.R.color.transparent);
			}
		}
		return result;
	}
	
	/**
	 * The fallbacks treat the pressed (1) and selected (3) state indexes alike; states are
	 * drawable state sets (KeyState), so they are read through their index.
	 */
	private static boolean isPressedOrSelected(int[] states)
	{
		int index = KeyState.getStateIndex(states);
		return index == KeyState.PRESSED || index == KeyState.SELECTED;
	}

	@Override
	public void loadIcon(Context context, ImageView view, int resId)
	{	
		// Does nothing if either context or view is null; the drawable comes from the argument
		// context, not the field.
		if(context!=null && view!=null)
		{
			Drawable drawable = context.getResources().getDrawable(resId);
			if(drawable!=null)
			{				
				// Any colour filter on the drawable is cleared so that the icon shows its own
				// colours.
				drawable.setColorFilter(null);
				view.setImageDrawable(drawable);		
			}
		}		
	}
	
}
