// Stand-in for the MP3Recorder library (not served; native LAME encoder): only the members this
// app calls. There is no microphone here, so what it records is silence: stop() writes a real MP3
// file of silent frames as long as the recording lasted (by the app's clock).
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    /** One MPEG-1 layer III frame, 128 kbit/s, 44.1 kHz, mono: 1152 samples in 417 bytes. */
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;
    private final File file;
    private long startedAt = -1;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        startedAt = SystemClock.uptimeMillis();
    }

    /** Writes the silent frames for the time since start(); no side information means silence. */
    public void stop() {
        if (startedAt < 0)
            return;
        int frames = (int) Math.ceil((SystemClock.uptimeMillis() - startedAt) / FRAME_MS);
        startedAt = -1;
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC4;
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++)
                out.write(frame);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
