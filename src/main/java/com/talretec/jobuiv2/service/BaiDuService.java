/*
 * Sets the application-wide city through BaseApplication. onCreate reads "userChangeCity" from the
 * "config" preferences. If that value is present it is applied at once and no location client is
 * created. Otherwise a Baidu LocationClient is built with a listener, and onHandleIntent starts
 * it, applies the options and asks for one location. The listener strips "市" from the city name it
 * receives, or falls back to the "defaultCity" preference, then "广州", when the result is null.
 */
package com.talretec.jobuiv2.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talretec.jobuiv2.base.BaseApplication;
import com.ta.utdid2.android.utils.StringUtils;

public class BaiDuService extends IntentService {

    private LocationClient mLocationClient = null;
    private String userCity;
    private String locCity;
    private SharedPreferences sp;

    public BaiDuService() {
        // Passes an empty name for the IntentService worker thread.
        super("");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences("config",MODE_PRIVATE);
        //根据sp判断是否有缓存的userCity
        userCity = sp.getString("userChangeCity","");
        // When no user-chosen city is cached, mLocationClient is created here. When one is cached,
        // the client stays null and requestLocation returns early.
        if(StringUtils.isEmpty(userCity)){
            initBaidu();
        }else{
            BaseApplication.getInstance().setCity(userCity);
        }
    }

    //必须重写此方法，咋处理耗时任务，且执行完毕，会把自己杀死
    @Override
    protected void onHandleIntent(Intent intent) {
        requestLocation();
    }

    /**
     * Only creates the client and registers the listener. The request options are applied later,
     * in InitLocation, on every request.
     */
    public void initBaidu(){
        // 声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        mLocationListener mListener = new mLocationListener();
        mLocationClient.registerLocationListener(mListener);
    }

    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for the full address in the result, which is what makes getCity in the listener
        // non-empty, and uses bd09ll coordinates.
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
    }

    private void requestLocation(){
        //已有用户选择的城市时未初始化定位
        if(null == mLocationClient){
            return;
        }
        // The client is started only when it is not already running, so repeated intents reuse one
        // started client.
        if(null != mLocationClient && !mLocationClient.isStarted()){
            mLocationClient.start();
        }
        //初始化请求
        InitLocation();
        //运行请求
        mLocationClient.requestLocation();
    }

    /**
     * The client is stopped only after a non-null result. A null result applies the fallback city
     * and leaves the client running.
     */
    private class mLocationListener implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation bLocation) {
            if (bLocation == null){
                BaseApplication.getInstance().setCity(sp.getString("defaultCity","广州"));
            }else {
                String locationCity = bLocation.getCity();
                // If the result has no city name, no city is set, but the client is still stopped.
                if(!TextUtils.isEmpty(locationCity)){
                    // replaceAll removes every "市", not just a trailing one; for example, "广州市"
                    // becomes "广州".
                    locCity = locationCity.replaceAll("市","").trim();
                    BaseApplication.getInstance().setCity(locCity);
                }
                mLocationClient.stop();
            }
        }
    }
}
