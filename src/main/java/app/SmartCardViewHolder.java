/*
 * Holds the views of one smart card and sizes them from keyboard metrics. The card is five sixths
 * of the keyboard width, while the image, share icon and title text scale with the keyboard's Y
 * offset against a 696px reference. Every clickable child sends its clicks to the adapter, which
 * reads the position tags set in bindHolder.
 */
package app;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

public class SmartCardViewHolder extends RecyclerView.ViewHolder {
    final SmartCardRecycleAdapter adapter;
    final TextView titleView;
    final ImageView shareView;
    final ImageView imageView;
    final LinearLayout reloadView;
    final ImageView reloadImageView;
    final TextView reloadTextView;

    public SmartCardViewHolder(SmartCardRecycleAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // With a 1080px keyboard the card is 900px wide; these params are replaced by the
        // LinearLayout params set below.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((adapter.displayInfo.getKeyboardWidth() * 5) / 6, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        this.titleView = (TextView) view.findViewById(R.id.smart_card_title);
        this.shareView = (ImageView) view.findViewById(R.id.smart_card_share);
        this.imageView = (ImageView) view.findViewById(R.id.smart_card_src);
        this.reloadView = (LinearLayout) view.findViewById(R.id.smart_card_src_reload);
        this.reloadImageView = (ImageView) view.findViewById(R.id.smart_card_src_reload_img);
        this.reloadTextView = (TextView) view.findViewById(R.id.smart_card_src_reload_txt);
        // sizes are scaled against a 696px reference height
        float ratio = adapter.displayInfo.getOffsetY() / 696.0F;
        // With an offset of 696 the ratio is 1, giving a 56px share icon, a 900x510 image and a
        // title of 46+2 = 48px.
        int shareLength = (int) (56.0F * ratio);
        view.setLayoutParams(new LinearLayout.LayoutParams((adapter.displayInfo.getKeyboardWidth() * 5) / 6, LinearLayout.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.width = (int) (ratio * 900.0f);
        layoutParams.height = (int) (ratio * 510.0F);
        this.imageView.setLayoutParams(layoutParams);
        // Title and share views are null-checked because the inflated layout may lack them; the
        // image and reload views are used unchecked, so both item layouts must contain them.
        if (this.shareView != null) {
            params = this.shareView.getLayoutParams();
            params.height = shareLength;
            params.width = shareLength;
            this.shareView.setLayoutParams(params);
            this.shareView.setOnClickListener(adapter);
        }
        if (this.titleView != null) {
            // In pixels, so the size is not scaled again by density.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (shareLength / 1.2) + 2);
            this.titleView.setOnClickListener(adapter);
        }
        this.reloadView.setOnClickListener(adapter);
        this.reloadImageView.setOnClickListener(adapter);
        this.reloadTextView.setOnClickListener(adapter);
        this.imageView.setOnClickListener(adapter);
    }
}
