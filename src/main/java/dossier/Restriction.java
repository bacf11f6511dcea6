package dossier;

/**
 * Restrictions are a simple class that consist of a bunch of default values. All these begin with
 * -2.
 * 
 * When the user creates an Obstacle, there will be 2 Restrictions - 1 for the left, and 1 for the
 * right.
 * 
 * When the User creates a Branch, there will be only one Restriction.
 */

public class Restriction {
	private double separation;
	private double height;
	/**
	 * Index 0 is normal, 1 exclusive and 2 extraordinary. getWeight and setWeight accept only 0 to
	 * 2; other indexes throw ArrayIndexOutOfBoundsException.
	 */
	private double[] weight = new double[3]; // 3 weights, one for each order: normal, exclusive,
																						// extraorinary.
	private boolean useWeights;
	private boolean useHeights;
	private String id;

	/**
	 * Every value starts at -2, meaning unused, with both flags off.
	 */
	public Restriction() {
		weight[0] = -2;
		weight[1] = -2;
		weight[2] = -2;
		separation = -2;
		height = -2;
		id = "";
		useHeights = false;
		useWeights = false;
	}

	public Restriction(String id, double separation, double height, double w1, double w2, double w3, boolean weights,
			boolean heights) {
		// setup takes weights before heights, in the order of getActivity's two digits, so the
		// argument order matters.
		this.setup(id, separation, height, w1, w2, w3, weights, heights);
	}

	public void setup(String id, double separation, double height, double w1, double w2, double w3, boolean weights,
			boolean heights) {
		this.id = id;
		this.separation = separation;
		this.height = height;
		this.weight[0] = w1;
		this.weight[1] = w2;
		this.weight[2] = w3;
		this.useWeights = weights;
		this.useHeights = heights;
	}

	/**
	 * The activity of a Restriction decides what type of activity the Truck has to perform for it.
	 * 
	 * @return Two-character string: the first digit is 1 if weights are used, the second digit is 1
	 *         if heights are used, 0 otherwise.
	 */
	public String getActivity() {
		// Starts empty
		String s = "";
		// If the Restriction uses weight, the first digit is 1, if not, the first digit is 0.
		if (useWeights) {
			s = s + "1";
		} else {
			s = s + "0";
		}
		// If the Restriction uses height, the second digit is 1, if not, the second digit is 0.
		if (useHeights) {
			s = s + "1";
		} else {
			s = s + "0";
		}
		return s;
	}

	public String toHTMLString() {
		// Values pass through Tools.toText for display rather than being printed as raw
		// doubles.
		return "<html>Id: " + id + "<br>" + "Separation: " + Tools.toText(separation) + "<br>" + "Height: "
				+ Tools.toText(height) + "<br>" + "Normal: " + Tools.toText(weight[0]) + "<br>" + "Exclusive: "
				+ Tools.toText(weight[1]) + "<br>" + "Etraodinary: " + Tools.toText(weight[2]) + "<html>";
	}

	public String getText() {
		// Doubles are concatenated with Double.toString. A default restriction with id "A" gives
		// "-2.0A-2.0-2.0-2.0-2.0000".
		return height + id + separation + weight[0] + weight[1] + weight[2] + "000";
	}

	public double getSeparation() {
		return separation;
	}

	public void setSeparation(double separation) {
		this.separation = separation;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getWeight(int level) {
		return weight[level];
	}

	public void setWeight(int level, double weight) {
		this.weight[level] = weight;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isUseWeights() {
		return useWeights;
	}

	public void setUseWeights(boolean useWeights) {
		this.useWeights = useWeights;
	}

	public boolean isUseHeights() {
		return useHeights;
	}

	public void setUseHeights(boolean useHeights) {
		this.useHeights = useHeights;
	}

}
