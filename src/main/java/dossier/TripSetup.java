/*
 * When Next is pressed, reads the five fields, parses the height and the two axle lists, and
 * checks that the counts agree. Only then does it write everything into the shared Trip and switch
 * to ROUTE_PLANNER, so a refused Next leaves the Trip's earlier values. nullify clears only the
 * text fields, never the Trip.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Plan Route screen: the company, the date and the vehicle. Next checks the values, stores
 * them in the Trip and opens the route planner; Back leaves trip planning.
 */
public class TripSetup extends BasePanel implements ActionListener {
	private static final long serialVersionUID = 2745301296583341920L;

	private Guru guru;
	private Trip trip;
	private MyTextField company, date, height, weights, separations;
	private MyButton next, back;

	public TripSetup(Guru guru, Trip trip) {
		this.guru = guru;
		this.trip = trip;

		add(new MyLabel("<html><h1>TRIP SETUP</h1></html>", 100, 40, 500, 50));
		add(new MyLabel("Company:", 100, 120, 240, 20));
		add(new MyLabel("Date:", 100, 160, 240, 20));
		add(new MyLabel("Vehicle height (m):", 100, 200, 240, 20));
		add(new MyLabel("Axle weights (t), front to back:", 100, 240, 240, 20));
		add(new MyLabel("Axle spacings (m):", 100, 280, 240, 20));
		company = new MyTextField(350, 120, 300, 20);
		add(company);
		date = new MyTextField(350, 160, 300, 20);
		add(date);
		height = new MyTextField(350, 200, 300, 20);
		add(height);
		weights = new MyTextField(350, 240, 300, 20);
		add(weights);
		separations = new MyTextField(350, 280, 300, 20);
		add(separations);
		add(new MyLabel("Numbers separated by spaces, one axle spacing fewer than axle weights.",
				100, 310, 600, 20));

		back = new MyButton("Back", 150, 400, 200, 40, this);
		add(back);
		next = new MyButton("Next", 450, 400, 200, 40, this);
		add(next);
	}

	/** Reads the numbers separated by spaces; anything else throws. */
	private double[] parse(String text) {
		// For example, " 10  20 30 " becomes [10.0, 20.0, 30.0]. An empty field splits into one
		// empty string, which parseDouble rejects, so an empty list is an error.
		String[] parts = text.trim().split("\\s+");
		double[] values = new double[parts.length];
		for (int i = 0; i < parts.length; i++) values[i] = Double.parseDouble(parts[i]);
		return values;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == back) guru.exitTripSetupMode();
		if (e.getSource() == next) {
			double[] weight, separation;
			double h;
			try {
				// Unlike Tools.getDouble, this does not accept "???", and a decimal comma such as
				// "4,2" throws here and is caught below.
				h = Double.parseDouble(height.getText().trim());
				weight = parse(weights.getText());
				// With a single axle there is no spacing, so the spacings field is ignored and 0
				// == 1 - 1 passes the check below.
				separation = weight.length == 1 ? new double[0] : parse(separations.getText());
			} catch (Exception ex) {
				Tools.error("Please enter numbers for the height, the axle weights and the axle spacings.", this);
				return;
			}
			// For example, weights "10 20 30" with spacings "3" give 1 against 2 and are refused.
			if (separation.length != weight.length - 1) {
				Tools.error("There must be one axle spacing fewer than axle weights.", this);
				return;
			}
			trip.setup(company.getText(), date.getText(), h, weight, separation);
			guru.setScreen(Screens.ROUTE_PLANNER);
		}
	}

	/** Empties the fields. */
	public void nullify() {
		company.setText("");
		date.setText("");
		height.setText("");
		weights.setText("");
		separations.setText("");
	}
}
