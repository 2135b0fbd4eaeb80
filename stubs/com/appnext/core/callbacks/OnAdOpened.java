/* Stand-in for Appnext (not served). */
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
