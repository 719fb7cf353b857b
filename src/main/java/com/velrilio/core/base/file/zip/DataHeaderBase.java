/*
 * Holds the CRC-32 and the compressed and uncompressed sizes shared by headers that describe entry
 * data, plus the owning FileEntry for subclasses.
 */
package com.velrilio.core.base.file.zip;

public abstract class DataHeaderBase extends HeaderBase
{
    protected FileEntry parent;
    /**
     * These values are kept as signed ints, and MyZipInputStream masks the size with 0xFFFFFFFF to
     * read it as unsigned.
     */
    private int crc32;
    private int compressedSize;
    private int unCompressedSize;

    public DataHeaderBase(FileEntry Parent)
    {
        parent = Parent;
    }

    public int getCRC32()
    {
        return crc32;
    }

    public void setCRC32(int CRC32)
    {
        crc32 = CRC32;
    }

    public int getCompressedSize()
    {
        return compressedSize;
    }

    public void setCompressedSize(int CompressedSize)
    {
        compressedSize = CompressedSize;
    }

    public int getUnCompressedSize()
    {
        return unCompressedSize;
    }

    public void setUnCompressedSize(int UnCompressedSize)
    {
        unCompressedSize = UnCompressedSize;
    }
}
