// Stand-in for the Fabric crash-reporting loader, which is not served here. with() starts none of
// the kits it is given; no report leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
