/*
 * Two image helpers. cropImage starts the system crop activity for a result and writes a 300 by
 * 300 JPEG to a fixed temp file. copyImage copies one file to another through a buffer.
 */
package com.lornevio.shipper_app.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * 调用系统裁剪，结果写入 FileUtils.getImageDir() + "temp.jpg"
     */
    public static void cropImage(Fragment fragment, Uri uri, int requestCode, boolean square) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        if (square) {
            // When square is false, no aspect ratio is set and the crop frame is free.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false, the cropped image goes only to the output file, not into the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("output", Uri.fromFile(new File(FileUtils.getImageDir() + "temp.jpg")));
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void copyImage(String fromPath, String toPath) {
        // Try-with-resources closes both streams even when a read or write fails.
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Failures are only logged; nothing reaches the caller.
            LogUtils.log("copy image failed: " + e.getMessage());
        }
    }
}
