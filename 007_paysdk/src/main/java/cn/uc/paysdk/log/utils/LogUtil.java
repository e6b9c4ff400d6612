/*
 * Stores log records in per-type, per-day local files and uploads them. Each record is framed as a
 * 4-byte length followed by its UTF-8 bytes (writeLog), and readLog and getLogCount walk a stream
 * using that same framing. uploadLogFile reads a file's records into a JSONArray, rebuilds them
 * with a formatter chosen by the file-name prefix, and posts the result by host name or by an
 * IP-substituted URL. It records the outcome in LogContext.sIsUploadSuccess and deletes the file
 * on success when asked. File names follow prefix_yyyyMMdd_log, and generateUploadingLogFileName
 * turns them into upload names whose date field getDateFromFileName can still parse.
 */
package cn.uc.paysdk.log.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.dns.UCDNSHelper;
import cn.uc.paysdk.common.security.StreamUtil;
import cn.uc.paysdk.common.utils.DateUtil;
import cn.uc.paysdk.common.utils.LogUploadUtil;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogFormatter;
import cn.uc.paysdk.log.impl.ANRLogFormatter;
import cn.uc.paysdk.log.impl.ActionLogFormatter;
import cn.uc.paysdk.log.impl.FatalLogFormatter;
import cn.uc.paysdk.log.impl.SystemLogFormatter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 日志文件的读写及上传工具
 * 
 */
public class LogUtil {

	private static final String TAG = "LogUtil";
	/**
	 * 上传文件名下标的循环上限
	 */
	static final int CYCLE = 1 << 30;

	/**
	 * 上传文件名下标
	 */
	private static int next;

	/**
	 * fatal日志文件名前缀，格式为：fatal_{yyyyMMdd}_log
	 */
	public static final String FATAL_FILE_NAME_SUFFIX = "fatal";
	/**
	 * sys日志文件名前缀，格式为：sys_{yyyyMMdd}_log
	 */
	public static final String SYS_FILE_NAME_SUFFIX = "sys";
	/**
	 * stat日志文件名前缀，格式为：stat_{yyyyMMdd}_log
	 */
	public static final String ACTION_FILE_NAME_SUFFIX = "stat";

	/**
	 * 上传时的文件名后缀，后面再拼接一个自增的下标
	 */
	public static final String UPLOAD_FILE_NAME_SUFFIX = "_upload";

	/**
	 * mark日志文件名前缀，格式为：mark_{yyyyMMdd}_log
	 */
	public static final String MARK_FILE_NAME_SUFFIX = "mark";

	/**
	 * ANR log
	 */
	public static final String ANR_FILE_NAME_SUFFIX = "anr";

	/**
	 * 上传文件名中的时间格式
	 */
	static final String FORMATTER = "yyyyMMddHHmmss";

	/**
	 * 长度
	 */
	static final int FORMATTER_LEN = FORMATTER.length();

	/**
	 * 日志文件名中的日期格式
	 */
	static final String YMD_FORMATTER = "yyyyMMdd";

	/**
	 * yyyyMMdd的长度
	 */
	static final int YMD_FORMATTER_LEN = YMD_FORMATTER.length();

	/**
	 * 格式化时间
	 */
	public static String formatDate(Date date) {
		return DateUtil.format(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 按照指定的格式化时间
	 * @param date
	 * @param formatter
	 * @return
	 */
	public static String formatDate(Date date, String formatter) {
		return DateUtil.format(date, formatter);
	}

	/**
	 * 根据日志类型产生日志文件名
	 * 
	 * @param id
	 * @return
	 */
	public static String generateLogFileName(int id) {
		String suffix = "";
		// Example: id 2 gives stat_{today as yyyyMMdd}_log; an id outside 1 to 5 leaves the prefix
		// empty, giving _{yyyyMMdd}_log.
		switch (id) {
		case 1:
			suffix = SYS_FILE_NAME_SUFFIX;
			break;
		case 2:
			suffix = ACTION_FILE_NAME_SUFFIX;
			break;
		case 3:
			suffix = MARK_FILE_NAME_SUFFIX;
			break;
		case 4:
			suffix = FATAL_FILE_NAME_SUFFIX;
			break;
		case 5:
			suffix = ANR_FILE_NAME_SUFFIX;
			break;
		}
		final String date = formatDate(new Date(), YMD_FORMATTER);
		StringBuilder path = new StringBuilder(suffix).append('_').append(date)
				.append("_log");
		return path.toString();
	}

	/**
	 * 产生上传log时的文件名格式
	 * 
	 * @param name
	 * @return
	 */
	public static String generateUploadingLogFileName(String name) {
		// 将后面的yyyyMMdd替换为yyyyMMddHHmmss
		String time = formatDate(new Date(), FORMATTER);
		// Every run of 8 digits becomes the 14-digit time, then _upload plus the counter is
		// appended. For example, sys_{yyyyMMdd}_log with counter 3 becomes
		// sys_{yyyyMMddHHmmss}_log_upload3.
		String uploadTimeName = name.replaceAll("[0-9]{8}", time);
		StringBuilder targetName = new StringBuilder(
				LogUtil.UPLOAD_FILE_NAME_SUFFIX);
		targetName.append(LogUtil.randomNextInt());
		uploadTimeName = new StringBuilder(uploadTimeName)
				.append(targetName.toString()).toString();
		return uploadTimeName;
	}

	/**
	 * 获取文件名中的日期
	 * 
	 * @param fileName
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date getDateFromFileName(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		// 构建的文件名格式为prefix_{date}_log,查找里面的{date}
		String[] datas = fileName.split("_");
		if (datas != null) {
			if (datas.length < 2) {
				return null;
			}
			// The second underscore field is the date. Length 14 means an upload name and length 8
			// a daily file; any other length leaves formatterLen at -1 and returns null.
			final String dateStr = datas[1];
			String formatter = null;
			int formatterLen = -1;
			if (dateStr.length() == FORMATTER_LEN) {
				formatter = FORMATTER;
				formatterLen = FORMATTER_LEN;
			} else if (dateStr.length() == YMD_FORMATTER_LEN) {
				formatter = YMD_FORMATTER;
				formatterLen = YMD_FORMATTER_LEN;
			}
			if (formatterLen > 0) {
				if (TextUtils.isEmpty(formatter)) {
					return null;
				}

				try {
					// A parse failure is printed and falls through to the null return.
					return DateUtil.parse(dateStr.substring(0, formatterLen),
							formatter);
				} catch (Exception e) {
					// 格式可能不对,直接返回
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 查看一个输入流中的log条数
	 * 
	 * @param input
	 * @return
	 */
	public static int getLogCount(InputStream input) {
		int count = 0;
		DataInputStream dataIn = null;
		try {
			dataIn = new DataInputStream(input);
			// The loop relies on available() reaching zero at the end of the data. Each record is
			// its readInt length followed by that many bytes.
			while (dataIn.available() > 0) {
				// record length
				int recordLen = dataIn.readInt();
				// skipBytes may skip fewer bytes than asked, but the record is still counted.
				dataIn.skipBytes(recordLen);
				count++;
			}
			return count;
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Closing the DataInputStream also closes the caller's stream. After an error, the
			// count reached so far is returned.
			StreamUtil.close(dataIn);
		}
		return count;
	}

	/**
	 * 查看一个文件日志中的log条数
	 * 
	 * @param filePath
	 * @return
	 */
	public static int getLogCount(final String filePath) {
		int count = 0;
		try {
			// The inner call closes this FileInputStream. A missing file is caught here and yields
			// 0.
			count = getLogCount(new FileInputStream(filePath));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 获取对应的 LogFormatter
	 * 
	 * @param filePath
	 * @return
	 */
	private static LogFormatter getLogFormatter(final String filePath) {
		// The last path segment is the file name. Prefixes are tested in the order sys, stat,
		// fatal, anr, and any other name yields null.
		final String[] splits = filePath.split(File.separator);
		if (splits != null && splits.length > 0) {
			final String fileName = splits[splits.length - 1];
			if (fileName.startsWith(SYS_FILE_NAME_SUFFIX)) {
				return new SystemLogFormatter();
			}
			if (fileName.startsWith(ACTION_FILE_NAME_SUFFIX)) {
				return new ActionLogFormatter();
			}
			if (fileName.startsWith(FATAL_FILE_NAME_SUFFIX)) {
				return new FatalLogFormatter();
			}
			if (fileName.startsWith(ANR_FILE_NAME_SUFFIX)) {
				return new ANRLogFormatter();
			}
		}

		return null;
	}

	/**
	 * 新的log format
	 * 
	 * @param filePath
	 * @param logs
	 * @return
	 * @throws JSONException
	 */
	private static String handleNewLogFormat(final String filePath,
			final JSONArray logs) throws JSONException {
		final LogFormatter logFormater = getLogFormatter(filePath);
		// When getLogFormatter returns null, this call throws NullPointerException, which
		// uploadLogFile's Throwable catch turns into false.
		return logFormater.format(LogContext.getInstance(), logs);
	}

	/**
	 * 产生一个自增的下标，用于上传文件名，超过CYCLE后归零
	 * 
	 * @return
	 */
	private static int randomNextInt() {
		// Values run 1 up to CYCLE (2^30); the next call exceeds it and returns 0, after which
		// counting restarts at 1.
		next++;
		// 限定循环
		if (next > CYCLE) {
			next = 0;
		}
		return next;
	}

	/**
	 * 读取一个输入流中的log
	 * 
	 * @param input
	 * @return
	 */
	public static JSONArray readLog(InputStream input) {
		final JSONArray reads = new JSONArray();
		DataInputStream dataIn = null;
		try {
			dataIn = new DataInputStream(input);
			// 读log
			byte[] buffer = null;
			while (dataIn.available() > 0) {
				// record length
				int recordLen = dataIn.readInt();
				// The buffer is sized from the stored length, and a single read may fill it only
				// partly; a mismatch is only logged.
				buffer = new byte[recordLen];
				int readLen = dataIn.read(buffer);
				if (readLen != recordLen) {
					// 实际读取的长度与记录的长度不同，可能导致后面的读取错乱
					Log.w(TAG, "read log error");
				}
				String log = new String(buffer, "UTF-8");
				// Putting at index length() appends. If an exception occurs, the records read
				// before it are still returned.
				reads.put(reads.length(), log);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtil.close(dataIn);
		}
		return reads;
	}

	/**
	 * 根据文件路径,读取文件logs,构建后上传，如果成功则删除该文件
	 * 
	 * @param filePath
	 * @param ifDelete
	 *            是否上传完成后在再删除掉
	 * @return 读取或构建失败返回false,否则返回true
	 */
	public static boolean uploadLogFile(String filePath, boolean ifDelete) {
		final File file = new File(filePath);
		// 不存在则直接返回
		if (!file.exists()) {
			// A missing file counts as success so callers do not retry it.
			return true;
		}
		FileInputStream inStream = null;
		try {
			inStream = new FileInputStream(file);
			JSONArray logs = readLog(inStream);
			// 按文件类型重新构建log
			String nlog = handleNewLogFormat(filePath, logs);
			if (TextUtils.isEmpty(nlog)) {
				// An empty rebuilt log returns true without deleting the file.
				return true;
			}
			// Resetting the flag before posting stops a success from an earlier upload from
			// causing this file to be deleted.
			LogContext.sIsUploadSuccess = false;
			final String directURL = "http://log.pay.example:8080/psdk/logv3.htm";
			final String host = UCDNSHelper.getHostName(directURL);
			String replaceHostURLToIpURL = UCDNSHelper.replaceHostURLToIpURL(directURL);
			if (TextUtils.isEmpty(replaceHostURLToIpURL)) {
				// 没有可用的IP地址，直接用域名上传，失败则请求UCDns获取IP再试
				try {
					LogContext.sIsUploadSuccess = LogUploadUtil.postLogToRemoteServerByBatch(directURL, nlog);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					// The DNS answer is kept and becomes the retry target for the IP branch below.
					replaceHostURLToIpURL = UCDNSHelper.requestUCDNSForIP(UCDNSHelper.getHostName(directURL));
				} catch (IOException e) {
					e.printStackTrace();
					replaceHostURLToIpURL = UCDNSHelper.requestUCDNSForIP(UCDNSHelper.getHostName(directURL));
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(replaceHostURLToIpURL)) {
				// A bare IP is turned into a full URL; a value that is not an IP is posted as it
				// stands.
				if (UCDNSHelper.isIP(replaceHostURLToIpURL)) {
					replaceHostURLToIpURL = UCDNSHelper.replaceHostURLToIpURL(directURL,
							replaceHostURLToIpURL);
				}
				if(!TextUtils.isEmpty(replaceHostURLToIpURL)){
					try {

						LogContext.sIsUploadSuccess = LogUploadUtil.postLogToRemoteServerByBatch(replaceHostURLToIpURL, nlog);

					} catch (ClientProtocolException e) {
						// 说明此对应的IP不可用
						UCDNSHelper.setUnusedIPFromCacheByHostName(host, UCDNSHelper.getHostName(replaceHostURLToIpURL));
						e.printStackTrace();
					} catch (IOException e) {
						// 说明此对应的IP不可用
						UCDNSHelper.setUnusedIPFromCacheByHostName(host, UCDNSHelper.getHostName(replaceHostURLToIpURL));
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// The file is deleted only when a post in this call set the flag and ifDelete is true.
			if (LogContext.sIsUploadSuccess && ifDelete) {
				file.delete();
			}
			return true;
		} catch (JSONException e) {
			// Unformattable content is dropped by deleting the file, and false is returned.
			file.delete();
			return false;
		} catch (Throwable e) {
			e.printStackTrace();
			// Any other failure keeps the file and returns false.
			Log.e(TAG, "upload failed:" + e.toString());
		} finally {
			StreamUtil.close(inStream);
		}
		return false;
	}

	/**
	 * 将一个log写入对应的out里面：先写入int的日志长度，再写入UTF-8编码的日志内容
	 * 
	 * @param out
	 * @param log
	 * @return
	 */
	public static boolean writeLog(final OutputStream out, final String log) {
		DataOutputStream dataOut = null;
		try {
			dataOut = new DataOutputStream(out);
			// The length is the UTF-8 byte count, not the character count; for example, "é" is
			// written as length 2.
			dataOut.writeInt(log.getBytes("UTF-8").length);// 写入对应长度
			dataOut.write(log.getBytes("UTF-8"));
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing dataOut also closes out, so each call writes exactly one record and ends
			// that stream.
			StreamUtil.close(dataOut);
		}
		return true;
	}

	/**
	 * 将一个log追加写入指定路径的文件，目录不存在时先创建目录
	 * 
	 * @param path
	 *            日志文件路径
	 * @param log
	 *            具体的log
	 * @return 写入成功返回true，否则返回false
	 */
	public static boolean writeLog(final String path, final String log) {
		boolean writeable = false;
		try {
			File logFile = new File(path);
			if (!logFile.exists()) {
				File parent = logFile.getParentFile();
				// A null parent leaves writeable false, so nothing is written and false is
				// returned.
				if (parent == null) {
					final String merror = "getParentFile result in null, path:"
							+ path;
					Log.e(TAG, merror);
				} else if (!parent.exists()) {
					// Only the directory is created here; the file itself is created by
					// FileOutputStream.
					writeable = parent.mkdirs(); // 如果不存在，先创建目录
					if (!writeable) {
						final String merror = "mkdir|createNewFile for writeLog to path:"
								+ path + " failed!";
						Log.e(TAG, merror);
					}
				} else {
					writeable = true;
				}
			} else {
				writeable = true;
			}
			// 写入
			if (writeable) {
				// Append mode adds one framed record to the end of the file, and writeLog(out,
				// log) closes it.
				FileOutputStream out = new FileOutputStream(path, true);
				return writeLog(out, log);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
