/*
 * Holds the links that DoublyLinkedList rewires; the package-private setters keep relinking inside
 * dossier.
 */
package dossier;

/** One item of a DoublyLinkedList. */
public class Node {
	private Node next, previous;

	public Node getNext() {
		return next;
	}

	public Node getPrevious() {
		return previous;
	}

	void setNext(Node next) {
		this.next = next;
	}

	void setPrevious(Node previous) {
		this.previous = previous;
	}
}
