package dossier;

/** The map: the list of its highways, in the order of HIGHWAYS.BASE and of the tabs. */
public class HighwaySystem extends DoublyLinkedList {

	public int getHighways() {
		return getCount();
	}

	/** Returns the highway at position i, or null when none stands there. */
	public Highway getHighway(int i) {
		return (Highway) get(i);
	}

	public boolean isNameFree(String name) {
		for (Highway h = (Highway) getFirst(); h != null; h = (Highway) h.getNext())
			if (h.getName().equals(name)) return false;
		return true;
	}
}
