/*
 * Application subclass that stores itself in a static field at startup and owns at most one
 * MediaPlayer at a time for word sounds.
 */
package com.codepro.learncantonese.hongkong.utils;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

/**
 * The app's Application: keeps its instance and plays a word's sound from res/raw.
 */
public class AppController extends Application {
    private static AppController instance;
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Plays the raw resource named by voice, stopping a sound that still plays.
     */
    public void playSound(Context context, String voice) {
        stopSound();
        // Looks the name up as a raw resource of this package at run time.
        int resId = context.getResources().getIdentifier(voice, "raw", context.getPackageName());
        mediaPlayer = MediaPlayer.create(context, resId);
        mediaPlayer.start();
    }

    public void stopSound() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // release frees the player, and the null lets the next call skip straight past this
            // block.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
