package com.synedor.jstarburn;

/**
 * Thrown by the wrappers and by the native library when a drive, disc or tree operation fails.
 */
public class JStarBurnException extends Exception
{
	/**
	 * Carries a message only; no cause is chained.
	 */
	public JStarBurnException(String message)
	{
		super(message);
	}
}
