/*
 * Captures 16-bit PCM on a background thread into a file after a reserved 44-byte gap, then writes
 * the WAV header once capture stops and the data size is known. Settings come from intent extras,
 * with defaults when absent. The volatile isRecording flag is the only signal between the UI and
 * capture threads, and onDestroy stops a running capture so the header is still written.
 */
package com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.androidaudiorecorder;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weltalin.app2019.VoiceCallChanger.R;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Records 16-bit PCM into a WAV file at the given path; done returns RESULT_OK, back RESULT_CANCELED. */
public class AudioRecorderActivity extends AppCompatActivity implements View.OnClickListener {
    private int channel, sampleRate;
    private AudioRecord audioRecord;
    private RandomAccessFile wavFile;
    private Thread recordingThread;
    private volatile boolean isRecording;
    private Button btnRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aar_activity_audio_recorder);
        Intent intent = getIntent();
        channel = intent.getIntExtra("channel", AudioFormat.CHANNEL_IN_MONO);
        sampleRate = intent.getIntExtra("sampleRate", 44100);
        findViewById(R.id.content).setBackgroundColor(intent.getIntExtra("color", 0));
        if (intent.getBooleanExtra("keepDisplayOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        btnRecord = findViewById(R.id.btnRecord);
        btnRecord.setOnClickListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
        if (intent.getBooleanExtra("autoStart", false)) {
            startRecording();
        }
    }

    /**
     * Any click while recording stops it first, so Done during a capture still writes the header
     * before returning RESULT_OK, and Record toggles between start and stop.
     */
    @Override
    public void onClick(View v) {
        if (isRecording) {
            stopRecording();
        } else if (v.getId() == R.id.btnRecord) {
            startRecording();
        }
        if (v.getId() == R.id.btnDone) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (isRecording) {
            stopRecording();
        }
        super.onDestroy();
    }

    private void startRecording() {
        // The minimum size for these settings is used both for AudioRecord's internal buffer and
        // for each read.
        final int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
        try {
            wavFile = new RandomAccessFile(getIntent().getStringExtra("filePath"), "rw");
            // Truncating first means no bytes from an earlier file at this path outlive the new
            // recording.
            wavFile.setLength(0);
            // room for the header, written once the data size is known
            wavFile.write(new byte[44]);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        audioRecord = new AudioRecord(getIntent().getIntExtra("source", 0), sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        isRecording = true;
        btnRecord.setText("Stop");
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                try {
                    while (isRecording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        // Only positive counts are written; zero and negative error codes from
                        // read are skipped, and polling continues until the flag drops.
                        if (read > 0) {
                            wavFile.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        recordingThread.start();
    }

    private void stopRecording() {
        // The flag must drop and the join must finish before the header is written; otherwise the
        // capture thread could still be writing and moving the file pointer while seek and write
        // place the header at offset 0.
        isRecording = false;
        try {
            recordingThread.join();
            audioRecord.stop();
            audioRecord.release();
            // File length minus the header is the PCM byte count: 8 bytes of samples give a
            // 52-byte file and dataSize 8.
            int dataSize = (int) wavFile.length() - 44;
            // A channel mask has one bit per channel, so CHANNEL_IN_MONO counts 1 and
            // CHANNEL_IN_STEREO counts 2.
            int channels = Integer.bitCount(channel);
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // Standard 44-byte PCM header: RIFF size 36 + dataSize, fmt size 16, format 1,
            // channels, rate, byte rate = rate × channels × 2, block align = channels × 2, 16
            // bits, then the data size; stereo at 48000 Hz gives byte rate 192000 and block align
            // 4.
            header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
                    .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
            wavFile.seek(0);
            wavFile.write(header.array());
            wavFile.close();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        btnRecord.setText("Record");
    }
}
