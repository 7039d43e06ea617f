/*
 * Downloads a URL into a local file, acting as the HttpTask that receives the DNS, connect, header
 * and body-chunk callbacks for its own request. start first picks a save location with
 * checkLocalPath: the first path may resume from an existing file's length, while the second only
 * supplies a directory. It then builds an HttpDownloadRequest and runs it. onResponseHeaders works
 * out the final name and extension, checks free space and opens the temp file in append mode;
 * onResponseData appends each chunk and throttles progress callbacks, and finishDownload closes
 * the stream and renames the temp file. The volatile cancelled flag set by cancel is checked
 * between steps, so callbacks return -2 early and onFinish and reportError stay silent.
 */
package com.iflytek.common.lib.http.request;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.ConnectStageListener;
import app.DnsStageListener;
import app.HttpDownloadRequest;

import com.iflytek.common.lib.http.core.HttpClient;
import com.iflytek.common.lib.http.core.HttpTask;
import com.iflytek.common.lib.http.core.request.TextRequest;
import com.iflytek.common.lib.http.interfaces.HttpContext;
import com.iflytek.common.lib.http.interfaces.HttpDownload;
import com.iflytek.common.lib.http.listener.OnHttpDownloadListener;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.SdCardUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:
 * 实现了{@link HttpTask}接口, 并提供了设置其成员监听的方法{@link OnHttpDownloadListener}
 */
public class HttpDownloadTask implements HttpTask, HttpDownload {
	
	private TextRequest request;
	/**
	 * Written by the synchronized cancel and read by the callbacks without a lock, hence volatile;
	 * start never clears it, so a cancelled task stays cancelled.
	 */
	private volatile boolean cancelled;
	private OnHttpDownloadListener listener;
    private long taskId;
    private int downloadType;
    
    /**
     * Set only by checkLocalPath; it stays null when no usable path was found, and
     * onResponseHeaders then returns 801818.
     */
    private String saveDirectory;    
    /**
     * File that bytes are appended to: either the existing file from the first path when resuming,
     * or the derived name plus ".tmp".
     */
    private String tempFilePath;
    private String targetPath;
    private boolean useExistingFile;
    /**
     * Extension with its leading dot; finishDownload puts it in place of the temp file's last
     * extension.
     */
    private String fileExtension;
    private FileOutputStream outputStream;
    private long totalLength;
    private long downloadedBytes;
    private String errorMessage;
    
    /**
     * Bytes that must pile up between two progress callbacks, set to one hundredth of totalLength.
     */
    private long progressStep;
    private long lastNotifiedBytes;
    private long lastProgressTime;
    private boolean keepAlive;
    
    private HttpClient httpClient;
    
    /**
     * Matches only the quoted form, such as attachment; filename="a/b.zip", where group 1 is
     * a/b.zip; an unquoted filename gives no match.
     */
    private static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");  
    
    /**
     * The task id is the current time in milliseconds and the type is 0.
     */
    public HttpDownloadTask() {
    	this(System.currentTimeMillis(), 0, null);      
    }
    
    public HttpDownloadTask(int downloadType,  
            HttpContext context,boolean keepAlive) {
        
        this(System.currentTimeMillis(), downloadType, context,keepAlive);      
    }
    public HttpDownloadTask(int downloadType,  
            HttpContext context) {
        
       this(System.currentTimeMillis(), downloadType, context);      
    }
    /**
     * Each task owns its own HttpClient; keepAlive keeps its default of false here.
     */
    public HttpDownloadTask(long taskId, int downloadType,  
    		HttpContext context) {
    
    	this.taskId = taskId;
    	this.downloadType = downloadType;
    	httpClient = new HttpClient(null);
    }
    
    public HttpDownloadTask(long taskId, int downloadType,  
    		HttpContext context,boolean keepAlive) {
    	this.taskId = taskId;
    	this.downloadType = downloadType;
    	httpClient = new HttpClient(null);
    	this.keepAlive=keepAlive;
    }
    
    @Override
    public void setOnHttpDownloadListener(OnHttpDownloadListener listener) {
    	this.listener = listener;
    }
    
    // 先尝试第一个路径（允许续传），不可用时再使用第二个路径
    @Override
    public void start(String url, String defaultFilePath,
    		String currentFilePath, boolean useExistingFile, String referer) {
    	
        if (Logging.isDebugLogging()) {
            Logging.d("HttpDownload", "currentPath : " + defaultFilePath
                    + ", specifiedPath : " + currentFilePath + ", url : "
                    + url);
        }

        // Cleared so that a message from an earlier run cannot be reported for this one.
        errorMessage = null;

        // Storage is checked before any path; on failure 801801 is reported with type 3 and no
        // request is made.
        if (!SdCardUtils.checkSDCardStatus()) {
            reportError(801801, 3, null);
            return;
        }
        // Only the first checkLocalPath call can set this, so a leftover value would otherwise
        // turn a fresh download into a resume.
        tempFilePath = null;
        // 尝试第一种存储路径 
        long offset = checkLocalPath(defaultFilePath, false);
        
        // 如果当前存储路径无法使用，使用指定路径                
        if (offset < 0) {
            // With finalCheck true, every non-empty path yields offset 0, so offset stays negative
            // here only when currentFilePath is empty as well.
            offset = checkLocalPath(currentFilePath, true);
        }
        // 存储路径无法使用，通报错误
        if (offset < 0) {
            // Example: defaultFilePath "/a/b", empty currentFilePath and useExistingFile false
            // give "cp:/a/b,co:false,of:-1".
            StringBuilder desc = new StringBuilder();
            if (!TextUtils.isEmpty(defaultFilePath)) {
                desc.append("cp:" + defaultFilePath + ",");
            }
            if (!TextUtils.isEmpty(currentFilePath)) {
                desc.append("sp:" + currentFilePath + ",");
            }
            desc.append("co:" + useExistingFile + ",");
            desc.append("of:" + offset);
            reportError(801817, 3, desc.toString());
            return;
        }
     // 续传、覆盖、重传
        this.useExistingFile = useExistingFile;
        // Starting from the resume offset makes the free-space check and progress count bytes
        // already on disk: with 300 bytes present and a total of 1000, only 700 must be free.
        downloadedBytes = offset;
        // The task is passed as the callback target, together with stage listeners that forward to
        // onDnsResolved and onConnected.
        request = new HttpDownloadRequest(this, url, new DnsStageListener(this),
                new ConnectStageListener(this),keepAlive,referer);
        request.setHttpTask(this);
        httpClient.execute(request);
    	
    }
    
    /**
     * 检查传入的路径
     * @param path 传入路径
     * @param finalCheck 是否为最后一次检查
     * @return -1代表不合法的路径，其他值代表续传偏移位置
     */
    private long checkLocalPath(String path, boolean finalCheck) {
        long ret = -1;
        if (!TextUtils.isEmpty(path)) {
            File destFile = new File(path);
            if (destFile.exists()) {
                // An existing directory is used as is and gives offset 0, so nothing is resumed.
                if (destFile.isDirectory()) {
                	// 文件夹保存方式
                    saveDirectory = path;
                    ret = 0;
                } else {
                	// 文件保存方式
                    saveDirectory = destFile.getParentFile().getAbsolutePath();
                    if (!finalCheck) {
                    	// 此时允许进行续传
                        tempFilePath = path;
                        long length = destFile.length();
                        ret = length;
                    } else {
                    	// 此时返回断点为零
                        ret = 0;
                    }
                }
            } else {
            	// 无法使用指定路径
                if (finalCheck) {
                    // A missing path is accepted only on the final check: a trailing separator
                    // keeps the whole path as the directory, otherwise the part before the last
                    // separator is used, so "/sdcard/dl/app.apk" gives "/sdcard/dl"; a path with
                    // no separator is used whole.
                    if (path.endsWith(File.separator)) {
                        saveDirectory = path;
                        ret = 0;
                    } else {
                        int last = path.lastIndexOf(File.separator);
                        if (last >= 0 && last < path.length()) {
                            saveDirectory = path.substring(0,
                                    path.lastIndexOf(File.separator));
                            // 当前路径无法使用，下载路径指定为其父级文件夹
                            ret = 0;
                        } else {
                            saveDirectory = path;
                            ret = 0;
                        }
                    }
                }
            }
        }
        return ret;
    }
	
	/**
	 * The flag is set before the request is cancelled, so callbacks still running see it at their
	 * next check.
	 */
	@Override
	public synchronized void cancel() {
		// 取消下载
		cancelled = true;
		if ( request != null ) {
			request.cancel();
		}
	}
	
	@Override
	public long getId() {
		return taskId;
	}

    /*
     * Extracts the quoted filename of an attachment Content-Disposition header,
     * or returns null if the header has no such filename.
     */
    private static String parseContentDisposition(String contentDisposition) {
        try {
            // guessFileName calls this only with a non-null header, since Pattern.matcher throws
            // on null.
            Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                return m.group(1);
            }
        } catch (IllegalStateException ex) {
             //This function is defined as returning null when it can't parse the header
        }
        return null;
    }

    /*
     * Returns the unique file path to download to and the file extension,
     * or null if no file name could be found.
     */
    private String[] resolveFileNameAndExtension(
    		String path, String url, String contentDisposition,
            String contentLocation, String mimeType, String referenceFilename) {
        if (Logging.isDebugLogging()) {
            Logging.d("HttpDownload", "url: " + url + ", contentDisposition: "
                    + contentDisposition + ", contentLocation: "
                    + contentLocation + ", mimeType: " + mimeType
                    + ", tempExtension: " + referenceFilename);
        }

        String[] arr = null;

        String filename = guessFileName(url, contentDisposition, contentLocation);
        if (filename != null) {
            String fileExtension = null;
            // An extension supplied by the listener for this downloadType takes priority over
            // anything derived from the name or MIME type.
            if (listener != null) {
                fileExtension = listener.getExtensionName(downloadType);
            }

            String baseName;
            // With a null MIME type, "report.pdf" keeps ".pdf" through chooseExtension, while
            // "report" gets ".bin" from the final fallback in guessExtensionFromMime.
            int index = filename.lastIndexOf('.');
            if (index < 0) {
                if (fileExtension == null) {
                    fileExtension = guessExtensionFromMime(mimeType, true);
                }
                baseName = filename;
            } else {
                if (fileExtension == null) {
                    fileExtension = 
                            chooseExtension(mimeType, filename, index);
                }
                baseName = filename.substring(0, index);
            }

            // 文件最终存放路径
            if (path != null && !path.endsWith(File.separator)) {
                path = path + File.separator;
            }

            // The base path, the extension and the ".tmp" reference are handed to
            // FileUtils.chooseUniqueFilename; its result becomes element 0 and the extension
            // element 1.
            String uniqueFilename =  
                    FileUtils.chooseUniqueFilename((path != null ? path + baseName
                            : baseName), fileExtension, referenceFilename);

            arr = new String[2];
            arr[0] = uniqueFilename;
            arr[1] = fileExtension;
        }
        return arr;
    }
    
    private static String guessFileName(String url, String contentDisposition,
            String contentLocation) {
        String filename = null;

        // Try to generate the filename by checking the content disposition.
        if (filename == null && contentDisposition != null) {
            filename = parseContentDisposition(contentDisposition);
            if (filename != null) {
                int index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }

        // If the filename is still null, try to generate it from the content location.
        if (filename == null && contentLocation != null) {
            contentLocation = Uri.decode(contentLocation);
            // A decoded Content-Location gives a name only when it neither ends with '/' nor
            // contains '?'.
            if (contentLocation != null && !contentLocation.endsWith("/")
                    && contentLocation.indexOf('?') < 0) {
                int index = contentLocation.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = contentLocation.substring(index);
                } else {
                    filename = contentLocation;
                }
            }
        }

        // Then try the last path segment of the url.
        if (filename == null) {
            url = Uri.decode(url);
            if (url != null && !url.endsWith("/") && url.indexOf('?') < 0) {
                int index = url.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = url.substring(index);
                }
            }
        }

        // A fallback for the filename.
        if (filename == null) {
            filename = "downloadfile";
        }
        // Normalize the filename
        return filename.replaceAll("[^a-zA-Z0-9\\.\\-_]+", "_");
    }
    
    /*
     * Guesses an extension from the mime type; falls back to ".txt" or ".bin"
     * only when finalExt is set.
     */
    private static String guessExtensionFromMime(String mimeType, boolean finalExt) {

        String extension = null;

        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                    mimeType);
            if (extension != null) {
                // MimeTypeMap returns the extension without a dot; one is added to match the other
                // extensions in this class.
                extension = "." + extension;
            }
        }

        // No extension known for the mime type, try a catchall.
        if (extension == null) {
            // When the map has no entry, "text/html" always gives ".html", other text types give
            // ".txt" only for a final guess, and non-text or null types give ".bin" only for a
            // final guess.
            if (mimeType != null
                    && mimeType.toLowerCase(Locale.ENGLISH).startsWith("text/")) {
                if (mimeType.equalsIgnoreCase("text/html")) {
                    extension = ".html";
                } else if (finalExt) {
                    extension = ".txt";
                }
            } else if (finalExt) {
                extension = ".bin";
            }
        }

        return extension;
    }
    
    /*
     * If mime type is ambiguous this function will choose the best file extension.
     */
    private static String chooseExtension(String mimeType, String filename,
            int index) {
        String extension = null;

        // If the mimetype from the filename is different from the mimetype
        // from the response, we want to move to an appropriate extension.
        if (mimeType != null) {
            // The MIME type implied by the text after the last dot is compared with the response's
            // type.
            String mimeTypeFromFilename = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(
                            filename.substring(filename.lastIndexOf('.') + 1));
            // compare the last segment of the extension against the mimeType.
            // If there's a mismatch, discard the entire extension.
            if (mimeTypeFromFilename == null
                    || !mimeTypeFromFilename.equalsIgnoreCase(mimeType)) {
                // A non-final guess can stay null, in which case the filename's own extension is
                // kept below.
                extension = guessExtensionFromMime(mimeType, false);
            }
        }

        if (extension == null) {
            // index points at the dot, so the extension keeps it, for example ".zip".
            extension = filename.substring(index);
        }
        return extension;
    }
    
    private void closeOutputStream() {
        // Close failures are ignored; the field is nulled either way, so any later onResponseData
        // returns 801815.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {

            }
            outputStream = null;
        }
    }

    @Override
    public void onDnsResolved() {
    	// Forwarded whether or not the task has been cancelled.
    	if ( listener != null ) {
    		listener.afterDns(this);
    	}
	}

	@Override
	public void onConnected() {
		if ( listener != null ) {
			listener.afterConnect(this);
		}
	}


	@Override
	public int onResponseHeaders(long totalLength, String contentType, String contentEncoding,
			String pragma, String requestUrl, String directUrl, String tokenData,
			String contentDisposition, String contentLocation) {
		// Returns 0 to continue, -2 when cancelled, and a positive error code otherwise; some
		// error codes also set errorMessage.
		int ret = 0;
		
		// 若取消下载，则直接退出
		if (cancelled ) {
			return -2;
		}
		
		String saveTo = null;
		
		if (saveDirectory == null) {
            ret = 801818;
		} else {
			String [] names = resolveFileNameAndExtension(saveDirectory, 
					(directUrl != null ? directUrl : requestUrl),
	                contentDisposition, contentLocation, contentType, ".tmp");
		    if (names == null) {
		        ret = 801819;
			} else {

				// A non-null tempFilePath means the first path is being resumed; the derived name
				// is then ignored but its extension is still kept.
				if ( tempFilePath == null ) 
				{
					saveTo = names[0];
					if ( saveTo == null ) {
						ret = 801816;
			            errorMessage = "file name is null";
						return ret;
					}
					// A new download writes to the derived name plus ".tmp"; finishDownload later
					// drops everything from the last dot and appends fileExtension.
					tempFilePath = saveTo + ".tmp";
				}
				fileExtension = names[1];
	        	
				if (Logging.isDebugLogging()) {
					Logging.d("HttpDownload", "onStart, bytesRead : " + downloadedBytes 
							+ ", length : " + totalLength);
					Logging.d("HttpDownload", "onStart, filename : " + tempFilePath 
							+ ", extension : " + fileExtension);
				}
				
				long availableSpace = SdCardUtils
						.getAvailableSpace(SdCardUtils.getExternalStorageDirectory());
				// Only the bytes still to come are compared with free space: a total of 1000 with
				// 300 already on disk needs 700.
				if (availableSpace < totalLength - downloadedBytes) {
				    errorMessage = "availableSpace is " + availableSpace
				            + ", while left size is " + (totalLength - downloadedBytes);
					ret = 801802;
					return ret;
				}
				
				// 新建路径
				File f = new File(saveDirectory);
				if ( f.exists() != true ) {
					f.mkdirs();
				}
				
				// 若取消下载，则直接退出
				if ( cancelled ) {
					ret = -2;
					return ret;
				}
				try {
				    this.totalLength = totalLength;
				    // Update the progress once every 1%
				    progressStep = (this.totalLength / 100);
				    lastProgressTime = SystemClock.elapsedRealtime();
				    lastNotifiedBytes = 0;
				    // Append mode keeps any resumed bytes and writes new data after them.
				    outputStream = new FileOutputStream(tempFilePath, true);
					// 若取消下载，则直接退出
					if ( cancelled ) {
						ret = -2;
						return ret;
					}
					if ( listener != null ) {
						listener.onStart(totalLength, contentType, contentEncoding, pragma,
								requestUrl, directUrl, tempFilePath, tokenData, this);
					}
				} catch (FileNotFoundException e) {
				    // A file that cannot be opened becomes 801803, with the exception's message
				    // kept in errorMessage.
				    if (Logging.isDebugLogging()) {
						Logging.e("HttpDownload", "onStart, create file error", e);
				    }
				    errorMessage = e.getMessage();
					ret = 801803;
				}
			}
		}
		
    	return ret;
    }
	@Override
	public int onResponseData(byte[] data, int length) {
		int ret = 0;
		
		// 若取消下载，则直接退出
		if ( cancelled ) {
			ret = -2;
			return ret;
		}
		if (outputStream != null) {
	        try {
	            // Cancellation is checked after the write and after the flush, so a chunk written
	            // just before cancel stays in the file.
	            outputStream.write(data, 0, length);
	            // 若取消下载，则直接退出
	            if ( cancelled ) {
	                ret = -2;
	                return ret;
	            }
	            outputStream.flush();
	            if ( cancelled ) {
	                ret = -2;
	                return ret;
	            }
	            // The counter grows only after the flush has succeeded.
	            downloadedBytes = downloadedBytes + length;
	            if ( listener != null ) {
	            	// A callback needs both progressStep new bytes and at least 40 ms since the
	            	// last one; the percentage is 0 when totalLength is not positive, and 500 of
	            	// 1000 bytes gives 50.
	            	if ( (downloadedBytes - lastNotifiedBytes) >= progressStep ){
	            		long now = SystemClock.elapsedRealtime();
	            		if ( now - lastProgressTime >= 40 ) {
	            			int progress = totalLength > 0 ? (int)(downloadedBytes*100/totalLength) : 0;
	            			listener.onProgress(downloadedBytes, progress,
	            				this);
	            			lastNotifiedBytes = downloadedBytes;
	            			lastProgressTime = now;
	            		}
	            	}
	            }
	        } catch ( Exception e ) {
	        	// The storage status picks the code for any write failure: 801802 if storage is
	        	// still available, otherwise 801801.
	        	ret = SdCardUtils.checkSDCardStatus() ? 801802 : 801801;
	        	errorMessage = e.getMessage();
	            return ret;
	        }
		} else {
		    ret = 801815;
		}
        return ret;
	}
	public void finishDownload() {
		closeOutputStream();

        File destinationFile = null;
        String descFile = null;
        
        if ((useExistingFile && targetPath != null)) {
            descFile = targetPath;
        } else if (!TextUtils.isEmpty(tempFilePath)) {
            // The final name replaces the text after the last dot of the temp path, so
            // "/sd/dl/app.apk.tmp" with ".apk" becomes "/sd/dl/app.apk"; a temp path without a dot
            // gives no name and the error branch below.
            int index = tempFilePath.lastIndexOf('.');
            if (index == -1) {
                descFile = null;
            } else {
                String nameWithoutExt = tempFilePath.substring(0, index);
                if (!TextUtils.isEmpty(nameWithoutExt)
                        && !TextUtils.isEmpty(fileExtension)) {
                    descFile = nameWithoutExt + fileExtension;
                }
            }
        }

        if (!TextUtils.isEmpty(descFile) && !TextUtils.isEmpty(tempFilePath)) {
            destinationFile = new File(descFile);
            if (destinationFile.exists()) {
                // An existing file at the target is deleted first so that renameTo can move the
                // temp file into its place.
                destinationFile.delete();
            }
            new File(tempFilePath).renameTo(destinationFile);
            if (!cancelled && listener != null) {
                listener.onFinish(descFile, this);
            }
        } else {
            // 非法的文件名
            if (listener != null) {
                // This error is sent without checking cancelled, unlike reportError.
                listener.onError(801820,
                        3, null, this, null, null,
                        null, null);
            }
        }
	}
	
	public void reportError(int error, int type, String desc) {
	    // The stream is closed before the listener hears of the error, and the listener is not
	    // told after cancel.
	    closeOutputStream();
		if ( cancelled != true && listener != null) {
			listener.onError(error, type, desc, this, null, null, null, null);
		}
	}
	
	public void reportErrorWithDetails(int error, int type,
	        String desc,String errorInfo,String contentEncoding,String pragma,String urlData) {
	    closeOutputStream();
		if ( cancelled != true && listener != null) {
			listener.onError(error, type, desc, this, errorInfo, contentEncoding, pragma, urlData);
		}
	}

	@Override
	public int getType() {
		return downloadType;
	}
	
	public void close() {
		closeOutputStream();
	}
	
	/**
	 * The count includes any resume offset taken in start.
	 */
	public static long getDownloadedBytes(HttpDownloadTask t) {
	    return t.downloadedBytes;
	}
}
