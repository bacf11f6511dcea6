package dossier;

/** A list of Nodes that each know their neighbours. Positions count from 0. */
public class DoublyLinkedList {
	private Node first, last;
	private int count;

	public Node getFirst() {
		return first;
	}

	public int getCount() {
		return count;
	}

	/** Returns the node at the position, or null when none stands there. */
	public Node get(int position) {
		if (position < 0) return null;
		Node node = first;
		for (int i = 0; node != null && i < position; i++) node = node.getNext();
		return node;
	}

	public void addToEnd(Node node) {
		addToPos(node, count);
	}

	/** Inserts the node so that it stands at the position; a position past the end appends it. */
	public void addToPos(Node node, int position) {
		Node after = get(position);
		Node before = after == null ? last : after.getPrevious();
		node.setPrevious(before);
		node.setNext(after);
		if (before == null) first = node;
		else before.setNext(node);
		if (after == null) last = node;
		else after.setPrevious(node);
		count++;
	}

	public void delete(Node node) {
		if (node.getPrevious() == null) first = node.getNext();
		else node.getPrevious().setNext(node.getNext());
		if (node.getNext() == null) last = node.getPrevious();
		else node.getNext().setPrevious(node.getPrevious());
		node.setNext(null);
		node.setPrevious(null);
		count--;
	}

}
