// Stand-in for the MP3Recorder library (not served; native LAME encoder): only the members this
// app calls. There is no microphone or encoder here, so start() fails and no file is written.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private final File file;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        throw new IOException("No MP3 recording on this host: " + file);
    }

    /** Nothing was started, so there is nothing to stop. */
    public void stop() {
    }
}
