/*
 * Checked exception that wraps the underlying cause of a failed model-access query.
 */
package coined.genmodel;

public class ModelAccessException extends Exception {

  private static final long serialVersionUID = 6024178939975121230L;

  public ModelAccessException(Throwable ex) {
    super(ex);
  }
}
