/*
 * Wraps a native UDF volume handle and its name. Callers can burn it or query its size, and
 * finalize destroys the handle.
 */
package com.synedor.jstarburn;

public class UDFVolumeUnicode {

	private long handle;
	private String unicodeName;
	
	static {
		System.loadLibrary("JStarBurn");
	}
	
	public UDFVolumeUnicode(long handle, String unicodeName) throws JStarBurnException
	{
		this.handle = handle;
		this.unicodeName = unicodeName;
	}
	
	protected void finalize() {
		UDFVolumeDestroy(handle);
	}
	
	public String getUnicodeName()
	{
		return unicodeName;
	}
	
	public void burn(JStarBurnBurnerGrabber burnerGrabber) throws JStarBurnException
	{
		burnerGrabber.burnUDFFileTree(handle);
		// Keeps this object alive until the native burn returns, so finalize cannot destroy the
		// volume handle mid-burn.
		java.lang.ref.Reference.reachabilityFence(this);
	}
	
	public long getSizeInUCHARs() throws JStarBurnException
	{
		return UDFVolumeSizeInUCHARsGet(handle);
	}
	
	private static native long UDFVolumeSizeInUCHARsGet(long volumeHandle);
	
	
	private static native void UDFVolumeDestroy(long volumeHandle);
}
