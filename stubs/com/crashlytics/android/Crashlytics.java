// Stand-in for the Crashlytics kit (a crash-report service, not rebuilt here).
package com.crashlytics.android;

public class Crashlytics {
}
