/*
 * Builder that collects recording options as intent extras for AudioRecorderActivity and launches
 * it for a result. Each setter writes one extra under the key the recorder reads and returns this
 * for chaining; record must come last, since it starts the activity with the intent as built so
 * far.
 */
package com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder;

import android.app.Activity;
import android.content.Intent;

import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.model.AudioChannel;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.model.AudioSampleRate;
import com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder.model.AudioSource;

/** Gathers the recording settings and opens AudioRecorderActivity with them. */
public class AndroidAudioRecorder {
    private final Activity activity;
    private final Intent intent;
    /**
     * Stays 0 unless setRequestCode is called; the caller's onActivityResult receives this code.
     */
    private int requestCode;

    private AndroidAudioRecorder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, AudioRecorderActivity.class);
    }

    public static AndroidAudioRecorder with(Activity activity) {
        return new AndroidAudioRecorder(activity);
    }

    public AndroidAudioRecorder setFilePath(String filePath) {
        intent.putExtra("filePath", filePath);
        return this;
    }

    public AndroidAudioRecorder setColor(int color) {
        intent.putExtra("color", color);
        return this;
    }

    public AndroidAudioRecorder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AndroidAudioRecorder setSource(AudioSource source) {
        // Only the platform value is passed; extras never set fall back to the recorder's
        // defaults: source 0, mono, 44100 Hz, colour 0, and autoStart and keepDisplayOn false.
        intent.putExtra("source", source.getSource());
        return this;
    }

    public AndroidAudioRecorder setChannel(AudioChannel channel) {
        intent.putExtra("channel", channel.getChannel());
        return this;
    }

    public AndroidAudioRecorder setSampleRate(AudioSampleRate sampleRate) {
        intent.putExtra("sampleRate", sampleRate.getSampleRate());
        return this;
    }

    public AndroidAudioRecorder setAutoStart(boolean autoStart) {
        intent.putExtra("autoStart", autoStart);
        return this;
    }

    public AndroidAudioRecorder setKeepDisplayOn(boolean keepDisplayOn) {
        intent.putExtra("keepDisplayOn", keepDisplayOn);
        return this;
    }

    public void record() {
        // Later setter calls change the same intent, so calling record again launches with them.
        activity.startActivityForResult(intent, requestCode);
    }
}
