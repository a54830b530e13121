/*
 * Tests the photo and video gallery three ways: opened from the live view's gallery button, as the
 * main screen's image tab, and as its own activity. Media files come from the live view's capture
 * buttons, PathConfig.savePhoto or the library recorder in video, all in the app's media folder.
 * laidOut measures and lays out the grid at 480 by 800 so its child views exist before thumbnails
 * are read or items clicked.
 */
package com.tornelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.MinoMex.works.ui.WorkActivity20;
import com.config.PathConfig;
import com.tornelio.libbb.NativeLibs;
import com.tornelio.plugin.dataConfig.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import standin.CameraDevice;

public class ImagePageTest extends AppTest {
    private static GridView laidOut(View root) {
        GridView grid = root.findViewById(R.id.gv_images);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    private static Bitmap shown(ImageView view) {
        // Assumes a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A three-frame video through the camera library's recorder. */
    private static File video() {
        File file = PathConfig.newMediaFile(RuntimeEnvironment.getApplication(), PathConfig.VIDEO_SUFFIX);
        // Parameters are set before start, and every frame added is 320 by 240 to match.
        NativeLibs.libBBAVIRecSetParams(320, 240, 24);
        NativeLibs.libBBAVIRecStart(file.getPath());
        for (int i = 0; i < 3; i++) {
            byte[] jpeg = CameraDevice.jpeg(i * 10, 320, 240);
            NativeLibs.libBBAVIRecAddData(jpeg, jpeg.length);
        }
        NativeLibs.libBBAVIRecStop();
        return file;
    }

    @Test
    public void galleryButtonListsThePhotoAndVideoOfTheLiveView() {
        // Registers external storage stats, 1 << 20 blocks with half of them free and available,
        // so space checks see room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        WorkActivity20 live = LiveViewTest.openLiveView();
        live.findViewById(R.id.iv_take_photo).performClick();
        live.findViewById(R.id.iv_record).performClick();
        runFor(1500);
        // Recording runs for 1.5 s of looper time between the two clicks.
        live.findViewById(R.id.iv_record).performClick();
        // Exactly two files: the photo and the finished video.
        waitFor("both files", () -> PathConfig.getMediaDir(live).list().length == 2);
        runFor(500);
        live.findViewById(R.id.iv_to_photos).performClick();
        // The gallery button must start the standalone page, which started builds and tracks for
        // teardown.
        View page = started(live, activity_no_fragment_ImagePage.class).get().getWindow().getDecorView();
        GridView grid = laidOut(page);
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.iv_thumb)).getDrawable());
        }
        assertEquals(View.GONE, page.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void tabShowsANewPhotoAfterRefreshAndPlaysAVideo() {
        activity_fragment_main main = Robolectric.buildActivity(activity_fragment_main.class).setup().get();
        main.findViewById(R.id.rd_selector_min_menu2).performClick();
        runFor(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty).getVisibility());
        File videoFile = video();
        // Dated a minute back so the photo saved next is newer; the grid is expected to list the
        // photo first.
        videoFile.setLastModified(System.currentTimeMillis() - 60000);
        PathConfig.savePhoto(main, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // Index 1 is taken to be the image page once the second menu button has been clicked.
        activity_fragment_ImagePage page = (activity_fragment_ImagePage) main.getSupportFragmentManager().getFragments().get(1);
        // Called directly so the grid includes both files saved after the tab opened.
        page.refreshData();
        GridView grid = laidOut(main.getWindow().getDecorView());
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(((File) grid.getAdapter().getItem(0)).getName().endsWith(PathConfig.PHOTO_SUFFIX));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ImageView preview = main.findViewById(R.id.iv_preview);
        // Tapping the photo shows it in the preview at its saved width of 64.
        assertEquals(64, shown(preview).getWidth());
        preview.performClick();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Bitmap first = shown(preview);
        // The video's first frame is 320 wide; 300 ms later a different Bitmap object must be
        // shown, so playback moved on.
        assertEquals(320, first.getWidth());
        runFor(300);
        assertNotSame(first, shown(preview));
    }

    @Test
    public void selectedItemsAreDeleted() {
        File photo = PathConfig.savePhoto(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        activity_no_fragment_ImagePage activity = track(Robolectric.buildActivity(activity_no_fragment_ImagePage.class).setup()).get();
        GridView grid = laidOut(activity.getWindow().getDecorView());
        View delete = activity.findViewById(R.id.tv_delete);
        assertEquals(View.GONE, delete.getVisibility());
        // Calls the long-click listener directly; the long click shows the delete button and adds
        // the path to the shared selection.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertTrue(Configs.selectedPhotoList.contains(photo.getPath()));
        delete.performClick();
        // Deleting the only file removes it from storage and brings back the empty message.
        assertFalse(photo.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
