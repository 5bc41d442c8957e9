package cloud.zentetro.compat.base;

import progress.BaseProgressFragment;

/**
 * A BaseProgressFragment that provides a page title.
 */
public abstract class TitledPage extends BaseProgressFragment {
  /**
   * Title shown for this page; each subclass supplies its own.
   */
  public abstract String getPageTitle();
}
