/*
 * Binds SmartSugData cards to holders and manages their image loading. Binding marks a position
 * pending, shows a loading placeholder and asks the image loader for the card's source URL, with
 * this adapter as listener. The loader callbacks match the URL back to pending positions and post
 * a LoadResult through AdapterHandler. applyLoadResult then updates views on the handler's looper,
 * and only while the holder still shows that URL. onClick reads each child's position tag and then
 * reloads, opens, shares or logs the card; opening ends with release, which stops delivery and
 * dismisses the popup.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.iflytek.common.util.data.BitmapUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.share.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartCardRecycleAdapter extends RecyclerView.Adapter implements View.OnClickListener, OnGlideDrawableResultListener {
    private ShareHelper shareHelper;
    private List<SmartSugData> cards;
    private Context context;
    /**
     * Read by SmartCardViewHolder to size cards from keyboard metrics.
     */
    KeyboardLayoutProvider displayInfo;
    /**
     * Set by release; AdapterHandler drops results once it is true.
     */
    boolean destroyed;
    private ImeStateAccessor inputContext;
    private AdapterHandler handler;
    /**
     * Positions awaiting an image callback. Each appears at most once, and a callback only acts on
     * positions still listed, so late or repeated callbacks for a URL are ignored.
     */
    private List<Integer> pendingPositions = new ArrayList<>();
    private RecyclerView recyclerView;
    private SearchSugContentView menuView;
    /**
     * Shared with SearchSugContentView and overwritten on each event by logCollect; created if it
     * is null.
     */
    private Map<String, String> logParams;
    /**
     * True when every card had a title; chooses the item layout in createHolder.
     */
    private boolean textMode;

    SmartCardRecycleAdapter(List<SmartSugData> cards, ImeStateAccessor inputContext, KeyboardLayoutProvider displayInfo, Context context, RecyclerView recyclerView, SearchSugContentView menu, Map<String, String> logParams, boolean isTextMode) {
        this.cards = cards;
        this.displayInfo = displayInfo;
        this.recyclerView = recyclerView;
        this.context = context;
        this.inputContext = inputContext;
        this.handler = new AdapterHandler(this);
        this.destroyed = false;
        this.menuView = menu;
        this.logParams = logParams;
        this.textMode = isTextMode;
    }

    @Override
    public void onFinish(String url, GlideDrawable drawable) {
        // Scans every card because several cards may share a URL; each matching pending position
        // gets its own message.
        for (int i = 0; i < this.cards.size(); i++) {
            if (this.cards.get(i).getSource().equals(url) && this.pendingPositions.contains(Integer.valueOf(i))) {
                // Integer.valueOf makes this remove(Object), which removes the position value; a
                // plain int would call remove(int) and drop whatever entry sits at that index.
                this.pendingPositions.remove(Integer.valueOf(i));
                LoadResult result = new LoadResult(this);
                result.setDrawable(drawable);
                result.setUrl(url);
                result.setSuccess(true);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.arg1 = i;
                msg.obj = result;
                // Views are updated later on the handler's looper rather than here, because the
                // image loader decides which thread runs this callback.
                this.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onError(String url, int widgetError) {
        for (int i = 0; i < this.cards.size(); i++) {
            // Matches positions the same way as onFinish; the result carries no drawable, and
            // applyLoadResult shows the reload view for it.
            if (this.cards.get(i).getSource().equals(url) && this.pendingPositions.contains(Integer.valueOf(i))) {
                this.pendingPositions.remove(Integer.valueOf(i));
                Message msg = Message.obtain();
                LoadResult result = new LoadResult(this);
                result.setUrl(url);
                result.setSuccess(false);
                msg.what = 0;
                msg.arg1 = i;
                msg.obj = result;
                this.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SmartCardViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseHolder((SmartCardViewHolder) holder);
    }

    public SmartCardViewHolder createHolder(ViewGroup parent, int viewType) {
        // textMode picks smart_card_item_view; otherwise smart_card_img_item_view is inflated.
        View view = LayoutInflater.from(parent.getContext()).inflate(this.textMode ? R.layout.smart_card_item_view : R.layout.smart_card_img_item_view, parent, false);
        return new SmartCardViewHolder(this, view);
    }

    public void bindHolder(SmartCardViewHolder holder, int position) {
        SmartSugData card = this.cards.get(position);
        if (holder.titleView != null) {
            holder.titleView.setText(card.getWord());
            // Each view is tagged under its own id, which is the key onClick reads back with
            // v.getTag(v.getId()).
            holder.titleView.setTag(R.id.smart_card_title, position);
        }
        if (holder.shareView != null) {
            if (!isShareable(card)) {
                holder.shareView.setVisibility(View.GONE);
            } else {
                holder.shareView.setVisibility(View.VISIBLE);
            }
            holder.shareView.setTag(R.id.smart_card_share, position);
        }
        holder.imageView.setTag(R.id.smart_card_src, position);
        // The source URL tag lets applyLoadResult reject a result whose holder has since been
        // rebound to a different card.
        holder.imageView.setTag(R.id.smart_card_img, card.getSource());
        holder.reloadView.setTag(R.id.smart_card_src_reload, position);
        holder.reloadImageView.setTag(R.id.smart_card_src_reload_img, position);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.reloadView.setVisibility(View.INVISIBLE);
        // Rebinding a position that is already pending does not add it twice, but it still sends
        // another load request.
        if (!this.pendingPositions.contains(Integer.valueOf(position))) {
            this.pendingPositions.add(Integer.valueOf(position));
        }
        holder.imageView.setImageResource(R.drawable.expression_loading);
        ImageLoader.getWrapper().load(this.context, card.getSource(), this);
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    private boolean isShareable(SmartSugData card) {
        boolean ret = false;
        if (card != null) {
            int action = card.getCount();
            // Only count values 100 and 102 show the share button; for example, 101 hides it.
            ret = TextUtils.equals(String.valueOf(action), "100") || TextUtils.equals(String.valueOf(action), "102");
        }
        return ret;
    }

    void applyLoadResult(int position, LoadResult result) {
        SmartSugData card = this.cards.get(position);
        if (card != null) {
            if (Logging.isDebugLogging()) {
                Logging.d("SmartCardRecycleAdapter", "position: " + position + (result.isSuccess() ? " Finish" : " Error"));
            }
            // Null when the position is scrolled off screen; the result is then discarded, and the
            // image is requested again on the next bind.
            SmartCardViewHolder holder = (SmartCardViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && card.getSource().equals(holder.imageView.getTag(R.id.smart_card_img))) {
                if (result.isSuccess()) {
                    logCollect("FT21015", card, "suc", true);
                    Bitmap bitmap;
                    boolean isGif = false;
                    if (holder.imageView.getVisibility() != View.VISIBLE) {
                        holder.imageView.setVisibility(View.VISIBLE);
                    }
                    GlideDrawable drawable = result.getDrawable();
                    // A GIF first gets its first frame as a still bitmap, then a second load goes
                    // straight into the ImageView.
                    if (drawable instanceof GifDrawable) {
                        bitmap = ((GifDrawable) drawable).getFirstFrame();
                        isGif = true;
                    } else {
                        bitmap = BitmapUtils.drawableToBitmap(drawable);
                    }
                    holder.imageView.setImageBitmap(bitmap);
                    if (isGif) {
                        ImageLoader.getWrapper().load(this.context, card.getSource(), holder.imageView, true);
                    }
                    if (holder.reloadView.getVisibility() != View.INVISIBLE) {
                        holder.reloadView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // On failure the image is hidden and the reload view shown; tapping it enters
                    // onClick's reload branch.
                    logCollect("FT21015", card, "fail", true);
                    if (holder.imageView.getVisibility() == View.VISIBLE) {
                        holder.imageView.setVisibility(View.INVISIBLE);
                    }
                    if (holder.reloadView.getVisibility() == View.INVISIBLE) {
                        holder.reloadView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void releaseHolder(SmartCardViewHolder holder) {
        super.onViewRecycled(holder);
        ViewRecycleUtils.recycle(holder.itemView);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Views without an Integer tag under their own id are ignored.
        Object tag = v.getTag(viewId);
        if (tag != null && (tag instanceof Integer)) {
            int position = ((Integer) tag).intValue();
            SmartSugData data = this.cards.get(position);
            if (data != null) {
                // Reload adds the position back to the pending list before loading, or its
                // callback would be dropped; the visual reset is skipped if the holder is off
                // screen.
                if (viewId == R.id.smart_card_src_reload || viewId == R.id.smart_card_src_reload_img || viewId == R.id.smart_card_src_reload_txt) {
                    if (!this.pendingPositions.contains(Integer.valueOf(position))) {
                        this.pendingPositions.add(Integer.valueOf(position));
                    }
                    SmartCardViewHolder holder = (SmartCardViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.reloadView.setVisibility(View.INVISIBLE);
                        holder.imageView.setImageResource(R.drawable.expression_loading);
                    }
                    ImageLoader.getWrapper().load(this.context, data.getSource(), this);
                } else if (v instanceof TextView) {
                    if (viewId == R.id.smart_card_title) {
                        Logging.d("SmartCardRecycleAdapter", data.getWord());
                    }
                } else if (v instanceof ImageView) {
                    if (viewId == R.id.smart_card_src) {
                        if (this.inputContext != null) {
                            ISearchSugManager iSearchSugManager = this.inputContext.getSearchSugManager();
                            if (iSearchSugManager != null) {
                                logCollect("FT21013", data, "", true);
                                // Fields are mapped back to the proto names they were read from in
                                // SearchSugContentView, then the event is sent under key "18".
                                SearchSugProtos.Item item = new SearchSugProtos.Item();
                                item.action = String.valueOf(data.getCount());
                                item.actionparam = data.getLinkUrl();
                                item.biztype = data.getAction();
                                item.pkgname = data.getSubtitle();
                                iSearchSugManager.processSearchSugEvent("18", item);
                                // After a card is opened the adapter is released, which also
                                // dismisses the popup.
                                release();
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (viewId == R.id.smart_card_share) {
                        logCollect("FT21014", data, "", true);
                        // ShareHelper is created on the first share and released in release.
                        if (this.shareHelper == null) {
                            this.shareHelper = new ShareHelper(this.context.getApplicationContext());
                        }
                        // The share text is the title followed directly by the link URL.
                        this.shareHelper.launchFriendShare(this.context.getApplicationContext(), this.inputContext.getEditorInfo(), data.getWord() + data.getLinkUrl(), data.getWord(), data.getLinkUrl(), data.getSource());
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    public void release() {
        // Setting destroyed and removing queued what-0 messages keeps pending results from
        // touching views after dismissal; callbacks that arrive later still post, but the handler
        // drops them.
        this.destroyed = true;
        if (this.shareHelper != null) {
            this.shareHelper.release();
        }
        this.handler.removeMessages(0);
        if (this.menuView != null) {
            this.menuView.dismiss();
        }
    }

    /**
     * Reuses one map for every event, so the previous event's opcode, d_ret and d_card are
     * replaced; an empty retCode stores null for d_ret. isSetler chooses the oplog_settle
     * collector over the default call.
     */
    private void logCollect(String opcode, SmartSugData card, String retCode, boolean isSetler) {
        if (this.logParams == null) {
            this.logParams = new HashMap<>();
        }
        this.logParams.put("opcode", opcode);
        if (!TextUtils.isEmpty(retCode)) {
            this.logParams.put("d_ret", retCode);
        } else {
            this.logParams.put("d_ret", null);
        }
        this.logParams.put("d_card", String.valueOf(card.getTimestamp()));
        if (isSetler) {
            LogAgent.collectOpLog(this.logParams, "oplog_settle");
        } else {
            LogAgent.collectOpLog(this.logParams);
        }
    }
}
