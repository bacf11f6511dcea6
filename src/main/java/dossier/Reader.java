package dossier;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Reader {

	private BufferedReader reader;

	/**
	 * This method opens the desired file
	 * 
	 * @param fileName
	 *            Name of the file to open. The file will be searched in the <b>data</b> folder.
	 */
	public void openFile(String fileName) throws Exception {
		// The relative path resolves against the working directory, so this only finds files when
		// run from the project root. A reader still open from an earlier file is closed first.
		if (reader != null) reader.close();
		reader = new BufferedReader(new FileReader("src/main/resources/data/" + fileName));
	}

	/**
	 * Reads the next line of the file.
	 * 
	 * @return Returns a string of text that is the contents of the next line of the file. If the
	 *         end of stream has been reached, null is returned.
	 */
	public String nextLine() throws Exception {
		// Calling this before a file has been opened throws NullPointerException.
		return reader.readLine();
	}

	/**
	 * Closes the currently opened file.
	 */
	public void close() throws Exception {
		reader.close();
	}

	/**
	 * Opens the file at the given path.
	 */
	public void openAbs(String fileName) throws IOException {
		// The path is used as given, with no folder prefix.
		if (reader != null) reader.close();
		reader = new BufferedReader(new FileReader(fileName));
	}
}
