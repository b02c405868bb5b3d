// Stands in for Crashlytics' process details value and its builder (firebase-crashlytics, not
// served): name, pid, importance and whether it is the app's default process.
package m6;

public final class t_2 extends f0_2.e_2.d_2.a_2.c {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    public t_2(String processName, int pid, int importance, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    @Override
    public int b() {
        return pid;
    }

    public static final class a_2 {
        public String a;
        public int b;
        public int c;
        public boolean d;

        public t_2 a() {
            if (a == null) {
                throw new IllegalStateException("Missing required properties: processName");
            }
            return new t_2(a, b, c, d);
        }
    }
}
