package com.synedor.jstarburn;

/**
 * Immutable snapshot of one drive: its address, identity strings and one read/write flag per media
 * kind, plus the write modes it supports. Every field is set once in the constructor and no setter
 * exists, so a changed drive or disc needs a new instance.
 */
public class DeviceInfo {

	private String vendorId;
	private String productId;
	private String productRevisionLevel;
	private String deviceName;
	/**
	 * Together with busId, targetId and lun this forms the drive address; all four are signed Java
	 * bytes, so a raw value above 127 reads back as negative and callers needing 0 to 255 must
	 * mask with 0xFF.
	 */
	private byte portId;
	private byte busId;
	private byte targetId;
	private byte lun;
	private boolean isCDROMRead;
	private boolean isCDRRead;
	private boolean isCDRWrite;
	private boolean isCDRWRead;
	private boolean isCDRWWrite;
	private boolean isDVDROMRead;
	private boolean isDVDRRead;
	private boolean isDVDRWrite;
	private boolean isDVDRDLRead;
	private boolean isDVDRDLWrite;
	private boolean isDVDRWRead;
	private boolean isDVDRWWrite;
	private boolean isDVDRWDLRead;
	private boolean isDVDRWDLWrite;
	private boolean isDVDRAMRead;
	private boolean isDVDRAMWrite;
	private boolean isDVDPLUSRWRead;
	private boolean isDVDPLUSRWWrite;
	private boolean isDVDPLUSRWDLRead;
	private boolean isDVDPLUSRWDLWrite;
	private boolean isDVDPLUSRRead;
	private boolean isDVDPLUSRWrite;
	private boolean isDVDPLUSRDLRead;
	private boolean isDVDPLUSRDLWrite;
	private boolean isBDROMRead;
	private boolean isBDRRead;
	private boolean isBDRWrite;
	private boolean isBDRDLRead;
	private boolean isBDRDLWrite;
	private boolean isBDRERead;
	private boolean isBDREWrite;
	private boolean isBDREDLRead;
	private boolean isBDREDLWrite;
	private boolean isHDDVDROMRead;
	private boolean isHDDVDRRead;
	private boolean isHDDVDRWrite;
	private boolean isHDDVDRDLRead;
	private boolean isHDDVDRDLWrite;
	private boolean isHDDVDRWRead;
	private boolean isHDDVDRWWrite;
	private boolean isHDDVDRWDLRead;
	private boolean isHDDVDRWDLWrite;
	private boolean isTrackAtOnce;
	private boolean isSessionAtOnce;
	private boolean isDiscAtOncePQ;
	private boolean isDiscAtOnceRawPW;

	/**
	 * Protected so only code in this package builds instances. The many boolean parameters share
	 * one type, so the compiler cannot catch two swapped arguments; any caller must pass them in
	 * exactly this order, and adding a media kind means changing the field, the parameter list,
	 * this body and every caller together.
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
				
		// The assignment order differs from the parameter order but has no effect, since each
		// field is copied independently with no checks; null strings are stored as given and
		// returned unchanged by the getters.
		this.busId = busId;
		this.portId = portId;
		this.targetId = targetId;
		this.lun = lun;
		this.deviceName = deviceName;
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
		this.isDVDRDLRead  = isDVDRDLRead;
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
	 * The getters return the stored values as they are, with no copying or conversion; the strings
	 * are immutable, so sharing them is harmless.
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

	public boolean isDVDRAMRead() {
		return isDVDRAMRead;
	}

	public boolean isDVDRAMWrite() {
		return isDVDRAMWrite;
	}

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
	 * These four flags describe the writing modes of the drive rather than a media kind, and they
	 * are independent of the per-media write flags.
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

	public boolean isDiscAtOnceRawPW() {
		return isDiscAtOnceRawPW;
	}
}
