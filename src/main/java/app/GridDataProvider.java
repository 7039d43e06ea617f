/*
 * Serves skin layouts, icons, balloon panels, drawables and search-skin data to the candidate
 * view. Each loader prefers a value already cached on the host InputDataManager; otherwise it asks
 * the engine's ConfigData to load the data asynchronously. Pending requests are parked in host
 * fields or SparseArrays, and a matching host listener is handed to ConfigData, so the later
 * result arrives through the host rather than here. When ConfigData is absent and nothing cached
 * answers, the loaders report null at once.
 */
package app;

import android.util.SparseArray;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * view类型数据管理器
 */
class GridDataProvider implements CandidateViewController
{
	final InputDataManager host;
	
	GridDataProvider(InputDataManager host)
	{
		this.host = host;
	}
	
	@Override
	public void loadGridGroup(final int pageType, final int screenType, final DataUpdateCallback<GridGroup> l)
	{
		// A null listener fails fast, since the result would have nowhere to go.
		if(l == null)
		{
			throw new NullPointerException("OnDataFinishListener<GridGroup> listener is null");
		}

        boolean isLand = host.modeManager.isLandscape();
        
        LayoutArea grid = host.getPanel(pageType, screenType, isLand);//获取浮动布局

        // Cached layout path: rescale it, fit its width and answer synchronously.
        if(null != grid)
        {
            CandidateStyle style = grid.getKeyboardStyle();
            float scale = style.scale;
            // The style's scale is applied before the width ratio below is worked out.
            host.scaleGrid(grid, scale, isLand);
            //主区域基准宽度,乘以浮动宽度比例得到实际宽度
            int losedSkinIndex = (!CandidatePosition.isFullscreenMode() ? (isLand ? PhoneInfoUtils.getAbsScreenHeight(host.context) : PhoneInfoUtils.getAbsScreenWidth(host.context)): grid.getIndex());
            // Example: a base of 1080 and a ratio of 0.9 give 972; the int cast drops any
            // fraction.
            int realWigth = (int) (losedSkinIndex*host.getFloatWidthRatio(isLand));
            // This is float division, so a getIndex() of 0 yields Infinity or NaN instead of
            // throwing.
            host.alphaScale = (float)(isLand ? PhoneInfoUtils.getAbsScreenHeight(host.context) : PhoneInfoUtils.getAbsScreenWidth(host.context))/grid.getIndex();
            // When the target width differs, the horizontal layout scale becomes their ratio (for
            // example 972/1080 = 0.9), and the Y scale is kept.
            if(realWigth != grid.getIndex())
            {
            	float realWidthScale = (float)realWigth/grid.getIndex();
            	// A ratio that BitmapLoader.equalOfFloat treats as 1 leaves the layout as it is.
            	if(!BitmapLoader.equalOfFloat(realWidthScale, 1.0f))
            	{
            		grid.updateLoc(realWidthScale, grid.getLayoutScaleY());
            	}
            }
            else
            {
            	// The widths already match, so any earlier horizontal scale is reset to 1 and an
            	// old ratio does not remain.
            	if(!BitmapLoader.equalOfFloat(grid.getLayoutScaleX(), 1.0f))
        		{
            		grid.updateLoc(1.0f, grid.getLayoutScaleY());
        		}
            }
        	grid.setEnabledArea(false);
            l.onLayoutResult(pageType, screenType, isLand, grid, grid.getKeyboardStyle());
        }
        else
        {
            //request original panel
            ConfigData context = host.inputEngine.getConfigData();
            if(context == null)
            {
                l.onLayoutResult(pageType, screenType, isLand, null, null);
            }
            else
            {
                // The map of pending layout listeners is created lazily on the first cache miss.
                if(host.gridAdapters == null)
                {
                	host.gridAdapters = new SparseArray<DataUpdateCallback<GridGroup>>();
                }
                // Pending requests are keyed by page and screen type combined through
                // makeLayoutKey.
                int id = SkinDataImpl.makeLayoutKey(pageType, screenType);
                // Only the first request for a key starts loadSkinData. A later request for the
                // same key while one is pending is dropped, and its listener is neither stored nor
                // called here.
                if(host.gridAdapters.indexOfKey(id) < 0)
                {
                	host.gridAdapters.put(id, l);
                    // The loaded layout goes to host.gridListener, not to l directly.
                    context.loadSkinData(pageType, screenType, isLand, host.gridListener);
                }
            }

        }
	}

	@Override
	public void loadPrimaryIcon(DataCallback2<SourcedGrid> onFinishListener)
	{
        if(onFinishListener == null)
        {
            throw new NullPointerException("OnFinishListener<Grid> getComposing listener is null");
        }

        boolean isLand = host.modeManager.isLandscape();

        ConfigData context = host.inputEngine.getConfigData();
        SourcedGrid templet = null;

        if(context == null)
        {
            onFinishListener.onResult(-1, isLand, null);
        }
        else
        {
            // rightIcon wins over leftIcon, and either cached icon answers at once with key -1.
            if(host.rightIcon != null)
            {
                templet = host.rightIcon;
            }
            else if(host.leftIcon != null)
            {
                templet = host.leftIcon;
            }

            if(templet != null)
            {
                onFinishListener.onResult(-1, isLand, templet);
            }
            else
            {
                // Only one pending listener is kept, so a second call before the data arrives
                // overwrites this field.
                host.primaryIcons = onFinishListener;
                context.getComposingData(isLand, host.candidateListener);
            }
        }
	}

	@Override
	public void loadSecondaryIcon(DataCallback2<SourcedGrid> onFinishListener)
	{
		if (onFinishListener == null) 
		{
			throw new NullPointerException("OnFinishListener<Grid> getPinyinCloud listener is null");
		}

		boolean isLand = host.modeManager.isLandscape();
		ConfigData context = host.inputEngine.getConfigData();
		SourcedGrid templet = null;

		if (context == null) {
			onFinishListener.onResult(-1, isLand, null);
		} else {
			// Same pattern as loadPrimaryIcon: lowerIcon wins over upperIcon, the pending listener
			// goes to secondaryIcons, and the reply comes through host.itemListener.
			if (host.lowerIcon != null) {
				templet = host.lowerIcon;
			} else if (host.upperIcon != null) {
				templet = host.upperIcon;
			}

			if (templet != null) {
				onFinishListener.onResult(-1, isLand, templet);
			} else {
				host.secondaryIcons = onFinishListener;
				context.getPinyinData(isLand, host.itemListener);
			}
		}
	}

	@Override
	public void loadCandidate(int keyCode, DataCallback2<DrawableGrid> onFinishListener)
	{
		if (onFinishListener == null) {
			throw new NullPointerException(
					"OnFinishListener<Grid> getBalloon listener is null");
		}

		boolean isLand = host.modeManager.isLandscape();

		ConfigData context = host.inputEngine.getConfigData();

		if (context == null) {
			onFinishListener.onResult(keyCode, isLand, null);
		} else {
			// A cached panel view is rescaled with the style for the current orientation, keyboard
			// type and input mode before it is returned.
			DrawableGrid data = host.getPanelView(isLand);
			if(null != data)
			{
				CandidateStyle style = host.inputEngine.getConfigData().getScreenMetricsFor(isLand, host.modeManager.getKeyboardType(), host.modeManager.getInputMode());
				host.scaleGrid(data, style.scale, isLand);
				onFinishListener.onResult(keyCode, isLand, data);
			}
			else
			{
				// Pending balloon listeners live in a CallbackHolder that is created lazily with
				// the host and keyed by keyCode.
				if(host.candidateHolder == null)
				{
					host.candidateHolder = new CallbackHolder<DrawableGrid>(host);
				}
				host.candidateHolder.set(keyCode, onFinishListener);
				context.getBalloonData(keyCode, isLand, host.noticeListener);
			}
		}
	}

	@Override
	public CandidateStyle getStyle()
	{
		boolean isLand = this.host.modeManager.isLandscape();
		int inputMode = this.host.modeManager.getInputMode();
		// The style depends on orientation, keyboard type and input mode, all read at call time.
		CandidateStyle style = this.host.inputEngine.getConfigData().getScreenMetricsFor(isLand, this.host.modeManager.getKeyboardType(), inputMode);
		return style;
	}

	@Override
	public void loadIcon(int type, DataCallback2<AbsDrawable> onFinishListener)
	{
		if (onFinishListener == null) 
		{
			throw new NullPointerException("OnFinishListener<AbsDrawable> getWidgetData listener is null");
		}
		
		boolean isLand = host.modeManager.isLandscape();
		ConfigData context = host.inputEngine.getConfigData();

		if (context == null) 
		{
			onFinishListener.onResult(type, isLand, null);
		} 
		else 
		{
			//Drawable Group
			AbsDrawable d = host.getDrawable(isLand, type);
			// A cached drawable answers at once, with the requested type as the result key.
			if(d != null)
			{
				onFinishListener.onResult(type, isLand, d);
			}
			else
			{
				if(host.drawableGroups == null)
				{
					host.drawableGroups = new SparseArray<DataCallback2<AbsDrawable>>();
				}
				
				// As with layouts, only the first pending request per type starts getWidgetData;
				// later requests for that type are dropped while it is pending.
				if(host.drawableGroups.indexOfKey(type) < 0)
				{
					host.drawableGroups.put(type, onFinishListener);
					context.getWidgetData(isLand, type, host.popupListener);
				}
			}
		}
	}

	@Override
	public void setSkinListener(SkinManagerListener listener)
	{
		ConfigData context = host.inputEngine.getConfigData();
		// Without ConfigData, the listener is simply not registered.
		if(context != null)
		{
			context.setMusicController(listener);
		}
	}

	@Override
	public void loadSearchSkin(DataCallback2<StateDrawableProvider> onFinishListener)
	{
        if(onFinishListener == null)
        {
            throw new NullPointerException("OnFinishListener<AbsDrawable> getWidgetData listener is null");
        }

        boolean isLand = host.modeManager.isLandscape();
        ConfigData context = host.inputEngine.getConfigData();

        if(context == null)
        {
            onFinishListener.onResult(-1, isLand, null);
        }
        else
        {
            // A cached panel answers at once; otherwise a single pending listener is kept in
            // panelCache, and the data comes back through host.menuListener.
            if(host.cachedPanel != null)
            {
                onFinishListener.onResult(-1, isLand, host.cachedPanel);
            }
            else
            {
                host.panelCache = onFinishListener;
                context.getPinyinCloudData(isLand, host.menuListener);
            }
        }
	}
	
	@Override
	public boolean isReady()
	{
		ConfigData context = host.inputEngine.getConfigData();
		// Reports not ready when no layout context exists yet.
		return context != null && context.isDataReady();
	}
	
	/**
	 * The skin keeps no toolbar controller of its own: its UI state for the session is
	 * getInputTracker.
	 */
	@Override
	public ToolbarController getToolbarController() {
		return null;
	}

	@Override
	public ThemeSource getInputTracker() {
		ConfigData context = host.inputEngine.getConfigData();
		// Returns null while no ConfigData exists.
		return context == null ? null : context.getSkinUi();
	}
}
