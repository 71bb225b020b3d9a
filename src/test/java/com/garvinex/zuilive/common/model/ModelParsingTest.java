/*
 * Checks the model parsing: Group.fromJson reads 1 and 0 as true and false and takes the cover's
 * width and height from the size in its file name. A Gson round trip of the group keeps the cover
 * URL. PictureModel.fromUrl reports -1 when the file name carries no usable size.
 */
package com.garvinex.zuilive.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvinex.zuilive.module.community.model.Group;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

    @Test
    public void booleansAreZeroOrOneAndCoverSizeComesFromItsName() throws Exception {
        Group group = Group.fromJson(new JSONObject(
                "{\"has_joined\":1,\"is_manager\":0,\"cover_image\":\"http://127.0.0.1/files/cover_640x480.jpg\"}"));
        assertTrue(group.isHasJoined());
        assertFalse(group.isManager());
        // The 640 and 480 come from the "_640x480" part of cover_640x480.jpg.
        assertEquals(640, group.getCoverImage().getWidth());
        assertEquals(480, group.getCoverImage().getHeight());
        // written back to JSON and read again, the cover keeps its URL
        Group again = new Gson().fromJson(new Gson().toJson(group), Group.class);
        assertEquals("http://127.0.0.1/files/cover_640x480.jpg", again.getCoverImage().getUrl());
    }

    @Test
    public void aNameWithoutASizeLeavesItUnknown() {
        // "my_photo" has an underscore but no size after it, so the width stays -1.
        assertEquals(-1, PictureModel.fromUrl("http://127.0.0.1/files/my_photo.jpg").getWidth());
        // "a_x9" has an x but no width digits before it, so no size is read and the height stays
        // -1.
        assertEquals(-1, PictureModel.fromUrl("http://127.0.0.1/files/a_x9.jpg").getHeight());
    }
}
