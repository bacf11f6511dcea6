package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Allows the user to edit a Branch or an Obstacle in the editor. There is only one Prompt, hidden
 * but constantly available. When the user decides to perform an action on a Branch, the
 * information is first gathered from the Branch and filled into the Prompt, where the user is free
 * to modify the properties. When the user presses Save or Cancel, the parent Editor is notified.
 * 
 * The Prompt contains very simple text inputs and check boxes. The height and weight part have
 * their own Panel and can be separately enabled/disabled. All information is automatically filled
 * in and it is up to the user to maintain the integrity of the information.
 *
 */
public class Prompt extends MyFrame implements ActionListener {
	private static final long serialVersionUID = -8993623250858158633L;

	private Editor parent;

	/**
	 * left and right show an Obstacle's two Restrictions, and single shows a Branch's one;
	 * setScreen keeps only one set visible.
	 */
	public PromptPanel single, left, right;

	/**
	 * obstacle and branch hold the last item passed to toPrompt. Loading one never clears the
	 * other, so both can be set at once.
	 */
	public Obstacle obstacle;
	public Branch branch;

	private MyButton exit, save;

	// Textfields for general information about the Branch/Obstacle
	public MyTextField description, km;
	public double kmDouble;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Editor that is notified when the Prompt is saved or cancelled.
	 */
	public Prompt(Editor parent) {

		super("Prompt");
		setSize(730, 500);
		centerPosition();

		setLayout(null);
		this.parent = parent;

		// ----------------------
		// Set up the PromptPanels
		// ----------------------
		single = new PromptPanel("Branch");
		// single spans x 175 to 515 and overlaps both left (0 to 340) and right (360 to 700),
		// which is why the two sets are never shown together.
		single.setBounds(175, 80, 340, 220);
		this.getContentPane().add(single);
		left = new PromptPanel("Left");
		left.setBounds(0, 80, 340, 220);
		this.getContentPane().add(left);
		right = new PromptPanel("Right");
		right.setBounds(360, 80, 340, 220);
		this.getContentPane().add(right);

		// ----------------------
		// Textfields
		// ----------------------
		description = new MyTextField(150, 10, 500, 20);
		km = new MyTextField(150, 40, 500, 20);
		add(new MyLabel("Description:", 30, 10, 100, 20));
		add(new MyLabel("Kilometer:", 30, 40, 100, 20));
		add(description);
		add(km);

		// ----------------------
		// Label warning
		// ----------------------
		add(new MyLabel(
				"WARNING! Invalid characters (\";\", \"<\" and \">\") will be removed from the IDs and the description!",
				80, 330, 560, 20));

		// ----------------------
		// Buttons
		// ----------------------
		exit = new MyButton("Cancel", 200, 370, 140, 30, this);
		save = new MyButton("Save", 360, 370, 140, 30, this);
		this.getContentPane().add(save);
		this.getContentPane().add(exit);

		// The window's close button does nothing, so the Editor is notified only through Save or
		// Cancel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// The one Prompt is created hidden and reused for every edit.
		setVisible(false);

	}

	/**
	 * Sets which set of panels is visible.
	 * 
	 * @param screen
	 *            if true, 2 panels will be visible - Left, Right. If false, one panel (Branch) will
	 *            be visible.
	 */
	private void setScreen(boolean screen) {
		right.setVisible(screen);
		left.setVisible(screen);
		single.setVisible(!screen);
	}

	/**
	 * Fills all the panels with information from the passed Obstacle
	 * 
	 * @param obstacle
	 *            Obstacle to display and read from.
	 */
	public void toPrompt(Obstacle obstacle) throws Exception {
		// A null argument throws before any field changes, so the previous contents stay on
		// screen.
		if (obstacle != null) {
			this.obstacle = obstacle;
			setScreen(true);
			left.setPanel(obstacle.getLeft());
			right.setPanel(obstacle.getRight());
			description.setText(obstacle.getDescription());
			km.setText(Tools.toText(obstacle.getKm()));
		} else {
			throw new Exception("Obstacle submitted to Prompt.toPrompt() is null.");
		}
	}

	/**
	 * Fills the panel with information from the passed Branch
	 * 
	 * @param branch
	 *            Branch to display and read from.
	 */
	public void toPrompt(Branch branch) throws Exception {
		if (branch != null) {
			this.branch = branch;
			setScreen(false);
			single.setPanel(branch.getRestriction());
			description.setText(branch.getDescription());
			km.setText(Tools.toText(branch.getKm()));
		} else {
			throw new Exception("Branch submitted to Prompt.toPrompt() is null.");
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// --------------------
		// Cancel
		// --------------------
		if (e.getSource() == exit) {

			// Cancel reads no field; the parent decides what to discard.
			parent.exitPrompt(false);

		}
		// --------------------
		// Save
		// --------------------
		if (e.getSource() == save) {
			// Check whether the kilometer entered is correct
			try {

				// The km field is parsed first. If parsing throws, kmDouble keeps its old value,
				// the description is not cleaned and exitPrompt is not called.
				kmDouble = Tools.getDouble(km.getText().trim());
				description.setText(Tools.removeInvalidCharacters(description.getText()));

			} catch (Exception ex) {
				// The kilometer could not be read, the user will be asked to fix it
				Tools
						.error(
								"Please enter a numeric value as the kilometer or enter three questionmarks ( ??? ) if it is unknown.",
								this);
				return;
			}

			// Only the kilometre field is checked here; the panel values are left for the Editor
			// to read.
			parent.exitPrompt(true);

		}

	}

	public String getDescription() {
		return description.getText();
	}

	public double getKmDouble() {
		return kmDouble;
	}

	/**
	 * Trimmed km and description are joined with no separator, e.g. "12.5" and "Bridge" give
	 * "12.5Bridge".
	 */
	public String getTotalText() {
		return km.getText().trim() + description.getText().trim();
	}

}
