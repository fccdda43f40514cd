// Stand-in for the Xiaomi game center SDK, which is not available here: no Xiaomi service is reached.
// Login always succeeds with a fresh session id; a payment answers -18003 (unpaid) unless a test has
// set another answer with setPayAnswer.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    public static final int PAY_UNPAID = -18003;

    private static MiCommplatform instance;
    private static int payAnswer = PAY_UNPAID;

    public static void Init(Context context, MiAppInfo appInfo) {
        instance = new MiCommplatform();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /**
     * Only for tests: the code that the following payments answer.
     */
    public static void setPayAnswer(int code) {
        payAnswer = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(0, new MiAccountInfo(UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payAnswer);
    }
}
