/*
 * Plays audio through AsyncPlayer: one looping player for music and a pool of six one-shot players
 * for effects, used in rotation. A sound ID indexes filenames, whose first column is appended to a
 * raw-resource URI. szPlaySound sends IDs below 34, and ID 47, to effects and all other IDs to
 * music. All state is static and shared, so the constructor must run before any play call, since
 * it sets the activity and creates the players.
 */
package com.lanbevio.game_800;

import android.app.Activity;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;

public class _Sound {

    public _Sound(Activity ma) {
        m_activity = ma;
        aplayerBMG = new AsyncPlayer("aplayer");
        for (int i = 0; i < aplayerEFF.length; i++) {
	        aplayerEFF[i] = new AsyncPlayer("aplayer");
        }
    }
    static Activity m_activity;
    public static AsyncPlayer aplayerBMG;

    /**
     * The row index is the sound ID; only column 0 is read.
     */
    public static final String[][] filenames = {
        {"", ""},
        {"snow001", "audio/midi"},
        {"snow002", "audio/midi"},
        {"snow003", "audio/midi"},
        {"snow004", "audio/midi"},
        {"snow005", "audio/midi"},
        {"", ""},
        {"", ""},
        {"snow008", "audio/midi"},
        {"snow009", "audio/midi"},
        {"snow010", "audio/midi"},
        {"snow011", "audio/midi"},
        {"snow012", "audio/midi"},
        {"snow013", "audio/midi"},
        {"snow014", "audio/midi"},
        {"", ""},
        {"", ""},
        {"snow017", "audio/midi"},
        {"snow018", "audio/midi"},
        {"snow019", "audio/midi"},
        {"", ""},
        {"", ""},
        {"", ""},
        {"", ""},
        {"", ""},
        {"", ""},
        {"", ""},
        {"snow027", "audio/mp3"},
        {"", ""},
        {"snow029", "audio/midi"},
        {"", ""},
        {"snow031", "audio/mp3"},
        {"snow032", "audio/midi"},
        {"snow033", "audio/midi"},
        {"", ""},
        {"snow041", "audio/midi"},
        {"snow041", "audio/midi"},
        {"snow041", "audio/midi"},
        {"", ""},
        {"snow041", "audio/midi"},
        {"snow041", "audio/midi"},
        {"", ""},
        {"", ""},
        {"", ""},
        {"snow041", "audio/midi"},
        {"snow041", "audio/midi"},
        {"snow046", "audio/midi"},
        {"snow047", ""}
    };

    public static AsyncPlayer[] aplayerEFF = new AsyncPlayer[6];
    /**
     * Pool index of the last effect started, or -1 before the first one; szStopSoundEFF stops only
     * that player.
     */
    public static int g_PlaySoundEFF = -1;
    /**
     * Next pool slot, cycling through 0 to 5.
     */
    static int num = 0;
    public static int g_PlaySoundBMG = -1;

    public void szPlaySound(int SndID, boolean bLoop) {
        if (SndID < 34) {
            szPlaySoundEFF(SndID);
        } else {
            if (SndID == 47) {
                szPlaySoundEFF(SndID);
            } else {
                szPlaySoundBMG(SndID);
            }
        }
    }

    public static void szPlaySoundBMG(int SndID) {

        // When the music volume is 0 nothing plays and g_PlaySoundBMG keeps its old ID.
        if (GlobalClass_800.SndVolumeBMG != 0) {

            Uri uri = Uri.parse("android.resource://com.lanbevio/raw/" + filenames[SndID][0]);

            aplayerBMG.play(m_activity, uri, true, AudioManager.STREAM_MUSIC);
            g_PlaySoundBMG = SndID;
        }
    }

    public static void szStopSoundBMG( ) {
                aplayerBMG.stop();
    }

    // effect sounds rotate through the player pool
    public static void szPlaySoundEFF(int SndID) {

        if (GlobalClass_800.SndVolumeEFF != 0) {

            Uri uri = Uri.parse("android.resource://com.lanbevio/raw/" + filenames[SndID][0]);

            aplayerEFF[num].play(m_activity, uri, false, AudioManager.STREAM_MUSIC);
            g_PlaySoundEFF = num;
            // After slot 5 the index wraps to 0, so a seventh effect reuses the first player and
            // stops whatever it was still playing.
            if (num < 5) {
                num++;
            } else {
                num = 0;
            }

        }
    }

    public static void szStopSoundEFF( ) {
            if(g_PlaySoundEFF != -1){
                if(aplayerEFF[g_PlaySoundEFF] != null){
	                aplayerEFF[g_PlaySoundEFF].stop();
                }
            }
    }

}
