// Stand-in for PhotoPicker's picker screen (me.iwf.photopicker, not served): lists the image files under the device's
// pictures folder, newest first (GIFs only when asked), with a camera row first when asked; a tap picks a file (after
// a preview when enabled) and once the asked count is picked their paths go back under "SELECTED_PHOTOS".
package me.iwf.photopicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvinex.zuilive.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoPickerActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final int REQUEST_CAMERA = 1;

    private final List<File> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private File picturesDir;
    private int maxCount;
    private boolean showCamera;
    private boolean previewEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.stub_picker_title);
        maxCount = Math.max(1, getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 1));
        showCamera = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false);
        previewEnabled = getIntent().getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, false);
        picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only the public pictures folder on disk is walked, while the library's picker lists the
        // device's images from the MediaStore.
        collect(picturesDir, getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false));
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> rows = new ArrayList<>();
        if (showCamera) {
            rows.add(getString(R.string.stub_picker_camera));
        }
        for (File photo : photos) {
            rows.add(photo.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    private void collect(File dir, boolean showGif) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, showGif);
            } else if (name.matches(".*\\.(jpe?g|png|webp|bmp)") || (showGif && name.endsWith(".gif"))) {
                photos.add(file);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (showCamera && position == 0) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        final String path = photos.get(showCamera ? position - 1 : position).getPath();
        if (!previewEnabled) {
            pick(path);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(BitmapFactory.decodeFile(path, options));
        new AlertDialog.Builder(this)
                .setView(preview)
                .setPositiveButton(R.string.stub_picker_choose, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pick(path);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The camera's picture (its "data" thumbnail) is saved in the pictures folder and picked. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || !(data.getParcelableExtra("data") instanceof Bitmap)) {
            return;
        }
        File file = new File(picturesDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        picturesDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        pick(file.getPath());
    }

    /** A second tap on a picked file unpicks it. */
    private void pick(String path) {
        if (!selected.remove(path)) {
            selected.add(path);
        }
        // The picker returns on its own once maxCount paths are picked, while the library's picker
        // returns from its done button with any count up to the maximum.
        if (selected.size() >= maxCount) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
            finish();
        }
    }
}
