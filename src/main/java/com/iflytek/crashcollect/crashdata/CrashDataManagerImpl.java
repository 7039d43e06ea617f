/*
 * Stores crash reports in two stages: addCrash writes each CrashInfo to a cache file through
 * CrashCacheHelper, and checkCache, run by init when the database is enabled or by callers, reads
 * those files back, notifies callbacks and a broadcast, and inserts one CrashEntity row per crash
 * through the DAO. The DAO and BugManager are created only when the database is enabled, so
 * without it every query, update and delete returns null, zero or nothing. Before each insert,
 * per-type pruning keeps the table near 100 rows, and init also drops rows older than seven days.
 */
package com.iflytek.crashcollect.crashdata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.common.util.data.ArrayUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.common.util.system.SimUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.crashcollect.base.CrashCallback;
import com.iflytek.crashcollect.bug.BugManager;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.constant.CrashCollectConstants;
import com.iflytek.crashcollect.crashdata.a.CrashDBHelper;
import com.iflytek.crashcollect.crashdata.a.CrashEntityDao;
import com.iflytek.crashcollect.crashdata.a.CrashEntityDaoImpl;
import com.iflytek.crashcollect.crashdata.b.CrashCacheHelper;
import com.iflytek.crashcollect.crashdata.b.CrashInfoReadableWriter;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

import java.io.File;
import java.util.List;

public class CrashDataManagerImpl implements CrashDataManager {
	private Context context;
	private CrashEntityDao crashEntityDao;
	/**
	 * Created together with crashEntityDao and from the same helper, so it is non-null exactly
	 * when the DAO is; checkCache relies on this when it calls solvedBugs.
	 */
	private BugManager optimizeDao;
	/**
	 * Only created when debug logging is on; addCrash then also writes a readable copy of each
	 * crash under the work dir.
	 */
	private CrashInfoReadableWriter crashInfoWriter;
	private final String tag = "CrashDataManagerImpl";
	/**
	 * 86,400,000 ms; this fits in an int, but any multiple past 24 days would overflow, which is
	 * why clearOutOfDated multiplies with a long.
	 */
	public static final int DAY_IN_MS = 24 * 60 * 60 * 1000;
	/**
	 * Row threshold for pruning in clearRedundantDataByType, compared with both the per-type count
	 * and the whole-table count.
	 */
	private final int maxRecordCount=100;
	private boolean enableDatabase;
	
	public CrashDataManagerImpl(Context context, boolean enableDatabase) {
		this.context = context;
		this.enableDatabase = enableDatabase;
		init();
	}

	/**
	 * Without a context nothing is opened and both DAOs stay null. Cached crash files are imported
	 * before outdated rows are cleared, so a freshly imported crash whose createtime is over seven
	 * days old is removed in the same call.
	 */
	public void init() {
		if (this.context != null) {
			initDatabase();
			if (enableDatabase) {
				//app启动时检测缓存数据
				this.checkCache();
				//app启动时清空过期数据
				clearOutOfDated();
			}
		}
	}

	/**
	 * With debug logging the database goes into the work dir, with a separator appended when
	 * missing (e.g. /x/cache becomes /x/cache/), or into the helper's default location when no
	 * work dir was found; without debug logging the default location is always used.
	 */
	private void initDatabase() {
		String workDir = getWorkDir();
		if (Logging.isDebugLogging()) {
			Logging.d(tag, "initDatabase | " + "debugable is open , workdir = "
					+ workDir);
			//debug db
			crashInfoWriter = new CrashInfoReadableWriter(workDir);
			if(enableDatabase){
				//open db
				Logging.d(tag, "initDatabase | " + "enableDB = true, init database");
				CrashDBHelper helper=null;
				if (workDir != null) {
					workDir = workDir.endsWith(File.separator) ? workDir : workDir + File.separator;
					helper=new CrashDBHelper(this.context,workDir);
				} else {
					helper = new CrashDBHelper(this.context);
				}
				crashEntityDao = new CrashEntityDaoImpl(helper);
				optimizeDao = new BugManager(this.context,helper);
			}
		} else {
			if(enableDatabase){
				//open db
				Logging.d(tag, "initDatabase | " + "enableDB = true, init database");
				CrashDBHelper helper =  new CrashDBHelper(this.context);
				crashEntityDao = new CrashEntityDaoImpl(helper);
				optimizeDao = new BugManager(this.context,helper);
			}
		}
	}

	/**
	 * Creates the external cache and files dirs if missing, then picks one directory: with the SD
	 * card available, a readable and writable UserStrategy dir wins, else the external cache dir,
	 * else the files dir; without the SD card, the files dir. A failure while creating dirs is
	 * only logged and selection continues.
	 */
	private String getWorkDir() {
		String workDir = null;
		File cacheDir = this.context.getExternalCacheDir();
		File fileDir = this.context.getFilesDir();
		try {
			if (cacheDir != null && !cacheDir.exists()) {
				cacheDir.mkdirs();
				Logging.d(tag, "getWorkDir | "
						+ "cache dir is not existed, make it");
			}
			if (fileDir != null && !fileDir.exists()) {
				fileDir.mkdirs();
				Logging.d(tag, "getWorkDir | "
						+ "file dir is not existed, make it");
			}
		} catch (Exception e) {
			if (Logging.isDebugLogging()) {
				Logging.e(tag, "getWorkDir | " + "error", e);
			}
		}
		if (SdCardUtils.checkSDCardStatus()) {
			workDir = UserStrategy.getWorkDir();
			if (TextUtils.isEmpty(workDir)) {
				if (cacheDir != null) {
					workDir = cacheDir.getAbsolutePath();
				} else if (fileDir != null) {
					workDir = fileDir.getAbsolutePath();
				}
			} else {
				try {
					File file = new File(workDir);
					if (!file.exists()) {
						boolean result = file.mkdirs();
						Logging.e(tag, "initDatabase | make dir result = "
								+ result);
					}
					// A configured dir that mkdirs could not create also fails these checks, so it
					// falls back to the app's own dirs.
					if (!file.canRead() || !file.canWrite()) {
						if (cacheDir != null) {
							workDir = cacheDir.getAbsolutePath();
						} else if (fileDir != null) {
							workDir = fileDir.getAbsolutePath();
						}
					}
				} catch (Exception e) {
					if (Logging.isDebugLogging()) {
						Logging.e(tag, "initDatabase | make dir error", e);
					}
				}
			}
		} else {
			workDir = fileDir.getAbsolutePath();
		}
		return workDir;
	}

	@Override
	public void addCrash(CrashInfo crashInfo) {
		if (crashInfo != null) {
			saveCache(crashInfo);
			Logging.v(tag, "addCrash | " + "saveCache finished");
			CrashInfo result = fillCrashId(crashInfo);
			if(crashInfoWriter!=null){
				crashInfoWriter.writeCrashInfo(result);
				Logging.v(tag, "addCrash | crashInfoReadableWriter.addCrashInfo finished!");
			}
			if (Logging.isDebugLogging()) {
				Logging.e(tag,"------------------------crash start----------------------------");
				Logging.e(tag, "crashId = "+result.id);
				Logging.e(tag, "crashType  = "+getCrashTypeName(result.type));
				Logging.e(tag, "crashMsg = "+result.crashMsg);
				Logging.e(tag, "crashStack = "+ result.crashStack);
				if(result.type == 2){
					Logging.e(tag, "anrMsg = "+result.anrmsg);
				}else if(result.type == 1){
					Logging.e(tag, "javaStack = "+result.javaStack);
				}
				Logging.e(tag,"-----------------------crash finished--------------------------");
			}
		}
	}
	
	/**
	 * Type codes as used in this class: 1 native, 2 ANR, 3 error, 4 caught exception; 0 and any
	 * other value print as JAVA_CRASH.
	 */
	private String getCrashTypeName(int type){
		String type_name="JAVA_CRASH";
		if(type ==1){
			type_name="NAVITE_CRASH";
		}else if(type == 2){
			type_name="ANR_CRASH";
		}else if(type == 3){
			type_name="ERROR";
		}else if(type == 4){
			type_name="CATCH_EXCEPTION";
		}
		return type_name;
		
	}

	/**
	 * An existing id is left as is. Otherwise the id is the UserStrategy uid, or the IMEI when no
	 * uid is set, joined by an underscore to crashTime parsed with the yyyy-MM-dd HH:mm:ss.SSS
	 * pattern into a long; e.g. uid u1 and a parsed time of 1000 give u1_1000.
	 */
	private CrashInfo fillCrashId(CrashInfo result) {
		Logging.d(tag, "fillCrashId");
		if (result == null) {
			return null;
		}
		if (TextUtils.isEmpty(result.id)) {
			long crashtime = TimeUtils.getSimpleDateFormatTime(
					"yyyy-MM-dd HH:mm:ss.SSS", result.crashTime);
			String uid = UserStrategy.getUid();
			if (TextUtils.isEmpty(uid)) {
				uid = SimUtils.getIMEINumber(this.context);
			}
			result.id = uid + "_" + crashtime;
		}
		return result;
	}

	@Override
	public List<CrashEntity> getAllCrashs() {
		List<CrashEntity> list = null;
		if (this.crashEntityDao == null) {
			Logging.d(tag, "getAllCrashs | " + "crashEntityDao is null");
			return null;
		}
		list=this.crashEntityDao.findAll();
		return list;
	}

	@Override
	public List<CrashEntity> getUnUploadCrashs(int count) {
		List<CrashEntity> list = null;
		if (this.crashEntityDao == null) {
			Logging.d(tag, "getCrash | " + "crashEntityDao is null");
			return null;
		}
		if (count <= 0) {
			count = 10;
		}
		list = this.crashEntityDao.findPending(count);
		return list;
	}

	@Override
	public void update(CrashEntity crashEntity) {
		if (this.crashEntityDao == null) {
			Logging.d(tag, "saveOrUpdate | " + "crashEntityDao is null");
			return;
		}

		if (crashEntity != null) {
			this.crashEntityDao.update(crashEntity);
		}
	}

	@Override
	public int getUnUploadCount() {
		int count = 0;
		if (this.crashEntityDao == null) {
			Logging.d(tag, "getCrashCnt | " + "crashEntityDao is null");
			return 0;
		}
		count = this.crashEntityDao.countPending();
		return count;
	}

	@Override
	public void delete(CrashEntity crashEntity) {
		if (this.crashEntityDao == null) {
			Logging.d(tag, "delete | " + "crashEntityDao is null");
			return;
		}
		if (crashEntity == null) {
			Logging.d(tag, "delete | " + "crashEntity is null");
			return;
		}
		Logging.d(tag, "delete | " + "crashEntity id = " + crashEntity.id);
		this.crashEntityDao.delete(crashEntity.id);
	}

	@Override
	public void delete(List<CrashEntity> list) {
		if (this.crashEntityDao == null) {
			Logging.d(tag, "delete | " + "crashEntityDao is null");
			return;
		}
		if (ArrayUtils.isEmpty(list)) {
			Logging.d(tag, "delete | " + "list is null");
			return;
		}
		// The DAO deletes by boxed ids, so each entity id is copied into an Integer array in list
		// order.
		Integer ids[] = new Integer[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ids[i] = list.get(i).id;
			Logging.d(tag, "delete | " + "ids[" + i + "]=" + ids[i]);
		}
		this.crashEntityDao.delete(ids);
	}

	@Override
	public void deleteByIds(int[] ids) {
		if (this.crashEntityDao == null) {
			Logging.d(tag, "deleteByIds | " + "crashEntityDao is null");
			return;
		}
		if (ArrayUtils.isEmpty(ids)) {
			Logging.d(tag, "delete | " + "list is null");
			return;
		}
		Integer _ids[] = new Integer[ids.length];
		for (int i = 0; i < ids.length; i++) {
			_ids[i] = ids[i];
			Logging.d(tag, "delete | " + "ids[" + i + "]=" + ids[i]);
		}
		this.crashEntityDao.delete(_ids);
	}
	
	private void clearOutOfDated(){
		Logging.d(tag, "clearOutOfDated");
		if (this.crashEntityDao == null) {
			Logging.d(tag, "clearOutOfDated | crashEntityDao is null");
			return;
		}
		long time =System.currentTimeMillis();
		// The cutoff is now minus 604,800,000 ms; both crash rows and BugManager's records older
		// than it are removed.
		long dis = 7L * CrashDataManagerImpl.DAY_IN_MS;
		time-=dis;
		if(crashEntityDao!=null){
			crashEntityDao.deleteOutdated(time);
		}
		if(optimizeDao!=null){
			optimizeDao.clearOutOfDated(time);
		}
	}

	private String saveCache(CrashInfo crashInfo) {
		return CrashCacheHelper.saveCache(context, crashInfo);
	}

	@Override
	synchronized public void checkCache() {
		if (this.crashEntityDao == null) {
			return;
		}
		File caches[] = CrashCacheHelper.searchCaches(this.context);
		if (caches != null && caches.length != 0) {
			for (File cache : caches) {
				try {
					if (Logging.isDebugLogging()) {
						Logging.d(
								tag,
								"checkCache | " + "read cache crash from "
										+ cache);
					}
					String jsonStr = FileUtils.readStringFromFile(cache.getAbsolutePath());
					CrashInfo info = CrashInfo.fromJson(jsonStr);
					info = fillCrashId(info);
					notifyCrash(info);
					// With optimized upload on, BugManager.onCrash returns a count for this crash
					// and the row is stored only while that count is at most the configured
					// maximum; e.g. with a maximum of 3, a call returning 4 drops the row.
					// Callbacks and the broadcast have already fired either way.
					if(this.optimizeDao!=null && UserStrategy.isEnableOptimizeUpload()){
						long count = this.optimizeDao.onCrash(info);
						if(count<=UserStrategy.getMaxOptimizeUploadBugCount()){
							saveOrUpdate(info);
						}else{
							if(Logging.isDebugLogging()){
								Logging.e(tag, "handleCache | count > MaxOptimizeUploadBugCount("+UserStrategy.getMaxOptimizeUploadBugCount()+"), discard it");
							}
						}
						
					}else{
						saveOrUpdate(info);
					}
				} catch (Exception e) {
					if (Logging.isDebugLogging()) {
						Logging.e(tag, "handleCache error", e);
					}
				} finally{
					// Each cache file is deleted even when reading, parsing or storing it failed,
					// so a broken file is not retried on the next check.
					CrashCacheHelper.deleteCache(cache.getAbsolutePath());
				}
			}
			// Runs once after the loop and only when some cache file was found; optimizeDao is
			// non-null here because it is always created alongside crashEntityDao.
			this.optimizeDao.solvedBugs();
		}
	}

	/**
	 * Always inserts a new row with count 1 and state STATE_CREATE; no existing row is looked up
	 * by hashcode, so repeats of one stack become separate rows sharing a hashcode.
	 */
	private void saveOrUpdate(CrashInfo crashInfo) {
		if (this.crashEntityDao == null) {
			Logging.d(tag, "saveOrUpdate | " + "crashEntityDao is null");
			return;
		}
		if (crashInfo != null) {
			int hash = crashInfo.crashStack.hashCode();
			CrashEntity crashEntity = null;
			// 不查询类似错误，总是插入新记录
			if (crashEntity == null) {
				Logging.d(tag, "saveOrUpdate | "
						+ "crashEntityDao.getByHashcode-->null");
				// 插入
				crashEntity = new CrashEntity();
				crashEntity.crashinfo = crashInfo.toJson();
				crashEntity.count = 1;
				crashEntity.hashcode = hash;
				crashEntity.state = CrashEntity.STATE_CREATE;
				crashEntity.type = crashInfo.type;
				// If crashTime cannot be parsed, the insert time becomes createtime instead.
				try {
					crashEntity.createtime = TimeUtils.getSimpleDateFormatTime(
							"yyyy-MM-dd HH:mm:ss.SSS", crashInfo.crashTime);
				} catch (Exception e) {
					if (Logging.isDebugLogging()) {
						Logging.e(tag, "saveOrUpdate error", e);
					}
					crashEntity.createtime = System.currentTimeMillis();
				}
				// Pruning runs before the insert, so the counts it checks exclude the crash about
				// to be added.
				clearRedundantData();
				this.crashEntityDao.insert(crashEntity);
				Logging.d(tag, "saveOrUpdate | " + "insert crashinfo");
			}
		}
	}
	
	/**
	 * Type 3 is not passed here, so rows of that type are never pruned by count.
	 */
	private void clearRedundantData(){
		// java crash, native crash, anr, catch exception
		clearRedundantDataByType(0);
		clearRedundantDataByType(1);
		clearRedundantDataByType(2);
		clearRedundantDataByType(4);
	}
	
	/**
	 * Acts only once the type has 100 or more rows, then escalates: remove its discarded and
	 * uploaded rows; if still 100 or more, remove its rows older than one day; finally, if the
	 * whole table still holds 100 or more rows, delete every row of this type. E.g. 100 pending
	 * type-0 rows from today and nothing else: the first two steps remove nothing and the third
	 * empties type 0.
	 */
	private void clearRedundantDataByType(int type){
		Logging.d(tag, "countByType = "+this.crashEntityDao.countByType(type)+"(type = "+type+")");
		if(this.crashEntityDao.countByType(type)>=maxRecordCount){
			this.crashEntityDao.deleteByStateAndType(CrashEntity.STATE_DISCARD, type);
			this.crashEntityDao.deleteByStateAndType(CrashEntity.STATE_UPLOADED, type);
			if (Logging.isDebugLogging()) {
				Logging.d(tag, "clearRedundantDataByType | " + "delete uploaded or discard data(type = "+type+")");
			}
			if (this.crashEntityDao.countByType(type)>=maxRecordCount){
				long time =System.currentTimeMillis();
				long dis = CrashDataManagerImpl.DAY_IN_MS;
				time-=dis;
				if(crashEntityDao!=null){
					crashEntityDao.deleteOutdatedByType(time,type);
				}
				if (Logging.isDebugLogging()) {
					Logging.d(tag, "clearRedundantDataByType | " + "clear data before one day(type = "+type+")");
				}
			}
			if (this.crashEntityDao.countAll()>=maxRecordCount){
				this.crashEntityDao.deleteByType(type);
				if (Logging.isDebugLogging()) {
					Logging.d(tag, "clearRedundantDataByType | " + "clear database(type = "+type+")");
				}
			}
		}
	}
	
	
	/**
	 * Each callback runs inside its own try, so one that throws does not stop the others or the
	 * broadcast.
	 */
	private void notifyCrash(CrashInfo crashInfo){
		if (crashInfo != null) {
			if (Logging.isDebugLogging()) {
				Logging.e(tag, "notifyCrash | " + "crashmsg: "
						+ crashInfo.exname + " " + crashInfo.crashMsg
						+ ", type: " + crashInfo.type);
			}
			{
				List<CrashCallback> list = UserStrategy.getUserStrategyInfo().crashCallbacks;
				for (CrashCallback c : list) {
					try {
						c.onCrash(crashInfo);
					} catch (Exception e2) {
						if (Logging.isDebugLogging()) {
							Logging.e(tag, "notifyCrash error", e2);
						}
					}
				}
			}
			sendCrashBroadcast(crashInfo);
		}	
	}
	
	/**
	 * The package name makes the action app-specific, e.g. package com.example gives
	 * com.example.action_crash; without a context only the suffix is used.
	 */
	private String getCrashActionName() {
		String actionName = CrashCollectConstants.ACTION_CRASH;
		if (context != null) {
			actionName = context.getPackageName()
					+ CrashCollectConstants.ACTION_CRASH;
		}
		return actionName;
	}

	/**
	 * Does nothing unless crash notification is enabled; the CrashInfo travels as a Serializable
	 * under the key crashinfo, and any Throwable from sending is only logged.
	 */
	private void sendCrashBroadcast(CrashInfo info) {
		try {
			if (UserStrategy.isEnableCrashNotification()) {
				Intent crash = new Intent(getCrashActionName());
				crash.setClassName(this.context,
						CrashCollectConstants.SPACE);
				Bundle bundle = new Bundle();
				bundle.putSerializable("crashinfo", info);
				crash.putExtras(bundle);
				this.context.sendBroadcast(crash);
			}
		} catch (Throwable e2) {
			if (Logging.isDebugLogging()) {
				Logging.e(tag, "sendCrash error", e2);
			}
		}
	}

}
