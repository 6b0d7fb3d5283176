/*
 * Serves as the process-wide Application object. onCreate stores the instance in a static field
 * for getInstance, configures the image loader, creates the activity stack, starts crash reporting
 * and initializes the database manager. The profile getters and setters keep no copy of their own:
 * each reads the persisted login record through ShareLoginUtil, and each setter writes the changed
 * record straight back. pushActivity and removeActivity keep a stack of activities that
 * finishAllActivity closes. Helpers read the install channel from the APK's META-INF entries,
 * return the device ID, and build a language code from the default locale.
 */
package com.raldaro.android.phone;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;

import com.baidu.frontia.FrontiaApplication;
import com.raldaro.database.helper.DatabaseManager;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.util.CacheUtil;
import com.raldaro.util.ShareLoginUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RaldaRoApplication extends FrontiaApplication {
    
    /**
     * Set once in onCreate; getInstance returns null until then.
     */
    private static RaldaRoApplication application;
    
    /**
     * Holds the record that the last setter read. It is not a cache: every getter reads the store
     * again.
     */
    private RegisterCodeBean.Token loginBean;
    
    public String device_id;
    
    /**
     * Monetary amounts kept as display strings. They start at "0.00" until some caller assigns
     * them.
     */
    public String income = "0.00";
    public String balance = "0.00";
    
    /**
     * 当前群组类型
     * 
     * Type: 10:未初始化 11:个人 12:家庭 13:工作
     */
    public int ctype = 10;
    
    /**
     * 是否保存组
     */
    public int saveGroup = 0;
    
    public String gid;
    
    public String meetingNo;
    
    /**
     * 获得个人信息：手机号码
     */
    public String getMobile() {
        // Calls CurrentShareLogin twice, so the store is read twice, and returns null when no
        // login is saved. The other getters follow the same pattern.
        return CurrentShareLogin() != null ? CurrentShareLogin().getMobile() : null;
    }
    
    /**
     * 设置个人信息：手机号码
     */
    public void setMobile(String mobile) {
        // Reads the stored record, changes one field and saves the whole record back. With no
        // saved login nothing happens and the value is dropped. Every setter below works the same
        // way.
        loginBean = CurrentShareLogin();
        if (loginBean != null) {
            loginBean.setMobile(mobile);
            ShareLoginUtil.getInstance().saveLogin(this, loginBean);
        }
    }
    
    /**
     * 获得个人信息：昵称
     */
    public String getNickname() {
        return CurrentShareLogin() != null ? CurrentShareLogin().getNick_name() : null;
    }
    
    /**
     * 设置个人信息：昵称
     */
    public void setNickname(String nickname) {
        loginBean = CurrentShareLogin();
        if (loginBean != null) {
            loginBean.setNick_name(nickname);
            ShareLoginUtil.getInstance().saveLogin(this, loginBean);
        }
    }
    
    /**
     * 获得个人信息：邮箱
     */
    public String getEmail() {
        return CurrentShareLogin() != null ? CurrentShareLogin().getE_mail() : null;
    }
    
    /**
     * 设置个人信息：邮箱
     */
    public void setEmail(String email) {
        loginBean = CurrentShareLogin();
        if (loginBean != null) {
            loginBean.setE_mail(email);
            ShareLoginUtil.getInstance().saveLogin(this, loginBean);
        }
    }
    
    /**
     * 获取Token
     */
    public String getToken() {
        return CurrentShareLogin() != null ? CurrentShareLogin().getToken() : null;
    }
    
    /**
     * 设置Token
     * 
     * @param token
     */
    public void setToken(String token) {
        loginBean = CurrentShareLogin();
        if (loginBean != null) {
            loginBean.setToken(token);
            ShareLoginUtil.getInstance().saveLogin(this, loginBean);
        }
    }
    
    /**
     * 获取上一次登录时间
     */
    public Date getLastTime() {
        return CurrentShareLogin() != null ? CurrentShareLogin().getLastTime() : null;
    }
    
    /**
     * 设置上一次登录时间
     * 
     * @param lastTime
     */
    public void setLastTime(Date lastTime) {
        loginBean = CurrentShareLogin();
        if (loginBean != null) {
            loginBean.setLastTime(lastTime);
            ShareLoginUtil.getInstance().saveLogin(this, loginBean);
        }
    }
    
    // 手机号码
    public String getMobilePhoneNum() {
        return CurrentShareLogin() != null ? CurrentShareLogin().getMobilePhoneNum() : null;
    }
    
    public void setMobilePhoneNum(String mobilePhoneNum) {
        loginBean = CurrentShareLogin();
        if (loginBean != null) {
            loginBean.setMobilePhoneNum(mobilePhoneNum);
            ShareLoginUtil.getInstance().saveLogin(this, loginBean);
        }
    }
    
    // 客户type
    public String getCustomerType() {
        return CurrentShareLogin() != null ? CurrentShareLogin().getCustomer_type() : null;
    }
    
    public void setCustomerType(String customerType) {
        loginBean = CurrentShareLogin();
        if (loginBean != null) {
            loginBean.setCustomer_type(customerType);
            ShareLoginUtil.getInstance().saveLogin(this, loginBean);
        }
    }
    
    // 客户id
    public String getCustomerId() {
        return CurrentShareLogin() != null ? CurrentShareLogin().getCustomer_id() : null;
    }
    
    public void setCustomerId(String customerId) {
        loginBean = CurrentShareLogin();
        if (loginBean != null) {
            loginBean.setCustomer_id(customerId);
            ShareLoginUtil.getInstance().saveLogin(this, loginBean);
        }
    }
    
    // 头像id
    public String getRolePicId() {
        return CurrentShareLogin() != null ? CurrentShareLogin().getUuid() : null;
    }
    
    public void setRolePicId(String picId) {
        loginBean = CurrentShareLogin();
        if (loginBean != null) {
            loginBean.setUuid(picId);
            ShareLoginUtil.getInstance().saveLogin(this, loginBean);
        }
    }
    
    // 获取可创建群类型
    public int getCreateGroupType() {
        // Falls back to 0 when no login is saved, since an int cannot be null.
        return CurrentShareLogin() != null ? CurrentShareLogin().getAddGroupType() : 0;
    }
    
    public void setCreateGroupType(int type) {
        loginBean = CurrentShareLogin();
        if (loginBean != null) {
            loginBean.setAddGroupType(type);
            ShareLoginUtil.getInstance().saveLogin(this, loginBean);
        }
    }
    
    /**
     * 获得当前登录用户(没有返回null)
     * 
     * @return 当前登录用户
     */
    public RegisterCodeBean.Token CurrentShareLogin() {
        // Every getter and setter goes through here, so the values seen are whatever
        // ShareLoginUtil last saved.
        return ShareLoginUtil.getInstance().readLogin(this);
    }
    
    /**
     * The lock only guards the read of the static field; callers that run before onCreate get
     * null.
     */
    public static synchronized RaldaRoApplication getInstance() {
        return application;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code run by the later init steps can already reach getInstance.
        application = this;
        // 配置ImageLoader
        createImageLoaderConfig();
        // pushActivity calls activityStack.size() before its null test, so the stack must be
        // created here before any push.
        getActivityStack();
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        DatabaseManager.init(this);
    }
    
    private void createImageLoaderConfig() {
        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2). The memory LRU holds 6 ×
        // 1024 × 1024 = 6,291,456 bytes, and only one decoded size per image is kept in memory.
        // Disk files are named by the MD5 of the image URI, with a size of 50 × 1024 × 1024 =
        // 52,428,800 bytes. LIFO makes the most recently requested image load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .memoryCache(new LruMemoryCache(6 * 1024 * 1024))
            .memoryCacheSizePercentage(13)
            .diskCache(new UnlimitedDiscCache(new File(CacheUtil.RALDARO_IMAGECACHE_PAT)))
            .diskCacheSize(50 * 1024 * 1024)
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .writeDebugLogs()
            .build();
        // ImageLoader is a singleton and must be initialized before any image is displayed.
        ImageLoader.getInstance().init(config);
    }
    
    /**
     * Holds activities in push order with no duplicates.
     */
    private Stack<Activity> activityStack;
    
    /** 把一个activity压入栈中 **/
    public void pushActivity(Activity activity) {
        // Pushes are accepted while the size is 20 or less, so the stack can reach 21 entries.
        // Later pushes are ignored without any log.
        if (activityStack.size() <= 20 ){
            // The contains check stops the same activity instance from being pushed twice; a
            // repeat only logs.
            if (activityStack != null && !activityStack.contains(activity)) {
                activityStack.push(activity);
                System.err.println("add -- " + activity.getClass().getName());
            }
            else {
                System.err.print("exsit -- " + activity.getClass().getName());
            }
        }
    }
    
    /**
     * Only removes the entry and does not finish the activity; finishActivity does both.
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null){
            System.err.println("remove -- " + activity.getClass().getName());
            activityStack.remove(activity);
        }
    }
    
    /** 结束指定的Activity **/
    public void finishActivity(Activity activity) {
        // A null activity is ignored. finish is called before removal, and removing an activity
        // that is not in the stack has no effect.
        if (activityStack != null && activity != null) {
            activity.finish();
            activityStack.remove(activity);
            System.err.println("remove------------" + activity.getClass().getName());
        }
    }
    
    /** 应用程序退出 **/
    public void finishAllActivity() {
        // Walks from the bottom (first pushed) upward and finishes each activity, but leaves the
        // entries in the stack. The loop stops at the first null entry.
        if (activityStack != null) {
            int sum = activityStack.size();
            for (int i = 0; i < sum; i++) {
                Activity activity = activityStack.get(i);
                if (null == activity) {
                    break;
                }
                activity.finish();
            }
        }
    }
    
    // ActivityStack
    private void getActivityStack() {
        // Creates the stack lazily; a second call keeps the existing stack.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
    }
    
    /**
     * 获取渠道信息.
     * 
     * @return String 关键字对应的值,如果没有则返回空字符串
     */
    public String getChannelFromApk(String channelKey) {
        
        // Opens the installed APK file itself, named by sourceDir, as a zip.
        ApplicationInfo appinfo = this.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "META-INF/" + channelKey;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Takes the first entry whose name starts with "META-INF/" plus the key; for
                // example, key "channel" matches "META-INF/channel_abc".
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // Read errors are only printed, and whatever ret holds by then is still parsed below.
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
        // Everything after the first underscore in the whole entry name is the channel:
        // "META-INF/channel_abc" gives "abc", and "META-INF/channel_a_b" gives "a_b". Because the
        // split runs over the full name, an underscore inside the key also counts. No match, or no
        // underscore, leaves one part and returns "".
        String[] split = ret.split("_");
        String channel = "";
        if (split != null && split.length >= 2) {
            channel = ret.substring(split[0].length() + 1);
        }
        return channel;
    }
    
    public String getIMEI() {
        // 获取imei号
        TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        
        // Returns the value of TelephonyManager.getDeviceId unchanged.
        String imsi = tm.getDeviceId();
        return imsi;
    }
    
    // 获取用户语言环境.
    public String getLanguageEnv() {
        String language;
        Locale l = Locale.getDefault();
        language = l.getLanguage();
        // Lowercased so that the comparisons below match "CN" and "TW" as Locale reports them.
        String country = l.getCountry().toLowerCase();
        // Examples: zh-CN gives "zh_cn", zh-TW gives "zh_tw", and zh-HK stays "zh". Any English
        // locale gives "en_us" and ja gives "ja". Other languages, such as fr, pass through as
        // their bare code.
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                language = "zh_cn";
            }
            else if ("tw".equals(country)) {
                language = "zh_tw";
            }
        }
        else if ("en".equals(language)) {
            language = "en_us";
        }
        else if ("ja".equals(language)) {
            language = "ja";
        }
        return language;
    }
}
