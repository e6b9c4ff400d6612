/*
 * Mutable holder for one File reference, set by the constructor or setter and read through
 * getFile.
 */
package com.dc.angry.plugin_s_dianchu.share;

import java.io.File;

public class FileHolder {
    public File file;

    public FileHolder() {
    }

    public FileHolder(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
