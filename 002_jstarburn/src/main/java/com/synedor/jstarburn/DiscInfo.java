package com.synedor.jstarburn;

import java.util.List;
import java.util.Vector;

/**
 * Describes the disc in one drive. The type and the writable and blank flags are fixed when it is
 * built, but space, TOC and speeds are queried again through the burner on every call.
 */
public class DiscInfo {
	
	public final static int DISC_TYPE_UNKNOWN 		= 0;
	public final static int DISC_TYPE_CDROM 		= 1;
	public final static int DISC_TYPE_CDR 			= 2;
	public final static int DISC_TYPE_CDRW 			= 3;
	public final static int DISC_TYPE_DVDROM 		= 4;
	public final static int DISC_TYPE_DVDR 			= 5;	
	public final static int DISC_TYPE_DVDRAM 		= 6;
	public final static int DISC_TYPE_DVDRWRO 		= 7;
	public final static int DISC_TYPE_DVDRWSR 		= 8;
	public final static int DISC_TYPE_DVDPLUSRW 	= 9;
	public final static int DISC_TYPE_DDCDROM 		= 10;
	public final static int DISC_TYPE_DDCDR 		= 11;
	public final static int DISC_TYPE_DDCDRW 		= 12;
	public final static int DISC_TYPE_DVDPLUSR 		= 13;
	/**
	 * Absence of a disc is reported as one more type value, so a caller holding an instance must
	 * still check for this before treating it as media.
	 */
	public final static int DISC_TYPE_NO_MEDIA 		= 14;
	public final static int DISC_TYPE_DVDPLUSR_DL 	= 15;	
	public final static int DISC_TYPE_DVDR_DL 		= 16;
	public final static int DISC_TYPE_BDROM 		= 17;
	public final static int DISC_TYPE_BDR 			= 18;
	public final static int DISC_TYPE_BDRE 			= 19;
	public final static int DISC_TYPE_HDDVDROM 		= 20;
	public final static int DISC_TYPE_HDDVDR 		= 21;
	public final static int DISC_TYPE_HDDVDRW 		= 22;

	private int type;
	private boolean isWritable;
	private boolean isBlank;
	private JStarBurnBurnerGrabber burner;	
	
	//temporarily reference used to store a toc read for the disc
	private List tempToc = null;
	
	//temporary reference for the speeds read
	private Vector readSpeeds = null;
	private Vector writeSpeeds = null;
	
	protected DiscInfo(int type, boolean isWritable, boolean isBlank, JStarBurnBurnerGrabber burner) { 
		this.type = type;
		this.isWritable = isWritable;
		this.burner = burner;
		this.isBlank = isBlank;
	}
	
	public int getType() {
		return type;
	}
	
	public boolean isWritable() {
		return isWritable;
	}
	
	public long getFreeSpace() throws JStarBurnException {
		return burner.getDiscFreeSpace();
	}

	public long getUsedSpace() throws JStarBurnException {
		return burner.getDiscUsedSpace(); 
	}
	
	public boolean isBlank() {
		return isBlank;
	}

	/**
	 * Returns null if the burner adds no entries. Entries are appended and never cleared, so a
	 * second call adds the TOC again after the first.
	 */
	public List readToc() throws JStarBurnException {
		burner.getDiscToc(this);
		return tempToc;
	}
	
	//populates the toc list with TOCEntry objects
	protected void addTocEntry(int trackNumber, long size, boolean isData) {
		if (tempToc == null) {
			tempToc = new Vector();
		}
		tempToc.add(new TOCEntry(trackNumber, size, isData));
	}
	
	/**
	 * Assumes the target list is not null; calling this outside getReadSpeeds or getWriteSpeeds
	 * throws a NullPointerException.
	 */
	protected void addSpeed(int speedInKbs, String speedX, boolean readSpeed) {		 
		
		RWSpeed speed;
		speed = new RWSpeed();		
		speed.speedInKBps = speedInKbs;
		speed.speedX = speedX;
		
		if (readSpeed) {
			//add it to the read speeds list
			readSpeeds.add(speed);
		} else {
			//add it to the write speeds list
			writeSpeeds.add(speed);			 	   	
		}
	}
	
	/**
	 * An inner class, not static, so each instance is tied to the DiscInfo that created it.
	 */
	public class RWSpeed {
		public int speedInKBps;
		public String speedX;
	}
	
	/**
	 * Clearing before the query keeps old results from mixing in, but the same Vector is returned
	 * each time, so a list held from an earlier call is emptied and refilled.
	 */
	public Vector getReadSpeeds() throws JStarBurnException {
		if (readSpeeds == null) {
			readSpeeds = new Vector();
		}
		readSpeeds.clear();
		burner.getSpeeds(this, true);
		return readSpeeds;
	}
	
	public Vector getWriteSpeeds() throws JStarBurnException {
		if (writeSpeeds == null) {
			writeSpeeds = new Vector();
		}		
		writeSpeeds.clear();		
		burner.getSpeeds(this, false);
		return writeSpeeds;
		
	}
	
	public class TOCEntry {
		
		private int trackNumber;
		private long size;
		private boolean isData;
		
		protected TOCEntry(int trackNumber, long size, boolean isData) {
			this.size = size;
			this.trackNumber = trackNumber;
			this.isData = isData;
		}
		
		public int getTrackNumber() {
			return trackNumber;
		}
		
		public long getSize() {
			return size;
		}
		
		public boolean isData() {
			return isData;
		}
		
	}

}
