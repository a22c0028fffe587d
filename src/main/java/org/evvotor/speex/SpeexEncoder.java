package org.evvotor.speex;

import codepro.SpeexMode;

/**
 * Wraps native speex encoder code to Java.
 * 
 */
public class SpeexEncoder {
	public final int nativeHandle;

	/**
	 * 
	 * @param mode the settings
	 * @param quality the encoder quality
	 */
	public SpeexEncoder( SpeexMode mode, int quality ) {
		this.nativeHandle = allocate( mode.id, quality );
	}

	/**
	 * Encodes a frame worth of data. The array of data is assumed to be the exact
	 * size of a frame.
	 * 
	 * @param data a frame worth of data to encode
	 * @return the encoded frame
	 */
	public synchronized byte[] encodeFrame( short[] data ) {
		return encode( this.nativeHandle, data );
	}

	public static native int allocate( int mode, int quality );

	public static native void deallocate( int handle );

	public static native byte[] encode( int handle, short[] lin );
	
	public static native int getFrameSize( int handle );
	
	/**
	 * @return the frame size of the encoder
	 */
	public synchronized int frameSize() {
		return getFrameSize( this.nativeHandle );
	}

	static {
		// Loads the native library when the class initializes, before any native method can run.
		System.loadLibrary( "speex" );
	}

	@Override
	public void finalize() {
		// Frees the native encoder when the object is collected; the handle must not be passed to
		// native calls afterwards.
		deallocate( this.nativeHandle );
	}

}
