/*
 * Stand-in for the app's ad hook ActivityHelper, which an ad service backs: it shows no ad and does nothing,
 * so that the screens that build it can run.
 */
package helpers;

import android.app.Activity;
import android.content.Context;

public class ActivityHelper {
    public ActivityHelper(Activity activity, Context context, int count) {
    }

    public void reset() {
    }
}
