/*
 * Checks SpeexEncoder's frame size for each mode, the encoded length of a 20 ms narrowband frame
 * at quality 8, and that each live encoder holds its own native handle.
 */
package org.evvotor.speex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import codepro.SpeexMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SpeexEncoderTest {

    @Test
    public void narrowbandQuality8EncodesA20msFrameOf38Bytes() {
        SpeexEncoder encoder = new SpeexEncoder(SpeexMode.NARROWBAND, 8);
        assertEquals(160, encoder.frameSize());

        // At an 8000 Hz sample rate, 160 samples are 20 ms; this is a 440 Hz sine with peak
        // amplitude 8000.
        short[] tone = new short[160];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
        }
        byte[] toneFrame = encoder.encodeFrame(tone);
        byte[] silenceFrame = encoder.encodeFrame(new short[160]);

        // Quality 8 is narrowband submode 6: 15 kbps, 300 bits per 20 ms frame, padded to 38 bytes.
        assertEquals(38, toneFrame.length);
        assertEquals(38, silenceFrame.length);
        // Different bytes for tone and silence show that the output depends on the input samples.
        assertFalse(Arrays.equals(toneFrame, silenceFrame));
    }

    @Test
    public void widebandFrameIs320Samples() {
        // Wideband runs at 16 kHz, so a 20 ms frame holds 320 samples.
        assertEquals(320, new SpeexEncoder(SpeexMode.WIDEBAND, 8).frameSize());
    }

    @Test
    public void moreThan16LiveEncodersEachGetAFreshHandle() {
        List<SpeexEncoder> live = new ArrayList<>();
        // All 100 encoders stay referenced in the list, so none is reclaimed while the handles are
        // compared.
        for (int i = 0; i < 100; i++) {
            live.add(new SpeexEncoder(SpeexMode.NARROWBAND, 8));
        }
        SpeexEncoder last = live.get(live.size() - 1);
        assertEquals(38, last.encodeFrame(new short[160]).length);
        // 100 distinct values mean no handle is shared between live encoders.
        assertEquals(100, live.stream().mapToInt(e -> e.nativeHandle).distinct().count());
    }
}
