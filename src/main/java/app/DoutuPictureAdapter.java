/*
 * Binds DoutuItem entries to grid cells that show a picture and a collect toggle, and tracks each
 * item's CollectState by id. pictureMap holds locally collected pictures: an item whose id is in
 * it starts as LOCAL, otherwise as NET, and cachePictures, addPicture and removePicture move
 * listed items between those two states. Tapping the toggle asks the PictureActionListener to
 * collect or remove, passes this adapter as the callback, and marks the item COLLECTING or
 * REMOVING; the result callbacks then set the final state and refresh the grid. Binding the last
 * cell asks ItemBoundListener for more, once per item count.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.NetImageLoader;
import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener;
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.common.mvp.BaseListDataAdapter;
import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;
import com.iflytek.inputmethod.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoutuPictureAdapter extends BaseListDataAdapter<DoutuItem>
        implements CollectCallback2, ExpPictureListener2 {

    private EmoticonDataSource itemHelper;
    private Context context;
    private NetImageLoader imageLoader;

    private PictureActionListener collectCallback;
    private ItemBoundListener loadMoreCallback;

    /**
     * Locally known pictures by id; the first entry for an id is kept and later duplicates are
     * skipped.
     */
    private Map<String, ExpPictureData> pictureMap = new HashMap<String, ExpPictureData>();
    /**
     * Collect state for each listed item id. Entries are created only when items are added, so
     * picture and result callbacks for ids that are not listed change nothing.
     */
    private Map<String, CollectState> stateMap = new HashMap<String, CollectState>();
    /**
     * Item count at which load-more last fired, or -1 if it has not fired. Example: with 20 items,
     * binding position 19 fires and sets this to 20; binding position 19 again is skipped because
     * 20 < 20 is false; once there are 40 items, binding position 39 fires again.
     */
    private int loadMarker = -1;

    @Override
    public void addAdaptingItem(DoutuItem item) {
        // Routed through addItem so that a single added item also gets a collect state.
        addItem(item);

    }

    DoutuPictureAdapter(Context context, EmoticonDataSource itemHelper,
            PictureActionListener collectCallback, ItemBoundListener loadMoreCallback) {
        this.context = context;
        this.itemHelper = itemHelper;
        this.collectCallback = collectCallback;
        this.loadMoreCallback = loadMoreCallback;
    }

    @Override
    public void addAdaptingItems(List list) {
        // The list goes to the base class first; states are then derived from pictureMap, and a
        // null or empty list adds no states.
        super.addAdaptingItems(list);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (DoutuItem item : (List<DoutuItem>) list) {
            updateState(item);
        }
    }

    public void addItem(DoutuItem item) {
        super.addAdaptingItem(item);
        if (item != null) {
            updateState(item);
        }
    }

    @Override
    public void clearAdaptingItem() {
        super.clearAdaptingItem();
        // With all states dropped, results that arrive for old ids are ignored, and resetting
        // loadMarker lets load-more fire again for the new list.
        stateMap.clear();
        loadMarker = -1;
    }

    ExpPictureData findPicture(String id) {
        // A null or empty id returns null without a map lookup.
        return TextUtils.isEmpty(id) ? null : pictureMap.get(id);
    }

    void cachePictures(List<ExpPictureData> picture) {
        if (picture == null || picture.isEmpty()) {
            return;
        }
        // The grid is refreshed only if at least one new picture was cached; null ids and ids
        // already cached are skipped.
        boolean changed = false;
        for (ExpPictureData data : picture) {
            String id = data.getId();
            if (id == null || pictureMap.containsKey(id)) {
                continue;
            }
            pictureMap.put(id, data);
            // Only an item that is already listed switches to LOCAL.
            markLocal(data);
            changed = true;
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    void addPicture(ExpPictureData picture) {
        if (picture == null || picture.getId() == null) {
            return;
        }
        String id = picture.getId();
        if (!pictureMap.containsKey(id)) {
            pictureMap.put(id, picture);
            markLocal(picture);
            notifyDataSetChanged();
        }
    }

    void removePicture(ExpPictureData picture) {
        String id = picture.getId();
        if (id == null) {
            return;
        }
        if (pictureMap.containsKey(id)) {
            pictureMap.remove(id);
            // Only a listed item goes back to NET, because its picture is no longer local.
            if (stateMap.containsKey(id)) {
                stateMap.put(id, CollectState.NET);
            }
            notifyDataSetChanged();
        }
    }

    private void markLocal(ExpPictureData picture) {
        String id = picture.getId();
        if (stateMap.containsKey(id)) {
            stateMap.put(id, CollectState.LOCAL);
        }
    }

    private void updateState(DoutuItem item) {
        String id = item.getId();
        // Items check pictureMap when they are added and markLocal updates them when pictures
        // arrive later, so caching before or after the items gives the same state.
        CollectState state = pictureMap.containsKey(id) ? CollectState.LOCAL
                : CollectState.NET;
        stateMap.put(id, state);
    }

    /**
     * Get a View that displays the data at the specified position in the data
     * set. You can either create a View manually or inflate it from an XML
     * layout file. When the View is inflated, the parent View (GridView,
     * ListView...) will apply layout parameters defined in the layout file. You
     * can also use {@link LayoutInflater#inflate(int, ViewGroup,
     * boolean)} to create a View. In this case, the attachToRoot parameter must
     * be set to false.
     * 
     * 
     * @param position
     *            The position of the item within the adapter's data set of the
     *            item whose view we want.
     * @param convertView
     *            The old view to reuse, if possible. Note: You should check
     *            that this view is non-null and of an appropriate type before
     *            using. If it is not possible to convert this view to display
     *            the correct data, this method can create a new view.
     * @param parent
     *            The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.doutu_net_picture_item_layout, null);
            holder = new PictureViewHolder2();
            holder.pictureView = (ImageView) convertView
                    .findViewById(R.id.doutu_net_picture_item_image);
            holder.collectView = (ImageView) convertView
                    .findViewById(R.id.doutu_net_picture_item_collect);
            // -1 marks a new holder as unbound, so its first bind always loads the image.
            holder.boundPosition = -1;
            convertView.setTag(holder);
            ExpressionViewUtils.applyItemBackground(convertView, itemHelper);
        } else {
            holder = (PictureViewHolder2) convertView.getTag();
        }

        final DoutuItem item = mAdaptedItems.get(position);
        CollectState state = stateMap.get(item.getId());
        // The icon is refreshed on every bind, even when the image load below is skipped.
        applyCollectIcon(holder.collectView, state);

        // The same holder is already bound to this position and URL. Only the collect icon is
        // refreshed, which avoids reloading the image on every notifyDataSetChanged.
        if (!(holder.boundPosition < 0 || holder.boundPosition != position)
                && TextUtils.equals((String) holder.pictureView.getTag(
                        R.id.doutu_net_picture_item_image), item.getUrl())) {
            return convertView;
        }

        // The URL is stored as a tag on the image view; the load callbacks compare against it, so
        // a recycled cell ignores results for the item it showed before.
        holder.pictureView.setTag(R.id.doutu_net_picture_item_image, item.getUrl());
        loadGlideImage(holder.pictureView, item);
        final PictureViewHolder2 finalHolder = holder;
        holder.collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing boundPosition makes the next bind of this cell reload its image instead
                // of taking the early return.
                finalHolder.boundPosition = -1;
                toggleCollect(item);
            }
        });

        // Recorded after the load starts, so a later notifyDataSetChanged with the same position
        // and URL only updates the icon.
        holder.boundPosition = position;
        int countOfData = mAdaptedItems.size();
        // Fires only when the last item is bound and the list has grown since the previous
        // request.
        if (position == countOfData - 1 && loadMoreCallback != null && loadMarker < countOfData) {
            loadMarker = countOfData;
            loadMoreCallback.onItemBound(item);
        }

        return convertView;
    }

    private void loadGlideImage(final ImageView picture, final DoutuItem item) {
        // The placeholder is set first so a recycled cell doesn't keep showing its previous
        // picture while this one loads.
        picture.setImageResource(R.drawable.emoji_ic);
        ImageLoader.getWrapper().load(context, item.getUrl(),
                new OnGlideDrawableResultListener() {
                    @Override
                    public void onFinish(String imageUrl, GlideDrawable image) {
                        String tagUrl = (String) picture
                                .getTag(R.id.doutu_net_picture_item_image);
                        if (!TextUtils.equals(imageUrl, tagUrl)) {
                            return;
                        }
                        picture.setImageDrawable(image);
                    }

                    @Override
                    public void onError(String imageUrl, int from) {
                        String tagUrl = (String) picture
                                .getTag(R.id.doutu_net_picture_item_image);
                        if (!TextUtils.equals(imageUrl, tagUrl)) {
                            return;
                        }
                        // If Glide fails, the image is loaded again through NetImageLoader, but
                        // only if the cell still shows the same URL.
                        loadNetImage(picture, item);
                    }
                });
    }

    final void loadNetImage(final ImageView picture, final DoutuItem item) {
        // Created lazily, when the first Glide load fails.
        if (imageLoader == null) {
            imageLoader = new NetImageLoader(context);
        }
        imageLoader.loadDrawable(item.getId(), item.getUrl(), new OnImageLoadResultListener() {
            @Override
            public void onFinish(String imageUrl, Bitmap image) {
                String tagUrl = (String) picture.getTag(R.id.doutu_net_picture_item_image);
                if (!TextUtils.equals(imageUrl, tagUrl)) {
                    return;
                }
                picture.setImageBitmap(image);

            }

            @Override
            public void onError(String imageUrl, int from) {

            }
        });
    }

    private void applyCollectIcon(ImageView collectView, CollectState state) {
        // The filled icon is used for LOCAL, REMOVING_FAILED and COLLECTING. The in-flight states
        // COLLECTING and REMOVING disable the toggle, so a second tap can't start another request.
        switch (state) {
            case LOCAL:
            case REMOVING_FAILED:
                collectView.setImageResource(R.drawable.collection_ic_pressed);
                collectView.setEnabled(true);
                break;
            case NET:
            case COLLECT_FAILED:
                collectView.setImageResource(R.drawable.collection_ic);
                collectView.setEnabled(true);
                break;
            case COLLECTING:
                collectView.setImageResource(R.drawable.collection_ic_pressed);
                collectView.setEnabled(false);
                break;
            case REMOVING:
                collectView.setImageResource(R.drawable.collection_ic);
                collectView.setEnabled(false);
                break;
            default:
                break;
        }
    }

    private void toggleCollect(final DoutuItem item) {
        // With no listener, a tap does nothing and the state is left as it is.
        if (collectCallback == null) {
            return;
        }
        String id = item.getId();
        CollectState state = stateMap.get(id);
        // LOCAL or REMOVING_FAILED starts a removal of the cached picture; NET or COLLECT_FAILED
        // starts a collect. An in-flight state keeps its value, but the map is still written and
        // the grid refreshed.
        switch (state) {
            case LOCAL:
            case REMOVING_FAILED:
                ExpPictureData picture = pictureMap.get(id);
                // The adapter itself is the callback for both requests and receives the results
                // through its CollectCallback2 and ExpPictureListener2 methods.
                collectCallback.removePicture(picture, this);
                state = CollectState.REMOVING;
                break;
            case NET:
            case COLLECT_FAILED:
                collectCallback.collectPicture(item, this);
                state = CollectState.COLLECTING;
                break;
            default:
                break;
        }
        stateMap.put(id, state);
        notifyDataSetChanged();
    }

    @Override
    public void onCollectSuccess(String id) {
        // Ignored for ids that are no longer listed, for example after clearAdaptingItem.
        if (stateMap.containsKey(id)) {
            stateMap.put(id, CollectState.LOCAL);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onCollectFailed(String id) {
        if (stateMap.containsKey(id)) {
            // The toggle stays enabled with the outline icon, so the user can tap to collect
            // again.
            stateMap.put(id, CollectState.COLLECT_FAILED);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPictureSelected(ExpPictureData data) {
        String id = data.getId();
        if (id == null) {
            return;
        }
        // Puts a listed item back to NET: outline icon, toggle enabled.
        if (stateMap.containsKey(id)) {
            stateMap.put(id, CollectState.NET);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onPictureAction(ExpPictureData data) {
        String id = data.getId();
        if (id == null) {
            return;
        }
        if (stateMap.containsKey(id)) {
            // REMOVING_FAILED keeps the filled icon and an enabled toggle, so another tap retries
            // the removal.
            stateMap.put(id, CollectState.REMOVING_FAILED);
            notifyDataSetChanged();
        }
    }

    public void refreshVisibleItems(GridView gridView, ViewGroup root) {
        // Visible child i is adapter position getFirstVisiblePosition() + i; for example, if
        // position 12 is the first visible, child 3 is item 15.
        for (int i = 0; i < gridView.getChildCount(); i ++) {
            View pictureItem = gridView.getChildAt(i);
            PictureViewHolder2 holder = (PictureViewHolder2) pictureItem.getTag();
            DoutuItem item = mAdaptedItems.get(gridView.getFirstVisiblePosition() + i);
            CollectState state = stateMap.get(item.getId());
            boolean collected;
            // collected is true for the same states that get the filled icon in applyCollectIcon.
            switch (state) {
                case LOCAL:
                case COLLECTING:
                case REMOVING_FAILED:
                    collected = true;
                    break;
                default:
                    collected = false;
            }
            LocationLogger.logLocation(item.getId(), pictureItem, holder.collectView, collected, root);
        }
    }
}
