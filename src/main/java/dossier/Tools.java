package dossier;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Dialogs, value helpers and the record format of the map files. A record is one line of text
 * whose fields are separated by ";", the character that removeInvalidCharacters strips from user
 * text.
 */
public class Tools {

	/** The obstacle types the Editor offers; "MOST" (bridge) comes first. */
	public static final String[] options = { "MOST", "TUNEL", "NADVOZNJAK", "PODVOZNJAK" };

// DIALOGS

	public static void error(String message, Component parent) {
		JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void warning(String message, Component parent) {
		JOptionPane.showMessageDialog(parent, message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	public static void message(String message, Component parent) {
		JOptionPane.showMessageDialog(parent, message, "Message", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Returns true when the user answers yes. */
	public static boolean confirm(String message, Component parent) {
		return JOptionPane.showConfirmDialog(parent, message, "Confirm", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/** Returns the typed text, or null on cancel. */
	public static String userInput(String message, String initialValue) {
		return JOptionPane.showInputDialog(message, initialValue);
	}

	/** Returns the chosen option, or null on cancel. */
	public static String select(String[] options, String initialValue, String message) {
		return (String) JOptionPane.showInputDialog(null, message, "Select", JOptionPane.QUESTION_MESSAGE, null, options,
				initialValue);
	}

// VALUES

	/** "???" is -1, unknown; anything that is not a number throws. */
	public static double getDouble(String text) {
		text = text.trim();
		if (text.equals("???")) return -1;
		return Double.parseDouble(text);
	}

	/** A number of zero or more, or "???". */
	public static boolean isValidValue(String text) {
		try {
			return getDouble(text) >= 0 || text.trim().equals("???");
		} catch (Exception ex) {
			return false;
		}
	}

	/** "???" for -1, otherwise the number as text. */
	public static String toText(double value) {
		if (value == -1) return "???";
		return String.valueOf(value);
	}

	public static String removeInvalidCharacters(String text) {
		return text.replaceAll("[;<>]", "");
	}

	/** The bytes that DataOutput.writeUTF writes for the text, less its 2-byte length prefix. */
	public static int getUTFLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= 0x0001 && c <= 0x007F) length++;
			else if (c <= 0x07FF) length += 2;
			else length += 3;
		}
		return length;
	}

// RECORDS

	public static String toRecord(Obstacle obstacle) {
		return obstacle.getType() + ";" + toText(obstacle.getKm()) + ";" + obstacle.getDescription() + ";"
				+ toRecord(obstacle.getLeft()) + ";" + toRecord(obstacle.getRight());
	}

	public static String toRecord(Branch branch) {
		return branch.getType() + ";" + toText(branch.getKm()) + ";" + branch.getDescription() + ";"
				+ toRecord(branch.getRestriction());
	}

	/** The id, the two use flags as getActivity gives them, the height, the separation and the weights. */
	private static String toRecord(Restriction r) {
		return r.getId() + ";" + r.getActivity() + ";" + toText(r.getHeight()) + ";" + toText(r.getSeparation())
				+ ";" + toText(r.getWeight(0)) + ";" + toText(r.getWeight(1)) + ";" + toText(r.getWeight(2));
	}

	public static Obstacle parseObstacle(String record, int index) {
		String[] f = record.split(";", -1);
		return new Obstacle(index, f[0], getDouble(f[1]), f[2], parseRestriction(f, 3), parseRestriction(f, 10));
	}

	public static Branch parseBranch(String record, int index) {
		String[] f = record.split(";", -1);
		return new Branch(index, f[0], getDouble(f[1]), f[2], parseRestriction(f, 3));
	}

	/** Reads the seven fields of a restriction that start at field i. */
	private static Restriction parseRestriction(String[] f, int i) {
		return new Restriction(f[i], getDouble(f[i + 3]), getDouble(f[i + 2]), getDouble(f[i + 4]), getDouble(f[i + 5]),
				getDouble(f[i + 6]), f[i + 1].charAt(0) == '1', f[i + 1].charAt(1) == '1');
	}

	/** The first field of a record: its type. */
	public static String getType(String record) {
		return record.split(";", -1)[0];
	}

	/** Highway names are file names, so none may be empty or used twice. */
	public static boolean validateHighwaySystem(HighwaySystem highwaySystem) {
		for (Highway h = (Highway) highwaySystem.getFirst(); h != null; h = (Highway) h.getNext()) {
			if (h.getName().isEmpty()) return false;
			for (Highway o = (Highway) h.getNext(); o != null; o = (Highway) o.getNext())
				if (o.getName().equals(h.getName())) return false;
		}
		return true;
	}
}
