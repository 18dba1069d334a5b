package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

/** Dolby Vision configuration information. */
public final class DolbyVisionCodecInfo {

  public final String codecString;

  /**
   * Profile and level are not stored; only codecString is kept.
   */
  private DolbyVisionCodecInfo(int profile, int level, String codecString) {
    this.codecString = codecString;
  }

  /**
   * Parses Dolby Vision configuration information from this box.
   *
   * <pre>{@code
   * DOVIDecoderConfigurationRecord:
   *   unsigned int(8) dv_major_version;
   *   unsigned int(8) dv_minor_version;
   *   unsigned int(7) dv_profile;
   *   unsigned int(6) dv_level;
   * }</pre>
   *
   * @param data A {@link ParsableByteArray}, whose position is set to the start of the data to
   *     parse.
   * @return The parsed {@link DolbyVisionCodecInfo}, or null if the profile is not supported.
   */
  @Nullable
  public static DolbyVisionCodecInfo parse(ParsableByteArray data) {
    // Skips the major and minor version bytes.
    data.skipBytes(2);
    int firstByte = data.readUnsignedByte();
    // Profile is the top 7 bits of the first byte. Level is the first byte's low bit followed by
    // the second byte's top 5 bits. Example: 0x10, 0x30 gives profile 8 and level 6.
    int profile = firstByte >> 1;
    int level = (firstByte & 0x1) << 5;
    int secondByte = data.readUnsignedByte();
    level |= (secondByte >> 3);
    String codecPrefix;
    switch (profile) {
      case 4:
      case 5:
      case 7:
      case 8:
        codecPrefix = "dvhe";
        break;
      case 9:
        codecPrefix = "dvav";
        break;
      case 10:
        codecPrefix = "dav1";
        break;
      default:
        return null;
    }
    // Pads profile and level to two digits, so profile 8, level 6 gives "dvhe.08.06".
    String codecString = profile + (level < 10 ? ".0" : ".") + level;
    codecString = codecPrefix + (profile < 10 ? ".0" : ".") + codecString;
    return new DolbyVisionCodecInfo(profile, level, codecString);
  }
}
