package com.velrilio.core.base.file.zip;

/**
 * Signatures and field byte offsets for the local (LOC), data descriptor (EXT), central (CEN) and
 * end (END) records of the ZIP format.
 */
interface ZipConstants {
	    
    	long LOCSIG = 0x4034b50L;	// "PK\003\004"
	    /**
	     * Offsets are relative to the start of each record. A LOC header is 30 fixed bytes
	     * followed by the name and the extra field.
	     */
	    int  LOCHDR = 30;		// LOC header size
	    int  LOCVER = 4;		// version needed to extract
	    int  LOCFLG = 6;		// general purpose bit flag
	    int  LOCHOW = 8;		// compression method
	    int  LOCTIM = 10;		// modification time
	    int  LOCCRC = 14;		// crc-32
	    int  LOCSIZ = 18;		// compressed size
	    int  LOCLEN = 22;		// uncompressed size
	    int  LOCNAM = 26;		// filename length
	    int  LOCEXT = 28;		// extra field length

	    long EXTSIG = 0x8074b50L;	// "PK\007\010"
	    int  EXTHDR = 16;		// EXT header size
	    int  EXTCRC = 4;		// crc-32
	    int  EXTSIZ = 8;		// compressed size
	    int  EXTLEN = 12;		// uncompressed size

	    long CENSIG = 0x2014b50L;	// "PK\001\002"
	    int  CENHDR = 46;		// CEN header size
	    int  CENVEM = 4;		// version made by
	    int  CENVER = 6;		// version needed to extract
	    int  CENFLG = 8;		// general purpose bit flag
	    int  CENHOW = 10;		// compression method
	    int  CENTIM = 12;		// modification time
	    int  CENCRC = 16;		// crc-32
	    int  CENSIZ = 20;		// compressed size
	    int  CENLEN = 24;		// uncompressed size
	    int  CENNAM = 28;		// filename length
	    int  CENEXT = 30;		// extra field length
	    int  CENCOM = 32;		// comment length
	    int  CENDSK = 34;		// disk number start
	    int  CENATT = 36;		// internal file attributes
	    int  CENATX = 38;		// external file attributes
	    int  CENOFF = 42;		// LOC header offset

	    long ENDSIG = 0x6054b50L;	// "PK\005\006"
	    int  ENDHDR = 22;		// END header size
	    int  ENDSUB = 8;		// number of entries on this disk
	    int  ENDTOT = 10;		// total number of entries
	    int  ENDSIZ = 12;		// central directory size
	    int  ENDOFF = 16;		// offset of first CEN header
	    int  ENDCOM = 20;		// size of zip file comment

}
