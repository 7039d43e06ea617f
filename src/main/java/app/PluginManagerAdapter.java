/*
 * Backs a plugin-manager list. Each row shows a plugin's name, description and icon, plus one
 * action button. The button's label, colors and background come from delete mode, from injected
 * status providers for three fixed plugin ids, and from the plugin's local and updated flags and
 * its numeric state. getView resets a recycled row and picks the icon. It then routes button
 * styling through updateButtonState, which hands most local cases to updateButtonByStatus and
 * update cases to showUpdateState. Clicks reach the PluginActionListener through
 * PluginClickListener, which also hears onListEnd when the last row is bound while not loading.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.blc.entity.NetPluginSummary;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.ImageUrl;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.main.R;

import java.util.List;

public class PluginManagerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
	/**
	 * Package-visible so PluginClickListener can read it at click time. A click reports the mode
	 * current at that moment, not the mode when the row was bound.
	 */
	boolean deleteMode;
    /**
     * Read directly by PluginClickListener. While null, clicks and end-of-list events are dropped.
     */
    PluginActionListener listener;
    /**
     * Null until setPlugins is called. getCount reports 0 meanwhile, so no rows are requested
     * before a list exists.
     */
    private List<PluginItem> plugins;
    private PluginBindListener bindListener;
	private KeyboardSettings pluginListener;
    /**
     * When true, binding the last row does not fire onListEnd, so a load already under way is not
     * asked for again.
     */
    private boolean loading;
    private IClipBoard clipBoard;
	private ICustomPhrase customPhrase;
	private IBiuBiu biuBiu;

	public PluginManagerAdapter(Context activityContext) {
        super();
        // Used for inflation, resources, strings, image loading and package checks.
        context = activityContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the flag. Visible rows restyle on their next bind, so callers need
     * notifyDataSetChanged to see the change at once.
     */
    public void setDeleteMode(boolean mode)
    {
    	deleteMode = mode;
    }
    public void setListener(PluginActionListener listener) {
        this.listener = listener;
    }

    public void setBindListener(PluginBindListener bindListener)
    {
    	this.bindListener = bindListener;
    }
    
    public void setPluginListener(KeyboardSettings pluginListener){
    	this.pluginListener = pluginListener;
    }
    
    /**
     * Only stores the flag. It takes effect the next time the last row is bound.
     */
    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    /**
     * Keeps the caller's list reference and redraws. Later edits to that same list appear only
     * after another notifyDataSetChanged.
     */
    public void setPlugins(List<PluginItem> list) {
        plugins = list;
        notifyDataSetChanged();
    }

	/**
	 * The three status providers are optional. While one is null, its fixed plugin id falls
	 * through to updateButtonState in getView.
	 */
	public void setClipBoard(IClipBoard clipBoard) {
		this.clipBoard = clipBoard;
	}

	public void setCustomPhrase(ICustomPhrase customPhrase) {
		this.customPhrase = customPhrase;
	}

	public void setBiuBiu(IBiuBiu biuBiu) {
		this.biuBiu = biuBiu;
	}


	public List<PluginItem> getPlugins()
    {
        return plugins;
    }


	@Override
	public int getCount() {
		return (plugins == null) ? 0 : plugins.size();
	}

	@Override
	public Object getItem(int position) {
		return getPluginAt(position);
	}

	/**
	 * Requires a list from setPlugins and 0 <= position < getCount().
	 */
	public PluginItem getPluginAt(int position)
	{
		return plugins.get(position);
	}

	/**
	 * The position doubles as the id, so ids change whenever the list contents change.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PluginItem plugin = plugins.get(position);
		PluginViewHolder holder;
		// Views are inflated and looked up only for a new row. A recycled row brings its holder
		// back through the tag set below.
		if (convertView == null) {
			holder = new PluginViewHolder(this);
			convertView = inflater.inflate(R.layout.setting_plugin_manager_item_layout, null);
			holder.title = (TextView)convertView.findViewById(R.id.setting_hot_word_screen_title);
			holder.version = (TextView)convertView.findViewById(R.id.setting_hot_word_screen_version);
			holder.summary = (TextView)convertView.findViewById(R.id.setting_hot_word_screen_summary);
			holder.icon = (ImageView)convertView.findViewById(R.id.setting_hot_word_screen_icon);
			holder.button = (Button)convertView.findViewById(R.id.igv_plugin_uninstall);
			holder.divider = (ImageView)convertView.findViewById(R.id.setting_plugin_manager_screen_divider);
			holder.indicator = (ImageView)convertView.findViewById(R.id.setting_plugin_tab_layout_image_indicator);
			convertView.setTag(holder);
		} else {
			holder = (PluginViewHolder) convertView.getTag();
		}
		// Replaced on every bind because a recycled row still carries the listener of the plugin
		// it showed before.
		holder.button.setOnClickListener(new PluginClickListener(this, plugin));
		PluginSummary pluginSummary = plugin.getSummary();

		// Everything down to the divider is reset on each bind. This keeps a recycled row from
		// carrying over the previous plugin's version visibility, indicator, error summary color
		// or icon; later branches change only what differs.
		holder.pluginId = pluginSummary.getPluginId();
		holder.title.setText(pluginSummary.getPluginName());
		holder.summary.setText(pluginSummary.getPluginDesc());
		holder.icon.setBackgroundColor(Color.TRANSPARENT);
		holder.icon.setImageResource(R.drawable.setting_hot_word_def_logo);
		holder.version.setVisibility(View.GONE);
		holder.indicator.setVisibility(View.INVISIBLE);
		holder.summary.setTextColor(context.getResources().getColor(R.color.setting_common_item_summary_text_color));
		convertView.setBackgroundResource(R.drawable.setting_listview_item);
		holder.divider.setVisibility(View.GONE);
		
		
		// Five fixed plugin ids get a bundled drawable and skip image loading. The first four of
		// these ids are matched again below for button styling.
		if("08734f88-c932-11e4-8830-0800200c9a66".equals(pluginSummary.getPluginId())) {
			holder.icon.setImageResource(R.drawable.clipboard_ic_settings_clipboard);
		} else if ("7409B1E8-E141-D99B-F6E9-B155506E2D20".equals(pluginSummary.getPluginId())) {
			holder.icon.setImageResource(R.drawable.customphrase_ic_settings_customphrase);
		} else if ("3d352a50-29f9-416c-ab38-a629df8cc2de".equals(pluginSummary.getPluginId())) {
			holder.icon.setImageResource(R.drawable.biubiu_ic_setting);
		} else if ("e0b1bba0-922f-11e4-b4a9-0800200c9a66".equals(pluginSummary.getPluginId())) {
			holder.icon.setImageResource(R.drawable.game_keyboard_ic_gamekeyboard);
		} else if ("1234567".equals(pluginSummary.getPluginId())){
			holder.icon.setImageResource(R.drawable.tools_center_translate_ic);
		} else {
			// Icon source order: first the network preview URL, unless the plugin is installed
			// locally with no pending update, then an image inside the local plugin's zip. If
			// neither gives a path, the default logo set above stays.
			ImageUrl imagePath = null;
			// 尝试从网络获取图标路径
			if (plugin.isLocal() && !plugin.isUpdated()) {
				/** 安装插件不需要从网络获取图标 **/
			} else {
				// Dereferences getNetSummary(), so a plugin that is not local, or is updated, must
				// have a network summary.
				String networkImagePath = plugin.getNetSummary().getPreviewLinkurl();
				if (networkImagePath != null) {
					imagePath = ImageLoader.forHttp(networkImagePath);
				}
			}
			
			// 尝试从本地获取图标路径
			PluginHolder localData = plugin.getLocalData();
			// Also reached when a non-local or updated plugin has no preview URL, so a local zip
			// icon can still be used.
			if (imagePath == null && localData != null && localData.getPluginPath() != null) {
				imagePath = PluginUtils.createZipImageUrl(localData.getSummary().getPluginPath(),
						localData.getSummary().getIconPath());
			}
			if (Logging.isDebugLogging())
				Logging.i("PluginManagerAdapter", "getView : PluginName = " + pluginSummary.getPluginName()
						+ ", ImagePath = " + imagePath + ", PreImageView = " + holder.icon.hashCode() + ", holder  = " + holder);
			if (imagePath != null) {
				ImageLoader.getWrapper().load(context, imagePath, R.drawable.setting_hot_word_def_logo, holder.icon);
			}
		}
		// Button priority: delete mode overrides everything. Next, the three provider-backed ids
		// take their provider's status: 1 or 2 shows the open label, and any other value, such as
		// 0, shows install. The fourth fixed id always shows open. All other plugins go through
		// updateButtonState, which is the only path that changes version, indicator or summary
		// beyond the resets above.
		if (deleteMode)
		{
			holder.button.setTextColor(context.getResources().getColor(R.color.plugin_download_error));
			holder.button.setBackgroundResource(R.drawable.plugin_delete_selector);
			holder.button.setText(
					context.getString(R.string.download_item_action_delete));
		} else if("08734f88-c932-11e4-8830-0800200c9a66".equals(pluginSummary.getPluginId()) && clipBoard != null) {
			if(1 == clipBoard.getClipBoardStatus() ||
					2 == clipBoard.getClipBoardStatus()) {
				holder.button.setBackgroundResource(R.drawable.plugin_open_selector);
				holder.button.setText(context.getString(R.string.plugin_open));
				holder.button.setTextColor(context.getResources().getColor(R.color.plugin_open));
			}else {
				holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
				holder.button.setTextColor(Color.WHITE);
				holder.button.setText(
						context.getString(R.string.download_item_action_install));
			}
		} else if ("7409B1E8-E141-D99B-F6E9-B155506E2D20".equals(pluginSummary.getPluginId()) && customPhrase != null) {
			if(1 == customPhrase.getCustomPhraseStatus() ||
					2 == customPhrase.getCustomPhraseStatus()) {
				holder.button.setBackgroundResource(R.drawable.plugin_open_selector);
				holder.button.setText(context.getString(R.string.plugin_open));
				holder.button.setTextColor(context.getResources().getColor(R.color.plugin_open));
			}else {
				holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
				holder.button.setTextColor(Color.WHITE);
				holder.button.setText(
						context.getString(R.string.download_item_action_install));
			}
		} else if ("3d352a50-29f9-416c-ab38-a629df8cc2de".equals(pluginSummary.getPluginId()) && biuBiu != null) {
			if(1 == biuBiu.getBiuBiuStatus() ||
					2 == biuBiu.getBiuBiuStatus()) {
				holder.button.setBackgroundResource(R.drawable.plugin_open_selector);
				holder.button.setText(context.getString(R.string.plugin_open));
				holder.button.setTextColor(context.getResources().getColor(R.color.plugin_open));
			}else {
				holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
				holder.button.setTextColor(Color.WHITE);
				holder.button.setText(
						context.getString(R.string.download_item_action_install));
			}
		}  else if ("e0b1bba0-922f-11e4-b4a9-0800200c9a66".equals(pluginSummary.getPluginId())){
			holder.button.setBackgroundResource(R.drawable.plugin_open_selector);
			holder.button.setText(context.getString(R.string.plugin_open));
			holder.button.setTextColor(context.getResources().getColor(R.color.plugin_open));
		} else
			updateButtonState(holder, plugin);

		// Fires on every bind, including rebinds of the same row while scrolling, so the listener
		// may see one plugin many times.
		if (bindListener != null)
			bindListener.onPluginBind(plugin);
		// Binding the last row is the end-of-list signal. For example, with 20 plugins, binding
		// position 19 calls onListEnd unless loading is set.
		if (position == getCount() - 1) {
			if (listener != null && !loading) {
				listener.onListEnd();
			}
		}
		return convertView;
	}

    /**
     * Styles rows that have no fixed-id override. Non-local plugins get their size and a state
     * switch here. Local plugins split on isUpdated: state 1, and state 4 when not updated, are
     * handled here, and every other state goes to updateButtonByStatus.
     */
    private void updateButtonState(PluginViewHolder holder, PluginItem plugin) 
    {	
        	String id = plugin.getSummary().getPluginId();
        	boolean isLocal = plugin.isLocal();
        	boolean isUpdated = plugin.isUpdated();
        	boolean isThird = plugin.getSummary().isThirdApkPlugin();
        	int state = plugin.getState();
        	// Non-local path: the version line shows the network summary's size.
        	if (!isLocal) {
        		holder.version.setVisibility(View.VISIBLE);
        		NetPluginSummary netPluginSummary = plugin.getNetSummary();   
				holder.version.setText(netPluginSummary.getSize());
				// States 1 and 5 give the disabled-look button. States 3, 6 and 2 write a message
				// into the summary in the error color and use the retry background. State 8
				// depends on isThird. State 9 shows the enable label with a failure summary. Any
				// other value, such as 0, falls to the install label.
				if (state == 1) {
					holder.button.setBackgroundResource(R.drawable.plugin_disable);
					holder.button.setTextColor(context.getResources().getColor(R.color.plugin_disable));
					holder.button.setText(context.getString(R.string.download_item_action_downloading));
				}
				else if(state == 5)
				{
					holder.button.setBackgroundResource(R.drawable.plugin_disable);
					holder.button.setTextColor(context.getResources().getColor(R.color.plugin_disable));
					holder.button.setText(context.getString(R.string.download_item_action_installing));
				}
				else if(state == 3) {
					String notap = context.getString(R.string.message_download_failed);
					holder.summary.setText(notap);
					holder.summary.setTextColor(context.getResources().getColor(R.color.plugin_download_error));
					holder.button.setTextColor(Color.WHITE);
					holder.button.setBackgroundResource(R.drawable.plugin_retry_selector);
					holder.button.setText(context.getString(R.string.download_item_action_retry));
				}
				else if(state == 6) {
					String notap = context.getString(R.string.skin_toast_install_failed);
					holder.summary.setText(notap);
					holder.summary.setTextColor(context.getResources().getColor(R.color.plugin_download_error));
					holder.button.setTextColor(Color.WHITE);
					holder.button.setBackgroundResource(R.drawable.plugin_retry_selector);
					holder.button.setText(context.getString(R.string.download_item_action_retry));
				}
				else if(state == 2) {
					String notap = context.getString(R.string.download_stop_status);
					holder.summary.setText(notap);
					holder.summary.setTextColor(context.getResources().getColor(R.color.plugin_download_error));
					holder.button.setTextColor(Color.WHITE);
					holder.button.setBackgroundResource(R.drawable.plugin_retry_selector);
					holder.button.setText(context.getString(R.string.donwload_context_menu_continue));
				}
				else if(state == 8) {
					// For third-party plugins, state 8 shows the install label instead of the
					// disabled enabling label.
					if(isThird) {
						holder.button.setText(context.getString(R.string.download_item_action_install));
						holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
	                    holder.button.setTextColor(Color.WHITE);
					} else {
						holder.button.setBackgroundResource(R.drawable.plugin_disable);
						holder.button.setTextColor(context.getResources().getColor(R.color.plugin_disable));
						holder.button.setText(context.getString(R.string.plugin_enableing));
					}
				}
				else if(state == 9) {
					holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
					holder.button.setTextColor(Color.WHITE);
                    holder.button.setText(context.getString(R.string.plugin_enable));
					String notap = context.getString(R.string.plugin_enablefail);
					holder.summary.setText(notap);
					holder.summary.setTextColor(context.getResources().getColor(R.color.plugin_download_error));
				}
				else
		    	{
					holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
					holder.button.setTextColor(Color.WHITE);
					holder.button.setText(
							context.getString(R.string.download_item_action_install));
				}
				// 是否是推荐更新
				if (TimeUtils.checkTime(netPluginSummary.getAttriStartTime(), netPluginSummary
						.getAttriEndTime())) {
					
					// The indicator appears only when TimeUtils.checkTime accepts the start and
					// end times and the type is 2. Otherwise it stays invisible from the reset in
					// getView.
					if (netPluginSummary.getAttritype() == 2) {
						holder.indicator.setImageResource(R.drawable.ic_recommend);
						holder.indicator.setVisibility(View.VISIBLE);
					}
				}
			} else {  //local 
                // Local path: the size is hidden here, and showUpdateState may show it again for
                // updated plugins.
                holder.version.setVisibility(View.GONE);
				if(isUpdated)
		    	{
					// Updated local plugins always get the update indicator, even while state 1
					// shows the updating label.
					holder.indicator.setImageResource(R.drawable.ic_update);
					holder.indicator.setVisibility(View.VISIBLE);
					// State 1 is handled here, so updateButtonByStatus never sees it. For updated
					// plugins it uses the updating label rather than downloading.
					if (state == 1) {
						holder.button.setBackgroundResource(R.drawable.plugin_disable);
						holder.button.setTextColor(context.getResources().getColor(R.color.plugin_disable));
						holder.button.setText(context.getString(R.string.download_item_action_updateing));
					} else {
						updateButtonByStatus(holder,id,plugin,state,isThird,isUpdated);
					}
		    	} else {
					if (state == 1 ) {
						holder.button.setBackgroundResource(R.drawable.plugin_disable);
						holder.button.setTextColor(context.getResources().getColor(R.color.plugin_disable));
						holder.button.setText(context.getString(R.string.download_item_action_downloading));
					}
					else if(state == 4) {
						holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
	                    holder.button.setTextColor(Color.WHITE);
	                    holder.button.setText(context.getString(R.string.download_item_action_install));
					}
					else {
						updateButtonByStatus(holder,id,plugin,state,isThird,isUpdated);
					}
				}

    		}
    }

	/**
	 * 根据状态更新按钮
	 */
	private void updateButtonByStatus(PluginViewHolder holder ,String id,PluginItem plugin ,int state,boolean isThird,boolean isUpdated)
	{
		// Shares the 5, 3, 2, 8 and 9 handling with the non-local branch; state 6 is not
		// special-cased here. Other states are decided by install status. A third-party plugin
		// whose id is installed neither per PackageUtils nor per GreenPluginUtils shows update if
		// isUpdated, else install. Any other plugin shows update if isUpdated, else open. Example:
		// a local, not updated, non-third-party plugin in state 0 shows open; the same plugin
		// marked third-party and not installed shows install.
		if (state == 5 ) {
			holder.button.setBackgroundResource(R.drawable.plugin_disable);
			holder.button.setTextColor(context.getResources().getColor(R.color.plugin_disable));
			holder.button.setText(context.getString(R.string.download_item_action_installing));
		} else if(state == 3) {
			String notap = context.getString(R.string.message_download_failed);
			holder.summary.setText(notap);
			holder.summary.setTextColor(context.getResources().getColor(R.color.plugin_download_error));
			holder.button.setTextColor(Color.WHITE);
			holder.button.setBackgroundResource(R.drawable.plugin_retry_selector);
			holder.button.setText(context.getString(R.string.download_item_action_retry));
		} else if(state == 2) {
			String notap = context.getString(R.string.download_stop_status);
			holder.summary.setText(notap);
			holder.summary.setTextColor(context.getResources().getColor(R.color.plugin_download_error));
			holder.button.setTextColor(Color.WHITE);
			holder.button.setBackgroundResource(R.drawable.plugin_retry_selector);
			holder.button.setText(context.getString(R.string.donwload_context_menu_continue));
		} else if(state == 8) {
			if(isThird) {
				holder.button.setText(context.getString(R.string.download_item_action_install));
				holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
    			holder.button.setTextColor(Color.WHITE);
			} else {
				holder.button.setBackgroundResource(R.drawable.plugin_disable);
				holder.button.setTextColor(context.getResources().getColor(R.color.plugin_disable));
				holder.button.setText(context.getString(R.string.plugin_enableing));
			}
		} else if(state == 9) {
			holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
			holder.button.setTextColor(Color.WHITE);
            holder.button.setText(context.getString(R.string.plugin_enable));
			String notap = context.getString(R.string.plugin_enablefail);
			holder.summary.setText(notap);
			holder.summary.setTextColor(context.getResources().getColor(R.color.plugin_download_error));
		} else if(isThird && !PackageUtils.isPackageInstalled(context, id) && !GreenPluginUtils.isGreenInstallByPackageName(id)) {
			if (isUpdated) {
				showUpdateState(holder,plugin);
        	} else {
        		holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
        		holder.button.setTextColor(Color.WHITE);
        		holder.button.setText(context.getString(R.string.download_item_action_install));
			}

		} else if(isUpdated) {
			showUpdateState(holder,plugin);
		} else {
			holder.button.setBackgroundResource(R.drawable.plugin_open_selector);
			holder.button.setText(context.getString(R.string.plugin_open));
			holder.button.setTextColor(context.getResources().getColor(R.color.plugin_open));
		}
	}

	/**
	 * Only reached from the local path. The size line is shown only when a network summary exists;
	 * otherwise version stays hidden as the local path left it.
	 */
	private void showUpdateState(PluginViewHolder holder ,PluginItem plugin)
	{
		NetPluginSummary netPluginSummary = plugin.getNetSummary();   
		if (netPluginSummary != null) {
			holder.version.setVisibility(View.VISIBLE);
			holder.version.setText(netPluginSummary.getSize());
		}
		holder.button.setBackgroundResource(R.drawable.plugin_update_selector);
    	holder.button.setText(context.getString(R.string.update));
    	holder.button.setTextColor(Color.WHITE);
		holder.indicator.setImageResource(R.drawable.ic_update);
		holder.indicator.setVisibility(View.VISIBLE);
	}


}
