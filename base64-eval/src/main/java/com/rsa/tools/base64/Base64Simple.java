package com.rsa.tools.base64;

import com.rsa.cryptoj.u.a;
import com.rsa.cryptoj.u.c;

/*
 * The Base64Simple class provides static methods for encoding and decoding.
 * Streaming encodings are not possible when using this
 * class; use the Base64 class for those.
 */

public final class Base64Simple {

  /*
   * The codec used for size computations
   */

  private static a codec;

  /*
   * Checks the evaluation license and creates the shared codec.
   */

  static {
    // The check runs before the shared codec is created. If it throws, class initialization fails
    // and the codec is never assigned.
    checkEvaluation();
    // This codec is shared by all callers, so it serves only the two size methods. The encode and
    // decode methods each create their own.
    codec = new a();
  }

  /*
   * Prevents instances of this class from being created.
   */

  private Base64Simple() {}


  /*
   * This method returns a BASE64 encoded string contents of input string.
   *
   * @param input  the input string to encode in the encoded string
   */

  public static String encode( String input ) {
    // A new codec per call means concurrent callers never share an instance.
    return new a().a( input );
  }


  /*
  * This method returns a BASE64 encoded string contents of input byte array.
  *
  * @param input the input array to encode in the encoded string.
  */
  public static String encode( byte[] input  ) {
    return new a().a( input );
  }


  /*
  * This method is a one time, static encoding operation of the input byte array.
  *
  * @param inputBuffer the input buffer to encode
  *
  * @param inputOffset the offset to begin encoding
  *
  * @param inputLength the number of bytes to encode
  *
  * @param outputBuffer the buffer to write the encoded output
  *
  * @param outputOffset the offset within the output buffer to output to.
  *
  * @return the number of bytes written to the output buffer
  */

  public static int encode( byte[] inputBuffer, int inputOffset,
      int inputLength, byte[] outputBuffer, int outputOffset ) {
    return new a().b( inputBuffer, inputOffset, inputLength, outputBuffer,
        outputOffset );
  }


  /*
      *
      * This function decodes an encoded string and gives the result decoded string.
      *
      * @param encodedString the encoded data in string format
      *
      * @return the decoded string
      */

  public static String decodeStr( String encodedString ) throws Base64Exception {
    // Only the codec's own exception type is wrapped. The encode methods declare no checked
    // exception at all.
    try {
      return new a().b(encodedString);

    } catch (c ce) {
      throw new Base64Exception( ce );
    }
  }


  /*
  * This function decodes an encoded string and gives the decoded bytes.
  *
  * @param encodedString the encoded data in string format
  *
  * @return the decoded data in bytes
  *
  */
  public static byte[] decode( String encodedString ) throws Base64Exception {
    try {
      return new a().c(encodedString);

    } catch (c ce) {
      throw new Base64Exception( ce );
    }
  }


  /*
   * This method is a one time, static decoding operation of the input byte array.
   *
   * @param inputBuffer the input buffer to decode
   *
   * @param inputOffset the offset at which to begin decoding
   *
   * @param inputLength the length which to decode
   *
   * @param outputBuffer the buffer to write the decoded output
   *
   * @param outputOffset the offset within the output buffer
   *
   * @return the number of bytes written to the output buffer
   */

  public static int decode( byte[] inputBuffer, int inputOffset,
      int inputLength, byte[] outputBuffer, int outputOffset )
      throws Base64Exception {
    try {
      return new a().d( inputBuffer, inputOffset, inputLength, outputBuffer,
          outputOffset);

    } catch (c ce) {
      throw new Base64Exception( ce );
    }
  }


  /*
   * This method will return the needed output buffer size to
   * represent the encoded version of n bytes.
   *
   * @param numberBytes the number of bytes that will be encoded.
   *
   * @return the number of bytes needed to represent the encoding.
   *
   */

  public static int getEncodingOutputSize( int numberBytes ) {
    // Uses the shared codec, so it must hold no per-call state.
    return codec.b(  numberBytes );
  }


  /*
   * This method will return the needed output buffer size to
   * represent the decoded version for n bytes.
   *
   * @param numberBytes the number of bytes that will be decoded.
   *
   * @return the number of bytes needed to represent the decoding.
   *
   */
  public static int getDecodingOutputSize( int numberBytes )  {
    return codec.c(  numberBytes );
  }


  /**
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
      // Thrown during class initialization, so the class becomes unusable and the original cause
      // is lost.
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
