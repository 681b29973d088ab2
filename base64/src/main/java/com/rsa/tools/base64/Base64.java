package com.rsa.tools.base64;

import com.rsa.cryptoj.u.a;
import com.rsa.cryptoj.u.c;

/**
 * Performs full-blown Base64 operations.
 * 
 * <p>
 * What makes this implementation different from 
 * <code><a href="Base64Simple.html">Base64Simple</a></code>
 * is the following:
 * <ul>
 * <li>
 *  This implementation allows for both the length of the output 
 *  lines and the characters of the alphabet to be defined. 
 *  Normally MIME uses 76 byte lines whereas PEM uses 64. 
 *  Both use the standard base64 character set, 
 *  however there is a variation on the encoding (called 
 *  Base64 URL-safe alphabet ) that uses "-" and "_" for
 *  characters 62 and 63, respectively. 
 * <li>
 * This class can encode and decode in one operation or
 * in a chain of updates followed by  
 * a final operation. For example, the following are the steps
 * for doing a full 3-step encoding:
 * <pre>
 *   Base64 b = new Base64();
 *   b.encodeInit();
 *   b.encodeUpdate(buffer1, 0, buffer1.length);
 *   b.encodeUpdate(buffer2, 0, buffer2.length);
 *   ...
 *   ...
 *   byte[] result = b.encodeFinal();
 * </pre>
 * </ul>
 */
public final class Base64 
{
	/**
	 * Thrown by encodeFinal() when getOutputBufferSize(0) reports -1.
	 */
	private static final String NOT_INITIALIZED_MESSAGE = "Object not initialized.";

    /**
     * Indicates that the encoder should not add any line feeds/carriage returns
     * to the stream. 
     **/
    public static final int DEFAULT_OUTPUT_LINE_SIZE = 0;

    /**
     * Indicates that the encoder should create
     * 64 byte line sizes. This is used for PEM-encoding. 
     **/
	public static final int PEM_OUTPUT_LINE_SIZE = 64;
	
    /**
     * Indicates that the encoder should create
     * 76 byte line sizes. This is used for MIME-type encoding. 
     **/
	public static final int MIME_OUTPUT_LINE_SIZE = 76;
	
	/**
	 * Every encode and decode call on this instance goes through this one object, and nothing here
	 * synchronizes access to it.
	 */
	private a engine;
	
	/**
	 * Constructs a Base64 encoder with the engine's default settings.
	 **/
	public Base64() 
	{
		// No settings are applied here, so the engine's own defaults for line size and alphabet
		// stay in effect.
		engine = new a();
	}
	/**
	 * Constructs an object which encodes binary data into Base64. 
	 * @param outputLineSize the length of individual lines in the output stream. 
	 *        A value of zero indicates that the output should be on one very long line without breaks.
	 * @throws Base64Exception if the engine rejects the line size
	 */
	public Base64(int outputLineSize) 
		throws Base64Exception  
	{
		try 
		{
			engine = new a();
			// A rejected line size ends the constructor, so no instance with an unapplied setting
			// is ever returned.
			engine.c().a(outputLineSize);
		} catch (c e) 
		{
			// Only this engine exception type is wrapped here; the original stays reachable
			// through getCause().
			throw new Base64Exception(e);
		}
	}
	
	/**
	 * Constructs a Base64 encoder which lets the user set the 
	 * line-length for the output data and/or change the 
	 * character set used in Base64. 
	 *
	 * @param outputLineSize the length of individual lines in the output stream. 
	 *        A value of zero indicates that the output should be on one very long line without breaks.
	 * @param char62 a String that can be used in lieu of '+' character 
	 * @param char63 a String that can be used in lieu of '/' character 
	 * @throws Base64Exception if the engine rejects any of the settings
	 */
	public Base64(int outputLineSize, String char62, String char63)
		throws Base64Exception
	{
		try
		{
			engine = new a();
			// Settings are applied one after another; if any is rejected, the constructor throws
			// and the object is never handed out half configured.
			engine.c().a(outputLineSize);
			engine.c().a(char62);
			engine.c().b(char63);
		} catch (c e)
		{
			throw new Base64Exception(e);
		}
	}
	
	/**
	 * Returns the size of the output buffer needed for the next 
	 * update or final operation, given the supplied input length.
	 * <code>-1</code> indicates that the object is not initialized.
	 * 
	 * @param inputLength length of the next input
	 * @return the number of bytes of output buffer required
	 **/
	public int getOutputBufferSize(int inputLength)
	{
		// The final methods pass 0 here because they add no new input and only size the remaining
		// output.
		return engine.a(inputLength);
	}
	
	/**
	 * Prepares the encoder to process data. 
	 * It is intended for use
	 * when <code>encodeUpdate()</code> is to be called multiple times,
	 * followed by <code>encodeFinal()</code>.
	 * <br>
	 * <pre>
	 *   Base64 b64 = new Base64();
	 *   b64.encodeInit();
	 *   b64.encodeUpdate(some_buffer, 0, some_buffer.length);
	 *   ...
	 *   // iterate through buffers
	 *   ...
	 *   byte[] buf = b64.encodeFinal();
	 * </pre>
	 *
	 * @see #encodeUpdate(byte[], int, int)
	 * @see #encodeFinal()
	 * @see #encodeFinal(byte[], int)
	 * 
	 **/
	public void encodeInit()
	{
		engine.a();
	}
	
	/**
	 * Encodes a buffer and returns a new buffer with only 
	 * the generated encoded data.
	 * 
	 * @param input data to be encoded.
	 * @param inputOffset offset within the input buffer
	 * @param inputLength length of the input data
	 * @return new buffer with encoded data.
	 * @throws Base64Exception if encoding fails
	 * 
	 * @see #encodeInit()
	 **/
	public byte[] encodeUpdate(byte[] input, int inputOffset,
	 						   int inputLength)
		throws Base64Exception
	{
		// The size query gives room for the worst case; the count actually written may be smaller
		// and is handled below.
		byte[] tmpOut = new byte[getOutputBufferSize(inputLength)];
		int bytesRetrieved = encodeUpdate(input, inputOffset, inputLength,
										  tmpOut, 0);
		// An update may write nothing; a fresh empty array is returned instead of the unused
		// scratch buffer.
		if (bytesRetrieved == 0) return new byte[0];
		// When the scratch buffer is exactly full, it is returned without copying; it is not kept
		// anywhere else, so the caller owns it.
		if (bytesRetrieved == tmpOut.length)
		{
			return tmpOut;
		}
		
		// Otherwise a trimmed copy is made, so the returned length always equals the bytes
		// written.
		byte[] out = new byte[bytesRetrieved];
		System.arraycopy(tmpOut, 0, out, 0, bytesRetrieved);
		return out;
	}

	/**
	 * Encodes input data into the supplied output buffer.
	 * 
	 * @param input data to be encoded
	 * @param inputOffset offset into input buffer
	 * @param inputLength length of input data
	 * @param output A buffer of at least size <code>getOutputBufferSize(inputLength)</code>
	 * @param outputOffset Offset into output buffer
	 * @throws Base64Exception if encoding fails
	 * 
	 * @return the number of bytes written to the output buffer
	 **/
	public int encodeUpdate(byte[] input, int inputOffset,
							int inputLength, byte[] output, int outputOffset)
		throws Base64Exception
	{
		try
		{
			// Catching Exception also wraps runtime failures such as bad offsets or a short output
			// buffer, so callers only ever see Base64Exception.
			return engine.a(input, inputOffset, inputLength, output, outputOffset);
		} catch (Exception e)
		{
			throw new Base64Exception(e);
		}
	}
	
	/**
	 * Returns the final encoded data. 
	 * @throws Base64Exception if the object is not initialized or encoding fails
	 * 
	 * @see #getOutputBufferSize(int)
	 * @see #encodeInit()
	 **/
	public byte[] encodeFinal()
		throws Base64Exception
	{
		int bufferSize = getOutputBufferSize(0);
		// Checked before allocating, because new byte[-1] would throw NegativeArraySizeException
		// instead of a Base64Exception.
		if (bufferSize == -1) throw new Base64Exception(NOT_INITIALIZED_MESSAGE);
		byte[] tmpOut = new byte[bufferSize];
		// Failures from the engine arrive here already wrapped by the overload.
		int bytesRetrieved = encodeFinal(tmpOut, 0);
		if (bytesRetrieved == 0) return new byte[0];
		if (bytesRetrieved == tmpOut.length)
		{
			return tmpOut;
		} 
		byte[] out = new byte[bytesRetrieved];
		System.arraycopy(tmpOut, 0, out, 0, bytesRetrieved);  
		return out;
	}

	/**
	 * Writes the final encoded data into the supplied buffer. 
	 * 
	 * @param buffer A buffer of at least size <code>getOutputBufferSize(0)</code>
	 * @param bufferOffset Offset into output buffer
	 * @throws Base64Exception if encoding fails
	 * 
	 * @return the number of bytes written to the buffer
	 *
	 * @see #getOutputBufferSize(int)
	 **/
	public int encodeFinal(byte[] buffer, int bufferOffset)
		throws Base64Exception
	{
		try 
		{
			// Any failure, checked or runtime, is wrapped the same way as in encodeUpdate.
			return engine.a(buffer, bufferOffset);
		} catch (Exception e)
		{
			throw new Base64Exception(e);
		}
	}
	
	/**
	 * Prepares the decoder to process data. 
	 * It is intended for use
	 * when <code>decodeUpdate()</code> is to be called multiple times,
	 * followed by <code>decodeFinal()</code>.
	 * <br>
	 * <pre>
	 *   Base64 b64 = new Base64();
	 *   b64.decodeInit();
	 *   b64.decodeUpdate(some_buffer, 0, some_buffer.length);
	 *   ...
	 *   // iterate through buffers
	 *   ...
	 *   byte[] buf = b64.decodeFinal();
	 * </pre>
	 *
	 * @see #decodeUpdate(byte[], int, int)
	 * @see #decodeFinal()
	 * @see #decodeFinal(byte[], int)
	 * 
	 **/
	public void decodeInit()
	{
		engine.b();
	}
	
	/**
	 * Decodes a buffer and returns a new buffer with only 
	 * the generated decoded data.
	 * 
	 * @param input data to be decoded.
	 * @param inputOffset offset within the input buffer
	 * @param inputLength length of the input data
	 * @return new buffer with decoded data.
	 * @throws Base64Exception if decoding fails
	 * 
	 * @see #decodeInit()
	 **/
	public byte[] decodeUpdate(byte[] input, int inputOffset,
	 						   int inputLength)
		throws Base64Exception
	{
		// Uses the same size query as encoding; the array is trimmed below to the count actually
		// written.
		byte[] tmpOut = new byte[getOutputBufferSize(inputLength)];
		int bytesRetrieved = decodeUpdate(input, inputOffset, inputLength,
										  tmpOut, 0);
		// An empty result is a fresh zero-length array, never the unused scratch buffer.
		if (bytesRetrieved == 0) return new byte[0];
		if (bytesRetrieved == tmpOut.length)
		{
			return tmpOut;
		}
		
		byte[] out = new byte[bytesRetrieved];
		System.arraycopy(tmpOut, 0, out, 0, bytesRetrieved);
		return out;
	}
	
	/**
	 * Decodes input data into the supplied output buffer.
	 * 
	 * @param input encoded data
	 * @param inputOffset offset into the input buffer
	 * @param inputLength length of the input data
	 * @param output A buffer of at least size <code>getOutputBufferSize(inputLength)</code>
	 * @param outputOffset Offset into output buffer
	 * @throws Base64Exception if decoding fails
	 * 
	 * @return the number of bytes written to the output buffer
	 **/
	public int decodeUpdate(byte[] input, int inputOffset,
							int inputLength, byte[] output, int outputOffset)
		throws Base64Exception
	{
		try
		{
			// As with encoding, every exception, including runtime ones, is rethrown as
			// Base64Exception.
			return engine.c(input, inputOffset, inputLength, output, outputOffset);
		} catch (Exception e)
		{
			throw new Base64Exception(e);
		}
	}
	
	/**
	 * Decodes the final data and places it
	 * into a new out buffer. 
	 * @throws Base64Exception if the object is not initialized or decoding fails
	 **/
	public byte[] decodeFinal()
		throws Base64Exception
	{
		int bufferSize = getOutputBufferSize(0);
		// Same guard as encodeFinal(): -1 must not reach the array allocation.
		if (bufferSize == -1) throw new Base64Exception("Object Not Initialized");
		byte[] tmpOut = new byte[bufferSize];
		int bytesRetrieved = decodeFinal(tmpOut, 0);
		if (bytesRetrieved == 0) return new byte[0];
		// An exact fit returns the scratch buffer itself; otherwise a trimmed copy follows.
		if (bytesRetrieved == tmpOut.length)
		{
			return tmpOut;
		} 
		byte[] out = new byte[bytesRetrieved];
		System.arraycopy(tmpOut, 0, out, 0, bytesRetrieved);  
		return out;
		
	}

	/**
	 * Writes the final decoded data into the supplied buffer. 
	 * 
	 * @param buffer A buffer of at least size <code>getOutputBufferSize(0)</code>
	 * @param bufferOffset Offset into output buffer
	 * @throws Base64Exception if decoding fails
	 * 
	 * @return the number of bytes written to the buffer
	 *
	 * @see #getOutputBufferSize(int)
	 **/
	public int decodeFinal(byte[] buffer, int bufferOffset)
		throws Base64Exception
	{
		try 
		{
			// Wrapping matches decodeUpdate, so every failure surfaces as Base64Exception.
			return engine.b(buffer, bufferOffset);
		} catch (Exception e)
		{
			throw new Base64Exception(e);
		}
	}
	
	/**
	 *  Returns the output line size 
	 *  of the Base64 buffers. 
	 */
	public int getOutputLineSize()
	{
		return engine.c().a();
	}
	
	/**
	 * Returns the character used in place 
	 *  of the '+' character during Base64 operations. 
	 */
	public String getChar62()
	{
		return engine.c().b();
	}
	
	/**
	 * Returns the character used in place 
	 *  of the '/' character during Base64 operations. 
	 */
	public String getChar63()
	{
		return engine.c().c();
	}
	
}
