/*
 * Models the data-descriptor record that follows a file entry's data, returning its signature
 * constant and the record's bytes: signature, CRC-32, compressed size and uncompressed size.
 */
package com.velrilio.core.base.file.zip;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DataDescriptor extends DataHeaderBase
{
    private final int  DATA_DESC_HEADER = 0x08074b50;
    
    public DataDescriptor(FileEntry Parent)
    {
        super(Parent);   
    }
    
    @Override
    public int getSignature()
    {
        return DATA_DESC_HEADER;
    }
    
    @Override
    protected byte[] GetOutput()
    {
        ByteBuffer buff = ByteBuffer.allocate(ZipConstants.EXTHDR);
        // ByteBuffer starts big-endian, so without this call each of the four ints would be
        // written with its bytes reversed.
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.putInt( getSignature() );
        buff.putInt( getCRC32() );
        buff.putInt( getCompressedSize() );
        buff.putInt( getUnCompressedSize() );
        return buff.array();
    }
}
