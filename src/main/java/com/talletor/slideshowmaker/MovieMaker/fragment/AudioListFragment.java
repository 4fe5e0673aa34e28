/*
 * Lists the MP3 files that MediaStore indexes under MediaFolders.audioDir, sorted by title, and
 * opens VideoPlayActivity with the path of the tapped file. onCreateView calls loadAudioList once,
 * keeps the result in audioList and hands that same list to AudioAdapter. The adapter shows each
 * item's display name and gives each row a click listener that sends the path. The list is built
 * only when the view is created.
 */
package com.talletor.slideshowmaker.MovieMaker.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.View.EmptyRecyclerView;
import com.talletor.slideshowmaker.MovieMaker.VideoPlayActivity;
import com.talletor.slideshowmaker.MovieMaker.model.AudioItem;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import java.util.ArrayList;

public final class AudioListFragment extends Fragment {
    EmptyRecyclerView recyclerView;
    private ArrayList<AudioItem> audioList;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.actionmp3, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.rvMusicList);
        // The MediaStore query runs here, in onCreateView, before the adapter exists, so the
        // adapter gets a complete list.
        this.audioList = loadAudioList();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(new AudioAdapter(this.audioList));
        return view;
    }

    /**
     * The query keeps rows whose _data contains the folder path anywhere: for folder /a/b the
     * argument becomes "%/a/b%", which matches /a/b/x.mp3, /a/b/sub/y.mp3 and also /a/bc/z.mp3.
     * The provider sorts the rows by title, ascending.
     */
    private ArrayList<AudioItem> loadAudioList() {
        ArrayList<AudioItem> arrayList = new ArrayList<>();
        Cursor cursor = this.getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID, "title", "_data", "_display_name", "duration"}, "_data like ?", new String[]{"%" + MediaFolders.audioDir.getAbsolutePath() + "%"}, "title ASC");
        // Column indexes are looked up once, before the loop, and then reused for every row.
        int idIndex = cursor.getColumnIndex(BaseColumns._ID);
        int titleIndex = cursor.getColumnIndex("title");
        int displayNameIndex = cursor.getColumnIndex("_display_name");
        int dataIndex = cursor.getColumnIndex("_data");
        int durationIndex = cursor.getColumnIndex("duration");
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataIndex);
            // Rows with a null or empty path are skipped. The suffix test is case-sensitive, so
            // "song.MP3" is left out even though the query returned it.
            if (!TextUtils.isEmpty(path) && path.endsWith(".mp3")) {
                AudioItem audioItem = new AudioItem();
                audioItem.id = cursor.getLong(idIndex);
                audioItem.title = cursor.getString(titleIndex);
                audioItem.path = path;
                audioItem.duration = cursor.getLong(durationIndex);
                audioItem.displayName = cursor.getString(displayNameIndex);
                arrayList.add(audioItem);
            }
        }
        // Closed once every row has been read. When nothing matches, the caller gets an empty
        // list.
        cursor.close();
        return arrayList;
    }

    /**
     * This extends the raw Adapter type, so onBindViewHolder has to cast the holder it receives to
     * AudioViewHolder.
     */
    final class AudioAdapter extends RecyclerView.Adapter
    {
        ArrayList<AudioItem> audioItems;
        SparseBooleanArray checkedItems = new SparseBooleanArray();
        int selectedIndex = 0;

        public AudioAdapter(ArrayList<AudioItem> audioItems)
        {
            this.audioItems = audioItems;
            this.checkedItems.put(0, true);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // viewType is ignored: every row uses the same mp3item layout.
            return new AudioViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mp3item, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AudioViewHolder viewHolder = (AudioViewHolder) holder;
            // The row shows displayName, the file name from MediaStore, not the title column.
            viewHolder.titleView.setText(this.audioItems.get(position).displayName);
            // The listener captures the bound position, so it reads whichever item sits at that
            // index when clicked.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(AudioListFragment.this.getActivity(), VideoPlayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Reuses an existing player instead of stacking another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The file path travels under EXTRA_TEXT, which is the key the player activity
                    // has to read.
                    intent.putExtra(Intent.EXTRA_TEXT, audioItems.get(position).path);
                    AudioListFragment.this.getActivity().startActivity(intent);
                }
            });
        }

        @Override
        public final int getItemCount() {
            // The count comes from the list passed in at construction. Changing that list later
            // needs an adapter notify call before the view reflects it.
            return audioItems.size();
        }

        /**
         * Looks up the two row views once per holder, so rebinding a recycled row skips
         * findViewById.
         */
        public final class AudioViewHolder extends RecyclerView.ViewHolder
        {
            TextView titleView;
            LinearLayout itemLayout;

            public AudioViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.name);
                itemLayout = view.findViewById(R.id.musicitem);
            }
        }
    }
}
