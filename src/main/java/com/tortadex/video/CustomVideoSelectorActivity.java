/*
 * Opens the video selector screen: start launches it from any activity with an explicit intent and
 * no extras.
 */
package com.tortadex.video;

import android.app.Activity;
import android.content.Intent;

/** A titled screen; what it holds lies beyond the home grid. */
public class CustomVideoSelectorActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CustomVideoSelectorActivity.class));
    }
}
