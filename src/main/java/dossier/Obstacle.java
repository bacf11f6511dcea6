package dossier;

/**
 * An obstacle on a highway, such as a bridge or a tunnel, with one Restriction for each side.
 * Its index is its position in the highway's obstacle list and its record number in <name>.OBST.
 */
public class Obstacle extends Node {
	private int index;
	private String type, description;
	private double km;
	private Restriction left, right;

	public Obstacle(int index, String type, double km, String description, Restriction left, Restriction right) {
		setup(index, type, km, description, left, right);
	}

	public void setup(int index, String type, double km, String description, Restriction left, Restriction right) {
		this.index = index;
		this.type = type;
		this.km = km;
		this.description = description;
		this.left = left;
		this.right = right;
	}

	public Restriction getLeft() {
		return left;
	}

	public Restriction getRight() {
		return right;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getType() {
		return type;
	}

	public double getKm() {
		return km;
	}

	public String getDescription() {
		return description;
	}
}
