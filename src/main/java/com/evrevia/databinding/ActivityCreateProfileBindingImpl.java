/*
 * Binds a ProfileDataVO to the profile-name and institute-name edit texts of the create-profile
 * layout, in both directions. Replacing the object, or a property change on it, sets bits in
 * mDirtyFlags and requests a rebind; executeBindings then copies the changed names into the
 * fields. Text typed into either field goes back through an inverse binding listener, which calls
 * the matching setter when an object is bound. mDirtyFlags is shared state guarded by
 * synchronized(this): writers OR in bits, and executeBindings reads and clears them in one locked
 * step.
 */
package com.evrevia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evrevia.BR;
import com.evrevia.R;

public class ActivityCreateProfileBindingImpl extends ActivityCreateProfileBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills. For example, the
        // toolbar lands in slot 3, which the private constructor casts to Toolbar. Slots 0 to 2
        // hold the root and the two edit texts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_create_profile, 3);
        sViewsWithIds.put(R.id.create_profile_data_container, 4);
        sViewsWithIds.put(R.id.first_row, 5);
        sViewsWithIds.put(R.id.create_profile_image, 6);
        sViewsWithIds.put(R.id.second_row, 7);
        sViewsWithIds.put(R.id.text_layout_profile_name, 8);
        sViewsWithIds.put(R.id.third_row, 9);
        sViewsWithIds.put(R.id.text_layout_institute_name, 10);
        sViewsWithIds.put(R.id.fourth_row, 11);
        sViewsWithIds.put(R.id.profile_save, 12);
        sViewsWithIds.put(R.id.profile_clear, 13);
    }
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etInstituteNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of profileDataVO.instituteName
            //         is profileDataVO.setInstituteName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etInstituteName);
            // localize variables for thread safety
            // profileDataVO != null
            boolean profileDataVOJavaLangObjectNull = false;
            // profileDataVO
            com.evrevia.common.vo.binding.ProfileDataVO profileDataVO = mProfileDataVO;



            // Text typed while no ProfileDataVO is bound is not stored anywhere, because there is
            // no object to write it into.
            profileDataVOJavaLangObjectNull = (profileDataVO) != (null);
            if (profileDataVOJavaLangObjectNull) {




                profileDataVO.setInstituteName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same as the institute listener, but it reads etProfileName and writes the text through
     * setProfileName.
     */
    private android.databinding.InverseBindingListener etProfileNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of profileDataVO.profileName
            //         is profileDataVO.setProfileName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etProfileName);
            // localize variables for thread safety
            // profileDataVO != null
            boolean profileDataVOJavaLangObjectNull = false;
            // profileDataVO
            com.evrevia.common.vo.binding.ProfileDataVO profileDataVO = mProfileDataVO;



            profileDataVOJavaLangObjectNull = (profileDataVO) != (null);
            if (profileDataVOJavaLangObjectNull) {




                profileDataVO.setProfileName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x8 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCreateProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the length of the bindings array: slot 0 is the root, slots 1 and 2 are the edit
        // texts, and slots 3 to 13 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCreateProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects. It matches local field id 0, which is used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.support.design.widget.TextInputEditText) bindings[2]
            , (android.support.design.widget.TextInputEditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[10]
            , (android.support.design.widget.TextInputLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.support.v7.widget.Toolbar) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views, so the tags do not stay on
        // the views.
        this.createProfileParent.setTag(null);
        this.etInstituteName.setTag(null);
        this.etProfileName.setTag(null);
        setRootTag(root);
        // The first executeBindings therefore fills both fields and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR'd. 0x8 passes the 0xd mask, the 0xb mask
                // and the 0x8 check, so this one bit runs every step of executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any change until the next executeBindings, which zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell the variable is not part of this layout.
        if (BR.profileDataVO == variableId) {
            setProfileDataVO((com.evrevia.common.vo.binding.ProfileDataVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfileDataVO(@Nullable com.evrevia.common.vo.binding.ProfileDataVO ProfileDataVO) {
        // Moves the property-change registration in slot 0 to the new object, so that object's
        // changes reach onFieldChange.
        updateRegistration(0, ProfileDataVO);
        this.mProfileDataVO = ProfileDataVO;
        synchronized(this) {
            // Bit 0x1 is inside both 0xd and 0xb, so a new object refreshes both fields but does
            // not attach the watchers again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.profileDataVO);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, registered in setProfileDataVO, exists here. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileDataVO((com.evrevia.common.vo.binding.ProfileDataVO) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileDataVO(com.evrevia.common.vo.binding.ProfileDataVO ProfileDataVO, int fieldId) {
        // _all means every property may have changed. profileName and instituteName set bits 0x2
        // and 0x4; going by the masks in executeBindings, 0x2 refreshes only the profile name and
        // 0x4 only the institute name. Other ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.profileName) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.instituteName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // binding sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileDataVoInstituteName = null;
        java.lang.String profileDataVoProfileName = null;
        com.evrevia.common.vo.binding.ProfileDataVO profileDataVO = mProfileDataVO;

        // 0xd is 0x1, 0x4 and 0x8. Example: a profileName change leaves 0x2, and 0x2 & 0xd is 0,
        // so the institute name is neither read nor set. 0x2 & 0xb is 0x2, so the profile name is
        // read and set.
        if ((dirtyFlags & 0xdL) != 0) {

                // When no object is bound, the name stays null, and that null is what setText
                // receives below.
                if (profileDataVO != null) {
                    // read profileDataVO.instituteName
                    profileDataVoInstituteName = profileDataVO.getInstituteName();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

                if (profileDataVO != null) {
                    // read profileDataVO.profileName
                    profileDataVoProfileName = profileDataVO.getProfileName();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etInstituteName, profileDataVoInstituteName);
        }
        // Runs only after invalidateAll, so the watchers are attached once at construction and not
        // on each property change.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInstituteName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etInstituteNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProfileName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etProfileNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etProfileName, profileDataVoProfileName);
        }
    }
}
