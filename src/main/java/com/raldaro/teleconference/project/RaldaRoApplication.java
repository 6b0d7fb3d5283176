/*
 * Application subclass that stores itself in a static field in onCreate. HttpInvoke and the rest
 * of the code reach it through getInstance. At startup it configures the image loader and crash
 * reporting. It also tracks open activities on a stack and holds the session fields account, token
 * and phone. Those fields are filled by a background login with saved credentials and a follow-up
 * user-info call. It also supplies the IMEI and the APK channel that HttpInvoke attaches to
 * register, login and activation requests.
 */
package com.raldaro.teleconference.project;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;

import com.baidu.frontia.FrontiaApplication;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.entity.UserInfo;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.util.CacheUtil;
import com.raldaro.teleconference.util.SpUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.tsz.afinal.http.AjaxParams;

public class RaldaRoApplication extends FrontiaApplication{

	private static RaldaRoApplication application;
	//Activity栈的管理,负责Activity的生命周期管理
	private Stack<Activity> activityStack;
	
	public String userAcount;//用户登录的手机号.user
	public String token;//用户登录的token.
	public String device_id;
	public String mobilePhoneNum;//登录成功后通过调用getUserInfo的返回值去取手机号
	
	
	/**
	 * 单例模式，以保证在一个App里面，只存在一个实例
	 * @return 唯一实例
	 */
	public static synchronized RaldaRoApplication getInstance() {
		// Returns null until onCreate has run, because application is only assigned there.
		return application;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else so that code reached from onCreate can already use
		// getInstance.
		application=this;
		
		//初始化ImageLoader
		ImageLoaderConfiguration configuration = createImageLoaderConfig();
		ImageLoader.getInstance().init(configuration);
		
		// Creates the stack here so that pushActivity, which calls size() before its null test,
		// finds it in place.
		getActivityStack();

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
	}
	
	/**
	 * 初始化ImageLoder
	 * @return ImageLoder配置信息
	 */
	private ImageLoaderConfiguration createImageLoaderConfig() {
		// Loader threads run two steps below normal priority. LIFO order means the most recently
		// queued image request runs first. Disk files are named by the MD5 of the image URI.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY-2)
				.denyCacheImageMultipleSizesInMemory()//当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.memoryCache(new LruMemoryCache(6 * 1024 * 1024))//分配内存空间6M.
				.memoryCacheSizePercentage(13)
				.diskCache(new UnlimitedDiscCache(new File(CacheUtil.RALDARO_IMAGECACHE_PAT)))//自定义缓存路径.
				.diskCacheSize(50 * 1024 * 1024)//50M
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		return configuration;
	}
	
	/**
	 * 将Activity压入Activity栈
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		// A push happens while size is 20 or less, so the stack can reach 21 entries. After that,
		// new activities are not tracked and nothing is logged.
		if (activityStack.size() <= 20){//为了避免堆栈无止境增大，进行判断size（）,目前size的数量为20
			// contains() keeps one activity from being pushed twice; a repeat push only logs
			// "exsit".
			if (activityStack != null && !activityStack.contains(activity)) {//判断当前的堆栈是否为空
				activityStack.push(activity);
				System.err.println("add -- " + activity.getClass().getName());
			}else {
				System.err.print("exsit -- " + activity.getClass().getName());
			}
		}
	}
	
	public void removeActivity(Activity activity) {
		if (activityStack != null) {
			System.err.println("remove -- " + activity.getClass().getName());
			// Stack.remove(Object) drops the first equal entry and does nothing if the activity is
			// absent.
			activityStack.remove(activity);
		}
	}

	public void finishActivity(Activity activity) {
		if (activityStack != null && null != activity) {
			// Unlike removeActivity, this both finishes the activity and stops tracking it.
			activity.finish();
			activityStack.remove(activity);
			System.err.println("remove------------"+ activity.getClass().getName());
		}
	}

	public void finishAllActivity() {
		if (activityStack != null) {
			// Entries are finished but not removed, so the stack still holds them afterwards. A
			// null entry ends the loop and leaves any later activities running.
			for (int i = 0, size = activityStack.size(); i < size; i++) {
				Activity  activity = activityStack.get(i);
				if (null == activity) {
					return;
				}
				activity.finish(); 
			}
		}
	}
	
	/**
	 * 如果堆栈不存在则为其创建一个
	 */
	private void getActivityStack(){
		if (null == activityStack) {
			activityStack = new Stack<Activity>();
		}
	}
	
	
	/**
	 * Runs asynchronously and returns at once. It logs in with the account and password saved in
	 * SharedPreferences. On success it sets token and userAcount, starts the phone lookup, and
	 * writes the three values back to preferences.
	 */
	public void HttpClientLogin(){
		final String user = SpUtil.readSPByKey(this, "user_account");
		final String pwd =  SpUtil.readSPByKey(this, "user_pwd");
		
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user", user);
		ajaxParams.put("password", pwd);
		HttpInvoke.getInstance().login(ajaxParams, new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String strMsg) {
				// Any code other than 200 is the library's error number passed on by HttpInvoke,
				// and this method ignores it.
				if (statusCode == 200) {
					ResultBean resultBean = ParseJson.fromJson(strMsg, ResultBean.class);
					if ("true".equals(resultBean.getSuccess())) {
						RaldaRoApplication.getInstance().token = resultBean.getToken();
						RaldaRoApplication.getInstance().userAcount=user ;
						//如果上面登录信息保存成功，调用getInfo接口获取用户手机号，在当前类定义全局参数mobile用于当前app.
						getUserMobile();
						SpUtil.writeSPByKey(RaldaRoApplication.this, "user_token", resultBean.getToken());
						SpUtil.writeSPByKey(RaldaRoApplication.this, "user_account", user);
						SpUtil.writeSPByKey(RaldaRoApplication.this, "user_pwd", pwd);
					}
				}
			}
		});
	}
	
	/**
	 * 
	 * 调用getInfo接口，并在Application赋值，以保证实时更新
	 */
	private void getUserMobile() {
		String user = RaldaRoApplication.getInstance().userAcount;
		// getInstance returns this object after onCreate, so this line reassigns token to itself.
		token = RaldaRoApplication.getInstance().token;
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user", user);
		ajaxParams.put("token", token);
		HttpInvoke.getInstance().getUserInfo(ajaxParams, new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String strMsg) {
				if (statusCode == 200) {
					UserInfo  userInfo = (UserInfo) ParseJson.fromJson(strMsg, UserInfo.class);
					// mobilePhoneNum keeps its previous value when the status is not 200 or
					// success is not "true".
					if ("true".equals(userInfo.getSuccess())) {
						RaldaRoApplication.getInstance().mobilePhoneNum = userInfo.getMobile();
					}
				}
			}
		});
	}
	
	
	/**
	 * 从APK的META-INF目录中查找以channelKey开头的文件，取其名字中第一个下划线之后的部分作为渠道名
	 * @param channelKey 渠道文件名前缀，如"CHANNEL_"
	 * @return 渠道名，找不到时返回空字符串
	 */
	public String getChannelFromApk(String channelKey) {
	    ApplicationInfo appinfo = this.getApplicationInfo();
	    // sourceDir is the path of the installed APK, which is opened directly as a zip archive.
	    String sourceDir = appinfo.sourceDir;
	    String CHANNEL_key = "META-INF/" + channelKey;
	    String ret = "";
	    ZipFile zipfile = null;
	    try {
	        zipfile = new ZipFile(sourceDir);
	        Enumeration<?> entries = zipfile.entries();
	        while (entries.hasMoreElements()) {
	            ZipEntry entry = ((ZipEntry) entries.nextElement());
	            String entryName = entry.getName();
	            // The first entry in the zip's own order whose name starts with "META-INF/" plus
	            // channelKey is used.
	            if (entryName.startsWith(CHANNEL_key)) {
	                ret = entryName;
	                break;
	            }
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        if (zipfile != null) {
	            try {
	                zipfile.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    String[] split = ret.split("_");
	    String channel = "";
	    if (split != null && split.length >= 2) {
	        // For example, entry "META-INF/CHANNEL_store_a" splits into ["META-INF/CHANNEL",
	        // "store", "a"]. Skipping split[0] and its underscore gives "store_a". With no match,
	        // "" splits to [""] of length 1, so "" is returned.
	        channel = ret.substring(split[0].length() + 1);
	    }
	    return channel;
	}

	//获取设备IMEI
	public String getIMEI(){
	    TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
	    // Sent as device_id by HttpInvoke's registerUser, login and userActive.
	    String imei = tm.getDeviceId();
	    return imei;
	}
}
