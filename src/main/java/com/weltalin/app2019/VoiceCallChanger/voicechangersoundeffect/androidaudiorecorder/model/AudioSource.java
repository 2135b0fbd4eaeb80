/*
 * Wraps MediaRecorder audio source values for AndroidAudioRecorder.setSource; only the microphone
 * is offered.
 */
package com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.model;

import android.media.MediaRecorder;

public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC);

    private final int source;

    AudioSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
