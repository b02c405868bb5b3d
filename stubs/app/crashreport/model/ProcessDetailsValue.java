// Stands in for Crashlytics' process details value and its builder (firebase-crashlytics, not
// served): name, pid, importance and whether it is the app's default process.
package app.crashreport.model;

public final class ProcessDetailsValue extends ProcessDetails {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    public ProcessDetailsValue(String processName, int pid, int importance, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    @Override
    public int getPid() {
        return pid;
    }

    public static final class Builder {
        public String processName;
        public int pid;
        public int importance;
        public boolean defaultProcess;

        public ProcessDetailsValue build() {
            if (processName == null) {
                throw new IllegalStateException("Missing required properties: processName");
            }
            return new ProcessDetailsValue(processName, pid, importance, defaultProcess);
        }
    }
}
