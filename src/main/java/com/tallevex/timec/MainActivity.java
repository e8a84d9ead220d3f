/*
 * Bridges a Unity game to the HeroSdk channel SDK and to RecordSDK. onCreate sets up HeroSdk first
 * and registers a listener for each of its events. It then starts RecordSDK with the channel name
 * and id that HeroSdk reports. The lifecycle overrides pass each Android callback on to HeroSdk,
 * and pause and resume also go to RecordSDK. Unity calls the public Hero_ and Record_ methods,
 * which forward to the SDKs, some of them posted to the UI thread. SDK results return through
 * AndroidCallBack, which packs a module, a function and string values into JSON for Unity's
 * GameManager object.
 */
package com.tallevex.timec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.herosdk.HeroSdk;
import com.herosdk.bean.OrderInfo;
import com.herosdk.bean.RoleInfo;
import com.herosdk.bean.UserInfo;
import com.herosdk.listener.IEventListener;
import com.herosdk.listener.IExitListener;
import com.herosdk.listener.IGameVoiceListener;
import com.herosdk.listener.IInitListener;
import com.herosdk.listener.ILoginListener;
import com.herosdk.listener.ILogoutListener;
import com.herosdk.listener.IPayListener;
import com.herosdk.listener.ISwitchAccountListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yingxiong.common.CrashHandler;
import com.yingxiong.recordsdk.RecordSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.cyritra.bloc.BlocManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements RecordSDK.OnRecordUpdateListener {
    /**
     * Log tag used by every Log.d call in this class.
     */
    public String TAG="timec";
    /**
     * Reference to this activity for the anonymous listeners and Runnables below, where a bare
     * this would mean the inner object.
     */
    final Activity activity=this;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // super always receives a non-null Bundle, a fresh empty one on a first launch.
        super.onCreate(savedInstanceState==null?new Bundle():savedInstanceState);
        // HeroSdk goes first because initRecordSDK reads the channel name and id from HeroSdk.
        initHeroSDK();
        initRecordSDK();
        Log.d(TAG,"MainActivity onCreate Called");
    }

    @Override
    public void onStart() {
        super.onStart();
        HeroSdk.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordSDK.getInstance().onPause();
        HeroSdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordSDK.getInstance().onResume();
        HeroSdk.getInstance().onResume(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HeroSdk.getInstance().onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HeroSdk.getInstance().onNewIntent(this,intent);
    }

    @Override
    public void onStop(){
        super.onStop();
        HeroSdk.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HeroSdk.getInstance().onDestroy(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        HeroSdk.getInstance().onRestart(this);
    }
    /**
     * Reads the channel name and the numeric channel id, converted to a String, from HeroSdk. It
     * hands both to RecordSDK with this activity, then installs the CrashHandler singleton for the
     * same activity.
     */
    public  void initRecordSDK(){
        String channelName=HeroSdk.getInstance().getChannelName();
        String channelId =String.valueOf(HeroSdk.getInstance().getChannelId());
        Log.d(TAG,"channelName:"+channelName +" id:"+ channelId);
        RecordSDK.getInstance().init(activity,channelName,channelId);
        CrashHandler crashHandler=CrashHandler.getInstance();
        crashHandler.init(activity);
    }
    /**
     * Forwards an action record to RecordSDK unchanged. The info map is passed as given.
     */
    public void Record_UpdoadAction(String actionName,String actionId,Map<String,String> info){
        RecordSDK.getInstance().toRecordAction(actionName,actionId,info);
    }
    /**
     * Forwards a user-info map to RecordSDK unchanged.
     */
    public void Record_UpdoadUserInfo(Map<String,String> userInfo){
        RecordSDK.getInstance().toRecordUserInfoAction(userInfo);
    }

    /**
     * RecordSDK callback after offline records are uploaded. It only logs: the current time as
     * yyyy-MM-dd HH:mm:ss, then num, then success or failure. With num 5 and isSuccess true, the
     * line says 5 offline records were uploaded successfully. Nothing is sent to Unity.
     */
    @Override
    public void onDBUpdateListener(boolean isSuccess, long num) {
        // A new formatter is built on each call, using the device's default locale and time zone.
        SimpleDateFormat formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
        Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间

        String   str   =   formatter.format(curDate);
        String msg=str+"     "+num+"条离线数据上传"+(isSuccess?"成功":"失败")+"!";
        Log.d(TAG,msg);

    }

    /**
     * RecordSDK callback for a single online record. On success it logs one record uploaded. On
     * failure it logs the failure and reports num as the count of records now held offline. The
     * message is only logged.
     */
    @Override
    public void onDataUpdateListener(boolean isSuccess,long num) {
        SimpleDateFormat formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
        Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间
        String   str   =   formatter.format(curDate);
        String msg="";
        if(isSuccess){
            msg=str+"     1条在线数据上传成功!";
            Log.d(TAG,msg);
        }else{
            msg=str+"     1条在线数据上传失败!目前离线数据条数:"+num+"条";
            Log.d(TAG,msg);
        }
    }

    /**
     * Each listener below turns an SDK result into an AndroidCallBack with module "Hero" and a
     * function name such as LoginSuccess. init runs last, after every listener is set, so its
     * outcome reaches the IInitListener registered here.
     */
    public void initHeroSDK(){
        HeroSdk.getInstance().onCreate(activity);
        HeroSdk.getInstance().setInitListener(new IInitListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG,"HeroSDK Listener Success");
            }
            @Override
            public void onFailed(String code) {
                Log.d(TAG, "HeroSDK Listener Failed:"+code);
            }
        });
        HeroSdk.getInstance().setLoginListener(new ILoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Params carry uid first and token second, for example ["u1","t1"].
                String uid = userInfo.getUid();
                String token = userInfo.getToken();
                Log.d(TAG,"HeroSDK Login Success");
                AndroidCallBack("Hero","LoginSuccess",uid,token);
            }
            @Override
            public void onFailed(String msg) {
                AndroidCallBack("Hero","LoginFailed",msg);
            }
            @Override
            public void onCancel() {
                AndroidCallBack("Hero","LoginCancel");
            }
        });
        HeroSdk.getInstance().setSwitchAccountListener(new ISwitchAccountListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Same two-value layout as login: uid first, then token.
                String uid = userInfo.getUid();
                String token = userInfo.getToken();
                AndroidCallBack("Hero","SwitchAccountSuccess",uid,token);
            }
            @Override
            public void onFailed(String msg) {
                AndroidCallBack("Hero","SwitchAccountFailed",msg);
            }
            @Override
            public void onCancel() {
                AndroidCallBack("Hero","SwitchAccountCancel");
            }
        });
        HeroSdk.getInstance().setLogoutListener(new ILogoutListener() {
            @Override
            public void onSuccess() {
                AndroidCallBack("Hero","LogoutSuccess");
            }
            @Override
            public void onFailed(String msg) {
                AndroidCallBack("Hero","LogoutFailed",msg);
            }
        });
        // The exit result goes to Unity first. finish and System.exit(0) then end the activity and
        // the whole process, so no code after them runs.
        HeroSdk.getInstance().setExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                AndroidCallBack("Hero","ExitSuccess");
                MainActivity.this.finish();
                System.exit(0);
            }
            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "HeroSDK Exit Failed");
                AndroidCallBack("Hero","ExitFailed",msg);
            }
        });
        // PaySuccess Params keep the SDK order id, the CP order id and the status key in the same
        // order that Hero_NotifyPaySuccess takes them.
        HeroSdk.getInstance().setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String statusKey) {
                AndroidCallBack("Hero","PaySuccess",sdkOrderId,cpOrderId,statusKey);
            }
            @Override
            public void onFailed(String cpOrder, String msg) {
                AndroidCallBack("Hero","PayFailed",cpOrder,msg);
            }
            @Override
            public void onCancel(String cpOrder) {
                AndroidCallBack("Hero","PayCancel",cpOrder);
            }
        });
        // onEntranceChange rebuilds the whole list of entrances to show on each change.
        // onReceiveMessage reports the red dot of one entrance.
        HeroSdk.getInstance().setEventListener(new IEventListener() {
            @Override
            public void onEntranceChange() {
                // The "null|" prefix means Unity always gets at least "null". With only tactic and
                // shop shown, btns goes "null|", "null|tactic|", "null|tactic|shop|", and is then
                // trimmed to "null|tactic|shop". With none shown, it becomes "null".
                String btns="null|";
                if (HeroSdk.getInstance().isShowEntrance(activity,"tactic")) {
                    btns+="tactic|";
                }
                if (HeroSdk.getInstance().isShowEntrance(activity,"spread")) {
                    btns+="spread|";
                }
                if (HeroSdk.getInstance().isShowEntrance(activity,"activity")) {
                    btns+="activity|";
                }
                if (HeroSdk.getInstance().isShowEntrance(activity,"match")) {
                    btns+="match|";
                }
                if (HeroSdk.getInstance().isShowEntrance(activity,"shop")) {
                    btns+="shop|";
                }
                if (HeroSdk.getInstance().isShowEntrance(activity,"pray")) {
                    btns+="pray|";
                }
                if (HeroSdk.getInstance().isShowEntrance(activity,"club")) {
                    btns+="club|";
                }
                // Each append ends in a bar, so the final bar is cut before sending.
                if(btns.endsWith("|")){
                    btns=btns.substring(0,btns.length()-1);
                }
                AndroidCallBack("Hero","ShowCommunityBtn",btns);
            }

            @Override
            public void onReceiveMessage(String type) {
                // pots is built fresh on each message, and the type strings differ, so at most one
                // branch fills it. An unknown type sends nothing. type must be non-null because
                // equals is called on it.
                String pots="";
                // Message types map to entrance names: gonglvspot to tactic, pot to spread,
                // activitypot to activity, shoppot to shop, praypot to pray, clubpot to club. Each
                // branch sends "name|on" or "name|off" from BlocManager's red-dot state, for
                // example "shop|off".
                if(type.equals("gonglvspot")){
                    if(BlocManager.isShowRedPot(activity,"gonglvspot")){
                        pots+="tactic|on";
                    }
                    else{
                        pots+="tactic|off";
                    }
                    AndroidCallBack("Hero","ShowCommunityPot",pots);
                }
                if(type.equals("pot")){
                    if(BlocManager.isShowRedPot(activity,"pot")){
                        pots+="spread|on";
                    }
                    else{
                        pots+="spread|off";
                    }
                    AndroidCallBack("Hero","ShowCommunityPot",pots);
                }
                if(type.equals("activitypot")){
                    if(BlocManager.isShowRedPot(activity,"activitypot")){
                        pots+="activity|on";
                    }
                    else{
                        pots+="activity|off";
                    }
                    AndroidCallBack("Hero","ShowCommunityPot",pots);
                }
                if(type.equals("matchspot")) {
                    if (BlocManager.isShowRedPot(activity, "matchspot")) {

                    } else {

                    }
                }
                if(type.equals("shoppot")) {
                    if (BlocManager.isShowRedPot(activity, "shoppot")) {
                        pots+="shop|on";
                    } else {
                        pots+="shop|off";
                    }
                    AndroidCallBack("Hero","ShowCommunityPot",pots);
                }
                if(type.equals("praypot")) {
                    if (BlocManager.isShowRedPot(activity, "praypot")) {
                        pots+="pray|on";
                    } else {
                        pots+="pray|off";
                    }
                    AndroidCallBack("Hero","ShowCommunityPot",pots);
                }
                if(type.equals("clubpot")) {
                    if (BlocManager.isShowRedPot(activity, "clubpot")) {
                        pots+="club|on";
                    } else {
                        pots+="club|off";
                    }
                    AndroidCallBack("Hero","ShowCommunityPot",pots);
                }
            }
        });
        HeroSdk.getInstance().setGameVoiceListener(new IGameVoiceListener() {
            @Override
            public void closeVoice(boolean isClose) {
            }
        });
        // init is called on this activity with the app id and key strings given here.
        HeroSdk.getInstance().init(this, "YOUR_APP_ID", "YOUR_APP_KEY");
    }
    //------------------------------------
    // Call from Unity
    //------------------------------------
    public void Hero_Login(){
        HeroSdk.getInstance().login(activity);
    }
    /**
     * The RoleInfo built on the Unity side is passed through as is. The same holds for
     * createNewRole and roleLevelUp below.
     */
    public void Hero_EnterGame(RoleInfo roleInfo){
        HeroSdk.getInstance().enterGame(activity,roleInfo);
    }
    public void Hero_CreateNewRole(RoleInfo roleInfo){
        HeroSdk.getInstance().createNewRole(activity,roleInfo);
    }
    public void Hero_RoleLevelUp(RoleInfo roleInfo){
        HeroSdk.getInstance().roleLevelUp(activity,roleInfo);
    }
    public void Hero_Logout(){
        HeroSdk.getInstance().logout(activity);
    }
    public void Hero_Exit(){
        // When the channel supplies its own exit dialog, exit is called at once. Otherwise a local
        // confirm dialog is shown first, on the UI thread whatever thread Unity calls from, and
        // exit runs only from its positive button. Cancelling does nothing.
        if (HeroSdk.getInstance().isChannelHasExitDialog()) {
            HeroSdk.getInstance().exit(activity);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dialog with an exit title and a confirm-quit message. setCancelable(true)
                    // lets Back also dismiss it without exiting.
                    new AlertDialog.Builder(activity).setTitle("退出").setMessage("确定退出游戏？")
                            .setCancelable(true).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            HeroSdk.getInstance().exit(activity);
                        }
                    }).setNeutralButton("取消", null).show();
                }
            });
        }
    }
    /**
     * Starts payment with the order and role; the result returns through the IPayListener set in
     * initHeroSDK.
     */
    public void Hero_Pay(OrderInfo orderInfo,RoleInfo roleInfo){
        HeroSdk.getInstance().pay(activity, orderInfo, roleInfo);
    }
    /**
     * Hands the three ids from a PaySuccess callback back to HeroSdk.
     */
    public void Hero_NotifyPaySuccess(String sdkOrderID,String cpOrderId,String statusKey){
        HeroSdk.getInstance().notifyPaySuccess(sdkOrderID,cpOrderId,statusKey);
    }
    public void Hero_ShowSinglePayRecord(){
    }
    /**
     * Delegates to Hero_ShowEn, which posts showEntrance to the UI thread.
     */
    public void Hero_ShowEntrance(String type,String params){
        Hero_ShowEn(type,params);
    }
    /**
     * type and params are final so that the Runnable can capture them. The call runs later on the
     * UI thread, not at once.
     */
    public void Hero_ShowEn(final String type, final String params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HeroSdk.getInstance().showEntrance(activity,type, params);
            }
        });
    }
    public void Hero_OpenUrl(String http_url){
        HeroSdk.getInstance().openUrl(activity,http_url);
    }
    /**
     * Shown on the UI thread, since Unity may call from another thread. Hero_HideBindPhoneFloat
     * below does the same.
     */
    public void Hero_ShowBindPhoneFloat(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HeroSdk.getInstance().showBindPhoneFloat(activity);
            }
        });

    }
    public void Hero_HideBindPhoneFloat(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HeroSdk.getInstance().hideBindPhoneFloat(activity);
            }
        });
    }
    /**
     * Makes the same call as Hero_callExtendApi but drops the Boolean it returns.
     */
    public  void Hero_CallExtendApi(int apiId){
        HeroSdk.getInstance().callExtendApi(activity,apiId);
    }
    /**
     * showRecord runs only where isLiveAvailable is true; otherwise nothing happens. The method
     * returns false on both paths.
     */
    public Boolean Hero_ShowRecord(){
        if (HeroSdk.getInstance().isLiveAvailable(activity)) {
            HeroSdk.getInstance().showRecord(activity);
        } else {
            //当前渠道不支持该接口
        }
        return false;
    }
    /**
     * Same gate as Hero_ShowRecord, and it likewise returns false on both paths.
     */
    public Boolean Hero_HideRecord(){
        if (HeroSdk.getInstance().isLiveAvailable(activity)) {
            HeroSdk.getInstance().hideRecord(activity);
        } else {
            //当前渠道不支持该接口
        }
        return false;
    }
    public String Hero_GetChannelSdkVersionName(){
        return HeroSdk.getInstance().getChannelSdkVersionName();
    }
    public  String Hero_GetCustomParams(String key){
        return HeroSdk.getInstance().getCustomParams(key);
    }
    /**
     * Returns HeroSdk's Boolean from callExtendApi directly.
     */
    public  Boolean Hero_callExtendApi(int apiId){
        return  HeroSdk.getInstance().callExtendApi(activity,apiId);
    }
    /**
     * Gives the channel id as a String, converted the same way as in initRecordSDK.
     */
    public String Hero_getChannelId(){
        return String.valueOf(HeroSdk.getInstance().getChannelId());
    }
    /**
     * Builds one JSON object with keys Module, Fuction and Params, the values in call order.
     * AndroidCallBack("Hero","LoginFailed","timeout") gives Module "Hero", Fuction "LoginFailed"
     * and Params ["timeout"]. With no values, Params is an empty array.
     */
    public void AndroidCallBack(String module, String function, String... values){
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("Module",module);
            jsonObject.put("Fuction",function);
            JSONArray jsonArray=new JSONArray();
            for(String value : values)
            {
                Log.d(TAG,"Callback put : "+value );
                jsonArray.put(value);
            }
            jsonObject.put("Params",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str =jsonObject.toString();
        Log.d(TAG,"Callback : "+str);
        // Unity must have a GameObject named GameManager with an AndroidCallback method taking one
        // string. That method receives the JSON text.
        UnityPlayer.UnitySendMessage("GameManager", "AndroidCallback", str);
    }

}
