/*
 * Produces and reads back the data part of one file entry through temp files. The constructor
 * copies the entry's source file unchanged into a temp file, records its CRC-32 in the local
 * header, and, when a password is set, rewrites the temp file as a 12-byte encrypted header
 * followed by encrypted data. It then sets the header's compressed size to the temp file length.
 * GetOutput hands that content back once as a byte array. DecryptFileData does the reverse from a
 * stream and checks the result by CRC. The keys array is shared cipher state: initKeys must run
 * before any encode or decode, and every byte processed advances it in order.
 */
package com.velrilio.core.base.file.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;

public class FileData extends ZIPObject
{
    private final static String INIT = "\u03b4\ufffd\ufffd\u02bc";
    private final static String EXTRACT = "\ufffd\ufffd\u0479\ufffd\ufffd";
    private final static String EXTRACTCOMPLETE = "\ufffd\ufffd\u0479\ufffd\ufffd\ufffd";
    private final static String VALIDATE = "\ufffd\ufffd\u05a4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    /**
     * Bytes consumed from the input by DecryptFileData, counting the 12 header bytes when
     * encrypted; getProcess reports it.
     */
    private int complete = 0;
    /**
     * Three 32-bit cipher registers used by both encryption and decryption; initKeys resets them.
     */
    private int[] keys = new int[3];
    /**
     * Holds one of the four labels above; DecryptFileData moves it to EXTRACT, then
     * EXTRACTCOMPLETE, and with a password checkPassword ends it at VALIDATE.
     */
    private String state = INIT;
    private FileEntry parent;    
    private static final int DECRYPT_HEADER_SIZE = 12;
    /**
     * Holds the entry's current bytes; EncryptFileData swaps it for a new file and GetOutput
     * deletes it.
     */
    private File tempFile;
    private CRC32 crc32;
    
    public FileData(FileEntry Parent) throws IOException
    {        
        parent = Parent;        
        tempFile = File.createTempFile("zip" , null);
        fillTempFile();
    }
    
    public String getState()
    {
        return state;
    }
    
    /**
     * Returns text only while extracting, else an empty string; for example complete 512 of
     * compressedSize 2048 gives "512/2048 25%", the percentage using integer division.
     */
    public String getProcess()
    {
        String ret = "";
        
        if( state.equals(EXTRACT) )
        {
            ret = complete + "/" + parent.compressedSize + " " + (complete* 100)/parent.compressedSize +"%";
        }
        
        return ret;
    }
    
    @Override
    protected byte[] GetOutput()
    {    
        FileInputStream fis = null;
        // The whole temp file is held in memory, its length narrowed to int.
        byte[] outBytes = new byte[(int)tempFile.length()];
        
        try
        {
            fis = new FileInputStream( tempFile );
            fis.read( outBytes, 0, outBytes.length );
        }
        catch(FileNotFoundException e)
        {
            Logger.getLogger(FileData.class.getName()).log(Level.SEVERE, null, e);
        }
        catch (IOException ex)
        {
            Logger.getLogger(FileData.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally
        {
            try
            {
                fis.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(FileData.class.getName()).log(Level.SEVERE, null, ex);
            }
            // the data is read out once; its temp file goes with it
            tempFile.delete();
        }
        
        return outBytes;       
    }

    private void fillTempFile() throws FileNotFoundException, IOException
    {
        // When the source file is missing nothing is written, the temp file stays empty and the
        // compressed size is left unchanged.
        if( parent.getFilePath().exists() )
        {        
            // Method 0 copies bytes as they are; method 8 reaches deflateCompression, which
            // throws, and any other value throws here.
            switch( parent.getLfh().getMethod().getMethodValue() )
            {
                case 0:
                    storedCompression();
                    break;
                case 8:
                    deflateCompression();
                    break;
                default:
                    throw new UnsupportedOperationException("Not supported yet.");
            }
            
            // Encryption runs after the copy, so the CRC stored in the header is that of the plain
            // data.
            if( parent.getPassword() != null )
            {
                EncryptFileData();
            }
            
            // Includes the encryption header, so a 100-byte stored file with a password gives 112.
            parent.getLfh().setCompressedSize( (int)tempFile.length() );
        }
    }    

    /**
     * Reads compressedSize bytes from in, or until the stream ends, into the temp file; returns
     * true when no password is set, otherwise the CRC check result.
     */
    public boolean DecryptFileData( MyZipInputStream in ) throws UnsupportedEncodingException, IOException
    {
        state = EXTRACT;
        complete = 0;
        
        // With no password the bytes are copied in 1024-byte chunks with no CRC check.
        if( parent.getPassword() == null)
        {
            FileOutputStream os = new FileOutputStream(tempFile);
            byte[] inBytes = new byte[ 1024 ];
            int len = parent.compressedSize;

            while( complete < len)
            {
                int numberRead = in.read( inBytes, 0, inBytes.length );
                if(numberRead == -1)
                {
                    break;
                }        
                os.write(inBytes, 0, numberRead);
                complete += numberRead;
            }            
            os.close();
            
            state = EXTRACTCOMPLETE;
            return true; 
        }
        else
        {
            FileOutputStream os = null;
            
            try 
            {
                os =  new FileOutputStream(tempFile);
                
                byte[] encBuf = new byte[DECRYPT_HEADER_SIZE];
                in.read( encBuf, 0, encBuf.length );

                // Keys are rebuilt from the password before the header, matching the sequence
                // EncryptFileData used.
                initKeys( parent.getPassword() );

                // Each header byte is decrypted only to advance the keys; the plain header is
                // discarded, and complete counts it, so compressedSize 112 leaves 100 data bytes.
                for ( int i = 0; i < DECRYPT_HEADER_SIZE ; i++)
                {
                    updateKeys( (byte)( encBuf[i] ^ DecryptByte()) );
                    ++complete;
                } 

                // One byte at a time, because each decrypted byte changes the keys used for the
                // next.
                byte[] inBytes = new byte[ 1 ];
                int len = parent.compressedSize;
              
                while( complete < len)
                {
                    int numberRead = in.read( inBytes, 0, 1 );
                    if(numberRead == -1)
                    {
                        break;
                    }                  
                    inBytes[0] = (byte)((inBytes[0] ^ DecryptByte()) & 0xFF);
                    // The key update takes the decrypted byte, mirroring EncodeByte, which updates
                    // with the plain byte.
                    updateKeys( inBytes[0] );                    
                    os.write(inBytes[0]);
                    complete += numberRead;
                } 
            }
            finally
            {
                os.close();
            }
            
            state = EXTRACTCOMPLETE;
            // Whether the password was right is judged only by comparing the CRC of the decrypted
            // output with the header's.
            return checkPassword();
        }        
    }
    
    /**
     * Only method 0 can be checked; any other method throws after state has been set to VALIDATE.
     */
    private boolean checkPassword() throws FileNotFoundException, IOException
    {
        state = VALIDATE;
        
        switch( parent.getLfh().getMethod().getMethodValue() )
        {
            case 0:
                return checkStoredCompression();
            default:
                throw new UnsupportedOperationException("Not supported yet.");
        }
    }
    
    
    // Traditional PKWARE encryption: initial key state, then mixed with the password
    private void initKeys(String password) throws UnsupportedEncodingException
    {
        keys[0] = 0x12345678;
        keys[1] = 0x23456789;
        keys[2] = 0x34567890;

        byte[] passwordBytes;
        // The password is taken as US-ASCII bytes, each mixed into the keys in order.
        passwordBytes = password.getBytes("US-ASCII");

        for (int i = 0;  i < passwordBytes.length; i++)
        {
            updateKeys( passwordBytes[i]);
        }
    }
    
    /**
     * Writes a new temp file holding 12 encrypted header bytes followed by an encrypted copy of
     * the current temp file, then replaces the field with it.
     */
    private void EncryptFileData() throws UnsupportedEncodingException, IOException
    {
        String password = parent.getPassword();
        initKeys( password );
        
        Random ran = new SecureRandom();
        byte[] encBuf = new byte[DECRYPT_HEADER_SIZE];
        ran.nextBytes( encBuf );
        // last header byte is the check byte taken from the DOS time
        encBuf[11] = (byte) ((parent.getLfh().getLastModDataTime().getDosTime() >> 8) );

        // The header is encrypted first, so data encryption continues from the key state it
        // leaves; a decoder must consume the same 12 bytes before the data.
        for(int i = 0 ; i < encBuf.length ; ++i)
        {
            encBuf[i] = EncodeByte(encBuf[i]);            
        }

        File newTemp = File.createTempFile("zip", null);
        FileOutputStream newTempStream =  new FileOutputStream(newTemp);
        FileInputStream input = null;
        
        newTempStream.write( encBuf , 0 , encBuf.length );
        
        try
        {
            input = new FileInputStream( tempFile );
            FileChannel fc = input.getChannel();
            // The old temp file is mapped read-only and each byte is encrypted and written singly.
            MappedByteBuffer bb = fc.map( FileChannel.MapMode.READ_ONLY,  0, fc.size() );

            long bytecount = 0;
            while( bb.hasRemaining() )
            {
                newTempStream.write( EncodeByte( bb.get() ) );
                bytecount++;
            }
        }
        finally
        {
            input.close();
            newTempStream.close();
        }

        // The unencrypted copy is removed once the encrypted one is complete.
        tempFile.delete();
        tempFile = newTemp;
    }

    /**
     * Takes the keystream byte before updating the keys, and updates them with the plain byte b;
     * swapping these steps would give a stream that DecryptFileData cannot read back.
     */
    private byte EncodeByte(byte b)
    {
        byte t = DecryptByte();
        updateKeys(b);        
        return (byte) (t ^ b);
    }    
    
    /**
     * Derives a keystream byte from keys[2] with bit 1 forced on; it reads the keys without
     * changing them.
     */
    private byte DecryptByte()
    {
        short temp = (short) (keys[2] | 2);
        return (byte) (((temp ^ 1) * temp) >> 8);
    }
    
    /**
     * One table-driven CRC step: the index is the low byte of CRC XOR b, and the result is the
     * table entry XOR the CRC shifted right 8, with the shift done on a long so no sign bits
     * enter.
     */
    private int crc32Method( int CRC , byte b )
    {
        int i = (int)b & 0xFF;        
        long l = (long) CRC & 0xFFFFFFFFl;
        int tempcrc = crcNums[  ( (int)l ^ i ) & 0xFF ];
        long holdRes = tempcrc ^ ( l >> 8 );
        return (int)( holdRes & 0xFFFFFFFF );
    }
    
    // CRC-32 lookup table
    private int[] crcNums =
    {
 0,0x77073096,0xEE0E612C,0x990951BA,0x076DC419,0x706AF48F,
	    0xE963A535,0x9E6495A3,0x0EDB8832,0x79DCB8A4,0xE0D5E91E,
	    0x97D2D988,0x09B64C2B,0x7EB17CBD,0xE7B82D07,0x90BF1D91,
	    0x1DB71064,0x6AB020F2,0xF3B97148,0x84BE41DE,0x1ADAD47D,
	    0x6DDDE4EB,0xF4D4B551,0x83D385C7,0x136C9856,0x646BA8C0,
	    0xFD62F97A,0x8A65C9EC,0x14015C4F,0x63066CD9,0xFA0F3D63,
	    0x8D080DF5,0x3B6E20C8,0x4C69105E,0xD56041E4,0xA2677172,
	    0x3C03E4D1,0x4B04D447,0xD20D85FD,0xA50AB56B,0x35B5A8FA,
	    0x42B2986C,0xDBBBC9D6,0xACBCF940,0x32D86CE3,0x45DF5C75,
	    0xDCD60DCF,0xABD13D59,0x26D930AC,0x51DE003A,0xC8D75180,
	    0xBFD06116,0x21B4F4B5,0x56B3C423,0xCFBA9599,0xB8BDA50F,
	    0x2802B89E,0x5F058808,0xC60CD9B2,0xB10BE924,0x2F6F7C87,
	    0x58684C11,0xC1611DAB,0xB6662D3D,0x76DC4190,0x01DB7106,
	    0x98D220BC,0xEFD5102A,0x71B18589,0x06B6B51F,0x9FBFE4A5,
	    0xE8B8D433,0x7807C9A2,0x0F00F934,0x9609A88E,0xE10E9818,
	    0x7F6A0DBB,0x086D3D2D,0x91646C97,0xE6635C01,0x6B6B51F4,
	    0x1C6C6162,0x856530D8,0xF262004E,0x6C0695ED,0x1B01A57B,
	    0x8208F4C1,0xF50FC457,0x65B0D9C6,0x12B7E950,0x8BBEB8EA,
	    0xFCB9887C,0x62DD1DDF,0x15DA2D49,0x8CD37CF3,0xFBD44C65,
	    0x4DB26158,0x3AB551CE,0xA3BC0074,0xD4BB30E2,0x4ADFA541,
	    0x3DD895D7,0xA4D1C46D,0xD3D6F4FB,0x4369E96A,0x346ED9FC,
	    0xAD678846,0xDA60B8D0,0x44042D73,0x33031DE5,0xAA0A4C5F,
	    0xDD0D7CC9,0x5005713C,0x270241AA,0xBE0B1010,0xC90C2086,
	    0x5768B525,0x206F85B3,0xB966D409,0xCE61E49F,0x5EDEF90E,
	    0x29D9C998,0xB0D09822,0xC7D7A8B4,0x59B33D17,0x2EB40D81,
	    0xB7BD5C3B,0xC0BA6CAD,0xEDB88320,0x9ABFB3B6,0x03B6E20C,
	    0x74B1D29A,0xEAD54739,0x9DD277AF,0x04DB2615,0x73DC1683,
	    0xE3630B12,0x94643B84,0x0D6D6A3E,0x7A6A5AA8,0xE40ECF0B,
	    0x9309FF9D,0x0A00AE27,0x7D079EB1,0xF00F9344,0x8708A3D2,
	    0x1E01F268,0x6906C2FE,0xF762575D,0x806567CB,0x196C3671,
	    0x6E6B06E7,0xFED41B76,0x89D32BE0,0x10DA7A5A,0x67DD4ACC,
	    0xF9B9DF6F,0x8EBEEFF9,0x17B7BE43,0x60B08ED5,0xD6D6A3E8,
	    0xA1D1937E,0x38D8C2C4,0x4FDFF252,0xD1BB67F1,0xA6BC5767,
	    0x3FB506DD,0x48B2364B,0xD80D2BDA,0xAF0A1B4C,0x36034AF6,
	    0x41047A60,0xDF60EFC3,0xA867DF55,0x316E8EEF,0x4669BE79,
	    0xCB61B38C,0xBC66831A,0x256FD2A0,0x5268E236,0xCC0C7795,
	    0xBB0B4703,0x220216B9,0x5505262F,0xC5BA3BBE,0xB2BD0B28,
	    0x2BB45A92,0x5CB36A04,0xC2D7FFA7,0xB5D0CF31,0x2CD99E8B,
	    0x5BDEAE1D,0x9B64C2B0,0xEC63F226,0x756AA39C,0x026D930A,
	    0x9C0906A9,0xEB0E363F,0x72076785,0x05005713,0x95BF4A82,
	    0xE2B87A14,0x7BB12BAE,0x0CB61B38,0x92D28E9B,0xE5D5BE0D,
	    0x7CDCEFB7,0x0BDBDF21,0x86D3D2D4,0xF1D4E242,0x68DDB3F8,
	    0x1FDA836E,0x81BE16CD,0xF6B9265B,0x6FB077E1,0x18B74777,
	    0x88085AE6,0xFF0F6A70,0x66063BCA,0x11010B5C,0x8F659EFF,
	    0xF862AE69,0x616BFFD3,0x166CCF45,0xA00AE278,0xD70DD2EE,
	    0x4E048354,0x3903B3C2,0xA7672661,0xD06016F7,0x4969474D,
	    0x3E6E77DB,0xAED16A4A,0xD9D65ADC,0x40DF0B66,0x37D83BF0,
	    0xA9BCAE53,0xDEBB9EC5,0x47B2CF7F,0x30B5FFE9,0xBDBDF21C,
	    0xCABAC28A,0x53B39330,0x24B4A3A6,0xBAD03605,0xCDD70693,
	    0x54DE5729,0x23D967BF,0xB3667A2E,0xC4614AB8,0x5D681B02,
	    0x2A6F2B94,0xB40BBE37,0xC30C8EA1,0x5A05DF1B,0x2D02EF8D 
    };
            
    /**
     * Each step feeds the next: keys[0] takes a CRC step with b, keys[1] adds the low byte of
     * keys[0] and is then multiplied and incremented with 32-bit wraparound, and keys[2] takes a
     * CRC step with the top byte of keys[1].
     */
    private void updateKeys(byte b)
    {
        keys[0] = crc32Method( keys[0] , b );
        keys[1] += (keys[0] & 0xFF);
        keys[1] = (int) (keys[1] * 134775813) + 1;
        keys[2] = crc32Method( keys[2] , (byte)(keys[1] >> 24) );
    }
        
    /**
     * Copies the source file to the temp file in 1024-byte chunks, computing the CRC over the same
     * bytes.
     */
    private void storedCompression() throws FileNotFoundException, IOException
    {
        FileInputStream input = null;
        FileOutputStream output = null;        

        try
        {
            crc32 = new CRC32();
            input = new FileInputStream( parent.getFilePath() );
            output = new FileOutputStream( tempFile );
            byte[] inBytes = new byte[1024];
            int offset = 0;

            while(true)
            {
                int numberRead = input.read(inBytes, 0, inBytes.length);
                if (numberRead == -1)
                {
                    break;
                }
                crc32.update(inBytes, 0, numberRead);
                output.write(inBytes, 0, numberRead);
                offset += numberRead;
            }

            long c32 = crc32.getValue();
            // Narrowing to int keeps all 32 bits, so large CRC values appear negative but are
            // unchanged.
            parent.getLfh().setCRC32( (int)c32 );
        }
        finally
        {
            input.close();
            output.close();            
        }
    }

    private void deflateCompression()
    {
        throw new UnsupportedOperationException("Deflate compression not yet supported");
    }

    /**
     * Recomputes the CRC over the decrypted temp file and compares it with the CRC held in the
     * local header.
     */
    private boolean checkStoredCompression() throws FileNotFoundException, IOException
    {
        FileInputStream input = null;
    
        try
        {
            crc32 = new CRC32();
            input = new FileInputStream( tempFile );
            byte[] inBytes = new byte[1024];
            int offset = 0;

            while(true)
            {
                int numberRead = input.read(inBytes, 0, inBytes.length);

                if (numberRead == -1)
                {
                    break;
                }

                crc32.update(inBytes, 0, numberRead);
                offset += numberRead;
            }

            long c32 = crc32.getValue();
            // Both sides are compared as ints holding the same 32 bits.
            int i = (int)c32;
            int crc32 = parent.getLfh().getCRC32(); 
            return (i == crc32);
        }
        finally
        {
            input.close();            
        }
    }
}
