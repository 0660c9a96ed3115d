/*
 * Plays the farm sounds and copies them out of the asset folder mymp3/Farm/, reusing the insect
 * list's row handling and supplying only its own picture and file arrays. The constructor
 * overwrites the parent's arrays after the super call, and both arrays list the twelve animals in
 * the same order, so the last row pairs Turkey.mp3 with its turkey picture. Play streams an asset
 * through the player shared on MainActivity. saveFileToSdCard gets the asset's bytes from
 * saveFileToSdCard2 and writes them into the folder it is given.
 */
package com.melneza.animalsoundsandringtones;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Adapter for the farm list. It works as the insect list does, with its own sounds and pictures
 * and the asset folder mymp3/Farm/.
 */
public class FarmListAdapter extends InsectsListAdapter {

    public FarmListAdapter(MainActivity mainActivity, ListView farmListView) {
        super(mainActivity, farmListView);
        // Assigned after super(...), so these replace whatever the parent constructor set; moving
        // this above the call is not possible, and dropping it would show the insect pictures.
        farmListImages = new int[]{R.mipmap.cat, R.mipmap.chicken, R.mipmap.cow, R.mipmap.dog,
                R.mipmap.donkey, R.mipmap.duck, R.mipmap.goat, R.mipmap.horse, R.mipmap.pig,
                R.mipmap.rooster, R.mipmap.sheep, R.mipmap.turkey};
        // Names are relative to mymp3/Farm/ and must match the asset files exactly, case included,
        // or Play and the save methods cannot open them.
        filelist = new String[]{"Cat.mp3", "Chicken.mp3", "Cow.mp3", "Dog.mp3", "Donkey.mp3",
                "Duck.mp3", "Goat.mp3", "Horse.mp3", "Pig.mp3", "Rooster.mp3", "Sheep.mp3",
                "Turkey.mp3"};
    }

    @Override
    public void Play(String fileplayname) {
        // One player serves every tab, so starting a sound here stops whatever another row or tab
        // was playing.
        MediaPlayer mPlayer = MainActivity.mediaPlayer;
        try {
            Log.e("fileplayname", fileplayname);
            // reset returns the player to its idle state so a new data source may be set even
            // mid-playback; if openFd then throws, it stays idle and silent.
            mPlayer.reset();
            AssetFileDescriptor descriptor = mainActivity.getAssets().openFd("mymp3/Farm/" + fileplayname);
            // The descriptor refers to the whole package file, so the start offset and length are
            // what pick out this one asset within it.
            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // Synchronous prepare must finish before start, or start is called in the wrong state.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
        }
    }

    @Override
    public String saveFileToSdCard(File mediaStorage, String fileNameSelected) {
        byte[] buffer = saveFileToSdCard2(fileNameSelected);

        // The copy keeps the asset's file name and overwrites any file of that name already in
        // mediaStorage.
        File mediaFile = new File(mediaStorage, fileNameSelected);
        try {
            FileOutputStream fos = new FileOutputStream(mediaFile);
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            Log.e("Error: ", ex.getMessage());
            // Rethrown unchecked so the caller sees a failed write instead of a path to a file
            // that was not written.
            throw new RuntimeException(ex);
        }
        // The path is built from the external storage root and a fixed folder name, not from
        // mediaStorage, so it names the written file only when the caller passed that folder.
        return (Environment.getExternalStorageDirectory().toString() + "/Animal Sounds & Ringtones/" + fileNameSelected);
    }

    @Override
    public byte[] saveFileToSdCard2(String fileNameSelected) {
        InputStream inputStream = null;
        try {
            inputStream = mainActivity.getAssets().open("mymp3/Farm/" + fileNameSelected);
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte buffer[] = null;
        try {
            // available() sizes the buffer to the whole asset; the tone tests compare the written
            // bytes against the full asset.
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
        }
        return buffer;
    }
}
