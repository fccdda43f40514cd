/*
 * Runs the in-game shop screen: buttons either start a Xiaomi coin purchase through Mipay, spend
 * coins from CoinAccount on keys or stat boosts stored in the shared GameContext, or open the
 * app's market page for a one-time free key bundle. onCreate wires ten buttons to onClick,
 * initializes and logs into the payment SDK, and shows the balance; every click ends by refreshing
 * that balance. The rating reward spans two callbacks: onClick records a start time and raises a
 * flag, and onResume judges the time spent away once the user comes back.
 */
package com.melvomex.game.ext;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvomex.base.BaseActivity;
import com.melvomex.ad.adUtils;
import com.melvomex.reward.RewardRecord;
import com.melvomex.game.account.CoinAccount;
import com.melvomex.game.core.GameContext;
import com.melvomex.magictower.R;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class ExtActivity extends BaseActivity
        implements View.OnClickListener
{

    /**
     * Raised only by the rating button and cleared on every onResume, so at most one reward check
     * happens per trip to the market page.
     */
    private boolean mIsWaitingScored = false;
    private long mElapsedMillis = 0;
    /**
     * Stays 0 until the rating button is pressed; onResume subtracts it on every resume, but the
     * difference only matters while the waiting flag is set.
     */
    private long mStartTimeMillis = 0;
    /**
     * Singleton game state that receives the bought keys and attack/defense boosts.
     */
    private GameContext gameContext;
    public static MiAppInfo appInfo;
    private TextView moneyText;
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView( R.layout.activity_ext );


        findViewById( R.id.ext_payButton1 ).setOnClickListener( this );
        findViewById( R.id.ext_payButton2 ).setOnClickListener( this );
        findViewById( R.id.ext_payButton3 ).setOnClickListener( this );
        findViewById( R.id.ext_payButton4 ).setOnClickListener( this );
        findViewById( R.id.ext_payButton5 ).setOnClickListener( this );
        findViewById( R.id.ext_payButton6 ).setOnClickListener( this );
        findViewById( R.id.ext_payButton7 ).setOnClickListener( this );
        findViewById( R.id.ext_payButton8 ).setOnClickListener( this );
        findViewById( R.id.ext_payButton9 ).setOnClickListener( this );
        findViewById( R.id.ext_payButton10 ).setOnClickListener( this );
        moneyText = findViewById( R.id.ext_moneyText );
        // moneyText and gameContext must both be assigned before updateMoneyText runs, since it
        // writes into the view.
        gameContext = GameContext.getInstance();
        updateMoneyText();
        // Init has to precede login; both are guarded by static flags in Mipay, so recreating this
        // activity does not repeat init or a successful login.
        Mipay.xiaomiInit(ExtActivity.this);
        Mipay.xiaomiLogin(ExtActivity.this);
        adUtils.show30ad(ExtActivity.this, R.id.ext_payButton11);
    }
    
    @Override
    protected void onDestroy()
    {
      super.onDestroy();
      // Lets the ad helper release what show30ad set up for this screen.
      adUtils.onDestroy();
    }
    

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
            // Only starts the rating flow; whether keys are granted is decided in onResume from
            // how long the user stayed away.
            case R.id.ext_payButton1://五星好评免费兑换钥匙
            {
                mIsWaitingScored = true;
                mStartTimeMillis = System.currentTimeMillis();
                startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + getPackageName() ) ) );
            }
            break;
            case R.id.ext_payButton10://68元购5000
            {
                // The SDK finishes asynchronously and the coins are credited later in Mipay's
                // handler, so the updateMoneyText at the end of this click still shows the old
                // balance.
                Mipay.xiaomipay(this, "68", "tlyz_002");
            }
            break;
            case R.id.ext_payButton2://6元购600
            {
                Mipay.xiaomipay(this, "6", "tlyz_001");
            }
            break;

            // Cases 3 to 9 share one pattern: check the balance against the price, deduct by
            // adding a negative amount, then grant the item. Keys, +5 attack and +10 defense cost
            // 200; +10 attack and +20 defense cost 350. With 250 coins, button 3 leaves 50 coins
            // and one more red key; with 150 only the shortage toast shows.
            case R.id.ext_payButton3:
            {
                if (CoinAccount.getCoins() >= 200)
                {
                    CoinAccount.addCoins(-200);
                    gameContext.addRedKey(1);
                    Toast.makeText(ExtActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(ExtActivity.this, "魔币不足，请购买魔币！", Toast.LENGTH_LONG).show();
                }

            }
            break;
            case R.id.ext_payButton4:
            {
                if (CoinAccount.getCoins() >= 200)
                {
                    CoinAccount.addCoins(-200);
                    gameContext.addBlueKey(1);
                    Toast.makeText(ExtActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(ExtActivity.this, "魔币不足，请购买魔币！", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.ext_payButton5:
            {
                if (CoinAccount.getCoins() >= 200)
                {
                    CoinAccount.addCoins(-200);
                    gameContext.addYellowKey(1);
                    Toast.makeText(ExtActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(ExtActivity.this, "魔币不足，请购买魔币！", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.ext_payButton6:
            {
                if (CoinAccount.getCoins() >= 200)
                {
                    CoinAccount.addCoins(-200);
                    gameContext.addDamage(5);
                    Toast.makeText(ExtActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(ExtActivity.this, "魔币不足，请购买魔币！", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.ext_payButton7:
            {
                if (CoinAccount.getCoins() >= 200)
                {
                    CoinAccount.addCoins(-200);
                    gameContext.addDefense(10);
                    Toast.makeText(ExtActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(ExtActivity.this, "魔币不足，请购买魔币！", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.ext_payButton8:
            {
                if (CoinAccount.getCoins() >= 350)
                {
                    CoinAccount.addCoins(-350);
                    gameContext.addDamage(10);
                    Toast.makeText(ExtActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(ExtActivity.this, "魔币不足，请购买魔币！", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.ext_payButton9:
            {
                if (CoinAccount.getCoins() >= 350)
                {
                    CoinAccount.addCoins(-350);
                    gameContext.addDefense(20);
                    Toast.makeText(ExtActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(ExtActivity.this, "魔币不足，请购买魔币！", Toast.LENGTH_LONG).show();
                }

                // This break sits inside the case block but still leaves the switch, as the others
                // do.
                break;
            }

            default:
                break;
        }

        // Runs after every click, including failed exchanges and purchases that have only started.
        updateMoneyText();
    }


    // Grants the keys once if the user was away for more than 10 seconds while waiting for a rating
    @Override
    public void onResume(){
        // Example: pressing the rating button and returning 8 s later gives secs 8 and the failure
        // toast; returning after 15 s goes on to the redemption check.
        mElapsedMillis = System.currentTimeMillis() - mStartTimeMillis;
        // Integer division truncates, so 10.9 s counts as 10 and still fails the check.
        int secs = (int) (mElapsedMillis / 1000);
        if(mIsWaitingScored){
            if(secs<=10){
                Toast.makeText(ExtActivity.this, "兑换失败!五星好评带文字就可以免费兑换哦！", Toast.LENGTH_LONG).show();
            }else{
                // Whether the bundle was already taken is decided by RewardRecord; this branch
                // only grants one key of each colour and writes the VIP preferences.
                if(RewardRecord.hasRedeemed(ExtActivity.this)){
                    Toast.makeText(ExtActivity.this, "您已经兑换过，请勿重复兑换哦!", Toast.LENGTH_SHORT).show();
                }else{
                    gameContext.addRedKey(1);
                    gameContext.addBlueKey(1);
                    gameContext.addYellowKey(1);
                    Toast.makeText(ExtActivity.this, "恭喜，兑换成功!", Toast.LENGTH_SHORT).show();
                    final SharedPreferences sharedPref = ExtActivity.this.getSharedPreferences("VIP",Context.MODE_PRIVATE);
                    //必须调用edit()方法才能对sharedPre里的数据进行操作
                    SharedPreferences.Editor et = sharedPref.edit();
                    // clear() drops every other entry in the "VIP" file before isVip is set, and
                    // commit() writes synchronously.
                    et.clear();//清除保存的数据
                    et.putBoolean("isVip",true);
                    et.commit();
                }
            }
        }
        // Reset on every resume so ordinary returns to this screen never reach the reward logic.
        mIsWaitingScored = false;
        super.onResume();
    }

    /**
     * Package-private so PayResultListener can refresh the balance; it rereads CoinAccount on
     * every call.
     */
    final void updateMoneyText()
    {
        int money = CoinAccount.getCoins();
        moneyText.setText( "" + money );
    }
}
