/*
 * Starts the program against its data folder and drives the main menu by clicks. One test damages
 * the saved map and checks that start-up reports the failure, falls back to an empty map and saves
 * it. The other test opens each screen from the menu and returns from it.
 */
package dossier;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(Ui.class)
class StartTest {

	@Test
	void damagedBaseFileEndsInAWorkingEmptyMap() throws Exception {
		Ui.reset();
		// Overwrites the empty map that Ui.reset just wrote, so the Guru constructor reads a file
		// it cannot parse.
		Files.writeString(Path.of("src/main/resources/data/HIGHWAYS.BASE"), "damaged\n");
		Guru guru = new Guru();
		assertTrue(Ui.seen.get(0).startsWith("LAUNCH FAILED"));
		assertEquals(0, guru.highwaySystem.getHighways());
		// The file now holds the same text Ui.reset writes for an empty map, so the fallback is
		// saved to disk as well as kept in memory.
		assertEquals("300\n0\n", Files.readString(Path.of("src/main/resources/data/HIGHWAYS.BASE")));
		assertTrue(guru.getContentPane() instanceof MainMenu);
		// The reset map is usable: a highway can be created and is stored.
		Ui.answers.add("A1");
		Ui.click(guru.editor, "Create a new Highway");
		assertEquals("A1", guru.highwaySystem.getHighway(0).getName());
		guru.dispose();
	}

	@Test
	void eachMainMenuButtonOpensItsScreenAndItsBackButtonReturns() throws Exception {
		Ui.reset();
		Guru guru = new Guru();
		// Each row holds the menu button, the class of the screen it shows, and that screen's
		// button back to the menu.
		String[][] screens = { { "Plan Route", "TripSetup", "Back" }, { "Edit Map", "Editor", "Main Menu" },
				{ "Management", "Management", "Back" }, { "About Program", "AboutProgram", "Back to Main Menu" } };
		for (String[] screen : screens) {
			Ui.click(guru.getContentPane(), screen[0]);
			Container shown = guru.getContentPane();
			assertEquals(screen[1], shown.getClass().getSimpleName());
			Ui.click(shown, screen[2]);
			assertTrue(guru.getContentPane() instanceof MainMenu, screen[0]);
		}
		Ui.click(guru.getContentPane(), "About Program");
		assertEquals(794, Ui.find(guru.getContentPane(), JLabel.class, null).getIcon().getIconWidth());
		guru.dispose();
	}
}
