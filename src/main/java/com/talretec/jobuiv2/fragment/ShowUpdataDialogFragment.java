/*
 * Shows an update prompt and, once the user confirms, hands the APK download to DownService. The
 * APK address travels in the fragment arguments under APK_URL: the one-argument constructor sets
 * it, and only downloadAPK reads it back. The text shown comes from the "UpdataInformation"
 * preferences, which must be written before the dialog opens, or the body is empty. Both buttons
 * dismiss the dialog, and the positive one starts the download first.
 */
package com.talretec.jobuiv2.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.service.DownService;
import com.talretec.jobuiv2.util.AndroidUtils;

/**
 * 更新提示框：显示 CheckForUpdata 存下的更新说明（"UpdataInformation" 的 description）。
 * 点"立即更新"启动并绑定 DownService，通过它 onBind 返回的 MyDownLoadService 下载 apk。
 */
public class ShowUpdataDialogFragment extends DialogFragment {

	private static final String APK_URL = "apkurl";

	/**
	 * 系统重建时用的空构造，地址从 arguments 里读
	 */
	public ShowUpdataDialogFragment() {
	}

	/**
	 * Storing the address in the arguments Bundle, rather than in a field, lets it survive
	 * recreation through the empty constructor.
	 */
	public ShowUpdataDialogFragment(String apkUrl) {
		Bundle args = new Bundle();
		args.putString(APK_URL, apkUrl);
		setArguments(args);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Falls back to an empty body when no description has been stored.
		String description = getActivity().getSharedPreferences("UpdataInformation", Context.MODE_PRIVATE)
				.getString("description", "");
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.updatadialog_layout, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_post = (TextView) view.findViewById(R.id.positiveButton);
		TextView tv_neg = (TextView) view.findViewById(R.id.negativeButton);
		tv_title.setText("发现新版本");
		tv_content.setText(description);
		tv_post.setText("立即更新");
		tv_neg.setText("以后再说");
		tv_post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadAPK();
				dismiss();
			}
		});
		tv_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The custom view supplies its own title and buttons, so the builder sets neither.
		return new AlertDialog.Builder(getActivity()).setView(view).create();
	}

	/**
	 * 用应用的 Context 启动并绑定下载服务，这样框关掉、页面结束后下载照常进行；
	 * 调了 downloadAPK 就解绑，服务是 start 起来的，下载完自己 stopSelf
	 */
	private void downloadAPK() {
		// When the fragment was made with the empty constructor and never given arguments,
		// getArguments() returns null and this line throws.
		final String apkUrl = getArguments().getString(APK_URL);
		final Context context = getActivity().getApplicationContext();
		Intent intent = new Intent(context, DownService.class);
		context.startService(intent);
		context.bindService(intent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				((DownService.MyDownLoadService) service).downloadAPK(apkUrl);
				// The connection unbinds itself as soon as the request is handed over, since this
				// anonymous object is the only reference to it.
				context.unbindService(this);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// The toast is shown at once, before the binding completes, so it does not confirm that
		// the download has started.
		AndroidUtils.toast(context, "正在后台下载新版本...");
	}
}
