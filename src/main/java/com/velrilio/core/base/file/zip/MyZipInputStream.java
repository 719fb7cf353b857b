/*
 * Walks a zip's local entries in order: getNextEntry parses one local header into a FileEntry and
 * sets a byte budget, and read then returns at most that many raw entry bytes before reporting -1.
 * The entry data must be consumed before the next getNextEntry call, because headers are looked
 * for only at the current position.
 */
package com.velrilio.core.base.file.zip;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the local entries of a zip one after the other; read() stops at the end of the current entry's data.
 */
public class MyZipInputStream extends FilterInputStream implements ZipConstants
{
    private String password;
    /**
     * Counts the bytes of the current entry's data not yet returned, and read lowers it toward 0.
     */
    private long remaining;

    public MyZipInputStream(InputStream in)
    {
        this(in, null);
    }

    public MyZipInputStream(InputStream in, String password)
    {
        super(in);
        this.password = password;
    }

    /**
     * @return the next entry, or null when the central directory (or the end) is reached
     */
    public FileEntry getNextEntry() throws IOException
    {
        byte[] b = new byte[LOCHDR];
        // Fewer than LOCHDR bytes means the stream ended, so no partial header is parsed.
        if (readFully(b, 0, LOCHDR) < LOCHDR)
        {
            return null;
        }
        ByteBuffer buff = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        // Any other signature, such as a central directory record, ends the walk.
        if (buff.getInt(0) != (int) LOCSIG)
        {
            return null;
        }
        byte[] name = new byte[buff.getShort(LOCNAM) & 0xFFFF];
        readFully(name, 0, name.length);
        skip(buff.getShort(LOCEXT) & 0xFFFF);

        short flag = buff.getShort(LOCFLG);
        Method meth = new Method();
        meth.setMethodValue(buff.getShort(LOCHOW));
        // The stored name is used as a path for FileEntry, and the password is passed only when
        // bit 0 (encrypted) is set.
        FileEntry entry = new FileEntry(new String(name), (flag & 1) != 0 ? password : null, meth);
        entry.fileName = new String(name); // keeps the entry's folder
        entry.gpBitFlag.setValue(flag);
        entry.getLfh().setCRC32(buff.getInt(LOCCRC));
        entry.compressedSize = buff.getInt(LOCSIZ);
        // The mask makes a size above 2^31-1 count as unsigned.
        remaining = entry.compressedSize & 0xFFFFFFFFL;
        return entry;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException
    {
        int n = remaining > 0 ? readFully(b, off, (int) Math.min(len, remaining)) : 0;
        remaining -= n;
        // The budget running out and the stream ending both give -1, so each entry reads like a
        // stream of its own.
        return n > 0 ? n : -1;
    }

    @Override
    public long skip(long n) throws IOException
    {
        long done = 0;
        while (done < n && in.read() != -1)
        {
            done++;
        }
        return done;
    }

    private int readFully(byte[] b, int off, int len) throws IOException
    {
        int done = 0;
        while (done < len)
        {
            int n = in.read(b, off + done, len - done);
            if (n == -1)
            {
                break;
            }
            done += n;
        }
        return done;
    }
}
