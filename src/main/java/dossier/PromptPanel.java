package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The PromptPanels are used by the Prompt to display Restriction-specific data. There are two
 * checkboxes that determine whether the weights and heights take part. Each textfield is disabled
 * while its checkbox is unchecked.
 */
public class PromptPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = -499636011425977051L;

	/**
	 * The Restriction that setPanel shows, until getRestriction replaces it with the new one it fills.
	 */
	private Restriction restriction; // When the Restriction is submitted to setPanel(), it is assigned
																		// to this instance

	// Checkboxes
	private JCheckBox cHeight; // Height ON/OFF
	private JCheckBox cWeight; // Weights ON/OFF

	// Textfields
	private MyTextField id; // ID of the Restriction
	private MyTextField separation;
	private MyTextField height;
	private MyTextField w1, w2, w3; // Weight 1-3

	/**
	 * Constructor
	 * 
	 * @param title
	 *            Title of the component
	 */
	public PromptPanel(String title) {
		setLayout(null);
		// --------------------
		// Label - title.
		// --------------------
		add(new MyLabel("<html><h1>" + title + "</h1></html>", 140, 5, 150, 30));
		// --------------------
		// Checkboxes.
		// --------------------
		cHeight = new JCheckBox("Height: ");
		cHeight.setBounds(10, 80, 100, 20);
		cHeight.addActionListener(this);
		// The checkbox sits on the w1 row, but it enables all three weights and the separation.
		cWeight = new JCheckBox("Normal: ");
		cWeight.setBounds(10, 115, 100, 20);
		cWeight.addActionListener(this);

		id = new MyTextField(135, 45, 180, 20);

		// --------------------
		// Value textfields with units attached (metres and tonnes).
		// --------------------
		height = new MyTextField(135, 80, 180, 20);
		add(new MyLabel("m", 320, 80, 25, 20));
		w1 = new MyTextField(135, 115, 180, 20);
		add(new MyLabel("t", 320, 115, 25, 20));
		w2 = new MyTextField(135, 140, 180, 20);
		add(new MyLabel("t", 320, 140, 25, 20));
		w3 = new MyTextField(135, 170, 180, 20);
		add(new MyLabel("t", 320, 170, 25, 20));
		separation = new MyTextField(135, 200, 180, 20);
		add(new MyLabel("m", 320, 200, 25, 20));

		add(new MyLabel("ID:", 30, 45, 100, 20));

		// --------------------
		// Set all textfields and labels.
		// --------------------
		add(cHeight);
		add(cWeight);
		add(new MyLabel("Separation: ", 32, 200, 100, 20));
		add(new MyLabel("Exclusive:", 32, 140, 100, 20));
		add(new MyLabel("Extraordinary:", 32, 170, 100, 20));

		add(id);
		add(separation);
		add(height);
		add(w1);
		add(w2);
		add(w3);

		// Both checkboxes start unchecked, so every value field starts disabled.
		refreshEnabled();
	}

	/**
	 * Takes a Restriction and fills all the information in the panel.
	 * 
	 * @param restriction
	 *            Restriction to display and read from.
	 */
	public void setPanel(Restriction restriction) {
		this.restriction = restriction;

		// Every field is filled, including those whose checkbox is off, so disabled fields still
		// show the stored values.
		id.setText(restriction.getId());
		separation.setText(Tools.toText(restriction.getSeparation()));
		height.setText(Tools.toText(restriction.getHeight()));
		w1.setText(Tools.toText(restriction.getWeight(0)));
		w2.setText(Tools.toText(restriction.getWeight(1)));
		w3.setText(Tools.toText(restriction.getWeight(2)));

		cHeight.setSelected(restriction.isUseHeights());
		cWeight.setSelected(restriction.isUseWeights());

		// Needed because setSelected does not fire an ActionEvent, so actionPerformed would not
		// update the fields.
		refreshEnabled();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the two checkboxes register this listener.
		refreshEnabled();
	}

	/**
	 * Disables and enables the textfields based on whether their respective checkboxes are ticked.
	 */
	public void refreshEnabled() {
		height.setEnabled(cHeight.isSelected());
		w1.setEnabled(cWeight.isSelected());
		w2.setEnabled(cWeight.isSelected());
		w3.setEnabled(cWeight.isSelected());
		// separation follows the weight checkbox, not the height checkbox.
		separation.setEnabled(cWeight.isSelected());
	}

	/**
	 * Checks whether all of the provided information makes sense. If a valid double is not provided
	 * in the textfield which's respective checkbox is selected, it will return false. If both
	 * checkboxes are unchecked, it will always return true.
	 * 
	 * @return When the information provided is correct, it will return true. If there is an error
	 *         and the information is incorrect, it will return false.
	 */
	public boolean check() {
		// Only if the checkbox is selected and an INVALID value is entered it will return false.
		if (cWeight.isSelected()) {
			// Only each value's format is tested here; the order of the weights is checked later
			// in getRestriction.
			if (!Tools.isValidValue(w1.getText().trim()) || !Tools.isValidValue(w2.getText().trim())
					|| !Tools.isValidValue(w3.getText().trim()) || !Tools.isValidValue(separation.getText().trim())) {
				return false;
			}
		}
		if (cHeight.isSelected()) {
			if (!Tools.isValidValue(height.getText().trim()))
				return false;
		}

		return true;
	}

	/**
	 * Returns a Restriction instance based on the information entered int he textfields. The weight
	 * and height values that have their respective checkbox unticked will be assigned -2,
	 * regardless of what information is entered in the textfield.
	 * 
	 * @return When no error is found in the provided information, a Restriction instance is
	 *         returned. If there is an error however, null is returned.
	 */
	public Restriction getRestriction() {

		// Check whether all the information seems to be correct
		// The check() function will return false if there is an incorrect value
		if (!check()) {
			// Returns null without a message; the caller has to tell the user.
			return null;
		}
		// Catch all possible errors, e.g. a damaged Restriction.
		try {
			// A new Restriction is filled, so the one shown is left as it was when null is returned.
			restriction = new Restriction();

			// --------------------
			// Heights.
			// --------------------
			if (cHeight.isSelected()) {
				// When the checkbox is selected, extract the information from the textfield and
				// assign it to the Restriction.
				restriction.setUseHeights(true);
				restriction.setHeight(Tools.getDouble(height.getText()));
			} else {
				// If the checkbox isn't selected, the value is set to -2.
				restriction.setUseHeights(false);
				// -2 marks a value as unused.
				restriction.setHeight(-2);
			}

			// --------------------
			// Weights.
			// --------------------
			if (cWeight.isSelected()) {
				// When the checkbox is selected, extract the information from the textfields and
				// assign it to the Restriction.
				restriction.setUseWeights(true);
				restriction.setSeparation(Tools.getDouble(separation.getText()));

				// The checks below see whether the sequential order w1, w2 and w3 is correct. Each
				// pair of weights is compared only if neither of the two is unknown; if any
				// compared pair is out of order, null is returned.
				boolean weightCheck = true;
				// "???" is compared exactly and untrimmed. Example: w1=10, w2=???, w3=8 skips the
				// first two pairs, but 10 > 8 fails the third and null is returned.
				if (!w1.getText().equals("???") && !w2.getText().equals("???")) {
					if (!(Tools.getDouble(w1.getText()) <= Tools.getDouble(w2.getText()))) {
						weightCheck = false;
					}
				}
				if (!w2.getText().equals("???") && !w3.getText().equals("???")) {
					if (!(Tools.getDouble(w2.getText()) <= Tools.getDouble(w3.getText()))) {
						weightCheck = false;
					}
				}
				if (!w1.getText().equals("???") && !w3.getText().equals("???")) {
					if (!(Tools.getDouble(w1.getText()) <= Tools.getDouble(w3.getText()))) {
						weightCheck = false;
					}
				}

				if (!weightCheck) {
					return null;
				}

				restriction.setWeight(0, Tools.getDouble(w1.getText()));
				restriction.setWeight(1, Tools.getDouble(w2.getText()));
				restriction.setWeight(2, Tools.getDouble(w3.getText()));
			} else {
				// If the checkbox isn't selected, the values are all set to -2.
				restriction.setUseWeights(false);
				restriction.setWeight(0, -2);
				restriction.setWeight(1, -2);
				restriction.setWeight(2, -2);
				restriction.setSeparation(-2);
			}

			// --------------------
			// ID.
			// --------------------
			restriction.setId(Tools.removeInvalidCharacters(id.getText()));

			// Return modified (or unmodified) Restriction
			return restriction;

		} catch (Exception ex) {
			// If the restriction is corrupted it will be unable to take the information the user
			// entered. Therefore an error will be shown and null is returned.
			Tools.error(
					"An internal error occured in the program.The Restriction might now be damaged.\n\n" + ex.toString(),
					this);
			return null;
		}
	}

	/**
	 * Reads the textfields in this panel and returns them
	 * 
	 * @return All the textfields in this panel in a sequential order
	 */
	public String getTotalText() {
		// The layout is the ID, then "00", then the height, then separation and w1 to w3.
		// Unchecked sections add "-2" text whatever is typed, e.g. ID "A" with both boxes off
		// gives "A00-2-2-2-2-2".
		String totalText = id.getText().trim();
		totalText += "00";
		if (cHeight.isSelected()) {
			totalText += height.getText().trim();
		} else {
			totalText += "-2";
		}
		if (cWeight.isSelected()) {
			totalText += separation.getText().trim();
			totalText += w1.getText().trim();
			totalText += w2.getText().trim();
			totalText += w3.getText().trim();
		} else {
			totalText += "-2-2-2-2";
		}

		return totalText;
	}
}
