/*
 * Holds the permission groups that screens request together at run time. Each group includes
 * external storage read and write, and picture and recording groups add camera or microphone.
 */
package com.privetia.conference.app;

import android.Manifest;

/**
 * Groups of runtime permissions the screens request together.
 */
public class KeyConfig {

    public static final String[] READ_WRITE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * For taking or choosing pictures: the camera plus storage for the saved image.
     */
    public static final String[] PIC_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * For recording audio: the microphone plus storage for the recorded file.
     */
    public static final String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
