package dossier;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class Append  {
	private BufferedWriter outBuffer;

	public Append()
	{}

/** Opens a file in the data folder for writing, appending if requested */
	public void open(String pcFileName, boolean pbAppend) throws Exception
	{
		// Relative to the working directory. With pbAppend false any existing content is
		// discarded.
		outBuffer = new BufferedWriter(new FileWriter("src/main/resources/data/" + pcFileName, pbAppend));

	}
///////////////////////////////////////////////////////////////////////////////////////////////////////////////

/** Writes a string of data to a file */
	public void write(String sData) throws Exception
	{
		outBuffer.write(sData);
		// Each write is one line, ended with the platform line separator.
		outBuffer.newLine();
	}
///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
/** Close the file */
	public void close() throws Exception
	{
		// Flushes buffered text before closing so no written line is lost.
		outBuffer.flush();
		outBuffer.close();

	}
	
///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
/** Opens a file by its full path for writing, appending if requested */
	public void openAbs(String pcFileName, boolean pbAppend) throws IOException
	{
		// Unlike open, the name is used as given, with no data folder prefix.
		outBuffer = new BufferedWriter(new FileWriter(pcFileName, pbAppend));

	}

}
