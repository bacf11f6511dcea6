package dossier;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void damagedBaseFileEndsInAWorkingEmptyMap() throws Exception {
		Ui.reset();
		Files.writeString(Path.of("src/main/resources/data/HIGHWAYS.BASE"), "damaged\n");
		Guru guru = new Guru();
		assertTrue(Ui.seen.get(0).startsWith("LAUNCH FAILED"));
		assertEquals(0, guru.highwaySystem.getHighways());
		assertEquals("300\n0\n", Files.readString(Path.of("src/main/resources/data/HIGHWAYS.BASE")));
		assertTrue(guru.getContentPane() instanceof MainMenu);
		// The reset map is usable: a highway can be created and is stored.
		Ui.answers.add("A1");
		Ui.click(guru.editor, "Create a new Highway");
		assertEquals("A1", guru.highwaySystem.getHighway(0).getName());
		guru.dispose();
	}
}
