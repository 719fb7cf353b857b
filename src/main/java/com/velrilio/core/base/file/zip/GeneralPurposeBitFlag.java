/*
 * Holds the 16-bit zip general-purpose flag and writes it as two little-endian bytes.
 */
package com.velrilio.core.base.file.zip;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GeneralPurposeBitFlag extends ZIPObject
{
    private short value;

    public void setValue(short Value)
    {
        value = Value;
    }

    public boolean hasFlag(short flag)
    {
        // Every bit of flag must be set, so a value of 9 passes both 1 and 8.
        return (value & flag) == flag;
    }

    @Override
    protected byte[] GetOutput()
    {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array();
    }
}
