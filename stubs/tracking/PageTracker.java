/*
 * Stand-in for the app's ad hook PageTracker, which an ad service backs: it shows no ad and does nothing,
 * so that the screens that build it can run.
 */
package tracking;

import android.app.Activity;
import android.content.Context;

public class PageTracker {
    public PageTracker(Activity activity, Context context, int count) {
    }

    public void onPageShown() {
    }
}
