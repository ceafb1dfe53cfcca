/*
 * Static wrapper over Bugly's CrashReport that starts it with the application context and reports
 * exceptions with an optional extra map.
 */
package fun.talrevel.bee;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyAgent {
    public static void initSDK(Context context, String appId) {
        // Passing the application context means the crash reporter keeps no reference to the given
        // activity.
        context = context.getApplicationContext();
        CrashReport.initCrashReport(context, appId,false);
    }

    public static void postException(int type, String format, String message, String detail) {
        // Passes null for the extra map.
        postException(type,format,message,detail,null);
    }

    public static void postException(int type, String format, String message, String detail, Map<String,String> map) {
        CrashReport.postException(type,format,message,detail,map);
    }
}
