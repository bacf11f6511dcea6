/*
 * Keeps the highway data on disk and turns it into a HighwaySystem. HIGHWAYS.BASE holds the record
 * length, the number of highways and their names; each highway has a .OBST and a .BRAN file of
 * fixed-length records, edited through the shared DirectAccessFile, which each method opens and
 * closes again. The static recordLength is set by initialize or loadBackup and used by every later
 * open, so one of them has to run first. Backups are plain text that loadBackup spreads back into
 * these files and saveBackupFile writes from memory.
 */
package dossier;

public class FileManager{
	
	//filereaders & writers
	private Reader reader;
	private Append append;
	private DirectAccessFile direct, directB;
	/**
	 * Width of one record in every .OBST and .BRAN file, and the limit a backup line may reach in
	 * loadBackup.
	 */
	public static int recordLength;
	
	public FileManager(){
		reader=new Reader();
		append=new Append();
		direct=new DirectAccessFile();
		directB=new DirectAccessFile();
	}

	public void deleteObstacle(String highwayName, long index) throws Exception{
		delete(highwayName + ".OBST", index);
	}
	
	public void deleteBranch(String highwayName, long index) throws Exception{
		delete(highwayName + ".BRAN", index);
	}
		
	//util method for deleteObstacle & deleteBranch
	public void delete(String filePath, long index) throws Exception{
		// The index counts records from 0 within the file, as initialize numbers them when it
		// reads it.
		direct.openFile(filePath, recordLength);
		direct.delete(index);
		direct.close();
	}
	
	public void updateObstacle(String highwayName, String update, long index) throws Exception{
		update(highwayName + ".OBST", update, index);
	}
	
	public void updateBranch(String highwayName, String update, long index) throws Exception{
		update(highwayName + ".BRAN", update, index);
	}

	//util for updateObstacle & updateBranch
	public void update(String filePath, String update, long index) throws Exception{
		direct.openFile(filePath, recordLength);
		try{
			direct.writeTo(update, index);
		}finally{
			direct.close();
		}
	}
	
	public void insertObstacle(String highwayName, String obstacle, long index) throws Exception{
		insert(highwayName + ".OBST", obstacle, index);
	}
	
	public void insertBranch(String highwayName, String branch, long index) throws Exception{
		insert(highwayName + ".BRAN", branch, index);
	}

	public void insert(String filePath, String text, long index) throws Exception{
		direct.openFile(filePath, recordLength);
		try{
			direct.insert(text, index);
		}finally{
			direct.close();
		}
	}
	
	/**
	 * Reads the base file for names, then each highway's obstacle records and then its branch
	 * records in file order, numbering each by its record position j. The system is checked only
	 * after every file is read; an invalid one raises an exception instead of being returned.
	 */
	public HighwaySystem initialize() throws Exception{
		HighwaySystem highwaySystem = new HighwaySystem();
		reader.openFile("HIGHWAYS.BASE");
		recordLength=Integer.parseInt(reader.nextLine());
		int limiti=Integer.parseInt(reader.nextLine());
		for (int i = 0; i < limiti; i++) {
			String name = reader.nextLine();
			Highway highway = new Highway(name);
			direct.openFile(name + ".OBST", recordLength);
			int limitj = (int)direct.getRecordNumber();
			for(int j=0;j<limitj;j++){
				highway.addToEnd(Tools.parseObstacle(direct.read(j),j));
			}
			direct.close();
			direct.openFile(name+".BRAN", recordLength);
			limitj=(int)direct.getRecordNumber();
			for(int j=0;j<limitj;j++){
				highway.addToEnd(Tools.parseBranch(direct.read(j),j));
			}
			direct.close();
			highwaySystem.addToEnd(highway);
		}
		reader.close();
		if(!Tools.validateHighwaySystem(highwaySystem)) throw new Exception("The backup file contains invalid data.");
		return highwaySystem;
	}
	
	public HighwaySystem loadBackup(String filePath) throws Exception{
		reader.openAbs(filePath);
		append.open("HIGHWAYS.BASE", false);
		// The files are closed even when a line fails, so the caller can rewrite them from another backup.
		try{
		recordLength=Integer.parseInt(reader.nextLine());
		int limiti=Integer.parseInt(reader.nextLine());
		append.write(recordLength + "");
		append.write(limiti + "");
		// Backup layout per highway: its name, then a count, then that many records of both kinds
		// mixed; records typed VETVA go to the branch file and all others to the obstacle file.
		for(int i=0;i<limiti;i++){
		String name = reader.nextLine();
		append.write(name);
		direct.openFile(name + ".OBST", recordLength);
		direct.resetFile();
		directB.openFile(name + ".BRAN", recordLength);
		directB.resetFile();
		try{
		int limitj=Integer.parseInt(reader.nextLine());
		for(long j=0;j<limitj;j++){
			String s = reader.nextLine();
			// A record whose UTF length exceeds recordLength cannot fit one slot, so the load
			// stops with an exception.
			if(Tools.getUTFLength(s) > recordLength) throw new Exception();
			if(Tools.getType(s).equals("VETVA")) directB.append(s);
			else direct.append(s);
		}
		}finally{
		direct.close();
		directB.close();
		}
		}
		}finally{
		append.close();
		reader.close();
		}
		// Rereads everything just written, so the returned system has also passed initialize's
		// validation.
		return initialize();
	}
	
	public void saveBackupFile(String filePath, HighwaySystem highwaySystem) throws Exception{
		append.openAbs(filePath, false);
		append.write(recordLength+"");
		append.write(highwaySystem.getHighways()+"");
		// Writes the layout loadBackup reads: one combined count, then all obstacles, then all
		// branches, which loadBackup sorts back by type.
		for(Highway h=(Highway)highwaySystem.getFirst();h!=null;h=(Highway)h.getNext()){
			Obstacle o=h.getFirstObstacle();
			Branch b=h.getFirstBranch();
			append.write(h.getName());
			append.write((h.getBranches()+h.getObstacles())+"");
			for(;o!=null;o=(Obstacle)o.getNext()) append.write(Tools.toRecord(o));
			for(;b!=null;b=(Branch)b.getNext()) append.write(Tools.toRecord(b));
		}
		append.close();
	}
	
	public void updateBaseFile(HighwaySystem highwaySystem) throws Exception{
		// Rewrites only the index of names; the per-highway record files are left as they are.
		append.open("HIGHWAYS.BASE", false);
		Highway h=(Highway)highwaySystem.getFirst();
		append.write(recordLength+"");
		append.write(highwaySystem.getHighways()+"");	
		for(;h!=null;h=(Highway)h.getNext()) append.write(h.getName());
		append.close();
	}
	
	public void nullify(String highwayName) throws Exception{
		direct.openFile(highwayName + ".OBST", recordLength);
		direct.resetFile();
		direct.close();
		direct.openFile(highwayName + ".BRAN", recordLength);
		direct.resetFile();
		direct.close();
	}
	
	public void output(Report report, Trip trip) throws Exception{
		// Interleaves the template lines of loader.txt with six values: seven template lines
		// around the company, the date and the normal, exclusive, extraordinary and unknown lists.
		append.openAbs("src/main/resources/FileData/input.xml", false);
		reader.openAbs("src/main/resources/FileData/loader.txt");
		append.write(reader.nextLine());
		append.write(trip.getCompany());
		append.write(reader.nextLine());
		append.write(trip.getDate());
		append.write(reader.nextLine());
		append.write(report.normal);
		append.write(reader.nextLine());
		append.write(report.exclusive);
		append.write(reader.nextLine());
		append.write(report.extraordinary);
		append.write(reader.nextLine());
		append.write(report.unknown);
		append.write(reader.nextLine());
		append.close();
		reader.close();
	}

	public void saveEmergencyBackup(HighwaySystem highwaySystem) throws Exception {
		saveBackupFile("EMERGENCYBACKUPFILE.BACKUP", highwaySystem);
	}

}
