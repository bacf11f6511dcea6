package dossier;

/** The screens that Guru.setScreen can show. */
public enum Screens {
	MAIN_MENU, EDITOR, MANAGEMENT, ROUTE_PLANNER, TRIP_SETUP, OUTPUT_SCREEN, ABOUT_PROGRAM
}
