/*
 * Writes 16-bit PCM WAV data. writeHeader puts sizes computed from numFrames into the header,
 * writeFrames appends samples, and close ends oStream. oStream must be open before writeHeader,
 * and numFrames must match the frames written later, because the sizes are never rewritten.
 */
package com.vajatts.nok;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

// 16-bit PCM WAV writer used by oblaTro.ClientVajaTTS.writeWav
public class WavFile {
	public RandomAccessFile oStream;
	public File file;

	//write the 44-byte RIFF/WAVE header at the current position of wav.oStream
	public WavFile writeHeader(WavFile wav, int numChannels, long numFrames, int validBits, long sampleRate) throws IOException{
		// Bytes per frame, with bits rounded up to whole bytes: 2 channels of 16 bits give
		// 2*((16+7)/8)=4.
		int blockAlign = numChannels * ((validBits + 7) / 8);
		long dataSize = numFrames * blockAlign;
		wav.oStream.writeBytes("RIFF");
		// The RIFF size leaves out the first 8 bytes: 800 mono 16-bit frames give 36+1600=1636.
		writeLE(wav.oStream, 36 + dataSize, 4);
		wav.oStream.writeBytes("WAVEfmt ");
		writeLE(wav.oStream, 16, 4);
		writeLE(wav.oStream, 1, 2);
		writeLE(wav.oStream, numChannels, 2);
		writeLE(wav.oStream, sampleRate, 4);
		writeLE(wav.oStream, sampleRate * blockAlign, 4);
		writeLE(wav.oStream, blockAlign, 2);
		writeLE(wav.oStream, validBits, 2);
		wav.oStream.writeBytes("data");
		writeLE(wav.oStream, dataSize, 4);
		return wav;
	}

	//append numFrames 16-bit little-endian samples
	public void writeFrames(short[] sampleBuffer, int numFrames) throws IOException{
		byte[] bytes = new byte[numFrames * 2];
		for(int i=0;i<numFrames;i++){
			// The low byte goes first, so -2 (0xFFFE) becomes 0xFE then 0xFF.
			bytes[2*i] = (byte) sampleBuffer[i];
			bytes[2*i+1] = (byte) (sampleBuffer[i] >> 8);
		}
		oStream.write(bytes);
	}

	public void close() throws IOException{
		oStream.close();
	}

	private static void writeLE(RandomAccessFile out, long value, int numBytes) throws IOException{
		for(int i=0;i<numBytes;i++){
			out.write((int) (value >> (8*i)));
		}
	}
}
