/*
 * Holds the profile fields shown on a data-bound page. Only profileName and instituteName are
 * @Bindable, and their setters call notifyPropertyChanged, so bound views refresh when either
 * changes. The other fields change without notice, so views bound to them show new values only
 * after a full rebind.
 */
package com.evrevia.common.vo.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.evrevia.BR;

/**
 * View object of a profile, bound to the create profile page
 */
public class ProfileDataVO extends BaseObservable {

    private long profileId;
    private String profileName;
    private String profileOldName;
    private String instituteName;
    private byte[] profileImage;
    private boolean isActive;
    private boolean isValid;

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    @Bindable
    public String getProfileName() {
        return profileName;
    }

    /**
     * This notifies even when the new name equals the old one.
     */
    public void setProfileName(String profileName) {
        this.profileName = profileName;
        notifyPropertyChanged(BR.profileName);
    }

    public String getProfileOldName() {
        return profileOldName;
    }

    /**
     * This setter sends no notification, so views do not refresh on this change.
     */
    public void setProfileOldName(String profileOldName) {
        this.profileOldName = profileOldName;
    }

    @Bindable
    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
        notifyPropertyChanged(BR.instituteName);
    }

    public byte[] getProfileImage() {
        return profileImage;
    }

    /**
     * The array is stored by reference, and no change is announced to bound views.
     */
    public void setProfileImage(byte[] profileImage) {
        this.profileImage = profileImage;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
