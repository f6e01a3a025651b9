/*
 * Holds a fixed description of one optical drive: the port, bus, target and lun address bytes, its
 * name and an optional letter, the vendor, product and revision strings, a read flag for each
 * media kind, a write flag for each recordable kind, and flags for four write modes. Values enter
 * only through the two protected constructors, so only this package or a subclass can build an
 * instance. Nothing in the class changes a field afterwards. The shorter constructor forwards to
 * the full one with a null letter, and every public method just returns one stored field.
 */
package com.synedor.jstarburn;

public class DeviceInfo 
{
	/**
	 * Java bytes are signed, so address values from 128 to 255 read back as negative numbers; for
	 * example, 200 is stored and returned as -56, and masking with 0xFF gives 200 again.
	 */
	private byte portId;
    private byte busId;
    private byte targetId;
    private byte lun;
    
    /**
     * deviceLetter stays null when the object comes from the constructor that takes no letter.
     */
    private String deviceName;
    private String deviceLetter;

    /**
     * Identification strings are kept exactly as passed, with no trimming or null check.
     */
    private String vendorId;
    private String productId;
    private String productRevisionLevel;

    /**
     * CD read-only media has only a read flag; each recordable kind below has its own read and
     * write pair.
     */
    private boolean isCDROMRead;

    private boolean isCDRRead;
    private boolean isCDRWrite;
    private boolean isCDRWRead;
    private boolean isCDRWWrite;

    private boolean isDVDROMRead;

    /**
     * Dual-layer (DL) flags are separate from the single-layer ones, so support for one implies
     * nothing about the other.
     */
    private boolean isDVDRRead;
    private boolean isDVDRWrite;
    private boolean isDVDRDLRead;
    private boolean isDVDRDLWrite;
    private boolean isDVDRWRead;
    private boolean isDVDRWWrite;
    private boolean isDVDRWDLRead;
    private boolean isDVDRWDLWrite;

    /**
     * DVD-RAM has its own pair, kept apart from both the dash and the plus families.
     */
    private boolean isDVDRAMRead;
    private boolean isDVDRAMWrite;

    /**
     * The PLUS fields are the plus-format family, distinct from the DVDR and DVDRW fields above,
     * which have no PLUS.
     */
    private boolean isDVDPLUSRWRead;
    private boolean isDVDPLUSRWWrite;
    private boolean isDVDPLUSRWDLRead;
    private boolean isDVDPLUSRWDLWrite;
    private boolean isDVDPLUSRRead;
    private boolean isDVDPLUSRWrite;
    private boolean isDVDPLUSRDLRead;
    private boolean isDVDPLUSRDLWrite;
    
    /**
     * Blu-ray flags: R is write-once, RE is rewritable, and each has a separate DL pair.
     */
    private boolean isBDROMRead;
    private boolean isBDRRead;
    private boolean isBDRWrite;
    private boolean isBDRDLRead;
    private boolean isBDRDLWrite;
    private boolean isBDRERead;
    private boolean isBDREWrite;
    private boolean isBDREDLRead;
    private boolean isBDREDLWrite;
    
    /**
     * HD DVD flags follow the same layout as the Blu-ray group, with a ROM read flag and then R
     * and RW each with a DL pair.
     */
    private boolean isHDDVDROMRead;
    private boolean isHDDVDRRead;
    private boolean isHDDVDRWrite;
    private boolean isHDDVDRDLRead;
    private boolean isHDDVDRDLWrite;
    private boolean isHDDVDRWRead;
    private boolean isHDDVDRWWrite;
    private boolean isHDDVDRWDLRead;
    private boolean isHDDVDRWDLWrite;

    /**
     * Write-mode flags are independent of media kind: track at once, session at once, and disc at
     * once with PQ or raw PW subcode.
     */
    private boolean isTrackAtOnce;
    private boolean isSessionAtOnce;
    private boolean isDiscAtOncePQ;
    private boolean isDiscAtOnceRawPW;
	
    /**
     * Every argument is positional, and 46 of them are booleans in the same order as the fields,
     * so swapping two adjacent flags still compiles without error; callers must keep this exact
     * order.
     */
    protected DeviceInfo(String deviceName, String deviceLetter,
    					 byte portId, byte busId,
    					 byte targetId, byte lun,
    					 String vendorId, String productId, String productRevisionLevel,
    					 boolean isCDROMRead,
    					 boolean isCDRRead,
    					 boolean isCDRWrite,
    					 boolean isCDRWRead,
    					 boolean isCDRWWrite,
    					 boolean isDVDROMRead,
    					 boolean isDVDRRead,
    					 boolean isDVDRWrite,
    					 boolean isDVDRDLRead,
    					 boolean isDVDRDLWrite,
    					 boolean isDVDRWRead,
    					 boolean isDVDRWWrite,
    					 boolean isDVDRWDLRead,
    					 boolean isDVDRWDLWrite,
    					 boolean isDVDRAMRead,
    					 boolean isDVDRAMWrite,
    					 boolean isDVDPLUSRWRead,
    					 boolean isDVDPLUSRWWrite,
    					 boolean isDVDPLUSRWDLRead,
    					 boolean isDVDPLUSRWDLWrite,
    					 boolean isDVDPLUSRRead,
    					 boolean isDVDPLUSRWrite,
    					 boolean isDVDPLUSRDLRead,
    					 boolean isDVDPLUSRDLWrite,
    					 boolean isBDROMRead,
    					 boolean isBDRRead,
    					 boolean isBDRWrite,
    					 boolean isBDRDLRead,
    					 boolean isBDRDLWrite,
    					 boolean isBDRERead,
    					 boolean isBDREWrite,
    					 boolean isBDREDLRead,
    					 boolean isBDREDLWrite,
    					 boolean isHDDVDROMRead,
    					 boolean isHDDVDRRead,
    					 boolean isHDDVDRWrite,
    					 boolean isHDDVDRDLRead,
    					 boolean isHDDVDRDLWrite,
    					 boolean isHDDVDRWRead,
    					 boolean isHDDVDRWWrite,
    					 boolean isHDDVDRWDLRead,
    					 boolean isHDDVDRWDLWrite,    					 
    					 boolean isTrackAtOnce,
    					 boolean isSessionAtOnce,    					 
    					 boolean isDiscAtOncePQ,    					 
    					 boolean isDiscAtOnceRawPW)
    {
    	// Each line only copies one argument into its field, so the order of these assignments has
    	// no effect; strings are stored by reference, which is fine because Java strings are
    	// immutable.
    	this.busId = busId;
        this.portId = portId;
        this.targetId = targetId;
        this.lun = lun;

        this.deviceName = deviceName;
        this.deviceLetter = deviceLetter;
        
        this.vendorId = vendorId;
        this.productId = productId;
        this.productRevisionLevel = productRevisionLevel;

        this.isCDROMRead = isCDROMRead;
        this.isCDRRead = isCDRRead;
        this.isCDRWrite = isCDRWrite;
        this.isCDRWRead = isCDRWRead;
        this.isCDRWWrite = isCDRWWrite;

        this.isDVDROMRead = isDVDROMRead;

        this.isDVDRRead = isDVDRRead;
        this.isDVDRWrite = isDVDRWrite;
        this.isDVDRDLRead = isDVDRDLRead;
        this.isDVDRDLWrite = isDVDRDLWrite;
        this.isDVDRWRead = isDVDRWRead;
        this.isDVDRWWrite = isDVDRWWrite;
        this.isDVDRWDLRead = isDVDRWDLRead;
        this.isDVDRWDLWrite = isDVDRWDLWrite;

        this.isDVDRAMRead = isDVDRAMRead;
        this.isDVDRAMWrite = isDVDRAMWrite;

        this.isDVDPLUSRWRead = isDVDPLUSRWRead;
        this.isDVDPLUSRWWrite = isDVDPLUSRWWrite;
        this.isDVDPLUSRWDLRead = isDVDPLUSRWDLRead;
        this.isDVDPLUSRWDLWrite = isDVDPLUSRWDLWrite;
        this.isDVDPLUSRRead = isDVDPLUSRRead;
        this.isDVDPLUSRWrite = isDVDPLUSRWrite;
        this.isDVDPLUSRDLRead = isDVDPLUSRDLRead;
        this.isDVDPLUSRDLWrite = isDVDPLUSRDLWrite;
        
        this.isBDROMRead = isBDROMRead;
        this.isBDRRead = isBDRRead;
        this.isBDRWrite = isBDRWrite;
        this.isBDRDLRead = isBDRDLRead;
        this.isBDRDLWrite = isBDRDLWrite;
        this.isBDRERead = isBDRERead;
        this.isBDREWrite = isBDREWrite;
        this.isBDREDLRead = isBDREDLRead;
        this.isBDREDLWrite = isBDREDLWrite;
        
        this.isHDDVDROMRead = isHDDVDROMRead;
        this.isHDDVDRRead = isHDDVDRRead;
        this.isHDDVDRWrite = isHDDVDRWrite;
        this.isHDDVDRDLRead = isHDDVDRDLRead;
        this.isHDDVDRDLWrite = isHDDVDRDLWrite;
        this.isHDDVDRWRead = isHDDVDRWRead;
        this.isHDDVDRWWrite = isHDDVDRWWrite;
        this.isHDDVDRWDLRead = isHDDVDRWDLRead;
        this.isHDDVDRWDLWrite = isHDDVDRWDLWrite;        

        this.isTrackAtOnce = isTrackAtOnce;
        this.isSessionAtOnce = isSessionAtOnce;
        this.isDiscAtOncePQ = isDiscAtOncePQ;
        this.isDiscAtOnceRawPW = isDiscAtOnceRawPW;
    }

	/**
	 * Same argument order as the full constructor with deviceLetter removed; it delegates with
	 * null in that slot, so getDeviceLeter returns null for objects built this way.
	 */
	protected DeviceInfo(String deviceName, byte portId, byte busId, byte targetId, byte lun, String vendorId, String productId, String productRevisionLevel, 
						 boolean isCDROMRead, boolean isCDRRead, boolean isCDRWrite, boolean isCDRWRead, boolean isCDRWWrite, boolean isDVDROMRead, boolean isDVDRRead, 
						 boolean isDVDRWrite, boolean isDVDRDLRead, boolean isDVDRDLWrite, boolean isDVDRWRead, boolean isDVDRWWrite, boolean isDVDRWDLRead, 
						 boolean isDVDRWDLWrite, boolean isDVDRAMRead, boolean isDVDRAMWrite, boolean isDVDPLUSRWRead, boolean isDVDPLUSRWWrite, boolean isDVDPLUSRWDLRead, 
						 boolean isDVDPLUSRWDLWrite, boolean isDVDPLUSRRead, boolean isDVDPLUSRWrite, boolean isDVDPLUSRDLRead, boolean isDVDPLUSRDLWrite, boolean isBDROMRead, 
						 boolean isBDRRead, boolean isBDRWrite, boolean isBDRDLRead, boolean isBDRDLWrite, boolean isBDRERead, boolean isBDREWrite, boolean isBDREDLRead, 
						 boolean isBDREDLWrite, boolean isHDDVDROMRead, boolean isHDDVDRRead, boolean isHDDVDRWrite, boolean isHDDVDRDLRead, boolean isHDDVDRDLWrite, 
						 boolean isHDDVDRWRead, boolean isHDDVDRWWrite, boolean isHDDVDRWDLRead, boolean isHDDVDRWDLWrite, boolean isTrackAtOnce, 
						 boolean isSessionAtOnce, boolean isDiscAtOncePQ, boolean isDiscAtOnceRawPW) {
		this(deviceName, null, portId, busId, targetId, lun, vendorId, productId, productRevisionLevel,
			 isCDROMRead, isCDRRead, isCDRWrite, isCDRWRead, isCDRWWrite, isDVDROMRead, isDVDRRead,
			 isDVDRWrite, isDVDRDLRead, isDVDRDLWrite, isDVDRWRead, isDVDRWWrite, isDVDRWDLRead,
			 isDVDRWDLWrite, isDVDRAMRead, isDVDRAMWrite, isDVDPLUSRWRead, isDVDPLUSRWWrite, isDVDPLUSRWDLRead,
			 isDVDPLUSRWDLWrite, isDVDPLUSRRead, isDVDPLUSRWrite, isDVDPLUSRDLRead, isDVDPLUSRDLWrite, isBDROMRead,
			 isBDRRead, isBDRWrite, isBDRDLRead, isBDRDLWrite, isBDRERead, isBDREWrite, isBDREDLRead,
			 isBDREDLWrite, isHDDVDROMRead, isHDDVDRRead, isHDDVDRWrite, isHDDVDRDLRead, isHDDVDRDLWrite,
			 isHDDVDRWRead, isHDDVDRWWrite, isHDDVDRWDLRead, isHDDVDRWDLWrite, isTrackAtOnce,
			 isSessionAtOnce, isDiscAtOncePQ, isDiscAtOnceRawPW);
	}

    /**
     * Returns the signed byte as stored; see the field note for reading it as unsigned.
     */
    public byte getPortId() {
		return portId;
	}

	public byte getBusId() {
		return busId;
	}

	public byte getTargetId() {
		return targetId;
	}

	/**
	 * Returns the stored lun byte unchanged, with the same signed range as the other address
	 * bytes.
	 */
	public byte getLUN() {
		return lun;
	}

	public String getVendorId() {
		return vendorId;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductRevisionLevel() {
		return productRevisionLevel;
	}

	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * Returns null when the object was built by the constructor without a letter, so callers must
	 * check before using it.
	 */
	public String getDeviceLeter() {
		return deviceLetter;
	}

	/**
	 * The media getters return flags exactly as passed; nothing is derived, so a true write flag
	 * does not force the matching read flag to be true.
	 */
	public boolean isCDROMRead() {
		return isCDROMRead;
	}

	public boolean isCDRRead() {
		return isCDRRead;
	}

	public boolean isCDRWrite() {
		return isCDRWrite;
	}

	public boolean isCDRWRead() {
		return isCDRWRead;
	}

	public boolean isCDRWWrite() {
		return isCDRWWrite;
	}

	public boolean isDVDROMRead() {
		return isDVDROMRead;
	}

	public boolean isDVDRRead() {
		return isDVDRRead;
	}

	/**
	 * To test whether any DVD-R write is possible, check isDVDRWrite and isDVDRDLWrite separately,
	 * since the code does not link them.
	 */
	public boolean isDVDRWrite() {
		return isDVDRWrite;
	}

	public boolean isDVDRDLRead() {
		return isDVDRDLRead;
	}

	public boolean isDVDRDLWrite() {
		return isDVDRDLWrite;
	}

	public boolean isDVDRWRead() {
		return isDVDRWRead;
	}

	public boolean isDVDRWWrite() {
		return isDVDRWWrite;
	}

	public boolean isDVDRWDLRead() {
		return isDVDRWDLRead;
	}

	public boolean isDVDRWDLWrite() {
		return isDVDRWDLWrite;
	}

	/**
	 * DVD-RAM read and write come from their own pair of constructor arguments and do not depend
	 * on any other DVD flag.
	 */
	public boolean isDVDRAMRead() {
		return isDVDRAMRead;
	}

	public boolean isDVDRAMWrite() {
		return isDVDRAMWrite;
	}

	/**
	 * The plus-family getters are separate from the dash-family getters above, so a caller
	 * checking for any writable DVD must test both families.
	 */
	public boolean isDVDPLUSRWRead() {
		return isDVDPLUSRWRead;
	}

	public boolean isDVDPLUSRWWrite() {
		return isDVDPLUSRWWrite;
	}

	public boolean isDVDPLUSRWDLRead() {
		return isDVDPLUSRWDLRead;
	}

	public boolean isDVDPLUSRWDLWrite() {
		return isDVDPLUSRWDLWrite;
	}

	public boolean isDVDPLUSRRead() {
		return isDVDPLUSRRead;
	}

	public boolean isDVDPLUSRWrite() {
		return isDVDPLUSRWrite;
	}

	public boolean isDVDPLUSRDLRead() {
		return isDVDPLUSRDLRead;
	}

	public boolean isDVDPLUSRDLWrite() {
		return isDVDPLUSRDLWrite;
	}

	/**
	 * A caller looking for any Blu-ray write support must test isBDRWrite, isBDRDLWrite,
	 * isBDREWrite and isBDREDLWrite, because no combined getter exists.
	 */
	public boolean isBDROMRead() {
		return isBDROMRead;
	}

	public boolean isBDRRead() {
		return isBDRRead;
	}

	public boolean isBDRWrite() {
		return isBDRWrite;
	}

	public boolean isBDRDLRead() {
		return isBDRDLRead;
	}

	public boolean isBDRDLWrite() {
		return isBDRDLWrite;
	}

	public boolean isBDRERead() {
		return isBDRERead;
	}

	public boolean isBDREWrite() {
		return isBDREWrite;
	}

	public boolean isBDREDLRead() {
		return isBDREDLRead;
	}

	public boolean isBDREDLWrite() {
		return isBDREDLWrite;
	}

	/**
	 * The HD DVD getters mirror the Blu-ray set one for one: ROM read, then R, R DL, RW and RW DL
	 * read and write.
	 */
	public boolean isHDDVDROMRead() {
		return isHDDVDROMRead;
	}

	public boolean isHDDVDRRead() {
		return isHDDVDRRead;
	}

	public boolean isHDDVDRWrite() {
		return isHDDVDRWrite;
	}

	public boolean isHDDVDRDLRead() {
		return isHDDVDRDLRead;
	}

	public boolean isHDDVDRDLWrite() {
		return isHDDVDRDLWrite;
	}

	public boolean isHDDVDRWRead() {
		return isHDDVDRWRead;
	}

	public boolean isHDDVDRWWrite() {
		return isHDDVDRWWrite;
	}

	public boolean isHDDVDRWDLRead() {
		return isHDDVDRWDLRead;
	}

	public boolean isHDDVDRWDLWrite() {
		return isHDDVDRWDLWrite;
	}

	/**
	 * The write-mode getters say nothing about media, so choosing a mode means checking both the
	 * mode flag and the write flag for the loaded disc kind.
	 */
	public boolean isTrackAtOnce() {
		return isTrackAtOnce;
	}

	public boolean isSessionAtOnce() {
		return isSessionAtOnce;
	}

	public boolean isDiscAtOncePQ() {
		return isDiscAtOncePQ;
	}

	/**
	 * Last of the positional constructor arguments; it is passed through from the constructor
	 * unchanged.
	 */
	public boolean isDiscAtOnceRawPW() {
		return isDiscAtOnceRawPW;
	}
}
