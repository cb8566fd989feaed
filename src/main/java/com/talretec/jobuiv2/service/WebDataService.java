/*
 * Wraps each server call of the app in a static method that puts its arguments into a new
 * string-to-string map, always adds an apiCode entry, and passes that map to VolleyUtil's
 * singleton doStringGet. The call also carries the caller's StringCallBack, a CacheTime value and
 * a path joined onto MOBILE_API. No state is kept between calls, so the methods can be called in
 * any order; the callback goes straight through, so responses reach whatever the caller supplied.
 * Many write actions share the /open/process/ or /open/process/index.php paths and differ only in
 * their formAction value. A few methods read the user id or user token from stored preferences
 * instead of taking them as arguments.
 */
package com.talretec.jobuiv2.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talretec.jobuiv2.constant.CacheTime;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.util.SpUtils;
import com.talretec.jobuiv2.util.StringUtils;
import com.talretec.jobuiv2.util.VolleyUtil;

import java.util.HashMap;

/**
 * Holds only constants and static request builders; there are no instance fields, so nothing needs
 * constructing or resetting before a call.
 */
public class WebDataService {
    public final static String DESKTOP_API = "http://www.jobportal.example";
    private final static String MOBILE_API_TEST = "http://apitest.jobportal.example";
    private final static String DESKTOP_SOCIAL_API = "http://www.jobportal.example/social";
    /**
     * Base URL for every request sent from this class: each doStringGet call joins a path onto it,
     * e.g. MOBILE_API + "/open/job/info.php".
     */
    private final static String MOBILE_API = "http://api.jobportal.example";

    //关注公司
    public static void getFollowCompanyView(String userID,String formAction,String companyID,StringCallBack callBack)
            throws WebDataException {
        // Each method starts from a fresh map, so keys from one request never carry into another.
        // The key strings, not the Java parameter names, are what go into the query, so changing a
        // key string changes the request itself.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("userID", userID);
        params.put("formAction", formAction);
        params.put("companyID",companyID);
        // CacheTime.NONE is passed here, as it is for every formAction request in this class
        // except putComment.
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/process/", params, callBack, CacheTime.NONE);
    }

    //取消关注公司
    public static void cancleFollowCompanyView(String formAction,String userID,String companyID,String followID,StringCallBack callBack)
            throws WebDataException {
        // The cancel methods take formAction before userID, while the follow methods take userID
        // first; all are Strings, so swapped arguments still compile and send each value under the
        // wrong key.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("formAction", formAction);
        // The cancel request carries followID on top of the companyID and userID that the follow
        // request sends.
        params.put("followID", followID);
        params.put("userID", userID);
        params.put("companyID", companyID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/process/", params, callBack, CacheTime.NONE);
    }

    //关注专辑
    public static void getFollowSpecialView(String userID,String formAction,String albumID,StringCallBack callBack)
            throws WebDataException {
        // Same shape as the company follow request with albumID in place of companyID; the path is
        // identical, so only the formAction value separates the two actions.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("userID", userID);
        params.put("formAction", formAction);
        params.put("albumID",albumID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/process/", params, callBack, CacheTime.NONE);
    }

    //取消关注专辑
    public static void cancleFollowSpecialView(String formAction,String userID,String albumID,String followID,StringCallBack callBack)
            throws WebDataException {
        // Argument order is formAction, userID, albumID, followID, the same pattern as
        // cancleFollowCompanyView.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("formAction", formAction);
        params.put("userID", userID);
        params.put("albumID", albumID);
        params.put("followID", followID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/process/", params, callBack, CacheTime.NONE);
    }

    /**
     * 检查关注状态：/open/user/followStatus.php
     * 参数:type  company/album/rank(公司/专辑/排行榜)
     *      userID
     * 返回：  data:{
     *      count:2,//关注数量
     *      list:[{
     *               comID,
     *               logo,
     *               fullName  },
     *           {
     *               companyID,
     *               companyName,
     *               logoURL }]
     * }
     */
    public static void followStatus(String type,String userID,StringCallBack callBack)
            throws WebDataException {
        // No check is made here on the type value; whatever string the caller gives is sent, to a
        // path of its own rather than /open/process/.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("type",type);
        params.put("userID",userID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/user/followStatus.php",params, callBack, CacheTime.NONE);
    }

    //关注排行榜
    public static void getFollowRankView(String userID,String formAction,String cityName,String industry,StringCallBack callBack)
            throws WebDataException {
        // A ranking follow is identified by city name and industry rather than by an id, unlike
        // the company and album follows.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("userID", userID);
        params.put("formAction", formAction);
        params.put("cityName", cityName);
        // The industry argument goes out under the key industryName, whereas getCompanyView uses
        // industry.
        params.put("industryName", industry);
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/process/", params, callBack, CacheTime.NONE);
    }

    //取消关注排行榜
    public static void cancleFollowRankView(String userID,String formAction,String followID,StringCallBack callBack)
            throws WebDataException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("userID", userID);
        params.put("formAction", formAction);
        // followID is sent under rankFollowID, and no city or industry is sent when cancelling.
        params.put("rankFollowID", followID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/process/", params, callBack, CacheTime.NONE);
    }


    //------------------------company and job-----------------------------------
    /**
     * 参数：cityKw - 当前城市，地级市
     *      type   top-游龙榜 new-新龙榜
     *      n = 3 3个完整的/等于1的话，取1条
     *      industry - 行业，为空时不传
     */
    public static void getCompanyView(String cityKw, String type, int n,String industry,
            StringCallBack callBack) throws WebDataException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("cityKw", cityKw);
        params.put("type", type);
        // The int is turned into text by concatenation, e.g. n = 3 gives "3"; zero or negative
        // values are sent as they are.
        params.put("n", n+"" );
        // An empty industry filter means the key is absent from the query rather than sent blank;
        // getSearchCompanyResult, by contrast, always sends its filters.
        if(!StringUtils.isEmpty(industry)){
            params.put("industry", industry);
        }
        // Rankings pass CacheTime.DAY, while follow and account requests pass NONE.
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/rank/company/rank.php",
                params, callBack, CacheTime.DAY);
    }


    /**
     *公司信息接口：/open/company/info.php
     参数：cid 企业id
     */
    public static void getCompanyInfo(String cid, StringCallBack callBack)
            throws WebDataException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        // cid is passed through as the caller's string, with no check or conversion.
        params.put("cid", cid);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/company/info.php",
                params, callBack, CacheTime.DAY);
    }

    /**
     * Requests a page of a company's jobs. The int arguments become text, with page sent under n
     * and perPage under p; e.g. page 2, perPage 10, cid 88 gives cid=88, n=2, p=10.
     */
    public static void getCompanyJob(int page,int perPage,int cid,StringCallBack callBack)
            throws WebDataException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("cid", cid+"");
        params.put("n", page + "");
        // 每页条数只在大于0时传入
        if(perPage > 0){
            // With perPage 0 or below the query is only cid and n, e.g. page 2, perPage 0, cid 88
            // gives cid=88, n=2.
            params.put("p", perPage + "");
        }
        // The job list passes CacheTime.HOUR, while job and company detail requests pass DAY.
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/company/job.php",
                params, callBack, CacheTime.HOUR);
    }

    /**
     *  岗位信息：/open/job/info.php
     参数：jid 工作id
     */
    public static void getJobInfo(String jid, StringCallBack callBack)
            throws WebDataException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("jid", jid);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/job/info.php",
                params, callBack, CacheTime.DAY);
    }

    /**
     * Both ints become text, e.g. cid 88 and n 6 give cid=88 and n=6, and are sent to the photo
     * path.
     */
    public static void getCompanyGallery(int cid,int n,StringCallBack callBack)
            throws WebDataException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("cid", cid+"");
        params.put("n", n+"");
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/company/photo.php",
                params, callBack, CacheTime.DAY);
    }

    /**
     * 参数 type 1,n   2,暑假     3,创业期   4,转型期  5，成长期
     */
    public static void ChangeCity(String type, String city,StringCallBack callBack) throws WebDataException{
        // Both arguments are sent as given, with no emptiness check like the one getCompanyView
        // applies to industry.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("type", type);
        params.put("ciyt", city);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/changecity/city-name.php",
                params, callBack, CacheTime.DAY);
    }

    /**
     *  参数 city 北京，上海，广州，杭州，深圳，成都，天津
     *       industry 行业，职业，方面。。。。。
     * @param city
     * @param industry
     * @param callBack
     */
    public static void ChangeIndustry(String city, String industry,StringCallBack callBack) throws WebDataException{
        // Unlike getCompanyView, industry is always put here, even when empty.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("city", city);
        params.put("industry", industry);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/changeIndustry/industry.php",
                params, callBack, CacheTime.DAY);
    }


    //-------------------------login--------------------------------------------------------
    /**
     *
     * @param type qq sina 微信
     * @param access_token qq/sina-token 微信-unionID
     * @param uid qq/sina-UID 微信-openID
     * @param umengToke
     * @throws WebDataException
     */
    public static void getUserID(String type,String access_token,String uid,String umengToke,StringCallBack callBack)
            throws WebDataException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        // The keys differ from the parameter names: access_token is sent as token and uid as
        // openID, so each login provider's values must be passed in those two slots.
        params.put("token", access_token);
        params.put("openID", uid);
        params.put("type", type);
        params.put("umengToke",umengToke);
        // umengToke is sent under a key of the same spelling; login passes CacheTime.FIVE_MINUTE.
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/social/login.php",
                params, callBack , CacheTime.FIVE_MINUTE);
        // The log line holds only the path, not the params, and runs after the request has been
        // handed to doStringGet.
        Log.e("用户登录url", MOBILE_API + "/open/social/login.php");
    }

    //-----------------------------首页--------------------------------
    /**
     * 最康的公司
     * 参数 cityKw 城市
     */
    public static void getTop5ComSum(String cityKw, StringCallBack callBack) {
        HashMap<String, String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        // Only the city is sent; the number of companies returned is not set by this call.
        params.put("cityKw",cityKw);
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/index/top-company.php",params,callBack,CacheTime.DAY);
    }


    //--------------------------公司专辑---------------------------------
    /**
     * 最热专辑
     * 参数 n - 条数   n=3 3个完整的/等于1的话，取1条
     */
    public static void getCompanySpecial (int n,StringCallBack callBack) {
        HashMap<String, String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        // n becomes text, e.g. 1 gives "1".
        params.put("n",n+"");
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/company/album/companyAlbum.php",params,callBack,CacheTime.DAY);
    }

    /**
     * 专辑信息
     * 参数 n - 条数   n=3 3个完整的/等于1的话，取1条
     *     id   调用这个接口params必须传入这个参数
     *
     */
    public static void  getSpecialInfo(int n,int id,StringCallBack callBack) {
        HashMap<String, String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("n",n+"");
        // Same path as getCompanySpecial; the extra id key is the only thing in the query that
        // separates the two requests.
        params.put("id",id+"");
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/company/album/companyAlbum.php",params,callBack,CacheTime.DAY);
    }

    /**
     * 附近的公司
     * 参数 n - 条数 n=3 3个完整的/等于1的话，取1条    lng lat （经纬度）
     */
    public static void  getNearly(int n, double lng, double lat,StringCallBack callBack) {
        HashMap<String, String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("n",n+"");
        // Double concatenation uses Java's Double.toString, e.g. 116.39 gives "116.39", while
        // magnitudes below 0.001 come out in exponent form such as "1.0E-5". The signature takes
        // lng before lat, and both are doubles, so swapping them still compiles.
        params.put("lng",lng+"");
        params.put("lat",lat+"");
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/company/nearBy.php",params,callBack,CacheTime.HOUR);
    }

    //--------------------------公司问答------------------------------
    /**
     * 当前公司的问答的接口：/open/company/community.php
     *  cid - 公司id  *n - 条数
     * @param cid
     * @param n
     * @param callBack
     * @throws WebDataException
     */
    public static void getCompanyCommunity(String cid,int n,StringCallBack callBack)
            throws WebDataException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        // cid is a String here, whereas getCompanyJob and getCompanyGallery take an int cid.
        params.put("cid", cid);
        params.put("n", n+"");
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/company/community.php",
                params, callBack , CacheTime.HOUR);
        // The log message is whatever parseMap builds from the same params and path; building it
        // is a second call on the VolleyUtil instance, after the request has been handed off.
        Log.e("公司帖子接口",VolleyUtil.getInstance().parseMap(params, MOBILE_API+"/open/company/community.php"));
    }
    /**
     * 评论的查看接口：/open/company/comment-info.php
     * @param commentID 帖子ID
     * @param type /type - postID-问答 commentID-评论    调用这个接口返回666666是回复主贴
     * @param callBack
     */
    public static void getCommunityNote(String commentID,String type,
            StringCallBack callBack) throws WebDataException{
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        // commentID is sent under the key ID, and type tells the server which kind of id it is.
        params.put("ID", commentID);
        params.put("type", type);
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/company/comment-info.php",
                params, callBack , CacheTime.DAY);
        Log.e("查看帖子",VolleyUtil.getInstance().parseMap(params, MOBILE_API+"/open/company/comment-info.php"));
    }

    /**
     *公司搜索接口：/open/company/company-search.php
     *
     *参数：
     k:搜索关键词
     a:地区
     i:行业
     t:公司类型
     w:福利特色
     nowPage:当前第几页
     * @param keyword k:搜索关键词
     * @param area a:地区
     * @param industry i:行业
     * @param type t:公司类型
     * @param welfare w:福利特色
     * @param nowPage nowPage:当前第几页
     * @param callBack
     */
    public static void getSearchCompanyResult(String keyword,String area,
            String industry,String type,String welfare,int nowPage,StringCallBack callBack) throws WebDataException{
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        // All six filter keys are put on every call with whatever the caller passes, empty strings
        // included; the server sees an empty filter as a blank value, not a missing key.
        params.put("k",keyword);
        params.put("a",area);
        params.put("i",industry);
        params.put("t",type);
        params.put("w",welfare);
        // nowPage becomes text, e.g. 1 gives "1"; the request passes CacheTime.HALF_HOUR.
        params.put("nowPage",nowPage+"");
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/company/company-search.php",
                params, callBack , CacheTime.HALF_HOUR);
    }

    /**
     * 发送评论：/open/process/
     *      参数：userID -用户id
     *      companyID -公司id
     *      totalGrade - 总评分
     *      formAction - company_comment_submitComment
     *      comment - 评论内容
     *      nickName     是否匿名  （是 Y/否 N）
     *      yesc      是否是在职员工  （是 1/否 0）
     */
    public static void putComment(Context context,String userID,String companyID,
            String comment,boolean isEmployee,boolean isAnonymous,float totalGrade,final StringCallBack callBack)
            throws WebDataException {
        // The booleans map to the server's flags: isEmployee true gives "1", false gives "0";
        // isAnonymous true gives "Y", false gives "N". For example, an anonymous non-employee
        // gives yesc=0 and nickName=Y.
        String yesc = isEmployee ? "1" : "0";
        String nickName = isAnonymous ? "Y" : "N";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("userID", userID);
        params.put("companyID", companyID);
        params.put("comment", comment);
        // formAction is fixed here instead of coming from the caller, so every call submits the
        // same action.
        params.put("formAction", "company_comment_submitComment");
        params.put("yesc", yesc);
        params.put("nickName", nickName);
        // String.valueOf on a float keeps one decimal for whole numbers, e.g. 4.5f gives "4.5" and
        // 4f gives "4.0".
        params.put("totalGrade", String.valueOf(totalGrade));
        // The token is read through SpUtils with the key userToken on each call, so callers don't
        // pass it; likeOrDislikePost takes its token as an argument instead.
        params.put("userToken", SpUtils.getUserToken(context, "userToken"));
        // Passes CacheTime.HOUR, unlike the other formAction requests, which pass NONE.
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/process/",
                params, callBack, CacheTime.HOUR);
        Log.e("发帖接口", MOBILE_API + "/open/process/");
    }



    //--------------------------关注-----------------------------------
    /**
     * 公司关注接口：/open/user/userFollow.php
     * 参数：userID   -   用户id
     返回数据也是公司信息，和上一个接口里面得数据一样

     */
    public static void followCompany(String userID,StringCallBack callBack)
            throws WebDataException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        // Only userID is sent, to the userFollow path; getFollowList sends userID plus a type to a
        // different path.
        params.put("userID", userID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/user/userFollow.php",
                params, callBack , CacheTime.NONE);
    }


    //---------------------------------------------旧版本的数据----------------------------------
    public static void companyInfo(String cid,StringCallBack callBack){
        HashMap<String, String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("cid",cid);
        // Uses company-info.php, a different path from getCompanyInfo's info.php, and sends the
        // same cid key.
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/company/company-info.php",params,callBack,CacheTime.DAY);
    }

    /**
     * Requests salary.php, the same path getSalaryListData uses, but passes CacheTime.DAY where
     * that method passes NONE.
     */
    public static void companyEnvironment(String cid,StringCallBack callBack){
        HashMap<String, String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("cid",cid);
        VolleyUtil.getInstance().doStringGet(MOBILE_API+"/open/company/salary.php",params,callBack,CacheTime.DAY);
    }

    /**
     *  反馈接口
     *从设置-意见反馈进入
     *参数：
     formAction=feedback_feedback_feedback
     contact=提供反馈的联系方式
     appVS=客户端app反馈信息
     systemVS= 客户端相应的系统版本信息
     phoneModel= 客户端相应的手机型号信息
     content=   反馈内容

     * @param formAction
     * @param contact
     * @param appVS
     * @param systemVS
     * @param phoneModel
     * @param content
     */
    public static void feedbackForUser(String formAction, String contact,
            String appVS, String systemVS, String phoneModel, String content,StringCallBack callBack) {
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("apiCode","YOUR_API_CODE");
        // Every value, formAction included, comes from the caller and is sent unchanged to
        // index.php.
        params.put("formAction",formAction);
        params.put("contact",contact);
        params.put("appVS",appVS);
        params.put("systemVS",systemVS);
        params.put("phoneModel",phoneModel);
        params.put("content",content);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/process/index.php",
                params, callBack , CacheTime.NONE);
    }


    /**
     * 检查更新
     * @param formAction
     * @param currentVersion
     * @param callBack
     */
    public static void updateApp(String formAction,String currentVersion,
            StringCallBack callBack) {
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("formAction",formAction);
        // currentVersion is sent under the key version.
        params.put("version",currentVersion);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/process/index.php",
                params, callBack , CacheTime.NONE);
    }

    /**
     * 获得关注列表
     * type - 公司/专辑/排行榜  company/album/rank
     * @param userID
     * @param type
     */
    public static void getFollowList(String userID,String type,StringCallBack callBack){
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("userID",userID);
        // type is sent as given; no check is made here on its value.
        params.put("type",type);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/user/followList.php",
                params, callBack , CacheTime.NONE);
    }

    /**
     * 返回排行榜分享接口
     * 参数：type:rankshare
     * cityKw  城市名称
     */
    public static void getShareRankContents(String type,String city,
            StringCallBack callBack){
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("type",type);
        // The four share methods all call /open/share/doc.php and differ only in type and their id
        // keys; here the city goes under cityKw.
        params.put("cityKw",city);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/share/doc.php",
                params, callBack , CacheTime.FIVE_MINUTE);
    }


    /**
     * 返回专辑分享接口
     * 参数：type:albumshare
     * aid：专辑id
     */
    public static void getShareAlbumContents(String type,String ablumID,
            StringCallBack callBack){
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("type",type);
        // The album id is sent under aid.
        params.put("aid",ablumID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/share/doc.php",
                params, callBack , CacheTime.FIVE_MINUTE);
    }


    /**
     * 返回企业分享接口
     * 参数：type:companyshare
     * cid：企业id
     * companyName：企业名称
     */
    public static void getShareCompanyContents(String type,String comID,String companyName,
            StringCallBack callBack){
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("type",type);
        // comID goes under cid, alongside companyName.
        params.put("cid",comID);
        params.put("companyName",companyName);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/share/doc.php",
                params, callBack , CacheTime.FIVE_MINUTE);
    }


    /**
     * 返回岗位分享接口
     * type:jobshare
     * jobID：岗位id
     */
    public static void getShareJobContents(String type,String jobID
            ,StringCallBack callBack){
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("type",type);
        // Only type and jobID are sent.
        params.put("jobID",jobID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/share/doc.php",
                params, callBack , CacheTime.FIVE_MINUTE);
    }

    /**
     * Sends a job keyword, city and userID under the caller's formAction to index.php, with
     * CacheTime.NONE.
     */
    public static void postInviteJobs(String formAction,String jobKw,String cityKw
            ,String userID,StringCallBack callBack){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("formAction",formAction);
        params.put("jobKw", jobKw);
        params.put("cityKw",cityKw);
        params.put("userID",userID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/process/index.php",
                params, callBack , CacheTime.NONE);
    }

    /**
     * 获取经过用户关注的岗位
     * @param userID
     * @param callBack
     */
    public static void getInviteJobsFromCompany(String userID,StringCallBack callBack){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        // Only userID is sent; the list returned is decided by the server for that user.
        params.put("userID",userID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/user/jobList.php",
                params, callBack , CacheTime.NONE);
    }

    /**
     * 取消关注岗位
     * @param subscribeID
     * @param userID
     * @param callBack
     */
    public static void cancleInviteJobsFromCompany(String formAction,String subscribeID
            ,String userID,StringCallBack callBack){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        // Here formAction is the first parameter but the last key put; the subscription is
        // identified by subscribeID together with userID.
        params.put("subscribeID",subscribeID);
        params.put("userID",userID);
        params.put("formAction",formAction);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/process/index.php",
                params, callBack , CacheTime.NONE);
    }

    /**
     * push状态更新
     * @param formAction:push_updatePush
     * @param callBack
     */
    public static void setPushState(Context context,String formAction,String type,StringCallBack callBack){
        // The userID comes from the UserInfo preferences rather than from the caller.
        SharedPreferences sp = context.getSharedPreferences("UserInfo",
                Context.MODE_PRIVATE);
        // If no userID is stored, the default "" is used and the request is still sent, with an
        // empty userID.
        String userID = sp.getString("userID","");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiCode", "YOUR_API_CODE");
        params.put("userID",userID);
        params.put("formAction",formAction);
        params.put("type",type);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/process/index.php",
                params, callBack , CacheTime.NONE);
    }

    /**
     * Replies to a comment: formAction is fixed to the reply action, commentID and type name the
     * target, and the token is read through SpUtils as in putComment.
     */
    public static void putCommentInfo(Context context,String userID,String
            commentID,String type,String content,StringCallBack stringCallBack){
        HashMap<String,String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("userToken",SpUtils.getUserToken(context,"userToken"));
        params.put("userID",userID);
        params.put("formAction","company_comment_replyComment");
        params.put("content",content);
        params.put("commentID",commentID);
        params.put("type",type);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/process/index.php",
                params, stringCallBack , CacheTime.NONE);
    }

    /**
     * 点赞
     * @param context
     * @param commentID
     * @param type
     * @param companyID
     * @param likeState
     * @param userToken
     * @param stringCallBack
     */
    public static void likeOrDislikePost(Context context,String commentID,String type,String companyID
            ,String likeState,String userToken,StringCallBack stringCallBack){
        HashMap<String,String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        params.put("formAction","company_comment_changeGoodNum");
        params.put("commentID",commentID);
        params.put("type",type);
        params.put("companyID",companyID);
        // likeState is sent under the key good, and the token comes from the caller rather than
        // from SpUtils.
        params.put("good",likeState);
        params.put("userToken",userToken);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/process/index.php",
                params, stringCallBack , CacheTime.NONE);
    }

    /***
     * 更多薪资：/open/company/moreSalary.php
     * @param context
     * @param companyID
     * @param cityName
     * @param stringCallBack
     */
    public static void getJobListMoveData(Context context,String companyID,String cityName,int n,
            StringCallBack stringCallBack){
        HashMap<String,String > params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        // companyID is sent as cid, cityName as cityKw, and n becomes text, e.g. 2 gives "2".
        params.put("cid",companyID);
        params.put("cityKw",cityName);
        params.put("n",n+"");
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/company/moreSalary.php",
                params, stringCallBack , CacheTime.NONE);
    }
    /**
     * 工资列表
     *
     */
    public static void getSalaryListData(Context mContext,String companyID,StringCallBack callBack){
        HashMap<String,String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        // Only cid is sent, with CacheTime.NONE, so this list and companyEnvironment pass
        // different CacheTime values for the same path.
        params.put("cid",companyID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/company/salary.php",
                params, callBack , CacheTime.NONE);
    }
    /**
     * 获取企业资讯列表
     * @param context
     * @param currentPage -- 当前页面
     * @param companyID -- 公司id
     * @param stringCallBack
     */
    public static void getCompanyNewsData(Context context,int currentPage,String companyID,StringCallBack stringCallBack){
        HashMap<String,String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        // currentPage is sent under n, e.g. page 3 gives n=3.
        params.put("n",currentPage+"");
        params.put("cid",companyID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/company/newsList.php",
                params, stringCallBack , CacheTime.DAY);
    }

    /**
     * 获取单个企业详情列表
     * @param context
     * @param currentPage ---当前页面
     * @param newsID -- 资讯id
     * @param stringCallBack
     */
    public static void getCompanyNewContentsData(Context context,int currentPage,String newsID,StringCallBack stringCallBack){
        HashMap<String,String> params=new HashMap<>();
        params.put("apiCode","YOUR_API_CODE");
        // currentPage again goes under n, now paired with newsID and sent to the newsInfo path.
        params.put("n",currentPage+"");
        params.put("newsID",newsID);
        VolleyUtil.getInstance().doStringGet(MOBILE_API + "/open/company/newsInfo.php",
                params, stringCallBack , CacheTime.DAY);
    }




}
