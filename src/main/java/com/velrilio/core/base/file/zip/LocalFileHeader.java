/*
 * Builds the ZIP local file header for one file on disk and serializes it. The constructor fills
 * the name, DOS modification time and uncompressed size from the File; GetOutput writes the fixed
 * 30-byte record, then the name and extra field bytes.
 */
package com.velrilio.core.base.file.zip;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class LocalFileHeader extends FileHeaderBase {

    private final int LOCAL_FILE_HEADER = 0x04034b50;

    public LocalFileHeader(File file, FileEntry Parent) {
        super(Parent);
        setExtraField("");
        setFileName(file.getName());
        Date date = new Date(file.lastModified());
        DOSDateTime dosDateTime = new DOSDateTime(date);
        setLastModDataTime(dosDateTime);
        setUnCompressedSize((int) file.length());

    }

    @Override
    public int getSignature() {
        return (LOCAL_FILE_HEADER);
    }

    @Override
    protected byte[] GetOutput() {
        // Capacity is the fixed header plus both variable parts; e.g. name "a.txt" with an empty
        // extra field gives 30 + 0 + 5 = 35 bytes.
        ByteBuffer buff = ByteBuffer.allocate(ZipConstants.LOCHDR + getExtraFieldLength() + FileNameLength());
        // ZIP stores all multi-byte fields little-endian.
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.putInt(getSignature());
        buff.putShort(getVersionNeededToExtract());
        buff = buff.put(getGeneralPurposeBitFlag().GetOutput());
        buff.putShort(getMethod().getMethodValue());
        buff = buff.put(getLastModDataTime().GetOutput());
        buff.putInt(getCRC32());
        buff.putInt(getCompressedSize());
        buff.putInt(getUnCompressedSize());
        buff.putShort(FileNameLength());
        buff.putShort(getExtraFieldLength());
        if (FileNameLength() > 0) {
            buff.put(getFileName().getBytes());
        }
        if (getExtraFieldLength() > 0) {
            buff.put(getExtraField().getBytes());
        }
        return buff.array();
    }
}
