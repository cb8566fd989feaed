/*
 * Installs one click handler on the push agent; clickNotification must run before a notification
 * is tapped for this routing to apply. The handler reads the message extras, prepares saved state
 * and an Intent for the chosen screen, and starts it from a non-Activity context.
 */
package com.talretec.jobuiv2.util;

import android.content.Context;
import android.content.Intent;

import com.talretec.jobuiv2.CommunityInfosActivity;
import com.talretec.jobuiv2.CompanyIndexActivity;
import com.talretec.jobuiv2.DB.LikeDao;
import com.talretec.jobuiv2.domain.PostInfo;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 友盟推送：点击通知时打开推送消息指定的界面。
 * 消息extra的键与接收界面读取的Intent extra同名：
 * <ul>
 * <li>commentID、type（review/comment/question）：打开帖子CommunityInfosActivity，
 * 帖子信息标记为来自通知（点赞数、评论数由服务端返回），是否已赞取自like_table</li>
 * <li>companyID、jobNewNum、photoNewNum、reviewNewNum（"true"表示该栏目有新内容，显示小红点）：
 * 打开公司主页CompanyIndexActivity</li>
 * </ul>
 * 有commentID时打开帖子，否则有companyID时打开公司主页，两者都没有时不打开界面。
 */
public class UmengTool {

    public static void clickNotification(Context context) {
        PushAgent.getInstance(context).setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void handleMessage(Context context, UMessage msg) {
                Map<String, String> extra = msg.extra;
                String commentID = extra.get("commentID");
                String companyID = extra.get("companyID");
                Intent intent;
                if (!StringUtils.isEmpty(commentID)) {
                    // 帖子：commentID需为数字，与like_table的post_id对应
                    boolean isLiked = LikeDao.queryIfLikedById(context, Integer.parseInt(commentID));
                    // Overwrites any saved PostInfo from another post, so the opened post starts
                    // with empty counts and the notification flag set.
                    SpUtils.setPostInfo(context, new PostInfo("", "", isLiked, true));
                    intent = new Intent(context, CommunityInfosActivity.class);
                    intent.putExtra("commentID", commentID);
                    // Extras missing from the message are passed on as null.
                    intent.putExtra("type", extra.get("type"));
                } else if (!StringUtils.isEmpty(companyID)) {
                    intent = new Intent(context, CompanyIndexActivity.class);
                    intent.putExtra("companyID", companyID);
                    // Passed as the raw strings from the message, not parsed to booleans.
                    intent.putExtra("jobNewNum", extra.get("jobNewNum"));
                    intent.putExtra("photoNewNum", extra.get("photoNewNum"));
                    intent.putExtra("reviewNewNum", extra.get("reviewNewNum"));
                } else {
                    // Returns without starting anything.
                    return;
                }
                // 通知点击时的context不是Activity
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
