package app.callback2;

import com.nornera.android.core.exception.NorneRaException;

/**
 * Result of an asynchronous job of the core library.
 */
public interface NorneRaCallback<T>
{
  void onSuccess(T result);

  /**
   * Receives the library's exception when the job fails.
   */
  void onError(NorneRaException error);
}
