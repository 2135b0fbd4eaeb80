/*
 * Wraps AudioFormat channel masks for AndroidAudioRecorder.setChannel; only STEREO is offered,
 * whose mask counts two channels in the recorder's header.
 */
package com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.model;

import android.media.AudioFormat;

public enum AudioChannel {
    STEREO(AudioFormat.CHANNEL_IN_STEREO);

    private final int channel;

    AudioChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
