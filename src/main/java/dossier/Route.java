package dossier;

/**
 * One leg of a Trip: a stretch of a highway from a start obstacle to an end obstacle, optionally
 * coming on by an entry branch and leaving by an exit branch.
 */
public class Route extends Node {
	private Highway highway;
	private Obstacle start, end;
	private boolean useEntryBranch, useExitBranch;
	private Branch entry, exit;

	public Route(Highway highway, Obstacle start, Obstacle end, boolean useEntryBranch, Branch entry,
			boolean useExitBranch, Branch exit) {
		this.highway = highway;
		this.start = start;
		this.end = end;
		this.useEntryBranch = useEntryBranch;
		this.entry = entry;
		this.useExitBranch = useExitBranch;
		this.exit = exit;
	}

	public Highway getHighway() {
		return highway;
	}

	public Obstacle getStart() {
		return start;
	}

	public Obstacle getEnd() {
		return end;
	}

	/** True when the end stands at or after the start in the highway's list. */
	public boolean getDirection() {
		return end.getIndex() >= start.getIndex();
	}

	public boolean isUseEntryBranch() {
		return useEntryBranch;
	}

	public Branch getEntry() {
		return entry;
	}

	public boolean isUseExitBranch() {
		return useExitBranch;
	}

	public Branch getExit() {
		return exit;
	}
}
