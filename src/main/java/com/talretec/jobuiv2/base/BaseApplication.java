/*
 * Process-wide application object that exposes itself through a static instance set in the
 * constructor. It keeps session state (user id, login flag, current city, industry, channel id)
 * and tracks created activities on a stack so they can be finished together. It also configures
 * the image loader at startup and wraps the database helper for followed companies and followed
 * rankings. Company rows are keyed by cID and ranking rows by the cityName and industry pair. Each
 * put method checks the matching query method first, so these methods insert a key at most once.
 */
package com.talretec.jobuiv2.base;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.talretec.jobuiv2.DB.DBHelper;
import com.talretec.jobuiv2.DB.DBParams;
import com.talretec.jobuiv2.util.UmengTool;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BaseApplication extends Application {
    /**
     * Set in the constructor rather than onCreate, so getInstance returns this object as soon as
     * the system has instantiated the application.
     */
    private static BaseApplication baseApplication;
    private String channelID;
    /**
     * Created lazily by checkStack; activities are appended in creation order, so firstElement is
     * the oldest registered and lastElement the newest.
     */
    private Stack<Activity> activityStack;
    /**
     * 用户ID
     */
    private String appUserID;
    /**
     * 是否登录
     */
    private boolean isLogin = false;
    /**
     * 当前城市
     */
    private String city;
    /**
     * 当前行业
     */
    private String industry = "";
    private SharedPreferences sp;
    private String userCity;

    public BaseApplication(){
        baseApplication = this;
    }
    public void setChannelID(String channelID){
        this.channelID=channelID;
    }
    public String getChannelID(){
        return channelID;
    }

    public String getAppUserID(){
        return appUserID;
    }
    public void setAppUserID(String appUserID){
        this.appUserID=appUserID;
    }

    public String getCity(){
        return city;
    }
    public void setCity(String city){
        this.city=city;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }


    public static BaseApplication getInstance() {
        return baseApplication;
    }


    /**
     * Returns false only when it had to create the stack, which lets the getters treat a freshly
     * created stack as empty; after the first call activityStack is never null.
     */
    private boolean checkStack() {
        if (activityStack == null) {
            activityStack = new Stack<>();
            return false;
        }
        return true;
    }

    public void addActivity(Activity activity) {
        checkStack();
        activityStack.add(activity);
    }

    /**
     * 获取最后一个Activity
     */
    public Activity getLastActivity() {
        // Null when no activity is in the stack.
        return !checkStack() || activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public Activity getFirstActivity() {
        return !checkStack() || activityStack.isEmpty() ? null : activityStack.firstElement();
    }

    /**
     * Finishes the newest registered activity, or does nothing when the stack is empty because
     * getLastActivity then returns null.
     */
    public void finishLastActivity() {
        finishActivity(getLastActivity());
    }

    /**
     * Removes the activity from the stack before finishing it, so the stack never keeps a finished
     * entry; an activity that is not on the stack is still finished. A non-null argument needs the
     * stack to exist already, as it does after any addActivity or getter call.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // A stack that checkStack has just created holds nothing, so the loop is skipped.
        if (checkStack()) {
            // iterate over a copy, finishActivity removes from the stack
            for (Activity activity : new ArrayList<>(activityStack)) {
                finishActivity(activity);
            }
        }

    }

    /**
     * Finishes every tracked activity first, then ends the process with status 0, so no code after
     * this call runs.
     */
    public void exit() {
        finishAllActivity();
        System.exit(0);
    }

    /**
     * 获取app用户是否登录
     *
     */
    public boolean isLogin(){
        return isLogin;
    }
    public void setLogin(boolean isLogin){
        this.isLogin=isLogin;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        sp = context.getSharedPreferences("config",
                MODE_PRIVATE);
        // A non-empty userChangeCity wins; otherwise defaultCity is used, falling back to 广州 when
        // that key is absent. Example: userChangeCity stored as "", defaultCity missing, so city
        // becomes 广州.
        userCity = sp.getString("userChangeCity", "");
        city = sp.getString("defaultCity", "广州");
        if(StringUtils.isEmpty(userCity)){
            this.setCity(city);
        }else {
            this.setCity(userCity);
        }

        //初始化图片加载
        initImageLoader();

        UmengTool.clickNotification(this);
    }
    /**
     * 初始化图片加载
     */
    private void initImageLoader(){
        // Up to 3 loader threads at reduced priority, a 2 MB frequency-limited memory cache
        // keeping one size per image, and a 50 MB disk cache capped at 100 files. The newest
        // queued requests are served first (LIFO), and downloads use a 5 s connect and 30 s read
        // timeout.
        ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY-2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(getApplicationContext(),5*1000,30*1000))
                .build();
        // The loader must be initialised before any display call; application onCreate runs before
        // any activity is created.
        ImageLoader.getInstance().init(config);

    }

        /**
     * 内存不足时调用
     */
        @Override
        public void onLowMemory() {
            super.onLowMemory();
        }

    /**
     * 保存公司ID到数据库中
     */
    public boolean putCompanyIntoDB(String tableName,String cID,String followID){
        // Returns false without writing when a row with this cID already exists; otherwise it
        // issues the insert and returns true. Example: two calls with the same cID produce one
        // insert, and the second returns false.
        if(queryCompanyFromDB(tableName,cID)){
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("cID" , cID);
        cv.put("followID",followID);
        DBHelper.getInstance(this).insert(tableName, null, cv);
        return true;
    }
    /**
     * 保存公司ID到数据库中
     */
    public boolean putCompanyFollowIntoDB(String tableName,String cID,String companyName,String companyLogo,String followID){
        // Rejects a cID that is already stored by returning false, following the same rule as
        // putCompanyIntoDB.
        if(queryCompanyFromDB(tableName,cID)){
            return false;
        }

        ContentValues cv = new ContentValues();
        cv.put("cID" , cID);
        cv.put("followID",followID);
        DBHelper.getInstance(this).insert(tableName, null, cv);
        return true;
    }

    /**
     * 从数据库中获取公司ID
     * @return List
     */
    public List<DBParams> getCompanyFromDB(String tableName){
        // One DBParams per row, carrying cID as the company id plus followID; an empty table
        // yields an empty list, never null.
        List<DBParams> dbCompaniesList = new ArrayList<>();
        Cursor c = DBHelper.getInstance(this).query("SELECT * FROM "+tableName, null);
        while(c.moveToNext()){
            String followID  = c.getString(c.getColumnIndex("followID"));
            String comID = c.getString(c.getColumnIndex("cID"));
            DBParams dbParams = new DBParams();
            dbParams.setCompanyID(comID);
            dbParams.setFollowID(followID);
            dbCompaniesList.add(dbParams);
        }
        c.close();
        return dbCompaniesList;
    }
    /**
     * 从数据库中删除公司ID
     */
    public void deleteCompanyFromDB(String tableName,String cID){
        // Deletes every row whose cID matches; the existence check only skips the delete call when
        // no row matches.
        if(queryCompanyFromDB(tableName,cID)){
            String[] whereValue={cID};
            DBHelper.getInstance(this).delete(tableName, "cID=?", whereValue);
        }
    }

    /**
     * 从数据库中查询公司对应的关注ID
     */
    public DBParams queryCompanyFromDBToDelete(String tableName,String cID){
        // When several rows share the cID, the loop leaves the last row's followID; with no match
        // the new DBParams is returned without setFollowID having been called.
        DBParams param =new DBParams();
        Cursor c = DBHelper.getInstance(this).query("SELECT * FROM "+tableName+" where cID=?",new String[]{cID});
        while(c.moveToNext()){
            String followID  = c.getString(c.getColumnIndex("followID"));
           param.setFollowID(followID);
        }
        c.close();
        return param;
    }
    public boolean queryCompanyFromDB(String tableName,String cID){
        Cursor c = DBHelper.getInstance(this).query("SELECT * FROM "+tableName+" where cID=?",new String[]{cID});
        // Existence check used by the company put and delete methods; the cursor is closed on both
        // return paths.
        if (c.getCount() == 0){
            c.close();
            return false;
        }
        c.close();
        return true;
    }

    /**
     * 从数据库中查询字段是以存在
     */
    public boolean queryRankFromDB(String tableName,String cityName,String industry){
        // Matches cityName and industry together, so the same city with a different industry
        // counts as a separate ranking.
        Cursor c = DBHelper.getInstance(this).query("SELECT * FROM "+tableName+" where cityName=?and industry=?",new String[]{cityName,industry});
        if (c.getCount() == 0){
            c.close();
            return false;
        }
        c.close();
        return true;
    }
    /**
     * 保存排行到数据库中
     */
    public boolean putRankIntoDB(String tableName,String cityName,String industry,String followID){
        // Returns false when the cityName and industry pair is already stored, so this method
        // writes at most one row per pair.
        if(queryRankFromDB(tableName, cityName, industry)){
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("cityName" , cityName);
        cv.put("industry",industry);
        cv.put("followID",followID);
        DBHelper.getInstance(this).insert(tableName, null, cv);
        return true;
    }
    /**
     * 从数据库中删除排行
     */
    public void deleteRankFromDB(String tableName,String cityName,String industry){
        if(queryRankFromDB(tableName,cityName, industry)){
            String[] whereValue={cityName, industry};
            DBHelper.getInstance(this).delete(tableName, "cityName=? and industry=?", whereValue);
        }
    }
    /**
     * 从数据库中查询排行对应的关注ID
     */
    public DBParams queryRankFromDBToDelete(String tableName ,String cityName,String industry){
        DBParams param =new DBParams();
        // As in the company lookup, the last matching row's followID is the one returned.
        Cursor c = DBHelper.getInstance(this).query("SELECT * FROM "+tableName+" where cityName=? and industry=?",new String[]{cityName, industry});
        while(c.moveToNext()){
            String followID  = c.getString(c.getColumnIndex("followID"));
            param.setFollowID(followID);
        }
        c.close();
        return param;
    }
}
