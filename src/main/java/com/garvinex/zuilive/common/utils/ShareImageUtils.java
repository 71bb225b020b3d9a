/*
 * Builds share images. captureScrollView draws a ScrollView's content into one bitmap.
 * concatBitmapsVertically frames a bitmap between top and bottom strips. The save methods compress
 * the result to JPEG files in the cache image directory through NativeUtil. scrollHeight is shared
 * static state: captureScrollView sets it and shareBitmap puts it in the file name, so it holds
 * the latest capture's height, or 0 if no capture ran.
 */
package com.garvinex.zuilive.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ScrollView;
import android.widget.Toast;

import com.garvinex.suite.utils.storage.FileUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.config.AppConfig;

import java.io.File;

import net.bither.util.NativeUtil;

/**
 * 分享图片截图拼接工具类
 */
public class ShareImageUtils {
    /**
     * Total height of the last captured ScrollView's children, kept for shareBitmap's file name.
     */
    public static int scrollHeight = 0;

    public static Bitmap concatBitmapsVertically(Bitmap bitmapTop, Bitmap
            bitmapMiddle, Bitmap bitmapBottom) {
        Bitmap bitmapRet = null;
        // With a null top bitmap, nothing is drawn or recycled and null is returned.
        if (bitmapTop != null) {
            int wTop, wMidle, wBottom;  //定义三张图片的宽变量
            int hTop, hMiddle, hBottom; //定义三张图片的高变量
            //获取各个图片的宽度
            wTop = bitmapTop.getWidth();
            wMidle = bitmapMiddle.getWidth();
            wBottom = bitmapBottom.getWidth();
            //获取各个图片的高度
            hTop = bitmapTop.getHeight();
            hMiddle = bitmapMiddle.getHeight();
            hBottom = bitmapBottom.getHeight();
            //创建总的bitmap对象
            bitmapRet = Bitmap.createBitmap(wMidle, hTop + hMiddle + hBottom, Bitmap
                    .Config.ARGB_8888);
            Canvas cv = new Canvas(bitmapRet);
            // 画图
            cv.drawBitmap(bitmapTop, 0, 0, null);
            //顶部图片较窄时用白色补齐
            if (wTop < wMidle) {
                Bitmap bitmap = Bitmap.createBitmap(wMidle - wTop, hTop, Bitmap
                        .Config.ARGB_8888);
                Canvas paddingCanvas = new Canvas(bitmap);
                paddingCanvas.drawColor(Color.WHITE);
                cv.drawBitmap(bitmap, wTop, 0, null);
            }
            cv.drawBitmap(bitmapMiddle, 0, hTop, null);
            cv.drawBitmap(bitmapBottom, 0, hTop + hMiddle, null);

            if (wBottom < wMidle) {
                Bitmap bitmap = Bitmap.createBitmap(wMidle - wBottom, hBottom, Bitmap
                        .Config.ARGB_8888);
                Canvas paddingCanvas = new Canvas(bitmap);
                paddingCanvas.drawColor(Color.WHITE);
                cv.drawBitmap(bitmap, wBottom, hTop + hMiddle, null);
            }
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
            // 释放空间
            bitmapTop.recycle();
            bitmapMiddle.recycle();
            bitmapBottom.recycle();
        }
        return bitmapRet;
    }

    //截图文章部分页面
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // Reset before summing so repeated captures don't accumulate. The children's backgrounds
        // stay white after the call.
        scrollHeight = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            scrollHeight += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundResource(android.R.color.white);
        }
        // Width comes from the ScrollView and height from its full content. A zero width or height
        // makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片
     */
    public static String saveShareImage(Context context, Bitmap bitmap) {

        // The directory is created on demand, and the result of mkdirs is not checked.
        String path = FileUtils.getCacheDir(context) + File.separator + AppConfig.imageDir;
        File imgDir = new File(path);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        // The file name is the current time in milliseconds followed by "share.jpg". The path is
        // returned whether or not the native compression wrote the file.
        String imgPath = path + File.separator + System.currentTimeMillis() + "share" + ".jpg";

        NativeUtil.compressBitmap(bitmap, imgPath);
        File imgFile = new File(imgPath);
        if (imgFile.exists()) {
        }
        return imgPath;
    }

    /**
     * @param context 上下文
     * @param share   截图
     * @param height  高度，用于文件名
     */
    public static void shareBitmap(Context context, Bitmap share, int height) {

        String path = FileUtils.getCacheDir(context) + File.separator + AppConfig.imageDir;
        File imgDir = new File(path);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        // Example: height 800 with scrollHeight 3000 gives "_800_3000_.jpg". Another share with
        // the same pair overwrites that file.
        String imgPath = path + File.separator + "_" + height + "_" + scrollHeight + "_" + ".jpg";

        // The same resource is decoded twice because concatBitmapsVertically recycles each input
        // separately.
        Bitmap bitmapTop = BitmapFactory.decodeResource(context.getResources(), R.mipmap.white_line);
        Bitmap bitmapBottom = BitmapFactory.decodeResource(context.getResources(), R.mipmap.white_line);
        Bitmap compoBitmap = concatBitmapsVertically(bitmapTop, share, bitmapBottom);
        try
        {
            NativeUtil.compressBitmap(compoBitmap, imgPath);
            File imgFile = new File(imgPath);
            // The scan broadcast lets the media store pick up the new file. It is sent only when
            // the file exists.
            if (imgFile.exists()) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(new File(imgPath))));
            }
        }catch (Exception e){
            // A compression exception only shows a short toast. No file path is reported back.
            Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
         }

    }
}
