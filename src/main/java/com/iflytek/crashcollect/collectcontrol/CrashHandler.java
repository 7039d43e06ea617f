/*
 * Central controller of crash collection. start creates a background HandlerThread, restores the
 * cached user id and builds the Java, ANR and native collectors together with the storage, dump
 * and upload helpers. Collectors report through onCrash, which fills, stores, counts and uploads
 * each crash and then broadcasts it. Cross-process requests (upload trigger, flush, crash list,
 * UID change) travel as broadcasts limited to the app package. They come back through
 * CrashActionReceiver and sendMsg queues them on the worker thread, where dispatchMessage runs
 * them. The volatile stopped flag is set only by handleStop on that thread and makes later calls
 * return early.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.anr.AnrCacheCleaner;
import com.iflytek.crashcollect.anr.AnrCrashHandler;
import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.base.CrashMonitor;
import com.iflytek.crashcollect.baseinfocollect.BaseEnvironmentCollect;
import com.iflytek.crashcollect.baseinfocollect.BaseEnvironmentCollectImpl;
import com.iflytek.crashcollect.crashdata.CrashDataManager;
import com.iflytek.crashcollect.crashdata.CrashDataManagerImpl;
import com.iflytek.crashcollect.crashdata.CrashEntity;
import com.iflytek.crashcollect.crashupload.CrashUpLoadRequest;
import com.iflytek.crashcollect.crashupload.CrashUploader;
import com.iflytek.crashcollect.crashupload.CrashUploaderFactory;
import com.iflytek.crashcollect.dump.DumpDataHelper;
import com.iflytek.crashcollect.dump.DumpDataManager;
import com.iflytek.crashcollect.dump.DumpDataManagerImpl;
import com.iflytek.crashcollect.nativecrash.NativeCrashHandler;
import com.iflytek.crashcollect.processor.CrashProcessor;
import com.iflytek.crashcollect.processor.CrashProcessorFactory;
import com.iflytek.crashcollect.report.CrashReporter;
import com.iflytek.crashcollect.settings.CachedSettings;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * crash模块总控制类
 *
 */
public class CrashHandler implements CrashCallback {

	/**
	 * Message codes for the worker Handler. CrashActionReceiver passes the literal values 10003,
	 * 1009, 1004, 1006 and 1007, so changing a code here requires the same change there.
	 */
	private final int msgReserved = 10001;
	private final int msgHeartbeat = 10002;
	private final int msgReceiveCrash = 10003;
	private final int msgTriggerUpload = 1004;
	private final int msgStop = 1005;
	private final int msgCrashList = 1006;
	private final int msgFlush=1007;
	private final int msgException = 1008;          //非处理异常上报
	private final int msgUpdateUid = 1009;			//更新uid
	private final int msgClearAnrCache = 1010;		//清空ANR缓存文件

	//上下文
	private Context context;

	//状态数据
	private volatile boolean stopped;

	//服务处理类
	private CrashMessageHandler serviceHandler;

	//帮忙类
	private CrashMonitor javaCollector;                //java崩溃收集类
	private CrashMonitor nativeCollector;              //native崩溃收集类
	private CrashMonitor anrCollector;    				//ANR崩溃收集类
	private CrashActionReceiver crashReceiver;        //crash广播接收器
	private BaseEnvironmentCollect environmentCollect;//上下文信息类
	private CrashDataManager crashDataManager;        //crash管理类
	private DumpDataManager dumpManager;			//dump文件管理器
	private CrashUploader crashUpload;                //上传类
	/**
	 * start stores this request, and startCollectors hands it to the uploader only once; a later
	 * start replaces this field but not the uploader's copy.
	 */
	private CrashUpLoadRequest uploadRequest; //crash上报基本数据
	/**
	 * Settings cache; sendHeartbeat and initHeartbeat use it without a null check, so start must
	 * assign it before startCollectors runs.
	 */
	private CachedSettings cache;

	/**
	 * 创建对象
	 * @param context
	 */
	public CrashHandler(Context context) {
		// Only stores the context; nothing is collected until start is called.
		this.context = context;
		stopped = false;

	}

	/**
	 * 启动
	 */
	public void start(CrashUpLoadRequest request) {
		// The worker thread is created only on the first start and reused afterwards, so
		// everything the handler runs executes in order on that one background thread.
		if (null == serviceHandler) {
			//初始化handler
			HandlerThread thread = new HandlerThread("CrashHandler", Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();
			serviceHandler = new CrashMessageHandler(this, thread.getLooper());
		}

		CrashReporter.reportCrashInfo(context, "YOUR_APP_ID");
		
		//设置上传数据
		this.uploadRequest = request;

		//先取出cache中数据
		cache = CachedSettings.getInstance();
		// If the settings singleton has not been initialised yet, initialise it with this context
		// and fetch it again.
		if(cache == null ){
			CachedSettings.init(context);
			cache = CachedSettings.getInstance();
		}

		// 首先缓存中所有uid
		String uid = UserStrategy.getUid();
		// When no uid is set in memory, fall back to the cached uid and report it, so crashes
		// recorded after a restart carry the last stored uid.
		if( TextUtils.isEmpty(uid)) {
			String cacheUid = UserStrategy.getCacheUid();
			if(!TextUtils.isEmpty(cacheUid)){
				UserStrategy.setUid(cacheUid);
				CrashReporter.reportError(context, cacheUid);
			}
		}
		
		// startCollectors does its work only once; a second start only refreshes uploadRequest and
		// the uid.
		startCollectors();
	}


	/**
	 * 设置当前采集发生crash的进程名
	 *
	 * @param preocssName
	 */
	public void setProcessName(String preocssName){
		// Has effect only after startCollectors has created environmentCollect and only for a
		// non-empty name; earlier calls are dropped without notice.
		if(environmentCollect != null && !StringUtils.isEmpty(preocssName)){
			environmentCollect.setProcessName(preocssName);
		}
	}

	/**
	 * 启动各种crash 收集
	 */
	private void startCollectors(){
		// environmentCollect doubles as the started marker, so it must stay the first field
		// assigned below.
		if (environmentCollect != null) {
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "startImpl | it has started!");
			}
			return;
		}
		//缓存初始化
		environmentCollect = new BaseEnvironmentCollectImpl(context);
		// Storage and the uploader are built before any collector starts, because a collector may
		// call onCrash, which uses environmentCollect, crashDataManager and crashUpload.
		crashDataManager = new CrashDataManagerImpl(context, UserStrategy.isEnableUpload());

		dumpManager = new DumpDataManagerImpl(context);

		// 对Dump模块数据操作接口
		DumpDataHelper.setDumpDataManager(dumpManager);

		// The uploader receives the worker handler, which start has already created before calling
		// here.
		crashUpload = CrashUploaderFactory.create(context, crashDataManager,serviceHandler );
		crashUpload.setCrashUpLoadRequest(uploadRequest);

		// 监听未捕获异常
		if (UserStrategy.isEnableJavaCrashMonitor()) {
			// This is a different class with the same simple name as this one, hence the fully
			// qualified name.
			javaCollector = new com.iflytek.crashcollect.handler.CrashHandler(context);
			javaCollector.init(this);
			javaCollector.start();
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "startImpl | start java crash collector");
			}
		}

		// 监听ANR
		if (UserStrategy.isEnableAnrCrashMonitor()) {
			anrCollector = new AnrCrashHandler(context, serviceHandler);
			anrCollector.init(this);
			anrCollector.start();
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "startImpl | start anr crash collector");
			}
		}
		
		// 清空ANR缓存文件
		scheduleClearAnrCache();

		// 监听jni层异常
		if (UserStrategy.isEnableNativeCrashMonitor()) {
			nativeCollector = new NativeCrashHandler(context);
			nativeCollector.init(this);
			nativeCollector.start();
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "startImpl | start native crash collector");
			}
		}

		//心跳启动
		initHeartbeat();

		//启动Crash接收器
		registerCrashReceiver();

		// A process with uploading disabled does not upload itself. After getAppReportDelay
		// milliseconds it broadcasts a trigger, so a process with uploading enabled runs its
		// uploader.
		if (!UserStrategy.isEnableUpload()) {
			// 延时发广播通知其他进程触发上传
			int delay = UserStrategy.getAppReportDelay();

			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "startImpl | enable = false, delay = " + delay + "ms call trigger upload");
			}

			if (null != serviceHandler){
				// postDelayed runs TriggerUploadTask on the worker thread; unlike sendMsg, it does
				// not remove earlier pending tasks.
				serviceHandler.postDelayed(new TriggerUploadTask(this), delay);
			}
		}



	}


	/**
	 * 处理所有界面的crash基本收集工作
	 * @param crash
	 */
	@Override
	public void onCrash(final CrashInfo crash) {
		// Runs on whatever thread the collector calls from, or on the worker thread when
		// handleException delivers a caught exception.
		if (stopped) {
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "onCrash | stopped = true, return");
			}
			return;
		}

		if (null == crash) {
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "onCrash | crash is null--->return!");
			}
			return;
		}

		// type为1时先记录
		if(1 == crash.type){
			// A type 1 crash is counted before the fill and store steps, so its event is sent even
			// if those steps throw; other types are counted only after being stored.
			reportCrashCatched(crash);
		}

		// 填写通用部分crash字段
		environmentCollect.fillBasicCrashInfo(crash); 

		// 添加crash
		crashDataManager.addCrash(crash);

		// 记录捕获到的异常
		if( 1 != crash.type){
			reportCrashCatched(crash);
		}
		// 触发上传
		if(null != crashUpload && !UserStrategy.isCollectNotUpload()){
			// Reached only outside collect-only mode and while crashUpload is set; handleStop
			// nulls it.
			crashUpload.triggerUpload(false);
		}
		// 获取对应的处理器crashProcessor
		processCrash(crash);
		
	}

	/**
	 * 使用对应的处理器去处理crash
	 * @param crash
	 */
	private void processCrash(CrashInfo crash) {
		// The crash is first broadcast to every process of the package, then handled by the
		// processor the factory picks for it.
		sendCrashInfo(crash);

		// 交给对应的处理器处理
		CrashProcessor crashProcessor = CrashProcessorFactory.createProcessor(crash);
		crashProcessor.handleCrash(context, crash);
	}

	/**
	 * 处理非致命异常上报
	 * @param e 捕获到的异常
	 */
	public void postCaughtException(Throwable e) {
		// A caught exception is dropped when exception monitoring is off, after stop, or when it
		// is null.
		if(!UserStrategy.isEnableExceptionMonitor()){
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "exception monitor is clsoed!");
			}
			return;
		}
		if (stopped) {
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "postCatchedException | stopped = true, return");
			}
			return;
		}

		if (null == e) {
			return;
		}
		String msg = e.getMessage();//获取出错原因
		// Every colon in the stack trace becomes a space, e.g. "java.lang.IllegalStateException:
		// bad state" becomes "java.lang.IllegalStateException  bad state"; msg keeps its colons.
		String errorMsg = Log.getStackTraceString(e);
		if(!TextUtils.isEmpty(errorMsg)){
			// 替换所有的：(英文冒号)为(空格)
			errorMsg = errorMsg.replace(':', ' ');
		}
		if(Logging.isDebugLogging()){
			Logging.e("CrashHandler", "postCatchedException | msg = " + msg
					+ "\nerrormsg = " + errorMsg);
		}

		// The caller's thread id and name are captured here, because the crash is processed later
		// on the worker thread.
		long threadId = Thread.currentThread().getId();
		String threadName = Thread.currentThread().getName();

		//建立CrashInfo类型数据
		CrashInfo crash = new CrashInfo(4, errorMsg, msg, threadId, threadName);
		// Type 4 is used for every caught exception, and the exception's class name is stored
		// apart from the stack.
		crash.exname = e.getClass().getName();
		// Queued for the worker thread, where handleException passes it to onCrash.
		sendException(crash);
	}



	/**
	 * 处理消息的分发任务
	 * @param msg
	 */
	void dispatchMessage(Message msg){
		// Called only by CrashMessageHandler on the worker thread, so the handle methods below
		// never run concurrently with each other.
		if (null == msg) {
			return;
		}

		switch (msg.what) {
		case msgTriggerUpload:
			//执行上传所有操作（读取缓存数据库、读取缓存数据，构造类型、调用服务）
			handleTriggerUpload();
			break;
		case msgStop:
			handleStop();
			break;
		case msgCrashList:
			handleCrashList();
			break;
		case msgFlush:
			handleFlush();
			// After the crash cache is flushed, the reporter's own pending reports are flushed
			// too.
			CrashReporter.flushReports(context);
			break;
		case msgHeartbeat:
			//直接调用heartBeat接口
			sendHeartbeat();
			break;
		case msgReceiveCrash:
			//接收到广播，收到崩溃信息
			handleReceiveCrash(msg);
			break;
		case msgException:
			//非致命异常上报
			handleException(msg);
			break;
		case msgUpdateUid:
			//更新uid
			handleUpdateUid(msg);
			break;
		case msgClearAnrCache:
			clearAnrCache();
			break;
		// Codes without a case, such as msgReserved, are ignored.
		default:
			break;
		}

	}

	/**
	 * 触发上传
	 */
	public void triggerUpload() {
		// Callable from any thread and only broadcasts. Each process's receiver, this one
		// included, turns the broadcast into msgTriggerUpload.
		if (stopped) {
			Logging.d("CrashHandler", "triggerUpload | stopped = true, return");
			return;
		}

		try {
			// 发送所有crash到服务进行上传
			Intent intent = new Intent(getActionName(".action_trigger_upload_change"));
			// setPackage limits delivery to receivers in this app's own package.
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			Logging.d("CrashHandler", "triggerUpload | send trigger upload broadcast");
		} catch (Throwable e) {
			if(Logging.isDebugLogging()){
				Logging.e("CrashHandler", "triggerUpload error", e);
			}
		}
	}
	
	private void sendHeartbeat() {
		// The heartbeat is sent whenever an uploader exists, but the next one is scheduled only
		// while uploading is enabled.
		if(crashUpload!=null){
			if(UserStrategy.isEnableUpload()){
				//如果上传设置开启的话，进行缓存中数据校验
				if(null != crashDataManager){
					crashDataManager.checkCache();
				}

				//记录最后心跳时间
				cache.putLong("last_heartbeat_time", System.currentTimeMillis());
	
				//重置定时器
				int delay = (new Random(System.currentTimeMillis()).nextInt(30) + 45) * 60 * 1000;
				// The delay is 45 to 74 minutes: nextInt(30) gives 0 to 29, plus 45, times 60000.
				// For example, 0 gives 2,700,000 ms and 29 gives 4,440,000 ms.
				scheduleHeartbeat(delay);
			}
			//发送心跳到服务
			Logging.d("CrashHandler", "sendHeartbeat | send heartbeat and set next heartbeat");
			// makeHeartbeat uses environmentCollect, which startCollectors sets before
			// initHeartbeat can schedule this method.
			crashUpload.sendHeartbeat(environmentCollect.makeHeartbeat());
		}
	}

	/**
	 * 设置心跳数据
	 * @param delayTime 延迟时间
	 */
	private void scheduleHeartbeat(int delayTime) {
		Logging.d("CrashHandler", "sendHeartbeatMsg | delayTime = " + delayTime/(1000*60) + "m");

		// A negative delay falls back to one hour (3,600,000 ms); a zero delay is kept and queues
		// the heartbeat at once.
		if(delayTime < 0) {
			delayTime = 60*60*1000;//default set 1h
		}

		postMsg(msgHeartbeat, delayTime);
	}

	/**
	 * post消息到服务
	 * @param what 消息类型
	 * @param delayTime 消息延时
	 */
	private void postMsg(int what, int delayTime) {
		sendMsg(what, delayTime, null);
	}

	/**
	 * 发送一条消息
	 * @param what
	 * @param delayTime
	 * @param t
	 */
	final void sendMsg(int what, int delayTime, Object t) {
		// Called from the receiver on the main thread and from the worker thread. Once stopped,
		// nothing is posted, so requests arriving after handleStop are dropped.
		if (stopped) {
			Logging.d("CrashHandler", "sendMsg | stopped = true, return");
			return;
		}

		if(null == serviceHandler) {
			Logging.d("CrashHandler", "sendMsg | serviceHandler == null");
			return;
		}

		Message msg = serviceHandler.obtainMessage();
		msg.what = what;
		if(null != t) {
			msg.obj = t;
		}
		// A positive delay first removes every pending message with the same code, so at most one
		// delayed heartbeat or trigger stays queued. A zero delay adds to the queue without
		// removing anything.
		if (delayTime > 0) {
			serviceHandler.removeMessages(what);
			serviceHandler.sendMessageDelayed(msg, delayTime);
		} else {
			serviceHandler.sendMessage(msg);
		}
	}

	/**
	 * 初始化心跳逻辑
	 */
	private void initHeartbeat(){
		Logging.d("CrashHandler", "initHeartbeat");
		// With uploading disabled, this process never schedules a heartbeat.
		if(UserStrategy.isEnableUpload()) {
			long saveTime = cache.getLong("last_heartbeat_time", 0L);
			long interval = System.currentTimeMillis() - saveTime;
			// If the last heartbeat was within the past hour, wait the usual 45 to 74 minutes.
			// Otherwise, including a never-stored time of 0 or a clock that went backwards, send
			// after ten times the app report delay; e.g. a delay of 2000 gives 20,000 ms.
			if (interval > 0 && interval <= 3600000L) {
				Logging.d("CrashHandler", "initHeartbeat | inteval <= ONE_HOUR");

				int delay = (new Random(System.currentTimeMillis()).nextInt(30) + 45) * 60 * 1000; // 45~74分钟
				scheduleHeartbeat(delay);

			} else {
				Logging.d("CrashHandler", "initHeartbeat | inteval > ONE_HOUR, report now");
				int delay = UserStrategy.getAppReportDelay() * 10;
				scheduleHeartbeat(delay);
			}
		}else{
			Logging.d("CrashHandler", "initHeartbeat | UserStrategy.isEnableUpload = false");
		}

	}

	//---------------------------接收进程间消息----------------------------------
	/**
	 * 注册新崩溃广播接收器
	 */
	private void registerCrashReceiver(){
		// Registered at most once; if registration throws, the field is reset so it still reads as
		// unregistered.
		if ( crashReceiver == null ){//If NotExits
			Logging.d("CrashHandler", "registerCrashReceiver");
			try {
				crashReceiver = new CrashActionReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction(getActionName(".action_new_crash"));
				filter.addAction(getActionName(".action_uid_change"));

				filter.addAction(getActionName(".action_trigger_upload_change"));

				filter.addAction(getActionName(".action_get_crash_list"));
				filter.addAction(getActionName(".action_flush_crashlog"));
				// On API 33 and later the receiver is registered as not exported, so only
				// broadcasts from within the app reach it.
				if (Build.VERSION.SDK_INT >= 33) {
					context.registerReceiver(crashReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					context.registerReceiver(crashReceiver, filter);
				}
			} catch (Exception e) {
				crashReceiver = null;
				if(Logging.isDebugLogging()){
					Logging.e("CrashHandler", "registerCrashReceiver error", e);
				}
			}
		} else {
			Logging.d("CrashHandler", "registerNewCrashReceiver | has register");
		}
	}

	/**
	 * 移除crash广播接收器
	 */
	private void removeCrashReceiver(){
		if ( crashReceiver == null ) {
			Logging.d("CrashHandler", "removeCrashReceiver | has removed");
		}else{
			try {
				// The field is cleared only when unregistering succeeds.
				context.unregisterReceiver(crashReceiver);
				crashReceiver = null;
			} catch (Exception e) {
				if(Logging.isDebugLogging()){
					Logging.e("CrashHandler", "removeCrashReceiver error", e);
				}
			}

			Logging.d("CrashHandler", "removeCrashReceiver finished");
		}
	}

	/**
	 * 这里发送crash数据信息,将其分发出去
	 * @param crash
	 */
	private void sendCrashInfo(CrashInfo crash){
		Logging.d("CrashHandler", "sendCrashInfo");
		if( null == crash){
			return;
		}
		try {
			// The new-crash broadcast carries pid, type, stack, time since start and uid. Every
			// process of the package, this one included, receives it and queues msgReceiveCrash
			// with the intent.
			Intent intent = new Intent(getActionName(".action_new_crash"));
			intent.putExtra("extra_pid", Process.myPid());
			intent.putExtra("extra_type", crash.type);
			intent.putExtra("extra_stack", crash.crashStack);
			intent.putExtra("millis_since_start", crash.millisSinceStart);
			intent.putExtra("extra_uid", crash.uid);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		} catch (Throwable e) {
			if(Logging.isDebugLogging()){
				Logging.e("CrashHandler", "sendCrashInfo error", e);
			}
		}
	}

	/**
	 * 捕获到广播之后对应的处理逻辑，捕获到crash信息
	 * @param msg 消息
	 */
	private void handleReceiveCrash(Message msg){
		// Only processes with uploading enabled react, and the intent's extras are not read here;
		// the broadcast just queues an immediate upload trigger.
		if(!UserStrategy.isEnableUpload()){
			Logging.d("CrashHandler", "handleReceiveCrash | isEnableUpload = false");
			return;
		}
		if(null == msg || msg.obj == null){
			Logging.d("CrashHandler", "handleReceiveCrash | msg is invalid");
			return;
		}

		try {
		Random random = new Random(System.currentTimeMillis());
		int delaytime = 0;

		Logging.d("CrashHandler", "handleReceiveCrash | delaytime = " + delaytime);
		
		// With a delay of 0, sendMsg queues the trigger without removing earlier ones.
		postMsg(msgTriggerUpload, delaytime);
		} catch (Exception e) {
			if(Logging.isDebugLogging()){
				Logging.e("CrashHandler", "handleReceiveCrash error", e);
			}
		}
	}

	/**
	 * 触发上传，处理逻辑
	 */
	private void handleTriggerUpload() {
		// The cache check runs before the collect-only test, so in collect-only mode stored
		// crashes are still checked but not uploaded.
		if(!UserStrategy.isEnableUpload()){
			return;
		}
		if (stopped) {
			Logging.d("CrashHandler", "handleTriggerUpload | stopped = true, return");
			return;
		}

		if(null != crashDataManager) {
			crashDataManager.checkCache();
			Logging.d("CrashHandler", "handleTriggerUpload | crashDataManager.checkCache");
		}
		
		if(UserStrategy.isCollectNotUpload()) {
			Logging.d("CrashHandler", "handleTriggerUpload | UserStrategy.isCollectNotUpload = true--->return");
			return;
		}

		if(null != crashUpload) {
			crashUpload.triggerUpload(false);
			Logging.d("CrashHandler", "handleTriggerUpload | crashUpload.triggerUpload");
		}
	}

	/**
	 * Stop is queued rather than run directly, so messages already waiting on the worker thread
	 * are handled first.
	 */
	public void requestStop() {
		postMsg(msgStop, 0);		
	}
	
	/**
	 * 停止收集
	 */
	private void handleStop() {
		Logging.d("CrashHandler", "handleStop");
		// Set first, so that from here on onCrash, sendMsg and the public request methods return
		// early.
		stopped = true;

		removeCrashReceiver();

		if(null != crashUpload){
			crashUpload.destroy();
			crashUpload = null;
		}

		if(null != javaCollector){
			javaCollector.stop();
		}
		if(null != nativeCollector){
			nativeCollector.stop();
		}
		if(null != anrCollector){
			anrCollector.stop();
		}

		if(null != serviceHandler){
			// Quitting the looper ends the worker thread and drops messages still queued,
			// including a scheduled heartbeat. serviceHandler stays non-null, but sendMsg refuses
			// to post because stopped is true.
			serviceHandler.getLooper().quit();
		}
	}

	/**
	 * 设置uid
	 * @param uid
	 */
	public void setUid(String uid) {
		if(Logging.isDebugLogging()){
			Logging.d("CrashHandler", "setUid | uid = " + uid);
		}
		// 作检验
	    if (TextUtils.isEmpty(uid)) {
	        return;
        }
		
	    // An unchanged uid is ignored, so repeated calls send no broadcasts.
	    String lastUid = UserStrategy.getUid();
	    if (uid != null && uid.equals(lastUid)) {
	    	if(Logging.isDebugLogging()){
	    		Logging.d("CrashHandler", "setUid | uid = lastUid");
	    	}
	        return;
        }
	    

		// The uid is applied locally first, then broadcast with this pid. Other processes apply it
		// through handleUpdateUid, and this process's receiver drops its own echo.
		UserStrategy.setUid(uid);
		CrashReporter.reportError(context, uid);

		// Reads the singleton again rather than the cache field, and skips the update when
		// settings were never initialised.
		CachedSettings cache = CachedSettings.getInstance();
		if(null != cache) {
			// 更新到CacheSetting中
			cache.putString("uid", uid);
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "setUid | cache uid " + uid);
			}
		}

		try {
			// 广播uid变更
			Intent intent = new Intent(getActionName(".action_uid_change"));
			intent.putExtra("extra_uid", uid);
			intent.putExtra("extra_pid", Process.myPid());
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "setUid | send new uid broadcast");
			}
		} catch (Throwable e) {
			if(Logging.isDebugLogging()){
				Logging.e("CrashHandler", "setUid error", e);
			}
		}
	}
	
	/**
	 * 记录所有捕获到的异常
	 * @param crash 捕获到的异常entity
	 */
	private void reportCrashCatched(CrashInfo crash){
		// 记录异常捕获的次数
		HashMap<String, String> params = new HashMap<String, String>();
		// crash_type is the type as text, e.g. "4" for a caught exception; crash_id is added only
		// when crash.id is non-null.
		params.put("crash_type", "" + crash.type);
		String crashInfo = crash.id;
		if(crashInfo != null){
			params.put("crash_id", crashInfo);
		}
		CrashReporter.reportWithParams(context, "event_crash_catched", params);
	}

	/**
	 * 添加包名信息
	 * @param action action name
	 * @return 添加包名的action
	 */
	String getActionName(String action){
		// For example, package com.example.app with ".action_new_crash" gives
		// "com.example.app.action_new_crash"; with a null context only the suffix is returned.
		return (context != null) ? context.getPackageName() + action : action;
	}

	/**
	 * 获取缓存中的crash数据
	 */
	@SuppressWarnings("unused")
	public void requestCrashList(){//Request Local Cache Data
		// The answer arrives as a ".action_crash_list" broadcast from handleCrashList in each
		// process where uploading is enabled.
		try {
			// 发送获取crash列表的请求
			Intent intent = new Intent(getActionName(".action_get_crash_list"));
			intent.putExtra("extra_pid", Process.myPid());
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		} catch (Throwable e) {
			if(Logging.isDebugLogging()){
				Logging.e("CrashHandler", "sendCrashInfo error", e);
			}
		}
	}

	@SuppressWarnings("unused")
	private void handleCrashList(){
		try {
			// Processes with uploading disabled send no reply.
			if(null != crashDataManager && UserStrategy.isEnableUpload()) {
				List<CrashEntity> entityList = crashDataManager.getAllCrashs();//Get CrashEntity List from Cache
				
				// 广播crash列表
				Intent intent = new Intent(getActionName(".action_crash_list"));
				Bundle bundle = new Bundle();

				// A null or empty list still sends the broadcast, just without the
				// extra_crash_list key.
				if (null == entityList || entityList.isEmpty()) {
					if(Logging.isDebugLogging()){
						Logging.d("CrashHandler", "sentCrashList |  crashlist is null");
					}
				} else {
					// 得到一个表面的crash bundle
					ArrayList<CrashEntity> superficial_crashlist = new ArrayList<CrashEntity>();

					// Each stored entity is trimmed in place: thread, logcat, setup and
					// operation-log data are removed from its JSON before it is broadcast.
					// Entities whose JSON does not parse are left out.
					for(CrashEntity entity : entityList){
						CrashInfo crashInfo = CrashInfo.fromJson(entity.crashinfo);
						if(crashInfo != null){
							// 由于太占资源, 我们仅仅传递表面的crash的bundle.
							crashInfo.threadsInfos = null;
							crashInfo.systemLogCat = null;
							crashInfo.crashSetups = null;
							crashInfo.opLogs = null;
							entity.crashinfo = crashInfo.toJson();
							// 添加表面的crash的bundle
							superficial_crashlist.add(entity);
						}
					}
					bundle.putParcelableArrayList("extra_crash_list", superficial_crashlist);
				}
				intent.putExtras(bundle);
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
				if(Logging.isDebugLogging()){
					Logging.d("CrashHandler", "sentCrashList | send crashlist broadcast success");
				}
			}
		} catch (Throwable e) {
			if(Logging.isDebugLogging()){
				Logging.e("CrashHandler", "sentCrashList error", e);
			}
		}
	}

	/**
	 * 把crashlog刷新到sd卡，为了性能和内存，很多crash在内存中没有立即刷新到sd卡，如果有需要可以调用这个接口达到刷新日志到sd卡的目的
	 * */
	public void flush(){//Local Cache
		// Only broadcasts. Each receiving process with uploading enabled runs handleFlush and then
		// flushes CrashReporter.
		if (stopped) {
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "flush | stopped = true, return");
			}
			return;
		}

		try {
			// 刷新已缓存的crash到服务进行上传
			Intent intent = new Intent(getActionName(".action_flush_crashlog"));
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "flush | send 'flush crash log' broadcast");
			}
		} catch (Throwable e) {
			if(Logging.isDebugLogging()){
				Logging.e("CrashHandler", "flush error", e);
			}
		}
	}
	
	/**
	 * 处理所有crash缓存
	 */
	private void handleFlush(){
		if(!UserStrategy.isEnableUpload()){
			return;
		}

		if (stopped) {
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "handleFlush | stopped = true, return");
			}
			return;
		}

		if(null != crashDataManager) {
			crashDataManager.checkCache();
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "handleFlush | crashDataManager.checkCache");
			}
		}
		
		// Unlike onCrash and handleTriggerUpload, which pass false, flush passes true.
		if(null != crashUpload) {
			// 把缓存的crash刷新出去, 注意这里参数为true
			crashUpload.triggerUpload(true);
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "handleFlush | call crashUpload.triggerUpload");
			}
		}
	}
	
	/**
	 * 发送异常到服务进行上传
	 */
	private void sendException(CrashInfo crash) {
		if (null == crash) {
			return;
		}
		// Posts directly rather than through sendMsg; postCaughtException has already checked
		// stopped.
		if (null == serviceHandler) {
			//不存在，则肯定发送失败
			if(Logging.isDebugLogging()){
				Logging.i("CrashHandler", "sendException | serviceHandler == null");
			}
		} else {
			Message msg = serviceHandler.obtainMessage();
			msg.what = msgException;
			msg.obj = crash;
			serviceHandler.sendMessage(msg);
		}
	}

	/**
	 * 处理非致命异常上报
	 * @param msg
	 */
	private void handleException(Message msg){
		try {
			// Only CrashInfo payloads are accepted; any throwable from onCrash is caught so the
			// worker thread keeps running.
			if(null != msg && null != msg.obj && msg.obj instanceof CrashInfo){
				CrashInfo crash = (CrashInfo) msg.obj;
				onCrash(crash);
			}
		} catch (Throwable throwable) {
			// 如果出现异常, 则直接捕获
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "handleException | serviceHandler == null");
			}
		}
	}

	/**
	 * 处理uid的更新
	 * @param msg
	 */
	private void handleUpdateUid(Message msg) {
		try {
			// Mirrors setUid without the broadcast, so a uid received from another process is not
			// broadcast again and cannot bounce between processes.
			if(null != msg && null != msg.obj && msg.obj instanceof String){
				String uid = (String) msg.obj;
				if(Logging.isDebugLogging()){
					Logging.d("CrashHandler", "handleUpdateUid | uid = " + uid);
				}
				// 作检验
				if (TextUtils.isEmpty(uid)) {
					return;
				}

				String lastUid = UserStrategy.getUid();
				if (uid != null && uid.equals(lastUid)) {
					return;
				}

				
				UserStrategy.setUid(uid);
				CrashReporter.reportError(context, uid);
				
				CachedSettings cache = CachedSettings.getInstance();
				if(null != cache) {
					// 更新到CacheSetting中
					cache.putString("uid", uid);
					if(Logging.isDebugLogging()){
						Logging.d("CrashHandler", "handleUpdateUid | cache uid " + uid);
					}
				}
			}
		} catch (Throwable throwable) {
			// 如果出现异常, 则直接捕获
			if(Logging.isDebugLogging()){
				Logging.d("CrashHandler", "handleUpdateUid | serviceHandler == null");
			}
		}

	}

	/**
	 * 清空ANR缓存文件
	 */
	private void clearAnrCache() {
		if(Logging.isDebugLogging()){
			Logging.d("CrashHandler", "clearAnrCache");
		}
		// Runs on the worker thread, where the cache files are deleted.
		AnrCacheCleaner.clearCache(context);
	}
	
	private void scheduleClearAnrCache() {
		// 清空ANR缓存文件
		if (null != serviceHandler) {
			// Sent once when the collectors start, without the stopped check that sendMsg applies.
			serviceHandler.sendEmptyMessage(msgClearAnrCache);
		}
	}
}
