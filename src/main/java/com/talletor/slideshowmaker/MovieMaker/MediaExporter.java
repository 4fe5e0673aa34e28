package com.talletor.slideshowmaker.MovieMaker;

import android.content.Context;
import android.net.Uri;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.talletor.slideshowmaker.MovieMaker.model.ImageData;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Turns the timeline's pictures into an MP4 of the output size, each picture shown for the app's
 * speed in seconds, under the chosen song when there is one.
 */
public class MediaExporter {
    private final Context context;

    public MediaExporter(Context context) {
        this.context = context;
    }

    /** The filter that fits input i into the output size, as stream [vi]. */
    public static String fit(int i) {
        // The picture is scaled to fit inside the output size without changing its shape, then
        // padded to the full size and centred. For example, with a 1280:720 output, a 1000x1000
        // picture becomes 720x720 and gets 280 px of padding on each side.
        String size = MyApplication.outputWidth + ":" + MyApplication.outputHeight;
        return "[" + i + ":v]scale=" + size + ":force_original_aspect_ratio=decrease,pad=" + size
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p[v" + i + "];";
    }

    /** Starts the export into a new file; progress and the end go to ProgressActivity. */
    public void export() {
        MyApplication app = MyApplication.getInstance();
        File output = new File(MediaFolders.galleryVideoFolder, "MusicVideo_" + System.currentTimeMillis() + ".mp4");
        ArrayList<ImageData> timeline = MyApplication.timeline;
        // The video's length in seconds. For example, 5 pictures at speed 3 give 15 s, which is
        // stored as 15000 ms for the progress percentage.
        float length = timeline.size() * app.speed;
        MyApplication.setTotalDuration((int) (length * 1000));
        ArrayList<String> command = new ArrayList<>();
        command.add("-y");
        StringBuilder filter = new StringBuilder();
        StringBuilder parts = new StringBuilder();
        for (int i = 0; i < timeline.size(); i++) {
            // Each picture is looped as a still for speed seconds. Input index i is the one that
            // fit(i) reads as [i:v].
            Collections.addAll(command, "-loop", "1", "-t", String.valueOf(app.speed), "-i",
                    Uri.parse(timeline.get(i).imagePath).getPath());
            filter.append(fit(i));
            parts.append("[v").append(i).append(']');
        }
        // The stream labels are joined in timeline order, so the pictures play in that order. The
        // pictures have no sound, hence a=0.
        filter.append(parts).append("concat=n=").append(timeline.size()).append(":v=1:a=0[v]");
        if (app.selectedAudio != null) {
            // The song is added after all the pictures, so its input index equals the picture
            // count. With 5 pictures it is input 5, mapped as "5:a".
            Collections.addAll(command, "-i", app.selectedAudio.path, "-map", timeline.size() + ":a");
        }
        Collections.addAll(command, "-filter_complex", filter.toString(), "-map", "[v]");
        // The output is cut to the pictures' length, so a longer song does not lengthen the video.
        Collections.addAll(command, "-t", String.valueOf(length), output.getPath());
        FFmpeg.getInstance(context).execute(command.toArray(new String[0]), new ProgressActivity.Listener(context, output));
    }
}
