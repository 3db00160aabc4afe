/*
 * Builds storage files for recorded video, audio and PDF handouts, and grabs a video's first
 * frame. Most file methods count storages through SystemSizeUtils and read the saved root labels
 * from SharedpreferencesUtil. They use the SD card path only when the real root contains 外置 but
 * not 内置 and more than one storage exists; otherwise they may rewrite the saved root and build
 * under getRootPath. Each then creates its djsvideos/CC subfolder and the file, and failures are
 * logged and surface as a null return or as a File that may not exist on disk.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class MediaUtil {
	/**
	 * java反射机制 获取第一帧
	 */
	public static Bitmap getVideoFirstFrame(Context context, Uri uri) {
		// Stays null on any failure, because every error from lookup, data source or frame
		// decoding lands in the catch below.
		Bitmap b = null;
		Object retriver = null;
		try {
			// MediaMetadataRetriever is loaded and invoked by reflection, so every call goes
			// through Method.invoke and any error becomes a caught Throwable.
			Class<?> retriverClass = Class
					.forName("android.media.MediaMetadataRetriever");
			retriver = retriverClass.newInstance();

			// 利用反射调用方法
			Method m_setDataSource = retriverClass.getMethod("setDataSource",
					Context.class, Uri.class);
			m_setDataSource.invoke(retriver, context, uri);
			// 调用getFrameAtTime方法
			Method m_getFrameAtTime = retriverClass.getMethod("getFrameAtTime");
			b = (Bitmap) m_getFrameAtTime.invoke(retriver);

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Release runs in finally so the retriever is freed whether or not a frame was
			// obtained; it is skipped only when construction itself failed.
			if (retriver != null) {
				try {
					retriver.getClass().getMethod("release").invoke(retriver);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return b;
	}

	/**
	 * Suffixes for the last argument of the create methods; name and suffix are joined with
	 * concat, so the dot must be part of the suffix.
	 */
	public static final String MP3_FILE_SUFFIX = ".mp3";
	public static final String PCM_FILE_SUFFIX = ".pcm";
	public static final String MP4_FILE_SUFFIX = ".mp4";
	public static final String PDF_FILE_SUFFIX = ".pdf";

	/**
	 * 在sd卡生成视频所保存的文件
	 * 
	 * @return file
	 */
	public static File createvideoFile(Context context, String name,
			String mp3Suffix) {
		// Returns null when external storage is not mounted; otherwise name lesson1 with suffix
		// .mp4 gives root/djsvideos/CC/tempVideo/lesson1.mp4.
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			int resizeNum = 0;
			List avaliableStorages = SystemSizeUtils
					.getAvaliableStorages(context);

			// resizeNum is 1 only when more than one storage is reported, and the external-card
			// branch needs it nonzero.
			if (avaliableStorages.size() > 1) {
				resizeNum = 1;
			} else {
				resizeNum = 0;
			}
			String externalStorageDirectory;
			// A real root containing 内置 falls through to the shared path below; only 外置 with two
			// or more storages uses the SD card path and returns early.
			if (SharedpreferencesUtil.getRootPathReal(context)
					.contains("内置")) {
				// 内置sd卡 pass
			} else if (SharedpreferencesUtil.getRootPathReal(
					context).contains("外置") && resizeNum != 0) {
				/** 外置sd卡 **/
				externalStorageDirectory = SharedpreferencesUtil
						.getSdCardPath(context);
				File pdfFile = new File(externalStorageDirectory);
				// 创建文件夹(如果文件目录不存在)
				File pdfFilePath = new File(pdfFile
						+ "/djsvideos/CC/tempVideo/");
				if (!pdfFilePath.exists() || !pdfFilePath.isDirectory()) {
					pdfFilePath.mkdirs();
				}
				file = new File(pdfFilePath + File.separator
						+ name.concat(mp3Suffix));
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return file;
			}
			// With at most one storage the saved root is overwritten with 内置sd卡 plus the app's
			// Downloads directory before getRootPath is read.
			if (resizeNum == 0) {
				// sdCard
				SharedpreferencesUtil.saveRootPath(
						context,
						"内置sd卡"
								+ context.getExternalFilesDir(
										Environment.DIRECTORY_DOWNLOADS)
										.getPath());
			}
			externalStorageDirectory = SharedpreferencesUtil
					.getRootPath(context);
			File pdfFile = new File(externalStorageDirectory);
			// 创建文件夹(如果文件目录不存在)
			File pdfFilePath = new File(pdfFile
					+ "/djsvideos/CC/tempVideo/");
			if (!pdfFilePath.exists() || !pdfFilePath.isDirectory()) {
				pdfFilePath.mkdirs();
			}
			file = new File(pdfFilePath + File.separator
					+ name.concat(mp3Suffix));
			// An existing file is reused as is; if createNewFile throws, the error is logged and
			// the File is still returned.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * 创建PDF文件夹
	 */
	public static File createPdfFile(Context context, String pdfName) {
		// Any exception in the body is logged and turns into a null return.
		try {
			int resizeNum = 0;
			String rootPathReal = SharedpreferencesUtil
					.getRootPathReal(context);
			List avaliableStorages = SystemSizeUtils
					.getAvaliableStorages(context);
			if (avaliableStorages.size() > 1) {
				resizeNum = 1;
			} else {
				resizeNum = 0;
			}
			if (rootPathReal.contains("内置")) {
				// 内置sd卡 pass
			} else if (rootPathReal.contains("外置") && resizeNum != 0) {
				/** 外置sd卡 **/
				File pdfFile = new File(
						SharedpreferencesUtil.getSdCardPath(context)
								+ "/djsvideos/CC/jiangyiPDF/" + pdfName);
				// 创建文件夹(如果文件目录不存在)
				if (!pdfFile.getParentFile().exists()) {
					pdfFile.getParentFile().mkdirs();
				}
				// 文件存在则删除
				if (pdfFile.exists()) {
					pdfFile.delete();
				}
				pdfFile.createNewFile();
				return pdfFile;
			}
			// Unlike the video and audio methods, the root is rewritten only when at least one
			// storage was reported; with zero it keeps whatever root is already saved.
			if (resizeNum == 0 && avaliableStorages.size() > 0) {
				// sdCard
				SharedpreferencesUtil.saveRootPath(
						context,
						"内置sd卡"
								+ context.getExternalFilesDir(
										Environment.DIRECTORY_DOWNLOADS)
										.getPath());
			}
			File pdfFile = new File(SharedpreferencesUtil.getRootPath(context)
					+ "/djsvideos/CC/jiangyiPDF/" + pdfName);
			// 创建文件夹(如果文件目录不存在)
			if (!pdfFile.getParentFile().exists()) {
				pdfFile.getParentFile().mkdirs();
			}
			// 文件存在则删除
			if (pdfFile.exists()) {
				// Delete-then-create hands back an empty file even when one with this name already
				// existed.
				pdfFile.delete();
			}
			pdfFile.createNewFile();
			return pdfFile;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取PDF文件,不存在时才创建
	 */
	public static File createPdfFileButDontCreateNewFile(Context context,
			String pdfName) {
		try {
			int resizeNum = 0;
			String rootPathReal = SharedpreferencesUtil
					.getRootPathReal(context);
			List avaliableStorages = SystemSizeUtils
					.getAvaliableStorages(context);
			if (avaliableStorages.size() > 1) {
				resizeNum = 1;
			} else {
				resizeNum = 0;
			}
			String externalStorageDirectory;
			File pdfFile;
			// The same choice as createPdfFile folded into one condition; the folder root comes
			// from the same preference as the file path, so both stay in step.
			if (!rootPathReal.contains("内置")
					&& rootPathReal.contains("外置") && resizeNum != 0) {
				/** 外置sd卡 **/
				pdfFile = new File(SharedpreferencesUtil.getSdCardPath(context)
						+ "/djsvideos/CC/jiangyiPDF/" + pdfName);
				externalStorageDirectory = SharedpreferencesUtil
						.getSdCardPath(context);
			} else {
				if (resizeNum == 0 && avaliableStorages.size() > 0) {
					// sdCard
					SharedpreferencesUtil.saveRootPath(
							context,
							"内置sd卡"
									+ context.getExternalFilesDir(
											Environment.DIRECTORY_DOWNLOADS)
											.getPath());
				}
				pdfFile = new File(SharedpreferencesUtil.getRootPath(context)
						+ "/djsvideos/CC/jiangyiPDF/" + pdfName);
				externalStorageDirectory = SharedpreferencesUtil.getRootPath(context);
			}
			File pdFilePath = new File(new File(externalStorageDirectory)
					+ "/djsvideos/CC/jiangyiPDF/");
			if (!pdFilePath.exists() || !pdFilePath.isDirectory()) {
				pdFilePath.mkdirs();
			}
			// Unlike createPdfFile, an existing file keeps its content, so a PDF saved earlier is
			// returned as it is.
			if (!pdfFile.exists()) {
				pdfFile.createNewFile();
			}
			return pdfFile;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 在sd卡生成录音所保存的文件
	 * 
	 * @return file
	 */
	public static File createAudioFile(Context context, String name,
									   String mp3Suffix) {
		// Same root selection as createvideoFile but under tempAudio, and a folder that cannot be
		// created yields null instead of a File in a missing directory.
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			int resizeNum = 0;
			List avaliableStorages = SystemSizeUtils
					.getAvaliableStorages(context);

			if (avaliableStorages.size() > 1) {
				resizeNum = 1;
			} else {
				resizeNum = 0;
			}
			String externalStorageDirectory;
			if (SharedpreferencesUtil.getRootPathReal(context)
					.contains("内置")) {
				// 内置sd卡 pass
			} else if (SharedpreferencesUtil.getRootPathReal(
					context).contains("外置") && resizeNum != 0) {
				/** 外置sd卡 **/
				externalStorageDirectory = SharedpreferencesUtil
						.getSdCardPath(context);
				File pdfFile = new File(externalStorageDirectory);
				// 创建文件夹(如果文件目录不存在)
				File pdfFilePath = new File(pdfFile
						+ "/djsvideos/CC/tempAudio/");
				if (!pdfFilePath.exists() || !pdfFilePath.isDirectory()) {
					if (!pdfFilePath.mkdirs()) {
						return null;
					}
				}
				file = new File(pdfFilePath + "/"
						+ name.concat(mp3Suffix));
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return file;
			}
			// The Downloads File is appended directly; string concatenation uses File.toString,
			// which is its path.
			if (resizeNum == 0) {
				// sdCard
				SharedpreferencesUtil.saveRootPath(
						context,
						"内置sd卡"
								+ context.getExternalFilesDir(
										Environment.DIRECTORY_DOWNLOADS)
				);
			}
			externalStorageDirectory = SharedpreferencesUtil
					.getRootPath(context);
			File pdFilePath = new File(new File(externalStorageDirectory)
					+ "/djsvideos/CC/tempAudio/");
			if (!pdFilePath.exists() || !pdFilePath.isDirectory()) {
				if (!pdFilePath.mkdirs()) {
					return null;
				}
			}
			file = new File(pdFilePath + "/"
					+ name.concat(mp3Suffix));
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * Skips the preference logic and always writes under the primary external storage directory in
	 * tempAudio/culomnAudio.
	 */
	public static File createAudioFileForColumn(String name, String mp3Suffix) {
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File externalStorageDirectory = Environment.getExternalStorageDirectory();

			File pdFilePath = new File(externalStorageDirectory
					+ "/djsvideos/CC/tempAudio/" + "culomnAudio/");
			if (!pdFilePath.exists() || !pdFilePath.isDirectory()) {
				if (!pdFilePath.mkdirs()) {
					return null;
				}
			}
			// The name is trimmed before the suffix is added, so " intro " with .mp3 becomes
			// intro.mp3.
			String path = pdFilePath + "/"
					+ name.trim().concat(mp3Suffix);
			file = new File(path);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
}
