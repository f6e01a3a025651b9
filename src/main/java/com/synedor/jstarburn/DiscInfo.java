/*
 * Describes the disc in a burner and fetches its live details through the JStarBurnBurnerGrabber
 * it was built with. Type, writability and blank state are fixed when the object is built. Free
 * space, used space, next writable address, tracks and speeds are asked of the burner on each
 * call. For tracks and speeds, the burner calls back into addTocEntry or addSpeed, which fill
 * lists held here. The public methods therefore reset the list, pass this object to the burner,
 * and return what it collected.
 */
package com.synedor.jstarburn;

import java.util.List;
import java.util.Vector;

public class DiscInfo
{
	/**
	 * Codes for the type field run from 0x0000 to 0x0016, and 0x000E means no media rather than a
	 * kind of disc.
	 */
	public static final int DISC_TYPE_UNKNOWN         = 0x0000;
    public static final int DISC_TYPE_CDROM           = 0x0001;
    public static final int DISC_TYPE_CDR             = 0x0002;
    public static final int DISC_TYPE_CDRW            = 0x0003;
    public static final int DISC_TYPE_DVDROM          = 0x0004;
    public static final int DISC_TYPE_DVDR            = 0x0005;
    public static final int DISC_TYPE_DVDRAM          = 0x0006;
    public static final int DISC_TYPE_DVDRWRO         = 0x0007;
    public static final int DISC_TYPE_DVDRWSR         = 0x0008;
    public static final int DISC_TYPE_DVDPLUSRW       = 0x0009;
    public static final int DISC_TYPE_DDCDROM         = 0x000A;
    public static final int DISC_TYPE_DDCDR           = 0x000B;
    public static final int DISC_TYPE_DDCDRW          = 0x000C;
    public static final int DISC_TYPE_DVDPLUSR        = 0x000D;
    public static final int DISC_TYPE_NO_MEDIA        = 0x000E;
    public static final int DISC_TYPE_DVDPLUSR_DL     = 0x000F;
    public static final int DISC_TYPE_DVDR_DL     	  = 0x0010;
    
    public static final int DISC_TYPE_BDROM           = 0x0011;
    public static final int DISC_TYPE_BDR    	      = 0x0012;
    public static final int DISC_TYPE_BDRE            = 0x0013;
    
    public static final int DISC_TYPE_HDDVDROM        = 0x0014;
    public static final int DISC_TYPE_HDDVDR          = 0x0015;
    public static final int DISC_TYPE_HDDVDRW         = 0x0016;	   
	
    private int type;
    private boolean isWritable;
    private boolean isBlank;
    private long nextAddress;
    private JStarBurnBurnerGrabber burner;
    private List tempToc = null;
    /**
     * Both vectors start null and are created only by getReadSpeeds or getWriteSpeeds, which
     * addSpeed depends on.
     */
    private Vector readSpeeds = null;
    private Vector writeSpeeds = null;

    /**
     * One speed as the burner reports it: a rate in KB per second plus a display string, both
     * filled in by addSpeed.
     */
    public class RWSpeed
    {
    	public int speedInKBps;
    	public String speedX;
    }
    
    /**
     * Inner, non-static class, so each entry needs a DiscInfo instance to exist; addTocEntry
     * creates one for each callback.
     */
    public class TOCEntry
    {
    	private int trackNumber;
    	private long size;
    	private boolean isData;
    	
    	protected TOCEntry(int trackNumber, long size, boolean isData)
    	{
    		this.size = size;
    		this.trackNumber = trackNumber;
    		this.isData = isData;
    	}
    	
    	public int getTrackNumber()
    	{
    		return trackNumber;
    	}
    	
    	public long getSize()
    	{
    		return size;
    	}
    	
    	public boolean isData()
    	{
    		return isData;
    	}
    }    

    protected DiscInfo(int type, boolean isWritable, boolean isBlank, JStarBurnBurnerGrabber burner)
    {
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

	/**
	 * Unlike type and isBlank, free space, used space and the next writable address are fetched
	 * from the burner on every call, so each can throw JStarBurnException.
	 */
	public long getFreeSpace() throws JStarBurnException
	{
		return burner.getDiscFreeSpace();
	}

	public long getUsedSpace() throws JStarBurnException
	{
		return burner.getDiscUsedSpace();
	}

	public int getNextWritableAddress() throws JStarBurnException
	{
		return burner.getDiscNextWritableAddress();
	}
	
	public boolean isBlank()
	{
		return isBlank;
	}
	
	/**
	 * The burner fills tempToc through addTocEntry callbacks. The list is reset on each call, so
	 * repeated calls give the same entries. The result stays null if the burner added no entry.
	 */
	public List readToc() throws JStarBurnException
	{
		tempToc = null;
		burner.getDiscToc(this);
		
		return tempToc;
	}
	
	/**
	 * Creates the list on the first entry, so a burn with no tracks leaves tempToc null rather
	 * than empty.
	 */
	protected void addTocEntry(int trackNumber, long size, boolean isData)
	{
		if (tempToc == null)
			tempToc = new Vector();
		
		tempToc.add(new TOCEntry(trackNumber, size, isData));
	}
	
	/**
	 * Appends to readSpeeds or writeSpeeds depending on isRead; the target vector must already
	 * exist, which only the two public speed getters ensure before calling the burner.
	 */
	protected void addSpeed(int speedInKBps, String speedX, boolean isRead)
	{
		RWSpeed speed = new RWSpeed();
		speed.speedInKBps = speedInKBps;
		speed.speedX = speedX;
		
		if (isRead)
			readSpeeds.add(speed);
		else
			writeSpeeds.add(speed);
	}
	
	/**
	 * Clears the vector before asking the burner, so the same Vector instance comes back each time
	 * and a reference kept from an earlier call now shows the new contents.
	 */
	public Vector getReadSpeeds () throws JStarBurnException
	{
		if (readSpeeds == null)
			readSpeeds = new Vector();
		
		readSpeeds.clear();
		
		burner.getSpeeds(this, true);
		
		return readSpeeds;
	}

	/**
	 * Same order as getReadSpeeds: create if needed, clear, let the burner fill it through
	 * addSpeed with isRead false, then return it.
	 */
	public Vector getWriteSpeeds () throws JStarBurnException
	{
		if (writeSpeeds == null)
			writeSpeeds = new Vector();
		
		writeSpeeds.clear();
		
		burner.getSpeeds(this, false);
		
		return writeSpeeds;
	}
}
