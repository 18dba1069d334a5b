/*
 * Parses Dolby AC-3 and E-AC-3 headers. The two format parsers read a few bitstream-info fields
 * through a BitReader2, advance the ParsableByteArray past the bytes read, and fill a
 * FormatBuilder. parseAudioHeader walks a whole sync-frame header from a BitReader2 and returns
 * rates, sizes and counts in an AudioHeader. It picks the layout from the bsid found 40 bits in.
 * parseFrameSize and parseFrameSizeFromBuffer peek fixed byte offsets without a reader. All of
 * them share the lookup tables, and computeFrameSize serves both the header path and the
 * byte-array path.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzq;

import java.nio.ByteBuffer;

public final class AudioFrameParser {

  public static final int DEFAULT_FLAGS = 0;
  /**
   * Audio blocks per frame, indexed by the 2-bit numblkscod; each block is 256 samples, so code 3
   * gives 1536 samples.
   */
  private static final int[] AC3_BLOCK_COUNTS = {1, 2, 3, 6};
  /**
   * Rates for fscod codes 0 to 2; code 3 has no entry, which parseAudioHeader and computeFrameSize
   * handle on their own.
   */
  private static final int[] SAMPLE_RATES = {48000, 44100, 32000};
  /**
   * Reduced rates that the E-AC-3 header uses when fscod is 3, indexed by the 2-bit fscod2 that
   * follows it.
   */
  private static final int[] EAC3_SAMPLE_RATES = {24000, 22050, 16000};
  /**
   * Full-bandwidth channel count per 3-bit acmod; a set LFE bit adds one on top of this.
   */
  private static final int[] CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};
  /**
   * Nominal bitrate in kbit/s, indexed by frmsizecod / 2, since each pair of codes shares one
   * rate.
   */
  private static final int[] BITRATES_KBPS =
      new int[] {
        32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
      };
  /**
   * Frame sizes in 16-bit words at 44.1 kHz for the even code of each pair; computeFrameSize adds
   * one word for the odd code.
   */
  private static final int[] FRAME_SIZE_WORDS =
      new int[] {
        69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417,
        487, 557, 696, 835, 975, 1114, 1253, 1393
      };

  public static Format2 parseAc3Format(
      ParsableByteArray data,
      String trackId,
      @Nullable String language,
      @Nullable zzq drmInitData) {
    BitReader2 bitReader = new BitReader2();
    bitReader.resetFrom(data);
    int fscod = bitReader.readBits(2);
    int sampleRate = SAMPLE_RATES[fscod];
    bitReader.skipBits(8);
    int channelCount = CHANNEL_COUNTS[bitReader.readBits(3)];
    // A set LFE bit adds one channel, so acmod 7 (5 channels) with LFE gives 6.
    if (bitReader.readBits(1) != 0) {
      channelCount++;
    }
    int frmsizecod = bitReader.readBits(5);
    // Index 15 gives 448 * 1000 = 448000 bit/s.
    int bitrate = BITRATES_KBPS[frmsizecod] * 1000;
    // Aligning first rounds the reader up to a whole byte, so the skip on data covers every byte a
    // field touched and data ends after the block.
    bitReader.byteAlign();
    data.skipBytes(bitReader.getBytePosition());
    FormatBuilder builder = new FormatBuilder();
    builder.setId(trackId);
    builder.setContainerMimeType("audio/ac3");
    builder.setEncoderPadding(channelCount);
    builder.setSampleBitDepth(sampleRate);
    builder.setDrmInitData(drmInitData);
    builder.setLanguage(language);
    builder.setWidth(bitrate);
    builder.setHeight(bitrate);
    return builder.build();
  }

  public static Format2 parseEac3Format(
      ParsableByteArray data,
      String trackId,
      @Nullable String language,
      @Nullable zzq drmInitData) {
    BitReader2 bitReader = new BitReader2();
    bitReader.resetFrom(data);
    // This field is already in kbit/s, so it is scaled straight to bit/s.
    int bitrate = bitReader.readBits(13) * 1000;
    bitReader.skipBits(3);
    int fscod = bitReader.readBits(2);
    int sampleRate = SAMPLE_RATES[fscod];
    bitReader.skipBits(5 + 5);
    int channelCount = CHANNEL_COUNTS[bitReader.readBits(3)];
    if (bitReader.readBits(1) != 0) {
      channelCount++;
    }
    bitReader.skipBits(3);
    // When dependent substreams exist, a set bit after six skipped bits adds two channels to the
    // base count.
    int numDepSub = bitReader.readBits(4);
    bitReader.skipBits(1);
    if (numDepSub > 0) {
      bitReader.skipBits(6);
      if (bitReader.readBits(1) != 0) {
        channelCount += 2;
      }
      bitReader.skipBits(1);
    }
    String mimeType = "audio/eac3";
    // The object-coding flag sits at an optional tail; it is read only when at least 8 bits
    // remain, otherwise the plain type stays.
    if (bitReader.bitsLeft() > 7) {
      bitReader.skipBits(7);
      if (bitReader.readBits(1) != 0) {
        mimeType = "audio/eac3-joc";
      }
    }
    bitReader.byteAlign();
    data.skipBytes(bitReader.getBytePosition());
    FormatBuilder builder = new FormatBuilder();
    builder.setId(trackId);
    builder.setContainerMimeType(mimeType);
    builder.setEncoderPadding(channelCount);
    builder.setSampleBitDepth(sampleRate);
    builder.setDrmInitData(drmInitData);
    builder.setLanguage(language);
    builder.setHeight(bitrate);
    return builder.build();
  }

  /**
   * Reads one sync-frame header from the reader's current bit position and leaves the reader just
   * past the last field read, not at the end of the frame.
   */
  public static AudioHeader parseAudioHeader(BitReader2 bitArray) {
    // Peeks the 5-bit bsid 40 bits in and then rewinds, because the fields before it differ
    // between the two layouts; values above 10 take the enhanced path.
    int frameStartBitPosition = bitArray.getBitPosition();
    bitArray.skipBits(40);
    boolean isEac3 = bitArray.readBits(5) > 10; // bsid
    bitArray.setPosition(frameStartBitPosition);
    // Stays -1 when strmtyp is 3.
    int streamType = -1;
    @Nullable String mimeType;
    int sampleRate;
    int frameSize;
    int sampleCount;
    int channelCount;
    int bitrate;
    if (isEac3) { // ec-3 or ac-3 in an enhanced bitstream
      bitArray.skipBits(16); // syncword
      switch (bitArray.readBits(2)) { // strmtyp
        case 0:
          streamType = 0;
          break;
        case 1:
          streamType = 1;
          break;
        case 2:
          streamType = 2;
          break;
        default:
          break;
      }
      bitArray.skipBits(3); // substreamid
      // frmsiz counts 16-bit words minus one, so 767 gives 768 words.
      int frameSizeWords = bitArray.readBits(11) + 1;
      int sampleRateCode = bitArray.readBits(2);
      int audioBlocks;
      int numblkscod;
      // fscod 3 means a reduced rate chosen by fscod2, and such frames always have six blocks,
      // stored as numblkscod 3 for the checks below.
      if (sampleRateCode == 3) {
        sampleRate = EAC3_SAMPLE_RATES[bitArray.readBits(2)];
        audioBlocks = 6;
        numblkscod = 3;
      } else {
        numblkscod = bitArray.readBits(2);
        audioBlocks = AC3_BLOCK_COUNTS[numblkscod];
        sampleRate = SAMPLE_RATES[sampleRateCode];
      }
      // Bytes per frame times frames per second gives bytes per second, and dividing by 32 instead
      // of 256 also multiplies by 8 for bits: 1536 bytes at 48000 Hz with 6 blocks gives 1536 *
      // 48000 / 192 = 384000.
      frameSize = frameSizeWords * 2;
      bitrate = frameSize * sampleRate / (audioBlocks * 32);
      int acmod = bitArray.readBits(3);
      boolean lfeon = bitArray.readBit();
      channelCount = CHANNEL_COUNTS[acmod] + (lfeon ? 1 : 0);
      bitArray.skipBits(10); // bsid, dialnorm
      if (bitArray.readBit()) { // compre
        bitArray.skipBits(8); // compr
      }
      // acmod 0 is dual mono, which carries a second dialnorm and compression pair.
      if (acmod == 0) {
        bitArray.skipBits(5); // dialnorm2
        if (bitArray.readBit()) { // compr2e
          bitArray.skipBits(8); // compr2
        }
      }
      // Only dependent substreams (strmtyp 1) may carry a channel map.
      if (streamType == 1) {
        if (bitArray.readBit()) { // chanmape
          bitArray.skipBits(16); // chanmap
        }
      }
      // Each optional field in the mixing metadata is gated by a flag, by acmod or by the stream
      // type. Every read must happen in order, or the addbsi bits at the end are read from the
      // wrong place.
      if (bitArray.readBit()) { // mixmdate
        if (acmod > 2) {
          bitArray.skipBits(2); // dmixmod
        }
        if ((acmod & 0x1) != 0 && acmod > 2) {
          bitArray.skipBits(6); // ltrtcmixlev, lorocmixlev
        }
        if ((acmod & 0x4) != 0) {
          bitArray.skipBits(6); // ltrtsurmixlev, lorosurmixlev
        }
        if (lfeon && bitArray.readBit()) { // lfemixlevcode
          bitArray.skipBits(5); // lfemixlevcod
        }
        // Program scales and the mix definition appear only in independent streams.
        if (streamType == 0) {
          if (bitArray.readBit()) { // pgmscle
            bitArray.skipBits(6); // pgmscl
          }
          if (acmod == 0 && bitArray.readBit()) { // pgmscl2e
            bitArray.skipBits(6); // pgmscl2
          }
          if (bitArray.readBit()) { // extpgmscle
            bitArray.skipBits(6); // extpgmscl
          }
          // mixdef 1 and 2 have fixed lengths of 5 and 12 bits, while 3 carries its own length.
          int mixdef = bitArray.readBits(2);
          if (mixdef == 0x1) {
            bitArray.skipBits(5); // premixcmpsel, drcsrc, premixcmpscl
          } else if (mixdef == 0x2) {
            bitArray.skipBits(12);
          } else if (mixdef == 0x3) {
            int mixdeflen = bitArray.readBits(5);
            if (bitArray.readBit()) { // mixdata2e
              bitArray.skipBits(5); // premixcmpsel, drcsrc, premixcmpscl
              if (bitArray.readBit()) { // extpgmlscle
                bitArray.skipBits(4); // extpgmlscl
              }
              if (bitArray.readBit()) { // extpgmcscle
                bitArray.skipBits(4); // extpgmcscl
              }
              if (bitArray.readBit()) { // extpgmrscle
                bitArray.skipBits(4); // extpgmrscl
              }
              if (bitArray.readBit()) { // extpgmlsscle
                bitArray.skipBits(4); // extpgmlsscl
              }
              if (bitArray.readBit()) { // extpgmrsscle
                bitArray.skipBits(4); // extpgmrsscl
              }
              if (bitArray.readBit()) { // extpgmlfescle
                bitArray.skipBits(4); // extpgmlfescl
              }
              if (bitArray.readBit()) { // dmixscle
                bitArray.skipBits(4); // dmixscl
              }
              if (bitArray.readBit()) { // addche
                if (bitArray.readBit()) { // extpgmascle
                  bitArray.skipBits(4); // extpgmascl
                }
                if (bitArray.readBit()) { // extpgmpscle
                  bitArray.skipBits(4); // extpgmpscl
                }
              }
            }
            if (bitArray.readBit()) { // mixdata3e
              bitArray.skipBits(5); // spchdat
              if (bitArray.readBit()) { // addspchdate
                bitArray.skipBits(7); // spchdat1, spchan1att
                if (bitArray.readBit()) { // addspdat1e
                  bitArray.skipBits(8); // spchdat2, spchan2att
                }
              }
            }
            // mixdeflen counts bytes beyond two, so a value of 3 skips (3 + 2) * 8 = 40 bits
            // before the padding.
            bitArray.skipBits((mixdeflen + 2) * 8); // mixdata
            bitArray.byteAlign(); // mixdatafill
          }
          if (acmod < 2) {
            if (bitArray.readBit()) { // paninfoe
              bitArray.skipBits(14); // paninfo
            }
            if (acmod == 0 && bitArray.readBit()) { // paninfo2e
              bitArray.skipBits(14); // paninfo2
            }
          }
          if (bitArray.readBit()) { // frmmixcfginfoe
            // With a single block there is one config with no per-block flag; otherwise each block
            // has its own flag.
            if (numblkscod == 0) {
              bitArray.skipBits(5); // blkmixcfginfo[0]
            } else {
              for (int blk = 0; blk < audioBlocks; blk++) {
                if (bitArray.readBit()) { // blkmixcfginfoe
                  bitArray.skipBits(5); // blkmixcfginfo[blk]
                }
              }
            }
          }
        }
      }
      if (bitArray.readBit()) { // infomdate
        bitArray.skipBits(5); // bsmod, copyrightb, origbs
        if (acmod == 2) {
          bitArray.skipBits(4); // dsurmod, dheadphonmod
        }
        if (acmod >= 6) {
          bitArray.skipBits(2); // dsurexmod
        }
        if (bitArray.readBit()) { // audprodie
          bitArray.skipBits(8); // mixlevel, roomtyp, adconvtyp
        }
        if (acmod == 0 && bitArray.readBit()) { // audprodi2e
          bitArray.skipBits(8); // mixlevel2, roomtyp2, adconvtyp2
        }
        if (sampleRateCode < 0x3) {
          bitArray.skipBit(); // sourcefscod
        }
      }
      // convsync exists only in independent frames with fewer than six blocks.
      if (streamType == 0 && numblkscod != 0x3) {
        bitArray.skipBit(); // convsync
      }
      // For strmtyp 2 the blkid bit counts as set when numblkscod is 3, so the short-circuit skips
      // reading it.
      if (streamType == 2 && (numblkscod == 0x3 || bitArray.readBit())) { // blkid
        bitArray.skipBits(6); // frmsizecod
      }
      // Joint object coding needs addbsie set, addbsil equal to 1 and a first addbsi byte of 1.
      // The && chain stops reading at the first test that fails.
      mimeType =
          bitArray.readBit() // addbsie
                  && bitArray.readBits(6) == 0x1 // addbsil
                  && bitArray.readBits(8) == 0x1
              ? "audio/eac3-joc"
              : "audio/eac3";
      // 256 samples per block, so 6 blocks give 1536.
      sampleCount = audioBlocks * 256;
    } else { // ac-3
      bitArray.skipBits(32); // 16-bit syncword, 16-bit crc1
      int fscod = bitArray.readBits(2);
      int frmsizecod = bitArray.readBits(6);
      // fscod 3 gives a null type, and sampleRate and frameSize below then come out as -1.
      mimeType = fscod == 0x3 ? null : "audio/ac3";
      int halfFrmsizecod = frmsizecod / 2;
      // Codes come in pairs per rate, so frmsizecod 30 and 31 both give 448000.
      bitrate = BITRATES_KBPS[halfFrmsizecod] * 1000;
      frameSize = computeFrameSize(fscod, frmsizecod);
      bitArray.skipBits(8); // bsid, bsmod
      int acmod = bitArray.readBits(3);
      // A center mix level exists only for odd acmod other than mono (3, 5, 7), a surround level
      // when bit 2 is set (4 to 7), and a surround mode only for acmod 2. These skips must match
      // acmod exactly, because the LFE bit is read right after them.
      if ((acmod & 0x1) != 0 && acmod != 1) {
        bitArray.skipBits(2); // cmixlev
      }
      if ((acmod & 0x4) != 0) {
        bitArray.skipBits(2); // surmixlev
      }
      if (acmod == 2) {
        bitArray.skipBits(2); // dsurmod
      }
      sampleRate = fscod < SAMPLE_RATES.length ? SAMPLE_RATES[fscod] : -1;
      channelCount = CHANNEL_COUNTS[acmod] + (bitArray.readBit() ? 1 : 0); // lfeon
      sampleCount = (256 * 6);
    }
    return new AudioHeader(mimeType, channelCount, sampleRate, frameSize, sampleCount, bitrate);
  }

  /**
   * Reads the frame size in bytes from raw header bytes without a reader; fewer than 6 bytes gives
   * -1.
   */
  public static int parseFrameSize(byte[] data) {
    if (data.length < 6) {
      return -1;
    }
    // bsid is the top 5 bits of byte 5.
    int bsid = (data[5] & 0xF8) >> 3;
    if (bsid > 10) { // enhanced AC-3
      // frmsiz is the low 3 bits of byte 2 followed by all of byte 3: 0x5 and 0xFF give 0x5FF + 1
      // = 1536 words, or 3072 bytes.
      int frameSizeWords = ((data[2] & 0x7) << 8 | (data[3] & 0xFF)) + 1;
      return frameSizeWords * 2;
    } else { // AC-3
      // fscod is the top 2 bits of byte 4 and frmsizecod the low 6.
      int fscod = (data[4] & 0xC0) >> 6;
      int frmsizecod = data[4] & 0x3F;
      return computeFrameSize(fscod, frmsizecod);
    }
  }

  /**
   * Returns samples per frame, not bytes. It reads at absolute offsets, so the buffer's position
   * stays unchanged, and at least 6 bytes must lie past that position.
   */
  public static int parseFrameSizeFromBuffer(ByteBuffer buffer) {
    int bsid = (buffer.get(buffer.position() + 5) & 0xF8) >> 3;
    if (bsid > 10) { // enhanced AC-3
      // In E-AC-3, byte 4 holds fscod in its top 2 bits and numblkscod in the next 2; fscod 3
      // forces six blocks, and numblkscod 2 gives 3 * 256 = 768.
      int fscod = (buffer.get(buffer.position() + 4) & 0xC0) >> 6;
      int numblkscod = fscod == 0x3 ? 0x3 : (buffer.get(buffer.position() + 4) & 0x30) >> 4;
      int numBlocks = AC3_BLOCK_COUNTS[numblkscod];
      return numBlocks * 256;
    } else { // AC-3
      return 256 * 6;
    }
  }

  /**
   * Returns bytes per AC-3 frame, or -1 for fscod 3 or frmsizecod outside the 38 codes. At 448
   * kbit/s (code 30), 48 kHz gives 4 * 448 = 1792 and 32 kHz gives 6 * 448 = 2688. At 44.1 kHz the
   * size is no whole multiple of the rate, so the word table is used and odd codes add a word:
   * code 29 gives 2 * (835 + 1) = 1672.
   */
  private static int computeFrameSize(int fscod, int frmsizecod) {
    if (fscod < 0 || fscod >= SAMPLE_RATES.length || frmsizecod < 0 || frmsizecod >= 38) {
      return -1;
    }
    int sampleRate = SAMPLE_RATES[fscod];
    int bitrate = BITRATES_KBPS[frmsizecod / 2];
    if (sampleRate == 32000) {
      return (6 * bitrate);
    } else if (sampleRate == 44100) {
      return (2 * (FRAME_SIZE_WORDS[frmsizecod / 2] + (frmsizecod % 2)));
    } else { // sampleRate == 48000
      return (4 * bitrate);
    }
  }
}
