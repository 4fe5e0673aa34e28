// Stand-in for the device's media store (authority "media"), which a phone has and Robolectric lacks: it finds the
// pictures, videos and songs under external storage as the device's scanner would, with their lengths from Debian's
// ffprobe, and answers queries on them through SQLite.
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac");

    private SQLiteDatabase db;
    private final Set<String> known = new HashSet<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, kind TEXT, _data TEXT UNIQUE, title TEXT, _display_name TEXT,"
                + " duration INTEGER, datetaken INTEGER, bucket_display_name TEXT)");
        return true;
    }

    /** content://media/external/{images|video|audio}/media[/ID] */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every query scans storage again but adds only paths not seen before, so a file changed
        // or deleted after its first query keeps its old row; the device's media store updates or
        // drops such rows when its scanner sees the change.
        scan(Environment.getExternalStorageDirectory());
        List<String> segments = uri.getPathSegments();
        StringBuilder where = new StringBuilder("kind = ?");
        String[] args = {segments.get(1)};
        if (segments.size() > 3) {
            where.append(" AND _id = ?");
            args = new String[]{segments.get(1), segments.get(3)};
        }
        if (selection != null) {
            where.append(" AND (").append(selection).append(')');
            if (selectionArgs != null) {
                String[] all = Arrays.copyOf(args, args.length + selectionArgs.length);
                System.arraycopy(selectionArgs, 0, all, args.length, selectionArgs.length);
                args = all;
            }
        }
        return db.query("files", projection, where.toString(), args, null, null, sortOrder);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (!known.contains(file.getPath())) {
                String name = file.getName();
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                String kind = IMAGES.contains(extension) ? "images" : VIDEO.contains(extension) ? "video"
                        : AUDIO.contains(extension) ? "audio" : null;
                if (kind == null) {
                    continue;
                }
                known.add(file.getPath());
                ContentValues values = new ContentValues();
                values.put("kind", kind);
                values.put("_data", file.getPath());
                values.put("title", name.substring(0, name.length() - extension.length() - 1));
                values.put("_display_name", name);
                values.put("duration", kind.equals("images") ? 0 : duration(file.getPath()));
                values.put("datetaken", file.lastModified());
                values.put("bucket_display_name", dir.getName());
                db.insert("files", null, values);
            }
        }
    }

    /** The length of a video or song in ms, as ffprobe reads it; 0 when it can't. */
    public static int duration(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return (int) Math.round(Double.parseDouble(line) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * getType gives null, and insert, delete and update change nothing in this stub, unlike the
     * platform's media store, which accepts writes to these tables.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
