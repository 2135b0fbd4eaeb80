/*
 * Shows one page of at most four apps from Globals.thirdsubarray in a four-column grid. The page's
 * slice is taken when the view is created, from the list as it stands at that moment, and copied
 * so the adapter keeps its own list.
 */
package com.weltalin.app2019.VoiceCallChanger.splashexit.adpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltalin.app2019.VoiceCallChanger.splashexit.adapter.AppListAdapterThirdSplash;
import com.weltalin.app2019.VoiceCallChanger.splashexit.global.Globals;
import com.weltalin.app2019.VoiceCallChanger.splashexit.model.AppList;

import java.util.ArrayList;

/** Page N (from 1) of the pager: apps 4(N-1) to 4N-1 of Globals.thirdsubarray. */
public class AdFragment extends Fragment {
    private final int page;

    public AdFragment(int page) {
        this.page = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Example: page 2 with six apps gives from 4 and to min(8, 6) = 6, so two apps; from must
        // not pass the list size, or subList throws.
        int from = (page - 1) * 4;
        int to = Math.min(from + 4, Globals.thirdsubarray.size());
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(new AppListAdapterThirdSplash(getContext(), new ArrayList<AppList>(Globals.thirdsubarray.subList(from, to))));
        return recyclerView;
    }
}
