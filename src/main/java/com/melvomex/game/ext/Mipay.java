/*
 * Wraps the Xiaomi game center SDK in static calls: a one-time init with app credentials, a login
 * whose account and session are kept in static fields, and a purchase that is started only after
 * login succeeded. Both SDK listeners post their outcome as a message id to one Handler, which
 * shows a toast per id and, on purchase success, credits coins according to the amount of the last
 * purchase started. All state is static and shared by every caller.
 */
package com.melvomex.game.ext;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melvomex.game.account.CoinAccount;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class Mipay
{
   public static MiAppInfo appInfo;
   /**
    * Holds the application context, so toasts posted later by the handler do not depend on the
    * calling activity still being alive.
    */
   private static Context mContext;//方便在handler中获取到上下文context 
  
   private static MiAccountInfo accountInfo;
   private static String session;//登陆后得到
   private static boolean isLogin = false;
   private static boolean isInit = false;
   /**
    * Amount of the most recently started purchase; the handler reads it when a success arrives, so
    * only the latest value decides the credit.
    */
   private static int mMoney;

   public static void xiaomiInit(Context context){
	   // Makes repeated calls from each onCreate harmless.
	   if(!isInit){
    	// 将appId和appKey信息组装成一个MiAppInfo对象
    	appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");
        MiCommplatform.Init(context, appInfo); // 初始化小米SDK
	    isInit = true;
	   }
   }
   public static void  xiaomiLogin(Activity activity){
	   mContext = activity.getApplicationContext();
	   // isLogin turns true only on success, so after a failed or busy login the next call tries
	   // again.
	   if(!isLogin){
	   MiCommplatform.getInstance().miLogin(activity,new OnLoginProcessListener(){

			@Override
			public void finishLoginProcess(int code, MiAccountInfo account) {
				// Login outcomes are mapped to 30000, 70000 and 40000, while pay outcomes are
				// posted with the SDK code unchanged; both sets share the handler's switch.
				if (code == 0) {
					// 登陆成功 
					accountInfo = account;
					session = accountInfo.getSessionId();//登陆后得到
					isLogin = true;
					handler.sendEmptyMessage(30000);
				} else if (-18006 == code) {
					// 正在执行，不要重复操作 
					handler.sendEmptyMessage(70000);
				} else {
					// 登陆失败 
					handler.sendEmptyMessage(40000);
				}
			}
		   
	   });
	  
   }
   }
   //调用小米支付
   public static void xiaomipay(Activity activity,String money_,String pCode){
	   mContext = activity.getApplicationContext();
	   if(isLogin){
		   // Throws NumberFormatException for a non-numeric amount; the callers pass "6" and "68".
		   int money = Integer.parseInt(money_);
           final MiBuyInfo miBuyInfo = new MiBuyInfo();
		   // A fresh random UUID gives each purchase attempt its own order id.
		   miBuyInfo.setCpOrderId(UUID.randomUUID().toString());//订单号唯一
		   miBuyInfo.setCount(1);// 一次购买商品个数
		   miBuyInfo.setProductCode(pCode);//此处为商品计费代码
		   miBuyInfo.setAmount(money);//设置支付金额				
		   mMoney = money;
		   //开始支付行为
		   MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener(){
			@Override
			public void finishPayProcess(int code) {
                handler.sendEmptyMessage(code);
			}
			            
           });
	   }else
	   {
		   Toast.makeText(mContext, "还没有登录完成!", Toast.LENGTH_SHORT).show();
	   }
  }
   //接收小米登录和支付回调消息
   private static Handler handler = new Handler() {
   @Override public void handleMessage(Message msg) {
	   switch (msg.what) {
	   case 30000:
	   //处理登陆成功的情况 
		Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
		break;
	   case -12:
		Toast.makeText(mContext, "取消购买", Toast.LENGTH_LONG).show();
		   break;
	   case 40000:
	   //处理登陆失败的情况 
		Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
		   break;
	   case 70000:
	   //处理登陆正在执行的情况 
 		Toast.makeText(mContext, "正在执行，不要重复操作", Toast.LENGTH_SHORT).show();
		   break;
	   case 0:
	   //处理购买成功的情况 
		   Toast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
		   // Example: a successful 6 purchase adds 600 coins and a 68 purchase adds 5000; any
		   // other amount shows the toast but credits nothing.
		   if(mMoney==6){
         	   CoinAccount.addCoins(600);
         	   
            }else if(mMoney==68){//如果是68块钱直接增加5000个魔币
         	   CoinAccount.addCoins(5000);
            }
		   break;
	   case -18006:
	   //处理支付正在执行的情况 
 		Toast.makeText(mContext, "正在执行，不要重复操作", Toast.LENGTH_LONG).show();
		   break;
	   case -18003:
		   Toast.makeText(mContext, "购买失败", Toast.LENGTH_LONG).show();
		   break;
	   case -18004:
		 Toast.makeText(mContext, "取消购买", Toast.LENGTH_LONG).show();
			   break;
	   case -102:
		 Toast.makeText(mContext, "您还没有登陆，请先登陆", Toast.LENGTH_LONG).show();
			   break;
	   case 80000:
		   String loginState = "";
		   // msg.obj must carry a Boolean here; a null would throw on unboxing.
		   if((Boolean) msg.obj){
			   loginState = "已登录";		   
		   }else
		   {
			   loginState = "未登录";
		   }
		 Toast.makeText(mContext, loginState, Toast.LENGTH_SHORT).show();
			   break;
	   default:
		   break;
	   }
   };
};

}
