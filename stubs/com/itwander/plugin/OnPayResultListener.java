// Stand-in for the payment plugin's result callback; the plugin itself is not available here.
package com.itwander.plugin;

public interface OnPayResultListener {
    void onResult(String result);

    void onFail(Exception e);
}
