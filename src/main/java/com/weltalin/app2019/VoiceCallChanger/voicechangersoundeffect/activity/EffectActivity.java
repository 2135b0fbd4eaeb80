/*
 * Makes pitch-shifted copies of a WAV recording by rewriting only the rate fields of its header,
 * then plays the copy. The samples are copied unchanged, so a player reads the same data faster or
 * slower, which moves pitch and speed together. playAudio is static and also used by
 * MyStudioActivity, so both screens share one player.
 */
package com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weltalin.app2019.VoiceCallChanger.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Each effect writes the WAV recording beside it as name_effect.wav, at another rate, and plays it. */
public class EffectActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each playAudio call releases the previous player before creating the next, so only one sound
     * plays at a time across both screens.
     */
    public static MediaPlayer mediaPlayer;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        path = getIntent().getStringExtra("KEY_PATH_AUDIO");
        ((TextView) findViewById(R.id.txtName)).setText(new File(path).getName());
        findViewById(R.id.btnHigh).setOnClickListener(this);
        findViewById(R.id.btnDeep).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHigh:
                applyEffect("high", 1.5);
                break;
            case R.id.btnDeep:
                applyEffect("deep", 0.7);
                break;
        }
    }

    private void applyEffect(String effect, double factor) {
        File source = new File(path);
        // The last extension is stripped before the suffix: Audio-1.mp3 with high becomes
        // Audio-1_high.wav in the same folder, and a name without a dot keeps its whole name.
        File target = new File(source.getParent(), source.getName().replaceFirst("\\.[^.]*$", "") + "_" + effect + ".wav");
        try {
            RandomAccessFile file = new RandomAccessFile(source, "r");
            byte[] wav = new byte[(int) file.length()];
            file.readFully(wav);
            file.close();
            // A file shorter than the 44-byte header is rejected before the target is opened, so
            // nothing is written for it.
            if (wav.length < 44) {
                throw new IOException("no WAV header");
            }
            // sample rate at byte 24, byte rate at byte 28
            ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            // Example with factor 1.5 on 48000 Hz stereo 16-bit: sample rate 48000 becomes 72000
            // and byte rate 192000 becomes 288000; factor 0.7 gives 33600 and 134400.
            header.putInt(24, (int) Math.round(header.getInt(24) * factor));
            header.putInt(28, (int) Math.round(header.getInt(28) * factor));
            FileOutputStream out = new FileOutputStream(target);
            out.write(wav);
            out.close();
        } catch (IOException e) {
            // A missing source lands here too, since opening it throws an IOException, and
            // playback is skipped.
            Toast.makeText(this, "Can't read the recording " + source.getName(), Toast.LENGTH_SHORT).show();
            return;
        }
        playAudio(this, target.getPath());
    }

    public static void playAudio(Context context, String audioPath) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Toast.makeText(context, "Can't play " + new File(audioPath).getName(), Toast.LENGTH_SHORT).show();
        }
    }
}
