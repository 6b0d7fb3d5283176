package com.czt.mp3recorder;

/**
 * Stand-in for the MP3 recorder library (a device service, not served). Nothing in the apps
 * creates or starts a recorder, so there is no input and the volume stays 0.
 */
public class MP3Recorder {

    public int getVolume() {
        return 0;
    }
}
