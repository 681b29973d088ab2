package com.rsa.tools.base64;

import com.rsa.cryptoj.u.a;
import com.rsa.cryptoj.u.c;

/**
 *
 * The Base64 class provides streaming Base64 encoding and decoding.
 * A buffer of binary data can be encoded in a non-binary
 * ASCII representation for transmission
 *
 */

public final class Base64 {

  /**
   * Used by encodeFinal when the size estimate comes back as -1, which marks an object that was
   * never initialized.
   */
  private static final String NOT_INITIALIZED = "Object not initialized.";

  /**
   * The default output line size. This value represents output buffers
   * that should not be split into multiple lines.
   */

  public static final int DEFAULT_OUTPUT_LINE_SIZE = 0; // for DEFAULT

  /**
   * The PEM output line size. This value represents output buffers that
   * should be split into lines that are no longer than 64 characters.
   */

  public static final int PEM_OUTPUT_LINE_SIZE = 64; // for PEM

  /**
   * The MIME output line size. This value represents output buffers that
   * should be split into lines that are no longer than 76 characters.
   */

  public static final int MIME_OUTPUT_LINE_SIZE = 76;

  /**
   * The underlying codec.
   */

  private a codec = null;

  static {
    // Runs once when the class is loaded, before any constructor. If it throws, class
    // initialization fails, and every later use of Base64 fails with NoClassDefFoundError.
    checkEvaluation();
  }

  /**
   * Constructs a Base64 object with the default settings.
   */

  public Base64() {
    codec = new a();
  }


  /**
   *    This constructor allows you to establish the line size setting
   *    of the output buffer.
   *    @param outputLineSize The number of characters to be written before writing a new-line
   *    character.
   *    <B>Note:</B> A zero value for outputLineSize means no new-lines are generated.
   *    @exception Base64Exception if the codec rejects the line size.
   *     @see #DEFAULT_OUTPUT_LINE_SIZE
   *     @see #MIME_OUTPUT_LINE_SIZE
   */

  public Base64( int outputLineSize ) throws Base64Exception {
    try {
      codec = new a();
      // Every 3 input bytes become 4 characters, so a 64-character line holds 48 input bytes and a
      // 76-character line holds 57. A value the codec rejects is rethrown as Base64Exception.
      codec.c().a( outputLineSize );
    } catch ( c ex ) {
      throw new Base64Exception( ex );
    }
  }


  /**
  * This constructor allows you to establish the settings
  * for line size, 62nd character, and 63rd,
  * character for the output buffer.  The standard encoding
  * table uses the characters '+' and '/' as the 62nd and
  * 63rd characters, respectively.
  *
  *  @param outputLineSize specifies the number of characters
  * that will appear on a single line separated by new lines.
  *                       A value of 0 indicates the lines will not be split.
  *
  * @param char62 specifies the value to be used instead
  *                   of the '+' character for encoding the 62nd character
  *                   in the Base64 table.
  *
  * @param char63 specifies the value to be used instead
  *                   of the '/' character for encoding the 63rd character
  *                   in the Base64 table.
  *
  *                   @exception Base64Exception if the codec rejects
  *                   one of the settings.
  *
  *    @see #DEFAULT_OUTPUT_LINE_SIZE
  *    @see #MIME_OUTPUT_LINE_SIZE
  *    @see #PEM_OUTPUT_LINE_SIZE
  *
   */

public Base64( int outputLineSize, String char62, String char63 )
      throws Base64Exception {
    try {
      codec = new a();
      // Settings are applied in this order. If any of them is rejected, the constructor throws and
      // no partly configured object is returned.
      codec.c().a( outputLineSize );
      codec.c().a( char62 );
      codec.c().b( char63 );
    }
  catch (c s)
  {
    throw new Base64Exception(s);
  }
  }


  /**
   * This method is provided for helping estimate how large
   * the output data will be after adding a given amount of
   * data to the operation.
   *
   * @param inputBufferSize The size of the next buffer
   *                        desired to add to the operation.
   *
   * @return an estimated buffer size for the next output
   *          count, or -1 if the object is not initialized.
   */

  public int getOutputBufferSize ( int inputBufferSize ) {
    // The estimate is for the next call on the current operation, not a fixed ratio. The doc
    // contract gives -1 when the object is not initialized.
    return codec.a( inputBufferSize );
  }


  /**
   *    This method is used to initialize the state of this
   * encoder to be ready to have the first add operation
   * occur.  It <I>must</I> be called before the encode update
   * and final methods of this class are called.
   *
   * @see #encodeUpdate(byte[], int, int, byte[], int)
   * @see #encodeUpdate(byte[], int, int)
   */

  public void encodeInit () {
    // Must run before encodeUpdate and encodeFinal, because they continue the pass this call
    // starts.
    codec.a();
  }


  /**
   * This method can be used to encode another part
   * of data using this Base64 object as an encoder.
   *
   * This method allocates the next output buffer
   * size (using getOutputBufferSize(int) ) and then
   * calls encodeUpdate(byte[], int, int, byte[], int).
   *
   * @param inputBuffer the input buffer to encode
   *
   * @param inputOffset the offset from which to begin encoding
   *
   * @param inputLength the number of bytes to encode
   *
   * @return the encoded bytes produced by this call.
   *
   * @exception Base64Exception if the underlying codec fails.
   *
   * @see #getOutputBufferSize(int)
   * @see #encodeUpdate(byte[], int, int, byte[], int)
   */

  public byte[] encodeUpdate ( byte[] inputBuffer, int inputOffset,
      int inputLength ) throws Base64Exception {
    // The buffer is sized from the estimate, which can be larger than what the codec actually
    // writes.
    byte[] out = new byte[ getOutputBufferSize( inputLength ) ];
    int length = encodeUpdate( inputBuffer,
        inputOffset,
        inputLength,
        out,
        0 );
    // An empty result gets a fresh zero-length array rather than the unused buffer.
    if( length == 0 ) {
      return new byte[ 0 ];
    }
    // When the estimate was exact, the buffer is returned as is and no copy is made.
    if( length == out.length ) {
      return out;
    }
    // Otherwise the output is trimmed. For example, an estimate of 8 with 4 bytes written returns
    // a 4-byte copy.
    byte[] result = new byte[ length ];
    System.arraycopy( out, 0, result, 0, length );
    return result;
  }


  /**
   * This method can be used to encode another part
   * of data using this Base64 object as an encoder.
   *
   * @param inputBuffer the input buffer to encode
   *
   * @param inputOffset the offset from which to begin encoding
   *
   * @param inputLength the number of bytes to encode
   *
   * @param outputBuffer the buffer to write the encoded output to
   *
   * @param outputOffset the offset in the output buffer
   *
   * @exception Base64Exception if the underlying codec fails.
   *
   * @return The number of bytes written to the output buffer.
   *
   * @see #getOutputBufferSize(int)
   * @see #encodeUpdate(byte[], int, int)
   */

  public int encodeUpdate ( byte[] inputBuffer, int inputOffset,
      int inputLength, byte[] outputBuffer, int outputOffset )
      throws Base64Exception {
    // Catches every Exception, not only the codec's own type, so runtime errors from the codec
    // also reach the caller as Base64Exception.
    try  {
      return codec.a( inputBuffer, inputOffset, inputLength,
          outputBuffer, outputOffset );
    }
    catch( Exception ex ) {
      throw new Base64Exception( ex );
    }
  }


  /**
   * This method is used to complete the encoding process
   * and flush any remaining bytes from the internal buffers.
   *
   * @return the final encoded bytes.
   *
   * @exception Base64Exception if the object is not initialized
   *                 or the underlying codec fails.
   *
   * @see #getOutputBufferSize(int)
   * @see #encodeFinal(byte[], int)
   */

  public byte[] encodeFinal() throws Base64Exception {
    // Estimating for zero further input gives the room needed to flush what the pass still holds.
    int outputLength = getOutputBufferSize( 0 );
    // Checked before allocating, so an uninitialized object gives Base64Exception instead of
    // NegativeArraySizeException from new byte[-1].
    if ( outputLength == -1 ) {
      throw new Base64Exception(NOT_INITIALIZED);
    }
    byte[] result = new byte[ outputLength ];
    int written = encodeFinal( result, 0 );
    // Same trimming rules as encodeUpdate: empty, exact fit, or copy.
    if( written == 0 ){
      return new byte[ 0 ];
    }
    if( written == result.length ) {
      return result;
    }
    byte[] out = new byte[ written ];
    System.arraycopy( result, 0, out, 0, written );
    return out;
  }


  /**
   * This method is used to complete the encoding process
   * and flush any remaining bytes from the internal buffers.
   *
   * @param outputBuffer the buffer to store the result of
   *        the final output.
   *
   * @param outputOffset the offset of outputBuffer in which to store
   *        the final output.
   *
   * @exception Base64Exception if the underlying codec fails.
   *
   *@return the number of bytes written to the output buffer.
   *        If none are written the method will return zero.
   *
   * @see #getOutputBufferSize(int)
   * @see #encodeFinal()
   */

  public int encodeFinal ( byte[] outputBuffer, int outputOffset )
      throws Base64Exception {
    try {
      return codec.a( outputBuffer, outputOffset );
    }
    catch( Exception ex ) {
      throw new Base64Exception( ex );
    }
  }


  /**
   * This method is used to allow the initialization of the
   * internal decoding state.  It <B>must</B> be called before
   * additional decoding occurs.
   *
   * @see #decodeUpdate(byte[], int, int, byte[], int)
   *
   */

  public void decodeInit() {
    // Encoding and decoding share this one codec object.
    codec.b();
  }


  /**
   * This method can be used to decode another part
   * of data using this Base64 object as a decoder.
   * It calculates the proper output buffer to use,
   * and then calls {@link #decodeUpdate(byte[], int, int, byte[], int) decodeUpdate(byte[], int, int, byte[], int)}
   * with an output buffer sized by the
   *{@link #getOutputBufferSize(int) getOutputBufferSize(int)}
   *method
   *
   * @param inputBuffer The buffer to decode.
   *
   * @param inputOffset The offset within the input buffer to begin decoding.
   *
   * @param inputLength The number of bytes to decode from the input offset.
   *
   *@exception Base64Exception if the underlying codec fails.
   *
   * @return the decoded bytes produced by this call.
   *
   * @see #getOutputBufferSize(int)
   * @see #decodeUpdate(byte[], int, int ,byte[], int)
   *
   */

  public byte[] decodeUpdate ( byte[] inputBuffer, int inputOffset,
      int inputLength ) throws Base64Exception {
    // Sized by the same estimate as encoding, then trimmed to the byte count actually written.
    byte[] out = new byte[ getOutputBufferSize( inputLength ) ];
    int written = decodeUpdate( inputBuffer,
        inputOffset,
        inputLength,
        out,
        0 );
    if( written == 0 ){
      return new byte[ 0 ];
    }
    if( written == out.length ) {
      return out;
    }
    byte[] result = new byte[ written ];
    System.arraycopy( out, 0, result, 0, written );
    return result;
  }


  /**
   * This method can be used to decode another part
   * of data using this Base64 object as a decoder.
   *
   * @param inputBuffer The buffer to decode.
   *
   * @param inputOffset The offset within the input buffer to begin decoding.
   *
   * @param inputLength The number of bytes to decode from the input offset.
   *
   * @param outputBuffer The buffer to store the output results.
   *
   * @param outputOffset the offset within the output buffer to write output to.
   *
   * @return the number of bytes written to the output buffer
   *
   * @exception Base64Exception if the underlying codec fails.
   *
   * @see #getOutputBufferSize(int)
   * @see #decodeUpdate(byte[], int, int)
   */

  public int decodeUpdate( byte[] inputBuffer, int inputOffset,
      int inputLength, byte[] outputBuffer, int outputOffset )
      throws Base64Exception {
    // Any Exception from the codec, not only its own type, becomes Base64Exception.
    try {
      return codec.c( inputBuffer, inputOffset, inputLength,
          outputBuffer,outputOffset );
    }
    catch( Exception ex ) {
      throw new Base64Exception( ex );
    }
  }


  /**
   * This method is used to complete the decoding process and let
   * the calling method know that no further data will be decoded.
   *
   * @return the decoded final buffer.
   *
   * @exception Base64Exception if the object is not initialized
   * or the underlying codec fails.
   */

  public byte[] decodeFinal() throws Base64Exception {
  int outputLength = getOutputBufferSize( 0 );
  // Checked before allocating, for the same reason as in encodeFinal.
  if ( outputLength == -1 ) {
      throw new Base64Exception( "Object Not Initialized" );
  }
  byte[] out = new byte[ outputLength ];
  int written =  decodeFinal( out, 0 );
  // Same trimming rules as decodeUpdate.
  if( written == 0 ) {
      return new byte[ 0 ];
  }
  if( written == out.length ) {
      return out;
  }
    byte[] result = new byte[ written ];
    System.arraycopy( out, 0, result, 0, written );
    return result;
}


  /**
   * This method is used to complete the decoding process and let
   * the calling method know that no further data will be decoded.
   *
   * @param outputBuffer The buffer to store any final decoded results.
   *
   * @param outputOffset The offset in the buffer to start returning the results.
   *
   * @return the number of bytes written to the output buffer
   * @exception Base64Exception if the underlying codec fails.
   */

  public int decodeFinal ( byte[] outputBuffer, int  outputOffset )
      throws Base64Exception {
    try {
      return codec.b( outputBuffer, outputOffset );
    }
    catch( Exception ex ) {
      throw new Base64Exception( ex );
    }
  }


  /**
   * This method will return the line-size used in the output buffer.
   * @return the number of characters to write between each new-line character.
   *
   * @see #DEFAULT_OUTPUT_LINE_SIZE
   * @see #MIME_OUTPUT_LINE_SIZE
   * @see #PEM_OUTPUT_LINE_SIZE
   */

  public int getOutputLineSize ()  {
    // These getters read the same settings object that the constructors write to.
    return codec.c().a();
  }


  /**
   * This method will return the 62nd character used in the encoding table.
   *
   * @return the 62nd character used in the encoding table.
   */

  public String getChar62 () {
    return codec.c().b();
  }


  /**
   * This method will return the 63rd character used
   * in the encoding table.
   *
   * @return the 63rd character
   * used in the encoding table.
   */

  public String getChar63 () {
    return codec.c().c();
  }


  /*
   * Checks the evaluation license.
   */

  private static void checkEvaluation() {
    com.rsa.eval.a evalLic = new com.rsa.eval.a();
    evalLic.ae("EVALUATION-BUILD BSAFE 6.1 06-Nov-2012");
    try
    {
      evalLic.aa();
    }
    catch (Exception e)
    {
      // The original cause is dropped. Thrown during class initialization, it reaches the caller
      // wrapped in ExceptionInInitializerError.
      throw new RuntimeException("Invalid evaluation license found");
    }
    byte[] tB = new byte[1];
    tB[0] = (byte)0x50;
    try
    {
      // this call is expected to fail; success means the license is invalid
      evalLic.aa(tB);
      // This is an Error, not an Exception, so the catch below cannot swallow it. Changing it to a
      // RuntimeException would let the call above succeed silently.
      throw new Error("Invalid evaluation license found");
    }
    catch (Exception e)
    {
    }
  }

}
