/*
 * Shows a stored profile image, circle-cropped by Glide, in an ImageView.
 */
package com.evrevia.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrevia.R;
import com.evrevia.common.util.ImageUtil;

/**
 * Helper class for setting Profile Image.
 */

public class ProfileImageHelper {

    public static void setProfileImageIntoImageView(Context context, byte[] profileImage, ImageView imageView) {
        // When ImageUtil yields no bitmap, the bundled default picture is loaded with the same
        // crop, so the view still gets an image.
        Bitmap profilePicture = ImageUtil.convertByteArrayToBitmap(profileImage);
        if(profilePicture != null) {
            Glide.with(context).load(profilePicture).apply(RequestOptions.circleCropTransform()).into(imageView);
        } else {
            Glide.with(context).load(R.drawable.default_profile_picture).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }
}
