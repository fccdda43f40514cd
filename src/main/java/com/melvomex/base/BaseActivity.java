package com.melvomex.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities, so that they can show the fragment dialogs.
 */
public class BaseActivity extends FragmentActivity {
}
