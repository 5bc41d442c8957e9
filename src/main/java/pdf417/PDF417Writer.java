/*
 * Renders text as a PDF417 barcode BitMatrix. encode checks the format, applies hints to a PDF417
 * encoder and settles the margin and error-correction level. encodeToMatrix then builds the
 * barcode, decides whether to rotate it to match the requested orientation, and picks the largest
 * whole scale that fits. toBitMatrix finally copies the modules into a matrix padded by the margin
 * on all four sides. Rows are written bottom-up, so row 0 of the byte array lands at the bottom of
 * the barcode area.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders a PDF417 code as a {@link com.google.zxing.common.BitMatrix}.
 *
 */
public final class PDF417Writer implements Writer {

  /**
   * Default number of blank cells added on each of the four sides when no MARGIN hint is given.
   */
  private static final int WHITE_SPACE = 30;
  /**
   * Error-correction level passed to generateBarcodeLogic when no ERROR_CORRECTION hint is given.
   */
  private static final int DEFAULT_ERROR_CORRECTION = 2;

  /**
   * @return a {@link com.google.zxing.common.BitMatrix} representing a PDF417 code image of the text
   * with the specified dimensions and margins.
   */
  @Override
  public com.google.zxing.common.BitMatrix encode(String contents,
                                                  BarcodeFormat format,
                                                  int width, int height) throws WriterException {
    // Null hints give the defaults: margin 30 and error-correction level 2.
    return encode(contents, format, width, height, null);
  }

  /**
   * @param contents The value to be encoded
   * @param format The PDF417 barcode format
   * @param width The width of the returned matrix
   * @param height The height of the returned matrix
   * @param hints Additional parameters for the code generation process
   * @return a {@link com.google.zxing.common.BitMatrix} representing a PDF417 code image of the text
   * with the specified dimensions, margins and error correction level.
   */
  @Override
  public com.google.zxing.common.BitMatrix encode(String contents,
                                                  BarcodeFormat format,
                                                  int width,
                                                  int height,
                                                  Map<EncodeHintType,?> hints)
      throws WriterException {

    if (format != BarcodeFormat.PDF_417) {
      // An unsupported format raises an unchecked IllegalArgumentException, not WriterException.
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }

    PDF417 encoder = new PDF417();

    int margin = WHITE_SPACE;
    int errorCorrection = DEFAULT_ERROR_CORRECTION;

    // Most hints are read through toString, so a typed value and its string form both work, for
    // example Boolean.TRUE or "true" for compact, and 10 or "10" for margin. Text that does not
    // parse throws NumberFormatException or IllegalArgumentException.
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }

      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        // The text must match a Compaction constant name exactly, or valueOf throws
        // IllegalArgumentException.
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }

      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // Unlike the other hints, this value is cast rather than parsed, so it must already be a
        // Dimensions object or a ClassCastException follows.
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
      }

      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }

      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrection = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }

      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Charset.forName throws for an unknown or unsupported charset name.
        Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
        encoder.setEncoding(encoding);
      }

    }

    return encodeToMatrix(encoder, contents, errorCorrection, width, height, margin);
  }

  private static com.google.zxing.common.BitMatrix encodeToMatrix(PDF417 encoder,
                                                            String contents,
                                                            int errorCorrection,
                                                            int width,
                                                            int height,
                                                            int margin) throws WriterException {
    // Must run first, because getBarcodeMatrix reads the layout this call builds.
    encoder.generateBarcodeLogic(contents, errorCorrection);

    // A baseline matrix with one cell per module across and four cells per row down. It decides
    // rotation and scale, and it is returned as-is when no larger scale fits.
    byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

    boolean rotated = false;
    // Rotates when the requested orientation and the barcode's orientation differ. For example,
    // width 400 and height 100 with a baseline 20 wide and 60 tall gives false ^ true, so the
    // barcode is rotated. A square request counts as landscape.
    if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
      originalScale = rotateMatrix(originalScale);
      rotated = true;
    }

    // Integer division gives the whole-number scale per axis, and the smaller one is used so both
    // fit. For example, 400/100 = 4 and 200/40 = 5 give a scale of 4.
    int scaleX = width / originalScale[0].length;
    int scaleY = height / originalScale.length;
    int scale;
    if (scaleX < scaleY) {
      scale = scaleX;
    } else {
      scale = scaleY;
    }

    // A scale of 0 or 1 falls back to the baseline, so the output can exceed the requested size. A
    // larger scale fetches a new unrotated matrix, which is why rotation is applied again.
    if (scale > 1) {
      byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
      if (rotated) {
        scaledMatrix = rotateMatrix(scaledMatrix);
      }

      return toBitMatrix(scaledMatrix, margin);
    } else {
      return toBitMatrix(originalScale, margin);
    }
  }

  private static com.google.zxing.common.BitMatrix toBitMatrix(byte[][] input, int margin) {
    // Expects at least one row, because input[0] is read for the width.
    int inputWidth = input[0].length;
    int inputHeight = input.length;
    // The margin is added on both sides of each axis. For example, a 100-wide input with margin 30
    // gives a width of 160.
    int outputWidth = inputWidth + (2 * margin);
    int outputHeight = inputHeight + (2 * margin);
    com.google.zxing.common.BitMatrix output = new com.google.zxing.common.BitMatrix(outputWidth, outputHeight);
    // Starts with every cell unset, so only dark modules get marked.
    output.clear();

    // outputY starts just inside the bottom margin and decreases, which flips the image
    // vertically. With 10 input rows and margin 30, the height is 70, row 0 goes to y 39 and row 9
    // to y 30.
    for (int inputY = 0, outputY = output.getHeight() - margin - 1; inputY < inputHeight; inputY++, outputY--) {
      byte[] inputRow = input[inputY];
      for (int x = 0; x < inputWidth; x++) {
        // Only bytes equal to 1 set a cell, so any other value stays light.
        if (inputRow[x] == 1) {
          output.set(x + margin, outputY);
        }
      }
    }

    return output;
  }

  private static byte[][] rotateMatrix(byte[][] matrix) {
    // Rows and columns swap, so an r-by-c matrix becomes c-by-r.
    byte[][] rotatedMatrix = new byte[matrix[0].length][matrix.length];

    for (int i = 0; i < matrix.length; i++) {
      int newY = matrix.length - i - 1;
      for (int j = 0; j < matrix[0].length; j++) {
        // Cell (i, j) moves to (j, rows-1-i), a quarter turn clockwise. For example, in a 2x3
        // matrix, cell (0,0) goes to (0,1).
        rotatedMatrix[j][newY] = matrix[i][j];
      }
    }

    return rotatedMatrix;
  }

}
