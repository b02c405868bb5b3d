// Stands in for Crashlytics' CrashlyticsReport.Session.Event.Application.ProcessDetails
// (firebase-crashlytics, not served): the process details of a crash report event's application.
package app.crashreport.model;

public abstract class ProcessDetails {
    public abstract int getPid();
}
