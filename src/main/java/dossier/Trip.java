package dossier;

/**
 * The planned trip: the vehicle and company that TripSetup stores, and the list of Routes that
 * RoutePlanner adds.
 */
public class Trip extends DoublyLinkedList {
	private String company = "", date = "";
	private double height;
	/** Tonnes on each axle, front to back. */
	private double[] weight = {};
	/** Metres between neighbouring axles, one fewer than the weights. */
	private double[] separation = {};

	public void setup(String company, String date, double height, double[] weight, double[] separation) {
		this.company = company;
		this.date = date;
		this.height = height;
		this.weight = weight;
		this.separation = separation;
	}

	/** Throws, saying why, when the route cannot be used. */
	public void addRoute(Route route) throws Exception {
		if (route.getStart() == null || route.getEnd() == null)
			throw new Exception("Please choose a start and an end obstacle. ");
		if (route.isUseEntryBranch() && route.getEntry() == null)
			throw new Exception("The entry branch is missing. ");
		if (route.isUseExitBranch() && route.getExit() == null)
			throw new Exception("The exit branch is missing. ");
		addToEnd(route);
	}

	public int getRoutes() {
		return getCount();
	}

	public Route getRoute(int i) {
		return (Route) get(i);
	}

	/** Clears the routes and the vehicle. */
	public void nullify() {
		while (getFirst() != null) delete(getFirst());
		setup("", "", 0, new double[0], new double[0]);
	}

	public String getCompany() {
		return company;
	}

	public String getDate() {
		return date;
	}

	public double getHeight() {
		return height;
	}

	public double[] getWeight() {
		return weight;
	}

	public double[] getSeparation() {
		return separation;
	}

	public double getTotalWeight() {
		double sum = 0;
		for (double w : weight) sum += w;
		return sum;
	}
}
