/*
 * Collects FileEntry objects, and CreateZIP writes them into one file. For each entry it writes
 * the local header, the data and a data descriptor while building that entry's central directory
 * record in memory. The directory and the end record follow once all entries are written.
 */
package com.velrilio.core.base.file.zip;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class ZIPFile implements ZipConstants
{
    private String fileName;
    /**
     * Entries stay in the order they were added, which is their order in both the archive and the
     * directory.
     */
    private List<FileEntry> files = new ArrayList<FileEntry>();

    public ZIPFile(String FileName)
    {
        fileName = FileName;
    }

    public void AddFile(FileEntry file)
    {
        files.add(file);
    }

    /**
     * Writes local header, data and data descriptor of every entry, then the central directory.
     */
    public void CreateZIP() throws IOException
    {
        // Opening the stream creates or truncates the target, and the finally block closes it even
        // when a write fails.
        FileOutputStream fos = new FileOutputStream(fileName);
        try
        {
            ByteArrayOutputStream cen = new ByteArrayOutputStream();
            for (FileEntry file : files)
            {
                LocalFileHeader lfh = file.getLfh();
                // This is the position before the local header, stored in the directory record so
                // a reader can find the entry.
                int offset = (int) fos.getChannel().position();
                DataDescriptor dd = new DataDescriptor(file);
                dd.setCRC32(lfh.getCRC32());
                dd.setCompressedSize(lfh.getCompressedSize());
                dd.setUnCompressedSize(lfh.getUnCompressedSize());
                // InsertOutput returns a boolean, and any false stops with an IOException that
                // leaves a partial file behind.
                if (!lfh.InsertOutput(fos) || !file.getFileBytes().InsertOutput(fos) || !dd.InsertOutput(fos))
                {
                    throw new IOException("Cannot write " + fileName);
                }
                // The buffer is sized for the fixed record plus the name bytes only.
                ByteBuffer buff = ByteBuffer.allocate(CENHDR + lfh.FileNameLength());
                buff.order(ByteOrder.LITTLE_ENDIAN);
                buff.putInt((int) CENSIG);
                buff.putShort(lfh.getVersionNeededToExtract()); // version made by
                buff.putShort(lfh.getVersionNeededToExtract());
                buff.put(lfh.getGeneralPurposeBitFlag().GetOutput());
                buff.putShort(lfh.getMethod().getMethodValue());
                buff.put(lfh.getLastModDataTime().GetOutput());
                buff.putInt(lfh.getCRC32());
                buff.putInt(lfh.getCompressedSize());
                buff.putInt(lfh.getUnCompressedSize());
                buff.putShort(lfh.FileNameLength());
                buff.putInt(CENOFF, offset); // extra, comment, disk and attributes stay 0
                // The putInt at CENOFF was absolute and did not move the position, so it jumps to
                // CENHDR here before the name is written.
                buff.position(CENHDR);
                buff.put(lfh.getFileName().getBytes());
                cen.write(buff.array());
            }
            ByteBuffer end = ByteBuffer.allocate(ENDHDR);
            end.order(ByteOrder.LITTLE_ENDIAN);
            end.putInt((int) ENDSIG);
            // The count fields are 16-bit, so more than 65535 entries would wrap.
            end.putShort(ENDSUB, (short) files.size());
            end.putShort(ENDTOT, (short) files.size());
            end.putInt(ENDSIZ, cen.size());
            // This position is read before the directory is written, so it is the directory's
            // start offset.
            end.putInt(ENDOFF, (int) fos.getChannel().position());
            cen.writeTo(fos);
            fos.write(end.array());
        }
        finally
        {
            fos.close();
        }
    }
}
