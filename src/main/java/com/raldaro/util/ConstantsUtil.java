/*
 * Static helpers and constants shared across the app: storage paths under the external storage
 * root, request and event string keys, role and category codes, and small utilities for MD5 hex
 * digests, elapsed-time and weekday calculations, installed-package checks, cache file deletion
 * and unwrapping bracketed code lists. Each method is independent and keeps no state; the only
 * shared state is the path fields, computed once when the class loads.
 */
package com.raldaro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description: 常量
 */
public class ConstantsUtil {
    public static String APP_DIR_NAME = "raldaro";
    /**
     * Computed once at class load from the external storage root; the cache and photo paths below
     * are built from it, so assigning APP_DIR_NAME later does not move any of them.
     */
    public static String APPLICATION_PATH = Environment.getExternalStorageDirectory().getAbsoluteFile()
            + File.separator + APP_DIR_NAME;
    public static String IMAGE_CACHE_PATH = APPLICATION_PATH + File.separator + "cache";
    public static String IMAGE_CAMEARA_DIC = APPLICATION_PATH + File.separator + "photo";

    public static final String USER_NAME = "username";
    public static final String USER_PWD = "password";

    public static final int INVEST_ITEM = 17;
    public static final int INVESTOR_STAGE = 18;
    public static final int INVEST_RESET = 0x101;

    // VIP费率,电话费率
    public static final String VIP_FEE = "01";
    public static final String PHONE_FEE = "02";
    public static final String EVENT_MEMBER_ADMIN = "MemberAdmin";
    public static final String EVENT_MEMBER_LEAVE = "MemberLeave";
    public static final String EVENT_MEMBER_ENTER = "MemberEnter";
    public static final String EVENT_MEMBER_KICKED = "MemberKicked";
    public static final String EVENT_MEMBER_MUTED = "MemberMuted";
    public static final String EVENT_MEMBER_UNMUTED = "MemberUnMuted";
    public static final String EVENT_MEMBER_NOTADMIN = "MemberNotAdmin";
    public static final String EVENT_MEMBER_INVITE_SUCCESS = "InviteSucess";
    public static final String EVENT_MEMBER_INVITE_CALLING = "InviteCalling";
    public static final String EVENT_MEMBER_INVITE_FAILURE = "InviteFailure";
    public static final String EVENT_MEETING_CREATE = "ConferenceCreate";
    public static final String EVENT_MEETING_DESTROY = "ConferenceDestroy";
    public static final String EVENT_MEETING_RUNNING = "ConferenceRunning";
    public static final String EVENT_MEMBER_SILENCE = "MemberSilence";
    public static final String EVENT_MEMBER_TALKING = "MemberTalking";

    // 会议room操作
    public static final String ACTION_MUTE_MEETING = "mute";
    public static final String ACTION_UNMUTE_MEETING = "unmute";
    public static final String ACTION_DEAF_MEETING = "deaf";
    public static final String ACTION_UNDEAF_MEETING = "undeaf";
    public static final String ACTION_LOCK_MEETING = "lock";
    public static final String ACTION_UNLOCK_MEETING = "unlock";
    public static final String ACTION_KICK_MEETING = "kick";
    public static final String ACTION_END_MEETING = "endconf";
    public static final String ACTION_MODERATOR_MEETING = "moderator";
    public static final String ACTION_NOMODERATOR_MEETING = "non_moderator";
    public static final String ACTION_RECORD_ON_MEETING = "record_on";
    public static final String ACTION_RECORD_OFF_MEETING = "record_off";

    // 证件文件目录
    public static final String PIC_TYPE_IDCARD = "idcard";
    public static final String PIC_TYPE_CERT_EDU = "cert_edu";
    public static final String PIC_TYPE_CERT = "cert";
    public static final String PIC_TYPE_UHEADER = "uheader";
    /**
     * Holds the same value as PIC_TYPE_UHEADER, so both names refer to one picture type.
     */
    public static final String PIC_TYPE_HEADER = "uheader";

    //个人信息
    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_WEIXIN = "weixin";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_AGE = "age";
    public static final String KEY_SEX = "sex";
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_REGION = "region";
    public static final String KEY_INTRODUCTION = "introduction";

    //投资人
    public static final String KEY_PROFESSIONAL = "professional";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_COMPANY_COMMENT = "company_comment";
    public static final String KEY_STAGE = "stage";
    public static final String KEY_INVESTOR_STAGE = "investor_stage";

    //导师
    public static final String KEY_CHARGE_RATE = "charge_rate";

    //联系信息
    public static final String KEY_PHONE = "phone";
    public static final String KEY_EMAIL = "e_mail";

    //创业项目
    public static final String KEY_MAX_INVEST = "max_invest";
    public static final String KEY_PROJECT_NAME = "project_name";
    public static final String KEY_MIN_INVEST = "min_invest";
    public static final String KEY_INDUSTRY = "industry";
    public static final String KEY_INVEST_ITEM = "invest_item";
    public static final String KEY_PROJECT_COMMENT = "project_comment";


    // 角色
    public static final String INVESTOR = "investor";
    public static final String EXPERT = "expert";
    public static final String FOUNDER = "fund";

    public static final String TENCENT_WECHAT_PACKAGENAME = "com.tencent.mm";
    public static final String TENCENT_QQ_PACKAGENAME = "com.tencent.mobileqq";

    // 双语
    public static final String LANGUAGE_ZH = "zh_cn";
    public static final String LANGUAGE_TW = "zh_tw";
    public static final String LANGUAGE_EN = "en_us";

    public static final String BASE_LIC = "base_lic";
    public static final int CREDIT_LEVEL = 19;
    // 数字代表的角色
    public static final int ROLE_EXPERT = 1;
    public static final int ROLE_INVESTOR = 2;
    public static final int ROLE_FOUNDER = 3;
    // vip费用
    public static final int VIP_FEE_TYPE = 1;
    public static final int PHONE_FEE_TYPE = 2;
    // 荣誉等级
    public static final int HONOURABLE_LEVEL = 3;
    // 导师证件认证
    public static final String EXPERT_LIC = "expert_lic";
    // 类别
    public static final int INDUSTRY = 20;
    // 行业阶段
    public static final int PROFESSIONAL = 21;
    // 团队阶段
    public static final int STAGE = 22;
    //提示说明
    public static final String CATEGORY_TIPS = "tip";

    public static final String CATEGORY_CREDIT_LEVEL = "credit_level";
    public static final String CATEGORY_STAGE         = "stage";
    public static final String CATEGORY_PROFESSIONAL = "professional";
    public static final String CATEGORY_COUNTRY = "contry";
    public static final String CATEGORY_INVESTOR_STAGE = "investor_stage";
    public static final String CATEGORY_COMPANY_STAGE = "company_stage";
    public static final String CATEGORY_INDUSTRY = "industry";
    public static final String CATEGORY_INVEST_ITEM = "invest_item";



    /**
     * MD5加密
     *
     * @param source
     * @param isUpper
     * @return
     */
    public static String encodeMD5(String source, boolean isUpper) {
        // Stays null if anything in the try block throws, including a null source, so callers must
        // handle a null return.
        String result = null;
        char[] lLower = new char[]{'a', 'b', 'c', 'd', 'e', 'f'};
        char[] lUpper = new char[]{'A', 'B', 'C', 'D', 'E', 'F'};
        // 用来将字节转换成 16 进制表示的字符
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '0', '0', '0', '0', '0'};
        // Fills slots 10 to 15 with a–f or A–F so the table maps each nibble value 0–15 to its hex
        // digit in the requested case.
        if (isUpper) {
            for (int i = 10; i < 16; i++) {
                hexDigits[i] = lUpper[i - 10];
            }
        } else {
            for (int i = 10; i < 16; i++) {
                hexDigits[i] = lLower[i - 10];
            }
        }
        // MD5 的计算结果是一个 128 位的长整数，用字节表示就是 16 个字节
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on devices with different defaults.
            md.update(source.getBytes());
            byte[] tmp = md.digest();
            // 一个 md5 128bit 占为16个字节）,加密后字符串就占 2*16=32 位了
            char[] str = new char[32];
            // k walks the 32-char output, writing two characters per digest byte, high nibble
            // first.
            int k = 0;
            for (int i = 0; i < 16; i++) {
                // Java bytes are signed, so byte0 >>> 4 first widens to a sign-extended int, and
                // the & 0xf (applied after the shift, which binds tighter) masks off the extra
                // bits. Example: byte 0xA3 is -93, widened to 0xFFFFFFA3, shifted to 0x0FFFFFFA,
                // masked to 10, giving 'a'; its low nibble 3 gives '3'.
                byte byte0 = tmp[i];
                // 取第 i 个字节
                // 取字节中高 4 位的数字转换, >>>不带符号向右移动, 取出高4位
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                // 取字节中低 4 位的数字转换
                // 取出低4位
                str[k++] = hexDigits[byte0 & 0xf];
            }
            // Always 32 characters when reached, since MD5 yields 16 bytes.
            result = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 返回 32天2小时17分 时间格式到当前时间
     */
    public static String calcCreateTime(String time) {
        String resultTime;

        // Null or empty input skips parsing and returns the zero string below.
        if (!TextUtils.isEmpty(time)) {
            try {
                // Input must match yyyy-MM-dd HH:mm:ss; anything else raises ParseException and
                // yields 0天0小时0分.
                SimpleDateFormat sim = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date date = sim.parse(time);
                long before = date.getTime();
                long now = System.currentTimeMillis();

                // Absolute difference in whole seconds, so a future time gives the same result as
                // the same distance in the past.
                long s = (Math.abs(now - before)) / 1000;
                int day = (int) (s / (24 * 60 * 60));
                int hour;
                int mins;

                // Peels off days, then hours, then minutes; leftover seconds are dropped. Example:
                // 90061 s gives day 1, leaving 3661 s for hour 1, leaving 61 s for mins 1, so
                // 1天1小时1分.
                hour = (int) ((s - (day * 86400)) / 3600);
                mins = (int) ((s - day * 86400 - hour * 3600) / 60);
                resultTime = day + "天" + hour + "小时" + mins + "分";

            } catch (ParseException e) {
                e.printStackTrace();
                resultTime = "0天0小时0分";
            }
        } else {
            resultTime = "0天0小时0分";
        }
        return resultTime;
    }

    /**
     * 星期
     */
    public static int dayForWeek() {
        Calendar c = Calendar.getInstance();
        int dayForWeek;
        // Calendar reports Sunday as 1 and Saturday as 7; this shifts to Monday 1 through Sunday
        // 7, e.g. Wednesday's 4 becomes 3 and Sunday becomes 7.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            dayForWeek = 7;
        } else {
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return dayForWeek;
    }

    /**
     * 计算date在一周中是第几天。注意日历工具从周日开始一周的第一天
     */
    public static int dayOfWeekByDate(Date date) {
        int result = 0;
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK values stay fixed with Sunday as 1 whatever first day is set here, so the
        // Monday-based 1–7 result comes from the subtraction and the Sunday check below.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        result = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (result == 0) { // 周日
            result = 7;
        }
        return result;
    }

    /**
     * 检查包是否存在
     *
     * @param packageName
     * @return
     */
    public static boolean isInstallPackage(Context mContext, String packageName) {
        PackageManager pManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, leaving packageInfo null so the
            // method returns false; GET_PERMISSIONS only adds permission data to the returned
            // info.
            packageInfo = pManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


    /**
     * 删除缓存文件
     *
     * @param listPath
     */
    public static void deleteFile(List<String> listPath) {
        // listPath must not be null; null or empty entries are skipped.
        for (String path : listPath) {
            // Any path ending in jpg is kept, matched without a dot, so both photo.jpg and a name
            // ending _jpg survive; the result of delete is ignored.
            if (!TextUtils.isEmpty(path) && !path.endsWith("jpg")) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }


    public static String getCodes(String codes) {
        String temp = codes;
        // A [ anywhere triggers removal of the first and last characters, taking the string as
        // bracket-wrapped, and then every double quote is removed. Example: ["a","b"] becomes
        // "a","b" and then a,b. A null codes throws here.
        if (codes.lastIndexOf("[") > -1) {
            temp = codes.substring(1, codes.length() - 1);
        }
        return temp.replace("\"", "");
    }
}
