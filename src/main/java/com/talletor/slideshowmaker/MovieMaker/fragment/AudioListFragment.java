package com.talletor.slideshowmaker.MovieMaker.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.b.k;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ak;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.View.EmptyRecyclerView;
import com.talletor.slideshowmaker.MovieMaker.VideoPlayActivity;
import com.talletor.slideshowmaker.MovieMaker.model.AudioItem;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import java.util.ArrayList;

public final class AudioListFragment extends k {
    EmptyRecyclerView recyclerView;
    private ArrayList<AudioItem> audioList;

    @Override // android.support.v4.b.k
    public final View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.actionmp3, viewGroup, false);
        this.recyclerView = (EmptyRecyclerView) inflate.findViewById(R.id.rvMusicList);
        this.audioList = new ArrayList<>();
        this.audioList = loadAudioList();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.h().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setItemAnimator(new ak());
        this.recyclerView.setAdapter(new AudioAdapter(this.audioList));
        return inflate;
    }

    private ArrayList<AudioItem> loadAudioList() {
        ArrayList<AudioItem> arrayList = new ArrayList<>();
        // Only audio whose path contains the audio folder's absolute path matches, sorted by
        // title.
        Cursor query = this.h().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID, "title", "_data", "_display_name", "duration"}, "_data like ?", new String[]{"%" + MediaFolders.audioDir.getAbsolutePath() + "%"}, "title ASC");
        int columnIndex = query.getColumnIndex(BaseColumns._ID);
        int columnIndex2 = query.getColumnIndex("title");
        int columnIndex3 = query.getColumnIndex("_display_name");
        int columnIndex4 = query.getColumnIndex("_data");
        int columnIndex5 = query.getColumnIndex("duration");
        // moveToNext on a fresh cursor moves to the first row, so an empty result yields an empty
        // list.
        while (query.moveToNext()) {
            String string3 = query.getString(columnIndex4);
            // Rows with an empty or null path, or not ending in ".mp3" (case-sensitive), are
            // dropped.
            if ((TextUtils.isEmpty(string3) ? false : string3.endsWith(".mp3"))) {
                AudioItem audioItem = new AudioItem();
                audioItem.id = query.getLong(columnIndex);
                audioItem.title = query.getString(columnIndex2);
                audioItem.path = string3;
                audioItem.duration = query.getLong(columnIndex5);
                audioItem.displayName = query.getString(columnIndex3);
                arrayList.add(audioItem);
            }
        }
        query.close();
        return arrayList;
    }

    final class AudioAdapter extends RecyclerView.a
    {
        ArrayList<AudioItem> audioItems;
        SparseBooleanArray checkedItems = new SparseBooleanArray();
        int selectedIndex = 0;

        public AudioAdapter(ArrayList<AudioItem> paramArrayList)
        {
            this.audioItems = paramArrayList;
            // Position 0 starts marked checked, even when the list is empty.
            this.checkedItems.put(0, true);
        }

        @Override // android.support.v7.widget.RecyclerView.a
        public final RecyclerView.w a(ViewGroup viewGroup) {
            return new AudioViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mp3item, viewGroup, false));
        }

        @Override // android.support.v7.widget.RecyclerView.a
        public final void a(RecyclerView.w wVar, final int i) {
            AudioViewHolder viewHolder = (AudioViewHolder) wVar;
            viewHolder.titleView.setText(this.audioItems.get(i).displayName);
            // The listener captures the bound position i, so it reads whichever item sits at that
            // index when clicked.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(AudioListFragment.this.h(), VideoPlayActivity.class);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(268435456);
                    // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, reusing an existing player instead of
                    // stacking another.
                    intent.addFlags(67108864);
                    // The player gets the file path through the standard EXTRA_TEXT key.
                    intent.putExtra("android.intent.extra.TEXT", audioItems.get(i).path);
                    AudioListFragment.this.h().startActivity(intent);
                }
            });
        }

        @Override // android.support.v7.widget.RecyclerView.a
        public final int a() {
            return audioItems.size();
        }

        public final class AudioViewHolder extends RecyclerView.w
        {
            TextView titleView;
            LinearLayout itemLayout;

            public AudioViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.name);
                itemLayout = (LinearLayout) view.findViewById(R.id.musicitem);
            }
        }
    }
}
