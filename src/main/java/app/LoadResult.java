/*
 * Carries one image-load outcome from the adapter's loader callbacks to applyLoadResult through a
 * handler message: the requested URL, the success flag and, on success only, the loaded drawable.
 */
package app;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

class LoadResult {
    final SmartCardRecycleAdapter adapter;
    String imageUrl;
    GlideDrawable drawable;
    boolean success;

    LoadResult(SmartCardRecycleAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDrawable(GlideDrawable drawable) {
        this.drawable = drawable;
    }

    public GlideDrawable getDrawable() {
        return this.drawable;
    }

    public void setUrl(String url) {
        this.imageUrl = url;
    }

    public void setSuccess(boolean suc) {
        this.success = suc;
    }

    public boolean isSuccess() {
        return this.success;
    }
}
