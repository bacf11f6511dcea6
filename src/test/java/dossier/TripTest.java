/*
 * Drives the route planner end to end on a fixed two-highway map. Each test types truck data into
 * the setup screen, picks routes by obstacle and branch indexes on each highway's tab, processes
 * them and reads the report. The restriction ids name the category each side should land in, so
 * the expected report text also shows which sides were checked.
 */
package dossier;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Ui.class)
class TripTest {
	Guru guru;

	/**
	 * Builds an obstacle record with one restriction per side; every other field is the same for
	 * all obstacles here.
	 */
	static String o(String left, String right) {
		return Tools.toRecord(new Obstacle(0, "MOST", 1, "", restriction(left), restriction(right)));
	}

	static String b(String id) {
		return Tools.toRecord(new Branch(0, "VETVA", 1, "", restriction(id)));
	}

	/**
	 * For a truck 4.2 m high with axles of 8, 10 and 10 t, 3.5 and 1.3 m apart: ids that start
	 * with N are normal, H crash by height, U unknown, E exclusive, X extraordinary, W crash by
	 * weight; Z must never be checked.
	 */
	static Restriction restriction(String id) {
		switch (id.charAt(0)) {
		case 'H': return new Restriction(id, -2, 4.2, -2, -2, -2, false, true);
		case 'U': return new Restriction(id, -2, -1, -2, -2, -2, false, true);
		// Axles within 2 m: 10 + 10 = 20 t.
		case 'E': return new Restriction(id, 2, 4.3, 15, 25, 35, true, true);
		// Within 1 m: one axle, 10 t.
		case 'X': return new Restriction(id, 1, -2, 5, 8, 12, true, false);
		// Unknown separation: all 28 t.
		case 'W': return new Restriction(id, -1, -2, 10, 20, 25, true, false);
		case 'K': return new Restriction(id, -1, -2, -1, 20, 60, true, false);
		default: return new Restriction(id, 4.8, 4.5, 28.5, -1, -1, true, true);
		}
	}

	@BeforeEach
	void start() throws Exception {
		Ui.reset();
		// A1 holds four obstacles and then the branches W1 and Nb; A2 holds two obstacles and no
		// branches. No route in these tests should check a Z side.
		String map = "300\n2\nA1\n6\n" + o("N0", "N1") + "\n" + o("H0", "U0") + "\n" + o("E0", "X0") + "\n" + o("Z0", "Z1")
				+ "\n" + b("W1") + "\n" + b("Nb") + "\nA2\n2\n" + o("K0", "Z2") + "\n" + o("N2", "Z3") + "\n";
		Files.writeString(Path.of("map.BACKUP"), map);
		new FileManager().loadBackup("map.BACKUP");
		guru = new Guru();
	}

	@AfterEach
	void stop() {
		guru.dispose();
	}

	/**
	 * Only the direct children of root are searched, unlike Ui.find, so the list follows the order
	 * of the panel's own fields.
	 */
	static <T> List<T> all(Container root, Class<T> type) {
		List<T> list = new ArrayList<>();
		for (Component c : root.getComponents())
			if (type.isInstance(c)) list.add(type.cast(c));
		return list;
	}

	/**
	 * Fills company, date, height, axle weights and axle spacings in field order, then presses
	 * Next.
	 */
	void setup(String height, String weights, String spacings) {
		Ui.type((Container) guru.getContentPane(), "Haulers", "2026-12-17", height, weights, spacings);
		Ui.click(guru.getContentPane(), "Next");
	}

	/** Chooses obstacles (and branches, -1 for none) on the highway's tab and adds the route. */
	void route(int highway, int start, int end, int entry, int exit) {
		RoutePlannerPanel panel = guru.highwaySystem.getHighway(highway).getRoutePlannerPanel();
		List<JComboBox> boxes = all(panel, JComboBox.class);
		int[] choices = { start, end, entry, exit };
		// An index outside a box's items is skipped, so the branch boxes of a highway without
		// branches stay empty.
		for (int i = 0; i < 4; i++) if (choices[i] >= 0 && choices[i] < boxes.get(i).getItemCount()) boxes.get(i).setSelectedIndex(choices[i]);
		// The branch buttons are pressed before adding to switch branches on, and again
		// afterwards, so the next route starts without them.
		if (entry >= 0) Ui.click(panel, "Entry branch:");
		if (exit >= 0) Ui.click(panel, "Exit branch:");
		Ui.click(panel, "Add Route");
		if (entry >= 0) Ui.click(panel, "Entry branch:");
		if (exit >= 0) Ui.click(panel, "Exit branch:");
	}

	String routes() {
		JList list = Ui.find(guru.routePlanner, JList.class, null);
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++) items.add(list.getModel().getElementAt(i));
		return items.toString();
	}

	@Test
	void planProcessAndFinishATrip() {
		Ui.click(guru.getContentPane(), "Plan Route");
		// A height with a unit keeps the screen on setup. Two weights with two spacings are
		// refused with a message. Only matching counts open the planner, with one tab per highway.
		setup("4.2m", "8 10 10", "3.5 1.3");
		assertTrue(guru.getContentPane() instanceof TripSetup);
		setup("4.2", "8 10", "3.5 1.3");
		assertEquals("There must be one axle spacing fewer than axle weights.", Ui.last());
		setup("4.2", "8 10 10", "3.5 1.3");
		assertSame(guru.routePlanner, guru.getContentPane());
		assertEquals(2, Ui.find(guru.routePlanner, JTabbedPane.class, null).getTabCount());

		route(0, 0, 2, 0, -1);
		route(0, 2, 1, -1, 1);
		// A2 has no branches, so asking for an entry branch is refused; the same route without a
		// branch is then accepted.
		route(1, 1, 0, 0, -1);
		assertTrue(Ui.last().endsWith("Invalid information entered."));
		route(1, 1, 0, -1, -1);
		assertEquals("[A1 -- From:N1 To:E0, A1 -- From:X0 To:H0, A2 -- From:Z3 To:K0]", routes());
		// Nothing is selected in the list, so Delete only reports.
		Ui.click(guru.routePlanner, "Delete");
		assertEquals("Please select a valid route.", Ui.last());

		Ui.click(guru.routePlanner, "Process");
		String report = Ui.find(guru.getContentPane(), JTextArea.class, null).getText();
		// N and E sides end up normal and exclusive, X and K extraordinary, U unknown, and W1 and
		// H0 crash. No Z id appears, so sides facing away from each route were not checked.
		assertEquals("NORMAL : \nN1, Nb, N2, \n\nEXCLUSIVE : \nE0, \n\nEXTRAORDINARY : \nX0, K0, \n\nUNKNOWN : \nU0, "
				+ "\n\nCRASH : W1, H0, ", report);

		Ui.click(guru.getContentPane(), "Back to route selection");
		// Deleting the third entry drops the A2 route and keeps both A1 routes.
		Ui.find(guru.routePlanner, JList.class, null).setSelectedIndex(2);
		Ui.click(guru.routePlanner, "Delete");
		assertEquals("[A1 -- From:N1 To:E0, A1 -- From:X0 To:H0]", routes());
		Ui.click(guru.routePlanner, "Back");
		// Going back keeps the typed values; the third field holds the height.
		assertEquals("4.2", all((Container) guru.getContentPane(), JTextField.class).get(2).getText());

		Ui.click(guru.getContentPane(), "Next");
		Ui.click(guru.routePlanner, "Process");
		// The true answer confirms the closing dialog; after it a new plan starts with empty
		// fields and no routes.
		Ui.answers.add(true);
		Ui.click(guru.getContentPane(), "Done (Back to Main Menu)");
		assertTrue(guru.getContentPane() instanceof MainMenu);
		Ui.click(guru.getContentPane(), "Plan Route");
		for (JTextField field : all((Container) guru.getContentPane(), JTextField.class)) assertEquals("", field.getText());
		assertEquals("[]", routes());
	}

	@Test
	void aHeavyFirstAxleFarFromTheNextCounts() {
		Ui.click(guru.getContentPane(), "Plan Route");
		// A 30 t first axle with the next axle 10 m away, run over only the obstacle at index 2.
		setup("1", "30 5", "10");
		route(0, 2, 2, -1, -1);
		Ui.click(guru.routePlanner, "Process");
		assertTrue(Ui.find(guru.getContentPane(), JTextArea.class, null).getText().endsWith("CRASH : X0, "));
	}

	@Test
	void exportPdf() throws Exception {
		Ui.click(guru.getContentPane(), "Plan Route");
		setup("4.2", "8 10 10", "3.5 1.3");
		route(0, 0, 2, 0, -1);
		route(1, 1, 0, -1, -1);
		Ui.click(guru.routePlanner, "Process");
		File folder = Files.createDirectories(Path.of("pdf")).toFile().getAbsoluteFile();
		File pdf = new File(folder, "Report.pdf");
		// Old outputs are removed first, so the checks below see only what this test writes.
		pdf.delete();
		new File("src/main/resources/FileData/input.xml").delete();

		// Cancelling the folder chooser must write neither the PDF nor the intermediate XML.
		Ui.answers.add(Ui.CANCEL);
		Ui.click(guru.getContentPane(), "Export PDF");
		assertFalse(pdf.exists() || new File("src/main/resources/FileData/input.xml").exists());
		Ui.answers.add(folder);
		Ui.click(guru.getContentPane(), "Export PDF");
		assertEquals("Export complete\n\nFile saved to: " + folder, Ui.last());
		try (PDDocument document = Loader.loadPDF(pdf)) {
			// Carriage returns are stripped, so the comparison does not depend on the platform's
			// line separator.
			String text = new PDFTextStripper().getText(document).replace("\r", "");
			assertTrue(text.contains("Company: Haulers\nDate: 2026-12-17\nNORMAL\nN1, N2,\nEXCLUSIVE\nEXTRAORDINARY\nX0, K0,\n"
					+ "UNKNOWN\nU0,"), text);
		}
	}
}
