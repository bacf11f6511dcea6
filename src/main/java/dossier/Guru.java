/*
 * Main window: builds every screen around one shared Trip, loads the highway data from disk and
 * swaps screens in as content panes on request. If loading fails, a factory reset reloads from a
 * reset backup file, and the program exits if that fails too. process classifies every restriction
 * a trip passes as normal, exclusive, extraordinary, unknown or crash by comparing its height and
 * weight limits with the vehicle, then shows the Report on the output screen.
 */
package dossier;

public class Guru extends MyFrame{

	private static final long serialVersionUID = -7589416400666234047L;
	
//PANELS
	private MainMenu mainMenu;
	private Management management;
	private TripSetup tripSetup;
	public RoutePlanner routePlanner;
	public Editor editor;
	private OutputScreen outputScreen;
	private AboutProgram aboutProgram;
	
//DATA
	private Trip trip;
	public FileManager fileManager;
	public HighwaySystem highwaySystem;
	
	public Guru(){
		super("Navigator");
		setSize(800,600);
		centerPosition();
		setResizable(false);
		trip = new Trip();
		
		//Initialization of every panel
		mainMenu=new MainMenu(this);
		management=new Management(this);
		tripSetup=new TripSetup(this, trip);
		routePlanner = new RoutePlanner(this, trip);
		editor = new Editor(this);
		outputScreen = new OutputScreen(this);
		aboutProgram = new AboutProgram(this);
		fileManager = new FileManager();
		// createPanels runs only once highwaySystem is set; factoryReset keeps the same order.
		try{
		highwaySystem = fileManager.initialize();
		editor.createPanels();
		routePlanner.createPanels();
		} catch(Exception ex){
			Tools.error("LAUNCH FAILED!\n\nThe launching of the program failed. This could be the result of\ndamaged initialization files. An emergency re-initialization\nwill now take place and you willbe redirected to the\nmain menu screen.\n" + ex.getMessage() + "\nThe program will continue with a factory reset.", this);
			factoryReset();
		}
		setScreen(Screens.MAIN_MENU);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setVisible(true);	
	}
	
	//method to reset the program in case of emergency
	public void factoryReset(){
		try{
			Append reseter = new Append();
			reseter.open("FactoryResetBackupFile", false);
			// Backup layout: record length 300, then 0 highways, so no highway lines follow.
			reseter.write("300");
			reseter.write("0");
			reseter.close();
			highwaySystem = fileManager.loadBackup("src/main/resources/data/FactoryResetBackupFile");
			editor.createPanels();
			routePlanner.createPanels();
		} catch(Exception ex){
			Tools.error("An ultimately fatal error occured. Please\ndo not run this program again and\ncontact the main developer at\nmaintainer@navigator.example\nfor further assistance.", this);
			System.exit(64);
			}
	}
	
	//method for switching screens in the program
	public void setScreen(Screens id){
		switch(id){
			case MAIN_MENU:
				setContentPane(mainMenu);
				break;
			case EDITOR:
				setContentPane(editor);
				break;
			case MANAGEMENT:
				setContentPane(management);
				break;
			case ROUTE_PLANNER:
				setContentPane(routePlanner);
				break;
			case TRIP_SETUP:
				setContentPane(tripSetup);
				break;
			case OUTPUT_SCREEN:
				setContentPane(outputScreen);
				break;
			case ABOUT_PROGRAM:
				setContentPane(aboutProgram);
				break;
		}
		validate();
	}

	public static void main(String[] args) {
		new Guru();
	}
	
// REP METHOD
	
	//rep solver, creates an instance of class Report, and assesses every single segment of every single route on the represented
	//trip and assesses the difficulty of traveling on the segment, as well as searching for a possibility of a crash. Then the
	//report is loaded to the output screen
	public void process(){
		Report report = new Report();
		for(Route route=(Route)trip.getFirst();route!=null;route=(Route)route.getNext()){
			// An entry branch's restriction is checked before the route's obstacles and an exit
			// branch's after them.
			if(route.isUseEntryBranch()) assess(report, route.getEntry().getRestriction());
				// Direction true walks forward with getNext and reads each obstacle's right lane;
				// otherwise it walks back with getPrevious and reads the left lane. The end check
				// follows the assessment, so the end obstacle is included; if end is never met,
				// the walk stops at the end of the list.
				if(route.getDirection()){
					for(Obstacle obstacle=route.getStart();obstacle!=null;obstacle=(Obstacle)obstacle.getNext()){
						assess(report, obstacle.getRight());
						if(obstacle==route.getEnd()) break;
					}
				}
				else{
					for(Obstacle obstacle=route.getStart();obstacle!=null;obstacle=(Obstacle)obstacle.getPrevious()){
						assess(report, obstacle.getLeft());
						if(obstacle==route.getEnd()) break;
					}
				}
			if(route.isUseExitBranch()) assess(report, route.getExit().getRestriction());
		}
	outputScreen.loadScreen(report, trip);
	setScreen(Screens.OUTPUT_SCREEN);
	}
	
	//central solver
	private void assess(Report report, Restriction restriction){
		String statusHeight = "", statusWeight = "";
		if(restriction.isUseHeights()) statusHeight = assessHeight(restriction);	
		if(restriction.isUseWeights()) statusWeight = assessWeights(restriction);
		String id = restriction.getId();
		if(id.equals("")) id="Unknown ID";
		
		// The order sets priority: CRASH from either check wins, then UNKNOWN from either, then
		// the weight class. A skipped check leaves "" and adds nothing, so with only the height
		// check on and a NORMAL result the id goes under normal.
		if(statusWeight.equals("CRASH")||statusHeight.equals("CRASH")) report.crash+=id + ", ";
		else if(statusWeight.equals("UNKNOWN")||statusHeight.equals("UNKNOWN")) report.unknown+=id + ", ";
		else if(statusWeight.equals("EXCLUSIVE")) report.exclusive+=id + ", ";
		else if(statusWeight.equals("EXTRAORDINARY")) report.extraordinary+=id + ", ";
		else report.normal+=id + ", ";
	}
	
	//height solver
	private String assessHeight(Restriction restriction){
		// -1 means no height is known. Clearance must be strictly above the trip height, so equal
		// values give CRASH.
		if(restriction.getHeight()!=-1){
			if(restriction.getHeight()>trip.getHeight()) return "NORMAL";
			else return "CRASH";
		}
		else return "UNKNOWN";
	}
	
	//weight solver
	private String assessWeights(Restriction restriction){
		// The first axle alone is a group too: the window below never holds it by itself.
		double max = trip.getWeight()[0], next = 0;
		int start = 0;
		int end = 0;
		if(restriction.getSeparation()==-1) max = trip.getTotalWeight();
		else{
			// Window over the axle gaps: gaps start..end are weighed with axles start..end+1.
			// While the gaps fit the limit the window grows; otherwise it drops its first gap.
			// Example: weights 5, 8, 7, gaps 2, 3, limit 4 give 5+8=13, then gaps 2+3=5 exceed the
			// limit so start moves, then 8+7=15, so max is 15.
			while(end < trip.getSeparation().length){
				if(sum(trip.getSeparation(), start, end) <= restriction.getSeparation()){
					next = sum(trip.getWeight(), start, end+1);
					if(next > max) max = next;
					end++;
				}
				else{
					start++;
				}
			}
		}
		return compareWeights(restriction, max, 0);
	}
	
	/**
	 * Tries the three limit levels in order; the first present limit strictly above max gives
	 * NORMAL, EXCLUSIVE or EXTRAORDINARY. A missing limit (-1), or a level 0 or 1 limit not above
	 * max, moves on; a level 2 limit not above max gives CRASH, and running out of levels gives
	 * UNKNOWN. Example: limits 10, 20, none with max 15 give EXCLUSIVE; limits 10, 12, 14 give
	 * CRASH.
	 */
	private String compareWeights(Restriction restriction, double max, int level){
		if(level < 3){
			if(restriction.getWeight(level) != -1){
				if(restriction.getWeight(level) > max){
					switch(level){
					case 0:
						return "NORMAL";
					case 1:
						return "EXCLUSIVE";
					case 2:
						return "EXTRAORDINARY";
					}
				}
				else if(level==2) return "CRASH";
			}
			level++;
			return compareWeights(restriction, max, level);
		}
		else return "UNKNOWN";
	}
	
	//calculator for the weight solver
	private double sum(double[] array, int start, int end){
		double sum = 0;
		for(;start<=end;start++) sum+=array[start];
		return sum;
	}

	/**
	 * Clears the shared trip first, then the screens that show it, and returns to the main menu.
	 */
	public void exitTripSetupMode() {
		trip.nullify();
		routePlanner.refreshRoutes();
		routePlanner.nullify();
		tripSetup.nullify();
		setScreen(Screens.MAIN_MENU);
	}
}
