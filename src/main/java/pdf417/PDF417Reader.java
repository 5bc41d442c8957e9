/*
 * Finds PDF417 symbols in a binary bitmap and decodes each one into a Result carrying text, raw
 * bytes, corner points, error-correction level and any PDF417 extra metadata. Single and multiple
 * decoding both go through decodeAll. decodeAll asks the detector for point sets and runs the
 * scanning decoder once per set. The single path keeps only the first result. The multiple path
 * turns format and checksum failures into NotFoundException. The codeword width bounds passed to
 * the decoder come from horizontal distances between the detector's points.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 *
 */
public final class PDF417Reader implements Reader, com.google.zxing.multi.MultipleBarcodeReader {

  @Override
  public Result decode(com.google.zxing.BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException, ChecksumException {
    // Detection runs with multiple set to false. An empty or null array, or a null first entry, is
    // reported as not found rather than returned.
    Result[] results = decodeAll(image, hints, false);
    if (results == null || results.length == 0 || results[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return results[0];
  }

  @Override
  public void reset() {
    // nothing needs to be reset
  }

  @Override
  public Result decode(com.google.zxing.BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
    return decode(image, null);
  }

  @Override
  public Result[] decodeMultiple(com.google.zxing.BinaryBitmap image) throws NotFoundException {
    return decodeMultiple(image, null);
  }

  @Override
  public Result[] decodeMultiple(com.google.zxing.BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException {
    try {
      // A FormatException or ChecksumException from any one symbol ends decodeAll's loop, so every
      // result decoded before it is discarded along with the failing one.
      return decodeAll(image, hints, true);
    } catch (FormatException | ChecksumException ignored) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  private static Result[] decodeAll(com.google.zxing.BinaryBitmap image,
                                      Map<DecodeHintType,?> hints,
                                      boolean multiple)
      throws NotFoundException, FormatException, ChecksumException {
    List<Result> results = new ArrayList<>();
    // Each point array from the detector is indexed up to 7. Entries 4 to 7 go straight to the
    // scanning decoder, and the width helpers accept null entries.
    com.google.zxing.pdf417.detector.PDF417DetectorResult detectorResult = com.google.zxing.pdf417.detector.Detector.detect(image, hints, multiple);
    for (ResultPoint[] points : detectorResult.getPoints()) {
      // The minimum and maximum codeword widths are measured from this same point set before the
      // decoder is called.
      com.google.zxing.common.DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7], minCodewordWidth(points), maxCodewordWidth(points));
      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      com.google.zxing.pdf417.PDF417ResultMetadata pdf417ResultMetadata = (com.google.zxing.pdf417.PDF417ResultMetadata) decoderResult.getOther();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      results.add(result);
    }
    // Results keep the order of the detector's point sets.
    return results.toArray(new Result[results.size()]);
  }

  private static int maxCodewordWidth(ResultPoint[] p) {
    // Takes the widest of four horizontal spans: 0–4 and 1–5 as measured, and 6–2 and 7–3 scaled
    // by 17/18 in integer arithmetic. For example, a 36-pixel span gives 36*17/18 = 34, and a null
    // endpoint gives 0.
    return Math.max(
        Math.max(pointDistance(p[0], p[4]), pointDistance(p[6], p[2]) * 17 / 18),
        Math.max(pointDistance(p[1], p[5]), pointDistance(p[7], p[3]) * 17 / 18));
  }

  private static int pointDistance(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return 0;
    }
    // Only the x distance is used, and it is truncated toward zero. For example, 12.9 becomes 12.
    return (int)Math.abs(a.getX() - b.getX());
  }

  private static int minCodewordWidth(ResultPoint[] p) {
    // Mirrors maxCodewordWidth: the narrowest of the same four spans, with the 6–2 and 7–3 spans
    // scaled by 17/18.
    return Math.min(
        Math.min(minPointDistance(p[0], p[4]), minPointDistance(p[6], p[2]) * 17 / 18),
        Math.min(minPointDistance(p[1], p[5]), minPointDistance(p[7], p[3]) * 17 / 18));
  }

  private static int minPointDistance(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      // A null endpoint yields Integer.MAX_VALUE here instead of the 0 that pointDistance gives.
      return Integer.MAX_VALUE;
    }
    return (int)Math.abs(a.getX() - b.getX());
  }

}
