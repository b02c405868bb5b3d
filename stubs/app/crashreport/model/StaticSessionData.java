// Stands in for Crashlytics' StaticSessionData (firebase-crashlytics, not served): what a native
// crash session is opened with.
package app.crashreport.model;

public class StaticSessionData {
}
