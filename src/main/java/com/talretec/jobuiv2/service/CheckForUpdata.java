/*
 * Checks whether a newer app version exists and records the result in the "UpdataInformation"
 * preferences. Each start command sends the action "system_user_checkVS" and the installed
 * versionName through WebDataService.updateApp. On success it parses an UpdateAPP; if the update
 * URL is non-empty, it replaces the stored values with the description, the apkurl and an isupdata
 * flag. On error it shows a toast and wipes the stored values. Every callback path ends with
 * stopSelf, and the service does not support binding.
 */
package com.talretec.jobuiv2.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.talretec.jobuiv2.domain.Param;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.UpdateAPP;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.StringUtils;

public class CheckForUpdata extends Service {
	/**
	 * 检查app更新
	 */
	private String formAction = "system_user_checkVS";
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;

	@Override
	public void onCreate() {
		// The preferences and a single Editor are created once per service instance, and the
		// network callbacks reuse that same Editor.
		if (sp == null) {
			sp = getSharedPreferences("UpdataInformation", MODE_PRIVATE);
			ed = sp.edit();
		}
		super.onCreate();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		checkForUpdata();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 检测是否需要更新
	 */
	private void checkForUpdata() {
		WebDataService.updateApp(formAction, getVersionName(), new StringCallBack() {
			@Override
			public void success(String response) {
				UpdateAPP update = GsonUtil.rawUpdateAppJsonToRaw(response);
				Param param = update.getData().getParam();
				String newVersion = param.getVersion();
				String description = param.getContent();
				String apkurl = param.getUpdateURL();
				// An empty update URL stops the service without touching the preferences, so
				// values saved by an earlier check remain.
				if (StringUtils.isEmpty(apkurl)) {
					stopSelf();
				} else {
					//不管需不需要更新,都把描述，更新地址存起来
					ed.clear();
					ed.putString("description", description);
					ed.putString("apkurl", apkurl);
					// This is an exact string compare. For example, local "1.0" against server
					// "1.1" stores true, and "1.2" against "1.2.0" also stores true.
					if (getVersionName().equals(newVersion)) {
						ed.putBoolean("isupdata", false);
					} else {
						ed.putBoolean("isupdata", true);
					}
					ed.commit();
					stopSelf();
				}
			}

			@Override
			public void error(WebDataException e) {
				AndroidUtils.toast(getApplicationContext(),"检查更新失败");
				// After a failure every key is removed, so readers find no description or apkurl,
				// and isupdata is absent.
				ed.clear();
				ed.commit();
				stopSelf();
			}
		});
	}

	/**
	 * 获取版本号
	 */
	private String getVersionName() {
		// 获取packagemanager的实例
		String versionName = "";
		// Returns "" if the package lookup fails, and that empty string is what gets sent and
		// compared against the server version.
		PackageManager pm = getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(getPackageName(), 0);
			// 当前版本的版本号
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
