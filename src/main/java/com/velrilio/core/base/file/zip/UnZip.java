/*
 * Extracts every entry of an archive into a directory, optionally decrypting with a password.
 * unZip calls start to open a MyZipInputStream and prepare the target directory, then reads
 * entries one by one, decrypts and checks each, writes it under a path vetted by resolveEntry, and
 * finally calls finish to close the stream. The fields fileEntry and finished are shared with
 * ProcessThread, which prints progress while show is set.
 */
package com.velrilio.core.base.file.zip;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class UnZip {

    private MyZipInputStream zipIn;
    private File zipfile;
    private String dir;
    private boolean show = false;
    private boolean finished = false;
    private FileEntry fileEntry;

    public UnZip() {
    }

    public UnZip(String dir) {
        setDir(dir);
    }

    public void setDir(String dir) {
        // The trailing separator lets entry names be appended directly, e.g. "out" becomes "out/"
        // on Unix.
        this.dir = dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * decompress file
     *
     * @param unZipFileName
     * @param password
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public void unZip(String unZipFileName, String password) throws UnsupportedEncodingException, IOException {
        start(unZipFileName, password);
        try {
            while ((fileEntry = zipIn.getNextEntry()) != null) {
                if (show) {
                    System.out.println(fileEntry.fileName + "  \ufffd\ufffd\u02bc\ufffd\ufffd\u0479");
                }
                // A false result is taken as a wrong password; the finally block still closes the
                // stream.
                boolean result = fileEntry.getFileBytes().DecryptFileData(zipIn);
                if (!result) {
                    throw new IllegalArgumentException("Password not correct!");
                }
                File entryFile = resolveEntry(fileEntry.fileName);
                // Creates any intermediate directories the entry path names before writing.
                entryFile.getParentFile().mkdirs();
                // Names ending in a slash are directory entries and get no file.
                if (fileEntry.fileName.endsWith("/")) {
                    entryFile.mkdirs();
                } else {
                    FileOutputStream fileout = new FileOutputStream(entryFile);
                    fileout.write(fileEntry.getFileBytes().GetOutput());
                    fileout.close();
                }
                // bit 3: a data descriptor follows the entry data
                if (fileEntry.gpBitFlag.hasFlag((short) 8)) {
                    // Skips the 16-byte descriptor: signature, CRC and both sizes.
                    zipIn.skip(ZipConstants.EXTHDR);
                }
            }
        } finally {
            finish();
        }
    }

    /**
     * no password decompression file
     *
     * @param unZipFileName
     * @throws FileNotFoundException
     * @throws IOException
     */
    public void unZip(String unZipFileName) throws FileNotFoundException, IOException {
        // A null password makes start open the stream without decryption.
        unZip(unZipFileName, null);
    }

    private void start(String unZipFileName, String password) throws FileNotFoundException {
        finished = false;
        zipfile = new File(unZipFileName);
        if (password == null) {
            zipIn = new MyZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));
        } else {
            zipIn = new MyZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)), password);
        }
        // Without a preset dir, the archive path minus its extension is used, e.g. /tmp/a.zip
        // extracts to /tmp/a/; once set, dir stays for later calls.
        if (dir == null) {
            String s = zipfile.getAbsolutePath();
            dir = s.substring(0, s.lastIndexOf('.')) + File.separator;
        }
        File dir = new File(this.dir);
        if (!dir.exists()) {
            // mkdir creates only the last level, so its parent must already exist; nested entry
            // folders are made later, per entry.
            dir.mkdir();
        }
        if (show) {
            new ProcessThread().start();
        }
    }

    private void finish() throws IOException {
        // Setting finished ends the ProcessThread loop.
        finished = true;
        zipIn.close();
    }

    private File resolveEntry(String entryName) throws IOException {
        // Compares canonical paths so that ".." segments and links are resolved; the separator is
        // appended so that base /out does not also accept /outside/x. For example entry "../x"
        // resolves outside base and is rejected.
        String base = new File(dir).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        File target = new File(dir + entryName);
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    class ProcessThread extends Thread {

        @Override
        public void run() {
            while (!finished && show) {
                if (fileEntry != null) {
                    System.out.println(fileEntry.fileName + "  " + fileEntry.getFileBytes().getState() + "  " + fileEntry.getFileBytes().getProcess());
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
