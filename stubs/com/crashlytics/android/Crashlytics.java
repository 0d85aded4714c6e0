// Stand-in for the Crashlytics kit, which is not served here. It is handed to Fabric.with and
// does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
