package app.crashreport;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import m6.f0_2;
import m6.t_2;

public final class ProcessInfoUtils {
    public static final ProcessInfoUtils INSTANCE = new ProcessInfoUtils();

    /**
     * Bit 2 zeroes pid and bit 4 zeroes importance; e.g. mask 12 (8|4) keeps pid and zeroes
     * importance. d is always false here.
     */
    public static t_2 createProcessInfo(ProcessInfoUtils processInfoUtils, String processName, int pid, int importance, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            pid = 0;
        }
        if ((defaultsMask & 4) != 0) {
            importance = 0;
        }
        t_2.a_2 builder = new t_2.a_2();
        builder.a = processName;
        builder.b = pid;
        builder.c = importance;
        builder.d = false;
        return builder.a();
    }

    /**
     * Lists this app's processes (same uid) as t_2 entries.
     */
    public static ArrayList getAppProcesses(Context context) {
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        List list = null;
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (activityManager != null) {
            list = activityManager.getRunningAppProcesses();
        }
        // getRunningAppProcesses can return null; an empty list is used instead so the loop still runs.
        if (list == null) {
            list = Collections.emptyList();
        }
        ArrayList ownProcesses = new ArrayList();
        Iterator it = list.stream().filter(Objects::nonNull).iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                // Other apps' processes are dropped.
                if (((ActivityManager.RunningAppProcessInfo) next).uid == uid) {
                    ownProcesses.add(next);
                }
            } else {
                ArrayList result = new ArrayList(ownProcesses.size());
                Iterator processIterator = ownProcesses.iterator();
                while (processIterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) processIterator.next();
                    t_2.a_2 builder = new t_2.a_2();
                    String name = runningAppProcessInfo.processName;
                    // One null processName aborts the whole list with NullPointerException, not
                    // just that entry.
                    if (name != null) {
                        builder.a = name;
                        builder.b = runningAppProcessInfo.pid;
                        builder.c = runningAppProcessInfo.importance;
                        // d is set by comparing each name with the application's own processName.
                        builder.d = Objects.equals(runningAppProcessInfo.processName, processName);
                        result.add(builder.a());
                    } else {
                        throw new NullPointerException("Null processName");
                    }
                }
                return result;
            }
        }
    }

    /**
     * Finds this process by pid; when it is not listed, builds an entry from the platform's
     * process name.
     */
    public final f0_2.e_2.d_2.a_2.c getCurrentProcess(Context context) {
        int myPid = Process.myPid();
        // Stays empty below API 28, or when getProcessName returns null.
        String processName = "";
        Object match = null;
        for (Object candidate : getAppProcesses(context)) {
            if (((f0_2.e_2.d_2.a_2.c) candidate).b() == myPid) {
                match = candidate;
                break;
            }
        }
        f0_2.e_2.d_2.a_2.c current = (f0_2.e_2.d_2.a_2.c) match;
        if (current == null) {
            // Process.myProcessName exists from API 33, Application.getProcessName from API 28.
            if (Build.VERSION.SDK_INT >= 33) {
                processName = Process.myProcessName();
            } else if (Build.VERSION.SDK_INT >= 28) {
                String applicationProcessName = Application.getProcessName();
                if (applicationProcessName != null) {
                    processName = applicationProcessName;
                }
            }
            // Mask 12 keeps myPid (bit 2 is clear) and zeroes importance.
            return createProcessInfo(this, processName, myPid, 0, 12);
        }
        return current;
    }
}
