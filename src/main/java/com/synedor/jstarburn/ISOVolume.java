package com.synedor.jstarburn;

/**
 * Wraps a native ISO volume handle; the native volume is destroyed when this object is finalized.
 */
public class ISOVolume {

	private long handle;
	private int iso9660Type;
	private String name;
	private boolean isUnicode;
	
	static {
		System.loadLibrary("JStarBurn");
	}
	
	public ISOVolume(long handle, String name, int iso9660Type) throws JStarBurnException
	{
		this.handle = handle;
		this.name = name;
		this.iso9660Type = iso9660Type;
		// Type 4 is the only type treated as Unicode; every other value leaves isUnicode false.
		if (iso9660Type == 4)
			isUnicode = true;
		else 
			isUnicode = false;
	}
	
	/**
	 * Destroys the handle unconditionally, even if it is zero, and only once per object since
	 * finalize runs at most once.
	 */
	protected void finalize() {
		ISOVolumeDestroy(handle);
	}
	
	public int iso9660Type()
	{
		return iso9660Type;
	}
	
	public boolean isUnicode()
	{
		return isUnicode;
	}
	
	public String name()
	{
		return name;
	}
	
	/**
	 * Request that JStarBurn burn the files managed by this volume object.
	 * @param burnerGrabber the burner grabber used to burn the files
	 * @throws JStarBurnException
	 */
	public void burn(JStarBurnBurnerGrabber burnerGrabber) throws JStarBurnException
	{
		// Burning uses the native handle directly, so this object must stay reachable until the
		// burn call returns.
		burnerGrabber.burnISOFileTree(this.handle);
		java.lang.ref.Reference.reachabilityFence(this);
	}
	
	public long getSizeInUCHARs() throws JStarBurnException
	{
		return ISOVolumeSizeInUCHARsGet(handle);
	}
	/**
	 * Retrieve the size of a volume.This method queries the size of a volume. The user must know that the returned 
	 * value is only an estimate. The actual size of the volume after it is burned to a disc can be different if the ISO 
	 * file system specific data needed to create a valid ISO file system is accidentally overwritten by one of the files.
	 * @param handle native handle of the volume
	 * @return the number of uchars of required writable data
	 */
	private static native long ISOVolumeSizeInUCHARsGet(long handle);
	
	/**
	 * Destroy and frees the associated memory of a volume.This method destroys volumes.
	 * @param handle native handle of the volume
	 */
	private static native void ISOVolumeDestroy(long handle);
	

}
