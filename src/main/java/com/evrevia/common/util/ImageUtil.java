package com.evrevia.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    public static byte[] convertBitMapToByteArray(Bitmap bt){
        byte[] qImage = null;
        if(bt != null){
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bt.compress(Bitmap.CompressFormat.PNG, 100, stream);
            qImage =  stream.toByteArray();
        }
        return qImage;
    }

    /**
     * Fits the longer side to 500 px and keeps the aspect ratio. For example, 1000x500 gives
     * 500x250 and 300x600 gives 250x500. bt must not be null.
     */
    public static Bitmap scaleBitMap(Bitmap bt){
        float  aspectRatio = bt.getWidth() / (float)bt.getHeight();
        int width = 500;
        int height = 500;
        if (aspectRatio > 1){height = (int)(width/aspectRatio);} else{width = (int)(height * aspectRatio);}
        return Bitmap.createScaledBitmap(bt, width, height, true);
    }

    /**
     * Null or empty input returns null. BitmapFactory also returns null for undecodable bytes.
     */
    public static Bitmap convertByteArrayToBitmap(byte[] qImage){
        Bitmap qBitmapImage = null;
        if(qImage != null && qImage.length > 0){
            qBitmapImage = BitmapFactory.decodeByteArray(qImage, 0 , qImage.length);
        }
        return qBitmapImage;
    }
}
