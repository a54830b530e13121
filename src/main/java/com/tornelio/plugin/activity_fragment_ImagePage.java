/*
 * Lists the media folder from PathConfig in a grid, newest first, with a thumbnail cached per
 * File. A tap shows a photo in iv_preview, or plays a video there frame by frame through the
 * native AVI reader, with playHandler timing the frames. Tapping the preview stops playback and
 * hides it. A long press toggles a path in the shared Configs.selectedPhotoList, and the delete
 * label removes every selected file and reloads. refreshData rebuilds the list, clears the cache
 * and drops selections whose files are gone.
 */
package com.tornelio.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.config.PathConfig;
import com.tornelio.libbb.NativeLibs;
import com.tornelio.plugin.dataConfig.Configs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photos and videos that the live view saved, newest first. A tap opens a photo or plays a
 * video; a long press selects items (Configs.selectedPhotoList) for deletion.
 */
public class activity_fragment_ImagePage extends Fragment {
    /**
     * Backs the adapter; grid positions index straight into it, so every change must be followed
     * by showList to notify the grid.
     */
    private final List<File> files = new ArrayList<>();
    /** Thumbnails made once per file, so that the list never reopens a video that is playing. */
    private final Map<File, Bitmap> thumbnails = new HashMap<>();
    private final Handler playHandler = new Handler();
    private GridView gv_images;
    private TextView tv_empty, tv_delete;
    private ImageView iv_preview;
    private MediaAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_image_page, container, false);
        gv_images = view.findViewById(R.id.gv_images);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_delete = view.findViewById(R.id.tv_delete);
        iv_preview = view.findViewById(R.id.iv_preview);
        adapter = new MediaAdapter();
        gv_images.setAdapter(adapter);
        gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The grid position matches the list index because the adapter shows files in list
                // order.
                open(files.get(position));
            }
        });
        gv_images.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                String path = files.get(position).getPath();
                // remove returns false when the path was not selected, so a single call both
                // deselects and tells when to add.
                if (!Configs.selectedPhotoList.remove(path)) {
                    Configs.selectedPhotoList.add(path);
                }
                showList();
                return true;
            }
        });
        tv_delete.setOnClickListener(v -> deleteSelected());
        iv_preview.setOnClickListener(v -> closePreview());
        refreshData();
        return view;
    }

    /**
     * Reloads the folder; before the view exists only the list is read.
     */
    public void refreshData() {
        files.clear();
        // The cache is cleared together with the list, so new or changed files get fresh
        // thumbnails.
        thumbnails.clear();
        // Without a context the list stays empty; onCreateView calls this again once the fragment
        // has a view.
        if (getContext() == null) {
            return;
        }
        // listFiles returns null on an I/O error, and the list then stays empty.
        File[] saved = PathConfig.getMediaDir(getContext()).listFiles();
        if (saved != null) {
            files.addAll(Arrays.asList(saved));
        }
        // Newest first: a file modified later sorts earlier, so modification times 200 and 100
        // come out in the order 200, 100.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // Drops selected paths whose files are no longer listed, so the delete label and a later
        // delete cover only listed files.
        Configs.selectedPhotoList.retainAll(paths());
        // gv_images is null until onCreateView has run, so a call before then only fills the list.
        if (gv_images != null) {
            showList();
        }
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private void showList() {
        tv_empty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // The delete label shows only while at least one item is selected.
        tv_delete.setVisibility(Configs.selectedPhotoList.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        for (String path : Configs.selectedPhotoList) {
            // The result of delete is ignored; a file that could not be removed shows up again
            // after the refresh.
            new File(path).delete();
        }
        Configs.selectedPhotoList.clear();
        refreshData();
    }

    private static boolean isVideo(File file) {
        // Only the .avi suffix counts as video; every other file is decoded as an image.
        return file.getName().endsWith(PathConfig.VIDEO_SUFFIX);
    }

    /**
     * The first frame of a video, from the camera library's AVI reader.
     */
    private static Bitmap videoFrame(File file) {
        Bitmap frame = null;
        // The reader is opened and closed around a single read. If opening fails, null is cached
        // as the thumbnail and the file is not tried again until the next refresh.
        if (NativeLibs.libBBAVIOpen(file.getPath())) {
            byte[] jpeg = NativeLibs.libBBAVIGetFrameAtIndex(0);
            if (jpeg != null) {
                frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            }
            NativeLibs.libBBAVIClose();
        }
        return frame;
    }

    private void open(File file) {
        iv_preview.setVisibility(View.VISIBLE);
        if (!isVideo(file)) {
            iv_preview.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else if (NativeLibs.libBBAVIOpen(file.getPath())) {
            int total = NativeLibs.libBBAVIGetTotalFrame();
            // The frame delay is the total time times 1000 divided by the frame count. For
            // example, 10 and 250 frames give 40 ms. With zero frames the delay is 0, and
            // playFrame closes the file at once.
            long frameMillis = total > 0 ? (long) (NativeLibs.libBBAVIGetTotalTime() * 1000 / total) : 0;
            playFrame(0, total, frameMillis);
        }
    }

    /**
     * Shows frame index and schedules the next; after the last frame the file is closed.
     */
    private void playFrame(final int index, final int total, final long frameMillis) {
        // Playback stops once index reaches total; with a total of 0 the first call closes the
        // file.
        if (index >= total) {
            NativeLibs.libBBAVIClose();
            return;
        }
        byte[] jpeg = NativeLibs.libBBAVIGetFrameAtIndex(index);
        if (jpeg != null) {
            iv_preview.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        }
        // Each frame schedules the next one, so removing playHandler's pending callbacks breaks
        // the chain.
        playHandler.postDelayed(() -> playFrame(index + 1, total, frameMillis), frameMillis);
    }

    private void closePreview() {
        // Clearing every pending callback ends a video that is playing before the preview is
        // hidden.
        playHandler.removeCallbacksAndMessages(null);
        iv_preview.setVisibility(View.GONE);
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row the grid passes back when there is one.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
            File file = files.get(position);
            ImageView iv_thumb = view.findViewById(R.id.iv_thumb);
            // Uses containsKey, not get, so a file whose thumbnail came out null is not decoded
            // again on every scroll.
            if (!thumbnails.containsKey(file)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Photos decode at a quarter of their width and height, a sixteenth of the pixels;
                // for example, 4000x3000 becomes 1000x750.
                options.inSampleSize = 4;
                thumbnails.put(file, isVideo(file) ? videoFrame(file) : BitmapFactory.decodeFile(file.getPath(), options));
            }
            iv_thumb.setImageBitmap(thumbnails.get(file));
            ((TextView) view.findViewById(R.id.tv_name)).setText(file.getName());
            // The selected state is read from the shared list, so a long press shows up after
            // notifyDataSetChanged without rebuilding the rows.
            view.setSelected(Configs.selectedPhotoList.contains(file.getPath()));
            view.findViewById(R.id.iv_video).setVisibility(isVideo(file) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
