/*
 * Callback interface that receives a project ID when a model resets.
 */
package coined.client.listener;

public interface ModelListener {

	public void modelReset(long projectID);
}
