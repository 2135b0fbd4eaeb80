/*
 * Lists every file in the CallVoiceChanger folder on external storage, newest first by
 * modification time, and plays the tapped one through EffectActivity's shared player. The sorted
 * files and the shown names are built in the same order, so a list position indexes both.
 */
package com.weltalin.app2019.VoiceCallChanger.voicechangersoundeffect.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.weltalin.app2019.VoiceCallChanger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/** My creations: the recordings in the CallVoiceChanger folder, newest first; a tap plays one. */
public class MyStudioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_studio);
        File[] files = new File(Environment.getExternalStorageDirectory(), "CallVoiceChanger").listFiles();
        // listFiles gives null when the folder is missing or unreadable; the empty array used then
        // leaves the list empty, so the empty view shows.
        final ArrayList<File> recordings = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        Collections.sort(recordings, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                // Second before first sorts descending, and Long.compare avoids the overflow that
                // subtracting times and casting to int could hit; times 1000 and 2000 list the
                // 2000 file first.
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        ArrayList<String> names = new ArrayList<>();
        for (File recording : recordings) {
            names.add(recording.getName());
        }
        ListView lvCreation = findViewById(R.id.lvCreation);
        lvCreation.setEmptyView(findViewById(R.id.txtEmpty));
        lvCreation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvCreation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EffectActivity.playAudio(MyStudioActivity.this, recordings.get(position).getPath());
            }
        });
    }
}
