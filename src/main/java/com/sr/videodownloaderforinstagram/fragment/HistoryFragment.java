/*
 * Lists the files that FileUtils reports as downloaded in a RecyclerView, or shows an empty-state
 * layout when there are none. onActivityCreated builds the list once, and refreshList rebuilds it
 * when the adapter reports a change through OnFilesChangedListener. The Marker host taken in
 * onAttach is passed on to the adapter.
 */
package com.sr.videodownloaderforinstagram.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sr.videodownloaderforinstagram.R;
import com.sr.videodownloaderforinstagram.adapter.VideoListAdapter;
import com.sr.videodownloaderforinstagram.media.FileUtils;
import com.sr.videodownloaderforinstagram.model.DownloadedVideo;
import com.sr.videodownloaderforinstagram.model.Marker;

import java.util.ArrayList;

public class HistoryFragment extends Fragment implements VideoListAdapter.OnFilesChangedListener {
    RecyclerView recyclerView;
    VideoListAdapter adapter;
    /**
     * Shown in place of the list whenever no downloaded files are found.
     */
    RelativeLayout noInternetLayout;
    Marker callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Marker, or this cast throws ClassCastException.
        callback = (Marker) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }


    public static HistoryFragment newInstance(String text) {
        HistoryFragment f = new HistoryFragment();
        Bundle b = new Bundle();
        b.putString("arg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video_list);
        noInternetLayout = (RelativeLayout) view.findViewById(R.id.no_internetContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so recyclerView and noInternetLayout are already bound here.
        final ArrayList<DownloadedVideo> items = FileUtils.listDownloadedFiles(getActivity());
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            // An adapter is created only when there are items; with none, adapter stays null until
            // refreshList creates one.
            adapter = new VideoListAdapter(getActivity(), items, callback, this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Unlike onActivityCreated, this always ends with an adapter set, even for an empty list. The
     * file listing is read twice: once to choose visibility and once more for the adapter's items.
     */
    public void refreshList() {
        final ArrayList<DownloadedVideo> items = FileUtils.listDownloadedFiles(getActivity());
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        if (adapter == null) {
            adapter = new VideoListAdapter(getActivity(), items, callback, this);
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(FileUtils.listDownloadedFiles(getActivity()));
    }

    @Override
    public void onFilesChanged() {
        refreshList();
    }
}
