/*
 * Tests the per-row tone dialog opened by a row's settings button: the ringtone, notification and
 * alarm buttons store the row's asset as media and make it the default of that type, and the share
 * button sends the store link. From API 29 the adapter inserts a media row and writes the bytes
 * into it; on older levels it copies the file to FOLDER and registers its path. Robolectric runs
 * at one SDK level, so tests of older levels overwrite Build.VERSION.SDK_INT only after the dialog
 * is open, and restoreSdk puts the captured value back after each test because the field is
 * static. PathMediaStore takes the media provider's place in those tests, recording the last
 * insert and handing out ids 1, 2 and so on.
 */
package com.melneza.animalsoundsandringtones;

import static com.melneza.animalsoundsandringtones.AppScreen.after;
import static com.melneza.animalsoundsandringtones.AppScreen.start;
import static com.melneza.animalsoundsandringtones.AppScreen.tab;
import static com.melneza.animalsoundsandringtones.AppScreen.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ToneDialogTest {
    /**
     * The folder under external storage that pre-29 copies go into, the same name the adapters'
     * saveFileToSdCard returns.
     */
    private static final String FOLDER = "/Animal Sounds & Ringtones/";
    /**
     * Read once when the class loads, before any test changes it, so restoreSdk can put back the
     * real level.
     */
    private static final int SDK = Build.VERSION.SDK_INT;

    /** The media store of a device before API 29: rows by file path, new ids, nothing to delete. */
    static class PathMediaStore extends ContentProvider {
        /**
         * Values of the most recent insert, which the path tests inspect.
         */
        ContentValues last;
        /**
         * Insert counter; the first insert returns id 1, which the tests find as the default URI's
         * last segment.
         */
        int rows;

        @Override public boolean onCreate() { return true; }
        /**
         * An empty cursor with the asked columns, so any lookup of an existing row finds none.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Pre-increment makes ids start at 1, appended to the table URI the caller used.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { last = values; return ContentUris.withAppendedId(uri, ++rows); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void restoreSdk() {
        // Without this, a lowered SDK_INT would carry over into later tests in the same run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    private static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            // The whole asset, to compare byte for byte with what was written.
            return in.readAllBytes();
        }
    }

    /** Opens the tone dialog of a row of a tab. */
    private static Dialog dialogOf(MainActivity activity, int tab, int position) {
        // The settings button on that row opens the tone dialog, which is then the latest dialog.
        tap(tab(activity, tab), position, R.id.birdSettings);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a tone button (API 29 and up) and checks the new media row, its bytes and the default. */
    private static void assertToneSet(int tab, int position, String folder, int button, int type, String flag) throws Exception {
        MainActivity activity = start();
        Dialog dialog = dialogOf(activity, tab, position);
        // The file name of the row, taken from the adapter so the expected values follow its list.
        String file = (String) tab(activity, tab).getAdapter().getItem(position);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The resolver's first inserted row gets id 1, so this is the URI the insert returns;
        // bytes written to it land in written.
        Uri row = Uri.parse("content://media/external/audio/media/1");
        shadowOf(activity.getContentResolver()).registerOutputStream(row, written);

        dialog.findViewById(button).performClick();

        // Only one insert is expected, for the tapped row.
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(file, values.getAsString(MediaStore.MediaColumns.TITLE));
        // TITLE keeps the extension while DISPLAY_NAME drops it, e.g. "Dog.mp3" and "Dog".
        assertEquals(file.substring(0, file.lastIndexOf('.')), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // Only the flag for the tapped button's tone type is checked to be true.
        assertTrue(values.getAsBoolean(flag));
        assertArrayEquals(asset("mymp3/" + folder + "/" + file), written.toByteArray());
        // The system default for this type now points at the new media row.
        assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(activity, type));
        assertEquals("Sound is applied successfully!", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after success and closes once 200 ms have passed.
        assertTrue(dialog.isShowing());
        after(200);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsButtonOpensTheToneDialogForThatRow() {
        MainActivity activity = start();

        Dialog dialog = dialogOf(activity, 2, 8);

        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.ringTone));
        // Row 8 of Water is "Sea Lion.mp3"; opening the dialog stores it as the adapter's
        // selection, which the tone buttons use.
        assertEquals("Sea Lion.mp3", ((WaterListAdapter) tab(activity, 2).getAdapter()).fileNameSelected);
    }

    @Test
    public void ringtoneButtonSetsTheDefaultRingtone() throws Exception {
        // Row 3 of Farm is Dog.mp3.
        assertToneSet(0, 3, "Farm", R.id.ringTone, RingtoneManager.TYPE_RINGTONE, MediaStore.Audio.Media.IS_RINGTONE);
    }

    @Test
    public void notificationButtonSetsTheDefaultNotificationSound() throws Exception {
        // Wild's assets are in the lowercase folder "wild".
        assertToneSet(1, 14, "wild", R.id.notificationTone, RingtoneManager.TYPE_NOTIFICATION, MediaStore.Audio.Media.IS_NOTIFICATION);
    }

    @Test
    public void alarmButtonSetsTheDefaultAlarm() throws Exception {
        assertToneSet(3, 10, "Insects", R.id.alarmTone, RingtoneManager.TYPE_ALARM, MediaStore.Audio.Media.IS_ALARM);
    }

    @Test
    public void shareOffersTheStoreLinkAndCloses() {
        MainActivity activity = start();
        Dialog dialog = dialogOf(activity, 0, 0);

        dialog.findViewById(R.id.shareApp).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.melneza.animalsoundsandringtones",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutWriteSettingsTheInstructionShowsAndNothingIsSet() {
        MainActivity activity = start();
        // Puts the write-settings app-op back to its default mode, which takes away the app's
        // right to change system settings.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Dialog dialog = dialogOf(activity, 1, 0);

        dialog.findViewById(R.id.ringTone).performClick();

        // The write-settings instruction dialog, with its heading, is now the latest one.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.heading));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        // Nothing is set and the tone dialog stays open behind the instruction.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void api23To28AsksForStorageWhenItIsMissing() {
        MainActivity activity = start();
        Dialog dialog = dialogOf(activity, 2, 0);
        // Set after start and dialogOf so only the button's handler sees API 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);

        dialog.findViewById(R.id.alarmTone).performClick();

        // On API 23 to 28 without the storage grant, the button asks for WRITE_EXTERNAL_STORAGE
        // instead of copying.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // No copy is registered, so the alarm default stays unset.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void api23To28CopiesTheFileAndRegistersItsPath() throws Exception {
        MainActivity activity = start();
        // Granted before the tap so the API 28 branch goes on to copy.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PathMediaStore store = new PathMediaStore();
        // Replaces the media authority's provider, so the path-based insert lands in store.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        // Row 9 of Water is "Seal 1.mp3".
        Dialog dialog = dialogOf(activity, 2, 9);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);

        dialog.findViewById(R.id.notificationTone).performClick();

        File copy = new File(Environment.getExternalStorageDirectory() + FOLDER + "Seal 1.mp3");
        assertArrayEquals(asset("mymp3/Water/Seal 1.mp3"), Files.readAllBytes(copy.toPath()));
        // The media row points at the copied file by its absolute path.
        assertEquals(copy.getAbsolutePath(), store.last.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(store.last.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        // The notification default is the id PathMediaStore handed out, 1.
        assertEquals("1", RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION).getLastPathSegment());
        assertEquals("Sound is applied successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void below23TheCopyIsRegisteredForEveryToneType() throws Exception {
        MainActivity activity = start();
        PathMediaStore store = new PathMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        Dialog dialog = dialogOf(activity, 0, 11);
        // Below API 23 no runtime permission is checked, so the test grants none and the copy
        // still goes ahead.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);

        dialog.findViewById(R.id.alarmTone).performClick();

        File copy = new File(Environment.getExternalStorageDirectory() + FOLDER + "Turkey.mp3");
        assertArrayEquals(asset("mymp3/Farm/Turkey.mp3"), Files.readAllBytes(copy.toPath()));
        // On this path TITLE is the name without extension, "Turkey", unlike the API 29 path's
        // "Turkey.mp3".
        assertEquals("Turkey", store.last.getAsString(MediaStore.MediaColumns.TITLE));
        // Though the alarm button was tapped, the stored row is flagged as a ringtone as well.
        assertTrue(store.last.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The alarm default points at the inserted row, id 1.
        assertEquals("1", RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM).getLastPathSegment());
        assertEquals("Sound is applied successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAssetThatCannotBeReadReportsTheFailure() {
        MainActivity activity = start();
        Dialog dialog = dialogOf(activity, 1, 0);
        ((WildListAdapter) tab(activity, 1).getAdapter()).fileNameSelected = "Unicorn.mp3";

        // No asset has this name, so reading it fails: a failure toast appears, no default is set
        // and the dialog stays open.
        dialog.findViewById(R.id.ringTone).performClick();

        assertEquals("Ringtone sound couldn't be Set.", ShadowToast.getTextOfLatestToast());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertTrue(dialog.isShowing());
    }
}
