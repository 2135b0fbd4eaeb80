/* Stand-in for Appnext (not served). */
package com.appnext.base;

import android.content.Context;

public class Appnext {
    /**
     * Empty here, unlike Appnext's init, which sets up its SDK.
     */
    public static void init(Context context) {
    }
}
