/*
 * Wraps sample rates for AndroidAudioRecorder.setSampleRate; the single value is passed on as
 * plain hertz.
 */
package com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_48000(48000);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
