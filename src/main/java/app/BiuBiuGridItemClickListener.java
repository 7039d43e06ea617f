/*
 * Handles a click on one grid cell. The category's stored index serves as a cursor that persists
 * across clicks and rebinds. Ordinary categories hand out their values in sequence and wrap
 * around. Event categories run a three-step cycle: a random value, then a first URL, then
 * launching a page.
 */
package app;

import android.text.TextUtils;
import android.view.View;

import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.input.biubiu.BiuBiuSecordCategory;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;

import java.util.Collections;
import java.util.Random;

class BiuBiuGridItemClickListener implements android.view.View.OnClickListener
{
    final BiuBiuGridAdapter adapter;
    final BiuBiuSecordCategory category;

    BiuBiuGridItemClickListener(BiuBiuGridAdapter adapter, BiuBiuSecordCategory category)
    {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View view)
    {
        if (category.getValues() != null)
        {
            // The cursor advances only after something was actually delivered.
            int index = category.getIndex();
            if (category.isEvent())
            {
                if (index == 0)
                {
                    if (adapter.random == null)
                    {
                        adapter.random = new Random();
                    }
                    String text = category.getValues().get(adapter.random.nextInt(category.getValues().size()));
                    if (!TextUtils.isEmpty(text) && adapter.itemClickListener != null)
                    {
                        adapter.itemClickListener.onGridItemClick(text, category.getId());
                        BiuBiuSecordCategory clicked = category;
                        index++;
                        clicked.setIndex(index);
                    }
                }
                else
                if (index == 1)
                {
                    // If the URL is empty or no listener is set, the index stays 1 and the next
                    // click tries again.
                    String url = UrlAddresses.getUrlNonblocking("biubiuenevtfirst");
                    if (!TextUtils.isEmpty(url) && adapter.itemClickListener != null)
                    {
                        adapter.itemClickListener.onGridItemClick(url, category.getId());
                        BiuBiuSecordCategory clicked = category;
                        index++;
                        clicked.setIndex(index);
                    }
                }
                else
                if (index == 2)
                {
                    if (adapter.viewCallBack != null)
                    {
                        // This step closes the popups, opens the second URL and resets the cursor
                        // to 0, so the cycle starts over.
                        adapter.viewCallBack.dismissAll();
                    }
                    CommonSettingUtils.launchMmpActivity(adapter.context, UrlAddresses.getUrlNonblocking("biubiuenevtsecond"), true, -1);
                    category.setIndex(0);
                }
            }
            else
            {
                // The cursor wraps over the list: with 3 values and index 4, position is 1. The
                // list is never empty, because the loader drops categories without values.
                int position = index % category.getValues().size();
                // Reshuffle randomly ordered values at the start of every round.
                if (position == 0 && category.getOrder() == 1)
                {
                    // Shuffles the category's own list in place, so every later position in this
                    // pass reads the new order.
                    Collections.shuffle(category.getValues());
                }
                String text = category.getValues().get(position);
                if (!TextUtils.isEmpty(text) && adapter.itemClickListener != null)
                {
                    adapter.itemClickListener.onGridItemClick(text, category.getId());
                    BiuBiuSecordCategory clicked = category;
                    // The cursor keeps growing; only the modulo above keeps the position in range.
                    int nextIndex = index + 1;
                    clicked.setIndex(nextIndex);
                }
            }
        }
    }
}
