/*
 * Glide ResourceDecoder that passes a File through unchanged by wrapping it in a FileResource,
 * ignoring the requested width, height and options.
 */
package app.loader.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileModelLoaderFactory implements ResourceDecoder<File, File> {
  @Override
  public Resource<File> decode(@NonNull File model, int width, int height, @NonNull Options options) {
    return new FileResource(model);
  }

  @Override
  public boolean handles(@NonNull File model, @NonNull Options options) {
    // Returning true for every input means Glide may pick this decoder for any File source.
    return true;
  }
}
