/*
 * Drives the whole program through its Swing screens under the Ui extension. Each test builds a
 * fresh Guru, queues the dialog answers in Ui.answers, and clicks buttons by their text. It then
 * compares the in-memory HighwaySystem with the map files: assertInStep checks record by record,
 * and stored() rebuilds the map from disk. The helpers find the showing Prompt and the visible
 * table, type values into the prompt's fields in order, and list the files that are still open
 * under the working directory.
 */
package dossier;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Ui.class)
class MapTest {
	Guru guru;

	@BeforeEach
	void start() throws Exception {
		Ui.reset();
		guru = new Guru();
	}

	@AfterEach
	void stop() {
		// Disposing closes this test's windows, so prompt() in the next test cannot find a Prompt
		// left behind by this one.
		guru.dispose();
	}

	void addHighway(String name) {
		// The name is queued before the click, because the click opens the dialog that consumes
		// it.
		Ui.answers.add(name);
		Ui.click(guru.editor, "Create a new Highway");
	}

	String names() {
		return names(guru.highwaySystem);
	}

	static String names(HighwaySystem system) {
		String s = "";
		// Names are joined by single spaces and trimmed, so an empty system gives "".
		for (Highway h = (Highway) system.getFirst(); h != null; h = (Highway) h.getNext()) s += h.getName() + " ";
		return s.trim();
	}

	static Prompt prompt() {
		// Returns the first showing Prompt, or null when none is showing; the tests use null to
		// check that Save or Cancel closed the prompt.
		for (Window w : Window.getWindows())
			if (w instanceof Prompt && w.isShowing()) return (Prompt) w;
		return null;
	}

	/** Selects the row in the table that the panel shows. */
	static void select(EditorPanel panel, int row) {
		Component[] c = panel.getComponents();
		// The panel can hold more than one scroll pane, so the last one that is visible is taken
		// as the table on show.
		for (int i = c.length - 1; i >= 0; i--)
			if (c[i] instanceof JScrollPane && c[i].isVisible()) {
				MyTable table = (MyTable) ((JScrollPane) c[i]).getViewport().getView();
				table.getSelectionModel().setSelectionInterval(row, row);
				return;
			}
	}

	/** Fills the open Prompt: description, km, and for each panel its ID, height, separation and weights. */
	static void fill(String description, String km, String[]... panels) {
		Prompt p = prompt();
		Ui.type(p.getContentPane(), description, km);
		// A single panel argument means a branch prompt with one restriction; two arguments mean
		// an obstacle's left and right sides.
		PromptPanel[] sides = panels.length == 1 ? new PromptPanel[] { p.single } : new PromptPanel[] { p.left, p.right };
		for (int i = 0; i < sides.length; i++) {
			String[] v = panels[i];
			if (!Ui.find(sides[i], javax.swing.JCheckBox.class, null).isSelected()) {
				Ui.click(sides[i], "Height: ");
				Ui.click(sides[i], "Normal: ");
			}
			// r keeps the height before the separation, but the side's fields are typed in the
			// order ID, separation, height, weights.
			Ui.type(sides[i], v[0], v[2], v[1], v[3], v[4], v[5]);
		}
	}

	static String[] r(String id, String height, String separation, String w1, String w2, String w3) {
		// The six values follow the order of toRecord after a restriction's flags: ID, height,
		// separation, and then three weights.
		return new String[] { id, height, separation, w1, w2, w3 };
	}

	void addObstacle(EditorPanel panel, String button, int row, String description) {
		// A negative row skips selecting, since "Add First" needs no selection. "TUNEL" answers
		// the type choice that the add button asks for. The left side has a height and an unknown
		// separation, and the right side the reverse, so both "???" cases get stored.
		if (row >= 0) select(panel, row);
		Ui.answers.add("TUNEL");
		Ui.click(panel, button);
		fill(description, "12.5", r(description + "L", "4.5", "???", "10", "20", "30"), r(description + "R", "???", "3", "10", "20", "30"));
		Ui.click(prompt(), "Save");
	}

	/** Every record in the highway's files equals its item at the same position, and every index its position. */
	static void assertInStep(Highway h) throws Exception {
		// One DirectAccessFile is reused for both files and closed after each, so openFiles() can
		// stay empty.
		DirectAccessFile f = new DirectAccessFile();
		f.openFile(h.getName() + ".OBST", FileManager.recordLength);
		assertEquals(h.getObstacles(), f.getRecordNumber());
		for (int i = 0; i < h.getObstacles(); i++) {
			assertEquals(Tools.toRecord(h.getObstacle(i)), f.read(i));
			assertEquals(i, h.getObstacle(i).getIndex());
		}
		f.close();
		f.openFile(h.getName() + ".BRAN", FileManager.recordLength);
		assertEquals(h.getBranches(), f.getRecordNumber());
		for (int i = 0; i < h.getBranches(); i++) {
			assertEquals(Tools.toRecord(h.getBranch(i)), f.read(i));
			assertEquals(i, h.getBranch(i).getIndex());
		}
		f.close();
	}

	/** The files in the scratch folder that the program still holds open. */
	static String openFiles() {
		String s = "";
		// Each entry of /proc/self/fd is a link to what the descriptor has open. Keeping only
		// targets under the working directory leaves out everything else the process holds.
		for (File fd : new File("/proc/self/fd").listFiles())
			try {
				java.nio.file.Path p = java.nio.file.Files.readSymbolicLink(fd.toPath());
				if (p.startsWith(new File("").getAbsolutePath())) s += p + " ";
			} catch (Exception e) {
				// closed while the folder was read
			}
		return s;
	}

	String descriptions(Highway h) {
		String s = "";
		for (Obstacle o = h.getFirstObstacle(); o != null; o = (Obstacle) o.getNext()) s += o.getDescription() + " ";
		// Branches are marked with "/", so "o /x /y" shows both lists in one string.
		for (Branch b = h.getFirstBranch(); b != null; b = (Branch) b.getNext()) s += "/" + b.getDescription() + " ";
		return s.trim();
	}

	@Test
	void createHighwayRefusesEmptyAndUsedNamesAndCancel() {
		// "  " is refused and the dialog asks again, so the "A1" queued by addHighway is taken
		// next. In the same way, the duplicate "A1" is refused before "A2", and its message is the
		// second-to-last one seen.
		Ui.answers.add("  ");
		addHighway("A1");
		assertTrue(Ui.seen.contains("Please enter a highway name"));
		Ui.answers.add("A1");
		addHighway("A2");
		assertTrue(Ui.seen.get(Ui.seen.size() - 2).contains("already exists"));
		addHighway("A3");
		// Cancelling the name dialog adds nothing, so three highways and three tabs remain.
		Ui.answers.add(Ui.CANCEL);
		Ui.click(guru.editor, "Create a new Highway");
		assertEquals("A1 A2 A3", names());
		assertEquals(3, Ui.find(guru.editor, JTabbedPane.class, null).getTabCount());
	}

	@Test
	void deleteAndMoveHighways() throws Exception {
		addHighway("A1");
		addHighway("A2");
		addHighway("A3");
		JTabbedPane tabs = Ui.find(guru.editor, JTabbedPane.class, null);
		tabs.setSelectedIndex(0);
		// Moving A1 right from position 0 swaps it with A2, and the selected tab follows A1 to
		// position 1. Two LEFT clicks then bring A1 back to 0 and try to go past it.
		Ui.click(guru.editor, "RIGHT");
		assertEquals("A2 A1 A3", names());
		assertEquals("A1", tabs.getTitleAt(tabs.getSelectedIndex()));
		Ui.click(guru.editor, "LEFT");
		Ui.click(guru.editor, "LEFT");
		assertEquals("Incorrect highway selected for this operation.", Ui.last());
		tabs.setSelectedIndex(2);
		Ui.click(guru.editor, "RIGHT");
		assertEquals("Incorrect highway selected for this operation.", Ui.last());
		// Declining the confirmation keeps all three highways; accepting it then deletes A2, the
		// highway at tab 1.
		Ui.answers.add(false);
		Ui.click(guru.editor, "Delete the Highway");
		assertEquals("A1 A2 A3", names());
		tabs.setSelectedIndex(1);
		Ui.answers.add(true);
		Ui.click(guru.editor, "Delete the Highway");
		assertEquals("A1 A3", names());
		assertEquals(2, tabs.getTabCount());
		assertEquals("A1 A3", stored());
	}

	/** The highway names as a fresh start reads them from the files. */
	static String stored() throws Exception {
		// initialize builds a new HighwaySystem from the files, independent of the running Guru.
		return names(new FileManager().initialize());
	}

	@Test
	void obstaclesAreAddedEditedMovedAndDeletedInStepWithTheirFile() throws Exception {
		addHighway("A1");
		Highway h = guru.highwaySystem.getHighway(0);
		EditorPanel panel = h.getEditorPanel();
		// The order is built as follows: b; a before row 0 gives a b; d after row 1 gives a b d; c
		// after row 1 gives a b c d.
		addObstacle(panel, "Add First", -1, "b");
		addObstacle(panel, "Add before", 0, "a");
		addObstacle(panel, "Add after", 1, "d");
		addObstacle(panel, "Add after", 1, "c");
		assertEquals("a b c d", descriptions(h));
		assertInStep(h);
		Obstacle c = h.getObstacle(2);
		assertEquals("TUNEL", c.getType());
		assertEquals(12.5, c.getKm());
		assertEquals(4.5, c.getLeft().getHeight());
		assertEquals(-1, c.getLeft().getSeparation());
		assertEquals(-1, c.getRight().getHeight());
		assertEquals(30, c.getRight().getWeight(2));
		assertEquals("cR", c.getRight().getId());

		// A kilometre that is no number, text too long for a record, weights out of order, and
		// Cancel change nothing.
		select(panel, 0);
		Ui.click(panel, "Edit");
		// The length check answers first, before any number is looked at.
		fill("a".repeat(240), "1", r("L", "4", "2", "1", "2", "3"), r("R", "4", "2", "4", "5", "6"));
		Ui.click(prompt(), "Save");
		assertEquals("The information provided is too long. Please shorten it.", Ui.last());
		// "12,5" fails as a number. Once "???" is typed for the km, the right side's weights 5, 4,
		// 6 are what get refused.
		fill("a;<x>", "12,5", r("L", "4", "2", "1", "2", "3"), r("R", "4", "2", "5", "4", "6"));
		Ui.click(prompt(), "Save");
		assertTrue(Ui.last().startsWith("Please enter a numeric value"));
		Ui.type(prompt().getContentPane(), "a;<x>", "???");
		Ui.click(prompt(), "Save");
		assertTrue(Ui.last().contains("weight limits must be in order"));
		Ui.click(prompt(), "Cancel");
		assertNull(prompt());
		assertEquals(12.5, h.getObstacle(0).getKm());

		// A record that passes that check but not the file's (spaces ending the description count
		// only there) changes nothing in an edit or an add, also when Save is pressed again, and
		// leaves no file open.
		String[] left = r("L", "4", "2", "1", "2", "3"), right = r("R", "4", "2", "4", "5", "6");
		select(panel, 0);
		Ui.click(panel, "Edit");
		// The edit Save fails and Cancel closes the prompt. Next, an add before row 0 is tried
		// with type "MOST", and its Save is pressed twice.
		fill("e".repeat(200) + " ".repeat(50), "1", left, right);
		Ui.click(prompt(), "Save");
		Ui.click(prompt(), "Cancel");
		assertInStep(h);
		select(panel, 0);
		Ui.answers.add("MOST");
		Ui.click(panel, "Add before");
		fill("e".repeat(200) + " ".repeat(50), "1", left, right);
		Ui.click(prompt(), "Save");
		assertTrue(Ui.last().contains("Too long a record"));
		assertEquals("a b c d", descriptions(h));
		assertInStep(h);
		Ui.click(prompt(), "Save");
		Ui.click(prompt(), "Cancel");
		assertEquals("a b c d", descriptions(h));
		assertInStep(h);
		assertEquals("", openFiles());

		// Edit: Save shows the new values.
		select(panel, 0);
		Ui.click(panel, "Edit");
		// ";", "<" and ">" are stripped, so "a;<x>" becomes "ax", and the km "???" is stored as
		// -1.
		fill("a;<x>", "???", r("L", "4", "2", "1", "2", "3"), r("R", "4", "2", "4", "5", "6"));
		Ui.click(prompt(), "Save");
		assertNull(prompt());
		assertEquals("ax", h.getObstacle(0).getDescription());
		assertEquals(-1, h.getObstacle(0).getKm());
		assertEquals(5, h.getObstacle(0).getRight().getWeight(1));
		assertInStep(h);

		select(panel, 1);
		// b moves from row 1 to row 0 and the selection follows it, so the second UP at row 0 is
		// refused. Likewise, the second DOWN is refused at the last row, 3.
		Ui.click(panel, "UP");
		assertEquals("b ax c d", descriptions(h));
		Ui.click(panel, "UP");
		assertEquals("Incorrect obstacle selected for this operation.", Ui.last());
		select(panel, 2);
		Ui.click(panel, "DOWN");
		assertEquals("b ax d c", descriptions(h));
		Ui.click(panel, "DOWN");
		assertEquals("Incorrect obstacle selected for this operation.", Ui.last());
		assertInStep(h);

		select(panel, 1);
		Ui.answers.add(true);
		// Row 1 is "ax", so b d c remain.
		Ui.click(panel, "Delete");
		assertEquals("b d c", descriptions(h));
		assertInStep(h);
	}

	@Test
	void branchesAreAddedEditedMovedAndDeletedAndTheMapStaysAfterARestart() throws Exception {
		addHighway("A1");
		Highway h = guru.highwaySystem.getHighway(0);
		EditorPanel panel = h.getEditorPanel();
		addObstacle(panel, "Add First", -1, "o");
		Ui.click(panel, "Go to Branches");
		// One restriction means the single-panel branch prompt. No type answer is queued, and
		// every branch gets "VETVA". The adds give y; x before y; z after row 1, that is x y z.
		String[] v = r("V", "5", "10", "20", "30", "40");
		Ui.click(panel, "Add First");
		fill("y", "1", v);
		Ui.click(prompt(), "Save");
		select(panel, 0);
		Ui.click(panel, "Add before");
		fill("x", "2", v);
		Ui.click(prompt(), "Save");
		select(panel, 1);
		Ui.click(panel, "Add after");
		fill("z", "3", v);
		Ui.click(prompt(), "Save");
		assertEquals("o /x /y /z", descriptions(h));
		assertEquals("VETVA", h.getBranch(2).getType());
		select(panel, 2);
		Ui.click(panel, "Edit");
		fill("w", "4", r("W", "6", "10", "20", "30", "40"));
		Ui.click(prompt(), "Save");
		assertEquals("W", h.getBranch(2).getRestriction().getId());
		select(panel, 0);
		// x moves down past y and back up. Row 2 was renamed w by the edit, so deleting row 0
		// leaves y and w.
		Ui.click(panel, "DOWN");
		assertEquals("o /y /x /w", descriptions(h));
		select(panel, 1);
		Ui.click(panel, "UP");
		assertEquals("o /x /y /w", descriptions(h));
		select(panel, 0);
		Ui.answers.add(true);
		Ui.click(panel, "Delete");
		assertEquals("o /y /w", descriptions(h), Ui.seen.toString());
		assertInStep(h);
		addHighway("A2");

		// A new Guru reads everything back from the files, so equal records prove the map survives
		// a restart.
		guru.dispose();
		guru = new Guru();
		assertEquals("A1 A2", names());
		Highway again = guru.highwaySystem.getHighway(0);
		assertEquals("o /y /w", descriptions(again));
		assertEquals(Tools.toRecord(h.getObstacle(0)), Tools.toRecord(again.getObstacle(0)));
		assertEquals(Tools.toRecord(h.getBranch(1)), Tools.toRecord(again.getBranch(1)));
	}

	@Test
	void backupIsSavedAndLoadedAndAWrongFileChangesNothing() throws Exception {
		addHighway("A1");
		addObstacle(guru.highwaySystem.getHighway(0).getEditorPanel(), "Add First", -1, "o");
		// The chosen file is "saved", and the backup appears as saved.BACKUP.
		Ui.answers.add(new File("saved").getAbsoluteFile());
		guru.setScreen(Screens.MANAGEMENT);
		Ui.click(guru.getContentPane(), "Save Backup");
		assertTrue(new File("saved.BACKUP").exists());
		String before = Tools.toRecord(guru.highwaySystem.getHighway(0).getObstacle(0));

		// After the backup, the map drifts away from it: A2 comes and goes, A1 loses its obstacle,
		// and B is added. Only a real load can bring back the single A1 with o.
		addHighway("A2");
		Ui.answers.add(true);
		Ui.click(guru.editor, "Delete the Highway");
		EditorPanel panel = guru.highwaySystem.getHighway(0).getEditorPanel();
		select(panel, 0);
		Ui.answers.add(true);
		Ui.click(panel, "Delete");
		addHighway("B");

		File wrong = new File("wrong.txt");
		java.nio.file.Files.writeString(wrong.toPath(), "not a backup\n");
		Ui.answers.add(wrong.getAbsoluteFile());
		// The wrong file leaves the map, the files on disk and the open files as they were.
		Ui.click(guru.getContentPane(), "Load Backup");
		assertTrue(Ui.seen.contains("An error occured while reading the backupFile.\nThe backup file is wrong."));
		assertEquals("A1 B", names());
		assertEquals("A1 B", stored());
		assertEquals("", openFiles());

		Ui.answers.add(new File("saved.BACKUP").getAbsoluteFile());
		// The load rebuilds both tab sets to match the restored map's single highway.
		Ui.click(guru.getContentPane(), "Load Backup");
		assertEquals("Backup Loaded.", Ui.last());
		assertEquals("A1", names());
		assertEquals(before, Tools.toRecord(guru.highwaySystem.getHighway(0).getObstacle(0)));
		assertEquals(1, Ui.find(guru.editor, JTabbedPane.class, null).getTabCount());
		assertEquals(1, Ui.find(guru.routePlanner, JTabbedPane.class, null).getTabCount());
	}

	@Test
	void recordsValuesAndValidation() throws Exception {
		// The -1 values go through the record as "???" and come back as -1. The index comes from
		// the parse argument, so 5 replaces 3.
		Obstacle o = new Obstacle(3, "MOST", -1, "old bridge", new Restriction("L1", -1, 4.2, 10, -1, 30, true, false),
				new Restriction());
		Obstacle back = Tools.parseObstacle(Tools.toRecord(o), 5);
		assertEquals(Tools.toRecord(o), Tools.toRecord(back));
		assertEquals(5, back.getIndex());
		assertTrue(back.getLeft().isUseWeights());
		assertFalse(back.getLeft().isUseHeights());
		assertEquals("MOST", Tools.getType(Tools.toRecord(o)));
		// split with limit -1 keeps empty fields, so the empty description survives.
		Branch b = Tools.parseBranch(Tools.toRecord(new Branch(0, "VETVA", 2, "", new Restriction())), 1);
		assertEquals("VETVA", Tools.getType(Tools.toRecord(b)));
		assertEquals("", b.getDescription());

		assertEquals(-1, Tools.getDouble("???"));
		assertEquals(2.5, Tools.getDouble("2.5"));
		assertThrows(NumberFormatException.class, () -> Tools.getDouble("2,5"));
		assertTrue(Tools.isValidValue("0") && Tools.isValidValue("???"));
		// "-1" parses to -1, which is below 0 and is not "???", so it is invalid even though "???"
		// itself stands for -1.
		assertFalse(Tools.isValidValue("-1") || Tools.isValidValue("x"));
		assertEquals("???", Tools.toText(-1));
		assertEquals("ab", Tools.removeInvalidCharacters("a;<b>"));
		String text = "Most \u010Cakovec \u20AC";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF(text);
		assertEquals(bytes.size() - 2, Tools.getUTFLength(text));

		HighwaySystem system = new HighwaySystem();
		system.addToEnd(new Highway("A1"));
		system.addToEnd(new Highway("A2"));
		assertTrue(Tools.validateHighwaySystem(system));
		// Inserting A1 at position 1 gives A1 A1 A2. Deleting position 1 again and appending ""
		// then checks the empty-name case.
		system.addToPos(new Highway("A1"), 1);
		assertFalse(Tools.validateHighwaySystem(system));
		system.delete(system.getHighway(1));
		system.addToEnd(new Highway(""));
		assertFalse(Tools.validateHighwaySystem(system));
		assertNull(system.getHighway(-1));
		// Position 3 equals the count of 3, so no node stands there.
		assertNull(system.getHighway(3));
	}
}
