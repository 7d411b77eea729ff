/*
 * Holds one profile's id, name, institute, active flag and image bytes, with no logic. The getter
 * hands out the same array it was given.
 */
package com.evrevia.common.vo;

/**
 * One PROFILE row. The image is the stored PROFILE_IMAGE blob, or null when none was picked.
 */
public class ProfileVO {

    /**
     * This id is a boxed Long, so it is null until set.
     */
    private Long profileId;
    private String profileName;
    private String instituteName;
    private boolean isActive;
    /**
     * The bytes are kept by reference: changing the array passed in also changes what
     * getProfileImage returns.
     */
    private byte[] profileImage;

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public byte[] getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(byte[] profileImage) {
        this.profileImage = profileImage;
    }
}
