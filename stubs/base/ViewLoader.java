/*
 * Stand-in for the app's ad hook ViewLoader, which an ad service backs: it shows no ad and does nothing,
 * so that the screens that build it can run.
 */
package base;

import android.app.Activity;
import android.content.Context;

public class ViewLoader {
    public ViewLoader(Activity activity, Context context, int count) {
    }

    public void start() {
    }
}
