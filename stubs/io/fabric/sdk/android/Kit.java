// Stand-in for Fabric, which no registry here serves: a kit is started once for the app.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void onStart(Context context);
}
