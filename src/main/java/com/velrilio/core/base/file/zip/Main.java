/*
 * Demo that builds two archives and extracts them again. The first holds one entry given an extra
 * string, "12345", the same string later passed to unZip as the password; the second holds two
 * entries sharing one Method instance.
 */
package com.velrilio.core.base.file.zip;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main {

    public static void main(String[] arg) {

        try {
            ZIPFile zip = new ZIPFile("D:\\test.zip");
            Method meth = new Method();
            meth.setMethodValue((short) 0);
            FileEntry file = new FileEntry("D:\\text1.txt", "12345", meth);
            zip.AddFile(file);
            zip.CreateZIP();

            ZIPFile zip2 = new ZIPFile("D:\\test2.zip");

            FileEntry file3 = new FileEntry("D:\\text3.txt", meth);
            FileEntry file4 = new FileEntry("D:\\text4.txt", meth);

            zip2.AddFile(file3);
            zip2.AddFile(file4);

            zip2.CreateZIP();

            // One UnZip is reused: setDir changes the target before the second archive.
            UnZip uz = new UnZip("D:\\unzip");
            String unZipFileName = "D:\\test.zip";
            // A failure on the first extraction is printed and the second still runs.
            try {
                uz.unZip(unZipFileName, "12345");
            } catch (Exception e) {
                e.printStackTrace();
            }

            uz.setDir("D:\\unzip2");
            unZipFileName = "D:\\test2.zip";
            uz.unZip(unZipFileName);
        } catch (IOException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
