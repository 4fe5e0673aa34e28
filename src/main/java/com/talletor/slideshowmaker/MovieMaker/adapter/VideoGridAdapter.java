package com.talletor.slideshowmaker.MovieMaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.MyApplication;
import com.talletor.slideshowmaker.MovieMaker.VideoPlayActivity;
import com.talletor.slideshowmaker.MovieMaker.model.VideoItem;

import java.util.ArrayList;

/**
 * One grid item per saved video, with its title and length; a tap plays it.
 */
public final class VideoGridAdapter extends RecyclerView.a {
    private final Context context;
    private final ArrayList<VideoItem> videos;

    public VideoGridAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public final RecyclerView.w a(ViewGroup parent) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public final void a(RecyclerView.w holder, final int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.titleView.setText(videos.get(position).title);
        viewHolder.durationView.setText(MyApplication.formatTime((int) (videos.get(position).duration / 1000)));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, videos.get(position).path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public final int a() {
        return videos.size();
    }

    final class VideoViewHolder extends RecyclerView.w {
        TextView titleView;
        TextView durationView;

        VideoViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            durationView = (TextView) view.findViewById(R.id.duration);
        }
    }
}
