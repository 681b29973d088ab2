package com.rsa.tools.base64;

/**
 * Object thrown when an error occurs during encoding/decoding.
 * Note that Base64Exceptions can be wrapping exceptions which
 * occurred at lower levels. If that occurs, the getMessage() method
 * may be useless. Use <code>Base64Exception.getCause()</code> 
 * to retrieve the underlying exception. 
 */
public class Base64Exception extends Exception
{
	/**
 	 * Creates an empty Exception.
	 */
	public Base64Exception() { }

	/**
	 * Creates a new Exception with the supplied error message.
	 *
	 * @param message The error message.
	 */
	public Base64Exception(String message) 
	{
		super(message);
	}

	/**
	 * Creates a new Exception with the supplied cause.
	 *
	 * @param cause The cause.
	 */
	public Base64Exception(Exception cause)
	{
		// Throwable(Throwable) sets the message to cause.toString(), so getMessage() shows the
		// wrapped exception's class and message.
		super(cause);
	}
}
