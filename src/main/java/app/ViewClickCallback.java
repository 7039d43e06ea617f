/*
 * Callback interface with one method that receives the clicked view.
 */
package app;

import android.view.View;

interface ViewClickCallback {
    void onViewClick(View view);
}
