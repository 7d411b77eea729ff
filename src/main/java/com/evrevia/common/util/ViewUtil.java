/*
 * Shared dialog, snackbar, keyboard and unit helpers. The dialog builders return AlertDialogs that
 * are not yet shown. Only the permission dialog wires up its own button action; the other buttons
 * just dismiss. hideKeyboardFromWindow is package-private and is used by the calendar helper.
 */
package com.evrevia.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.evrevia.R;

public class ViewUtil {



    /**
     * Recolours and centres the snackbar's own text view, found by the support library's
     * snackbar_text id. The caller must call show().
     */
    public static Snackbar makeSnackbar(View view, String message){
          Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
          View sbView = snackbar.getView();
          TextView snackBarText = sbView.findViewById(R.id.snackbar_text);
          snackBarText.setTextColor(ContextCompat.getColor(view.getContext(),R.color.snackbar_text_color));
          snackBarText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return snackbar;
    }

    public static AlertDialog createConfirmationAlertDialog(Context context, String confirmMessage){
        // Both buttons have null listeners, so they only dismiss. A caller needing an action must
        // attach it, for example through getButton after the dialog is shown.
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.confirm_title))
                .setMessage(confirmMessage)
                .setPositiveButton(context.getString(R.string.confirm_yes), null)
                .setNegativeButton(context.getString(R.string.confirm_no), null)
                .setCancelable(true).create();
    }

    /**
     * Multiplies by the physical horizontal dpi over 160 rather than by the logical density. For
     * example, xdpi 320 and 10 dp give 20 px.
     */
    public static int dpToPx(Context _context, int dp) {
        return Math.round(dp * getPixelScaleFactor(_context));
    }

    private static float getPixelScaleFactor(Context _context) {
        DisplayMetrics displayMetrics = _context.getResources().getDisplayMetrics();
        // xdpi is measured per device, so results can differ from the rounded density buckets.
        return (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static AlertDialog createPermissionExplanationDialog(final Context context, String explanation){
       final   AlertDialog explanationAlertDialog = new AlertDialog.Builder(context)
                                                                    .setMessage(explanation)
                                                                    .setPositiveButton(context.getString(R.string.confirm_setting), null)
                                                                    .setNegativeButton(context.getString(R.string.confirm_cancel), null)
                                                                    .setCancelable(true).create();
        // The click listener is attached in onShow because getButton returns null until the dialog
        // has been shown.
        explanationAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = explanationAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // Replacing the button's own listener means this tap opens settings but does not
                // dismiss the dialog. The negative button still dismisses.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the
                        // context is not an Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A "package:" URI with this app's package name opens its own details page
                        // in system settings.
                        i.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(i);
                    }
                });
            }
        });
        return explanationAlertDialog;
    }

    public static AlertDialog createInfoAlertDialog(Context context, String message){
        // A single OK button that only dismisses the dialog.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.info_ok), null)
                .create();
    }


   static void hideKeyboardFromWindow(View view, Context context){
       // A null view does nothing. Otherwise the keyboard tied to the view's window token is
       // hidden.
       if (view != null) {
           InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
           imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
       }
    }
}
