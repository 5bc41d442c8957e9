/*
 * A mutable holder for PDF417 segment details: segment index and count, whether this is the last
 * segment, file id, sender, addressee, file name, timestamp, checksum and file size. Each field
 * has a plain getter and setter, and no setter checks its input. Getters return exactly what was
 * last stored, or the field's initial value if nothing was set.
 */
package pdf417;

/**
 * PDF417Metadata
 *
 */
public final class PDF417ResultMetadata {

  /**
   * Starts at 0 and lastSegment starts at false, so an unset index cannot be told apart from a
   * stored 0.
   */
  private int segmentIndex;
  private String fileId;
  private boolean lastSegment;
  /**
   * Callers see -1 until setSegmentCount stores a value.
   */
  private int segmentCount = -1;
  private String sender;
  private String addressee;
  private String fileName;
  /**
   * timestamp, checksum and fileSize also start at -1, which is what their getters return when no
   * setter has run.
   */
  private long timestamp = -1;
  private long checksum = -1;
  private int fileSize = -1;
  /**
   * The getter and setter hand over this same array reference without copying it, so later changes
   * by a caller show through.
   */
  private int[] optionalData;

  public int getSegmentIndex() {
    return segmentIndex;
  }

  public void setSegmentIndex(int segmentIndex) {
    this.segmentIndex = segmentIndex;
  }

  public String getFileId() {
    return fileId;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  @Deprecated
  public int[] getOptionalData() {
    return optionalData;
  }

  @Deprecated
  public void setOptionalData(int[] optionalData) {
    this.optionalData = optionalData;
  }

  public boolean isLastSegment() {
    return lastSegment;
  }

  public void setLastSegment(boolean lastSegment) {
    this.lastSegment = lastSegment;
  }

  public int getSegmentCount() {
    return segmentCount;
  }

  public void setSegmentCount(int segmentCount) {
    this.segmentCount = segmentCount;
  }

  public String getSender() {
    return sender;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public String getAddressee() {
    return addressee;
  }

  public void setAddressee(String addressee) {
    this.addressee = addressee;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public long getChecksum() {
    return checksum;
  }

  public void setChecksum(long checksum) {
    this.checksum = checksum;
  }

  public int getFileSize() {
    return fileSize;
  }

  public void setFileSize(int fileSize) {
    this.fileSize = fileSize;
  }

}
