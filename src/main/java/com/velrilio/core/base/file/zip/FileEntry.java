package com.velrilio.core.base.file.zip;

import java.io.File;
import java.io.IOException;

public class FileEntry
{
    /**
     * Package-private so MyZipInputStream can overwrite them after the constructor has run.
     */
    String fileName;
    int compressedSize;
    GeneralPurposeBitFlag gpBitFlag;
    private File filePath;
    private String password;
    private LocalFileHeader lfh;
    private FileData fileBytes;

    public FileEntry(String FilePath, Method meth) throws IOException
    {
        this(FilePath, null, meth);
    }

    /**
     * Reads, compresses and (with a password) encrypts the file right away;
     * a path that does not exist gives an empty entry, as used when reading a zip.
     */
    public FileEntry(String FilePath, String Password, Method meth) throws IOException
    {
        filePath = new File(FilePath);
        password = Password;
        // getName drops the folder; MyZipInputStream sets fileName again to keep it.
        fileName = filePath.getName();
        lfh = new LocalFileHeader(filePath, this);
        lfh.setMethod(meth);
        gpBitFlag = lfh.getGeneralPurposeBitFlag();
        // bit 0: encrypted, bit 3: data descriptor follows (the check byte is then taken from the DOS time)
        gpBitFlag.setValue((short) (password == null ? 8 : 9));
        fileBytes = new FileData(this);
        // Copied once; later changes to the header's size do not show here.
        compressedSize = lfh.getCompressedSize();
    }

    public File getFilePath()
    {
        return filePath;
    }

    public String getPassword()
    {
        return password;
    }

    public LocalFileHeader getLfh()
    {
        return lfh;
    }

    public FileData getFileBytes()
    {
        return fileBytes;
    }
}
