/* Stand-in for Appnext (not served). */
package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

public interface OnAdLoaded {
    void adLoaded(String bannerID, AppnextAdCreativeType appnextAdCreativeType);
}
