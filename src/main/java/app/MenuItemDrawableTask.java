/*
 * Produces the drawable for one menu item and always ends by handing a result to the menu
 * manager's dispatchDrawable. A cached drawable for the style tag is used first; otherwise the tag
 * is split on '|' and a single style becomes one drawable while two styles become a
 * SwitchDrawable. A newly built drawable is scaled, tinted when multi-color data exists, and
 * stored with putDrawable before dispatch.
 */
package app;

import android.util.SparseIntArray;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SwitchDrawable;

/** 菜单项绘图Task */
class MenuItemDrawableTask implements Runnable {

	final MenuDrawableCallback owner;
	final String styleTag;
	final String id;
	final ResultCallback7 callback;
	final boolean forceUpdate;
	final int position;

	MenuItemDrawableTask( MenuDrawableCallback owner, String styleTag, String id, ResultCallback7 callback, boolean forceUpdate, int position ) {
		this.owner = owner;
		this.styleTag = styleTag;
		this.id = id;
		this.callback = callback;
		this.forceUpdate = forceUpdate;
		this.position = position;
	}

	@Override
	public void run() {
		//从缓存获取
		AbsDrawable d = owner.menuManager.getCachedDrawable(styleTag);
		// A cache hit is dispatched at once and skips building, scaling and storing.
		if (d != null) {
			owner.menuManager.dispatchDrawable( styleTag, id,  d, callback, forceUpdate);
			return;
		}

		//未在缓存中，需新构造
		String[] param = StringUtils.splitString(styleTag, '|');
		// A tag that splits to nothing is reported as a null drawable so the callback still fires.
		if (param == null || param.length == 0) {
			owner.menuManager.dispatchDrawable(styleTag, id, null, callback, forceUpdate);
			return;
		}

		AbsDrawable convert = null;
		AbsDrawable la = null;
		AbsDrawable lb = null;
		DrawableConfig config = null;
		//先左后右
		if (param.length == 1) {
			// With one part, an unknown style ends the task with a null dispatch.
			config = owner.menuManager.menuLoader.get().getStyle(param[0]);
			if (config == null) {
				owner.menuManager.dispatchDrawable(styleTag, id, null, callback, forceUpdate);
				return;
			}
			
			convert = config.createDrawable(owner.menuManager.context, owner.menuManager, false, false, 1);
		} else {
			// With two or more parts only the first two are used; an unknown style leaves that
			// side null inside the SwitchDrawable instead of aborting.
			config = owner.menuManager.menuLoader.get().getStyle(param[0]);
			la = config == null?null:config.createDrawable(owner.menuManager.context, owner.menuManager, false, false, 1);
			config = owner.menuManager.menuLoader.get().getStyle(param[1]);
			lb = config == null?null:config.createDrawable(owner.menuManager.context, owner.menuManager, false, false, 1);
			convert = new SwitchDrawable(la, lb);
		}

		if (convert != null) {
			// The drawable is scaled to the non-landscape screen scale before it is cached or
			// dispatched.
			convert.scale(owner.menuManager.getScreenScale(false).scale);
			if (owner.menuManager.multiColorDrawable != null) {
				if (Logging.isDebugLogging()) {
					Logging.i("MenuDataImpl", "convert != null" + id + " " + styleTag);
				}
				SparseIntArray allARGB = owner.menuManager.multiColorDrawable.getAllColors();
				// A color filter is applied only when the multi-color source reports at least one
				// color.
				if (allARGB != null && allARGB.size() > 0) {
					convert.setColorFilter(allARGB);	
				}
			}
			// Only a newly built non-null drawable is stored; a null result is dispatched without
			// caching.
			owner.menuManager.putDrawable(convert, position, -1, false, 4);
		}
		if (Logging.isDebugLogging()) {
			Logging.i("MenuDataImpl", "id|styletag in runnable: " + id + " " + styleTag);
		}
		// Reached with the new drawable, or null when config.createDrawable produced none.
		owner.menuManager.dispatchDrawable(styleTag, id, convert, callback, forceUpdate);
	}

}
