/*
 * Unit checks of shared utilities. thumbnailUri must append a thumbnail query with the requested
 * size and webp format even when the folder name looks like a size. decodeSampledFile must return
 * null for a file that is not an image, decoded with native graphics. TaskManager must deliver
 * each task's result to its own callback, even when two tasks share the same id and the later one
 * finishes first.
 */
package com.garvinex.zuilive.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.common.utils.task.TaskCallback;
import com.garvinex.zuilive.common.utils.task.TaskManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void aFolderNameWithUnderscoreAndXLeavesTheSizeUnknown() {
        // The folder "night_box" has an underscore with an x after it, yet the expected result is
        // just the original URL plus the requested 100x50 thumbnail query.
        assertEquals("http://127.0.0.1/files/night_box/p.jpg?imageMogr/v2/auto-orient/thumbnail/100x50/format/webp",
                ThumbnailUrls.thumbnailUri("http://127.0.0.1/files/night_box/p.jpg", 100, 50).toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileThatIsNoImageDecodesToNull() throws Exception {
        // The .jpg suffix alone does not make it an image; the contents are plain text.
        File notes = File.createTempFile("notes", ".jpg");
        Files.write(notes.toPath(), "not a picture".getBytes("UTF-8"));
        assertNull(BitmapUtils.decodeSampledFile(notes.getPath(), 300, 300, 500));
    }

    @Test
    public void tasksOfOneKindEachGetTheirOwnResult() {
        TaskManager manager = new TaskManager();
        // Holds the first task until the second task's result has been delivered.
        CountDownLatch slow = new CountDownLatch(1);
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        manager.submit(7, task(first, slow, "first"));
        // Same id 7 as the first task; a latch at zero lets it return at once.
        manager.submit(7, task(second, new CountDownLatch(0), "second"));
        // The second result arrives while the first task is still blocked, so the second did not
        // wait behind it.
        Screens.await(() -> !second.isEmpty());
        slow.countDown();
        Screens.await(() -> !first.isEmpty());
        // Each list holds exactly its own result: no mix-up between two tasks with the same id.
        assertEquals(Collections.singletonList("first"), first);
        assertEquals(Collections.singletonList("second"), second);
    }

    /**
     * doInBackground waits for the latch and then returns the given result, which onResult records
     * in the list.
     */
    private static TaskCallback task(List<Object> results, CountDownLatch go, String result) {
        return new TaskCallback() {
            @Override
            public void onResult(int what, Object o) {
                results.add(o);
            }

            @Override
            public Object doInBackground(int what, Object... args) {
                try {
                    go.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return result;
            }
        };
    }
}
