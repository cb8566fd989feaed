/*
 * Every public method passes its reply string and one target class to toRaw, which parses through
 * a single shared Gson instance. Gson returns null for a null or empty string instead of throwing,
 * so callers must null-check the result as well as catch JsonConvertException. A key missing from
 * the JSON leaves its field null, or 0 for an int, and an unknown key is ignored.
 */
package com.talretec.jobuiv2.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talretec.jobuiv2.exception.JsonConvertException;
import com.talretec.jobuiv2.model.salary.CompanySalaryData;
import com.talretec.jobuiv2.object.CompanyUserID;
import com.talretec.jobuiv2.object.FeedBackContent;
import com.talretec.jobuiv2.object.RawAlbum;
import com.talretec.jobuiv2.object.RawCity;
import com.talretec.jobuiv2.object.RawComment;
import com.talretec.jobuiv2.object.RawComp;
import com.talretec.jobuiv2.object.RawCompanyBaseInfo;
import com.talretec.jobuiv2.object.RawCompanyCommunity;
import com.talretec.jobuiv2.object.RawCompanyCommunityInfos;
import com.talretec.jobuiv2.object.RawCompanyInfo;
import com.talretec.jobuiv2.object.RawCompanyJob;
import com.talretec.jobuiv2.object.RawCompanyNews;
import com.talretec.jobuiv2.object.RawCompanyPhoto;
import com.talretec.jobuiv2.object.RawCompanySpecial;
import com.talretec.jobuiv2.object.RawFollowCompany;
import com.talretec.jobuiv2.object.RawIndustry;
import com.talretec.jobuiv2.object.RawInfo;
import com.talretec.jobuiv2.object.RawInviteJob;
import com.talretec.jobuiv2.object.RawJobContent;
import com.talretec.jobuiv2.object.RawNearlyCompany;
import com.talretec.jobuiv2.object.RawNewsInfo;
import com.talretec.jobuiv2.object.RawRank;
import com.talretec.jobuiv2.object.RawRankCompany;
import com.talretec.jobuiv2.object.RawRankShare;
import com.talretec.jobuiv2.object.RawResult;
import com.talretec.jobuiv2.object.RawSearchResult;
import com.talretec.jobuiv2.object.RawSpecialInfo;
import com.talretec.jobuiv2.object.RawStatus;
import com.talretec.jobuiv2.object.RawTop5Company;
import com.talretec.jobuiv2.object.UpdateAPP;

/**
 * 把接口返回的 JSON 转成 Raw 对象。字段名就是 JSON 的键；转换失败抛出 JsonConvertException。
 */
public class GsonUtil {

    /**
     * Shared by all calls; Gson holds no per-call state, so parses from different threads can use
     * it.
     */
    private static final Gson gson = new Gson();

    /**
     * JsonParseException covers malformed text and type mismatches such as text where an int field
     * is expected; the new exception names the target class, e.g. JSON转换RawInfo出错 for RawInfo, and
     * keeps the Gson error as its cause.
     */
    private static <T> T toRaw(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JsonConvertException("JSON转换" + clazz.getSimpleName() + "出错", e);
        }
    }

    //城市列表
    public static RawCity changeCityToRaw(String json) {
        // Each wrapper below only fixes the target class; add a new reply type the same way so it
        // shares toRaw's error handling.
        return toRaw(json, RawCity.class);
    }

    //行业列表
    public static RawIndustry changeIndustryToRaw(String json) {
        return toRaw(json, RawIndustry.class);
    }

    //帖子详情
    public static RawCompanyCommunityInfos communityInfoJsonToRaw(String json) {
        return toRaw(json, RawCompanyCommunityInfos.class);
    }

    //公司联系方式
    public static RawCompanyInfo companyInfoJsonToRaw(String json) {
        // Targets RawCompanyInfo; rawCompanyInfoJsonToRaw targets RawInfo instead, so check which
        // reply you hold.
        return toRaw(json, RawCompanyInfo.class);
    }

    //公司专辑
    public static RawCompanySpecial companySpecialJsonToRaw(String json) {
        return toRaw(json, RawCompanySpecial.class);
    }

    //登录
    public static CompanyUserID companyUserIDJsonToRaw(String json) {
        // Returns CompanyUserID, the login reply holder, rather than a Raw-prefixed class.
        return toRaw(json, CompanyUserID.class);
    }

    //岗位信息
    public static RawJobContent jobContentJsonToRaw(String json) {
        return toRaw(json, RawJobContent.class);
    }

    //附近的公司
    public static RawNearlyCompany nearlyCompanyJsonToRaw(String json) {
        return toRaw(json, RawNearlyCompany.class);
    }

    //排行榜公司
    public static RawRankCompany rankCompanyJsonToRaw(String json) {
        return toRaw(json, RawRankCompany.class);
    }

    //关注的专辑
    public static RawAlbum rawAlbumJsonToRaw(String json) {
        return toRaw(json, RawAlbum.class);
    }

    //发帖、回复
    public static RawComment rawCommentJsonToRaw(String json) {
        // Posting and replying share RawComment, so both calls expect one reply shape.
        return toRaw(json, RawComment.class);
    }

    //公司基本信息
    public static RawCompanyBaseInfo rawCompanyBaseInfoJsonToRaw(String json) {
        return toRaw(json, RawCompanyBaseInfo.class);
    }

    //关注数量
    public static RawFollowCompany rawCompanyFollowJsonToRaw(String json) {
        // The result holds all three follow totals, for companies, albums and rankings, whatever
        // the method name suggests.
        return toRaw(json, RawFollowCompany.class);
    }

    //公司介绍
    public static RawInfo rawCompanyInfoJsonToRaw(String json) {
        // Targets RawInfo, the introduction page reply with int totalGrade and reviewNum.
        return toRaw(json, RawInfo.class);
    }

    //关注的公司
    public static RawComp rawCompanyJsonToRaw(String json) {
        return toRaw(json, RawComp.class);
    }

    //意见反馈
    public static FeedBackContent rawFeedBackJsonToRaw(String json) {
        return toRaw(json, FeedBackContent.class);
    }

    //关注、取消关注、订阅
    public static RawResult rawFollowJsonToRaw(String json) {
        // One holder serves follow, unfollow and subscribe, so the caller must know which request
        // it sent to read result.
        return toRaw(json, RawResult.class);
    }

    //关注状态
    public static RawStatus rawFollowStatusJsonToRaw(String json) {
        // Returns all three lists in one holder; the caller picks the one matching its request.
        return toRaw(json, RawStatus.class);
    }

    //订阅的岗位
    public static RawInviteJob rawInviteJobJsonToRaw(String json) {
        return toRaw(json, RawInviteJob.class);
    }

    //资讯详情
    public static RawNewsInfo rawNewsInfoJsonToRaw(String json) {
        return toRaw(json, RawNewsInfo.class);
    }

    //关注的榜单
    public static RawRank rawRankJsonToRaw(String json) {
        return toRaw(json, RawRank.class);
    }

    //分享文案
    public static RawRankShare rawRankShareJsonToRaw(String json) {
        return toRaw(json, RawRankShare.class);
    }

    //检查更新
    public static UpdateAPP rawUpdateAppJsonToRaw(String json) {
        // The update check reply maps to UpdateAPP, whose Param carries the version data.
        return toRaw(json, UpdateAPP.class);
    }

    //公司搜索
    public static RawSearchResult searchResultJsonToRaw(String json) {
        return toRaw(json, RawSearchResult.class);
    }

    //专辑信息
    public static RawSpecialInfo specialInfoJsonToRaw(String json) {
        return toRaw(json, RawSpecialInfo.class);
    }

    //城市热门公司
    public static RawTop5Company top5SummerJsonToRaw(String json) {
        // The list length comes from the reply; nothing here caps it.
        return toRaw(json, RawTop5Company.class);
    }

    //公司招聘职位
    public static RawCompanyJob companyJobJsonToRaw(String json) {
        return toRaw(json, RawCompanyJob.class);
    }

    //公司环境照片
    public static RawCompanyPhoto companyPhotoJsonToRaw(String json) {
        return toRaw(json, RawCompanyPhoto.class);
    }

    //公司薪资、按城市的更多薪资
    public static CompanySalaryData companySalaryJsonToRaw(String json) {
        // Unlike its neighbours this returns a model.salary class, not an object package holder.
        return toRaw(json, CompanySalaryData.class);
    }

    //公司社区帖子
    public static RawCompanyCommunity companyCommunityJsonToRaw(String json) {
        return toRaw(json, RawCompanyCommunity.class);
    }

    //公司资讯列表
    public static RawCompanyNews companyNewsJsonToRaw(String json) {
        return toRaw(json, RawCompanyNews.class);
    }
}
