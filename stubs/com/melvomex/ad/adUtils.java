// Stand-in for the ad service, which is not available here: no ad is shown and the slot stays as
// the layout has it.
package com.melvomex.ad;

import android.app.Activity;

public class adUtils {

    public static void show30ad(Activity activity, int slotViewId) {
    }

    public static void onDestroy() {
    }
}
