// Stands in for Crashlytics' static session data (firebase-crashlytics, not served): what a
// native crash session is opened with.
package m6;

public class g0_2 {
}
