/*
 * Fills paths, when the screen is created, with the file path of every row under mediaUri(),
 * newest taken first, and shows them in a three-column grid through PickerAdapter. Tapping a cell
 * toggles its path in picked, which keeps the order of ticking. Done turns picked into file URIs,
 * sets them as the result and closes. mediaUri() and returnPicked() are protected so a subclass
 * can list another collection. For any URI other than the images one, each cell shows a video icon
 * instead of a decoded file.
 */
package com.talletor.slideshowmaker.MovieMaker.Picker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.talletor.slideshowmaker.MovieMaker.Picker.ui.decoration.GridSpacingDecoration;
import com.talletor.slideshowmaker.MovieMaker.View.EmptyRecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's pictures in a grid, lets the user tick several, and returns them in the order
 * ticked as "image_uris".
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * Every listed file path, in the cursor's order; adapter positions index straight into it.
     */
    protected final ArrayList<String> paths = new ArrayList<>();
    /**
     * Ticked paths in the order ticked; a path appears at most once because a second tap removes
     * it.
     */
    protected final ArrayList<String> picked = new ArrayList<>();

    protected Uri mediaUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Converts each ticked path to a file URI, keeping tick order; with nothing ticked the result
     * is an empty list, still sent with RESULT_OK.
     */
    protected void returnPicked() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : picked) {
            uris.add(Uri.fromFile(new File(path)));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", uris));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        // Only the _data column is read, sorted newest first by datetaken.
        Cursor query = getContentResolver().query(mediaUri(), new String[]{"_data"}, null, null, "datetaken DESC");
        while (query.moveToNext()) {
            paths.add(query.getString(0));
        }
        query.close();
        EmptyRecyclerView list = findViewById(R.id.picker_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        // The 1 turns on edge spacing, so the grid's outer edges get the same gap as the space
        // between cells.
        list.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.spacing), 1));
        // Set before the adapter so that setAdapter's emptiness check can already swap in the
        // empty view when no pictures were found.
        list.setEmptyView(findViewById(R.id.list_empty));
        list.setAdapter(new PickerAdapter());
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                returnPicked();
                finish();
            }
        });
    }

    final class PickerAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PickerHolder pickerHolder = (PickerHolder) holder;
            final String path = paths.get(position);
            // Files are decoded only when the images collection is listed; other collections get a
            // fixed icon.
            if (mediaUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                pickerHolder.thumbView.setImageBitmap(BitmapFactory.decodeFile(path));
            } else {
                pickerHolder.thumbView.setImageResource(R.drawable.ic_video);
            }
            pickerHolder.checkBox.setText(new File(path).getName());
            // Rebinding restores the tick from picked, because a recycled view would otherwise
            // carry the previous cell's state.
            pickerHolder.checkBox.setChecked(picked.contains(path));
            pickerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // remove returns true when the path was already ticked, so a tap either
                    // unticks it or appends it at the end; e.g. tick A, tick B, untick A, tick A
                    // gives B, A.
                    if (!picked.remove(path)) {
                        picked.add(path);
                    }
                    pickerHolder.checkBox.setChecked(picked.contains(path));
                }
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }

    static final class PickerHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        CheckBox checkBox;

        PickerHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.thumb);
            checkBox = view.findViewById(R.id.check);
        }
    }
}
