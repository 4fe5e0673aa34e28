/*
 * Serves as the app's home screen. It shows one tile per editing feature, chosen by
 * AppSettings.featureMode, and launches a picker when a tile is tapped. onActivityResult receives
 * the pick and, for most features, asks for an output name in a shared save dialog. It then stores
 * the source path, total duration or clip list on the MyApplication instance and starts the
 * matching service together with ProgressActivity. Separately, when a network is connected,
 * ProductsLoadTask fetches a product list in the background, drops installed apps and orders the
 * rest by uid into static lists. Those lists fill a three-column grid and a top card, and tapping
 * an entry opens its url.
 */
package com.talletor.slideshowmaker.MovieMaker;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_SMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.audiofromvideo.videoeditor.mp4tomp3.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talletor.slideshowmaker.MovieMaker.Picker.ImagePickerActivity;
import com.talletor.slideshowmaker.MovieMaker.Services.ReverseVideoSer;
import com.talletor.slideshowmaker.MovieMaker.Services.VideoMerger;
import com.talletor.slideshowmaker.MovieMaker.Services.VideoToMpr;
import com.talletor.slideshowmaker.MovieMaker.model.ImageData;
import com.talletor.slideshowmaker.MovieMaker.util.MediaFolders;
import com.talletor.slideshowmaker.MovieMaker.eclass.AdScreen;
import com.talletor.slideshowmaker.MovieMaker.eclass.AppSettings;
import com.talletor.slideshowmaker.MovieMaker.multiple_media_picker.Gallery;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home activity. Each request code below ties a picker launched from an onCreate tile to one case
 * in onActivityResult. onCreate builds the save dialog, finish handler and image options that the
 * later steps reuse.
 */
public class AppFirst extends AppCompatActivity {

    /**
     * Request codes passed to startActivityForResult. Each value selects one case in
     * onActivityResult, so two features sharing a value would run the wrong flow.
     */
    private static final int RC_PHOTO_PICKER = 13;
    private static final int RC_VIDEO_TO_MP3 = 2;
    private static final int RC_VIDEO_EDITOR = 3;
    private static final int RC_REVERSE_VIDEO = 7;
    private static final int RC_VIDEO_MERGER = 5;

    /**
     * Set in onCreate. A message whose what equals 111, sent through it, finishes this activity.
     * Because the field is static, it holds the handler of the most recently created instance.
     */
    public static Handler finishHandler;


    /**
     * The three permissions are requested together at launch, and again from the photo tile when
     * storage read access is missing. onRequestPermissionsResult reacts only to this request code.
     */
    int permissionRequestCode=1;
    String [] requiredPermissions={WRITE_EXTERNAL_STORAGE, READ_SMS, CAMERA };

    /**
     * Filled by fetchProducts. The iconType lists hold products that are not installed, split by
     * icontype. The ordered lists hold the same maps sorted by ascending uid. Each map has the
     * keys uid, name, url, appname and icon.
     */
    public static ArrayList<HashMap<String, String>> orderedType1Apps = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> iconType1Apps = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> orderedType2Apps = new ArrayList<HashMap<String, String>>();
    public static String imageBaseUrl = "https://apps.example/videoplayerads/image/";
    public static String productsUrl = "https://apps.example/videoplayerads/get_all_products.php";
    /**
     * Built in onCreate and shared by every image load in the grid and the top card, so the
     * placeholder and caching settings apply to all of them.
     */
    public static DisplayImageOptions imageOptions;
    public static ArrayList<HashMap<String, String>> iconType2Apps = new ArrayList<HashMap<String, String>>();
    /**
     * Numeric uids collected alongside the iconType lists. After sorting, they give the order of
     * the ordered lists.
     */
    ArrayList<Integer> type1Uids = new ArrayList<Integer>();
    ArrayList<Integer> type2Uids = new ArrayList<Integer>();
    /**
     * AdGridAdapter reads these lists to bind each item, and AdViewHolder reads them to handle
     * clicks.
     */
    public static ArrayList<String> adNames = new ArrayList<>();
    public static ArrayList<String> adAppNames = new ArrayList<>();
    public static ArrayList<String> adUrls = new ArrayList<>();
    ImageLoader imageLoader;
    /**
     * Used only by fetchProducts to request the product list.
     */
    com.talletor.slideshowmaker.MovieMaker.eclass.JSONParser jsonParser = new com.talletor.slideshowmaker.MovieMaker.eclass.JSONParser();
    JSONArray productsArray = null;
    ImageView editorIcon, videoAudioIcon, videoEditorIcon, reverseVideoIcon, videoMergerIcon, saveFilesIcon;
    TextView editorLabel, videoAudioLabel, videoEditorLabel, reverseVideoLabel, videoMergerLabel, saveFileLabel;
    ProgressDialog progressDialog;
    int pendingCount=0;
    /**
     * One dialog, built in onCreate and reused by the mp3, reverse and merge flows. Each result
     * replaces the save button's listener, so only the handler from the latest result is active.
     */
    Dialog saveDialog;
    Button saveButton,cancelButton;
    EditText fileNameInput;
    Intent serviceIntent;
    /**
     * Application object. Before a service starts, the result handlers store the selected path,
     * total duration or clip paths on it.
     */
    MyApplication app;
    ImageData mediaItem;
    View itemView;
    /**
     * Image uris from the latest photo pick. The timeline is rebuilt from them.
     */
    public static ArrayList<Uri> selectedImageUris;

    /**
     * Queries the DATA column for the given content uri and returns the value in the first row, or
     * null when the query returns no rows. The column is looked up through getColumnIndexOrThrow,
     * which throws if the provider lacks that column.
     */
    public final String getPathFromUri(Uri imageUri) {
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
        String path = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            path = cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // A cancelled or failed picker returns a code other than RESULT_OK, and the whole result
        // is then ignored.
        if (resultCode == RESULT_OK) {

            // Holds the returned intent until a Save click replaces it with the service intent.
            serviceIntent=resultIntent;

            switch (requestCode) {
                case RC_VIDEO_TO_MP3: {
                    saveDialog.show();
                    final Uri audioSourceUri = resultIntent.getData();
                    // A save handler is attached only for uris whose text contains "video" and not
                    // "image". The dialog itself is shown before this check.
                    if (!audioSourceUri.toString().contains("image")) {
                        if (audioSourceUri.toString().contains("video")) {
                            saveButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The audio output file is checked under the name with the
                                    // ".mp3" that the service writes. The reverse and merge cases
                                    // append ".mp4" before their existence checks.
                                    File file = new File(MediaFolders.audioDir, fileNameInput.getText().toString() + ".mp3");
                                    if (!fileNameInput.getText().toString().equals("")) {
                                        if (file.exists()) {
                                            Toast.makeText(AppFirst.this, "File All Ready Exist", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The file path from the media store becomes the
                                            // selected path. MediaPlayer then opens that path,
                                            // parsed as a uri, to read the duration.
                                            app.setSelectedPath(getPathFromUri(audioSourceUri));
                                            MediaPlayer player = MediaPlayer.create(AppFirst.this, Uri.parse(app.getSelectedPath()));
                                            // The duration in milliseconds from MediaPlayer is
                                            // stored on the application object before the service
                                            // starts, so it is already set when the service is
                                            // running. It is 0 when the player can't open the
                                            // file, and the player is released once read.
                                            app.setTotalDuration(player == null ? 0 : player.getDuration());
                                            if (player != null) {
                                                player.release();
                                            }
                                            // The chosen name travels to the service as the "name"
                                            // extra. The progress screen is launched with
                                            // clear-top.
                                            serviceIntent = new Intent(AppFirst.this, VideoToMpr.class);
                                            saveDialog.dismiss();
                                            serviceIntent.putExtra("name", fileNameInput.getText().toString());

                                            startService(serviceIntent);
                                            Intent progressIntent = new Intent(AppFirst.this, ProgressActivity.class);
                                            progressIntent.putExtra("service", "VideoToMpr.class");
                                            progressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            progressIntent.putExtra("from", "reversevideo");
                                            startActivity(progressIntent);
                                            // Unlike the reverse and merge flows, the mp3 flow
                                            // finishes this activity after starting the progress
                                            // screen.
                                            finish();
                                        }
                                    } else {
                                        Toast.makeText(AppFirst.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                    break;
                }
                case RC_REVERSE_VIDEO:
                    // Follows the same steps as the mp3 case, but checks the output in
                    // MediaFolders.reverseDir and starts ReverseVideoSer. This activity stays open
                    // afterwards.
                    saveDialog.show();
                    final Uri videoUri = resultIntent.getData();
                    if (!videoUri.toString().contains("image")) {
                        if (videoUri.toString().contains("video")) {
                            saveButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    File file = new File(MediaFolders.reverseDir, fileNameInput.getText().toString() + ".mp4");
                                    if (!fileNameInput.getText().toString().equals("")) {
                                        if (file.exists()) {
                                            Toast.makeText(AppFirst.this, "File All Ready Exist", Toast.LENGTH_SHORT).show();
                                        } else {
                                            app.setSelectedPath(getPathFromUri(videoUri));
                                            MediaPlayer player = MediaPlayer.create(AppFirst.this, Uri.parse(app.getSelectedPath()));
                                            app.setTotalDuration(player == null ? 0 : player.getDuration());
                                            if (player != null) {
                                                player.release();
                                            }
                                            serviceIntent = new Intent(AppFirst.this, ReverseVideoSer.class);
                                            saveDialog.dismiss();
                                            serviceIntent.putExtra("name", fileNameInput.getText().toString());

                                            startService(serviceIntent);
                                            Intent progressIntent = new Intent(AppFirst.this, ProgressActivity.class);
                                            progressIntent.putExtra("service", ReverseVideoSer.class);
                                            progressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            progressIntent.putExtra("from", "reversevideo");
                                            startActivity(progressIntent);

                                        }
                                    } else {
                                        Toast.makeText(AppFirst.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                    break;
                // The editor needs no file name. The dialog is skipped, and only the selected path
                // is stored before VideoEditorActivity opens.
                case RC_VIDEO_EDITOR:
                    Uri editorVideoUri = resultIntent.getData();
                    if (!editorVideoUri.toString().contains("image")) {
                        if (editorVideoUri.toString().contains("video")) {
                            app.setSelectedPath(getPathFromUri(editorVideoUri));
                            startActivity(new Intent(AppFirst.this, VideoEditorActivity.class));
                        }
                    }
                    break;
                case RC_VIDEO_MERGER:
                    // The clip list is read when Save is tapped, not when the result arrives.
                    saveDialog.show();
                    saveButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> tempList = resultIntent.getStringArrayListExtra("result");
                            // Fewer than two paths, including an empty list, stop here before any
                            // duration is read.
                            if (tempList.size() < 2) {
                                Toast.makeText(AppFirst.this, "Please Select Minimume Two Video", Toast.LENGTH_LONG).show();
                            } else {

                                // The durations of all clips are summed in milliseconds and stored
                                // as an int. For example, three 60000 ms clips give 180000. A
                                // clip that the player can't open adds nothing.
                                float totalDuration = 0;
                                for (int i = 0; i < tempList.size(); i++) {
                                    MediaPlayer player = MediaPlayer.create(AppFirst.this, Uri.parse(tempList.get(i)));
                                    if (player != null) {
                                        totalDuration += player.getDuration();
                                        player.release();
                                    }
                                }
                                // The output name is checked only after the durations have been
                                // read, so every Save tap opens each clip once more.
                                File file = new File(MediaFolders.mergeDir, fileNameInput.getText().toString() + ".mp4");
                                if (!fileNameInput.getText().toString().equals("")) {
                                    if (!file.exists()) {
                                        // The int cast drops any fraction. For example, a total of
                                        // 180000.0 is stored as 180000.
                                        app.setTotalDuration((int) totalDuration);
                                        // The path list is stored on the application object as is,
                                        // together with the duration, before VideoMerger starts.
                                        app.setVideoPaths(tempList);
                                        serviceIntent = new Intent(AppFirst.this, VideoMerger.class);
                                        saveDialog.dismiss();
                                        serviceIntent.putExtra("name", fileNameInput.getText().toString());
                                        startService(serviceIntent);
                                        Intent progressIntent = new Intent(AppFirst.this, ProgressActivity.class);
                                        progressIntent.putExtra("service", "VideoMerger.class");
                                        progressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        progressIntent.putExtra("from", "reversevideo");
                                        startActivity(progressIntent);
                                    } else {
                                        Toast.makeText(AppFirst.this, "File All Ready Exist", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(AppFirst.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });
                    break;

                case RC_PHOTO_PICKER:

                    // The picker returns its selection as a parcelable list under "image_uris".
                    // Clearing the timeline first means only this pick's images become clips, in
                    // the picker's order. Each uri string also goes to tempFiles.
                    selectedImageUris = resultIntent.getParcelableArrayListExtra("image_uris");
                    MyApplication.timeline.clear();
                    for (int i=0;i<selectedImageUris.size();i++){

                        // A new ImageData is created for each uri, so each clip keeps its own path
                        // even though the field is reused.
                        mediaItem = new ImageData();
                        mediaItem.imagePath=selectedImageUris.get(i).toString();
                        MyApplication.addClip(mediaItem);
                        MyApplication.tempFiles.add(selectedImageUris.get(i).toString());
                    }

                    // PhotoSelection opens only after every clip has been added.
                    startActivity(new Intent(AppFirst.this, PhotoSelection.class));
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_app_first);
        // The callback returns false after finishing, which leaves the message unhandled as far as
        // the Handler is concerned. Any other what value is ignored.
        this.finishHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 111) {
                    finish();
                }
                return false;
            }
        });

        // ImageLoader is a process-wide singleton. init gives it a default configuration before
        // any displayImage call from the grid or the top card.
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Every load shows appiconmain while loading, for an empty uri and on failure. Loaded
        // images are cached in memory and on disk.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.appiconmain);
        builder.showImageForEmptyUri(R.drawable.appiconmain);
        builder.showImageOnFail(R.drawable.appiconmain);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        this.imageOptions = builder.build();

        // The screen size in pixels is stored in AppSettings. The top card and the grid items size
        // themselves as fractions of screenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppSettings.screenWidth = dm.widthPixels;
        AppSettings.screenHeight = dm.heightPixels;


        app=MyApplication.getInstance();



        // Asks at launch only when at least one of the three permissions is missing. The answer
        // arrives in onRequestPermissionsResult.
        if (!hasPermissions(this,requiredPermissions)){
            ActivityCompat.requestPermissions(this,requiredPermissions, permissionRequestCode);
        }



        ////  Save Dialog
        saveDialog = new Dialog(this);
        // Not cancelable, so the dialog closes only on a successful Save or through the Cancel
        // button, which just dismisses it.
        saveDialog.setContentView(R.layout.savevideo);
        saveDialog.setCancelable(false);
        fileNameInput=saveDialog.findViewById(R.id.savefile);
        saveButton=saveDialog.findViewById(R.id.save);
        cancelButton=saveDialog.findViewById(R.id.cancel);

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                saveDialog.dismiss();

            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        // Each tile is an included layout that reuses the ids imgeditor and txteditor. The icon
        // and label are therefore looked up inside that tile's view, and itemView is reassigned
        // for each tile in turn.
        itemView = findViewById(R.id.editor);
        // featureMode 0 shows every tile, while modes 1 to 4 show only the matching video tile.
        // The photo tile appears only in mode 0. Tiles that don't match keep their layout
        // visibility and get no click listener.
        if (AppSettings.featureMode==0) {
            itemView.setVisibility(View.VISIBLE);
            editorIcon = itemView.findViewById(R.id.imgeditor);
            editorLabel = itemView.findViewById(R.id.txteditor);
            editorLabel.setText(getResources().getString(R.string.musicvideomaker));
            editorIcon.setImageResource(R.drawable.ic_video);
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Below API 23 permissions are granted at install time.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        startActivityForResult(new Intent(AppFirst.this, ImagePickerActivity.class), RC_PHOTO_PICKER);
                    } else if (AppFirst.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(AppFirst.this, ImagePickerActivity.class), RC_PHOTO_PICKER);
                    } else if (!hasPermissions(AppFirst.this, requiredPermissions)) {
                        ActivityCompat.requestPermissions(AppFirst.this, requiredPermissions, permissionRequestCode);
                    }
                }
            });
        }

        itemView = findViewById(R.id.videoaudio);
        if (AppSettings.featureMode==1 || AppSettings.featureMode==0) {
            itemView.setVisibility(View.VISIBLE);
            videoAudioIcon = itemView.findViewById(R.id.imgeditor);
            videoAudioLabel = itemView.findViewById(R.id.txteditor);
            videoAudioLabel.setText(getResources().getString(R.string.videotomp3));
            videoAudioIcon.setImageResource(R.drawable.ic_videoaudio);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_PICK on the external video collection returns a content uri to
                    // onActivityResult under RC_VIDEO_TO_MP3. The editor and reverse tiles below
                    // do the same with their own codes.
                    Intent intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, RC_VIDEO_TO_MP3);
                }
            });
        }

        itemView = findViewById(R.id.videoeditor);
        if (AppSettings.featureMode==2 || AppSettings.featureMode==0) {
            itemView.setVisibility(View.VISIBLE);
            videoEditorIcon = itemView.findViewById(R.id.imgeditor);
            videoEditorLabel = itemView.findViewById(R.id.txteditor);
            videoEditorLabel.setText(getResources().getString(R.string.videoeditor));
            videoEditorIcon.setImageResource(R.drawable.ic_edit);
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, RC_VIDEO_EDITOR);
                }
            });
        }

        itemView = findViewById(R.id.reversevideo);
        if (AppSettings.featureMode==3 || AppSettings.featureMode==0) {
            itemView.setVisibility(View.VISIBLE);
            reverseVideoIcon = itemView.findViewById(R.id.imgeditor);
            reverseVideoLabel = itemView.findViewById(R.id.txteditor);
            reverseVideoLabel.setText(getResources().getString(R.string.reversevideo));
            reverseVideoIcon.setImageResource(R.drawable.ic_fast_rewind);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, RC_REVERSE_VIDEO);
                }
            });
        }

        itemView = findViewById(R.id.videomerger);
        if (AppSettings.featureMode==4 || AppSettings.featureMode==0) {
            itemView.setVisibility(View.VISIBLE);
            videoMergerIcon = itemView.findViewById(R.id.imgeditor);
            videoMergerLabel = itemView.findViewById(R.id.txteditor);
            videoMergerLabel.setText(getResources().getString(R.string.videomerger));
            videoMergerIcon.setImageResource(R.drawable.ic_videomerger);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The merge flow uses the app's Gallery activity. Its result is read in the
                    // RC_VIDEO_MERGER case as the "result" string list.
                    Intent intent = new Intent(AppFirst.this,Gallery.class);
                    intent.putExtra("title", "Select media");
                    startActivityForResult(intent, RC_VIDEO_MERGER);
                }
            });
        }

        // The saved-files tile is wired in every featureMode.
        itemView= findViewById(R.id.savedfiles);
        saveFilesIcon=itemView.findViewById(R.id.imgeditor);
        saveFileLabel=itemView.findViewById(R.id.txteditor);
        saveFileLabel.setText(getResources().getString(R.string.savefile));
        saveFilesIcon.setImageResource(R.drawable.ic_save);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppFirst.this, SaveItems.class));
            }
        });


        // Products are fetched only when a network is connected at creation. When offline, the
        // grid and top card keep their layout visibility.
        if(isNetworkAvailable()){
            new ProductsLoadTask().execute();
        }
    }

    @Override
    public void onBackPressed() {

        // When online, Back opens AdScreen, and this activity is not finished.
        if (this.isNetworkAvailable()) {
            this.startActivity(new Intent(this, AdScreen.class));
        } else {
            // offline: confirm before exiting the app
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage("Do you wan to Exit?");
            builder.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                    // After finish, the process is killed outright, which ends every activity and
                    // service running in it.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            builder.setNegativeButton("No", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }


    }

    /**
     * True only when an active network exists and reports itself connected. False when no network
     * is active.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't on the device, and this
     * method turns that into false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = this.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Runs fetchProducts off the main thread, then builds the grid and the top card from
     * orderedType1Apps. doInBackground always returns null, so the data reaches onPostExecute only
     * through the static lists.
     */
    final class ProductsLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String[] params) {
            return fetchProducts();
        }


        @Override
        protected void onPostExecute(String retval) {
            // onPostExecute already runs on the main thread, so runOnUiThread runs the block
            // immediately.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {

                        // These three lists are filled in the same order, so one index refers to
                        // the same app in adNames, adAppNames and adUrls. The grid adapter and its
                        // click handler depend on this. They are static, so a home screen made
                        // again starts them afresh.
                        adAppNames.clear();
                        adNames.clear();
                        adUrls.clear();
                        for (int i = 0; i < orderedType1Apps.size(); i++) {
                            adAppNames.add(orderedType1Apps.get(i).get("appname"));
                            adNames.add(orderedType1Apps.get(i).get("name"));
                            adUrls.add(orderedType1Apps.get(i).get("url"));
                        }

                        // The grid card becomes visible once a fetch attempt finishes, even when
                        // the lists are empty.
                        CardView cardView = findViewById(R.id.card_view_adsgrid);
                        cardView.setVisibility(View.VISIBLE);

                        // Three columns. The adapter takes its size from adNames, and binding
                        // reads adAppNames at the same index.
                        GridLayoutManager mLayoutManager = new GridLayoutManager(AppFirst.this, 3);
                        RecyclerView mRecyclerView = findViewById(R.id.recyler_grid_ads);
                        mRecyclerView.setHasFixedSize(true);

                        mRecyclerView.setLayoutManager(mLayoutManager);
                        mRecyclerView.setAdapter(new AdGridAdapter(AppFirst.this, adNames));



                        // The inner try keeps a failure in the top card from undoing the grid set
                        // up above. The outer catch covers the grid itself.
                        try {

                            ImageView topIcon;
                            LinearLayout linearTop;
                            TextView appName;
                            TextView appInstall;

                            topIcon = findViewById(R.id.topadicon);
                            linearTop = findViewById(R.id.lineartopAd);
                            linearTop.setVisibility(View.VISIBLE);
                            CardView cardViewtop = findViewById(R.id.lineartopAdcard);
                            cardViewtop.setVisibility(View.VISIBLE);
                            appName = findViewById(R.id.topadname);
                            appName.setVisibility(View.VISIBLE);
                            appName.setSelected(true);
                            appInstall = findViewById(R.id.topadsinstall);
                            appInstall.setVisibility(View.VISIBLE);

                            // The install label pulses through setAlphaAnimation.
                            setAlphaAnimation(appInstall);
                            // All sizes derive from screenWidth. At 1080 px the icon is 216 x 216,
                            // the install label 270 x 135, and the name 540 wide.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topIcon.getLayoutParams();
                            lp.width = (AppSettings.screenWidth) / 5;
                            lp.height = (AppSettings.screenWidth) / 5;
                            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) appInstall.getLayoutParams();
                            lp2.width = (AppSettings.screenWidth) / 4;
                            lp2.height = (AppSettings.screenWidth) / 8;
                            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) appName.getLayoutParams();
                            lp3.width = (AppSettings.screenWidth) / 2;
                            // The top card uses the entry at index 1, the second product in uid
                            // order. With fewer than two entries, get throws, and the inner catch
                            // skips the rest of this setup.
                            String imageName = orderedType1Apps.get(1).get("name");
                            try {
                                ImageLoader.getInstance().displayImage(imageBaseUrl + imageName, topIcon, imageOptions, new SimpleImageLoadingListener() {
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            appName.setText(orderedType1Apps.get(1).get("appname"));

                            linearTop.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String url = orderedType1Apps.get(1).get("url");
                                    Uri webpage = Uri.parse(url);
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    // The url is first opened with a flagged ACTION_VIEW. If no
                                    // activity accepts it, a plain ACTION_VIEW for the same url is
                                    // tried.
                                    try {
                                        startActivity(myIntent);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            return;
        }

        /**
         * Sends a GET with no parameters. When "success" is 1, it clears and rebuilds the static
         * product lists. Any other value leaves them as they were. A JSON error partway through
         * leaves them partly rebuilt. It always returns null.
         */
        private String fetchProducts() {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            JSONObject json = AppFirst.this.jsonParser.makeHttpRequest(productsUrl, "GET", params);
            try {
                if (json.getInt("success") == 1) {
                    AppFirst.this.productsArray = json.getJSONArray("products");

                    iconType1Apps.clear();
                    type1Uids.clear();
                    iconType2Apps.clear();
                    type2Uids.clear();
                    orderedType2Apps.clear();
                    orderedType1Apps.clear();

                    for (int i = 0; i < AppFirst.this.productsArray.length(); i++) {
                        JSONObject product = AppFirst.this.productsArray.getJSONObject(i);

                        // Products whose url contains this app's own package name are skipped.
                        if (!product.getString("url").contains(AppFirst.this.getPackageName())) {

                            // package name taken from the store link's query value
                            String[] urlParts = product.getString("url").split("=");
                            // For a url ending in ?id=com.a.b&hl=en, splitting on "=" gives
                            // "com.a.b&hl" at index 1, and cutting at "&" leaves "com.a.b".
                            String packageName = urlParts[1].split("&")[0];
                            packageName = packageName.replace("=", "");

                            // Only products that are not installed are kept. The print names each
                            // kept package.
                            if (!isPackageInstalled(packageName)) {
                                System.out.println("llllllllllllllllllllllllllll>>>>>" + packageName);
                                String uid = product.getString("uid");
                                String name = product.getString("name");
                                String url = product.getString("url");
                                String appname = product.getString("appname");
                                String icontype = product.getString("icontype");
                                HashMap<String, String> productMap = new HashMap<String, String>();
                                productMap.put("uid", uid);
                                productMap.put("name", name);
                                productMap.put("url", url);
                                productMap.put("appname", appname);
                                productMap.put("icon", icontype);
                                // icontype is parsed as an int. A value of 1 selects the type-1
                                // lists, and any other number selects the type-2 lists.
                                if (Integer.parseInt(icontype) == 1) {
                                    iconType1Apps.add(productMap);
                                    type1Uids.add(Integer.parseInt(uid));
                                } else {
                                    iconType2Apps.add(productMap);
                                    type2Uids.add(Integer.parseInt(uid));
                                }
                            }

                        }

                    }

                    // Sorting the uids, then scanning the maps for each sorted uid, puts the
                    // ordered lists in ascending uid order: uids 12, 3, 8 give the maps for 3, 8,
                    // 12. A uid shared by two maps appears twice in the sorted list. Each pass
                    // then adds both maps, so each map ends up in the list twice.
                    Collections.sort(type1Uids);
                    Collections.sort(type2Uids);

                    for (int i = 0; i < type2Uids.size(); i++) {
                        for (int j = 0; j < iconType2Apps.size(); j++) {
                            // The Integer from the list is unboxed for the == against the parsed
                            // int, so uids compare by value at any size.
                            if (type2Uids.get(i) == Integer.parseInt(iconType2Apps.get(j).get("uid"))) {
                                orderedType2Apps.add(iconType2Apps.get(j));
                            }
                        }
                    }

                    for (int i = 0; i < type1Uids.size(); i++) {
                        for (int j = 0; j < iconType1Apps.size(); j++) {
                            if (type1Uids.get(i) == Integer.parseInt(iconType1Apps.get(j).get("uid"))) {
                                orderedType1Apps.add(iconType1Apps.get(j));
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Fades the view between 60% and full opacity over 300 ms, then reverses, and repeats forever
     * until the view's animation is cleared.
     */
    public void setAlphaAnimation(View itemView) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        itemView.startAnimation(alphaAnimation);
    }


    /**
     * Returns true below API 23, where permissions are granted at install, and also for a null
     * context or a null array. Otherwise it returns false at the first permission not granted. An
     * empty array returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The privacy item opens DisplayPData. Returning false leaves the click unconsumed, so the
        // activity's normal item handling still runs.
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.privacy).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                AppFirst.this.startActivity(new Intent(AppFirst.this, DisplayPData.class));
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, WRITE_EXTERNAL_STORAGE, is examined. If it was refused, read access alone is requested with code 5, which this
        // method does not handle further.
        if(requestCode==permissionRequestCode) {
            // grantResults is empty when the request was interrupted, and that case is treated
            // like a refusal.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
            }
        }
    }


    /**
     * Binds product names and icons by position from the static lists. Its count comes from the
     * list passed in, and onPostExecute passes adNames itself, so the count and the binding stay
     * in step.
     */
    public final class AdGridAdapter extends RecyclerView.Adapter {

        private Context context;
        ArrayList<String> names=new ArrayList<>();

        public AdGridAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names=names;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new AdViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            AdViewHolder adsholder= (AdViewHolder) holder;
            adsholder.appNameView.setText(adAppNames.get(position));
            try {
                // The icon url is imageBaseUrl followed by the product's name field. A failed load
                // shows the appiconmain placeholder set in imageOptions.
                ImageLoader.getInstance().displayImage(imageBaseUrl  +adNames.get(position) , adsholder.iconView, imageOptions, new SimpleImageLoadingListener() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public final int getItemCount() {
            return names.size();

        }


    }


    /**
     * Sizes each grid item from screenWidth and opens the item's url when tapped.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cardView;
        ImageView iconView;
        TextView appNameView;
        public AdViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iconView= itemView.findViewById(R.id.android_gridview_image_ads);
            appNameView=itemView.findViewById(R.id.appname_gridview_ads);
            cardView = itemView.findViewById(R.id.card_view_ads_item);
            // At a width of 1080 px the card is 308 x 322 (1080 / 3.5 and 1080 / 3.35, truncated)
            // and the icon is 180 x 180.
            FrameLayout.LayoutParams cardlp = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            cardlp.width = (int) (AppSettings.screenWidth / 3.5);
            cardlp.height = (int) (AppSettings.screenWidth / 3.35);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            lp.width=AppSettings.screenWidth/6;
            lp.height=AppSettings.screenWidth/6;

        }

        @Override
        public final void onClick(View v) {

            // The adapter position indexes adUrls, which lines up with the names bound in
            // onBindViewHolder.
            int position=getAdapterPosition();
            String url=adUrls.get(position);
            Uri webpage = Uri.parse(url);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // A flagged ACTION_VIEW is tried first. If no activity accepts it, a plain ACTION_VIEW
            // for the same url is started.
            try {
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }
}
