/*
 * Checks each tab's sound list: row count, that every listed file exists in its asset folder, row
 * labels and the last row's picture, and that a row's play button plays that row's asset through
 * the shared MainActivity.mediaPlayer. The shadow player takes media details from a provider, so
 * the @Before method gives every source a 1000 ms length and names an asset descriptor by its
 * start offset inside the package. With that transform, a DataSource built here from an asset path
 * equals the one the adapter set only when both refer to the same asset. Tabs are picked and rows
 * tapped through AppScreen, which scrolls a row into view before clicking its button.
 */
package com.melneza.animalsoundsandringtones;

import static com.melneza.animalsoundsandringtones.AppScreen.start;
import static com.melneza.animalsoundsandringtones.AppScreen.tab;
import static com.melneza.animalsoundsandringtones.AppScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundListTest {

    @Before
    public void hostDecoder() {
        // Every source reports a 1000 ms duration with no preparation delay, so prepare and start
        // finish at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // An asset is known by where it starts inside the package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
    }

    /**
     * Builds the DataSource an adapter would produce for this asset; through the offset transform,
     * equality means the same file.
     */
    private static DataSource asset(MainActivity activity, String path) throws Exception {
        try (AssetFileDescriptor fd = activity.getAssets().openFd(path)) {
            return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
    }

    /**
     * Uses a fresh row view (no convertView), so the label comes from binding this position alone,
     * not from a recycled row.
     */
    private static String label(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.birdName))
                .getText().toString();
    }

    @Test
    public void eachTabListsItsSoundsWithTheirPictures() throws Exception {
        MainActivity activity = start();
        // Folder names are case-sensitive asset paths, and the wild sounds live in lowercase
        // "wild".
        String[] folders = {"Farm", "wild", "Water", "Insects"};
        // Rows per tab in tab order: Farm 12, Wild 23, Water 14, Insects 15.
        int[] counts = {12, 23, 14, 15};
        int[] lastPictures = {R.mipmap.turkey, R.mipmap.wolf_2, R.mipmap.whale, R.mipmap.mosquito};

        for (int t = 0; t < 4; t++) {
            ListView list = tab(activity, t);
            assertEquals(counts[t], list.getAdapter().getCount());
            for (int i = 0; i < counts[t]; i++) {
                String file = (String) list.getAdapter().getItem(i);
                // openFd throws if the asset is missing, so this proves every listed name exists
                // in its folder.
                activity.getAssets().openFd("mymp3/" + folders[t] + "/" + file).close();
                // The label is the file name without its extension, e.g. "Cow.mp3" shows "Cow".
                assertEquals(file.substring(0, file.lastIndexOf('.')), label(list, i));
            }
            ImageView picture = list.getAdapter().getView(counts[t] - 1, null, list).findViewById(R.id.birdPic);
            assertEquals(lastPictures[t], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        // Row 8 of Wild keeps its trailing number: "Giant Panda 1".
        assertEquals("Giant Panda 1", label(tab(activity, 1), 8));
    }

    @Test
    public void rowLabelDropsOnlyTheLastExtension() {
        MainActivity activity = start();
        ListView list = tab(activity, 3);
        ((InsectsListAdapter) list.getAdapter()).filelist[0] = "Mr. Bee 1.mp3";

        // Only the last dot starts the extension, so "Mr. Bee 1.mp3" keeps "Mr. Bee 1" with its
        // inner dot.
        assertEquals("Mr. Bee 1", label(list, 0));
    }

    @Test
    public void playPlaysTheTappedRowAndTheNextPlayReplacesIt() throws Exception {
        MainActivity activity = start();

        // Row 2 of Farm is the third name, Cow.mp3.
        tap(tab(activity, 0), 2, R.id.birdPlay);
        ShadowMediaPlayer player = shadowOf(MainActivity.mediaPlayer);
        assertEquals(asset(activity, "mymp3/Farm/Cow.mp3"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        ListView water = tab(activity, 2);
        // Row 13 is the last of Water's 14 rows, Whale.mp3; the same player switches to it and is
        // started again.
        tap(water, 13, R.id.birdPlay);
        assertEquals(asset(activity, "mymp3/Water/Whale.mp3"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The tapped play button carries an animation after the tap.
        assertNotNull(water.getChildAt(13 - water.getFirstVisiblePosition()).findViewById(R.id.birdPlay).getAnimation());
    }

    @Test
    public void theRowUnderTheButtonDecidesTheFileAfterScrolling() throws Exception {
        MainActivity activity = start();
        ListView wild = tab(activity, 1);

        // Row 20 of Wild is Tiger.mp3; it must be scrolled into view first, so its row view may be
        // a recycled one.
        tap(wild, 20, R.id.birdPlay);
        assertEquals(asset(activity, "mymp3/wild/Tiger.mp3"), shadowOf(MainActivity.mediaPlayer).getDataSource());

        // Scrolling back to the top and tapping row 0 plays Bear.mp3, so the file follows the row
        // under the button, not an earlier binding.
        tap(wild, 0, R.id.birdPlay);
        assertEquals(asset(activity, "mymp3/wild/Bear.mp3"), shadowOf(MainActivity.mediaPlayer).getDataSource());

        // Row 14 is the last of the 15 insect rows, Mosquito.mp3.
        tap(tab(activity, 3), 14, R.id.birdPlay);
        assertEquals(asset(activity, "mymp3/Insects/Mosquito.mp3"), shadowOf(MainActivity.mediaPlayer).getDataSource());
    }

    @Test
    public void anAssetThatCannotBeOpenedLeavesThePlayerResetAndSilent() {
        MainActivity activity = start();
        WildListAdapter adapter = (WildListAdapter) tab(activity, 1).getAdapter();
        // A real play first moves the player out of its initial state.
        tap(tab(activity, 1), 0, R.id.birdPlay);

        // No such asset exists, so opening it fails after the player has been reset.
        adapter.Play("Unicorn.mp3");

        // The failed open leaves the player reset to IDLE rather than still playing the previous
        // sound.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(MainActivity.mediaPlayer).getState());
    }
}
