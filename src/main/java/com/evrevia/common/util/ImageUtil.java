package com.evrevia.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    public static byte[] convertBitMapToByteArray(Bitmap bitmap){
        byte[] image = null;
        if(bitmap != null){
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            image =  stream.toByteArray();
        }
        return image;
    }

    /**
     * Fits the longer side to 500 px and keeps the aspect ratio. For example, 1000x500 gives
     * 500x250 and 300x600 gives 250x500. bitmap must not be null.
     */
    public static Bitmap scaleBitMap(Bitmap bitmap){
        float  aspectRatio = bitmap.getWidth() / (float)bitmap.getHeight();
        int width = 500;
        int height = 500;
        if (aspectRatio > 1){height = (int)(width/aspectRatio);} else{width = (int)(height * aspectRatio);}
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Null or empty input returns null. BitmapFactory also returns null for undecodable bytes.
     */
    public static Bitmap convertByteArrayToBitmap(byte[] image){
        Bitmap bitmap = null;
        if(image != null && image.length > 0){
            bitmap = BitmapFactory.decodeByteArray(image, 0 , image.length);
        }
        return bitmap;
    }
}
