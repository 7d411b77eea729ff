/*
 * Null-safe emptiness checks for strings, collections, maps, arrays and EditText contents.
 */
package com.evrevia.common.util;

import android.widget.EditText;

import java.util.Collection;
import java.util.Map;

public class CommonUtil {

    /**
     * Null and "" give false. Whitespace counts as length, so " " gives true.
     */
    public static boolean hasLength(String value){
        if(value != null && value.length() > 0){
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(Collection<?> collection){
        if(collection != null && collection.size() > 0 ){
            return true;
        }
        return false;
    }


    public static boolean isMapNotEmpty(Map<?,?> map){
        if(map != null && map.size() > 0 ){
            return true;
        }
        return false;
    }

    /**
     * Returns true when the text is null or empty, which is the opposite sense to the other
     * checks. The editText itself must not be null.
     */
    public static boolean isEditTextIsEmpty(EditText editText){
       if(editText.getText() != null && CommonUtil.hasLength(editText.getText().toString())){
           return false;
       }else{
           return true;
       }
    }

    /**
     * Null or zero-length arrays give false. Null elements still count toward the length.
     */
    public static boolean isArrayNotEmpty(Object[] array){
       if(array != null && array.length > 0 ){
           return true;
       }
       return false;
    }
}
