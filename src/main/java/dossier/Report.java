package dossier;

public class Report {
	// -----------------------------------------
	// All sections

	public String normal = ""; // All normal orders
	/**
	 * exclusive, unknown and crash are set in the constructor, the others at declaration. All
	 * start as "" so toString never prints "null".
	 */
	public String exclusive; // All exclusive orders
	public String extraordinary = ""; // All extraordinary orders
	public String unknown; // All unknown orders
	public String crash; // If the Truck crashed into something

	// Setup the generated Report with all sections empty.
	public Report() {
		exclusive = "";
		crash = "";
		unknown = "";
	}

	public String toString() {
		String s = "NORMAL : \n" + normal;
		s += "\n\nEXCLUSIVE : \n" + exclusive;
		s += "\n\nEXTRAORDINARY : \n" + extraordinary;
		s += "\n\nUNKNOWN : \n" + unknown;
		// CRASH is printed on the same line as its heading, unlike the other sections.
		s += "\n\nCRASH : " + crash;
		return s;
	}
}
