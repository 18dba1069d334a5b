/*
 * Mutable holder for a zip local file header that adds extra-field bytes, a data start offset and
 * a Zip64 compressed-size flag to the fields of BaseFileHeader.
 */
package unnamed;

import net.lingala.zip4j.headers.HeaderSignature;

public class LocalFileHeaderInfo extends BaseFileHeader {
   /**
    * The setter stores the caller's array by reference, so later changes to that array show
    * through the getter.
    */
   private byte[] extraField;
   private long offsetStartOfData;
   private boolean writeCompressedSizeInZip64ExtraRecord;

   public LocalFileHeaderInfo() {
      // Every instance starts tagged with the LOCAL_FILE_HEADER signature.
      this.setSignature(HeaderSignature.LOCAL_FILE_HEADER);
   }

   public byte[] getExtraField() {
      return this.extraField;
   }

   public long getOffsetStartOfData() {
      return this.offsetStartOfData;
   }

   public boolean isWriteCompressedSizeInZip64ExtraRecord() {
      return this.writeCompressedSizeInZip64ExtraRecord;
   }

   public void setExtraField(byte[] extraField) {
      this.extraField = extraField;
   }

   public void setOffsetStartOfData(long offsetStartOfData) {
      this.offsetStartOfData = offsetStartOfData;
   }

   public void setWriteCompressedSizeInZip64ExtraRecord(boolean writeCompressedSizeInZip64ExtraRecord) {
      this.writeCompressedSizeInZip64ExtraRecord = writeCompressedSizeInZip64ExtraRecord;
   }
}
