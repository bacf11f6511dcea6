/*
 * Keeps the obstacles and the branches of one highway in two separate DoublyLinkedLists and also
 * holds the two panels that show this highway. Each add and delete changes the list first and then
 * calls renumber, so the indexes are never read while they are stale. addToEnd goes through
 * addToPos with the current count as the position, so appending and inserting share one path. The
 * panel fields are only stored and returned here; the panels register themselves through the
 * setters.
 */
package dossier;

/**
 * A highway of the map: a node of the HighwaySystem holding a list of obstacles and a list of
 * branches. After every add and delete each item's index equals its position in its list.
 */
public class Highway extends Node {
	private String name;
	/**
	 * Each list holds only one kind of node, so the casts in renumber and the getters always
	 * succeed.
	 */
	private DoublyLinkedList obstacles = new DoublyLinkedList(), branches = new DoublyLinkedList();
	private EditorPanel editorPanel;
	private RoutePlannerPanel routePlannerPanel;

	public Highway(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addToEnd(Obstacle obstacle) {
		// The count is one past the last position, so get returns null there and the list links
		// the new node after its last one.
		addToPos(obstacle, obstacles.getCount());
	}

	public void addToEnd(Branch branch) {
		addToPos(branch, branches.getCount());
	}

	public void addToPos(Obstacle obstacle, int position) {
		obstacles.addToPos(obstacle, position);
		renumber();
	}

	public void addToPos(Branch branch, int position) {
		branches.addToPos(branch, position);
		renumber();
	}

	public void delete(Obstacle obstacle) {
		obstacles.delete(obstacle);
		renumber();
	}

	public void delete(Branch branch) {
		branches.delete(branch);
		renumber();
	}

	/**
	 * Both lists are renumbered after any change, whichever list changed. For example, deleting b
	 * from obstacles a, b, c leaves a at 0 and c at 1.
	 */
	private void renumber() {
		int i = 0;
		for (Obstacle o = getFirstObstacle(); o != null; o = (Obstacle) o.getNext()) o.setIndex(i++);
		i = 0;
		for (Branch b = getFirstBranch(); b != null; b = (Branch) b.getNext()) b.setIndex(i++);
	}

	public Obstacle getObstacle(int i) {
		// A position below 0 or at the count or beyond gives null, because DoublyLinkedList.get
		// returns null there.
		return (Obstacle) obstacles.get(i);
	}

	public Branch getBranch(int i) {
		return (Branch) branches.get(i);
	}

	public Obstacle getFirstObstacle() {
		return (Obstacle) obstacles.getFirst();
	}

	public Branch getFirstBranch() {
		return (Branch) branches.getFirst();
	}

	public int getObstacles() {
		return obstacles.getCount();
	}

	public int getBranches() {
		return branches.getCount();
	}

	public EditorPanel getEditorPanel() {
		return editorPanel;
	}

	public void setEditorPanel(EditorPanel editorPanel) {
		this.editorPanel = editorPanel;
	}

	public RoutePlannerPanel getRoutePlannerPanel() {
		return routePlannerPanel;
	}

	public void setRoutePlannerPanel(RoutePlannerPanel routePlannerPanel) {
		this.routePlannerPanel = routePlannerPanel;
	}
}
