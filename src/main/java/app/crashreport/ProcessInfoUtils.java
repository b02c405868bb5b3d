/*
 * Describes the processes that belong to this app. getAppProcesses keeps the running processes
 * whose uid matches the app's and turns each into a ProcessDetailsValue. It marks the one whose
 * name equals the application's process name as the default. getCurrentProcess searches that list
 * for this process's pid. When no entry matches, it builds a fallback entry through
 * createProcessInfo.
 */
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

import app.crashreport.model.ProcessDetails;
import app.crashreport.model.ProcessDetailsValue;

public final class ProcessInfoUtils {
    public static final ProcessInfoUtils INSTANCE = new ProcessInfoUtils();

    /**
     * Bit 2 zeroes pid and bit 4 zeroes importance; e.g. mask 12 (8|4) keeps pid and zeroes
     * importance. defaultProcess is always false here.
     */
    public static ProcessDetailsValue createProcessInfo(ProcessInfoUtils processInfoUtils, String processName, int pid, int importance, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            pid = 0;
        }
        if ((defaultsMask & 4) != 0) {
            importance = 0;
        }
        ProcessDetailsValue.Builder builder = new ProcessDetailsValue.Builder();
        builder.processName = processName;
        builder.pid = pid;
        builder.importance = importance;
        builder.defaultProcess = false;
        return builder.build();
    }

    /**
     * Lists this app's processes (same uid) as ProcessDetailsValue entries.
     */
    public static ArrayList getAppProcesses(Context context) {
        // Processes are matched on this uid, so processes of other apps are filtered out even if
        // the system reports them.
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        List list = null;
        // The instanceof test also turns a null service into a null manager, in which case the
        // empty-list path below is taken.
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (activityManager != null) {
            list = activityManager.getRunningAppProcesses();
        }
        // getRunningAppProcesses can return null; an empty list is used instead so the loop still runs.
        if (list == null) {
            list = Collections.emptyList();
        }
        ArrayList ownProcesses = new ArrayList();
        // Null entries are skipped before the uid cast below dereferences each element.
        Iterator it = list.stream().filter(Objects::nonNull).iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((ActivityManager.RunningAppProcessInfo) next).uid == uid) {
                    ownProcesses.add(next);
                }
            } else {
                // A second pass converts the filtered raw entries; sizing the result to
                // ownProcesses avoids regrowth.
                ArrayList result = new ArrayList(ownProcesses.size());
                Iterator processIterator = ownProcesses.iterator();
                while (processIterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) processIterator.next();
                    ProcessDetailsValue.Builder builder = new ProcessDetailsValue.Builder();
                    String name = runningAppProcessInfo.processName;
                    if (name != null) {
                        builder.processName = name;
                        builder.pid = runningAppProcessInfo.pid;
                        builder.importance = runningAppProcessInfo.importance;
                        // defaultProcess is set by comparing each name with the application's own processName.
                        builder.defaultProcess = Objects.equals(runningAppProcessInfo.processName, processName);
                        result.add(builder.build());
                    } else {
                        // A single same-uid entry without a name aborts the whole call; no partial
                        // list is returned.
                        throw new NullPointerException("Null processName");
                    }
                }
                return result;
            }
        }
    }

    /**
     * Returns the first listed entry whose pid equals Process.myPid(); if none matches, it builds
     * one with that pid.
     */
    public final ProcessDetails getCurrentProcess(Context context) {
        int myPid = Process.myPid();
        // Stays empty on devices below API 28, or when Application.getProcessName returns null.
        String processName = "";
        Object match = null;
        for (Object candidate : getAppProcesses(context)) {
            if (((ProcessDetails) candidate).getPid() == myPid) {
                match = candidate;
                break;
            }
        }
        ProcessDetails current = (ProcessDetails) match;
        if (current == null) {
            if (Build.VERSION.SDK_INT >= 33) {
                processName = Process.myProcessName();
            } else if (Build.VERSION.SDK_INT >= 28) {
                String applicationProcessName = Application.getProcessName();
                if (applicationProcessName != null) {
                    processName = applicationProcessName;
                }
            }
            // Mask 12 has bit 2 clear and bit 4 set, so myPid is kept and importance is forced to
            // 0; the fallback entry always has defaultProcess false.
            return createProcessInfo(this, processName, myPid, 0, 12);
        }
        return current;
    }
}
