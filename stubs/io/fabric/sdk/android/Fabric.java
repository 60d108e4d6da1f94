// Stand-in for Fabric, which no registry here serves: it starts each kit it is given.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Starts kits again on every call; real Fabric initializes only once.
     */
    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.onStart(context);
        }
        return new Fabric();
    }
}
