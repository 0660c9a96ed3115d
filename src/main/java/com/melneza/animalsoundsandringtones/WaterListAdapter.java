/*
 * Lists a fixed set of water-animal sounds bundled as assets, plays one on tap, and installs one
 * as the device's ringtone, notification or alarm sound. getView builds each row from two parallel
 * arrays and wires a play button to Play and a settings button to showSetTonesDialog. Both click
 * handlers first store the tapped row's position and file name in the shared fields pos and
 * fileNameSelected, which the dialog buttons and every tone-setting method read later, so a
 * settings click must come before any dialog button. Each tone button picks one of three paths by
 * API level: from Q up the asset bytes go straight into a new MediaStore row; from M up the asset
 * is copied to a folder on external storage and registered by path; below M a legacy insert flags
 * the row for all tone types. The outcome is reported by toast, and after a success the dialog
 * closes shortly afterwards.
 */
package com.melneza.animalsoundsandringtones;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adapter backed by fixed arrays; it needs the MainActivity for inflation, assets, the content
 * resolver, permission checks and ad calls, and the ListView to map a clicked button back to its
 * row position.
 */
public class WaterListAdapter extends BaseAdapter {
    /**
     * Caches a row's four child views so a recycled row skips the findViewById lookups; getView
     * stores it as the row's tag.
     */
    public static class ViewHolder {
        public TextView    birdName;
        public ImageView   birdPic;
        public ImageButton birdPlay;
        public ImageButton birdSetting;
    }

    MainActivity mainActivity;

    /**
     * Indexed in step with filelist: entry i is the picture for the sound at filelist[i]. Both
     * arrays must keep the same order and length (14 each), because getCount reads only filelist.
     */
    int[] farmListImages = {R.mipmap.alligator_1,
            R.mipmap.alligator_2,
            R.mipmap.dolphin_1,
            R.mipmap.dolphin_2,
            R.mipmap.frog_1,
            R.mipmap.frog_2,
            R.mipmap.penguin_1,
            R.mipmap.penguin_2,
            R.mipmap.sea_lion,
            R.mipmap.seal_1,
            R.mipmap.seal_2,
            R.mipmap.walrus_1,
            R.mipmap.walrus_2,
            R.mipmap.whale};

    /**
     * Asset names under mymp3/Water/. Each one is also the stored file name and, with its
     * extension stripped, the row label and the tone title.
     */
    String[] filelist = {"Alligator 1.mp3",
            "Alligator 2.mp3",
            "Dolphin 1.mp3",
            "Dolphin 2.mp3",
            "Frog 1.mp3",
            "Frog 2.mp3",
            "Penguin 1.mp3",
            "Penguin 2.mp3",
            "Sea Lion.mp3",
            "Seal 1.mp3",
            "Seal 2.mp3",
            "Walrus 1.mp3",
            "Walrus 2.mp3",
            "Whale.mp3"};

    /**
     * Loaded once and shared by every row's play button.
     */
    final Animation animScale;
    /**
     * Set by each play or settings click and read afterwards by the dialog buttons and the
     * tone-setting methods, which take their titles from it.
     */
    String                fileNameSelected;
    /**
     * Holds the most recently shown dialog so dialogdismiss and the share button can close it.
     */
    Dialog setTonesDialog;
    /**
     * Row index of the last click; used only to look up fileNameSelected.
     */
    int pos;
    ListView farmListView;

    public WaterListAdapter(MainActivity mainActivity,ListView farmListView) {
        this.mainActivity = mainActivity;
        animScale        = AnimationUtils.loadAnimation(mainActivity, R.anim.zoom);
        this.farmListView = farmListView;
    }

    @Override
    public int getCount() {
        // The row count comes only from filelist, so farmListImages must be at least as long or
        // getView runs past its end.
        return filelist.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are the asset file names, extension included.
        return filelist[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the click handlers identify rows through getPositionForView
        // instead.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = mainActivity.getLayoutInflater();
        ViewHolder viewHolder = null;
        View row = view;

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder built; otherwise the holder saved in the tag is reused.
        if (row == null) {
            viewHolder = new ViewHolder();
            row = inflater.inflate(R.layout.farm_list_row, null);
            viewHolder.birdName = (TextView) row.findViewById(R.id.birdName);
            viewHolder.birdPic = (ImageView) row.findViewById(R.id.birdPic);
            viewHolder.birdPlay = (ImageButton) row.findViewById(R.id.birdPlay);
            viewHolder.birdSetting = (ImageButton) row.findViewById(R.id
                    .birdSettings);
            // The play button carries the holder too, so its click handler can get it back from
            // the View it receives instead of capturing getView's locals.
            viewHolder.birdPlay.setTag(viewHolder);

            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }

        // strip the file extension for the displayed name
        String newName[] = filelist[i].split("\\.(?=[^\\.]+$)");

        // The split cuts only at the last dot that has no dot after it, so "Sea Lion.mp3" gives
        // ["Sea Lion", "mp3"] and element 0 is the label. A name with no dot comes back whole as
        // the single element.
        viewHolder.birdName.setText(newName[0]);
        viewHolder.birdPic.setImageResource(farmListImages[i]);

        // Listeners are replaced on every bind, so a recycled row never keeps a handler from its
        // earlier position.
        viewHolder.birdPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the button's parent view at click time rather than
                // captured from i, so it reflects the row the button sits in now.
                pos = farmListView.getPositionForView((View) view.getParent());

                fileNameSelected = filelist[pos];

                Log.e("filetest" , String.valueOf(pos ) + "  " + filelist);

                // Play reuses one shared player, so tapping another row cuts off the sound already
                // playing.
                Play(fileNameSelected);

                ViewHolder viewHolder = (ViewHolder) view.getTag();

                viewHolder.birdPlay.startAnimation(animScale);

                // Both buttons call the activity's showInterstitialAdsFlag after doing their own
                // work.
                mainActivity.showInterstitialAdsFlag();
            }
        });

        viewHolder.birdSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must run before showSetTonesDialog, because the dialog buttons read
                // fileNameSelected only when they are pressed.
                pos = farmListView.getPositionForView((View)view.getParent());

                fileNameSelected = filelist[pos];

                Log.e("filetest" ,  fileNameSelected);

                showSetTonesDialog();
                mainActivity.showInterstitialAdsFlag();
            }
        });

        return row;
    }

    /**
     * Plays one asset from mymp3/Water/ on the MediaPlayer held statically by MainActivity, so a
     * new call replaces whatever that player was playing.
     */
    public void Play(String fileName) {
        // An IOException from opening or preparing the asset is swallowed, so a missing file plays
        // nothing and shows no message.
        try {
            MediaPlayer player = MainActivity.mediaPlayer;
            AssetFileDescriptor fileDescriptor = null;

            Log.e("fileplayname", fileName);

            // reset returns the player to its idle state, which setDataSource requires; without it
            // a player that has already played would throw IllegalStateException here.
            player.reset();

            // openFd returns a descriptor of the containing file plus this asset's offset and
            // length, so all three must be passed to setDataSource.
            fileDescriptor = mainActivity.getAssets().openFd("mymp3/Water/" + fileName);


            long start = fileDescriptor.getStartOffset();
            long length = fileDescriptor.getLength();

            player.setDataSource(fileDescriptor.getFileDescriptor(), start, length);
            // The descriptor can be closed once setDataSource has taken it.
            fileDescriptor.close();

            // prepare blocks the calling thread until the player is ready, then start begins
            // playback.
            player.prepare();
            player.start();

        } catch (IOException e) {

        }
    }

    /**
     * Builds and shows the dialog whose four buttons set the selected sound as ringtone,
     * notification or alarm, or share a link. The folder is created first because the pre-Q
     * branches write their copy into it.
     */
    public void showSetTonesDialog() {

        File createDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Animal Sounds & Ringtones/");
        // mkdirs does nothing if the folder already exists. Its result is not checked, so a folder
        // that could not be made surfaces later as the write failure in saveFileToSdCard.
        createDir.mkdirs();

        setTonesDialog = new Dialog (mainActivity);
        setTonesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTonesDialog.getWindow().setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.buttonborders1));
        setTonesDialog.setContentView(R.layout.set_tones_dialog);
        setTonesDialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnimation;
        // This transparent background replaces the drawable set above, because the later call
        // wins.
        setTonesDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setTonesDialog.show();

        final Button ringtone,notification,alarm,share;
        ringtone=(Button)setTonesDialog.findViewById(R.id.ringTone);
        notification=(Button)setTonesDialog.findViewById(R.id.notificationTone);
        alarm=(Button)setTonesDialog.findViewById(R.id.alarmTone);
        share=(Button)setTonesDialog.findViewById(R.id.shareApp);

        TextView chhoseOption = (TextView)setTonesDialog.findViewById(R.id.chhoseOption);

        // The font is loaded from assets each time the dialog opens.
        Typeface face = Typeface.createFromAsset(mainActivity.getAssets(), "fonts/Sansation-Regular.ttf");
        chhoseOption.setTypeface(face, Typeface.BOLD);

        // The notification and alarm buttons share this three-way flow. On Q and up, with
        // checkPermission2 and write-settings access, the raw bytes go to
        // SetAsRingtoneOrNotification2. From M up to Q the asset is copied to createDir and
        // registered by path. Below M no runtime checks are made. A failed check on Q and up, or a
        // failed canWrite on M, does nothing visible; only a failed checkPermission on M asks for
        // the permission.
        ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                byte[] bytes;
                String filepath2;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    if (mainActivity.checkPermission2()) {

                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                // The bytes come straight from the asset; nothing is written to
                                // createDir on this path.
                                bytes = saveFileToSdCard2(fileNameSelected);

                                Log.e("filepathget " , String.valueOf(bytes.length));

                                // A false result becomes an exception, so the catch below shows
                                // the failure toast. A null array also throws here and lands
                                // there, while an empty array skips the insert and goes on to the
                                // success toast.
                                if (bytes.length != 0 && !SetAsRingtoneOrNotification2(bytes,RingtoneManager.TYPE_RINGTONE)) {
                                    throw new IOException("The tone was not written");
                                }

                                // The toast appears first, then the dismiss is posted 200 ms
                                // later, so the dialog stays visible briefly after the message.
                                toastMsg();
                                dialogdismiss();

                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(mainActivity, "Ringtone sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (mainActivity.checkPermission()) {

                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                // saveFileToSdCard throws a RuntimeException if the copy cannot be
                                // written, and the catch turns that into the failure toast.
                                filepath2 = saveFileToSdCard(createDir,fileNameSelected);

                                Log.e("filepathget" , filepath2);

                                if (filepath2.length() != 0) {
                                    // On this pre-Q branch it deletes any row with the same path,
                                    // inserts a new one and makes it the default ringtone.
                                    SetAsRingtoneOrNotification(filepath2,RingtoneManager.TYPE_RINGTONE);
                                }

                                toastMsg();
                                dialogdismiss();

                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(mainActivity, "Ringtone sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Only this branch asks for the missing permission; the tone is not set on
                        // this tap.
                        mainActivity.requestPermission();
                    }
                }
                else {

                    try {
                        // Below M there are no runtime permission or write-settings checks, so the
                        // copy and insert run directly.
                        filepath2 = saveFileToSdCard(createDir,fileNameSelected);

                        if (filepath2.length() != 0) {
                            // setFileAsRingtone flags the row as ringtone, notification and alarm
                            // at once, but makes it the default only for ringtones.
                            setFileAsRingtone(filepath2);
                        }

                        toastMsg();
                        dialogdismiss();

                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(mainActivity, "Ringtone sound couldn't be Set.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Same three-branch flow as the ringtone button, with TYPE_NOTIFICATION and
        // setFileAsNotificationTone.
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                byte[] bytes;
                String filepath2;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (mainActivity.checkPermission2()) {

                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                bytes = saveFileToSdCard2(fileNameSelected);

                                Log.e("filepathget " , String.valueOf(bytes.length));

                                if (bytes.length != 0 && !SetAsRingtoneOrNotification2(bytes,RingtoneManager.TYPE_NOTIFICATION)) {
                                    throw new IOException("The tone was not written");
                                }

                                toastMsg();
                                dialogdismiss();
                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(mainActivity, "Notification sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (mainActivity.checkPermission()) {

                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                filepath2 = saveFileToSdCard(createDir,fileNameSelected);

                                Log.e("filepathget" , filepath2);

                                if (filepath2.length() != 0) {
                                    SetAsRingtoneOrNotification(filepath2,RingtoneManager.TYPE_NOTIFICATION);
                                }

                                toastMsg();
                                dialogdismiss();
                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(mainActivity, "Notification sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    else {
                        mainActivity.requestPermission();
                    }
                }
                else {
                    try {
                        filepath2 = saveFileToSdCard(createDir,fileNameSelected);

                        if (filepath2.length() != 0) {
                            setFileAsNotificationTone(filepath2);
                        }

                        toastMsg();
                        dialogdismiss();
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(mainActivity, "Notification sound couldn't be Set.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Same flow again, with TYPE_ALARM and setFileAsAlarmTone.
        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                byte[] bytes;
                String filepath2;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    if (mainActivity.checkPermission2()) {

                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                bytes = saveFileToSdCard2(fileNameSelected);

                                Log.e("filepathget " , String.valueOf(bytes.length));

                                if (bytes.length != 0 && !SetAsRingtoneOrNotification2(bytes,RingtoneManager.TYPE_ALARM)) {
                                    throw new IOException("The tone was not written");
                                }

                                toastMsg();
                                dialogdismiss();

                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(mainActivity, "Alarm sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mainActivity.checkPermission()) {

                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                filepath2 = saveFileToSdCard(createDir,fileNameSelected);

                                Log.e("filepathget" , filepath2);

                                if (filepath2.length() != 0) {
                                    SetAsRingtoneOrNotification(filepath2,RingtoneManager.TYPE_ALARM);
                                }

                                toastMsg();
                                dialogdismiss();

                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(mainActivity, "Alarm Sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        mainActivity.requestPermission();
                    }
                }
                else {
                    try {
                        filepath2 = saveFileToSdCard(createDir,fileNameSelected);

                        if (filepath2.length() != 0) {
                            setFileAsAlarmTone(filepath2);
                        }

                        toastMsg();
                        dialogdismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mainActivity, "Alarm Sound couldn't be Set.", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });

        // Sharing closes the dialog immediately rather than through the delayed dialogdismiss.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTextUrl();
                setTonesDialog.dismiss();
            }
        });

    }

    /**
     * Copies the asset into createDir, overwriting any file of the same name. The returned path is
     * rebuilt from the storage root, so it only names the written file while it matches the folder
     * built in showSetTonesDialog. Write failures are logged and thrown to the caller.
     */
    public String saveFileToSdCard(File createDir,String filename) {

        InputStream in = null;

        try {
            in = mainActivity.getAssets().open("mymp3/Water/" + filename);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        byte[] buffer = null;

        try {
            // The buffer is sized from available() and filled by one read call.
            int size = in.available();
            buffer = new byte[size];
            in.read(buffer);
            in.close();
        } catch (IOException e) {
            Log.e("error", e.getMessage());
        }

        File file = new File(createDir, filename);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // If reading the asset failed, buffer is still null and write throws, which becomes
            // the RuntimeException below.
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            throw new RuntimeException(e);
        }
        return (Environment.getExternalStorageDirectory().toString() + "/Animal Sounds & Ringtones/" + filename);
    }

    /**
     * Reads a whole asset into memory for the Q path without touching storage. If available()
     * throws, null is returned; if the later read throws, the array of that size is returned as
     * allocated.
     */
    public byte[] saveFileToSdCard2(String filename) {

        InputStream in = null;

        try {
            in = mainActivity.getAssets().open("mymp3/Water/" + filename);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        byte[] buffer = null;

        try {
            int size = in.available();

            buffer = new byte[size];
            in.read(buffer);
            in.close();
        } catch (IOException e) {
        }

        return  buffer;
    }

    /**
     * Pre-M path: registers the saved file in MediaStore by its path and makes it the default
     * notification sound. The title comes from fileNameSelected, not from filePath, so both must
     * refer to the same sound.
     */
    public void setFileAsNotificationTone(final String filePath){
        File k = new File(filePath);

        String newName[] = fileNameSelected.split("\\.(?=[^\\.]+$)");

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, newName[0]);
        // Size and duration are the same fixed values for every sound; they are not read from the
        // file.
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        // All three tone flags are set, so the row is marked as usable for every tone type; only
        // the default set below is specific to notifications.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
//Insert it into the database
        Log.i("test1", "the absolute path of the file is :" + k.getAbsolutePath());
        // getContentUriForPath chooses the audio table that matches the file's path; the same
        // table serves the delete and the insert.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        // Deleting any row with the same DATA path before the insert keeps one entry per file when
        // a sound is set more than once.
        mainActivity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        Uri newSoundUri = mainActivity.getContentResolver().insert(newUri, values);
        Log.i("test2", "the ringtone uri is :"+newSoundUri);
        RingtoneManager.setActualDefaultRingtoneUri(mainActivity, RingtoneManager.TYPE_NOTIFICATION, newSoundUri);
    }

    /**
     * Same steps as setFileAsNotificationTone, except that the default updated is TYPE_RINGTONE.
     */
    public void setFileAsRingtone(final String filePath){
        File k = new File(filePath);

        String newName[] = fileNameSelected.split("\\.(?=[^\\.]+$)");

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, newName[0]);
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
//Insert it into the database
        Log.i("test1", "the absolute path of the file is :" + k.getAbsolutePath());
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        mainActivity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        Uri newSoundUri = mainActivity.getContentResolver().insert(newUri, values);
        Log.i("test2", "the ringtone uri is :"+newSoundUri);
        RingtoneManager.setActualDefaultRingtoneUri(mainActivity, RingtoneManager.TYPE_RINGTONE, newSoundUri);
    }

    /**
     * Same steps again for TYPE_ALARM, followed by a pass over RingtoneManager's cursor.
     */
    public void setFileAsAlarmTone(final String filePath){
        File k = new File(filePath);

        String newName[] = fileNameSelected.split("\\.(?=[^\\.]+$)");

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, newName[0]);
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
//Insert it into the database
        Log.i("test1", "the absolute path of the file is :" + k.getAbsolutePath());
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        mainActivity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        Uri newSoundUri = mainActivity.getContentResolver().insert(newUri, values);
        Log.i("test2", "the ringtone uri is :"+newSoundUri);
        RingtoneManager.setActualDefaultRingtoneUri(mainActivity, RingtoneManager.TYPE_ALARM, newSoundUri);

        // Walks the RingtoneManager cursor only to log column 0 of each row; the default has
        // already been set above.
        RingtoneManager manager = new RingtoneManager(mainActivity);
        Cursor cur = manager.getCursor();

        if (cur.moveToFirst()) {
            do {
                String value = cur.getString(0);
                Log.e("cur", value);
            } while (cur.moveToNext());
        }
    }

    /**
     * Posts the dismiss 200 ms later on a Handler bound to the calling thread's looper, which is
     * the main thread when called from the click handlers. It closes whichever dialog
     * setTonesDialog holds when the delay ends.
     */
    public void dialogdismiss(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setTonesDialog.dismiss();
            }
        }, 200);
    }

    /**
     * Sends a plain-text share of a link through the system chooser.
     */
    private void shareTextUrl() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // This flag removes the receiving activity from this task when the task is reset from the
        // launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "Google Play Store Link of Animal Sounds & Ringtones :-");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.melneza.animalsoundsandringtones");

        mainActivity.startActivity(Intent.createChooser(share, "Share link!"));
    }

    /**
     * Registers a file already on storage as a tone of the given type. TITLE keeps the extension
     * ("Sea Lion.mp3") and DISPLAY_NAME drops it ("Sea Lion"). Only the IS_ flag matching type is
     * set; a type outside the three sets none. On Q and up a new row is inserted and the file's
     * bytes are copied into it, returning false if opening, reading or writing throws. Below Q the
     * row names the file through DATA, after any older row with that path is deleted.
     */
    private boolean SetAsRingtoneOrNotification(String filePath, int type) {
        File k = new File(filePath);

        String newName[] = fileNameSelected.split("\\.(?=[^\\.]+$)");

        Log.e("checkva" , newName[0] + " " + k.getName());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE,k.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,newName[0]);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.Audio.Media.DURATION, 230);

        if(RingtoneManager.TYPE_RINGTONE == type){
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        }else if(RingtoneManager.TYPE_NOTIFICATION == type){
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        }else if(RingtoneManager.TYPE_ALARM == type){
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Uri uri = mainActivity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    values);
            try {
                OutputStream outStream = mainActivity.getContentResolver().openOutputStream(uri);
                try {
                    // load source file
                    int sourceFileSize = (int) k.length();
                    byte[] buff = new byte[sourceFileSize];

                    try {
                        BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(k));
                        inStream.read(buff, 0, buff.length);
                        inStream.close();
                        // write output
                        outStream.write(buff);
                        outStream.close();
                        outStream.flush();
                    } catch (IOException e) {
                        return false;
                    }
                }catch (Exception e) {
                return false;}
                finally {
                    if (outStream != null) {
                        outStream.close();
                    }
                }
            }catch (Exception e){ return false;}

            // Reached only after the copy finished without an exception.
            RingtoneManager.setActualDefaultRingtoneUri(mainActivity, type, uri);
            return true;
        }

        // DATA is set only on this pre-Q path, where the row must name the file itself.
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        mainActivity.getContentResolver().delete(
                uri,
                MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"",
                null);
        final Uri newUri = mainActivity.getContentResolver().insert(
                uri, values);
        // This branch returns true once the default is set; it has no false outcome.
        RingtoneManager.setActualDefaultRingtoneUri(mainActivity,type, newUri);

        return true;
    }

    /**
     * Q-and-up version that takes the bytes in memory instead of a file. It inserts a new audio
     * row on external storage, streams the bytes into it and makes that row the default for type;
     * for example, TITLE is "Whale.mp3" and DISPLAY_NAME is "Whale". Any exception while opening
     * or writing returns false, which the callers turn into the failure toast. Each call inserts a
     * new row.
     */
    private boolean SetAsRingtoneOrNotification2(byte[] bytes, int type) {


        String newName[] = fileNameSelected.split("\\.(?=[^\\.]+$)");

        Log.e("checkva" , newName[0] + " ");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE,fileNameSelected);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,newName[0]);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.Audio.Media.DURATION, 230);

        // As in SetAsRingtoneOrNotification, only the flag for the requested type is set.
        if(RingtoneManager.TYPE_RINGTONE == type){
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        }else if(RingtoneManager.TYPE_NOTIFICATION == type){
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        }else if(RingtoneManager.TYPE_ALARM == type){
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }

        Uri uri = mainActivity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                values);
        try {
            OutputStream outStream = mainActivity.getContentResolver().openOutputStream(uri);
            try {
                outStream.write(bytes);
                outStream.close();
                outStream.flush();
            }catch (Exception e) {
                return false;}
            finally {
                if (outStream != null) {
                    outStream.close();
                }
            }
        }catch (Exception e){ return false;}

        // Reached only when the write finished without an exception.
        RingtoneManager.setActualDefaultRingtoneUri(mainActivity, type, uri);

        return true;
    }

    /**
     * The success message is centred on screen; each tone path shows it before the dialog's
     * delayed dismiss.
     */
    public void toastMsg() {
        Toast toast = Toast.makeText(mainActivity, "Sound is applied successfully!", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
