// Stands in for Crashlytics' crash report model (firebase-crashlytics, not served), down to the
// process details of an event's application (e_2.d_2.a_2.c), whose b() is the process id.
package m6;

public abstract class f0_2 {
    public abstract static class e_2 {
        public abstract static class d_2 {
            public abstract static class a_2 {
                public abstract static class c {
                    public abstract int b();
                }
            }
        }
    }
}
