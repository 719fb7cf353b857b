/*
 * Downloads a file by HTTP POST into a directory and returns its absolute path, naming it from the
 * caller, the Content-Disposition header or the current time. A file longer than MAX_LENGTH is
 * fetched again in ranges: download starts one DneThread per range, all sharing one instance whose
 * multileDownload writes its slice at its offset. It then polls DneTaskExecutor until that thread
 * group is done and reads the shared failed flag. Shorter files are written straight from the
 * first response.
 */
package com.velrilio.core.base.network.download;

import com.velrilio.core.base.file.FileUtil;
import com.velrilio.core.base.network.DneHttpClient;
import com.velrilio.core.base.network.DneHttpsClient;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.thread.DneTaskExecutor;
import com.velrilio.core.base.thread.DneThread;
import com.velrilio.core.base.util.GetterUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.HttpConnectionParams;

public class LargeDataDownload {

	private static final Logger _log = LoggerFactory
			.getLogger(LargeDataDownload.class);

	/**
	 * Read once at class load; ranges step by this many bytes, and a file is split only when its
	 * length exceeds it.
	 */
	private static final int MAX_LENGTH = GetterUtil
			.getInteger(PropsUtil.get("multile.thread.download.max.length"));// 每条线程下载的大小

	/**
	 * Set by a worker whose range was not written.
	 */
	private volatile boolean failed;

	/**
	 * Any URL starting with https: in any case gets the HTTPS client; the connect timeout is 10 *
	 * 60 * 1000 = 600000 ms.
	 */
	private static HttpClient getHttpClient(String url) {
		HttpClient httpClient;
		if (url.toLowerCase().startsWith("https:")) {
			httpClient = new DneHttpsClient().init();
		} else {
			httpClient = new DneHttpClient().init();
		}
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
				10 * 60 * 1000);
		return httpClient;
	}

	/**
	 * Keeps the text after the last / or \, so a/b\c.txt gives c.txt; . and .. give null, which
	 * the caller then tests with Validator.isNull.
	 */
	private static String baseName(String name) {
		String s = name.substring(Math.max(name.lastIndexOf('/'),
				name.lastIndexOf('\\')) + 1);
		if (s.equals(".") || s.equals("..")) {
			return null;
		}
		return s;
	}

	/**
	 * Runs on a worker thread for one range and writes the body at byte offset start. A non-206
	 * reply or an IOException sets the shared failed flag, which download reads after the whole
	 * group has finished. Each call opens and shuts down its own client.
	 */
	public void multileDownload(String url, Integer start, File file) {
		HttpClient httpClient = getHttpClient(url);
		HttpPost postMethod = new HttpPost(url);
		try {
			// With MAX_LENGTH 1000, the range starting at 1000 asks for bytes=1000-2000, and the
			// next range starts at 2000.
			postMethod.addHeader("range", "bytes=" + start + "-"
					+ (start + MAX_LENGTH));// 设置每条线程下载的区间
			HttpResponse response = httpClient.execute(postMethod);
			int stateCode = response.getStatusLine().getStatusCode();

			// Any other status, a 200 with the whole file included, leaves this range unwritten
			// and marks the download failed.
			if (stateCode == HttpStatus.SC_PARTIAL_CONTENT) {
				FileUtil
						.write(file, response.getEntity().getContent(), start);
			} else {
				failed = true;
			}
		} catch (IOException e) {
			_log.error(e, e);
			failed = true;
		} finally {
			// 关闭连接,释放资源
			httpClient.getConnectionManager().shutdown();
		}
	}

	public static String download(final String path, final String fileId)
			throws HttpException, IOException {

		return LargeDataDownload.download(path, SystemUtil.getUrl()
				+ "doc?id=" + fileId, null);
	}

	public static String download(final String path,
			final String url, String fileName) throws HttpException, IOException {
		HttpClient httpClient = getHttpClient(url);
		HttpPost postMethod = new HttpPost(url);
		try {
			HttpResponse response = httpClient.execute(postMethod);
			int stateCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 fails the download.
			if (stateCode != HttpStatus.SC_OK)
				throw new HttpException("download status " + stateCode + ": " + url);
			// getContentLength is negative when the entity length is unknown, so the
			// Content-Length header is read as a second source.
			long length = response.getEntity().getContentLength();// 获取文件的大小
			if (length < 1) {
				Header header = response.getFirstHeader("Content-Length");
				if (header != null) {
					length = GetterUtil.getLong(header.getValue());
				}
			}
			if ((Validator.isNull(fileName))) {
				Header descriptionHeader = response.getFirstHeader("Content-Disposition");
				if (descriptionHeader != null) {
					String description = descriptionHeader.getValue();
					if (Validator.isNotNull(description)) {
						// Takes the first ;-separated part starting with filename. For example,
						// filename="a%20b.txt" loses its prefix and quotes and decodes to a b.txt,
						// while filename*=UTF-8''x.pdf loses its marker and apostrophes to give
						// x.pdf.
						String[] ss = description.split(";");
						for (String s : ss) {
							if (s.trim().startsWith("filename")) {
								fileName = s.trim().replaceFirst(
										"filename=", "");
								fileName = fileName.replaceAll(
										"filename\\*=UTF-8", "");
								fileName = fileName.replaceAll("\"", "");
								fileName = fileName.replaceAll("'", "");
								fileName = URLDecoder.decode(fileName, "UTF-8");
								fileName = baseName(fileName);
								break;
							}
						}
					}

				}
			}
			fileName = (Validator.isNull(fileName) ? System
					.currentTimeMillis() + "" : fileName);
			File file = new File(path + "/" +fileName);// 创建文件对象
			if (file.exists()) {// 已存在就删除
				file.delete();
			}
			if (length > MAX_LENGTH) {
				LargeDataDownload worker = new LargeDataDownload();
				// One thread per range, in a group named after this thread's id: length 2500 with
				// MAX_LENGTH 1000 gives starts 0, 1000 and 2000.
				for (int start = 0; start < length; start += MAX_LENGTH) {
					new DneThread("DOWNLOAD" + Thread.currentThread().getId(),
							worker, "multileDownload",
							new Object[] { url, start, file });
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				// Polls every 10 ms until the group is done, and interrupts are swallowed so the
				// wait goes on. The group is destroyed before failed is read.
				while (!DneTaskExecutor.workOver("DOWNLOAD"
						+ Thread.currentThread().getId())) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
				DneTaskExecutor.destroy("DOWNLOAD"
						+ Thread.currentThread().getId());
				if (worker.failed)
					throw new IOException("range download failed: " + url);
			} else {
				FileUtil.write(file, response.getEntity().getContent());
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			_log.error(e, e);
			throw e;
		} finally {
			httpClient.getConnectionManager().shutdown();// 关闭连接,释放资源
		}
	}

}
