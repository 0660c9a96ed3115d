/*
 * Backs a ListView of 23 wild-animal sounds, where each row shows a name, a picture, a play button
 * and a settings button. The settings button opens a dialog that installs the chosen MP3 asset as
 * the default ringtone, notification or alarm sound. getView binds rows from two parallel arrays,
 * and both row listeners find the row's current position and store its file name in
 * fileNameSelected. The play button sends that name to MainActivity's shared MediaPlayer, and the
 * settings button opens the dialog. Each dialog button picks a route by API level: from Q the
 * asset bytes go into a new media-store entry through its content URI. Below Q the asset is first
 * copied into a folder on external storage and then registered by path, so the dialog and the tone
 * methods act on the last row whose button was clicked.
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

public class WildListAdapter extends BaseAdapter {
    /**
     * Asset file name of the last clicked row, such as "Hippo.mp3"; read by the dialog buttons and
     * every tone-setting method, so it must be set before showSetTonesDialog runs.
     */
    String fileNameSelected;
    /**
     * Replaced each time showSetTonesDialog runs; dialogdismiss and the share button dismiss
     * whichever dialog this holds at that moment.
     */
    Dialog setTonesDialog;
    /**
     * Row index of the last click, recomputed inside each listener rather than captured when the
     * row was bound.
     */
    int pos;

    /**
     * Parallel to filelist by index: entry i is the picture for sound i. Both hold 23 entries, and
     * getCount uses filelist's length, so adding a sound means adding an image at the same index.
     */
    int[] farmListImages = {R.mipmap.bear,
            R.mipmap.chimpanzee_1,
            R.mipmap.chimpanzee_2,
            R.mipmap.cobra,
            R.mipmap.elephant,

            R.mipmap.fox_1,
            R.mipmap.fox_2,
            R.mipmap.giant_anteater,
            R.mipmap.giant_panda_1,
            R.mipmap.giant_panda_2,

            R.mipmap.gorilla,
            R.mipmap.hippo,
            R.mipmap.hyena,
            R.mipmap.jackal,
            R.mipmap.jaguarr,

            R.mipmap.lion_1,
            R.mipmap.lion_2,
            R.mipmap.monkey,
            R.mipmap.rattlesnake,
            R.mipmap.squirrel,

            R.mipmap.tiger,
            R.mipmap.wolf_1jpg,
            R.mipmap.wolf_2};

    /**
     * Names of the files under the asset folder mymp3/wild/, used for playback, for the copy on
     * external storage and, minus the extension, as the row label and media title.
     */
    String[] filelist = {
            "Bear.mp3",
            "Chimpanzee 1.mp3",
            "Chimpanzee 2.mp3",
            "Cobra.mp3",
            "Elephant.mp3",

            "Fox 1.mp3",
            "Fox 2.mp3",
            "Giant Anteater.mp3",
            "Giant Panda 1.mp3",
            "Giant Panda 2.mp3",

            "Gorilla.mp3",
            "Hippo.mp3",
            "Hyena.mp3",
            "Jackal.mp3",
            "Jaguar.mp3",

            "Lion 1.mp3",
            "Lion 2.mp3",
            "Monkey.mp3",
            "Rattlesnake.mp3",
            "Squirrel.mp3",

            "Tiger.mp3",
            "Wolf 1.mp3",
            "Wolf 2.mp3"};

    MainActivity mainActivity;
    /**
     * Loaded once from R.anim.zoom and reused for every play-button tap.
     */
    final Animation animScale;
    /**
     * Needed to map a clicked button back to its row position, because recycled rows make the
     * position passed to getView stale by click time.
     */
    ListView farmListView;

    public WildListAdapter(MainActivity mainActivity, ListView listView) {
        this.mainActivity = mainActivity;
        this.animScale = AnimationUtils.loadAnimation(mainActivity, R.anim.zoom);
        this.farmListView = listView;
    }

    /**
     * The row count comes only from filelist; farmListImages must be at least this long or getView
     * throws ArrayIndexOutOfBoundsException.
     */
    public int getCount() {
        return this.filelist.length;
    }

    public Object getItem(int position) {
        return this.filelist[position];
    }

    /**
     * Every row reports id 0, so callers cannot tell rows apart by id; positions are used instead.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row: inflates and caches child views on first use, sets the label and picture for
     * this position, and attaches fresh click listeners each time a recycled view is rebound.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = mainActivity.getLayoutInflater();
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the row is inflated and its
        // children looked up once and kept in a ViewHolder on the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.farm_list_row, null);
            holder.birdName = (TextView) convertView.findViewById(R.id.birdName);
            holder.birdPic = (ImageView) convertView.findViewById(R.id.birdPic);
            holder.birdPlay = (ImageButton) convertView.findViewById(R.id.birdPlay);
            holder.birdSetting = (ImageButton) convertView.findViewById(R.id.birdSettings);
            // The holder is also tagged on the play button so its click handler can reach the
            // button through v.getTag() and animate it.
            holder.birdPlay.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Splits only at the last dot that has no dot after it: "Giant Panda 1.mp3" gives ["Giant
        // Panda 1", "mp3"], and a name with no dot yields a one-element array holding the whole
        // name.
        String[] name = this.filelist[position].split("\\.(?=[^\\.]+$)");
        holder.birdName.setText(name[0]);
        holder.birdPic.setImageResource(this.farmListImages[position]);

        holder.birdPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getPositionForView is given the button's parent, so the button must sit directly
                // inside the row view that the ListView holds; nesting it deeper would change what
                // is looked up.
                pos = farmListView.getPositionForView((View) v.getParent());
                fileNameSelected = filelist[pos];
                Log.e("filetest", String.valueOf(pos) + "  " + filelist);
                // Playback starts before the scale animation, and both happen before the call into
                // MainActivity.
                Play(fileNameSelected);
                ((ViewHolder) v.getTag()).birdPlay.startAnimation(animScale);

                mainActivity.showInterstitialAdsFlag();
            }
        });
        // Sets the shared selection first, because showSetTonesDialog and its buttons read
        // fileNameSelected rather than taking a parameter.
        holder.birdSetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pos = farmListView.getPositionForView((View)
                        v.getParent());
                fileNameSelected = filelist[pos];

                Log.e("filetest", fileNameSelected);
                showSetTonesDialog();
                mainActivity.showInterstitialAdsFlag();
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public ImageButton birdPlay;
        public ImageButton birdSetting;
        public TextView birdName;
        public ImageView birdPic;
    }

    /**
     * Plays one asset from mymp3/wild/ through the MediaPlayer held statically on MainActivity, so
     * starting a new sound stops whatever was playing. An IOException is swallowed, and then
     * nothing plays and no message is shown.
     */
    public void Play(String fileNamePath) {
        MediaPlayer mp = MainActivity.mediaPlayer;

        try {
            Log.e("fileplayname", fileNamePath);
            // reset returns the shared player to its idle state; setDataSource is only allowed
            // from idle, so a second tap would fail without it.
            mp.reset();
            // openFd gives a descriptor into the packaged asset data rather than a separate file,
            // which is why the start offset and length must be passed along.
            AssetFileDescriptor descriptor = mainActivity.getAssets().openFd("mymp3/wild/" + fileNamePath);
            long start = descriptor.getStartOffset();
            long length = descriptor.getLength();
            mp.setDataSource(descriptor.getFileDescriptor(), start, length);
            // Closed right after setDataSource, which takes what it needs from the descriptor
            // during the call; prepare then runs synchronously on the calling thread.
            descriptor.close();
            mp.prepare();
            mp.start();
        } catch (IOException e) {
        }
    }

    /**
     * Builds and shows a fresh dialog with three tone buttons and a share button. Each tone button
     * reads fileNameSelected at click time and dismisses the dialog only after success; on failure
     * it shows a toast and leaves the dialog open.
     */
    public void showSetTonesDialog() {
        // The folder is created on each call so that the M-to-P and pre-M routes can write into
        // it; mkdirs simply returns false if it already exists.
        File rootF = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Animal Sounds & Ringtones/");
        rootF.mkdirs();

        this.setTonesDialog = new Dialog(this.mainActivity);
        this.setTonesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setTonesDialog.getWindow().setBackgroundDrawable(this.mainActivity.getResources().getDrawable(R.drawable.buttonborders1));
        this.setTonesDialog.setContentView(R.layout.set_tones_dialog);
        this.setTonesDialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnimation;
        // Replaces the drawable set two lines above with a transparent background; the later call
        // takes effect.
        this.setTonesDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.setTonesDialog.show();

        TextView textView;
        Button ringToneButton, notificationToneButton, alarmToneButton, shareAppButton;

        ringToneButton = (Button) this.setTonesDialog.findViewById(R.id.ringTone);
        notificationToneButton = (Button) this.setTonesDialog.findViewById(R.id.notificationTone);
        alarmToneButton = (Button) this.setTonesDialog.findViewById(R.id.alarmTone);
        shareAppButton = (Button) this.setTonesDialog.findViewById(R.id.shareApp);
        textView = (TextView) this.setTonesDialog.findViewById(R.id.chhoseOption);
        // The typeface is loaded from assets on every dialog open and applied in bold.
        textView.setTypeface(Typeface.createFromAsset(this.mainActivity.getAssets(), "fonts/Sansation-Regular.ttf"), Typeface.BOLD);

        // Same three-way structure as the notification and alarm buttons, differing only in tone
        // type and error text.
        ringToneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // From Q on, the asset bytes are handed straight to the media store; no file is
                // written to rootF on this route.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // If checkPermission2 or Settings.System.canWrite is false, the click does
                    // nothing at all: no request, no toast, and the dialog stays open.
                    if (mainActivity.checkPermission2()) {
                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                // If the asset cannot be opened, saveFileToSdCard2 throws a
                                // NullPointerException, which lands in the catch below and shows
                                // the failure toast.
                                byte[] bytes = saveFileToSdCard2(fileNameSelected);
                                Log.e("filepathget ", String.valueOf(bytes.length));

                                // A false result from the media-store write becomes an exception
                                // so it reaches the same failure toast. A zero-length byte array
                                // skips the write entirely, yet the success toast still shows.
                                if (bytes.length != 0 && !SetAsRingtoneOrNotification2(bytes, RingtoneManager.TYPE_RINGTONE)) {
                                    throw new IOException("The tone was not written");

                                }
                                toastMsg();

                                dialogdismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mainActivity, "Ringtone sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On M to P a missing permission only triggers a request; the user must tap
                    // the button again after granting it.
                    if (!mainActivity.checkPermission()) {
                        mainActivity.requestPermission();
                    } else {
                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                String filepath = saveFileToSdCard(rootF, fileNameSelected);
                                Log.e("filepathget", filepath);

                                // saveFileToSdCard never returns an empty string, so this test
                                // always passes, and the boolean from SetAsRingtoneOrNotification
                                // is not checked on this route.
                                if (filepath.length() != 0) {
                                    SetAsRingtoneOrNotification(filepath, RingtoneManager.TYPE_RINGTONE);

                                }
                                toastMsg();

                                dialogdismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mainActivity, "Ringtone sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                } else {
                    // Below M there are no permission or write-settings checks; the legacy setter
                    // registers the copy with all three tone flags and then sets only the ringtone
                    // default.
                    try {
                        String filepath = saveFileToSdCard(rootF, fileNameSelected);

                        if (filepath.length() != 0) {
                            // setFileAsRingtone reads fileNameSelected for the title, so it still
                            // depends on the row selection as well as on the path.
                            setFileAsRingtone(filepath);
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

        // Mirrors the ringtone button with TYPE_NOTIFICATION and setFileAsNotificationTone.
        notificationToneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (mainActivity.checkPermission2()) {
                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                byte[] bytes = saveFileToSdCard2(fileNameSelected);
                                Log.e("filepathget ", String.valueOf(bytes.length));

                                // Same rule as the ringtone route: empty bytes skip the write but
                                // still report success.
                                if (bytes.length != 0 && !SetAsRingtoneOrNotification2(bytes, RingtoneManager.TYPE_NOTIFICATION)) {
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
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // As above, a missing permission only starts a request and the tone is not set
                    // on this tap.
                    if (!mainActivity.checkPermission()) {
                        mainActivity.requestPermission();
                    } else {
                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                String filepath = saveFileToSdCard(rootF, fileNameSelected);
                                Log.e("filepathget", filepath);

                                if (filepath.length() != 0) {
                                    SetAsRingtoneOrNotification(filepath, RingtoneManager.TYPE_NOTIFICATION);

                                }
                                toastMsg();

                                dialogdismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mainActivity, "Notification Sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                } else {
                    try {
                        String filepath = saveFileToSdCard(rootF, fileNameSelected);

                        if (filepath.length() != 0) {
                            // The legacy notification setter registers the file as ringtone,
                            // notification and alarm but changes only the notification default.
                            setFileAsNotificationTone(filepath);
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
        // Mirrors the other two tone buttons with TYPE_ALARM and setFileAsAlarmTone.
        alarmToneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (mainActivity.checkPermission2()) {
                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                byte[] bytes = saveFileToSdCard2(fileNameSelected);
                                Log.e("filepathget ", String.valueOf(bytes.length));

                                // False from the write is turned into an IOException so the alarm
                                // failure toast shows.
                                if (bytes.length != 0 && !SetAsRingtoneOrNotification2(bytes, RingtoneManager.TYPE_ALARM)) {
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
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!mainActivity.checkPermission()) {
                        mainActivity.requestPermission();
                    } else {
                        if (Settings.System.canWrite(mainActivity.getApplicationContext())) {
                            try {
                                String filepath = saveFileToSdCard(rootF, fileNameSelected);
                                Log.e("filepathget", filepath);

                                if (filepath.length() != 0) {
                                    SetAsRingtoneOrNotification(filepath, RingtoneManager.TYPE_ALARM);

                                }
                                toastMsg();

                                dialogdismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mainActivity, "Alarm sound couldn't be Set.", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                } else {
                    try {
                        String filepath = saveFileToSdCard(rootF, fileNameSelected);
                        if (filepath.length() != 0) {
                            // Besides setting the alarm default, setFileAsAlarmTone walks the
                            // ringtone list and logs each entry.
                            setFileAsAlarmTone(filepath);
                        }
                        toastMsg();

                        dialogdismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mainActivity, "Alarm sound couldn't be Set.", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        // Dismisses the dialog at once, unlike the tone buttons, which wait 200 ms through
        // dialogdismiss.
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                shareTextUrl();
                setTonesDialog.dismiss();
            }
        });
    }

    /**
     * Copies the asset into rootF and returns the copy's full path. Read errors are only logged,
     * and a failed write throws to the caller. The path is never empty.
     */
    public String saveFileToSdCard(File rootF, String fName) {

        // A failed open leaves inputStream null; the available() call below then throws
        // NullPointerException, which is not caught here and propagates to the button's catch.
        InputStream inputStream = null;
        try {
            inputStream = mainActivity.getAssets().open("mymp3/wild/" + fName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] buffer = null;
        try {
            // The whole asset is sized from available() and read in one read call into a buffer of
            // that size.
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            Log.e("error", e.getMessage());
        }

        // The copy is written as rootF/fName, overwriting any earlier copy of the same sound.
        File file = new File(rootF, fName);
        try {
            FileOutputStream os = new FileOutputStream(file);
            os.write(buffer);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            throw new RuntimeException(e);
        }

        // Built the same way showSetTonesDialog builds rootF, so it names the file just written;
        // for "Wolf 2.mp3" it ends in "/Animal Sounds & Ringtones/Wolf 2.mp3".
        return Environment.getExternalStorageDirectory().toString() + "/Animal Sounds & Ringtones/" + fName;
    }

    /**
     * Reads the whole asset into memory for the Q route. A failed open propagates as a
     * NullPointerException from available(); an IOException while reading is swallowed, which can
     * leave the result null.
     */
    public byte[] saveFileToSdCard2(String fName) {
        byte[] buffer = null;
        InputStream inputStream = null;
        try {
            inputStream = mainActivity.getAssets().open("mymp3/wild/" + fName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {

        }

        // Null if available() threw; the caller's bytes.length then throws, and that too ends in
        // the failure toast.
        return buffer;
    }

    /**
     * Registers the copied file by path, with all three tone flags set, and makes it the default
     * notification sound.
     */
    public void setFileAsNotificationTone(String path) {
        File file = new File(path);
        String[] name = this.fileNameSelected.split("\\.(?=[^\\.]+$)");
        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, name[0]);
        // SIZE and DURATION are the same fixed numbers for every sound, not measured from the
        // file; the legacy setters and both SetAsRingtoneOrNotification methods use them.
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Log.i("test1", "the absolute path of the file is :" + file.getAbsolutePath());
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Deletes any row already registered for this path, so repeated taps on the same sound do
        // not leave duplicate media entries before the insert.
        mainActivity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
        Uri u = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri newUri = mainActivity.getContentResolver().insert(u, values);
        Log.i("test2", "the ringtone uri is :" + newUri);
        // newUri is whatever insert returned, and it is passed to setActualDefaultRingtoneUri
        // unchecked.
        RingtoneManager.setActualDefaultRingtoneUri(mainActivity, RingtoneManager.TYPE_NOTIFICATION, newUri);
    }

    /**
     * Same registration as setFileAsNotificationTone, but it replaces the default ringtone.
     */
    public void setFileAsRingtone(String path) {
        File file = new File(path);
        String[] name = this.fileNameSelected.split("\\.(?=[^\\.]+$)");
        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, name[0]);
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Log.i("test1", "the absolute path of the file is :" + file.getAbsolutePath());

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // The where clause wraps the path in double quotes, matching the DATA value stored by the
        // insert below.
        mainActivity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
        Uri u = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri newUri = mainActivity.getContentResolver().insert(u, values);
        Log.i("test2", "the ringtone uri is :" + newUri);

        RingtoneManager.setActualDefaultRingtoneUri(mainActivity, RingtoneManager.TYPE_RINGTONE, newUri);
    }

    /**
     * Same registration as the other legacy setters, replacing the default alarm; it then lists
     * the ringtone entries for logging.
     */
    public void setFileAsAlarmTone(String path) {
        File file = new File(path);
        String[] name = this.fileNameSelected.split("\\.(?=[^\\.]+$)");
        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, name[0]);
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Log.i("test1", "the absolute path of the file is :" + file.getAbsolutePath());
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        mainActivity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
        Uri u = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri newUri = mainActivity.getContentResolver().insert(u, values);
        Log.i("test2", "the ringtone uri is :" + newUri);
        RingtoneManager.setActualDefaultRingtoneUri(mainActivity, RingtoneManager.TYPE_ALARM, newUri);
        // A new RingtoneManager's cursor lists the device's ringtones; column 0 of each row is
        // logged, and nothing here depends on that output.
        RingtoneManager r = new RingtoneManager(mainActivity);
        Cursor cursor = r.getCursor();
        if (cursor.moveToFirst()) {
            do {
                String name1 = cursor.getString(0);
                Log.e("cur", name1);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Waits 200 ms before dismissing, so the dialog stays on screen while the success toast
     * appears. The no-argument Handler uses the calling thread's looper, which is the UI thread
     * when this is called from a click.
     */
    public void dialogdismiss() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setTonesDialog.dismiss();
            }
        }, 200);
    }

    /**
     * Opens the system chooser with a plain-text share carrying a subject and the app's store
     * link.
     */
    private void shareTextUrl() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, "Google Play Store Link of Animal Sounds & Ringtones :-");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.melneza.animalsoundsandringtones");

        mainActivity.startActivity(Intent.createChooser(share, "Share link!"));
    }

    /*
     * Registers the saved file in the media store and makes it the default tone of the given type
     */
    private boolean SetAsRingtoneOrNotification(String filename, int RingtoneOrNotification) {
        // Expects the path of the copy saveFileToSdCard wrote; TITLE takes the file's name with
        // extension, and DISPLAY_NAME takes fileNameSelected without it.
        File file = new File(filename);

        String[] name = this.fileNameSelected.split("\\.(?=[^\\.]+$)");
        Log.e("checkva", name[0] + " " + file.getName());


        ContentValues values = new ContentValues();

        //file name and display name
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name[0]);

        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.Audio.Media.DURATION, 230);

        // Any other value sets no flag, but the same value still selects which default is
        // replaced.
        if (RingtoneManager.TYPE_RINGTONE == RingtoneOrNotification) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        } else if (RingtoneManager.TYPE_NOTIFICATION == RingtoneOrNotification) {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        } else if (RingtoneManager.TYPE_ALARM == RingtoneOrNotification) {
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }

        // On Q and later the media store allocates the entry and the copied file's bytes are
        // streamed into it; any failure along the way returns false before a default is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri fileUri = mainActivity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try {
                OutputStream outputStream = mainActivity.getContentResolver().openOutputStream(fileUri);

                byte[] buffer = null;
                try {
                    int size = (int) file.length();
                    buffer = new byte[size];
                    BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                    buf.read(buffer, 0, buffer.length);
                    buf.close();
                    outputStream.write(buffer);
                    outputStream.close();
                    outputStream.flush();

                } catch (IOException e) {
                    return false;
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }

            } catch (Exception e) {
                return false;
            }
            RingtoneManager.setActualDefaultRingtoneUri(mainActivity, RingtoneOrNotification, fileUri);

        } else {

            // Below Q the row points at the existing copy by absolute path instead of receiving
            // bytes.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

            // Clears an earlier row for the same path first, as the legacy setters do, so the
            // insert that follows is the only entry.
            mainActivity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);

            Uri newUri = mainActivity.getContentResolver().insert(uri, values);

            // The inserted URI becomes the default for the requested type, and the method reports
            // true without checking it.
            RingtoneManager.setActualDefaultRingtoneUri(mainActivity, RingtoneOrNotification, newUri);
        }

        return true;
    }

    /**
     * API 29 route. bytes holds the asset's bytes from saveFileToSdCard2. No DATA column is
     * given, so the media store chooses where the file lives, and the bytes are written through
     * the URI it returns.
     */
    private boolean SetAsRingtoneOrNotification2(byte[] bytes, int RingtoneOrNotification) {
        // Example: fileNameSelected "Lion 2.mp3" gives TITLE "Lion 2.mp3" and DISPLAY_NAME "Lion
        // 2".
        String[] name = this.fileNameSelected.split("\\.(?=[^\\.]+$)");
        Log.e("checkva", name[0] + " ");


        ContentValues values = new ContentValues();
        //file name and display name
        values.put(MediaStore.MediaColumns.TITLE, this.fileNameSelected);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name[0]);

        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.Audio.Media.DURATION, 230);

        if (RingtoneManager.TYPE_RINGTONE == RingtoneOrNotification) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        } else if (RingtoneManager.TYPE_NOTIFICATION == RingtoneOrNotification) {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        } else if (RingtoneManager.TYPE_ALARM == RingtoneOrNotification) {
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }

        // Inserts the entry first and writes the bytes afterwards through its URI.
        Uri fileUri = mainActivity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outputStream = mainActivity.getContentResolver().openOutputStream(fileUri);
            try {
                outputStream.write(bytes);
                outputStream.close();
                outputStream.flush();
            } catch (IOException e) {
                return false;
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }

        } catch (Exception e) {
            return false;
        }
        // Reached only when the write succeeded; the new entry then becomes the default tone of
        // the requested type.
        RingtoneManager.setActualDefaultRingtoneUri(mainActivity, RingtoneOrNotification, fileUri);

        return true;
    }


    /**
     * The success message shows centred on screen, and every tone route calls it only after its
     * steps ran without an exception.
     */
    public void toastMsg() {
        Toast toast = Toast.makeText(mainActivity, "Sound is applied successfully!", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
