package cn.ralrinor.android.adinstall;

import android.content.Context;
import android.text.TextUtils;

import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.FileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Keeps an ad's resources in FileStore, and unpacks a web ad's .zip bundle there. */
public class ZipExtractor {
	protected final Context context;

	public ZipExtractor(Context context) {
		this.context = context;
	}

	/** Downloads each resource of the ad that isn't kept yet. */
	public void cacheAd(Context context, AdInfo ad) {
		for (String url : ad.resources()) {
			if (!TextUtils.isEmpty(url)) {
				File file = FileStore.getFile(context, DensityUtils.hashName(url));
				if (!file.isFile()) {
					FileStore.download(context, url, file);
				}
			}
		}
	}

	/**
	 * Downloads the bundle and unpacks it into a folder of its own; [0] is the path of its
	 * index.html, or null when it fails.
	 */
	public String[] extract(String url) {
		String name = DensityUtils.hashName(url);
		File zip = FileStore.getFile(context, name);
		File dir = FileStore.getFile(context, name + ".d");
		try {
			if (!zip.isFile() && !FileStore.download(context, url, zip)) {
				return new String[] { null };
			}
			ZipFile bundle = new ZipFile(zip);
			try {
				for (ZipEntry entry : java.util.Collections.list(bundle.entries())) {
					File out = new File(dir, entry.getName());
					if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
						continue;
					}
					if (entry.isDirectory()) {
						out.mkdirs();
						continue;
					}
					out.getParentFile().mkdirs();
					InputStream in = bundle.getInputStream(entry);
					try {
						FileOutputStream write = new FileOutputStream(out);
						try {
							byte[] buffer = new byte[8192];
							for (int n; (n = in.read(buffer)) > 0;) {
								write.write(buffer, 0, n);
							}
						} finally {
							write.close();
						}
					} finally {
						in.close();
					}
				}
			} finally {
				bundle.close();
			}
			return new String[] { new File(dir, "index.html").getAbsolutePath() };
		} catch (Exception e) {
			return new String[] { null };
		}
	}
}
