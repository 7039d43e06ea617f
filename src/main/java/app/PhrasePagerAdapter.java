/*
 * Pager adapter that shows either user phrase groups (mode 1) or inner phrase lists (mode 2),
 * switching when setUserGroups or setPhraseList is called. Each page is a PhraseView built for the
 * current mode; its root view is tagged with that PhraseView and cached by position, so async
 * group loads and attachViews can reach live pages. getItemPosition drops pages whose type no
 * longer matches the mode, which makes a mode switch rebuild them. A group that is not loaded yet
 * is requested through the callback, with this adapter as the listener that fills the page later.
 */
package app;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.common.support.v4.view.PagerAdapter;
import com.iflytek.inputmethod.common.support.v4.view.ViewPager;
import com.iflytek.inputmethod.depend.input.userphrase.entities.UserGroupItem;

import java.util.List;

/**
 * 常用语翻页适配器
 */
public class PhrasePagerAdapter extends PagerAdapter implements OnFinishListener {

    private static final String TAG = PhrasePagerAdapter.class.getSimpleName();
    private Context context;
    private UserGroupList userGroups;
    private List<PhraseData> phraseList;
    private int mode; // GROUP：1，CONTENT：2
    /**
     * Root views by position, added in instantiateItem and removed in destroyItem, so only pages
     * the pager currently holds are here.
     */
    private SparseArray<View> viewCache;
    private UserPhraseMenuCallback callback;

    public PhrasePagerAdapter(Context context, UserPhraseMenuCallback callback) {
        this.context = context;
        viewCache = new SparseArray<>();
        this.callback = callback;
    }

    /**
     * 设置分组列表
     *
     * @param userGroups 常用语分组列表
     */
    public void setUserGroups(UserGroupList userGroups) {
        this.userGroups = userGroups;
        // The mode is set before notifyDataSetChanged, so getCount and getItemPosition already see
        // it.
        mode = 1;
        notifyDataSetChanged();
    }

    /**
     * 设置常用语列表
     *
     * @param phraseList 常用语列表
     */
    public void setPhraseList(List<PhraseData> phraseList) {
        this.phraseList = phraseList;
        mode = 2;
        notifyDataSetChanged();
    }

    private UserGroupItem getGroupItem(int index) {
        return userGroups.getGroup(index);
    }

    @Override
    public int getCount() {
        int count = 0;
        // Any other mode, including 0 before either setter has run, gives an empty pager.
        if (mode == 1) {
            if (userGroups != null) {
                count = userGroups.size();
            }
        } else if (mode == 2) {
            if (phraseList != null) {
                count = phraseList.size();
            }
        }
        return count;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        // 创建view
        PhraseView phraseItemView = PhraseView.create(mode, context, callback, position);
        View rootView = phraseItemView.createView();
        rootView.setTag(phraseItemView);
        // Cached before any data is set, so a load that finishes later can find this page by its
        // position.
        viewCache.put(position, rootView);
        // 设置并显示数据
        if (mode == 1) {
            // The casts here and in mode 2 assume PhraseView.create built the type that matches
            // the mode.
            UserGroupItem groupItem = getGroupItem(position);
            if (groupItem != null) {
                ((UserPhraseGroupView) phraseItemView).setGroupItem(groupItem);
            } else {
                // Group data that is missing is loaded asynchronously; onFinish brings it back
                // together with this position.
                callback.loadGroupPhrases(position, this);
            }
        } else if (mode == 2) {
            // A null list or an out-of-range position leaves the page without data.
            if (phraseList != null && position >= 0 && position < phraseList.size()) {
                ((InnerPhrasePanel) phraseItemView).setData(phraseList.get(position));
            }
        }
        ((ViewPager) container).addView(rootView);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "instantiateItem pos: " + position + " view: " + rootView.toString());
        }
        return rootView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        viewCache.remove(position);
        ((ViewPager) container).removeView(view);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "destroyItem pos: " + position + " view: " + view.toString());
        }
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, since instantiateItem returns the root view.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // No state is kept, so after a restore the pages are rebuilt from the current data.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public int getItemPosition(Object object) {
        PhraseView itemView = (PhraseView) ((View) object).getTag();
        // A page whose getType differs from the current mode returns POSITION_NONE and is
        // recreated; matching pages stay where they are.
        return itemView.getType() != mode ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public void onFinish(boolean result, Object data, Object position) {
        updateGroupItem(result, (UserGroupItem) data, position);
    }

    /**
     * 更新指定分组内容，异步请求
     *
     * @param result   请求结果
     * @param data     常用语分组数据
     * @param position 分组位置
     */
    public void updateGroupItem(boolean result, UserGroupItem data, Object position) {
        // position must be the Integer passed to loadGroupPhrases. If that page was destroyed in
        // the meantime, it is no longer cached and the data is not shown.
        int index = (Integer) position;
        if (viewCache != null) {
            View view = viewCache.get(index);
            if (view != null) {
                PhraseView itemView = (PhraseView) view.getTag();
                if (itemView instanceof UserPhraseGroupView) {
                    ((UserPhraseGroupView) itemView).setGroupItem(data);
                }
            }
        }
    }

    /**
     * attach常用语视图
     *
     * @param view 常用语视图
     */
    public void attachViews(View view) {
        if (viewCache != null) {
            // Passes the view to every cached page, which means every page the pager currently
            // holds.
            for (int i = 0; i < viewCache.size(); i++) {
                PhraseView itemView = (PhraseView) viewCache.valueAt(i).getTag();
                itemView.attachView(view);
            }
        }
    }
}
