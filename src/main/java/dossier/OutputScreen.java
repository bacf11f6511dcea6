package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Displays the generated Report to the user. Has a JTextArea that contains the report. There are
 * three buttons, one to export the report in PDF format (using PDFWriter), one that takes the user
 * back to the RoutePlanner and one that finishes up the trip. The text from the report is taken
 * from the report's toString() method. fileManager saves all the information contained in the
 * report.
 *
 */
public class OutputScreen extends BasePanel implements ActionListener {
	private static final long serialVersionUID = -922903103764856727L;

	// Report and link to global Trip
	private Guru guru;
	private Report report;
	private Trip trip;

	// Buttons
	private MyButton backButton, export, done;
	// JTextArea and JScrollerPane that set the report text
	private JTextArea textArea;
	private JScrollPane scrollPane;
	// JFileChooser for the user to place the PDF
	private JFileChooser chooser;

	public OutputScreen(Guru guru) {

		this.guru = guru;

		// Set the FileChooser for choosing folders only
		chooser = new JFileChooser();
		// Only folders can be picked; the export receives a directory path, not a file name.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setMultiSelectionEnabled(false);

		// Set up the JTextArea and JScrollPane on this screen
		textArea = new JTextArea();
		textArea.setEditable(false);
		scrollPane = new JScrollPane(textArea);
		scrollPane.setBounds(20, 20, 740, 400);
		add(scrollPane);

		// Add the buttons on this screen
		backButton = new MyButton("Back to route selection", 540, 440, 220, 40, this);
		add(backButton);
		export = new MyButton("Export PDF", 280, 440, 220, 40, this);
		add(export);
		done = new MyButton("Done (Back to Main Menu)", 20, 440, 220, 40, this);
		add(done);

	}

	/**
	 * Loads a generated Report instance and fills the JTextArea with that text
	 * 
	 * @param report
	 *            Report from which to obtain information.
	 * @param trip
	 *            Trip the report belongs to.
	 */
	public void loadScreen(Report report, Trip trip) {
		// Assign report and trip
		this.report = report;
		this.trip = trip;
		// Fill the JTextArea
		textArea.setText(this.report.toString());
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		/*
		 * BACK BUTTON
		 */
		if (e.getSource() == backButton) {
			// Going back keeps the current report and trip, so returning to this screen still
			// shows them.
			guru.setScreen(Screens.ROUTE_PLANNER);
		}
		/*
		 * EXPORT BUTTON
		 */
		if (e.getSource() == export) {

			// If the user selects a file
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {

				try {
					// Export PDF
					guru.fileManager.output(report, trip);
					// exportPDF receives the selected directory's absolute path.
					PDFWriter.exportPDF(chooser.getSelectedFile().getAbsolutePath());
					Tools.message("Export complete\n\nFile saved to: " + chooser.getSelectedFile().getAbsolutePath(), this);
				} catch (Exception ex) {
					Tools.error("Export failed!\n\n" + ex.toString(), this);
				}

			}

		}
		/*
		 * DONE BUTTON
		 */
		if (e.getSource() == done) {
			if (Tools
					.confirm(
							"Once you are done, the information about the vehicle,company and routes will vanish.\nAre you really done?",
							this)) {
				// Leaving trip setup happens only after the user confirms; cancelling keeps every
				// entered value.
				guru.exitTripSetupMode();
			}
		}

	}
}
