/*
 * Implements the view-click callback with a handler that does nothing.
 */
package app;

import android.view.View;

class EmptyViewListener implements ViewClickCallback {

    @Override
    public void onViewClick(View view) {

    }
}
