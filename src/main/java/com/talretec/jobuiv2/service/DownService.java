/*
 * Downloads an APK while showing progress in a notification, then opens the installer. onCreate
 * posts notification 0 with a custom layout. Callers bind, receive a MyDownLoadService binder and
 * call downloadAPK. FinalHttp saves the file under external storage and updates the progress bar
 * and percent text as data arrives. On success the File is passed to a Handler, which launches the
 * install intent, cancels the notification and stops the service; failure or unmounted storage
 * instead cancels the notification, shows a toast and stops the service.
 */
package com.talretec.jobuiv2.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.talretec.jobuiv2.R;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class DownService extends Service {
	/**
	 * These three fields are set in showNotification from onCreate and are then shared with the
	 * binder's download callbacks, so the notification exists before any download starts.
	 */
	private RemoteViews views;
	private Notification mNotification;
	private NotificationManager mNotificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		//启动Service显示通知
		showNotification();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/** 显示Notification */
	@SuppressWarnings("deprecation")
	private void showNotification() {
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		views = new RemoteViews(getPackageName(),R.layout.item_notification_layout);
		// Uses the old Notification fields directly, which is why the method suppresses
		// deprecation warnings.
		mNotification = new Notification();
		mNotification.icon = R.drawable.logo;
		mNotification.tickerText = getResources().getString(R.string.app_name) + " " + "正在下载...";
		mNotification.when= System.currentTimeMillis();
		views.setTextViewText(R.id.tv_name, getResources().getString(R.string.app_name));
		mNotification.contentView=views;
		// Id 0 is reused by every progress update and by each cancel call, so all of them act on
		// this one notification.
		mNotificationManager.notify(0, mNotification);
	}

	public class MyDownLoadService extends Binder{
		/**
		 * The Handler is created when the binder is built, in onBind, and it delivers installAPK
		 * on that thread's looper.
		 */
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what == 0 is the only message code, and onSuccess is the only place that sends
				// it.
				if(msg.what==0){
					installAPK((File) msg.obj);
					//下载完成,清空通知栏,并且本Service不再存在
					mNotificationManager.cancel(0);
					stopSelf();
				}
			}
		};

		/** 下载APK */
		public void downloadAPK(String url){
			downLoadAPK(url);
		}

		/**
		 *  下载APK
		 */
		private void downLoadAPK(String url) {
			// The download is attempted only when external storage is mounted; otherwise the user
			// is told and the service stops.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				FinalHttp finalhttp=new FinalHttp();
				System.out.println("url"+url);
				// The target path is the fixed name "talretec" under the external storage root.
				finalhttp.download(url, Environment.getExternalStorageDirectory().getAbsolutePath()+"/talretec", new AjaxCallBack<File>(){
					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
						// The multiplication happens before the division to keep integer
						// precision; for example, current 512000 of count 1024000 gives 51200000 /
						// 1024000 = 50.
						int progress = (int) (current * 100 / count);
						mNotification.contentView.setProgressBar(R.id.down_progress, 100, progress, false);
						mNotification.contentView.setTextViewText(R.id.tv_update_info,"下载了" + progress + "%");
						mNotificationManager.notify(0, mNotification);
					}

					@Override
					public void onSuccess(File t) {
						super.onSuccess(t);
						// Success does not install directly but hands the File to the handler as
						// msg.obj, which then calls installAPK.
						Message msg=Message.obtain();
						msg.what=0;
						msg.obj=t;
						handler.sendMessage(msg);
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Log.d("DownService", strMsg);
						//下载失败,清空通知栏,告诉用户,本Service不再存在
						mNotificationManager.cancel(0);
						Toast.makeText(getApplicationContext(),"下载失败，请稍后再试", Toast.LENGTH_LONG).show();
						stopSelf();
					}
				});
			}else{
				Toast.makeText(getApplicationContext(),"没有sdcard，请安装上在试", Toast.LENGTH_LONG).show();
				mNotificationManager.cancel(0);
				stopSelf();
			}
		}

		/**
		 * 安装下载好的APK
		 */
		private void installAPK(File apkFile) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
			// context, not from an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			// A file Uri with the APK MIME type asks the system to open the package installer on
			// the downloaded file.
			intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new binder, and each binder has its own Handler.
		return new MyDownLoadService();
	}
}
