/* Stand-in for Appnext (not served). */
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
