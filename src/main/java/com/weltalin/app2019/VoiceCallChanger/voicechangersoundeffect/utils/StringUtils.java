/*
 * True for null or an empty string; a string of spaces counts as not empty.
 */
package com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.utils;

public class StringUtils {
    public static boolean isEmptyString(String text) {
        return text == null || text.isEmpty();
    }
}
