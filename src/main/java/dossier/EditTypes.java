package dossier;

/** What the Editor does with the Prompt's values when it is saved. */
public enum EditTypes {
	EDIT_OBSTACLE, EDIT_BRANCH, ADD_OBSTACLE_TO, ADD_BRANCH_TO
}
