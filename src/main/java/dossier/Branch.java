package dossier;

/**
 * A branch by which a truck comes onto or leaves a highway. Its type is "VETVA" and its index is
 * its position in the highway's branch list and its record number in <name>.BRAN.
 */
public class Branch extends Node {
	private int index;
	private String type, description;
	private double km;
	private Restriction restriction;

	public Branch(int index, String type, double km, String description, Restriction restriction) {
		setup(index, type, km, description, restriction);
	}

	public void setup(int index, String type, double km, String description, Restriction restriction) {
		this.index = index;
		this.type = type;
		this.km = km;
		this.description = description;
		this.restriction = restriction;
	}

	public Restriction getRestriction() {
		return restriction;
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
