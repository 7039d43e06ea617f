/*
 * Defines how a banner gets its page count and creates or rebinds the view holder for each page.
 */
package com.iflytek.widget.card.view;

import android.view.ViewGroup;

interface BannerCardView$BannerCallback {
    MultiCardAdapter.ViewHolder createItemViewHolder(ViewGroup parent);
    void updateItemViewHolder(MultiCardAdapter.ViewHolder viewHolder, int position);
    int getItemCount();
}
