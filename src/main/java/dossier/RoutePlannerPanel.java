package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * One tab of the RoutePlanner, for one highway. The user chooses a start and an end obstacle and,
 * each behind a check box, an entry and an exit branch; "Add Route" hands the Route to the
 * RoutePlanner. The choices list the highway's items in list order, so a choice's index is the
 * item's position in the highway.
 */
public class RoutePlannerPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = -1841658045367418276L;

	private Highway highway;
	private RoutePlanner parent;
	private JComboBox<String> start, end, entry, exit;
	private JCheckBox useEntry, useExit;
	private MyButton addRoute;

	public RoutePlannerPanel(Highway highway, RoutePlanner parent) {
		setLayout(null);
		this.highway = highway;
		this.parent = parent;
		// Registers this panel with its highway, so the Editor can refresh it.
		highway.setRoutePlannerPanel(this);

		add(new MyLabel("Start obstacle:", 20, 20, 200, 20));
		start = new JComboBox<String>();
		start.setBounds(20, 45, 450, 25);
		add(start);
		add(new MyLabel("End obstacle:", 20, 85, 200, 20));
		end = new JComboBox<String>();
		end.setBounds(20, 110, 450, 25);
		add(end);
		useEntry = new JCheckBox("Entry branch:");
		useEntry.setBounds(20, 160, 200, 20);
		add(useEntry);
		entry = new JComboBox<String>();
		entry.setBounds(20, 185, 450, 25);
		add(entry);
		useExit = new JCheckBox("Exit branch:");
		useExit.setBounds(20, 235, 200, 20);
		add(useExit);
		exit = new JComboBox<String>();
		exit.setBounds(20, 260, 450, 25);
		add(exit);

		addRoute = new MyButton("Add Route", 150, 320, 200, 40, this);
		add(addRoute);
	}

	/** Reloads the choices from the highway. */
	public void updatePanel() {
		start.removeAllItems();
		end.removeAllItems();
		entry.removeAllItems();
		exit.removeAllItems();
		for (Obstacle o = highway.getFirstObstacle(); o != null; o = (Obstacle) o.getNext()) {
			String s = o.getType() + " " + o.getDescription() + ", km " + Tools.toText(o.getKm()) + ", IDs: "
					+ o.getLeft().getId() + " / " + o.getRight().getId();
			start.addItem(s);
			end.addItem(s);
		}
		for (Branch b = highway.getFirstBranch(); b != null; b = (Branch) b.getNext()) {
			String s = b.getDescription() + ", km " + Tools.toText(b.getKm()) + ", ID: " + b.getRestriction().getId();
			entry.addItem(s);
			exit.addItem(s);
		}
	}

	/** Clears the choices. */
	public void nullify() {
		start.setSelectedIndex(-1);
		end.setSelectedIndex(-1);
		entry.setSelectedIndex(-1);
		exit.setSelectedIndex(-1);
		useEntry.setSelected(false);
		useExit.setSelected(false);
	}

	public void actionPerformed(ActionEvent e) {
		parent.addRoute(new Route(highway, highway.getObstacle(start.getSelectedIndex()),
				highway.getObstacle(end.getSelectedIndex()), useEntry.isSelected(),
				highway.getBranch(entry.getSelectedIndex()), useExit.isSelected(), highway.getBranch(exit.getSelectedIndex())));
	}
}
