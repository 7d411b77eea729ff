/*
 * Builds views in code with shared styling, each given a generated id. The text views, radio
 * buttons and input fields use the application typeface or default text colour. Every factory
 * returns a new view; none is attached to a parent here.
 */
package com.evrevia.common.util;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evrevia.R;

public class ScreenComponentUtil {

    /**
     * A text field that capitalises the first letter of each word.
     */
    public static final  int INPUT_TYPE_TEXT = android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS;

    /**
     * Places content against the start edge and centres it vertically.
     */
    private final static int FIELD_GRAVITY = Gravity.START | Gravity.CENTER_VERTICAL;


    public static TextView createTextView(Context context, String text, int rightPadding, int style){
        TextView textView = new TextView(context);
        // generateViewId gives a unique id so layout rules and lookups can refer to views built in
        // code.
        textView.setId(View.generateViewId());
        textView.setGravity(FIELD_GRAVITY);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without scaling
        // it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.default_text_size));
        textView.setText(text);
        textView.setTypeface(FontUtil.getApplicationTypeFace(context),style);
        // Only right padding is set, as a gap before whatever follows.
        textView.setPadding(0,0, rightPadding,0);
        textView.setTextColor(ContextCompat.getColor(context,R.color.default_text_color));
        return textView;
    }

    public static RelativeLayout createRelativeLayout(Context context){
        RelativeLayout relativeLayout =  new RelativeLayout(context);
        relativeLayout.setId(View.generateViewId());
        // Fills the parent, inset by four margin dimensions that getDimensionPixelSize converts to
        // pixels.
        RelativeLayout.LayoutParams RLParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT ,RelativeLayout.LayoutParams.MATCH_PARENT);
        RLParam.setMargins(
                context.getResources().getDimensionPixelSize(R.dimen.app_content_margin_left),
                context.getResources().getDimensionPixelSize(R.dimen.app_content_margin_top),
                context.getResources().getDimensionPixelSize(R.dimen.app_content_margin_right),
                context.getResources().getDimensionPixelSize(R.dimen.app_content_margin_bottom));

        relativeLayout.setLayoutParams(RLParam);
        return relativeLayout;
    }
    public static RadioGroup createRadioGroup(Context context){
        RadioGroup answerRadioGroup =  new RadioGroup(context);
        answerRadioGroup.setId(View.generateViewId());
        // RelativeLayout params let the group be positioned inside a layout such as the one
        // createRelativeLayout returns.
        RelativeLayout.LayoutParams RLParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        answerRadioGroup.setLayoutParams(RLParam);
        answerRadioGroup.setBackgroundColor(Color.TRANSPARENT);
        return answerRadioGroup;
    }

    public static RadioButton createRadioButton(Context context, String textTag, Long textId, String text, int style){
        RadioButton radioButton =  new RadioButton(context);
        radioButton.setId(View.generateViewId());
        if(CommonUtil.hasLength(textTag)) {
            // The tag is the prefix joined to the id: "answer" and 5 give "answer5", and a null id
            // gives "answernull". With no prefix, no tag is set.
            radioButton.setTag(textTag + textId);
        }
        radioButton.setText(text);
        radioButton.setTypeface(FontUtil.getApplicationTypeFace(context),style);
        radioButton.setGravity(FIELD_GRAVITY);

        radioButton.setTextColor(ContextCompat.getColor(context,R.color.default_text_color));
        return radioButton;
    }

    public static TextInputLayout createTextInputLayout(Context context) {
        TextInputLayout textInputLayout = new TextInputLayout(context);
        textInputLayout.setHintTextAppearance(R.style.TextInputLayoutStyle);
        textInputLayout.setId(View.generateViewId());
        // TableLayout params that fill the parent in both directions.
        TableLayout.LayoutParams TLParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT , TableLayout.LayoutParams.MATCH_PARENT);
        textInputLayout.setLayoutParams(TLParam);
        return textInputLayout;
    }

    /**
     * textSize is taken as pixels, not sp. A null charLength leaves the length unlimited.
     */
    public static TextInputEditText createTextInputEditText(Context context, int textSize, int inputType,Integer charLength) {
        TextInputEditText textInputEditText = new TextInputEditText(context);
        textInputEditText.setId(View.generateViewId());
        textInputEditText.setGravity(FIELD_GRAVITY);
        textInputEditText.setInputType(inputType);
        textInputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        textInputEditText.setTextColor(ContextCompat.getColor(context,R.color.default_text_color));
        if(charLength != null){
            // setFilters replaces the whole filter array, so this length limit becomes the only
            // filter.
            textInputEditText.setFilters(setMaxLengthFilter(charLength));
        }
        textInputEditText.setHintTextColor(ContextCompat.getColor(context,R.color.field_hint_color));
        return textInputEditText;
    }

    /**
     * Unboxes charLength, so it must not be null. The one caller checks for this first.
     */
    private static InputFilter[] setMaxLengthFilter(Integer charLength){
        InputFilter[] inputFilter = { new InputFilter.LengthFilter(charLength)};
        return inputFilter;
    }
}
