package com.rsa.tools.base64;

import com.rsa.cryptoj.u.a;
import com.rsa.cryptoj.u.c;

/**
 * Helper functions for doing straightforward Base64 operations.
 * All one-time encodings
 * and decodings can be performed with this class.<br>
 * Examples:
 * <pre><code>
 *   // encoding a string to base64 string
 *   String encodeStr = Base64Simple.encode("this is a test");
 *   
 *   // encoding a buffer to a string.
 *   byte[] inputBuf = new byte[] { (byte) 255, 0, 1, -129 };
 *   String encodeStr2 = Base64Simple.encode(inputBuf);
 *   
 *   // encoding a buffer to another buffer.
 *   byte[] buf2 = new byte[Base64Simple.getEncodingOutputSize(inputBuf.length)];
 *   int outputLength = Base64Simple.encode(inputBuf, 0, inputBuf.length, buf2, 0);
 *   
 *   // decoding a string to a buffer
 *   try {
 *      byte[] decodedBuf       = Base64Simple.decode(encodeStr);
 *      String decodedStrResult = Base64Simple.decodeStr(encodeStr);
 *   } catch (Base64Exception e) {
 *      // something is wrong with the input data.
 *   }
 * </code></pre>
 */
public final class Base64Simple 
{
	/**
	 * Only static use is possible; no instance is ever created.
	 */
	private Base64Simple() { }

	/**
	 * This shared engine is used only for the two size queries; every encode and decode call
	 * builds its own engine instead.
	 */
	private static a engine;
	static 
	{
		engine = new a();
	}
	
	/**
   	 * Simple wrapper for encoding of a string into a base64 string.
     * @return String of the base 64 encoding of text.
     */
	public static String encode(String text)
	{
		// A new engine per call keeps one call's state out of any other call.
		return (new a()).a(text);
	}

	/**
   	 * Simple wrapper. Encodes binary data into Base64.
   	 *
     * @return String of the base 64 of the data. 
     */
	public static String encode(byte[] data)
	{
		return (new a()).a(data);
	}

	/**
	 * Encodes binary data into Base64. 
	 *   
	 * @param output a data buffer of at least size 
	 * 		<code>getEncodingOutputSize(dataLength)</code> to hold the output stream.
	 * @return the number of bytes written to the output buffer. 
	 * 
	 * @see #getEncodingOutputSize(int)
	 **/
	public static int encode(byte[] data, int dataOffset, int dataLength, byte[] output, int outputOffset)  
	{
		// The output buffer must hold at least getEncodingOutputSize(dataLength) bytes from
		// outputOffset; this overload declares no checked exception.
		return (new a()).b(data, dataOffset, dataLength, output, outputOffset);
	}

	/**
   	 * Simple wrapper for decoding of a base64 string into a string.
     * @throws Base64Exception if something was wrong with the input data.
     */
	public static String decodeStr(String text)
		throws Base64Exception 
	{
		try 
		{
			// Only the engine exception type is wrapped; runtime exceptions pass through
			// unwrapped.
			return (new a()).b(text);
		} catch (c e) 
		{
			throw new Base64Exception(e);
		}
	}
	
	/**
     * Decodes base64 encoded data.
     * 
     * @param buf The encoded data.
     * @return <code>byte[]</code> buffer of decoded formerly base64 encoded data.
     * @throws Base64Exception if something was wrong with the input data.
     */
	public static byte[] decode(String buf)
		throws Base64Exception 
	{
		try 
		{
			return (new a()).c(buf);
		} catch (c e) 
		{
			throw new Base64Exception(e);
		}
	}

	/**
     * Decodes base64 encoded data.
     * 
     * @return number of bytes written into the output buffer
     * @throws Base64Exception if something was wrong with the 
     * input data.
     * @param output buffer of length <code>getDecodingOutputSize(length)</code>
     *               where the result buffer is placed.
     * @param out_offset Offset into output where resultant data is placed.
     */
	public static int decode(byte[] data, 
							 int offset, 
			 			     int length, 
			 			     byte[] output,
			 			     int out_offset)
		throws Base64Exception 
	{
		try {
			// The output buffer must hold at least getDecodingOutputSize(length) bytes from
			// out_offset; the return value gives the actual count.
			return (new a()).d(data, offset, length, output, out_offset);
		} catch (c e) {
			throw new Base64Exception(e);
		}
	}

	/**
	 * Returns the length of the string of the encoding for the given 
	 *  data length. This returns the maximum possible number of characters
	 *  which the string could use. Beware that this could be significantly
	 *  more characters than the actual encoded data when preallocating
	 *  the buffer.
	 * 
	 * @see Base64
	 */
	public static int getEncodingOutputSize(int buffLength)
	{
		// This is an upper bound, so the value returned by encode() may be smaller.
		return engine.b(buffLength);
	}

	/**
	 * Returns the maximum number of bytes the decoding would use. 
	 * After decoding is done the actual number of bytes written
	 * will be returned.
	 * 
	 * @see Base64
	 */
	public static int getDecodingOutputSize(int buffLength)
	{
		// This is also an upper bound; trim to the count returned by decode().
		return engine.c(buffLength);
	}
}
