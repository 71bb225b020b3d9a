/*
 * Exercises the profile edit screen against the local server: rejecting a blank nickname, the
 * confirm dialog when leaving with unsaved edits, choosing a new avatar through the photo picker's
 * result, and saving. Results are read back by logging in again through ApiClient, so the checks
 * compare what the server stored, not what the screen shows. The second test covers a save that
 * fails while the server is down, then a save where the local cache directory cannot be written;
 * the text fields still save and the avatar stays as it was.
 */
package com.garvinex.zuilive.module.mine;

import static com.garvinex.zuilive.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.garvinex.suite.utils.storage.CacheDirs;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.mine.view.UserInfoEditActivity;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoEditActivityTest {
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void editsNameIntroAndAvatarOnTheServer() throws Exception {
        Screens.startServer();
        Screens.logIn("wang");
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        Screens.idleFor(300); // the upload token arrives
        EditText nickname = (EditText) edit.findViewById(R.id.userinfo_nickname_et);
        // A single space is rejected the same as an empty name, so whitespace-only nicknames never
        // reach the server.
        nickname.setText(" ");
        edit.findViewById(R.id.userinfo_edit_confirm_tv).performClick();
        assertEquals(edit.getString(R.string.edit_name_can_not_empty), ShadowToast.getTextOfLatestToast());

        nickname.setText("王乐乐");
        ((EditText) edit.findViewById(R.id.userinfo_introduction_et)).setText("爱跑步");
        edit.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // leaving with edits asks first
        // Cancelling keeps the screen open with the edits intact, so the save below still sends
        // them.
        ShadowDialog.getLatestDialog().findViewById(R.id.judge_cancel_tv).performClick();

        // The picture is written under the cache directory, which is still a normal folder in this
        // test.
        pick(edit, new File(edit.getCacheDir(), "picked.png"));
        edit.findViewById(R.id.userinfo_edit_confirm_tv).performClick();
        // The activity finishes only after the save has gone through, so waiting for isFinishing
        // waits for the upload and the profile update.
        await(edit::isFinishing);
        JSONObject user = ApiClient.getInstance().login("wang").toBlocking().single(); // as the server holds it
        assertEquals("王乐乐", user.getString("nickname"));
        assertEquals("爱跑步", user.getString("introduction"));
        // The locally stored user must carry the same avatar URL as the server, so other screens
        // show the new picture.
        assertEquals(user.getString("avatar"), SettingsStore.getUserInfo().getAvatarUrl());
        Bitmap uploaded = android.graphics.BitmapFactory.decodeStream(new URL(user.getString("avatar")).openStream());
        // The picked bitmap is 400 pixels wide and the stored one is 300, so the screen scales the
        // picture down before uploading it.
        assertEquals(300, uploaded.getWidth());
    }

    @Test
    public void aFailedSaveSaysSoAndAPictureThatCannotBeStoredKeepsTheStoredAvatar() throws Exception {
        Screens.startServer();
        Screens.logIn("wang");
        String avatar = SettingsStore.getUserInfo().getAvatarUrl();
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.userinfo_nickname_et)).setText("王乐乐");
        // With the server stopped the save must fail; the server is restarted only after the
        // failure toast, so the second save can reach it.
        StubServer.stop(); // no network
        edit.findViewById(R.id.userinfo_edit_confirm_tv).performClick();
        // The failure arrives asynchronously, so the test waits for the toast's text instead of
        // checking it right after the click.
        await(() -> edit.getString(R.string.mine_edit_save_fail).equals(ShadowToast.getTextOfLatestToast()));
        Screens.startServer();

        File cache = CacheDirs.getDiskCacheDir(edit); // storage fails: the cache folder is a file
        // Moving the cache folder aside and creating a plain file at its path makes any write
        // under it fail; the && fails the test at once if either step does not happen.
        assertTrue(cache.renameTo(new File(cache.getPath() + ".old")) && cache.createNewFile());
        // The picture goes under the files directory because the cache path is now a file.
        pick(edit, new File(edit.getFilesDir(), "picked.png"));
        edit.findViewById(R.id.userinfo_edit_confirm_tv).performClick();
        await(edit::isFinishing);
        JSONObject user = ApiClient.getInstance().login("wang").toBlocking().single();
        assertEquals("王乐乐", user.getString("nickname"));
        // The avatar URL is unchanged while the nickname is saved, so a picture that cannot be
        // stored skips the avatar update without blocking the rest of the save.
        assertEquals(avatar, user.getString("avatar"));
    }

    /** The picker hands back a picture written to file. */
    private static void pick(UserInfoEditActivity edit, File picture) throws Exception {
        // Clicking the portrait row starts the picker for a result; its intent is kept so
        // receiveResult can be matched to that request.
        edit.findViewById(R.id.userinfo_change_portrait_rl).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A 400×400 solid PNG gives a known source width for the scaling check in the first test.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getPath());
        // The result comes back as if from the picker, with the file path listed under the key the
        // screen reads.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
    }
}
