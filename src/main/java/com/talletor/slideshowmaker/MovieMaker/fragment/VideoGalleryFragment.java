/*
 * Shows the videos indexed under MediaFolders.galleryVideoFolder in a two-column grid, newest
 * first. onCreateView queries MediaStore and builds a VideoItem for each row whose file still
 * exists. It closes the cursor, then sets up the EmptyRecyclerView with an empty-state view and
 * spacing, and passes the list to VideoGridAdapter. Everything happens once, when the view is
 * created.
 */
package com.talletor.slideshowmaker.MovieMaker.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.View.EmptyRecyclerView;
import com.talletor.slideshowmaker.MovieMaker.Picker.ui.decoration.GridSpacingDecoration;
import com.talletor.slideshowmaker.MovieMaker.model.VideoItem;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;
import com.talletor.slideshowmaker.MovieMaker.adapter.VideoGridAdapter;

import java.io.File;
import java.util.ArrayList;

public final class VideoGalleryFragment extends Fragment
{
    ArrayList<VideoItem> videos;
    EmptyRecyclerView recyclerView;
    VideoGridAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.createvideofra, viewGroup, false);
        this.videos = new ArrayList<>();
        // The "like" argument wraps the folder path in %, so files in subfolders, or in sibling
        // folders whose path starts with the same text, also match. Sorting by datetaken DESC puts
        // the newest first.
        Cursor cursor = this.getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", BaseColumns._ID, "bucket_display_name", "duration", "title", "datetaken", "_display_name"}, "_data like ?", new String[]{"%" + MediaFolders.galleryVideoFolder.getAbsolutePath() + "%"}, "datetaken DESC");
        // When moveToFirst returns false there are no rows, so the loop is skipped and videos
        // stays empty.
        if (cursor.moveToFirst())
        {
            // Only these four columns are read. The other projected columns are fetched but not
            // copied into VideoItem.
            int durationIndex = cursor.getColumnIndex("duration");
            int dataIndex = cursor.getColumnIndex("_data");
            int titleIndex = cursor.getColumnIndex("title");
            int dateTakenIndex = cursor.getColumnIndex("datetaken");
            do
            {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = cursor.getLong(durationIndex);
                videoItem.path = cursor.getString(dataIndex);
                videoItem.title = cursor.getString(titleIndex);
                videoItem.dateTaken = cursor.getLong(dateTakenIndex);
                // Drops rows that MediaStore still lists but whose file is no longer on disk, so
                // the grid shows only playable paths.
                if (new File(videoItem.path).exists())
                {
                    videos.add(videoItem);
                }
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        this.recyclerView = view.findViewById(R.id.createvideo);
        // Two columns. The application context is used so the layout manager holds no reference to
        // the activity.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity().getApplicationContext(), 2));
        this.recyclerView.setEmptyView(view.findViewById(R.id.list_empty));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Spacing is the dimen resource converted to pixels for the current display density.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.spacing), 1));
        // The adapter receives the same list object stored in videos.
        this.adapter = new VideoGridAdapter(this.getActivity(), videos);
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }
}
