/*
 * Binds a list of second-level categories to grid cells and reuses cell views through a
 * BiuBiuGridViewHolder kept in the view tag. Each bind attaches a fresh
 * BiuBiuGridItemClickListener for that cell's category. The listener reads this adapter's
 * itemClickListener, viewCallBack, context and random fields. Event categories show a fixed image;
 * other categories show their name as text.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.biubiu.BiuBiuSecordCategory;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuGridItemClick;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiuViewCallBack;
import com.iflytek.inputmethod.main.R;

import java.util.List;
import java.util.Random;

public class BiuBiuGridAdapter extends BaseAdapter
{
    Context context;
    private List<BiuBiuSecordCategory> categories;
    IBiuBiuGridItemClick itemClickListener;
    IBiuBiuViewCallBack viewCallBack;
    /**
     * The click listener creates this on the first event click; after that, every cell's listener
     * shares it.
     */
    Random random;

    public BiuBiuGridAdapter(Context context)
    {
        this.context = context;
    }

    public void setCategories(List<BiuBiuSecordCategory> list)
    {
        // A null list is ignored, so the previously bound list stays in place.
        if (list != null)
        {
            categories = list;
        }
    }

    public void setItemClickListener(IBiuBiuGridItemClick itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public void setViewCallBack(IBiuBiuViewCallBack viewCallBack)
    {
        this.viewCallBack = viewCallBack;
    }

    @Override
    public int getCount()
    {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int viewTag, View view, ViewGroup viewgroup)
    {
        BiuBiuGridViewHolder holder;
        BiuBiuSecordCategory category;

        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.biubiu_menu_gridview_item, null);
            // A newly inflated cell gets its holder stored as the tag, and recycled cells read it
            // back in the else branch.
            holder = new BiuBiuGridViewHolder((TextView)view.findViewById(R.id.biubiu_grid_item_name), (ImageView)view.findViewById(R.id.biubiu_grid_item_iv));
            view.setTag(holder);
        }
        else
        {
            holder = (BiuBiuGridViewHolder)view.getTag();
        }
        // getCount returns 0 while categories is null, so this line runs only after setCategories
        // has supplied a list.
        category = categories.get(viewTag);
        if (category == null) {
            return view;
        }
        // Both branches set visibility and text, because a recycled cell may last have shown the
        // other kind of item.
        if (category.isEvent())
        {
            holder.nameView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.biubiu_grid_event_bg);
            holder.nameView.setText("");
        }
        else
        {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            holder.nameView.setBackgroundResource(R.drawable.biubiu_grid_item_bg);
            if (!TextUtils.isEmpty(category.getName()))
            {
                holder.nameView.setText(category.getName());
            }
            else
            {
                holder.nameView.setText("");
            }
        }
        // The listener is replaced on every bind, so a recycled cell always acts on its current
        // category.
        view.setOnClickListener(new BiuBiuGridItemClickListener(this,category));
        return view;
    }
}
