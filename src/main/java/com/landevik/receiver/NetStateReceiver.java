/*
 * Turns each connectivity broadcast into one call on YxIMManager: neton with TYPE_WIFI when Wi-Fi
 * reports CONNECTED, otherwise neton with TYPE_MOBILE when mobile data reports CONNECTED,
 * otherwise netoff. Wi-Fi is checked first, so when both are connected only the Wi-Fi type is
 * reported. The two NetworkInfo fields keep the latest lookups between broadcasts. The mobile
 * field is refreshed only on broadcasts where Wi-Fi is not connected.
 */
package com.landevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.landevik.util.Logger;
import com.landevik.im.YxIMManager;

public class NetStateReceiver extends BroadcastReceiver {
	
	private NetworkInfo wifiNetworkInfo;
	private NetworkInfo mobileNetworkInfo;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        // If the system returns no ConnectivityManager, the broadcast is dropped with no neton or
        // netoff call.
        if (null != connectivityManager)  
        {  
            wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
            if (null != wifiNetworkInfo && null != wifiNetworkInfo.getState() && NetworkInfo.State.CONNECTED == wifiNetworkInfo.getState())   
            {
            	YxIMManager.neton(ConnectivityManager.TYPE_WIFI);
            	Logger.log("net wifi on");
            }  
            else  
            {  
                mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
                if (null != mobileNetworkInfo && null != mobileNetworkInfo.getState() && NetworkInfo.State.CONNECTED == mobileNetworkInfo.getState())   
                {  
                    YxIMManager.neton(ConnectivityManager.TYPE_MOBILE);
                    Logger.log("net mobile on");
                }  
                else  
                {  
                    YxIMManager.netoff();  
                    Logger.log("net off");
                }  
            }  
        }  
	}
	
}
