/* Stand-in for Appnext (not served). */
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC, VIDEO
}
