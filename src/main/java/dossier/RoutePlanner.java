package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * On this part of the program, the user selects which routes the Truck will use. There are several
 * tabs, each for one Highway, each holding a RoutePlannerPanel. Selected routes are added to the
 * Trip and listed in a JList. The Delete button deletes the route selected in that list, the Back
 * button returns to the trip setup and the Process button processes the Trip.
 *
 */
public class RoutePlanner extends BasePanel implements ActionListener {

  private static final long serialVersionUID = -4061517438059849320L;
  private Guru guru;
  private Trip trip;

  // The trip screen will contain several components:
  // 1. TabbedPane holder
  // 2. A process button
  // 3. A delete button
  // 4. A back button
  // 5. A route list (JList) (will not be editable -- only uneditable info).
  private JTabbedPane tabbedPane;
  private MyButton delete, process, back; // Buttons
  private JScrollPane routeScroller;
  private JList routes;

  // This will be the container for the individual RoutePlannerPanels
  private RoutePlannerPanel[] routePlannerPanels;

  /**
   * trip is held by reference; routes are added to and deleted from the shared Trip.
   */
  public RoutePlanner(Guru guru, Trip trip) {
    this.trip = trip;
    this.guru = guru;

    tabbedPane = new JTabbedPane();
    tabbedPane.setBounds(20, 20, 500, 520);
    tabbedPane.setVisible(true);
    add(tabbedPane);

    process = new MyButton("Process", 560, 480, 180, 60, this);
    add(process);
    delete = new MyButton("Delete", 560, 250, 180, 30, this);
    add(delete);
    back = new MyButton("Back", 560, 300, 180, 30, this);
    add(back);

    routes = new JList();
    routeScroller = new JScrollPane(routes);
    routeScroller.setBounds(540, 40, 220, 200);
    routeScroller.setVisible(true);
    add(routeScroller);

  }

  /**
   * This function will generate the tabbedPane held on the menu. It will generate a tab for each of
   * the highways in the system. The tab will have a RoutePlannerPanel inside them. The best way to
   * use this method is when the highwaySystem already is filled with highways.
   */
  public void createPanels() {
    // Old tabs are removed first so rebuilding, e.g. after a backup is loaded, does not duplicate
    // them.
    tabbedPane.removeAll();
    // The array is sized by getHighways(), but the loop walks the linked list. The two counts must
    // match, or the index overruns or leaves null slots that updatePanels dereferences.
    routePlannerPanels = new RoutePlannerPanel[guru.highwaySystem.getHighways()];
    // Point to the first highway
    Highway temp = (Highway) guru.highwaySystem.getFirst();
    int loop = 0;
    // Stop when you reach the end.
    while (temp != null) {
      // For each of the highways, add a new panel to the tabbedPane
      // Pass the parent to the environment so that it can be updated.
      routePlannerPanels[loop] = new RoutePlannerPanel(temp, this);
      tabbedPane.add(routePlannerPanels[loop], temp.getName());
      // Move to the next highway
      temp = (Highway) temp.getNext();
      loop++;
    }
    updatePanels();
  }

  /**
   * Simply updates each of the RoutePlannerPanels on the routePlannerPanels variable.
   */
  public void updatePanels() {
    // createPanels must run first; until then routePlannerPanels is null and this throws
    // NullPointerException.
    for (int i = 0; i < routePlannerPanels.length; i++) {
      routePlannerPanels[i].updatePanel();
    }
  }

  /**
   * Adds a route to the dossier.Trip
   * 
   * @param route Route to the added to the Trip
   */
  public void addRoute(Route route) {
    try{
    	// The list is refreshed only when the route was accepted; on failure it stays unchanged.
    	trip.addRoute(route);
    	refreshRoutes();
    } catch(Exception ex) {
    	// Chances are the user entered a wrong branch
    	Tools.error(ex.toString()+"Invalid information entered.", this);
    }
  }

  /**
   * This function whill rebuild the planned routes JList from the routes in the Trip.
   */
  public void refreshRoutes() {
    // getRoutes() must equal the number of routes in the list, as with the highway count above.
    Object[] o = new Object[trip.getRoutes()];
    Route temp = (Route) trip.getFirst();
    int i = 0;
    while (temp != null) {
      // Example: highway "A1" with start right ID "X" and end left ID "Y" shows "A1 -- From:X
      // To:Y".
      o[i] = temp.getHighway().getName()+" -- From:"+ temp.getStart().getRight().getId()+
      " To:"+temp.getEnd().getLeft().getId();
      temp = (Route) temp.getNext();
      i++;
    }
    // List index i is the i-th route in Trip order, which Delete relies on when it maps the
    // selection back to a route.
    routes.setListData(o);
    validate();
  }

  /**
   * This method handles all the button events on the RoutePlanner.
   */
  public void actionPerformed(ActionEvent e) {
    
    /*
     *  Back button.
     */
    if (e.getSource() == back) {
      guru.setScreen(Screens.TRIP_SETUP);
    }
    
    /*  --------------------------------------------
     *  Delete Button.
     *  --------------------------------------------
     *  
     *  Deletes the route selected in the Route list on the right hand side.
     */
    if (e.getSource() == delete) {
      try{
    	// With nothing selected, getSelectedIndex returns -1. Any exception here is reported as an
    	// invalid selection.
    	trip.delete(trip.getRoute(routes.getSelectedIndex()));
        refreshRoutes();
      } catch(Exception ex) {
    	// No valid route was selected
    	Tools.error("Please select a valid route.", this);
      } 
    }
    
    /*
     *  Process Button
     */
    if (e.getSource() == process) {
      guru.process();
    }
  }
 
  /**
   * Like updatePanels, this needs createPanels to have run.
   */
  public void nullify(){
    for(int i = 0; i < routePlannerPanels.length; i++){
      routePlannerPanels[i].nullify();
    }
  }
}
