/*
 * Backs a ListView of fifteen insect sounds, where each row shows a picture and a name and has a
 * play button and a settings button. Rows index two parallel arrays by position: filelist, the
 * asset names under mymp3/Insects/, and farmListImages. A play click streams the asset through the
 * activity's shared static MediaPlayer. A settings click stores the chosen name in
 * fileNameSelected and opens a dialog whose buttons make that sound the default ringtone,
 * notification or alarm, choosing one of three storage routes by API level. Every route reads
 * fileNameSelected, so it must be set before showSetTonesDialog runs.
 */
package com.melneza.animalsoundsandringtones;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

public class InsectsListAdapter extends BaseAdapter {

    /**
     * The owning activity, which supplies the inflater, the assets, the content resolver and the
     * permission checks used by the dialog.
     */
    MainActivity mainActivity;
    /**
     * Loaded once in the constructor and reused for every play click, so each tap restarts the
     * same scale animation on the tapped button.
     */
    final Animation animScale;
    /**
     * Position of the last tapped row, written by both click listeners just before
     * fileNameSelected is taken from filelist.
     */
    int pos;
    /**
     * The current tone dialog, replaced on each settings click and closed by dialogdismiss or by
     * the share button.
     */
    Dialog setTonesDialog;
    /**
     * Shared selection read by the tone buttons and by every setFileAs and SetAs method to build
     * titles, so it names the row whose settings button was tapped last.
     */
    String fileNameSelected;
    /**
     * Used only to turn a clicked button back into a list position through getPositionForView.
     */
    ListView farmListView;

    /**
     * Drawn at the same index as filelist; both arrays hold fifteen entries and must keep the same
     * length and order, because getCount comes from filelist alone.
     */
    int[] farmListImages = {R.mipmap.bee_1, R.mipmap.bee_2, R.mipmap.beetle_1, R.mipmap.beetle_2, R.mipmap.cicada_1
            , R.mipmap.cicada_2, R.mipmap.cicada_3, R.mipmap.cockroach, R.mipmap.cricket_1, R.mipmap.cricket_2,
            R.mipmap.dragon_fly, R.mipmap.hornet, R.mipmap.house_fly_1, R.mipmap.house_fly_2, R.mipmap.mosquito};

    /**
     * Asset file names under mymp3/Insects/; each row label is the name cut at its last dot.
     */
    String[] filelist = {"Bee 1.mp3", "Bee 2.mp3", "Beetle 1.mp3", "Beetle 2.mp3", "Cicada 1.mp3",
            "Cicada 2.mp3", "Cicada 3.mp3", "Cockroach.mp3", "Cricket 1.mp3", "Cricket 2.mp3", "Dragon Fly.mp3",
            "Hornet.mp3", "House Fly 1.mp3", "House Fly 2.mp3", "Mosquito.mp3"};


    /**
     * farmListView must be the ListView this adapter is attached to, since click positions are
     * resolved through it.
     */
    public InsectsListAdapter(MainActivity mainActivity, ListView farmListView) {
        this.mainActivity = mainActivity;
        animScale = AnimationUtils.loadAnimation(this.mainActivity, R.anim.zoom);
        this.farmListView = farmListView;
    }

    /**
     * Caches a row's four child views so recycled rows skip findViewById; the holder is stored as
     * the tag of both the row and its play button.
     */
    public static class ViewHolder {
        public TextView birdName;
        public ImageView birdPic;
        public ImageButton birdPlay;
        public ImageButton birdSetting;
    }

    @Override
    public int getCount() {
        return filelist.length;
    }

    @Override
    public Object getItem(int position) {
        String item = filelist[position];
        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        View rowView = view;
        ViewHolder viewHolder;
        LayoutInflater inflater = mainActivity.getLayoutInflater();

        // A null view means the ListView has no recycled row to offer, so a row is inflated and
        // its holder built; otherwise the holder saved in the row's tag is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            rowView = inflater.inflate(R.layout.farm_list_row, null);

            viewHolder.birdName = (TextView) rowView.findViewById(R.id.birdName);
            viewHolder.birdPic = (ImageView) rowView.findViewById(R.id.birdPic);
            viewHolder.birdPlay = (ImageButton) rowView.findViewById(R.id.birdPlay);
            viewHolder.birdSetting = (ImageButton) rowView.findViewById(R.id.birdSettings);

            // The play button carries the holder too, so its click handler can reach the button to
            // animate through v.getTag().
            viewHolder.birdPlay.setTag(viewHolder);
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        final String rawNameWithExtension = filelist[position];
        // The lookahead accepts only a dot with no further dots after it, so the split happens at
        // the last dot: "House Fly 1.mp3" gives ["House Fly 1", "mp3"].
        final String[] nameArray = rawNameWithExtension.split("\\.(?=[^\\.]+$)");

        viewHolder.birdName.setText(nameArray[0]);
        viewHolder.birdPic.setImageResource(farmListImages[position]); 

        // Listeners are set again on every bind and replace the ones left from the row's previous
        // position.
        viewHolder.birdPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time from the button's parent through the
                // ListView's view-to-position mapping, not taken from the getView argument.
                pos = farmListView.getPositionForView((View) v.getParent());
                fileNameSelected = filelist[pos];

                Log.e("filetest", String.valueOf(pos) + "  " + filelist);
                Play(fileNameSelected);
                ViewHolder buttonHolder = (ViewHolder) v.getTag();
                ImageButton play = buttonHolder.birdPlay;
                play.startAnimation(animScale);
                mainActivity.showInterstitialAdsFlag();

            }
        });

        // The selection is recorded before the dialog opens, because showSetTonesDialog and all
        // its tone handlers read fileNameSelected.
        viewHolder.birdSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = farmListView.getPositionForView((View) v.getParent());
                fileNameSelected = filelist[pos];
                Log.e("filetest", fileNameSelected);
                showSetTonesDialog();
                mainActivity.showInterstitialAdsFlag();

            }
        });

        return rowView;
    }


    public void Play(String fileplayname) 
    {
        // The player is a static field on MainActivity, so starting a sound here replaces whatever
        // that shared player was playing.
        MediaPlayer mPlayer = MainActivity.mediaPlayer;
        try 
        {
            Log.e("fileplayname", fileplayname);
            // reset returns the shared player to the idle state that setDataSource requires,
            // whether or not it was playing.
            mPlayer.reset();
            // openFd gives a descriptor into the packaged file, so the sound is the slice that
            // starts at getStartOffset and runs for getLength bytes; both values go to
            // setDataSource.
            AssetFileDescriptor descriptor = mainActivity.getAssets().openFd("mymp3/Insects/" + fileplayname);
            long off = descriptor.getStartOffset();
            long len = descriptor.getLength();

            mPlayer.setDataSource(descriptor.getFileDescriptor(), off, len);
            // MediaPlayer holds its own reference once setDataSource returns, so closing the asset
            // descriptor here does not stop playback.
            descriptor.close();
            // prepare is synchronous, so start runs only once the data is ready; an IOException
            // from any step skips start and leaves the player reset and silent.
            mPlayer.prepare();
            mPlayer.start();

        } catch (IOException e) {
        }
    }


    public void showSetTonesDialog() {

        // Must name the same directory as the path string that saveFileToSdCard returns; the
        // mkdirs result is ignored, so an existing folder is fine.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Animal Sounds & Ringtones/");
        folder.mkdirs();

        setTonesDialog = new Dialog(mainActivity);
        setTonesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable drawable = mainActivity.getResources().getDrawable(R.drawable.buttonborders1);
        setTonesDialog.getWindow().setBackgroundDrawable(drawable);
        setTonesDialog.setContentView(R.layout.set_tones_dialog);
        setTonesDialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnimation;
        // This later call replaces the drawable background set above with a transparent one.
        setTonesDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setTonesDialog.show();

        // The dialog views are found after setContentView, so the lookups succeed even though show
        // has already run.
        Button ringTone = (Button) setTonesDialog.findViewById(R.id.ringTone);
        Button notificationTone = (Button) setTonesDialog.findViewById(R.id.notificationTone);
        Button alarmTone = (Button) setTonesDialog.findViewById(R.id.alarmTone);
        Button shareApp = (Button) setTonesDialog.findViewById(R.id.shareApp);

        // Set custom font in TextView using Typeface
        TextView chhoseOption = (TextView) setTonesDialog.findViewById(R.id.chhoseOption);
        Typeface tf1 = Typeface.createFromAsset(mainActivity.getAssets(), "fonts/Sansation-Regular.ttf");
        chhoseOption.setTypeface(tf1, Typeface.BOLD);

        // Each tone button takes one of three routes: from API 29 the asset bytes go straight into
        // MediaStore; from API 23 to 28 the asset is copied to the folder and that path is
        // registered; below 23 it is copied and handed to the setFileAs helpers. Only the
        // RingtoneManager type and the toast text differ between the three buttons.
        ringTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the fileNameSelected contains the name of the file with extension that is selected
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Both the activity's check and the WRITE_SETTINGS grant tested by canWrite
                    // must hold, because setActualDefaultRingtoneUri changes a system setting.
                    if (mainActivity.checkPermission2() && Settings.System.canWrite(mainActivity.getApplicationContext()))
                    {
                        try {
                            byte[] bytes = saveFileToSdCard2(fileNameSelected);
                            Log.e("filepathget ", String.valueOf(bytes.length));


                            // The && short-circuits, so the MediaStore write runs only for
                            // non-empty bytes, and a false result becomes an exception so the
                            // catch shows the failure toast instead of the success one.
                            if (bytes.length != 0 && !SetAsRingtoneOrNotification2(bytes, RingtoneManager.TYPE_RINGTONE))
                                throw new IOException("The tone was not written");

                            toastMsg();
                            // The success toast appears at once, while the dialog closes 200 ms
                            // later.
                            dialogdismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(mainActivity, "Ringtone sound couldn't be Set.", Toast.LENGTH_LONG).show();
                        }
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without the permission a request is raised and nothing is written; the copy
                    // runs only when both the permission and canWrite hold.
                    if (mainActivity.checkPermission()) {
                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                // folder is captured from the enclosing method, which Java allows
                                // because it is effectively final.
                                String filePath = saveFileToSdCard(folder, fileNameSelected);
                                Log.e("filepathget", filePath);

                                if (filePath.length() != 0)
                                    SetAsRingtoneOrNotification(filePath, RingtoneManager.TYPE_RINGTONE);

                                toastMsg();
                                dialogdismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(mainActivity, "Ringtone Sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }
                        }

                    } else {
                        mainActivity.requestPermission();
                    }
                } else {
                    // Below API 23 permissions are granted at install, so this route runs no
                    // runtime check.
                    try {
                        String filePath = saveFileToSdCard(folder, fileNameSelected);
                        if (filePath.length() != 0)
                            setFileAsRingtone(filePath);

                        toastMsg();
                        dialogdismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(mainActivity, "Ringtone sound couldn't be Set.", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });

        // Same three routes as the ringtone button, with TYPE_NOTIFICATION and notification
        // wording in the toasts.
        notificationTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the fileNameSelected contains the name of the file with extension that is selected
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (mainActivity.checkPermission2() && Settings.System.canWrite(mainActivity.getApplicationContext())) {
                        try {
                            byte[] bytes = saveFileToSdCard2(fileNameSelected);
                            Log.e("filepathget ", String.valueOf(bytes.length));

                            if (bytes.length != 0 && !SetAsRingtoneOrNotification2(bytes, RingtoneManager.TYPE_NOTIFICATION))
                                throw new IOException("The tone was not written");

                            toastMsg();
                            dialogdismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(mainActivity, "Notification sound couldn't be Set.", Toast.LENGTH_LONG).show();
                        }
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mainActivity.checkPermission()) {
                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                String filePath = saveFileToSdCard(folder, fileNameSelected);
                                Log.e("filepathget", filePath);

                                if (filePath.length() != 0)
                                    SetAsRingtoneOrNotification(filePath, RingtoneManager.TYPE_NOTIFICATION);

                                toastMsg();
                                dialogdismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(mainActivity, "Notification sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }
                        }

                    } else {
                        mainActivity.requestPermission();
                    }
                } else {
                    try {
                        String filePath = saveFileToSdCard(folder, fileNameSelected);
                        if (filePath.length() != 0)
                            setFileAsNotificationTone(filePath);

                        toastMsg();
                        dialogdismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(mainActivity, "Notification sound couldn't be Set.", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        // Same three routes as the ringtone button, with TYPE_ALARM and alarm wording in the
        // toasts.
        alarmTone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // the fileNameSelected contains the name of the file with extension that is selected
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (mainActivity.checkPermission2() && Settings.System.canWrite(mainActivity.getApplicationContext())) {
                        try {
                            byte[] bytes = saveFileToSdCard2(fileNameSelected);
                            Log.e("filepathget ", String.valueOf(bytes.length));

                            if (bytes.length != 0 && !SetAsRingtoneOrNotification2(bytes, RingtoneManager.TYPE_ALARM))
                                throw new IOException("The tone was not written");

                            toastMsg();
                            dialogdismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(mainActivity, "Alarm sound couldn't be Set.", Toast.LENGTH_LONG).show();
                        }
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mainActivity.checkPermission()) {
                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                String filePath = saveFileToSdCard(folder, fileNameSelected);
                                Log.e("filepathget", filePath);

                                if (filePath.length() != 0)
                                    SetAsRingtoneOrNotification(filePath, RingtoneManager.TYPE_ALARM);

                                toastMsg();
                                dialogdismiss();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(mainActivity, "Alarm sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }
                        }

                    } else {
                        mainActivity.requestPermission();
                    }
                } else {
                    try {
                        String filePath = saveFileToSdCard(folder, fileNameSelected);
                        if (filePath.length() != 0)
                            setFileAsAlarmTone(filePath);

                        toastMsg();
                        dialogdismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(mainActivity, "Alarm sound couldn't be Set.", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });

        // Share closes the dialog at once instead of going through the delayed dialogdismiss.
        shareApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTextUrl();
                setTonesDialog.dismiss();

            }
        });
    }

    /**
     * Copies an asset into mediaStorage and returns its expected path. Read failures are only
     * logged; a failed write throws to the caller.
     */
    public String saveFileToSdCard(File mediaStorage, String fileNameSelected) 
    {

        // copy the asset into the storage folder
        InputStream inputStream = null;
        try {
            inputStream = mainActivity.getAssets().open("mymp3/Insects/" + fileNameSelected);

        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] buffer = null;
        try {
            // The buffer is sized from available() and filled by a single read call.
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            String s = e.getMessage();
            Log.e("error", s);
        }

        // The copy keeps the asset's own name inside mediaStorage, so a repeat copy overwrites it;
        // for "Bee 1.mp3" the returned path is the external root plus "/Animal Sounds &
        // Ringtones/Bee 1.mp3".
        File mediaFile = new File(mediaStorage, fileNameSelected);
        try {

            FileOutputStream fos = new FileOutputStream(mediaFile);
            fos.write(buffer);
            fos.flush();
            fos.close(); // writing

        } catch (Exception ex) {
            Log.e("Error: ", ex.getMessage());
            // Wrapping in RuntimeException lets the failure leave the method without a throws
            // clause; the tone handlers catch Exception and show their failure toast.
            throw new RuntimeException(ex);
        }

        // The path is built from the name alone, so it is never empty.
        return (Environment.getExternalStorageDirectory().toString() + "/Animal Sounds & Ringtones/" + fileNameSelected);
    }

    /**
     * Reads the same asset into memory without touching storage, for the API 29 route that streams
     * bytes into MediaStore. If available() throws, buffer is still null and null is returned; a
     * read failure after allocation returns the buffer as it stands.
     */
    public byte[] saveFileToSdCard2(String fileNameSelected) {
        InputStream inputStream = null;
        try {
            inputStream = mainActivity.getAssets().open("mymp3/Insects/" + fileNameSelected);

        } catch (IOException e) {
            e.printStackTrace();
        }

        byte buffer[] = null;
        try {
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

        } catch (IOException e) {
            return buffer;
        }
        return buffer;
    }

    /**
     * Used below API 23: registers the copied file under its path and makes it the default
     * notification sound. The title is fileNameSelected cut at its last dot rather than the file's
     * own name, so fileNameSelected must still match the path.
     */
    public void setFileAsNotificationTone(String givenPathOfTheFile) {
        File k = new File(givenPathOfTheFile);
        final String rawNameWithExtension = fileNameSelected;
        final String[] nameArray = rawNameWithExtension.split("\\.(?=[^\\.]+$)");

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, nameArray[0]);
        // The same fixed SIZE and DURATION values are stored for every sound; they are not read
        // from the file.
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        // All three tone flags are set, so the row is marked as ringtone, notification and alarm
        // alike, whichever default is changed below.
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Log.i("test1", "the absolute path of the file is :" + k.getAbsolutePath());
        // getContentUriForPath picks the internal or external audio table from the path, and the
        // same table serves the delete and the insert.
        Uri targetRingtoneURI = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        // remove any existing entry for this file
        mainActivity.getContentResolver().delete(targetRingtoneURI, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);

        // The delete just before, matching DATA exactly, keeps a repeat set from leaving two rows
        // for one path; insert then returns the new row's URI.
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        Uri uri = mainActivity.getContentResolver().insert(newUri, values);

        Log.i("test2", "the ringtone uri is :" + uri);

        // Writes the system default for the given type, which needs the WRITE_SETTINGS grant.
        RingtoneManager.setActualDefaultRingtoneUri(mainActivity,
                RingtoneManager.TYPE_NOTIFICATION,
                uri);

    }

    /**
     * Same steps as setFileAsNotificationTone, ending by setting the TYPE_RINGTONE default.
     */
    public void setFileAsRingtone(String givenPathOfTheFile)
    {

        File k = new File(givenPathOfTheFile);
        final String rawNameWithExtension = fileNameSelected;
        final String[] nameArray = rawNameWithExtension.split("\\.(?=[^\\.]+$)");

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, nameArray[0]);
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Log.i("test1", "the absolute path of the file is :" + k.getAbsolutePath());
        Uri targetRingtoneURI = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        // remove any existing entry for this file
        mainActivity.getContentResolver().delete(targetRingtoneURI, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);

        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        Uri uri = mainActivity.getContentResolver().insert(newUri, values);

        Log.i("test2", "the ringtone uri is :" + uri);

        RingtoneManager.setActualDefaultRingtoneUri(mainActivity,
                RingtoneManager.TYPE_RINGTONE,
                uri);
    }

    /**
     * Same steps as setFileAsNotificationTone, setting the TYPE_ALARM default and then logging the
     * tones RingtoneManager lists.
     */
    public void setFileAsAlarmTone(String givenPathOfTheFile) {

        File k = new File(givenPathOfTheFile);
        final String rawNameWithExtension = fileNameSelected;
        final String[] nameArray = rawNameWithExtension.split("\\.(?=[^\\.]+$)");

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, nameArray[0]);

        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Log.i("test1", "the absolute path of the file is :" + k.getAbsolutePath());
        Uri targetRingtoneURI = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        // remove any existing entry for this file
        mainActivity.getContentResolver().delete(targetRingtoneURI, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);

        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        Uri uri = mainActivity.getContentResolver().insert(newUri, values);

        Log.i("test2", "the ringtone uri is :" + uri);

        RingtoneManager.setActualDefaultRingtoneUri(mainActivity,
                RingtoneManager.TYPE_ALARM,
                uri);

        // log the available ringtones
        RingtoneManager ring = new RingtoneManager(mainActivity);
        // Column 0 is RingtoneManager.ID_COLUMN_INDEX, so each tone's id is logged; moveToFirst
        // returns false on an empty cursor, which skips the loop.
        Cursor cursor = ring.getCursor();
        if (cursor.moveToFirst()) {
            do {
                Log.e("cur", cursor.getString(0));
            } while (cursor.moveToNext());
        }


    }

    /**
     * new Handler() binds to the calling thread's Looper, here the main thread running the click.
     * The Runnable reads setTonesDialog when it fires 200 ms later, so it closes whichever dialog
     * the field holds then.
     */
    public void dialogdismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                setTonesDialog.dismiss();

            }
        }, 200);

    }

    /**
     * Sends a plain-text subject and body through the system chooser, where the user picks the
     * receiving app.
     */
    private void shareTextUrl() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_SUBJECT, "Google Play Store Link of Animal Sounds & Ringtones :-");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.melneza.animalsoundsandringtones");
        mainActivity.startActivity(Intent.createChooser(share, "Share link!"));
    }

    /**
     * Used from API 23 to 28: registers a file already copied to storage as the default for type.
     * TITLE gets the name with extension from k.getName(), DISPLAY_NAME the part before the last
     * dot. Returns false only from the stream branch.
     */
    private boolean SetAsRingtoneOrNotification(String fullPathToMp3File, int type)
    {

        File k = new File(fullPathToMp3File);
        final String rawNameWithExtension = fileNameSelected;
        final String[] nameArray = rawNameWithExtension.split("\\.(?=[^\\.]+$)");
        Log.e("checkva", nameArray[0] + " " + k.getName());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, k.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, nameArray[0]);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.Audio.Media.DURATION, 230);

        // Only the flag matching type is set; any other type value sets none.
        if (RingtoneManager.TYPE_RINGTONE == type) {

            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

        } else if (RingtoneManager.TYPE_NOTIFICATION == type) {

            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

        } else if (RingtoneManager.TYPE_ALARM == type) {

            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }

        // From API 29 the row is inserted without a path, and its content is copied in through an
        // output stream from the resolver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            Uri myNewUri = null;

            Uri m = mainActivity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outStream = null;

            try {
                outStream = mainActivity.getContentResolver().openOutputStream(m);
                try {
                    // The array size comes from k.length() cast to int, and one read fills it.
                    byte[] bytes = new byte[(int) k.length()];
                    BufferedInputStream buf = new BufferedInputStream(new FileInputStream(k));
                    buf.read(bytes, 0, bytes.length);
                    buf.close();
                    outStream.write(bytes);
                    outStream.close();
                    outStream.flush();
                    // myNewUri stays null until the write has gone through.
                    myNewUri = m;
                } catch (IOException ioex) {
                    return false;
                }

            } catch (Exception ex) {
                return false;
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();


                    } catch (Throwable th) {
                    }
                }
            }
            RingtoneManager.setActualDefaultRingtoneUri(mainActivity,
                    type, myNewUri);

        } else {
            // Before API 29 the row points at the copied file through DATA, and any row with that
            // DATA is deleted first so repeats do not pile up.
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            Uri targetRingtoneURI = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());

            mainActivity.getContentResolver().delete(targetRingtoneURI, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
            Uri newUr = mainActivity.getContentResolver().insert(targetRingtoneURI, values);

            RingtoneManager.setActualDefaultRingtoneUri(
                    mainActivity,
                    type,
                    newUr
            );
        }

        return true;

    }

    /**
     * Used from API 29: inserts a new external audio row, writes the in-memory asset bytes into it
     * and sets that row as the default for type. For "Cricket 2.mp3", TITLE is "Cricket 2.mp3" and
     * DISPLAY_NAME is "Cricket 2". Returns false when opening or writing the stream fails, and the
     * caller turns that into the failure toast.
     */
    private boolean SetAsRingtoneOrNotification2(byte[] bytes, int type)
    {
        final String rawNameWithExtension = fileNameSelected;
        final String[] nameArray = rawNameWithExtension.split("\\.(?=[^\\.]+$)");
        Log.e("checkva", nameArray[0] + " ");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, fileNameSelected);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, nameArray[0]);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.Audio.Media.DURATION, 230);

        if (RingtoneManager.TYPE_RINGTONE == type) {

            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

        } else if (RingtoneManager.TYPE_NOTIFICATION == type) {

            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

        } else if (RingtoneManager.TYPE_ALARM == type) {

            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }

        Uri myNewUri = null;

        // Each call inserts a fresh row; this route deletes no earlier row for the same sound.
        Uri m = mainActivity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outStream = null;

        try {
            outStream = mainActivity.getContentResolver().openOutputStream(m);
            try {

                outStream.write(bytes);
                outStream.close();
                outStream.flush();
                myNewUri = m;
            } catch (IOException ioex) {
                return false;
            }

        } catch (Exception ex) {
            return false;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();


                } catch (Throwable th) {
                }
            }
        }
        // Reached only after a completed write, so myNewUri equals m here.
        RingtoneManager.setActualDefaultRingtoneUri(mainActivity,
                type, myNewUri);

        return true;

    }


    /**
     * One centred success message shared by every tone type and route.
     */
    public void toastMsg() {
        Toast toast = Toast.makeText(mainActivity, "Sound is applied successfully!", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
