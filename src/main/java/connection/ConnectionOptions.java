package connection;

import com.nornera.android.core.exception.NorneRaException;

import org.json.JSONObject;

/**
 * How a connection's failures are read. parseError turns a JSON error body into an exception; the
 * default returns null, which leaves the error built from the HTTP status.
 */
public class ConnectionOptions
{
  /**
   * Subclasses override this to map an error body. This default ignores json.
   */
  public NorneRaException parseError(JSONObject json)
  {
    return null;
  }
}
