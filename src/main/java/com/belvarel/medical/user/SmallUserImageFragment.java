package com.belvarel.medical.user;

/**
 * The profile photo as ProfileActivity first shows it, in the small profile_small_image frame.
 * It takes, uploads and loads the photo exactly as UserImageFragment does.
 */
public class SmallUserImageFragment extends UserImageFragment {
}
