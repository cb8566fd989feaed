/*
 * Keeps JSON objects on disk under the app's cache directory, in one file per key named after the
 * key's hashCode. Each file holds the expiry time in milliseconds, the key, and the JSON text on
 * separate lines. Reading drops expired files and compares the stored key, so two keys that share
 * a hash never return each other's data. get builds a new instance on each call, all sharing the
 * same directory.
 */
package com.talretec.jobuiv2.volley;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单的磁盘缓存：每个键一个文件，首行为到期时间（毫秒），其后为内容；过期即删除
 */
public class SimpleACache {
	private final File cacheDir;

	private SimpleACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static SimpleACache get(Context ctx) {
		return new SimpleACache(new File(ctx.getCacheDir(), "SimpleACache"));
	}

	private File file(String key) {
		// Keys with colliding hashes share one file, so a later put overwrites the earlier entry.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	/**
	 * @param saveTime 保存的秒数
	 */
	public void put(String key, JSONObject value, int saveTime) {
		// The multiplication is done in long to avoid int overflow. For example, saveTime 3600
		// gives an expiry of now plus 3,600,000 ms.
		String content = (System.currentTimeMillis() + saveTime * 1000L) + "\n" + key + "\n" + value.toString();
		try (FileOutputStream out = new FileOutputStream(file(key))) {
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * 没有缓存、缓存过期或不是该键的缓存时返回null
	 */
	public JSONObject getAsJSONObject(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] bytes = new byte[(int) file.length()];
			int read = 0;
			while (read < bytes.length) {
				// Loops because read may return fewer bytes than were asked for.
				read += in.read(bytes, read, bytes.length - read);
			}
			// The limit of 3 keeps any newlines inside the JSON text in parts[2].
			String[] parts = new String(bytes, "UTF-8").split("\n", 3);
			if (System.currentTimeMillis() > Long.parseLong(parts[0])) {
				file.delete();
				return null;
			}
			// A file written for another key with the same hash returns null but is kept on disk.
			return parts[1].equals(key) ? new JSONObject(parts[2]) : null;
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
