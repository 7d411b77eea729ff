/*
 * Declares the view fields and the inflate and bind entry points for the create-profile layout,
 * plus a ProfileDataVO slot that a subclass fills through setProfileDataVO. Every inflate overload
 * ends in inflateInternal with R.layout.activity_create_profile. bind returns the binding for a
 * view already inflated from that layout. The views are handed to the constructor once and kept in
 * final fields, so callers read them directly instead of looking them up.
 */
package com.evrevia.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrevia.R;
import com.evrevia.common.vo.binding.ProfileDataVO;

public abstract class ActivityCreateProfileBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass stores a value through setProfileDataVO, and is returned as is
     * by getProfileDataVO.
     */
    @Bindable
    protected ProfileDataVO mProfileDataVO;
    @NonNull
    public final RelativeLayout createProfileDataContainer;
    @NonNull
    public final ImageView createProfileImage;
    @NonNull
    public final CoordinatorLayout createProfileParent;
    @NonNull
    public final TextInputEditText etInstituteName;
    @NonNull
    public final TextInputEditText etProfileName;
    @NonNull
    public final RelativeLayout firstRow;
    @NonNull
    public final LinearLayout fourthRow;
    @NonNull
    public final Button profileClear;
    @NonNull
    public final Button profileSave;
    @NonNull
    public final RelativeLayout secondRow;
    @NonNull
    public final TextInputLayout textLayoutInstituteName;
    @NonNull
    public final TextInputLayout textLayoutProfileName;
    @NonNull
    public final RelativeLayout thirdRow;
    @NonNull
    public final Toolbar toolbarCreateProfile;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks. The
     * views arrive in the order the subclass unpacks them from its bindings array.
     */
    protected ActivityCreateProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout createProfileDataContainer
            , ImageView createProfileImage
            , CoordinatorLayout createProfileParent
            , TextInputEditText etInstituteName
            , TextInputEditText etProfileName
            , RelativeLayout firstRow
            , LinearLayout fourthRow
            , Button profileClear
            , Button profileSave
            , RelativeLayout secondRow
            , TextInputLayout textLayoutInstituteName
            , TextInputLayout textLayoutProfileName
            , RelativeLayout thirdRow
            , Toolbar toolbarCreateProfile
            ) {
        // The base class must be initialised first, and each view is then stored once in its final
        // field.
        super(_bindingComponent, _root, _localFieldCount);
        this.createProfileDataContainer = createProfileDataContainer;
        this.createProfileImage = createProfileImage;
        this.createProfileParent = createProfileParent;
        this.etInstituteName = etInstituteName;
        this.etProfileName = etProfileName;
        this.firstRow = firstRow;
        this.fourthRow = fourthRow;
        this.profileClear = profileClear;
        this.profileSave = profileSave;
        this.secondRow = secondRow;
        this.textLayoutInstituteName = textLayoutInstituteName;
        this.textLayoutProfileName = textLayoutProfileName;
        this.thirdRow = thirdRow;
        this.toolbarCreateProfile = toolbarCreateProfile;
    }
    /**
     * The concrete subclass decides how the new object is stored, observed and pushed into the
     * views.
     */
    public abstract void setProfileDataVO(@Nullable ProfileDataVO ProfileDataVO);
    @Nullable
    public ProfileDataVO getProfileDataVO() {
        // Returns the last value stored by the subclass, or null if none has been set.
        return mProfileDataVO;
    }
    @NonNull
    public static ActivityCreateProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil and delegates to the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCreateProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root. Otherwise root only
        // supplies layout parameters.
        return (ActivityCreateProfileBinding)android.databinding.ViewDataBinding.<ActivityCreateProfileBinding>inflateInternal(inflater, R.layout.activity_create_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCreateProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, delegating with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCreateProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing null and false means the new view has no parent and is not attached anywhere.
        return (ActivityCreateProfileBinding)android.databinding.ViewDataBinding.<ActivityCreateProfileBinding>inflateInternal(inflater, R.layout.activity_create_profile, null, false, bindingComponent);
    }
    public static ActivityCreateProfileBinding bind(@NonNull View view) {
        // Uses the default component to bind an existing view.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCreateProfileBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The base bind call resolves the binding for this layout id on the view, and the result
        // is cast to this type.
        return (ActivityCreateProfileBinding)bind(bindingComponent, view, R.layout.activity_create_profile);
    }
}
