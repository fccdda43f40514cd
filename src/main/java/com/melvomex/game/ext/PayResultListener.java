/*
 * Handles the outcome of the plugin payment flow for ExtActivity: the result string is parsed into
 * a PayResult and its status decides the path. Status "9000" credits 1000 coins and refreshes the
 * owner's balance, "8000" reports a pending result, anything else reports failure, and onFail
 * covers a payment that could not start.
 */
package com.melvomex.game.ext;

import android.text.TextUtils;
import android.widget.Toast;

import com.melvomex.game.account.CoinAccount;
import com.itwander.plugin.OnPayResultListener;
import com.itwander.plugin.PayResult;

class PayResultListener implements OnPayResultListener {

    /**
     * Used both as the toast context and to refresh the balance after a credit.
     */
    final ExtActivity owner;

    PayResultListener( ExtActivity owner ) {

        this.owner = owner;
    }

    @Override
    public void onResult( String result ) {
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // The credit is always 1000 coins, whatever was paid.
            CoinAccount.addCoins(1000);
            owner.updateMoneyText();
            Toast.makeText(owner, "支付成功", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(owner, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail( Exception e ) {
        Toast.makeText(owner, "无法启动支付", Toast.LENGTH_SHORT).show();
    }
}
