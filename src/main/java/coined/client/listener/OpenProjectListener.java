/*
 * Callback interface given the new project ID and a version on switching.
 */
package coined.client.listener;

public interface OpenProjectListener {

	public void projectSwitched(long newProject, long version);
}
