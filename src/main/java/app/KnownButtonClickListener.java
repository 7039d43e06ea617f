package app;

import android.app.Activity;
import android.view.View;

/** The "got it" button of the permission tip closes the tip. */
public class KnownButtonClickListener implements View.OnClickListener {

    final Activity activity;

    public KnownButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
