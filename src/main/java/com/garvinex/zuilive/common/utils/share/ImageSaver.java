/*
 * Sends the image file at a path to WeChat through its open SDK: the constructor creates the
 * IWXAPI once, and each shareImage call wraps the path in an image message and a send request.
 */
package com.garvinex.zuilive.common.utils.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a saved picture through WeChat.
 */
public class ImageSaver {
    private final IWXAPI wxApi;

    public ImageSaver(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * scene 0 sends the picture at path to a friend (WXSceneSession), 1 to the moments
     * (WXSceneTimeline).
     */
    public void shareImage(String path, int scene) {
        WXImageObject image = new WXImageObject();
        image.setImagePath(path);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WeChat returns the transaction string in its response, so the prefix and the time let a
        // response be matched to this request.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(image);
        req.scene = scene;
        wxApi.sendReq(req);
    }
}
