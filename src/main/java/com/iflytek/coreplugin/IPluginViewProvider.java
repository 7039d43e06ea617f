package com.iflytek.coreplugin;

import android.content.Context;
import android.view.View;

/**
 * A plugin that has screens of its own: the view it shows for a view type ("DetailView",
 * "DefaultView").
 */
public interface IPluginViewProvider {
    View getPluginView(Context context, String viewType);
}
