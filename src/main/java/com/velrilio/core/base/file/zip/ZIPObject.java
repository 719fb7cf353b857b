/*
 * Base for ZIP parts that serialize to bytes through GetOutput, with helpers to take a slice of
 * that output or write it to a file stream.
 */
package com.velrilio.core.base.file.zip;

import java.io.FileOutputStream;

public abstract class ZIPObject {

    /**
     * block is a byte offset, not an index; e.g. with 35 bytes of output, block 32 and blocksize
     * 16 copy min(16, 3) = 3 bytes.
     */
    protected byte[] GetOutput(int block, int blocksize) {
        
        
        byte b[] = GetOutput();
        byte bRet[] = new byte[Math.min(blocksize, b.length - block)];
        System.arraycopy(b, block, bRet, 0, bRet.length);
        return bRet;
        
    }


    /**
     * Returns true once written; any exception is swallowed and reported only as false.
     */
    protected boolean InsertOutput(FileOutputStream fos, int block, int blocksize) {
        boolean isComplete = false;
        try {
            byte b[] = GetOutput(block, blocksize);
            fos.write(b, 0, b.length);
            isComplete = true;
        } catch (Exception ex) {
            
        }
        return isComplete;
    }

    protected boolean InsertOutput(FileOutputStream f) {
        boolean isComplete = false;
        try
        {
            byte b[] = this.GetOutput();
            f.write(b, 0, b.length);
            isComplete = true;
        }
        catch(Exception ex)
        {
        }
        return isComplete;
    }
    
    
    protected abstract byte[] GetOutput(); //Returns all the data as a byte array
    
    
}
