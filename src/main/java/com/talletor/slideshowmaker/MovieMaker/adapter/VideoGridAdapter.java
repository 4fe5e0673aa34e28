/*
 * Binds each position's title and duration from the caller's list of VideoItem, with the duration
 * turned into whole seconds for MyApplication.formatTime. A tap starts VideoPlayActivity through
 * the given context, with the item's path in EXTRA_TEXT, and that activity plays it.
 */
package com.talletor.slideshowmaker.MovieMaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.MyApplication;
import com.talletor.slideshowmaker.MovieMaker.VideoPlayActivity;
import com.talletor.slideshowmaker.MovieMaker.model.VideoItem;

import java.util.ArrayList;

/**
 * One grid item per saved video, with its title and length; a tap plays it.
 */
public final class VideoGridAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * The caller's list is stored as given and read at bind and tap time, so later changes to it
     * show here only once the adapter is notified.
     */
    private final ArrayList<VideoItem> videos;

    public VideoGridAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.titleView.setText(videos.get(position).title);
        // Duration is in ms and is truncated to seconds before formatting, e.g. 125400 becomes
        // 125.
        viewHolder.durationView.setText(MyApplication.formatTime((int) (videos.get(position).duration / 1000)));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // VideoPlayActivity reads this extra as the path to play.
                intent.putExtra(Intent.EXTRA_TEXT, videos.get(position).path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    /**
     * Caches the two text views so binding doesn't search the item layout again each time.
     */
    final class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView durationView;

        VideoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            durationView = view.findViewById(R.id.duration);
        }
    }
}
