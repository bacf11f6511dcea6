package dossier;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DirectAccessFile {
	private RandomAccessFile file;
	private long recordLength;

/** Opens a file for reading/writing */
	public void openFile (String sFileName, long recordLength) throws Exception {
		this.recordLength = recordLength;
		// Opened "rw", so a missing file is created and existing records are kept.
		file = new RandomAccessFile("src/main/resources/data/" + sFileName,"rw");
	}

/** Finds and returns the number of records in a file */
	public long getRecordNumber() throws Exception {
		// Whole records only, because every record is padded to recordLength.
		return file.length()/recordLength;
	}
	
/** Reads a record from a file */
	public String read( long lRecord ) throws Exception
	{
		file.seek( lRecord * recordLength );
		// Trimming strips the padding spaces, so trailing spaces in the stored text are lost too.
		return file.readUTF().trim();
	}

/** Writes a record to a file */
	public void writeTo( String sData, long lRecord ) throws Exception {
		if (sData != null) {
			// Seeking past the end and writing extends the file, which insert relies on to grow
			// it.
			file.seek(lRecord * recordLength);
			sData = prepareForWriting(sData);
			file.writeUTF(sData);
		} else {
			throw new Exception("A null String was passed to DirectAccessFile.writeTo()");
		}
	}

/** Inserts a record into a file keeping logical order */
	public void insert( String sData, long lWhere ) throws Exception {
		if (sData != null) {
			// Padded before any record moves, so a record that is too long throws with the file unchanged.
			sData = prepareForWriting(sData);
// Write the last record out first so as not to overwrite it.
			for (long looper = getRecordNumber(); looper > lWhere; looper--) {
				writeTo(read(looper - 1L), looper);
			}
			writeTo( sData, lWhere );
		} else {
			throw new Exception("A null String was passed to DirectAccessFile.writeTo()");
		}
	}

/** Deletes a record from a file keeping logical order */
	public void delete(long lWhere) throws Exception {
// You don't have to rewrite the last record. So adjust the looper.
		for (long looper = getRecordNumber() - 1; lWhere < looper; lWhere++) {
			writeTo(read(lWhere + 1), lWhere);
		}
		// Records were shifted down one slot, so the now-duplicate last slot is cut off.
		file.setLength(file.length() - recordLength);
	}

/** Write a record to the end of a file. */
	public void append(String sData) throws Exception {
		// At the end position the shifting loop in insert runs zero times.
		insert(sData, getRecordNumber());
	}

/** Pads out a String to the required length. */
	private String prepareForWriting(String sData) throws Exception {
		// The 2 added covers the length prefix that writeUTF puts before the text, so each padded
		// record fills exactly recordLength bytes. Example: recordLength 100 and 3 bytes of text
		// give 5, then 95 spaces.
		long dataLength = Tools.getUTFLength(sData)+2;
		long spaces = recordLength - dataLength;
		if (spaces < 0) {
			throw new Exception("Too long a record was passed to the DirectAccessFile.prepareForWriting().");
		} else {
			while (spaces > 0) {
				sData = sData + " ";
				spaces--;
			}
		}
		return sData;
	}

/** Removes all records from a file */	
	public void resetFile() throws Exception
	{
		file.setLength(0);
	}

/** Close the file */	
	public void close() throws IOException {
		file.close();
	}
}
